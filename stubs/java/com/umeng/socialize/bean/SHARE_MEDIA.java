// Stand-in for Umeng Share's bean.SHARE_MEDIA: the platforms content can be shared to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    SMS,
    EMAIL
}
