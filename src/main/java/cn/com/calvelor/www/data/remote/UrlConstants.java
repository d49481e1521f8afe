/*
 * Holds the hosts and web page addresses the app uses, most of them read once from manifest values
 * through ManifestUtil when the class loads. Static page URLs are built by appending fixed paths
 * to the web host.
 */
package cn.com.calvelor.www.data.remote;

import cn.com.calvelor.www.util.ManifestUtil;

public abstract class UrlConstants {

    /**
     * Fields initialize in declaration order during class loading, so a ManifestUtil failure here
     * surfaces as an initialization error on first use of any constant.
     */
    public static final String DEBUG_HOST = ManifestUtil.getInstance().getDebugHost();

    public static final String RELEASE_HOST = ManifestUtil.getInstance().getReleaseHost();

    public static final String UP_YUN_GET_HOST = "http://app-photos.cdn.example";

    /**
     * HOST is mutable and defaults to the release host, but HOST_V3 and COOPERATE_URL are computed
     * once from its initial value, so reassigning HOST later leaves them unchanged.
     */
    public static String HOST = RELEASE_HOST;
    public static String HOST_V3 = HOST + "/v3";

    public static final String STATIC_WEB_PAGE_HOST = ManifestUtil.getInstance().getWebHost();

    public static final String NAVIGATION_SCHEME_PREFIX = ManifestUtil.getInstance().getSchemePrefix();

    //============================== WebPage URL =====================================
    public static final String COOPERATE_URL = HOST_V3 + "/about/cooperation";
    /**
     * These pages are built on STATIC_WEB_PAGE_HOST rather than HOST, so they follow the manifest
     * web host and not any later change to HOST.
     */
    public static final String ACCOUNT_POLICY_URL = STATIC_WEB_PAGE_HOST + "/about/eula.html";

    public static final String RECHARGE_URL = STATIC_WEB_PAGE_HOST + "/notice/recharge.html";
    public static final String COPYRIGHT_URL = STATIC_WEB_PAGE_HOST + "/about/copyright.html";
    public static final String USAGE_URL = STATIC_WEB_PAGE_HOST + "/about/usage.html";
    public static final String BICYCLE_REPORT_REPAIR_URL = STATIC_WEB_PAGE_HOST + "/bicycle/report_repair.html";
    public static final String COUPON_URL = STATIC_WEB_PAGE_HOST + "/notice/coupon.html";
    public static final String BUSINESS_URL = STATIC_WEB_PAGE_HOST + "/about/business.html";

    public static final String TICKET_URL = STATIC_WEB_PAGE_HOST + "/notice/ticket.html";
    public static final String CONTACT_CUSTOMER_SERVICE_URL = STATIC_WEB_PAGE_HOST + "/notice/contact_service.html";
    public static final String TICKET_REFUND_URL = STATIC_WEB_PAGE_HOST + "/notice/ticket_refund.html";
    public static final String TICKET_RESERVE_URL = STATIC_WEB_PAGE_HOST + "/activity/monthly_ticket.html";

    public static final String RETURN_BICYCLE_HELP = STATIC_WEB_PAGE_HOST + "/bicycle/return_bicycle.html";
    public static final String BICYCLE_LOCK_NOT_OPEN = STATIC_WEB_PAGE_HOST + "/bicycle/lock_not_open.html";
    public static final String BICYCLE_SERVICE = STATIC_WEB_PAGE_HOST + "/bicycle/service.html";
    public static final String BICYCLE_USAGE_HELP = STATIC_WEB_PAGE_HOST + "/bicycle/usage.html";


}
