/*
 * Persists one advert as a row of the ActiveAndroid table AppAdvertTable, with one column per
 * public field below and plain getters and setters around them. It carries the same fields as
 * AdvertInfo plus localUrl, and nothing in this class copies values between the two. Every value
 * except adsId is stored as text, so times, flags and sort keys are neither parsed nor checked
 * here.
 */
package com.melvitro.hivebox.data.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * ActiveAndroid takes the table and column names from these annotations, so changing a name here
 * changes where rows are read from and written to.
 */
@Table(name = "AppAdvertTable")
public class AppAdvertInfo extends Model implements Serializable {
    /**
     * adsId is separate from the row id that the Model base class manages; no uniqueness is
     * declared on this column, so saving two new objects with the same adsId gives two rows.
     */
    @Column(name = "adsId")
    public int adsId;
    @Column(name = "adsTitle")
    public String adsTitle;
    @Column(name = "adsType")
    public String adsType;
    @Column(name = "adsPageSeat")
    public String adsPageSeat;
    /**
     * Start and end times are kept exactly as set; nothing in this class parses them or compares
     * them with the current time.
     */
    @Column(name = "adsStartTm")
    public String adsStartTm;
    @Column(name = "adsEndTm")
    public String adsEndTm;
    @Column(name = "adsPopType")
    public String adsPopType;
    @Column(name = "adsPicSeat")
    public String adsPicSeat;
    @Column(name = "adsPicSort")
    public String adsPicSort;
    @Column(name = "adsLink")
    public String adsLink;
    @Column(name = "playTime")
    public String playTime;
    @Column(name = "whetherShare")
    public String whetherShare;
    @Column(name = "shareTitle")
    public String shareTitle;
    @Column(name = "shareDescription")
    public String shareDescription;
    @Column(name = "shareThumbnailUrl")
    public String shareThumbnailUrl;
    @Column(name = "sharePageUrl")
    public String sharePageUrl;
    /**
     * localUrl is the only column with no counterpart in AdvertInfo; it has a setter but no
     * getter, so it is read through the public field.
     */
    @Column(name = "localUrl")
    public String localUrl;

    /**
     * ActiveAndroid creates rows loaded from the database through a no-argument constructor, so
     * this one has to stay public and parameterless.
     */
    public AppAdvertInfo() {
    }

    public String getAdsTitle() {
        return adsTitle;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public void setAdsTitle(String adsTitle) {
        this.adsTitle = adsTitle;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAdsPageSeat() {
        return adsPageSeat;
    }

    public void setAdsPageSeat(String adsPageSeat) {
        this.adsPageSeat = adsPageSeat;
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

    public String getAdsPopType() {
        return adsPopType;
    }

    public void setAdsPopType(String adsPopType) {
        this.adsPopType = adsPopType;
    }

    public String getAdsPicSeat() {
        return adsPicSeat;
    }

    public void setAdsPicSeat(String adsPicSeat) {
        this.adsPicSeat = adsPicSeat;
    }

    public String getAdsPicSort() {
        return adsPicSort;
    }

    public void setAdsPicSort(String adsPicSort) {
        this.adsPicSort = adsPicSort;
    }

    public String getAdsLink() {
        return adsLink;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getAdsId() {
        return adsId;
    }

    public void setWhetherShare(String whetherShare) {
        this.whetherShare = whetherShare;
    }

    public String getWhetherShare() {
        return whetherShare;
    }

    public void setShareThumbnailUrl(String shareThumbnailUrl) {
        this.shareThumbnailUrl = shareThumbnailUrl;
    }

    public String getShareThumbnailUrl() {
        return shareThumbnailUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setSharePageUrl(String sharePageUrl) {
        this.sharePageUrl = sharePageUrl;
    }

    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

}
