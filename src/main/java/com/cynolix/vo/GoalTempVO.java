/*
 * Plain holder for a goal summary with ten String fields and one boolean, read and written through
 * public fields or accessors. It has no annotations; every value is set through a setter or a
 * direct field write, and the String fields start as null.
 */
package com.cynolix.vo;

public class GoalTempVO {

    public String clevel;
    public String color;
    public String goalId;
    public String logo;
    public String point;
    public String rank;
    public String skillId;
    public String skillName;
    public String type;
    public String cSublevel;
    /**
     * A primitive boolean, so a new instance starts with false and it can never be null, unlike
     * the String fields; its accessors are named isCheck and setCheck rather than after the field
     * name.
     */
    public boolean isCheck;

    public String getClevel() {
        return clevel;
    }

    public String getColor() {
        return color;
    }

    public String getGoalId() {
        return goalId;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoint() {
        return point;
    }

    public String getRank() {
        return rank;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getType() {
        return type;
    }

    public String getcSublevel() {
        return cSublevel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setClevel(String clevel) {
        this.clevel = clevel;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setcSublevel(String cSublevel) {
        this.cSublevel = cSublevel;
    }
}
