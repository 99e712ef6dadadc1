/*
 * Maps one opponent from JSON through Gson: player id, name, email, image and country code, plus
 * goal, level, sub-level and subskill entries. Level, sub-level and subskill each come as two
 * strings, an id and a separate value, for example clevel_id to cLevelId and clevel to cLevel.
 * Every field is a string, and any key absent from the JSON leaves its field null.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class OpponentVO {
    @SerializedName("player_id")
    public String playerId;

    @SerializedName("player_name")
    public String playerName;
    @SerializedName("player_email")
    public String playerEmail;
    @SerializedName("image")
    public String image;
    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("goal_id")
    public String goalId;

    /**
     * Gson matches the JSON key given in the annotation, so the lowercase-c field name and the
     * getcLevelId accessor matter only to Java code.
     */
    @SerializedName("clevel_id")
    public String cLevelId;

    @SerializedName("csublevel_id")
    public String cSubLevelId;

    /**
     * Kept apart from cLevelId; code that needs the id must read getcLevelId, not getcLevel.
     */
    @SerializedName("clevel")
    public String cLevel;

    @SerializedName("csublevel")
    public String cSubLevel;

    @SerializedName("subskill")
    public String subskill;

    /**
     * subskill_id pairs with subskill the same way clevel_id pairs with clevel.
     */
    @SerializedName("subskill_id")
    public String subskillId;


    public String getCountryCode() {
        return countryCode;
    }

    public String getGoalId() {
        return goalId;
    }

    public String getImage() {
        return image;
    }

    public String getPlayerEmail() {
        return playerEmail;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getSubskill() {
        return subskill;
    }

    public String getSubskillId() {
        return subskillId;
    }

    public String getcLevel() {
        return cLevel;
    }

    public String getcLevelId() {
        return cLevelId;
    }

    public String getcSubLevel() {
        return cSubLevel;
    }

    public String getcSubLevelId() {
        return cSubLevelId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlayerEmail(String playerEmail) {
        this.playerEmail = playerEmail;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setSubskill(String subskill) {
        this.subskill = subskill;
    }

    public void setSubskillId(String subskillId) {
        this.subskillId = subskillId;
    }

    public void setcLevel(String cLevel) {
        this.cLevel = cLevel;
    }

    public void setcLevelId(String cLevelId) {
        this.cLevelId = cLevelId;
    }

    public void setcSubLevel(String cSubLevel) {
        this.cSubLevel = cSubLevel;
    }

    public void setcSubLevelId(String cSubLevelId) {
        this.cSubLevelId = cSubLevelId;
    }
}
