/*
 * Reads the app's manifest meta-data once into a process-wide singleton. init builds the instance
 * from a Context and getInstance hands it out, so init must run before any getter is used, or
 * getInstance returns null. Values are copied into fields at construction and never refreshed.
 * Hosts, header values, the user agent and an app key are exposed through plain getters.
 */
package cn.com.calvelor.www.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

    private String appName;
    private String releaseHost;
    private String debugHost;
    private String webHost;
    private String schemePrefix;

    private String Token;
    private String IMEI;
    private String Version;
    private String Region;
    private String OsVersion;
    private String Platform;
    private String Device;
    private String Language;
    private String Screen;
    private String encrypt;
    private String OS;

    private String UserAgent;

    private static ManifestUtil instance;

    private String UmengAppKey;

    private ManifestUtil (Context context)
    {
        try
        {
            // GET_META_DATA is what fills applicationInfo.metaData. Each getString returns null
            // for a key the manifest doesn't declare, or declares with a non-string value such as
            // a plain number, so its getter then returns null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appName = applicationInfo.metaData.getString("APP_NAME");
            releaseHost = applicationInfo.metaData.getString("RELEASE_HOST");
            debugHost = applicationInfo.metaData.getString("DEBUG_HOST");
            webHost = applicationInfo.metaData.getString("WEB_HOST");
            schemePrefix = applicationInfo.metaData.getString("SCHEME_PREFIX");

            // Each HEADER_ key feeds the getter of the same name below, and its value is returned
            // exactly as written in the manifest.
            Token = applicationInfo.metaData.getString("HEADER_Token");
            IMEI = applicationInfo.metaData.getString("HEADER_IMEI");
            Version = applicationInfo.metaData.getString("HEADER_Version");
            Region = applicationInfo.metaData.getString("HEADER_Region");
            OsVersion = applicationInfo.metaData.getString("HEADER_OsVersion");
            Platform = applicationInfo.metaData.getString("HEADER_Platform");
            Device = applicationInfo.metaData.getString("HEADER_Device");
            Language = applicationInfo.metaData.getString("HEADER_Language");
            Screen = applicationInfo.metaData.getString("HEADER_Screen");
            encrypt = applicationInfo.metaData.getString("HEADER_encrypt");
            OS = applicationInfo.metaData.getString("HEADER_OS");

            UserAgent = applicationInfo.metaData.getString("UserAgent");
            UmengAppKey = applicationInfo.metaData.getString("UMENG_APPKEY");

        } catch (PackageManager.NameNotFoundException e)
        {
            // If the package can't be found, the exception is printed and every field stays null,
            // but the instance is still created and stored by init.
            e.printStackTrace();
        }
    }

    public static void init( Context context ) {
        // Only the first call builds the instance; later calls, even with another Context, keep
        // the values read the first time.
        if (instance == null)
            instance = new ManifestUtil(context);
    }

    public static ManifestUtil getInstance(){
        return instance;
    }

    public String getReleaseHost() {
        return releaseHost;
    }

    public String getDebugHost() {
        return debugHost;
    }

    public String getWebHost() {
        return webHost;
    }

    public String getToken() {
        return Token;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getVersion() {
        return Version;
    }

    public String getRegion() {
        return Region;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public String getPlatform() {
        return Platform;
    }

    public String getDevice() {
        return Device;
    }

    public String getLanguage() {
        return Language;
    }

    public String getScreen() {
        return Screen;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getOS() {
        return OS;
    }

    public String getSchemePrefix() {
        return schemePrefix;
    }

    public String getAppName() {
        return appName;
    }

    public String getUmengAppKey() {
        return UmengAppKey;
    }

    public String getUserAgent() {
        // Unlike the other getters, this one substitutes an empty string when UserAgent wasn't
        // read.
        return UserAgent == null ? "" : UserAgent;
    }
}
