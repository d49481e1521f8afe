/*
 * Holds one set of charging rules: a chargeable flag, a description, free minutes, an hourly
 * charge and a daily maximum. It is a mutable Serializable bean filled by setters, by JSON
 * binding, or by the four-argument constructor.
 */
package normenex.hgt.bicycle.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ChargeInfo implements Serializable {

	/**
	 * Neither constructor sets it, so after new ChargeInfo("x", 30, 2f, 10f) it still reads 0
	 * until setChargeable runs.
	 */
	private int chargeable;
	/**
	 * 描述
	 */
	private String desc;
	/**
	 * 免费时长（单位：分钟）
	 */
	@JsonProperty("free_minutes")
	private int freeMinutes;
	/**
	 * 每小时收费
	 */
	@JsonProperty("charge_per_hour")
	private float chargePerHour;
	/**
	 * 每天最高消费
	 */
	@JsonProperty("max_charge_on_day")
	private float maxChargeOnDay;

	public int getChargeable() {
		return chargeable;
	}

	public void setChargeable(int chargeable) {
		this.chargeable = chargeable;
	}

	public ChargeInfo() {

	}

	/**
	 * FreeMins, cpH and mch go to freeMinutes, chargePerHour and maxChargeOnDay in that order.
	 */
	public ChargeInfo(String desc, int FreeMins, float cpH, float mch) {
		this.desc = desc;
		this.freeMinutes = FreeMins;
		this.chargePerHour = cpH;
		this.maxChargeOnDay = mch;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getFreeMinutes() {
		return freeMinutes;
	}

	public void setFreeMinutes(int freeMinutes) {
		this.freeMinutes = freeMinutes;
	}

	public float getChargePerHour() {
		return chargePerHour;
	}

	public void setChargePerHour(float chargePerHour) {
		this.chargePerHour = chargePerHour;
	}

	public float getMaxChargeOnDay() {
		return maxChargeOnDay;
	}

	public void setMaxChargeOnDay(float maxChargeOnDay) {
		this.maxChargeOnDay = maxChargeOnDay;
	}

}
