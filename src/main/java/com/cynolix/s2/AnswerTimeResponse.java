package com.cynolix.s2;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the array sent with status ANS ("202"). WarpGameNotifyListener parses "data" into
 * AnswerTimeResponse[] and posts it as MSG_ANS_REC.
 */
public class AnswerTimeResponse
{
	@SerializedName("user_name")
	public String	userName;
	
	@SerializedName("user_answer")
	public String	userAnswer;
	
	/**
	 * total_time is a String here, while FinalResult reads the same key as an int.
	 */
	@SerializedName("total_time")
	public String	time;
	
	/**
	 * Gson leaves this at 0 when the key is absent.
	 */
	@SerializedName("total_game_point")
	public int		ponits;
	
	@SerializedName("correct_answer")
	public String	correctAnswer;
	
	/**
	 * @return correctAnswer
	 */
	public String getCorrectAnswer()
	{
		return correctAnswer;
	}
	
	/**
	 * @return ponits
	 */
	public int getPonits()
	{
		return ponits;
	}
	
	/**
	 * @return time
	 */
	public String getTime()
	{
		return time;
	}
	
	/**
	 * @return userAnswer
	 */
	public String getUserAnswer()
	{
		return userAnswer;
	}
	
	/**
	 * @return userName
	 */
	public String getUserName()
	{
		return userName;
	}
	
	/**
	 * @param correctAnswer
	 *            セットする correctAnswer
	 */
	public void setCorrectAnswer(String correctAnswer)
	{
		this.correctAnswer = correctAnswer;
	}
	
	/**
	 * @param ponits
	 *            セットする ponits
	 */
	public void setPonits(int ponits)
	{
		this.ponits = ponits;
	}
	
	/**
	 * @param time
	 *            セットする time
	 */
	public void setTime(String time)
	{
		this.time = time;
	}
	
	/**
	 * @param userAnswer
	 *            セットする userAnswer
	 */
	public void setUserAnswer(String userAnswer)
	{
		this.userAnswer = userAnswer;
	}
	
	/**
	 * @param userName
	 *            セットする userName
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
}
