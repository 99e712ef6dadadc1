package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Maps one level's statistics from JSON through Gson. The level, game count, active marker, image,
 * percentages, rate, average time and average score all arrive as strings, while min and max are
 * read as ints. Field names shorten or camel-case the JSON keys, for example lvlper to lvlPer and
 * win_per to winPer.
 */
public class LevelData {

	@SerializedName("level")
	public String level;
	@SerializedName("games")
	public String games;
	@SerializedName("active")
	public String active;
	@SerializedName("image")
	public String image;
	@SerializedName("lvlper")
	public String lvlPer;
	@SerializedName("rate")
	public String rate;
	/**
	 * The percentages are kept as text, so using them as numbers, for example "75" as 75, needs
	 * parsing first.
	 */
	@SerializedName("win_per")
	public String winPer;
	@SerializedName("cor_per")
	public String corPer;
	@SerializedName("avg_time")
	public String avgTime;
	@SerializedName("avg_score")
	public String avgScore;

	/**
	 * Primitive ints default to 0 when the JSON omits min or max, so a missing bound reads the
	 * same as a real zero.
	 */
	@SerializedName("min")
	public int min;
	@SerializedName("max")
	public int max;

	public String getActive() {
		return active;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public String getAvgTime() {
		return avgTime;
	}

	public String getCorPer() {
		return corPer;
	}

	public String getGames() {
		return games;
	}

	public String getImage() {
		return image;
	}

	public String getLevel() {
		return level;
	}

	public String getLvlPer() {
		return lvlPer;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public String getRate() {
		return rate;
	}

	public String getWinPer() {
		return winPer;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public void setAvgTime(String avgTime) {
		this.avgTime = avgTime;
	}

	public void setCorPer(String corPer) {
		this.corPer = corPer;
	}

	public void setGames(String games) {
		this.games = games;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLvlPer(String lvlPer) {
		this.lvlPer = lvlPer;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setWinPer(String winPer) {
		this.winPer = winPer;
	}

}
