/*
 * Holds two fixed web addresses as shared string constants for other code.
 */
package com.pelvalix.tv.utils;

public class UrlConstants {
    public static final String SERVICE_URL = "https://www.docs.example/read/app-Service.html";
    public static final String PRIVACY_POLICY_URL = "https://www.docs.example/read/app-PrivacyPolicy.html";
}
