package cn.com.calvelor.www.ui.event;

/**
 * Posted when a scanned code has led to a contract, which ends the scanning screens.
 */
public class ContractResult {
}
