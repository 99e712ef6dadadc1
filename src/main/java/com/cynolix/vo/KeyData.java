/*
 * Gson maps a category and value pair of strings, and the setters allow building one directly.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One reference entry: category is the key, value its value.
 */
public class KeyData {

    @SerializedName("category")
    public String category;
    @SerializedName("value")
    public String value;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
