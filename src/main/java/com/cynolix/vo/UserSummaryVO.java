/*
 * Models a JSON response for Gson: an outer object with status, msg and data, where data is a
 * UserSummary of text fields plus two arrays, goal entries as UserGoal and course entries as
 * LearningAssignVO. Every field carries @SerializedName, so the JSON key, not the Java name,
 * decides what Gson fills. The getters and setters only read and write those same public fields.
 * Both nested types are inner classes, so a UserSummary belongs to a UserSummaryVO and a UserGoal
 * belongs to a UserSummary.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Handles user summary respones
 *
 */
public class UserSummaryVO {

    /**
     * Stored as received. No method here compares it or ties it to data, so data may be null
     * whatever status holds.
     */
    @SerializedName("status")
    public String status;

    /**
     * Gson leaves this null when the "data" key is absent or JSON null, since the field has no
     * initializer.
     */
    @SerializedName("data")
    public UserSummary data;

    @SerializedName("msg")
    public String msg;

    /**
     * Returns the stored object itself, not a copy, so changes made through it show in this
     * response.
     */
    public UserSummary getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setData(UserSummary data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Handles user summary respones
     *
     */
    public class UserSummary implements Serializable {

        /**
         * UserSummary is a non-static inner class, so code outside Gson builds one with outer.new
         * UserSummary(), which binds it to that UserSummaryVO instance.
         */
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        /**
         * The quoted string is the JSON key: "employ_id" fills employId. Renaming the Java field
         * leaves parsing unchanged, but editing the quoted key changes what is read.
         */
        @SerializedName("employ_id")
        public String employId;

        @SerializedName("gcm_id")
        public String gcmId;

        @SerializedName("country_code")
        public String countryCode;

        @SerializedName("created_date")
        public String createdDate;

        @SerializedName("business_unit")
        public String businessUnit;

        @SerializedName("function_unit")
        public String functionUnit;

        @SerializedName("contr_tip")
        public String contrTip;

        @SerializedName("contr_que")
        public String contrQue;

        @SerializedName("contr_exp")
        public String contrExp;

        @SerializedName("type")
        public String type;

        @SerializedName("ccname")
        public String ccname;

        /**
         * The key "goal" fills userGoals. An absent key leaves null, while an empty JSON array
         * gives a zero-length array, so code that reads length must handle both cases.
         */
        @SerializedName("goal")
        public UserGoal[] userGoals;

        /**
         * Course entries arrive as an array with the same null-versus-empty cases as userGoals.
         */
        @SerializedName("course")
        public LearningAssignVO [] course;

        public String getBusinessUnit() {
            return businessUnit;
        }

        public String getCcname() {
            return ccname;
        }

        public String getContrExp() {
            return contrExp;
        }

        public String getContrQue() {
            return contrQue;
        }

        public String getContrTip() {
            return contrTip;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getEmployId() {
            return employId;
        }

        public String getFunctionUnit() {
            return functionUnit;
        }

        public String getGcmId() {
            return gcmId;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the stored array reference, so writing into its slots changes this object's
         * goals.
         */
        public UserGoal [] getUserGoals() {
            return userGoals;
        }

        public void setBusinessUnit(String businessUnit) {
            this.businessUnit = businessUnit;
        }

        /**
         * Setters here assign without checks: null or an empty string is stored as given,
         * replacing any earlier value.
         */
        public void setCcname(String ccname)
        {
            this.ccname = ccname;
        }

        public void setContrExp(String contrExp) {
            this.contrExp = contrExp;
        }

        public void setContrQue(String contrQue) {
            this.contrQue = contrQue;
        }

        public void setContrTip(String contrTip) {
            this.contrTip = contrTip;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public LearningAssignVO [] getCourse() {
            return course;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setEmployId(String employId) {
            this.employId = employId;
        }

        public void setFunctionUnit(String functionUnit) {
            this.functionUnit = functionUnit;
        }

        public void setGcmId(String gcmId) {
            this.gcmId = gcmId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public void setUserGoals(UserGoal [] userGoals)
        {
            this.userGoals = userGoals;
        }

        /**
         * Replaces the whole array reference; the earlier array is not merged or copied.
         */
        public void setCourse(LearningAssignVO [] course) {
            this.course = course;
        }

        /**
         * Handles user goal response
         *
         */
        public class UserGoal implements Serializable {

            /**
             * UserGoal is inner to UserSummary, so a hand-built goal needs an existing summary:
             * summary.new UserGoal().
             */
            @SerializedName("id")
            public String id;

            @SerializedName("color")
            public String color;

            @SerializedName("logo")
            public String logo;

            /**
             * rank, level, sub_level and points are held as String, so arithmetic needs parsing
             * first. Integer.parseInt throws NumberFormatException on null or on text such as
             * "12a".
             */
            @SerializedName("rank")
            public String rank;

            @SerializedName("level")
            public String level;

            @SerializedName("sub_level")
            public String subLevel;

            @SerializedName("points")
            public String points;

            @SerializedName("type")
            public String type;

            /**
             * skill_name and skill_id are separate keys and nothing here links them, so either may
             * be set while the other is null.
             */
            @SerializedName("skill_name")
            public String skillName;

            @SerializedName("skill_id")
            public String skillId;

            public String getColor()
            {
                return color;
            }

            public String getId()
            {
                return id;
            }

            public String getLevel()
            {
                return level;
            }

            public String getLogo()
            {
                return logo;
            }

            public String getPoints()
            {
                return points;
            }

            public String getRank()
            {
                return rank;
            }

            public String getSkillId()
            {
                return skillId;
            }

            public String getSkillName()
            {
                return skillName;
            }

            public String getSubLevel()
            {
                return subLevel;
            }

            public String getType()
            {
                return type;
            }

            /**
             * Stores the color text exactly as given, with no format check, replacing any earlier
             * value.
             */
            public void setColor(String color)
            {
                this.color = color;
            }

            public void setId(String id)
            {
                this.id = id;
            }

            public void setLevel(String level)
            {
                this.level = level;
            }

            public void setLogo(String logo)
            {
                this.logo = logo;
            }

            public void setPoints(String points)
            {
                this.points = points;
            }

            public void setRank(String rank)
            {
                this.rank = rank;
            }

            public void setSkillId(String skillId)
            {
                this.skillId = skillId;
            }

            public void setSkillName(String skillName)
            {
                this.skillName = skillName;
            }

            public void setSubLevel(String subLevel)
            {
                this.subLevel = subLevel;
            }

            /**
             * Writes UserGoal.type, a field separate from UserSummary.type, although both read the
             * JSON key "type" within their own objects.
             */
            public void setType(String type)
            {
                this.type = type;
            }
        }
    }
}
