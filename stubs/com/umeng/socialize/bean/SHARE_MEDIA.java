/*
 * Stand-in for Umeng's share/sign-in SDK (not served by Maven Central): the platforms a player can
 * sign in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
