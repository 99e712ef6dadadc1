/*
 * Holds one item record parsed from JSON by Gson, with fourteen String fields bound by
 * SerializedName to keys such as skill_id, like_count and created_date. Numbers, ids, dates and
 * flags all arrive as text, and a key absent from the JSON leaves its field null. The public
 * fields and the get/set pairs share storage, and the setters store values without checks.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class ItemsVO {

    @SerializedName("id")
    public String id;
    @SerializedName("skill_id")
    public String skillId;
    @SerializedName("skill_name")
    public String skillName;
    @SerializedName("player_id")
    public String playerId;
    @SerializedName("title")
    public String title;
    @SerializedName("detail")
    public String detail;
    /**
     * like_by, like_count and like_status are three separate keys; nothing here keeps the count in
     * step with the other two, so changing one through its setter leaves the others as they were.
     */
    @SerializedName("like_by")
    public String likeBy;
    /**
     * Count held as text; to add one, parse it first, since "4" + 1 in Java gives the String "41"
     * rather than 5.
     */
    @SerializedName("like_count")
    public String likeCount;
    @SerializedName("image")
    public String image;
    @SerializedName("link")
    public String link;
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("active")
    public String active;
    @SerializedName("like_status")
    public String likeStatus;
    /**
     * name and title come from different keys and are stored separately; neither falls back to the
     * other when null.
     */
    @SerializedName("name")
    public String name;

    public String getId() {
        return id;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getLikeBy() {
        return likeBy;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getActive() {
        return active;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLikeBy(String likeBy) {
        this.likeBy = likeBy;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
