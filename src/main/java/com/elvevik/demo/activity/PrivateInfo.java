/*
 * Groups package-private static string constants for a secret ID and key, a token and three app
 * IDs.
 */
package com.elvevik.demo.activity;

public class PrivateInfo {
    static final String secretId = "YOUR_SECRET_ID";
    static final String secretKey = "YOUR_SECRET_KEY";
    static final String token = "";
    static final String appId = "YOUR_APP_ID";

    static final String hcmAppId = "";
    static final String soeAppId = "";
}
