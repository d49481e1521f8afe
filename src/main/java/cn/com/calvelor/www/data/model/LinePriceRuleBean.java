package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * One monthly price rule of a line.
 * No code reads its fields yet, so it declares none.
 */
public class LinePriceRuleBean implements Serializable {
}
