/*
 * Holds one public constant, APP_ID, read as WebChatUtil.APP_ID.
 */
package com.elvevik.demo.fragment;

public class WebChatUtil {
    public static final String APP_ID = "";//填写自己的APPID
}
