/*
 * Maps a course-list response through Gson into a status, a message and two LearningAssignVO
 * arrays, read from the learning and assigned keys.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class LearningCoursesVO {

	@SerializedName("status")
	public String status;
	@SerializedName("msg")
	public String msg;
	/**
	 * The C-style bracket after the name declares the same array type as assigned.
	 */
	@SerializedName("learning")
	public LearningAssignVO learning[];
	@SerializedName("assigned")
	public LearningAssignVO[] assigned;
	/**
	 * assigned has a getter but no setter, so it is set only by Gson or by writing the public
	 * field.
	 */
	public LearningAssignVO[] getAssigned() {
		return assigned;
	}
	public LearningAssignVO[] getLearning() {
		return learning;
	}
	public String getMsg() {
		return msg;
	}
	
	public String getStatus() {
		return status;
	}
	public void setLearning(LearningAssignVO[] learning) {
		this.learning = learning;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
}
