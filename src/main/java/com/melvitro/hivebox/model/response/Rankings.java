/*
 * Holds one ranking period: an active-time value held as one String, current and total period
 * numbers, and a list of RankingInfo entries, each pairing a user's id, name, mobile, avatar and
 * company with a post count and a rank. Nothing sorts the list or computes ranks; both classes
 * only store and return what their setters receive.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class Rankings {

    /**
     * Held as a single String, so splitting it into separate items is left to callers.
     */
    private String activeTimeList;
    /**
     * Both period numbers are ints that read 0 when unset; nothing checks that currentPeriod lies
     * between 1 and totalPeriod.
     */
    private int currentPeriod;
    private int totalPeriod;
    private List<RankingInfo> edmUserList;

    public static class RankingInfo {

        private String companyId;
        private String edmUserAvatar;
        private String edmUserId;
        private String edmUserMobile;
        private String edmUserName;
        private int postNumber;
        /**
         * The rank is stored as given and is not derived from postNumber or from the entry's
         * position in edmUserList, so an entry with ranking 3 may sit first in the list.
         */
        private int ranking;

        /**
         * Explicit no-argument constructor that sets nothing, leaving String fields null and int
         * fields 0.
         */
        public RankingInfo() {
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setEdmUserAvatar(String edmUserAvatar) {
            this.edmUserAvatar = edmUserAvatar;
        }

        public void setEdmUserId(String edmUserId) {
            this.edmUserId = edmUserId;
        }

        public void setEdmUserMobile(String edmUserMobile) {
            this.edmUserMobile = edmUserMobile;
        }

        public void setEdmUserName(String edmUserName) {
            this.edmUserName = edmUserName;
        }

        public void setPostNumber(int postNumber) {
            this.postNumber = postNumber;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getEdmUserAvatar() {
            return edmUserAvatar;
        }

        public String getEdmUserId() {
            return edmUserId;
        }

        public String getEdmUserMobile() {
            return edmUserMobile;
        }

        public String getEdmUserName() {
            return edmUserName;
        }

        public int getPostNumber() {
            return postNumber;
        }

        public int getRanking() {
            return ranking;
        }
    }

    public void setActiveTimeList(String activeTimeList) {
        this.activeTimeList = activeTimeList;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public void setTotalPeriod(int totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    /**
     * The list is kept by reference in the order supplied; it is neither copied nor sorted.
     */
    public void setEdmUserList(List<RankingInfo> edmUserList) {
        this.edmUserList = edmUserList;
    }

    public String getActiveTimeList() {
        return activeTimeList;
    }

    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public int getTotalPeriod() {
        return totalPeriod;
    }

    public List<RankingInfo> getEdmUserList() {
        return edmUserList;
    }
}
