/*
 * Holds one lock's id, its list of HistoryInfo entries and a timestamp, with plain getters and
 * setters. toJSONObj turns the id and history into an org.json object, asking each HistoryInfo to
 * convert itself. The timestamp is kept on the object but never written to that JSON.
 */
package normenex.hgt.dao.vo;

import normenex.bicycle.ble.model.HistoryInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BicycleLockHistoryVo
{
    private String lockId;
    private List<HistoryInfo> historyInfos;
    private long timestamp;


    public String getLockId()
    {
        return lockId;
    }

    public void setLockId(String lockId)
    {
        this.lockId = lockId;
    }

    public List<HistoryInfo> getHistoryInfos()
    {
        return historyInfos;
    }

    public void setHistoryInfos(List<HistoryInfo> historyInfos)
    {
        this.historyInfos = historyInfos;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * lock_id is always put, and with org.json a null lockId leaves no lock_id key. info_list is
     * added only when the list is non-null and non-empty, so an empty history gives an object with
     * no info_list at all.
     */
    public JSONObject toJSONObj() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lock_id", lockId);
        if (historyInfos != null && historyInfos.size() != 0)
        {
            JSONArray jsonArray = new JSONArray();
            for (HistoryInfo historyInfo : historyInfos)
                jsonArray.put(historyInfo.toJSONObj());
            jsonObject.put("info_list", jsonArray);
        }
        return jsonObject;
    }
}
