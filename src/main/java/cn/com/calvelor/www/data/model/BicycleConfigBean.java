/*
 * Carries bicycle settings that Gson reads from snake_case JSON keys. These are a deposit and an
 * hourly charge, a report duration, an ad URL, unlock text, and two string lists of tips. Most
 * fields have getters and setters, but mainTips and showSpecialGuide only have getters, so only
 * deserialization sets them.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BicycleConfigBean {
    /**
     * deposit and chargePerHour are floats kept as sent, and nothing here rounds or formats them.
     */
    private float deposit;
    @SerializedName(value = "charge_per_hour")
    private float chargePerHour;
    @SerializedName(value = "report_duration")
    private int reportDuration;
    @SerializedName(value = "ad_url")
    private String adUrl;
    @SerializedName(value = "unlock_desc")
    private String unlockDesc;
    /**
     * tips is a separate list from mainTips, and either one is null when its key is missing, so
     * check before iterating.
     */
    private List<String> tips;
    /**
     * This is an int flag, not a boolean, so callers compare it to a number, and a missing key
     * gives 0.
     */
    @SerializedName(value = "show_special_guide")
    private int showSpecialGuide;
    @SerializedName(value = "main_tips")
    private List<String> mainTips;

    public List<String> getMainTips() {
        return mainTips;
    }
    public float getDeposit() {
        return deposit;
    }

    public void setDeposit(float deposit) {
        this.deposit = deposit;
    }

    public float getChargePerHour() {
        return chargePerHour;
    }

    public void setChargePerHour(float chargePerHour) {
        this.chargePerHour = chargePerHour;
    }

    public int getReportDuration() {
        return reportDuration;
    }

    public void setReportDuration(int reportDuration) {
        this.reportDuration = reportDuration;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getUnlockDesc() {
        return unlockDesc;
    }

    public void setUnlockDesc(String unlockDesc) {
        this.unlockDesc = unlockDesc;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public int getShowSpecialGuide() {
        return showSpecialGuide;
    }
}
