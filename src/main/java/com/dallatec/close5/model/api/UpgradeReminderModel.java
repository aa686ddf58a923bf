/*
 * Request body reporting the platform, OS version and app version. The first two are filled
 * automatically; only the app version comes from the caller.
 */
package com.dallatec.close5.model.api;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpgradeReminderModel {

    public UpgradeReminderModel(String appVersion) {
        this.platform = "Android";
        // Read from the running device's Android release string at construction time.
        this.osVersion = Build.VERSION.RELEASE;
        this.appVersion = appVersion;
    }

    @JsonProperty("platform")
    private String platform;

    @JsonProperty("osVersion")
    private String osVersion;

    @JsonProperty("appVersion")
    private String appVersion;

}
