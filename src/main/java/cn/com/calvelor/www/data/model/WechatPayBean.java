package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The WeChat payment parameters of a created order (the "wechat" object).
 * No code reads its fields yet, so it declares none.
 */
public class WechatPayBean implements Serializable {
}
