package com.cynolix.vo;

/**
 * One FAQ category button; not parsed from JSON.
 */
public class FaqButtonVO {

    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
