/*
 * Holds one entry of the data list in SkillVO, filled by Gson from JSON whose snake_case keys the
 * SerializedName annotations map onto camelCase fields. Every field is a public String with a
 * plain getter and setter, so values pass through exactly as the server sends them: nothing is
 * parsed, trimmed or checked, and a key missing from the JSON leaves its field null. Callers may
 * read the getters or the public fields directly; no accessor depends on another, and no call
 * order is required.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class SkillDataVO {

    /**
     * id is a String too, so two entries match only if their texts are equal: "7" and "07" count
     * as different ids.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * amount is a String, so "10" and "10.00" stay two different values; any comparison or
     * arithmetic needs the caller to parse it first, and a non-numeric value such as an empty
     * string fails only in that parse, not here.
     */
    @SerializedName("amount")
    public String amount ;

    @SerializedName("logo")
    public String logo;

    @SerializedName("type")
    public String type;

    @SerializedName("color")
    public String color;

    @SerializedName("payment_mode")
    public String paymentMode;

    /**
     * is_secured is read as text rather than a Boolean, so a flag check must compare strings; a
     * JSON true arrives as "true" through Gson's String adapter.
     */
    @SerializedName("is_secured")
    public String isSecured;

    @SerializedName("contest_details")
    public String contestDetails;

    @SerializedName("contest_rules")
    public String contestRules;

    /**
     * Unlike every other field in this class, contestAdded has no SerializedName annotation. It stays null
     * until setContestAdded is called or the field is assigned directly.
     */
    public String contestAdded;

    /**
     * The four *_eta fields are separate String keys with no link between them in code, so filling
     * one leaves the others untouched.
     */
    @SerializedName("amateur_eta")

    public String amateurEta;

    @SerializedName("novice_eta")
    public String noviceEta;

    @SerializedName("pro_eta")
    public String proEta;

    @SerializedName("champ_eta")
    public String champEta;

    @SerializedName("active")
    public String active;

    @SerializedName("contest_type")
    public String contestType;

    @SerializedName("game_type")
    public String gameType;

    @SerializedName("domain_id")
    public String domainId;

    /**
     * end_date is kept as raw text with no date format enforced, so any ordering or expiry check
     * must parse it with the format the server uses.
     */
    @SerializedName("end_date")
    public String endDate;

    @SerializedName("domain_name")
    public String domainName;

    /**
     * max_level, like max_game and question_count below, looks numeric but is stored as a String,
     * so "10" sorts before "9" when compared as text.
     */
    @SerializedName("max_level")
    public String maxLevel;

    public String getActive() {
        return active;
    }

    public String getAmateurEta() {
        return amateurEta;
    }

    public String getAmount() {
        return amount;
    }

    public String getChampEta() {
        return champEta;
    }

    public String getColor() {
        return color;
    }

    public String getContestAdded() {
        return contestAdded;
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

    public String getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGameType() {
        return gameType;
    }

    public String getId() {
        return id;
    }

    public String getIsSecured() {
        return isSecured;
    }

    /**
     * getLargeBanner, getMaxGame, getPromoText1, getPromoText2 and getQuestionCount read fields
     * declared after the setters; Java resolves field references in method bodies regardless of
     * declaration order.
     */
    public String getLargeBanner() {
        return largeBanner;
    }

    public String getLogo() {
        return logo;
    }

    public String getMaxGame() {
        return maxGame;
    }

    public String getMaxLevel() {
        return maxLevel;
    }

    public String getName() {
        return name;
    }

    public String getNoviceEta() {
        return noviceEta;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getProEta() {
        return proEta;
    }

    public String getPromoText1() {
        return promoText1;
    }

    public String getPromoText2() {
        return promoText2;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getType() {
        return type;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAmateurEta(String amateurEta) {
        this.amateurEta = amateurEta;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChampEta(String champEta) {
        this.champEta = champEta;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContestAdded(String contestAdded) {
        this.contestAdded = contestAdded;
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

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSecured(String isSecured) {
        this.isSecured = isSecured;
    }

    public void setLargeBanner(String largeBanner) {
        this.largeBanner = largeBanner;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaxGame(String maxGame) {
        this.maxGame = maxGame;
    }

    public void setMaxLevel(String maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoviceEta(String noviceEta) {
        this.noviceEta = noviceEta;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setProEta(String proEta) {
        this.proEta = proEta;
    }

    public void setPromoText1(String promoText1) {
        this.promoText1 = promoText1;
    }

    public void setPromoText2(String promoText2) {
        this.promoText2 = promoText2;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * These five fields come after the accessors. Their position does not change behaviour, and
     * they carry the same SerializedName annotation as the fields above.
     */
    @SerializedName("large_banner")
    public String largeBanner;

    @SerializedName("max_game")
    public String maxGame;

    @SerializedName("promo_text1")
    public String promoText1;

    @SerializedName("promo_text2")
    public String promoText2;

    @SerializedName("question_count")
    public String questionCount;

}
