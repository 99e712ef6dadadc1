/*
 * Represents one user's profile as Gson reads it from snake_case JSON keys: identifiers, contact
 * and personal details, organisation and flag values, counters and a list of Goal objects. Every
 * value is a public String, apart from the domains List, with a getter and a setter that store and
 * return it unchanged, so no format is checked and a missing key leaves null. Fields and accessors
 * are interleaved, which Java allows because field references inside method bodies do not depend
 * on declaration order.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {


    /**
     * id and uuid are two separate identifier strings filled from different keys; nothing here
     * ties one to the other, so code matching users must use the same one consistently.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("name")
    public String name;

    public String getEmployId() {
        return employId;
    }

    public void setEmployId(String employId) {
        this.employId = employId;
    }

    @SerializedName("employ_id")
    public String employId;

    @SerializedName("email")
    public String email;

    @SerializedName("auth_type")
    public String authType;

    @SerializedName("type")
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("image")
    public String image;

    @SerializedName("active")
    public String active;

    /**
     * phone, dob, gender, city and the fields after them are plain text: dob is not parsed as a
     * date, so "2/3" and "02/03" are different values, and ordering by date needs parsing first.
     */
    @SerializedName("phone")
    public String phone;
    @SerializedName("dob")
    public String dob;
    @SerializedName("gender")
    public String gender;
    @SerializedName("city")
    public String city;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("linkedin_url")
    public String linkedinUrl;
    @SerializedName("ccname")
    public String ccName;

    @SerializedName("resume")
    public String resume;

    @SerializedName("created_date")
    public String createdDate;

    /**
     * unread_notif_count is a String, so a numeric count needs Integer.parseInt; an empty or
     * missing value gives "" or null, and parseInt throws NumberFormatException for both.
     */
    @SerializedName("unread_notif_count")
    public String unreadNotifCount;

    /**
     * domains is the only field in this class without a SerializedName annotation and the only one given an
     * explicit null. getDomains returns null until setDomains is called.
     */
    public List<Goal> domains = null;

    /**
     * show_ad and refresh_ad, like is_chat, are flags stored as text, so a caller must compare
     * against the exact text the server sends; a JSON true becomes "true" through Gson's String
     * adapter.
     */
    @SerializedName("show_ad")
    public String showAd;

    @SerializedName("refresh_ad")
    public String refreshAd;

    /**
     * max_goal is kept as a String, so any numeric limit check must parse it first.
     */
    @SerializedName("max_goal")
    public String maxGoal;

    @SerializedName("is_chat")
    public String isChat;

    @SerializedName("business_unit")
    public String businessUnit;

    @SerializedName("function_unit")
    public String functionUnit;

    @SerializedName("invite_code")
    public String inviteCode;

    /**
     * trial_plan and trial_left are also raw strings; a trial_left of "0" and one of "00" differ
     * as text although both parse to zero.
     */
    @SerializedName("trial_plan")
    public String trialPlan;

    @SerializedName("trial_left")
    public String trialLeft;

    public String getFunctionUnit() {
        return functionUnit;
    }

    public void setFunctionUnit(String functionUnit) {
        this.functionUnit = functionUnit;
    }

    public String getIsChat() {
        return isChat;
    }

    public void setIsChat(String isChat) {
        this.isChat = isChat;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    public String getMaxGoal() {
        return maxGoal;
    }

    public void setMaxGoal(String maxGoal) {
        this.maxGoal = maxGoal;
    }

    public String getShowAd() {
        return showAd;
    }

    public void setShowAd(String showAd) {
        this.showAd = showAd;
    }

    public String getRefreshAd() {
        return refreshAd;
    }

    public void setRefreshAd(String refreshAd) {
        this.refreshAd = refreshAd;
    }


    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActive() {
        return active;
    }

    public String getEmail() {
        return email;
    }

    public String getAuthType() {
        return authType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public String getCcName() {
        return ccName;
    }

    public String getResume() {
        return resume;
    }



    public String getCreatedDate() {
        return createdDate;
    }

    public String getUnreadNotifCount() {
        return unreadNotifCount;
    }

    public List<Goal> getDomains() {
        return domains;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getTrialPlan() {
        return trialPlan;
    }

    public void setTrialPlan(String trialPlan) {
        this.trialPlan = trialPlan;
    }

    public String getTrialLeft() {
        return trialLeft;
    }

    public void setTrialLeft(String trialLeft) {
        this.trialLeft = trialLeft;
    }

    /**
     * setId and setUuid replace the identifier in place and keep no record of the old value, so
     * anything keyed by the old id must be updated by the caller.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public void setCcName(String ccName) {
        this.ccName = ccName;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setUnreadNotifCount(String unreadNotifCount) {
        this.unreadNotifCount = unreadNotifCount;
    }

    /**
     * setDomains stores the caller's list itself, so later changes to that list show through
     * getDomains, and passing null restores the initial state.
     */
    public void setDomains(List<Goal> domains) {
        this.domains = domains;
    }

}
