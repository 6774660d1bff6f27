/*
 * Plain holder filled field by field through setters. With no getters, its private fields can be
 * read outside the class only through reflection, such as by a JSON serialiser.
 */
package com.melvitro.hivebox.model;

/** Device facts sent with the home adverts request. */
public class ClientInfo {

    /**
     * Every field is a String and stays null until its setter is called.
     */
    private String platform;
    private String osVersion;
    private String resolution;
    private String deviceId;
    private String manufacturer;
    private String deviceModel;
    private String versionName;
    private String versionCode;
    private String channel;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
