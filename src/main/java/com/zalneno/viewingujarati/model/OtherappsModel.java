/*
 * Holds the five fields of one promoted app, set once in the constructor and only read afterwards;
 * with no setters, a change needs a new object.
 */
package com.zalneno.viewingujarati.model;

/**
 * A promoted app from the data feed's "otherapps", shown in the exit dialog.
 */
public class OtherappsModel {
    /**
     * Values are kept exactly as passed, including null; nothing is checked here.
     */
    private String appName, appDesc, appIconUrl, appPackageName, appFeatureGarphic;

    public OtherappsModel(String appName, String appDesc, String appIconUrl, String appPackageName, String appFeatureGarphic) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.appIconUrl = appIconUrl;
        this.appPackageName = appPackageName;
        this.appFeatureGarphic = appFeatureGarphic;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppFeatureGarphic() {
        return appFeatureGarphic;
    }
}
