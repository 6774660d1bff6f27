/*
 * Holds box rental pricing in two parts. The first is one config object with rent amounts,
 * per-person limits and week discounts for three box sizes. The second is a list of cycle entries,
 * each with its own discount and time range. The outer class and both nested classes are plain
 * mutable beans: every field is private and is read and written only through a matching getter and
 * setter, with no validation or derived values. A new instance returns null for the config and the
 * list, and 0 or 0.0 from each numeric getter, until a setter runs.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class BoxPrice {

    /**
     * One config object for the whole response, kept apart from the per-cycle list below; null
     * until setMelvitroRentBoxConfigDto is called.
     */
    private MelvitroRentBoxConfigDtoBean melvitroRentBoxConfigDto;
    /**
     * The field name starts with a capital letter, but its accessors are getAppCycleDateDto and
     * setAppCycleDateDto. The setter stores the caller's list reference, so later changes to that
     * list show through the getter.
     */
    private List<AppCycleDateDtoBean> AppCycleDateDto;

    public MelvitroRentBoxConfigDtoBean getMelvitroRentBoxConfigDto() {
        return melvitroRentBoxConfigDto;
    }

    public void setMelvitroRentBoxConfigDto(MelvitroRentBoxConfigDtoBean melvitroRentBoxConfigDto) {
        this.melvitroRentBoxConfigDto = melvitroRentBoxConfigDto;
    }

    public List<AppCycleDateDtoBean> getAppCycleDateDto() {
        return AppCycleDateDto;
    }

    public void setAppCycleDateDto(List<AppCycleDateDtoBean> AppCycleDateDto) {
        this.AppCycleDateDto = AppCycleDateDto;
    }

    /**
     * Flat set of prices: a rent amount and a person limit for each box size, plus four separate
     * week discounts. Amounts are doubles and limits are ints, and nothing here checks their
     * ranges or how they relate to one another.
     */
    public static class MelvitroRentBoxConfigDtoBean {

        private double twoWeekDiscount;
        private double fourWeekDiscount;
        private double middleBoxRentMoney;
        private double smallBoxRentMoney;
        private double oneWeekDiscount;
        private int personSmallBoxLimit;
        private double bigBoxRentMoney;
        private int personBigBoxLimit;
        private int personMiddleBoxLimit;
        private double threeWeekDiscount;

        public double getTwoWeekDiscount() {
            return twoWeekDiscount;
        }

        public void setTwoWeekDiscount(double twoWeekDiscount) {
            this.twoWeekDiscount = twoWeekDiscount;
        }

        public double getFourWeekDiscount() {
            return fourWeekDiscount;
        }

        public void setFourWeekDiscount(double fourWeekDiscount) {
            this.fourWeekDiscount = fourWeekDiscount;
        }

        public double getMiddleBoxRentMoney() {
            return middleBoxRentMoney;
        }

        public void setMiddleBoxRentMoney(double middleBoxRentMoney) {
            this.middleBoxRentMoney = middleBoxRentMoney;
        }

        public double getSmallBoxRentMoney() {
            return smallBoxRentMoney;
        }

        public void setSmallBoxRentMoney(double smallBoxRentMoney) {
            this.smallBoxRentMoney = smallBoxRentMoney;
        }

        public double getOneWeekDiscount() {
            return oneWeekDiscount;
        }

        public void setOneWeekDiscount(double oneWeekDiscount) {
            this.oneWeekDiscount = oneWeekDiscount;
        }

        public int getPersonSmallBoxLimit() {
            return personSmallBoxLimit;
        }

        public void setPersonSmallBoxLimit(int personSmallBoxLimit) {
            this.personSmallBoxLimit = personSmallBoxLimit;
        }

        public double getBigBoxRentMoney() {
            return bigBoxRentMoney;
        }

        public void setBigBoxRentMoney(double bigBoxRentMoney) {
            this.bigBoxRentMoney = bigBoxRentMoney;
        }

        public int getPersonBigBoxLimit() {
            return personBigBoxLimit;
        }

        public void setPersonBigBoxLimit(int personBigBoxLimit) {
            this.personBigBoxLimit = personBigBoxLimit;
        }

        public int getPersonMiddleBoxLimit() {
            return personMiddleBoxLimit;
        }

        public void setPersonMiddleBoxLimit(int personMiddleBoxLimit) {
            this.personMiddleBoxLimit = personMiddleBoxLimit;
        }

        public double getThreeWeekDiscount() {
            return threeWeekDiscount;
        }

        public void setThreeWeekDiscount(double threeWeekDiscount) {
            this.threeWeekDiscount = threeWeekDiscount;
        }
    }

    /**
     * One cycle entry. weekDiscount is a double, cycle is a String and realCycle is an int, so the
     * two cycle values differ in type and nothing keeps them in step. Start and end times each
     * appear twice, as startTime/startTimeStr and endTime/endTimeStr, all plain Strings that are
     * never parsed here.
     */
    public static class AppCycleDateDtoBean {

        private double weekDiscount;
        private String cycle;
        private String endTime;
        private String startTimeStr;
        private int realCycle;
        private String endTimeStr;
        private String startTime;

        public double getWeekDiscount() {
            return weekDiscount;
        }

        public void setWeekDiscount(double weekDiscount) {
            this.weekDiscount = weekDiscount;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public int getRealCycle() {
            return realCycle;
        }

        public void setRealCycle(int realCycle) {
            this.realCycle = realCycle;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
