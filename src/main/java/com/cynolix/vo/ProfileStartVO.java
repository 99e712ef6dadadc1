/*
 * Response for a profile start screen: msg and status strings, four streak values, and an array of
 * ProfileStartData under data. Every streak value stays a string as sent.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class ProfileStartVO {

    @SerializedName("msg")
    public String msg;

    /**
     * Streaks arrive as strings, so compare them after parsing: as text "12" sorts before "9", but
     * as numbers 12 is greater.
     */
    @SerializedName("own_win_streak")
    public String ownWinStreak;

    @SerializedName("own_play_streak")
    public String ownPlayStreak;

    @SerializedName("best_win_streak")
    public String bestWinStreak;

    @SerializedName("best_play_streak")
    public String bestPlayStreak;


    /**
     * Private; builds a new empty ProfileStartData on each call, and the result is not stored in
     * profileStartData.
     */
    private ProfileStartData getObj() {
        return new ProfileStartData();
    }

    /**
     * Null when the data key is missing; the getter passes that null straight on.
     */
    @SerializedName("data")
    public ProfileStartData[] profileStartData;

    @SerializedName("status")
    public String status;

    public String getBestPlayStreak() {
        return bestPlayStreak;
    }

    public String getBestWinStreak() {
        return bestWinStreak;
    }

    public String getMsg() {
        return msg;
    }

    public String getOwnPlayStreak() {
        return ownPlayStreak;
    }

    public String getOwnWinStreak() {
        return ownWinStreak;
    }

    public ProfileStartData[] getProfileStartData() {
        return profileStartData;
    }

    public String getStatus() {
        return status;
    }

    public void setBestPlayStreak(String bestPlayStreak) {
        this.bestPlayStreak = bestPlayStreak;
    }

    public void setBestWinStreak(String bestWinStreak) {
        this.bestWinStreak = bestWinStreak;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOwnPlayStreak(String ownPlayStreak) {
        this.ownPlayStreak = ownPlayStreak;
    }

    public void setOwnWinStreak(String ownWinStreak) {
        this.ownWinStreak = ownWinStreak;
    }

    public void setProfileStartData(ProfileStartData[] profileStartData) {
        this.profileStartData = profileStartData;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
