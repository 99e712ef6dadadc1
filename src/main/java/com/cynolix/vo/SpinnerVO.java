/*
 * Holds the code, name and image text for one country choice, with plain getters and setters and
 * no JSON mapping.
 */
package com.cynolix.vo;

public class SpinnerVO {

    /**
     * Each field starts as an empty string, so a new instance returns "" rather than null until a
     * setter stores something else, null included.
     */
    public String countryCode = "" ;
    public String countryName = "";
    public String countryImage = "";

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryImage(String countryImage) {
        this.countryImage = countryImage;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
