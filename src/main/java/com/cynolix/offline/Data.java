/*
 * Gson-mapped scoring settings for one skill, all held as strings: points per correct answer,
 * speed, finish and winning bonuses, questions per game, game limit, tick and difficulty.
 * OfflineGamePlay keeps one instance under the key "data" and reads the bonus values with
 * Integer.parseInt, so those strings must be decimal integers.
 */
package com.cynolix.offline;

import com.google.gson.annotations.SerializedName;

public class Data {
	@SerializedName("skill_id")
    public String skillId;
	@SerializedName("skill_id")
    public String skillName;
	@SerializedName("tick")
    public String tick;
	/**
	 * Parsed for every correct answer in sendOfflineAnswer; "10" gives 10 points, while a null or
	 * non-numeric value makes that whole call return null.
	 */
	@SerializedName("correct_answer_score")
    public String correctSnswerScore;
	@SerializedName("speed_bonus")
    public String speedBonus;
	@SerializedName("finish_bonus")
    public String finishBonus;
	@SerializedName("winning_bonus")
    public String winningBonus;
	@SerializedName("ques_per_game")
    public String quesPerGame;
	@SerializedName("max_game")
    public String maxGame;
	/**
	 * If this equals "N" in any case, getStartGame asks for level 99 and ignores level.
	 */
	@SerializedName("difficulty_lvl")
    public String difficultyLvl;
    public int level;

	public String getSkillId() {
		return skillId;
	}
	public String getSkillName() {
		return skillName;
	}
	public String getTick() {
		return tick;
	}
	public String getCorrectSnswerScore() {
		return correctSnswerScore;
	}
	public String getSpeedBonus() {
		return speedBonus;
	}
	public String getFinishBonus() {
		return finishBonus;
	}
	public String getWinningBonus() {
		return winningBonus;
	}
	public String getQuesPerGame() {
		return quesPerGame;
	}
	public String getMaxGame() {
		return maxGame;
	}
	public String getDifficultyLvl() {
		return difficultyLvl;
	}
	public int getLevel() {
		return level;
	}
	public void setSkillId(String skillId) {
		this.skillId = skillId;
	}
	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}
	public void setTick(String tick) {
		this.tick = tick;
	}
	public void setCorrectSnswerScore(String correctSnswerScore) {
		this.correctSnswerScore = correctSnswerScore;
	}
	public void setSpeedBonus(String speedBonus) {
		this.speedBonus = speedBonus;
	}
	public void setFinishBonus(String finishBonus) {
		this.finishBonus = finishBonus;
	}
	public void setWinningBonus(String winningBonus) {
		this.winningBonus = winningBonus;
	}
	public void setQuesPerGame(String quesPerGame) {
		this.quesPerGame = quesPerGame;
	}
	public void setMaxGame(String maxGame) {
		this.maxGame = maxGame;
	}
	public void setDifficultyLvl(String difficultyLvl) {
		this.difficultyLvl = difficultyLvl;
	}
	public void setLevel(int level) {
		this.level = level;
	}
}
