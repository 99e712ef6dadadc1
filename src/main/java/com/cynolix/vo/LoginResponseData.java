/*
 * Maps the login response through Gson into five lists: users from the master key, goals,
 * education records, contests and courses. Contests and courses share the SkillDataVO element type
 * and differ only by the key they come from.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponseData {
    /**
     * The JSON key is master, not users; changing the annotation would leave this list null.
     */
    @SerializedName("master")
    public List<User> users;
    @SerializedName("goals")
    public List<Goal> goals;
    @SerializedName("education")
    public List<EducationDataVO> education;
    @SerializedName("contest")
    public List<SkillDataVO> contest;
    /**
     * Read from the course key, which the field name does not match.
     */
    @SerializedName("course")
    public List<SkillDataVO> coursesLoginVOS;

    public List<SkillDataVO> getContest() {
        return contest;
    }

    public List<SkillDataVO> getCoursesLoginVOS() {
        return coursesLoginVOS;
    }

    public List<EducationDataVO> getEducation() {
        return education;
    }

    public List<Goal> getGoals() {
        return goals;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setContest(List<SkillDataVO> contest) {
        this.contest = contest;
    }

    public void setCoursesLoginVOS(List<SkillDataVO> coursesLoginVOS) {
        this.coursesLoginVOS = coursesLoginVOS;
    }

    public void setEducation(List<EducationDataVO> education) {
        this.education = education;
    }

    public void setGoals(List<Goal> goals) {
        this.goals = goals;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
