/*
 * Holds one player's record as public string fields, plus a logged-in flag and a goal array.
 * Several getters return the same field under different names. Many setters are named after
 * something other than the field they assign, so only a setter's body shows which field it writes.
 * Callers that fill the object through setters and read it through getters must pair them by
 * field, not by name: setSummary writes email and getEmail reads it back.
 */
package app.model;

import com.cynolix.vo.Goal;

/**
 * The logged-in player. AppDatabase.getLoggedInUser and UserDataLoader fill it from the user
 * record; each datum is one field, reached by the setter names AppDatabase uses and the getter
 * names the screens use.
 */
public class Event {
    public String playerId;
    public String name;
    public String email;
    public String mobile;
    public String gender;
    public String type;
    public String dob;
    public String countryCode;
    public String image;
    public String ccName;
    public String maxGoal;
    public String isChat;
    public String authType;
    public String uuid;
    public String resume;
    public String inviteCode;
    public String notificationCount;
    public String city;
    public String showAd;
    public String refreshAd;
    public String createdDate;
    public String linkedinUrl;
    public String trialLeft;
    public String trialPlan;
    public String businessUnit;
    public String functionUnit;
    public String employId;
    public String active;
    /**
     * The code field has no getter or setter here and is reached only as a public field.
     */
    public String code;
    public boolean flag;
    /**
     * setGoals keeps the caller's array itself, and both getters hand out that same array, so a
     * change made through one shows up in the other.
     */
    public Goal[] goals;

    // login_id
    public String getPlayerId() {
        return playerId;
    }

    /**
     * getUserId, getId, getCategory and getUnit all return playerId, the same value as
     * getPlayerId.
     */
    public String getUserId() {
        return playerId;
    }

    public String getId() {
        return playerId;
    }

    public String getCategory() {
        return playerId;
    }

    public String getUnit() {
        return playerId;
    }

    /**
     * setCategory is the only setter that writes playerId.
     */
    public void setCategory(String playerId) {
        this.playerId = playerId;
    }

    // name
    public String getName() {
        return name;
    }

    /**
     * getPlayerName, getUserName and getDisplayName return the same name field as getName.
     */
    public String getPlayerName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // email
    public String getEmail() {
        return email;
    }

    /**
     * setSummary assigns email, while setEmail further down assigns functionUnit.
     */
    public void setSummary(String email) {
        this.email = email;
    }

    // mobile
    public String getContact() {
        return mobile;
    }

    public void setContact(String mobile) {
        this.mobile = mobile;
    }

    // countryCode
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * getYear returns countryCode, and setYear below is the only setter for it.
     */
    public String getYear() {
        return countryCode;
    }

    public void setYear(String countryCode) {
        this.countryCode = countryCode;
    }

    // auth_type
    public String getAuthType() {
        return authType;
    }

    /**
     * getVersion is a second reader of authType, which only setVersion writes.
     */
    public String getVersion() {
        return authType;
    }

    public void setVersion(String authType) {
        this.authType = authType;
    }

    // unread_notif_count
    public String getNotificationCount() {
        return notificationCount;
    }

    /**
     * getTime and setTime read and write notificationCount, the same field as getNotificationCount
     * and setNotificationCount.
     */
    public String getTime() {
        return notificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setTime(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    // created_date
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * setTitle is the only writer of createdDate.
     */
    public void setTitle(String createdDate) {
        this.createdDate = createdDate;
    }

    // trial_left, trial_plan
    public String getDaysLeft() {
        return trialLeft;
    }

    /**
     * setOrganizer writes trialLeft, which getDaysLeft reads back. setVenue writes trialPlan,
     * which both getPlanType and getSubscriptionType return.
     */
    public void setOrganizer(String trialLeft) {
        this.trialLeft = trialLeft;
    }

    public String getPlanType() {
        return trialPlan;
    }

    public String getSubscriptionType() {
        return trialPlan;
    }

    public void setVenue(String trialPlan) {
        this.trialPlan = trialPlan;
    }

    // business_unit, function_unit
    public String getBusinessUnit() {
        return businessUnit;
    }

    /**
     * setPhone writes businessUnit, and setEmail writes functionUnit.
     */
    public void setPhone(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    public String getFunctionUnit() {
        return functionUnit;
    }

    public void setEmail(String functionUnit) {
        this.functionUnit = functionUnit;
    }

    // employ_id
    public String getEmpId() {
        return employId;
    }

    /**
     * getEmployer and getLocation return employId, as getEmpId does; setLocation is its setter.
     */
    public String getEmployer() {
        return employId;
    }

    public String getLocation() {
        return employId;
    }

    public void setLocation(String employId) {
        this.employId = employId;
    }

    // type
    public String getClientName() {
        return type;
    }

    /**
     * setRemark writes type, and getClientName returns it.
     */
    public void setRemark(String type) {
        this.type = type;
    }

    // image
    public void setImage(String image) {
        this.image = image;
    }

    // columns only stored
    public void setPhoto(String gender) {
        // The setters from here to setFax fill fields that have no getter, so those values are
        // read only through the public fields. Each parameter name gives the field the setter
        // writes, for example setPhoto writes gender.
        this.gender = gender;
    }

    public void setDetails(String ccName) {
        this.ccName = ccName;
    }

    public void setNote(String city) {
        this.city = city;
    }

    public void setMobile(String maxGoal) {
        // setMobile writes maxGoal; mobile itself is set only through setContact.
        this.maxGoal = maxGoal;
    }

    public void setMail(String isChat) {
        this.isChat = isChat;
    }

    public void setSubtitle(String uuid) {
        this.uuid = uuid;
    }

    public void setTag(String resume) {
        this.resume = resume;
    }

    public void setWebsite(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setExtra(String showAd) {
        this.showAd = showAd;
    }

    public void setTitleText(String refreshAd) {
        this.refreshAd = refreshAd;
    }

    public void setLabel(String active) {
        this.active = active;
    }

    public void setFax(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    // isLoggedIn
    public boolean isFlag() {
        return flag;
    }

    /**
     * flag stays false, the boolean default, until setFlag(true) is called.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Goal[] getGoals() {
        return goals;
    }

    public Goal[] getGoal() {
        return goals;
    }

    public void setGoals(Goal[] goals) {
        this.goals = goals;
    }
}
