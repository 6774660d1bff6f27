/*
 * Carries one advert's settings as public fields with matching getters and setters, and implements
 * Serializable so the object can be written with standard Java serialization. Its fields match
 * AppAdvertInfo's columns except localUrl. This class has no persistence annotations and is not
 * stored through ActiveAndroid.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;

/**
 * 广告实体类
 */
public class AdvertInfo implements Serializable {
    /**
     * The fields are public, so code may bypass the accessors; the getters and setters add no
     * checks, so both routes behave the same.
     */
    public int adsId;
    public String adsTitle;
    public String adsType;
    public String adsPageSeat;
    /**
     * Start and end times are strings as set; nothing here parses them or checks that the end
     * comes after the start.
     */
    public String adsStartTm;
    public String adsEndTm;
    public String adsPopType;
    public String adsPicSeat;
    public String adsPicSort;
    public String adsLink;
    public String playTime;
    /**
     * whetherShare is a string rather than a boolean, so callers decide which value means sharing
     * is on; the four share fields below are stored whatever its value.
     */
    public String whetherShare;
    public String shareTitle;
    public String shareDescription;
    public String shareThumbnailUrl;
    public String sharePageUrl;

    /**
     * Java deserialization does not run this constructor for a class that is itself Serializable,
     * so any defaults set here would not apply to deserialized copies.
     */
    public AdvertInfo() {
    }

    public String getAdsEndTm() {
        return adsEndTm;
    }

    public int getAdsId() {
        return adsId;
    }

    public String getAdsLink() {
        return adsLink;
    }

    public String getAdsPageSeat() {
        return adsPageSeat;
    }

    public String getAdsPicSeat() {
        return adsPicSeat;
    }

    public String getAdsPicSort() {
        return adsPicSort;
    }

    public String getAdsPopType() {
        return adsPopType;
    }

    public String getAdsStartTm() {
        return adsStartTm;
    }

    public String getAdsTitle() {
        return adsTitle;
    }

    public String getAdsType() {
        return adsType;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public String getShareThumbnailUrl() {
        return shareThumbnailUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getWhetherShare() {
        return whetherShare;
    }

    public void setAdsEndTm(String adsEndTm) {
        this.adsEndTm = adsEndTm;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    public void setAdsPageSeat(String adsPageSeat) {
        this.adsPageSeat = adsPageSeat;
    }

    public void setAdsPicSeat(String adsPicSeat) {
        this.adsPicSeat = adsPicSeat;
    }

    public void setAdsPicSort(String adsPicSort) {
        this.adsPicSort = adsPicSort;
    }

    public void setAdsPopType(String adsPopType) {
        this.adsPopType = adsPopType;
    }

    public void setAdsStartTm(String adsStartTm) {
        this.adsStartTm = adsStartTm;
    }

    public void setAdsTitle(String adsTitle) {
        this.adsTitle = adsTitle;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setSharePageUrl(String sharePageUrl) {
        this.sharePageUrl = sharePageUrl;
    }

    public void setShareThumbnailUrl(String shareThumbnailUrl) {
        this.shareThumbnailUrl = shareThumbnailUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setWhetherShare(String whetherShare) {
        this.whetherShare = whetherShare;
    }

}
