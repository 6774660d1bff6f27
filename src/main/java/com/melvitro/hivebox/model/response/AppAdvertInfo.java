/*
 * Serializable bean describing one pop-up advert: its id, pop and ad types, display window, title
 * and link, share text and images, play time, and page position, picture position and sort order.
 * Every field except the int id is a string, and no method here parses or validates any of them.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;

/**
 * 广告弹窗信息
 */
public class AppAdvertInfo implements Serializable {

    /**
     * Primitive int, so an advert without an id reads as 0.
     */
    private int adsId;
    private String adsPopType;
    private String adsType;
    /**
     * Start and end times are strings; nothing here parses them, so checking whether an advert is
     * live needs conversion first.
     */
    private String adsStartTm;
    private String adsEndTm;
    private String adsTitle;
    private String adsLink;
    private String shareTitle;
    private String sharePageUrl;
    private String shareThumbnailUrl;
    /**
     * Play time is text as well; convert it before using it as a duration.
     */
    private String playTime;
    private String adsPageSeat;
    private String adsPicSeat;
    /**
     * Sort order is a string, so sorting adverts by it compares text and puts "10" before "2"
     * unless it is parsed to a number first.
     */
    private String adsPicSort;
    /**
     * Share switch is kept as a string; its accepted values are not defined here, so compare it by
     * value.
     */
    private String whetherShare;
    private String shareDescription;

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getWhetherShare() {
        return whetherShare;
    }

    public void setWhetherShare(String whetherShare) {
        this.whetherShare = whetherShare;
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

    public String getAdsPageSeat() {
        return adsPageSeat;
    }

    public String getAdsPicSeat() {
        return adsPicSeat;
    }

    public String getAdsPicSort() {
        return adsPicSort;
    }



    public int getAdsId() {
        return adsId;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public String getAdsPopType() {
        return adsPopType;
    }

    public void setAdsPopType(String adsPopType) {
        this.adsPopType = adsPopType;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAdsStartTm() {
        return adsStartTm;
    }

    public void setAdsStartTm(String adsStartTm) {
        this.adsStartTm = adsStartTm;
    }

    public String getAdsEndTm() {
        return adsEndTm;
    }

    public void setAdsEndTm(String adsEndTm) {
        this.adsEndTm = adsEndTm;
    }

    public String getAdsTitle() {
        return adsTitle;
    }

    public void setAdsTitle(String adsTitle) {
        this.adsTitle = adsTitle;
    }

    public String getAdsLink() {
        return adsLink;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
    }

    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public void setSharePageUrl(String sharePageUrl) {
    }

    public String getShareThumbnailUrl() {
        return shareThumbnailUrl;
    }

    public void setShareThumbnailUrl(String shareThumbnailUrl) {
        this.shareThumbnailUrl = shareThumbnailUrl;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}
