/*
 * Gson maps a name and value pair of strings; the setters allow building one in code.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One per-skill statistic of the profile start reply.
 */
public class ProfileStartData {

    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
