/*
 * Empty abstract Serializable base, extended by ShuttleTicket so tickets share one type.
 */
package cn.com.calvelor.www.data.model;

import java.io.Serializable;

public abstract class Ticket implements Serializable{
}
