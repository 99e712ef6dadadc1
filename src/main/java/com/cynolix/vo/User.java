package com.cynolix.vo;

import c.c.c.z.b_2;

import java.util.List;

/**
 * User profile. Nearly every field is a String, including counts and flags such as showAd, isChat,
 * maxGoal and trialLeft, so callers parse or compare text. All fields start null.
 */
public class User {


    @b_2("id")
    public String id;

    @b_2("uuid")
    public String uuid;

    @b_2("name")
    public String name;

    /**
     * These accessors sit above the employId declaration. Java resolves the field regardless of
     * order.
     */
    public String getEmployId() {
        return employId;
    }

    public void setEmployId(String employId) {
        this.employId = employId;
    }

    @b_2("employ_id")
    public String employId;

    @b_2("email")
    public String email;

    @b_2("auth_type")
    public String authType;

    @b_2("type")
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @b_2("image")
    public String image;

    @b_2("active")
    public String active;

    @b_2("phone")
    public String phone;
    @b_2("dob")
    public String dob;
    @b_2("gender")
    public String gender;
    @b_2("city")
    public String city;
    @b_2("country_code")
    public String countryCode;
    @b_2("linkedin_url")
    public String linkedinUrl;
    @b_2("ccname")
    public String ccName;

    @b_2("resume")
    public String resume;

    @b_2("created_date")
    public String createdDate;

    /**
     * Held as text, so comparing counts as strings goes by characters: "10" sorts before "9".
     */
    @b_2("unread_notif_count")
    public String unreadNotifCount;

    /**
     * domains is the only field in this class without a b_2 annotation and the only one given an
     * explicit null. getDomains returns null until setDomains is called.
     */
    public List<Goal> domains = null;

    @b_2("show_ad")
    public String showAd;

    @b_2("refresh_ad")
    public String refreshAd;

    @b_2("max_goal")
    public String maxGoal;

    @b_2("is_chat")
    public String isChat;

    @b_2("business_unit")
    public String businessUnit;

    @b_2("function_unit")
    public String functionUnit;

    @b_2("invite_code")
    public String inviteCode;

    @b_2("trial_plan")
    public String trialPlan;

    @b_2("trial_left")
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

    /**
     * Returns the stored list, not a copy.
     */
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

    public void setDomains(List<Goal> domains) {
        this.domains = domains;
    }

}
