/*
 * Maps a level-list response through Gson, placing the LevelData array from the data key into
 * levelData beside the status and message strings.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class LevelVO {

	/**
	 * Stays null if the response has no data key.
	 */
	@SerializedName("data")
	public LevelData[] levelData;
	@SerializedName("status")
	public String status;
	@SerializedName("msg")
	public String msg;
	public LevelData[] getLevelData() {
		return levelData;
	}
	public String getMsg() {
		return msg;
	}
	public String getStatus() {
		return status;
	}
	public void setLevelData(LevelData[] levelData) {
		this.levelData = levelData;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
