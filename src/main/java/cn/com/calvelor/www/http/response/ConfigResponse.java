/*
 * Pairs a ConfigBean with an int timestamp. Unlike most responses here, it also has a no-argument
 * constructor and a two-argument constructor, so code can build one directly.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.ConfigBean;
import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Description: 配置信息接口返回数据
 */

public class ConfigResponse extends DataResponse {

    private ConfigBean config;
    /**
     * Because this field is an int, Gson can only parse timestamp values that fit in 32 bits.
     */
    private int timestamp;

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public ConfigResponse() {
    }

    public ConfigResponse(ConfigBean config, int timestamp) {
        this.config = config;
        this.timestamp = timestamp;
    }

}
