/*
 * Each helper reads the service from the locator on every call, so setting or clearing it takes
 * effect on the next call and nothing is kept here. When the check passes, a helper builds text
 * that starts with the app id followed by "log", and the two-argument helpers also append the
 * name. Any exception, such as one thrown by the service, is caught and printed, so the caller
 * never sees it.
 */
package com.bytedance.applog.util;

import com.bytedance.applog.service.LogService;
import com.bytedance.applog.service.LogServiceLocator;

/**
 * Static helpers that each do their work only when the service from LogServiceLocator exists
 * and its isLogEnabled() check passes; otherwise they return without doing anything.
 */
public class ServiceLog {

    public static void BO08XFąBO08XFಖą(String name) {
        // The whole body sits inside the try, so an exception from the locator lookup or from the
        // service's own methods lands in the catch below.
        try {
            LogService service = LogServiceLocator.getInstance().getService();
            // The null check comes first, so isLogEnabled() is only called on an existing service.
            if (service != null && service.isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                String appId = service.getAppId();
                // A service may return a null app id. It is replaced with an empty string so the
                // builder never holds the text null.
                if (appId == null) {
                    appId = "";
                }

                sb.append(appId);
                sb.append("log");
            }
        } catch (Exception e) {
            // The failure is printed to standard error and swallowed, and the method then returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * Takes the same steps as the helper above, but the name is appended after "log". For app id
     * "7" and name "x" the text is "7logx".
     */
    public static void BooSFQĆBooSFQиĆ(String name, String info) {
        try {
            LogService service = LogServiceLocator.getInstance().getService();
            if (service != null && service.isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                String appId = service.getAppId();
                if (appId == null) {
                    appId = "";
                }

                sb.append(appId);
                sb.append("log");
                // A null name is appended as the text null, because StringBuilder.append does that
                // for a null String.
                sb.append(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same steps as the previous helper: app id, then "log", then the name.
     */
    public static void HoVGcăHoVGcϒă(String name, String info) {
        try {
            LogService service = LogServiceLocator.getInstance().getService();
            if (service != null && service.isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                String appId = service.getAppId();
                if (appId == null) {
                    appId = "";
                }

                sb.append(appId);
                sb.append("log");
                sb.append(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds only the app id followed by "log", as the first helper does.
     */
    public static void ffzYgNćffzYgNћć(String hint) {
        try {
            LogService service = LogServiceLocator.getInstance().getService();
            if (service != null && service.isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                String appId = service.getAppId();
                if (appId == null) {
                    appId = "";
                }

                sb.append(appId);
                sb.append("log");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same text as the other one-argument helpers: app id, then "log".
     */
    public static void rOVw2mĀrOVw2mӏĀ(String hint) {
        try {
            LogService service = LogServiceLocator.getInstance().getService();
            if (service != null && service.isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                String appId = service.getAppId();
                if (appId == null) {
                    appId = "";
                }

                sb.append(appId);
                sb.append("log");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the two helpers above; only the app id and "log" are appended.
     */
    public static void vb3bFkĂvb3bFkްĂ(String hint) {
        try {
            LogService service = LogServiceLocator.getInstance().getService();
            if (service != null && service.isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                String appId = service.getAppId();
                if (appId == null) {
                    appId = "";
                }

                sb.append(appId);
                sb.append("log");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the app id, "log" and the name, the same text as the other two-argument helpers.
     */
    public static void wcCqtdāwcCqtd࠘ā(String name, String description) {
        try {
            LogService service = LogServiceLocator.getInstance().getService();
            if (service != null && service.isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                String appId = service.getAppId();
                if (appId == null) {
                    appId = "";
                }

                sb.append(appId);
                sb.append("log");
                sb.append(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
