/*
 * Holds the ignored version name and code, and the time in milliseconds when the user chose to
 * ignore it; VersionStatusManager loads and saves it and AppCheckVersionUpdate compares against
 * it.
 */
package lib.framework.hollo.check_update;

/** 应用版本状态信息 */
class VersionStatusInfo {
    /** 忽略的版本名称 */
    private String ignoreVersionName;
    /** 忽略的版本编号 */
    private int ignoreVersionCode;
    /** 忽略时间 */
    private long ignoreTimeStamp;

    public String getIgnoreVersionName() {
        return ignoreVersionName;
    }

    public void setIgnoreVersionName(String ignoreVersionName) {
        this.ignoreVersionName = ignoreVersionName;
    }

    public int getIgnoreVersionCode() {
        return ignoreVersionCode;
    }

    public void setIgnoreVersionCode(int ignoreVersionCode) {
        this.ignoreVersionCode = ignoreVersionCode;
    }

    public long getIgnoreTimeStamp() {
        return ignoreTimeStamp;
    }

    /**
     * Expects milliseconds as given by System.currentTimeMillis.
     */
    public void setIgnoreTimeStamp(long ignoreTime) {
        this.ignoreTimeStamp = ignoreTime;
    }
}
