package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * One recharge amount offered.
 * No code reads its fields yet, so it declares none.
 */
public class RechargeBean implements Serializable {
}
