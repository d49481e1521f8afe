package cn.com.calvelor.www.ui.event;

/**
 * Posted when the payment for a scanned code has finished.
 */
public class PaymentResult {
}
