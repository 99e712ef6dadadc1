/*
 * A plain holder set by code.
 */
package com.cynolix.vo;

/**
 * One entry of the navigation drawer; not parsed from JSON.
 */
public class NavigationItemVO {

    public String itemName;
    /**
     * A boxed Integer, so it can be null; unboxing a null value into an int throws.
     */
    public Integer itemDrawable;
    /**
     * Defaults to false until setSelected is called.
     */
    public boolean selected;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getItemDrawable() {
        return itemDrawable;
    }

    public void setItemDrawable(Integer itemDrawable) {
        this.itemDrawable = itemDrawable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
