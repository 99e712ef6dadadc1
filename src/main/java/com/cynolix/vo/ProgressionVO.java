/*
 * One progression tier: an int id, level and subLevel strings, and a score range from minScore to
 * maxScore. Unlike the other VOs here, its JSON keys are camelCase.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class ProgressionVO {

    @SerializedName("id")
    public int id;

    @SerializedName("level")
    public String level;

    @SerializedName("subLevel")
    public String subLevel;

    /**
     * Ints default to 0 when their key is missing, so a tier with no range reads as 0 to 0, and a
     * missing id reads as 0.
     */
    @SerializedName("minScore")
    public int minScore;

    @SerializedName("maxScore")
    public int maxScore;

    public int getId() {
        return id;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public String getLevel() {
        return level;
    }

    public String getSubLevel() {
        return subLevel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public void setSubLevel(String subLevel) {
        this.subLevel = subLevel;
    }
}
