/*
 * Maps the update-check reply: version_code, android_url and ios_url come in through
 * @SerializedName, while desc, type and version bind by field name. Getters expose type, desc,
 * versionCode, version and androidUrl; numbers default to 0 and strings to null when their keys
 * are missing.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 检查版本更新数据响应结果
 */

public class CheckUpdateResponse extends DataResponse {

    private String desc;
    private int type;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("android_url")
    private String androidUrl;
    @SerializedName("ios_url")
    private String iosUrl;
    private String version;

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
