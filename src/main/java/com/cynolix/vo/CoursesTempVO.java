/*
 * A plain holder filled through setters. Only skillId, name and color have getters; id, image and
 * type are reachable only through their public fields.
 */
package com.cynolix.vo;

/**
 * A course tile built from a stored course row; not parsed from JSON.
 */
public class CoursesTempVO {

    public String id;
    public String image;
    public String skillId;
    public String name;
    public String color;
    public String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setType(String type) {
        this.type = type;
    }
}
