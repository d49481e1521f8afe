package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The seat a bus passenger already holds, handed to the seat chooser.
 * No code reads its fields yet, so it declares none.
 */
public class BusSeatBean implements Serializable {
}
