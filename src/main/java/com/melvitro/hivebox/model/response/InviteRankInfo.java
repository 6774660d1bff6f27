/*
 * Holds one invite ranking row: ranking and inviteNumber as ints, and userName, userId and phone
 * as Strings, behind plain getters and setters.
 */
package com.melvitro.hivebox.model.response;

public class InviteRankInfo {

    /**
     * ranking and inviteNumber are primitive ints, so a row that is created but never filled reads
     * 0 for both. Nothing here checks that ranking follows the order of inviteNumber.
     */
    private int ranking;
    private String userName;
    private int inviteNumber;
    private String userId;
    private String phone;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getInviteNumber() {
        return inviteNumber;
    }

    public void setInviteNumber(int inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
