/*
 * Holds one goal record parsed from JSON by Gson, each annotated field bound to a snake_case key
 * such as avg_points or goal_id. Every annotated field is a String, so counts, points, ids, dates
 * and flags all arrive as text, and any arithmetic or ordering needs the caller to parse them. A
 * key absent from the JSON leaves its field null. Public fields and the get/set pairs share
 * storage, so a direct write and a setter have the same effect, and no setter checks or converts
 * its input.
 */
package com.cynolix.vo;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

/**
 * Gson writes these fields through reflection instead of calling the setters, so code added to a
 * setter would not run on parsed values, only on later calls from the app.
 */
public class Goal {

    /**
     * Kept as text rather than a boolean, so any test of it compares strings; with the literal on
     * the left, as in someLiteral.equals(active), a null field from an absent key gives false,
     * while active.equals(...) would throw NullPointerException.
     */
    @SerializedName("active")
    public String active;
    /**
     * Text, so the parser must fit the content: Double.parseDouble("12.5") gives 12.5 while
     * Integer.parseInt("12.5") throws NumberFormatException; on null, Integer.parseInt throws
     * NumberFormatException and Double.parseDouble throws NullPointerException.
     */
    @SerializedName("avg_points")
    public String avgPoints;
    /**
     * This is the only non-String field and carries no SerializedName annotation. A Bitmap holds its pixel
     * data in memory, so every Goal kept in a list keeps its bitmap reachable as well.
     */
    public Bitmap bannerBitmap;
    /**
     * First of four fields filled from clevel, clevel_id, csublevel and csublevel_id; the same
     * four-key pattern repeats with the r prefix at rlevel and the t prefix at tlevel, each value
     * sitting next to its id, all as text.
     */
    @SerializedName("clevel")
    public String cLevel;
    @SerializedName("clevel_id")
    public String cLevelId;
    @SerializedName("csublevel")
    public String cSubLevel;
    @SerializedName("csublevel_id")
    public String cSubLevelId;
    /**
     * Numeric-looking values are text here, so totals kept in the app need parsing before adding;
     * "5" + "3" as Strings gives "53", not 8.
     */
    @SerializedName("coins")
    public String coins;
    /**
     * Stored exactly as received; this class does no conversion into a color value, so any parsing
     * and its failure on bad input happen wherever the string is used.
     */
    @SerializedName("color")
    public String color;
    /**
     * contest_details and contest_rules are each kept as a single string; any splitting into parts
     * or formatting is left to the code that shows them.
     */
    @SerializedName("contest_details")
    public String contestDetails;
    @SerializedName("contest_rules")
    public String contestRules;
    @SerializedName("contest_type")
    public String contestType;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("created_by")
    public String createdBy;
    /**
     * Dates in this class, here and at expected_date, last_played, reach_goal_date and the
     * subskill start, end and created dates, are kept as raw text with no parsing or time zone
     * handling.
     */
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("difficulty_lvl")
    public String difficultyLvl;
    @SerializedName("domain")
    public String domain;
    @SerializedName("domain_color")
    public String domainColor;
    @SerializedName("domain_id")
    public String domainId;
    @SerializedName("expected_date")
    public String expectedDate;
    @SerializedName("game_type")
    public String gameType;
    /**
     * Identifiers are text, so matching two goals must use equals; == compares references and can
     * be false for equal ids from separate parses.
     */
    @SerializedName("goal_id")
    public String goalId;
    @SerializedName("highest_points")
    public String highestPoints;
    /**
     * Flag held as text, like active; the same null-on-absent-key and string-compare rules apply.
     */
    @SerializedName("is_chat")
    public String isChat;
    @SerializedName("last_played")
    public String lastPlayed;
    @SerializedName("max_points")
    public String maxPoints;
    /**
     * num_game, ques_per_game and subskill_max_game are separate text counts; this class ties none
     * of them together or checks one against another.
     */
    @SerializedName("num_game")
    public String numGame;
    /**
     * Sorting on this or other numeric text with String.compareTo orders by characters, so "9"
     * comes after "10"; compare parsed numbers instead.
     */
    @SerializedName("points")
    public String points;
    @SerializedName("promo_text1")
    public String promoText1;
    @SerializedName("promo_text2")
    public String promoText2;
    @SerializedName("ques_per_game")
    public String quesPerGame;
    @SerializedName("rlevel")
    public String rLevel;
    @SerializedName("rlevel_id")
    public String rLevelId;
    @SerializedName("rsublevel")
    public String rSubLevel;
    @SerializedName("rsublevel_id")
    public String rSubLevelId;
    /**
     * Held as text like the points fields, so the same parsing and ordering rules apply, and a
     * null rank from a missing key must be handled before any parse.
     */
    @SerializedName("rank")
    public String rank;
    @SerializedName("reach_goal_date")
    public String reachGoalDate;
    @SerializedName("strike_rate")
    public String strikeRate;
    @SerializedName("subskill")
    public String subSkill;
    @SerializedName("subskill_id")
    public String subSkillId;
    /**
     * The subskill_ keys sit in the same flat JSON object as the goal keys, not a nested one, and
     * each maps to its own String field here, from subskill_active through subskill_winning_bonus.
     */
    @SerializedName("subskill_active")
    public String subskillActive;
    @SerializedName("subskill_cf1")
    public String subskillCf1;
    @SerializedName("subskill_cf2")
    public String subskillCf2;
    @SerializedName("subskill_cf3")
    public String subskillCf3;
    @SerializedName("subskill_correct_ans_score")
    public String subskillCorrectAnsScore;
    @SerializedName("subskill_created_date")
    public String subskillCreatedDate;
    @SerializedName("subskill_end_date")
    public String subskillEndDate;
    @SerializedName("subskill_finish_bonus")
    public String subskillFinishBonus;
    /**
     * Kept as a raw string; nothing here escapes, strips or renders it.
     */
    @SerializedName("subskill_html")
    public String subskillHtml;
    /**
     * Held as text only; this class never turns subskill_large_banner, subskill_small_banner or
     * subskill_logo into the bannerBitmap field, which is set on its own.
     */
    @SerializedName("subskill_large_banner")
    public String subskillLargeBanner;
    @SerializedName("subskill_logo")
    public String subskillLogo;
    @SerializedName("subskill_max_game")
    public String subskillMaxGame;
    @SerializedName("subskill_payment_mode")
    public String subskillPaymentMode;
    @SerializedName("subskill_small_banner")
    public String subskillSmallBanner;
    @SerializedName("subskill_speed_bonus")
    public String subskillSpeedBonus;
    @SerializedName("subskill_start_date")
    public String subskillStartDate;
    @SerializedName("subskill_type")
    public String subskillType;
    @SerializedName("subskill_winning_bonus")
    public String subskillWinningBonus;
    @SerializedName("tlevel")
    public String tLevel;
    @SerializedName("tlevel_id")
    public String tLevelId;
    @SerializedName("tsublevel")
    public String tSubLevel;
    @SerializedName("tsublevel_id")
    public String tSubLevelId;
    @SerializedName("tick")
    public String tick;
    /**
     * total_abandon, total_lost, total_tie and total_win are separate text values; this class
     * neither sums them nor checks them against totalPlayed.
     */
    @SerializedName("total_abandon")
    public String totalAbandon;
    @SerializedName("total_lost")
    public String totalLost;
    /**
     * Unlike the other totals, totalPlayed carries no SerializedName annotation. Its value comes from
     * setTotalPlayed or a direct write to the field.
     */
    public String totalPlayed;
    @SerializedName("total_tie")
    public String totalTie;
    @SerializedName("total_win")
    public String totalWin;
    /**
     * The Java names updateBy and updateDate drop the d of updated_by and updated_date; the
     * annotation fixes the key, so renaming either field leaves parsing as it is, though callers
     * of the accessors would need updating.
     */
    @SerializedName("updated_by")
    public String updateBy;
    @SerializedName("updated_date")
    public String updateDate;
    /**
     * Text, so if it holds a fraction it needs Double.parseDouble; Integer.parseInt("45.5") throws
     * NumberFormatException.
     */
    @SerializedName("win_percentage")
    public String winPercentage;

    public String getActive() {
        return active;
    }

    public String getAvgPoints() {
        return avgPoints;
    }

    /**
     * Returns the stored reference, or null until setBannerBitmap or a direct write has set one.
     */
    public Bitmap getBannerBitmap() {
        return bannerBitmap;
    }

    public String getCoins() {
        return coins;
    }

    public String getColor() {
        return color;
    }

    public String getContestDetails() {
        return contestDetails;
    }

    public String getContestRules() {
        return contestRules;
    }

    public String getContestType() {
        return contestType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDifficultyLvl() {
        return difficultyLvl;
    }

    public String getDomain() {
        return domain;
    }

    public String getDomainColor() {
        return domainColor;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public String getGameType() {
        return gameType;
    }

    public String getGoalId() {
        return goalId;
    }

    public String getHighestPoints() {
        return highestPoints;
    }

    public String getIsChat() {
        return isChat;
    }

    public String getLastPlayed() {
        return lastPlayed;
    }

    public String getMaxPoints() {
        return maxPoints;
    }

    public String getNumGame() {
        return numGame;
    }

    public String getPoints() {
        return points;
    }

    public String getPromoText1() {
        return promoText1;
    }

    public String getPromoText2() {
        return promoText2;
    }

    public String getQuesPerGame() {
        return quesPerGame;
    }

    public String getRank() {
        return rank;
    }

    public String getReachGoalDate() {
        return reachGoalDate;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public String getSubSkill() {
        return subSkill;
    }

    public String getSubSkillId() {
        return subSkillId;
    }

    public String getSubskillActive() {
        return subskillActive;
    }

    public String getSubskillCf1() {
        return subskillCf1;
    }

    public String getSubskillCf2() {
        return subskillCf2;
    }

    public String getSubskillCf3() {
        return subskillCf3;
    }

    public String getSubskillCorrectAnsScore() {
        return subskillCorrectAnsScore;
    }

    public String getSubskillCreatedDate() {
        return subskillCreatedDate;
    }

    public String getSubskillEndDate() {
        return subskillEndDate;
    }

    public String getSubskillFinishBonus() {
        return subskillFinishBonus;
    }

    public String getSubskillHtml() {
        return subskillHtml;
    }

    public String getSubskillLargeBanner() {
        return subskillLargeBanner;
    }

    public String getSubskillLogo() {
        return subskillLogo;
    }

    public String getSubskillMaxGame() {
        return subskillMaxGame;
    }

    public String getSubskillPaymentMode() {
        return subskillPaymentMode;
    }

    public String getSubskillSmallBanner() {
        return subskillSmallBanner;
    }

    public String getSubskillSpeedBonus() {
        return subskillSpeedBonus;
    }

    public String getSubskillStartDate() {
        return subskillStartDate;
    }

    public String getSubskillType() {
        return subskillType;
    }

    public String getSubskillWinningBonus() {
        return subskillWinningBonus;
    }

    public String getTick() {
        return tick;
    }

    public String getTotalAbandon() {
        return totalAbandon;
    }

    public String getTotalLost() {
        return totalLost;
    }

    public String getTotalPlayed() {
        return totalPlayed;
    }

    public String getTotalTie() {
        return totalTie;
    }

    public String getTotalWin() {
        return totalWin;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getWinPercentage() {
        return winPercentage;
    }

    /**
     * Accessors for the prefixed level fields keep the field's lowercase first letter after get or
     * set, giving getcLevel, setrLevel and gettLevel; callers must use these exact spellings.
     */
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

    public String getrLevel() {
        return rLevel;
    }

    public String getrLevelId() {
        return rLevelId;
    }

    public String getrSubLevel() {
        return rSubLevel;
    }

    public String getrSubLevelId() {
        return rSubLevelId;
    }

    public String gettLevel() {
        return tLevel;
    }

    public String gettLevelId() {
        return tLevelId;
    }

    public String gettSubLevel() {
        return tSubLevel;
    }

    public String gettSubLevelId() {
        return tSubLevelId;
    }

    /**
     * Setters store the argument as given with no trimming, checks or null guard, so passing null
     * clears the field.
     */
    public void setActive(String active) {
        this.active = active;
    }

    public void setAvgPoints(String avgPoints) {
        this.avgPoints = avgPoints;
    }

    /**
     * Stores the reference itself, without copying it or recycling the bitmap it replaces; the old
     * bitmap's memory is reclaimed only once nothing else refers to it.
     */
    public void setBannerBitmap(Bitmap bannerBitmap) {
        this.bannerBitmap = bannerBitmap;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContestDetails(String contestDetails) {
        this.contestDetails = contestDetails;
    }

    public void setContestRules(String contestRules) {
        this.contestRules = contestRules;
    }

    public void setContestType(String contestType) {
        this.contestType = contestType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDifficultyLvl(String difficultyLvl) {
        this.difficultyLvl = difficultyLvl;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDomainColor(String domainColor) {
        this.domainColor = domainColor;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * Replacing the id on a goal already held in a list changes it for every holder of that
     * reference, since no copy is made.
     */
    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public void setHighestPoints(String highestPoints) {
        this.highestPoints = highestPoints;
    }

    public void setIsChat(String isChat) {
        this.isChat = isChat;
    }

    public void setLastPlayed(String lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setMaxPoints(String maxPoints) {
        this.maxPoints = maxPoints;
    }

    public void setNumGame(String numGame) {
        this.numGame = numGame;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPromoText1(String promoText1) {
        this.promoText1 = promoText1;
    }

    public void setPromoText2(String promoText2) {
        this.promoText2 = promoText2;
    }

    public void setQuesPerGame(String quesPerGame) {
        this.quesPerGame = quesPerGame;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setReachGoalDate(String reachGoalDate) {
        this.reachGoalDate = reachGoalDate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public void setSubSkill(String subSkill) {
        this.subSkill = subSkill;
    }

    public void setSubSkillId(String subSkillId) {
        this.subSkillId = subSkillId;
    }

    public void setSubskillActive(String subskillActive) {
        this.subskillActive = subskillActive;
    }

    public void setSubskillCf1(String subskillCf1) {
        this.subskillCf1 = subskillCf1;
    }

    public void setSubskillCf2(String subskillCf2) {
        this.subskillCf2 = subskillCf2;
    }

    public void setSubskillCf3(String subskillCf3) {
        this.subskillCf3 = subskillCf3;
    }

    public void setSubskillCorrectAnsScore(String subskillCorrectAnsScore) {
        this.subskillCorrectAnsScore = subskillCorrectAnsScore;
    }

    public void setSubskillCreatedDate(String subskillCreatedDate) {
        this.subskillCreatedDate = subskillCreatedDate;
    }

    public void setSubskillEndDate(String subskillEndDate) {
        this.subskillEndDate = subskillEndDate;
    }

    public void setSubskillFinishBonus(String subskillFinishBonus) {
        this.subskillFinishBonus = subskillFinishBonus;
    }

    public void setSubskillHtml(String subskillHtml) {
        this.subskillHtml = subskillHtml;
    }

    public void setSubskillLargeBanner(String subskillLargeBanner) {
        this.subskillLargeBanner = subskillLargeBanner;
    }

    public void setSubskillLogo(String subskillLogo) {
        this.subskillLogo = subskillLogo;
    }

    public void setSubskillMaxGame(String subskillMaxGame) {
        this.subskillMaxGame = subskillMaxGame;
    }

    public void setSubskillPaymentMode(String subskillPaymentMode) {
        this.subskillPaymentMode = subskillPaymentMode;
    }

    public void setSubskillSmallBanner(String subskillSmallBanner) {
        this.subskillSmallBanner = subskillSmallBanner;
    }

    public void setSubskillSpeedBonus(String subskillSpeedBonus) {
        this.subskillSpeedBonus = subskillSpeedBonus;
    }

    public void setSubskillStartDate(String subskillStartDate) {
        this.subskillStartDate = subskillStartDate;
    }

    public void setSubskillType(String subskillType) {
        this.subskillType = subskillType;
    }

    public void setSubskillWinningBonus(String subskillWinningBonus) {
        this.subskillWinningBonus = subskillWinningBonus;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }

    public void setTotalAbandon(String totalAbandon) {
        this.totalAbandon = totalAbandon;
    }

    public void setTotalLost(String totalLost) {
        this.totalLost = totalLost;
    }

    public void setTotalPlayed(String totalPlayed) {
        this.totalPlayed = totalPlayed;
    }

    public void setTotalTie(String totalTie) {
        this.totalTie = totalTie;
    }

    public void setTotalWin(String totalWin) {
        this.totalWin = totalWin;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setWinPercentage(String winPercentage) {
        this.winPercentage = winPercentage;
    }

    /**
     * Writes only cLevel; the related id and sublevel fields are independent, so changing one
     * leaves the other three as they were.
     */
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

    public void setrLevel(String rLevel) {
        this.rLevel = rLevel;
    }

    public void setrLevelId(String rLevelId) {
        this.rLevelId = rLevelId;
    }

    public void setrSubLevel(String rSubLevel) {
        this.rSubLevel = rSubLevel;
    }

    public void setrSubLevelId(String rSubLevelId) {
        this.rSubLevelId = rSubLevelId;
    }

    public void settLevel(String tLevel) {
        this.tLevel = tLevel;
    }

    public void settLevelId(String tLevelId) {
        this.tLevelId = tLevelId;
    }

    public void settSubLevel(String tSubLevel) {
        this.tSubLevel = tSubLevel;
    }

    public void settSubLevelId(String tSubLevelId) {
        this.tSubLevelId = tSubLevelId;
    }

}
