/*
 * Holds three strings read through Gson, a policy, its sign value and an access key id, each kept
 * exactly as received.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class PolicyVO {

	@SerializedName("policy")
	public String policy;
	@SerializedName("sign")
	public String sign;
	/**
	 * The JSON key must match the mixed-case AWSAccesskeyId exactly.
	 */
	@SerializedName("AWSAccesskeyId")
	public String AWSAccesskeyId;
	public String getAWSAccesskeyId() {
		return AWSAccesskeyId;
	}
	public String getPolicy() {
		return policy;
	}
	public String getSign() {
		return sign;
	}
	public void setAWSAccesskeyId(String aWSAccesskeyId) {
		AWSAccesskeyId = aWSAccesskeyId;
	}
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
