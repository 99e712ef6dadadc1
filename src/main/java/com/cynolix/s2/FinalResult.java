package com.cynolix.s2;

import com.google.gson.annotations.SerializedName;

/**
 * <h1> Generic result. </h1>
 */
public class FinalResult
{
	
	/**
	 * One player's entry in the array sent with status FGR ("203") and posted as MSG_FINAL_RESULT.
	 */
	@SerializedName("game_status")
	public String gameStatus;
	
	@SerializedName("win_bonus")
	public int winBounas;
	
	@SerializedName("total_speed_bonus")
	public int speedScore;
	
	/**
	 * The int fields stay 0 when their key is absent, so 0 can mean missing as well as a real zero
	 * score.
	 */
	@SerializedName("total_game_point")
	public int totalScore;
	
	@SerializedName("completion_bonus")
	public int completionScore;
	
	@SerializedName("user_name")
	public String userName;
	
	/**
	 * total_time is an int here but a String in AnswerTimeResponse, so keep both types in step
	 * with what the server sends.
	 */
	@SerializedName("total_time")
	public int totalTime;
	
	@SerializedName("game_id")
	public int gameId;
	
	/**
	 * @return the completionScore
	 */
	public int getCompletionScore()
	{
		return completionScore;
	}
	
	/**
	 * @return the gameId
	 */
	public int getGameId()
	{
		return gameId;
	}
	
	/**
	 * @return the gameStatus
	 */
	public String getGameStatus()
	{
		return gameStatus;
	}
	
	/**
	 * @return the speedScore
	 */
	public int getSpeedScore()
	{
		return speedScore;
	}
	
	/**
	 * @return the totalScore
	 */
	public int getTotalScore()
	{
		return totalScore;
	}
	
	/**
	 * @return the totalTime
	 */
	public int getTotalTime()
	{
		return totalTime;
	}
	
	/**
	 * @return the userName
	 */
	public String getUserName()
	{
		return userName;
	}
	
	/**
	 * @return the winBounas
	 */
	public int getWinBounas()
	{
		return winBounas;
	}
	
	/**
	 * @param completionScore
	 *            the completionScore to set
	 */
	public void setCompletionScore(int completionScore)
	{
		this.completionScore = completionScore;
	}
	
	/**
	 * @param gameId
	 *            the gameId to set
	 */
	public void setGameId(int gameId)
	{
		this.gameId = gameId;
	}
	
	/**
	 * @param gameStatus
	 *            the gameStatus to set
	 */
	public void setGameStatus(String gameStatus)
	{
		this.gameStatus = gameStatus;
	}
	
	/**
	 * @param speedScore
	 *            the speedScore to set
	 */
	public void setSpeedScore(int speedScore)
	{
		this.speedScore = speedScore;
	}
	
	/**
	 * @param totalScore
	 *            the totalScore to set
	 */
	public void setTotalScore(int totalScore)
	{
		this.totalScore = totalScore;
	}
	
	/**
	 * @param totalTime
	 *            the totalTime to set
	 */
	public void setTotalTime(int totalTime)
	{
		this.totalTime = totalTime;
	}
	
	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	/**
	 * @param winBounas
	 *            the winBounas to set
	 */
	public void setWinBounas(int winBounas)
	{
		this.winBounas = winBounas;
	}
	
	@Override
	public String toString()
	{
		// toString leaves out gameId and starts with a leading space.
		return " Result [gameStatus=" + gameStatus + ", winBounas="
				+ winBounas + ", speedScore=" + speedScore
				+ ", totalScore=" + totalScore + ", completionScore="
				+ completionScore + ", userName=" + userName
				+ ", totalTime=" + totalTime + "]";
	}
}
