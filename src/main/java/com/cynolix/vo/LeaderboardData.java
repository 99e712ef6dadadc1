/*
 * Maps a leaderboard payload through Gson into three arrays of DataVO rows, one each for the
 * alltime, daily and monthly periods. Each array is paired with a rank string for the same period.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

public class LeaderboardData {
	
	/**
	 * Gson leaves an array null when its key is absent, so readers of getAllTime, getDaily or
	 * getMonthly cannot assume an empty array.
	 */
	@SerializedName("alltime")
	public DataVO[] allTime;
	@SerializedName("daily")
	public DataVO[] daily;
	@SerializedName("monthly")
	public DataVO[] monthly;
	
	/**
	 * Rank values stay as the text sent, one per period.
	 */
	@SerializedName("rankall")
	public String rankAll;
	@SerializedName("rankdaily")
	public String rankDaily;
	@SerializedName("rankmon")
	public String rankMon;

	public DataVO[] getAllTime() {
		return allTime;
	}

	public DataVO[] getDaily() {
		return daily;
	}

	public DataVO[] getMonthly() {
		return monthly;
	}

	public String getRankAll() {
		return rankAll;
	}

	public String getRankDaily() {
		return rankDaily;
	}

	public String getRankMon() {
		return rankMon;
	}

	public void setAllTime(DataVO[] allTime) {
		this.allTime = allTime;
	}

	public void setDaily(DataVO[] daily) {
		this.daily = daily;
	}

	public void setMonthly(DataVO[] monthly) {
		this.monthly = monthly;
	}

	public void setRankAll(String rankAll) {
		this.rankAll = rankAll;
	}

	public void setRankDaily(String rankDaily) {
		this.rankDaily = rankDaily;
	}

	public void setRankMon(String rankMon) {
		this.rankMon = rankMon;
	}

}
