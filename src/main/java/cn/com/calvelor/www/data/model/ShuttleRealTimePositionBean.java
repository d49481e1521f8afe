package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The real-time position of one shuttle bus (an item of bus_reals).
 * No code reads its fields yet, so it declares none.
 */
public class ShuttleRealTimePositionBean implements Serializable {
}
