package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to "login"; the payload is in data.
 */
public class LoginResponseVO {

    @SerializedName("data")
    public LoginResponseData data;

    public LoginResponseData getData() {
        return data;
    }
}
