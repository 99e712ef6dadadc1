/*
 * Maps one course entry from JSON through Gson, pairing each snake_case key with a field whose
 * Java name may differ in case or form, such as end_date to EndDate. Every value, including ids,
 * fees and dates, is kept as the string received, so comparison or arithmetic needs parsing first.
 * getCourseGroup and setCourseGroup sit ahead of the other accessors but work the same way.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class LearningAssignVO{
	/**
	 * The capital L matters only to Java code; Gson matches the lowercase JSON key given in the
	 * annotation.
	 */
	@SerializedName("link")
	public String Link;
	@SerializedName("vendor")
	public String vendor;
	@SerializedName("domain_id")
	public String domainId;
	@SerializedName("fees")
	public String fees;
	@SerializedName("duration")
	public String duration;
	@SerializedName("end_date")
	public String EndDate;
	@SerializedName("start_date")
	public String StartDate;
	@SerializedName("id")
	public String id;
	@SerializedName("champ_eta")
	public String ChampEta;
	@SerializedName("skill_id")
	public String SkillId;
	@SerializedName("logo")
	public String logo;
	@SerializedName("description")
	public String description;
	@SerializedName("name")
	public String name;
	@SerializedName("course_group")
	public String courseGroup;
	public String getCourseGroup() {
		return courseGroup;
	}
	public void setCourseGroup(String courseGroup) {
		this.courseGroup = courseGroup;
	}
	public String getChampEta() {
		return ChampEta;
	}
	public String getDescription() {
		return description;
	}
	public String getDomainId() {
		return domainId;
	}
	public String getDuration() {
		return duration;
	}
	public String getEndDate() {
		return EndDate;
	}
	public String getFees() {
		return fees;
	}
	public String getId() {
		return id;
	}
	public String getLink() {
		return Link;
	}
	public String getLogo() {
		return logo;
	}
	public String getName() {
		return name;
	}
	public String getSkillId() {
		return SkillId;
	}
	public String getStartDate() {
		return StartDate;
	}
	public String getVendor() {
		return vendor;
	}
	/**
	 * The capitalised fields differ from their setter parameters in case, so a plain assignment
	 * like this one reaches the field without this. and is not a self-assignment; the same holds
	 * for setEndDate, setLink, setSkillId and setStartDate.
	 */
	public void setChampEta(String champEta) {
		ChampEta = champEta;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public void setFees(String fees) {
		this.fees = fees;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLink(String link) {
		Link = link;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSkillId(String skillId) {
		SkillId = skillId;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}
