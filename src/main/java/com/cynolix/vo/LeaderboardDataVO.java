/*
 * Maps a single-period leaderboard response through Gson into a status, a message, one array of
 * DataVO rows, a rank and a date, all read as strings except the array.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class LeaderboardDataVO {

	@SerializedName("status")
	public String status;
	@SerializedName("msg")
	public String msg;
	/**
	 * Null, not empty, when the data key is missing.
	 */
	@SerializedName("data")
	public DataVO[] data;
	@SerializedName("rank")
	public String rank;
	@SerializedName("date")
	public String date;

	public DataVO[] getData() {
		return data;
	}

	public String getDate() {
		return date;
	}

	public String getMsg() {
		return msg;
	}

	public String getRank() {
		return rank;
	}

	public String getStatus() {
		return status;
	}

	public void setData(DataVO[] data) {
		this.data = data;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
