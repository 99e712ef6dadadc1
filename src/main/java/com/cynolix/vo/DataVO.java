/*
 * Gson maps each snake_case key to a string field, and there are getters only, no setters. Every
 * value, including rank and scores, is text.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One leaderboard row as sent by the server. domainId is text; callers parse it.
 */
public class DataVO {

    @SerializedName("player_id")
    public String playerId;
    @SerializedName("player_name")
    public String playerName;
    @SerializedName("image")
    public String image;
    /**
     * Rank is text, so comparing it directly orders "10" before "9"; numeric order needs parsing.
     */
    @SerializedName("rank")
    public String rank;
    /**
     * Like rank, the score is text and has to be parsed before any arithmetic.
     */
    @SerializedName("avg_score")
    public String avgScore;
    @SerializedName("total_score")
    public String totalScore;
    @SerializedName("player_country")
    public String playerCountry;
    @SerializedName("c_level")
    public String cLevel;
    @SerializedName("c_sublevel")
    public String cSublevel;
    @SerializedName("domain_id")
    public String domainId;
    @SerializedName("ccname")
    public String ccname;

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getImage() {
        return image;
    }

    public String getRank() {
        return rank;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getPlayerCountry() {
        return playerCountry;
    }

    /**
     * The getter keeps the field's lower-case c, giving getcLevel rather than getCLevel.
     */
    public String getcLevel() {
        return cLevel;
    }

    public String getcSublevel() {
        return cSublevel;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getCcname() {
        return ccname;
    }
}
