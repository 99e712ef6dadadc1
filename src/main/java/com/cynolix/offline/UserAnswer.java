/*
 * Holds one answer to one question: the chosen option, the question id, the time taken and the
 * username, along with the points given for it. Gson reads and writes it under the JSON keys set
 * on the annotated fields. The score fields are filled in separately and are never worked out
 * here.
 */
package com.cynolix.offline;

import com.google.gson.annotations.SerializedName;

 public class UserAnswer {

	@SerializedName(value = "Answers")
	public String answer;
	@SerializedName(value = "QuestionId")
	public String questionId;
	@SerializedName(value = "Time")
	public String time;
	@SerializedName(value="username")
	public String username;
	public int gamePoint ;
	public int  speedBonus ;
	public int totalScore;

	public UserAnswer(String questionId, String answer, String time, String username) {

		this. questionId = questionId;
		this.answer = answer;
		this.time = time;
		this.username = username;
	}

	public String getAnswer() {
		return answer;
	}
	public int getGamePoint() {
		return gamePoint;
	}

	public String getQuestionId() {
		return questionId;
	}
	public int getSpeedBonus() {
		return speedBonus;
	}

	/**
	 * The time is stored as text and parsed on each call: "12" gives 12, while null or non-numeric
	 * text throws NumberFormatException.
	 */
	public int getTime() {
		return Integer.parseInt(time);
	}
	public int getTotalScore() {
		return totalScore;
	}

	public String getUsername() {
		return username;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setGamePoint(int gamePoint) {
		this.gamePoint = gamePoint;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setSpeedBonus(int speedBonus) {
		this.speedBonus = speedBonus;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * It is stored as given and never checked against gamePoint plus speedBonus.
	 */
	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}
	public void setUserName(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		// Username and scores are left out of this text.
		return "UserAnswer [questionId="  + questionId   + ", answer=" + answer +", time=" + time + "]";
	}

}
