/*
 * Pairs a lock id with its list of HistoryRecord entries from the keys lock_id and info_list. It
 * implements Serializable, so Java serialization of it also needs each HistoryRecord to be
 * serializable, or it throws NotSerializableException.
 */
package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.ui.hollobicycle.blelock.model.HistoryRecord;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BicycleLockHistoryInfo implements Serializable{

    @SerializedName(value = "lock_id")
    private String lockId;
    @SerializedName(value = "info_list")
    private List<HistoryRecord> historyInfos;

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public List<HistoryRecord> getHistoryInfos() {
        return historyInfos;
    }

    public void setHistoryInfos(List<HistoryRecord> historyInfos) {
        this.historyInfos = historyInfos;
    }
}
