/*
 * Top-level Gson target for the "data" text of a question notification. It holds the question
 * under "Questions" and its answer under "Answers". WarpGameNotifyListener parses into this class
 * and hands the object to the Handler as the message payload.
 */
package com.cynolix.s2;

import com.google.gson.annotations.SerializedName;

public class ApiQuestion
{
	/**
	 * The key is plural, but it maps to one wrapper object rather than an array.
	 */
	@SerializedName("Questions")
	public QuestionWrapper questionWrapper;
	
	@SerializedName("Answers")
	public Answer			answer;
	
	/**
	 * @return answer
	 */
	public Answer getAnswer()
	{
		return answer;
	}
	
	/**
	 * @return questionWrapper
	 */
	public QuestionWrapper getQuestionWrapper()
	{
		return questionWrapper;
	}
	
	/**
	 * @param answer
	 *            セットする answer
	 */
	public void setAnswer(Answer answer)
	{
		this.answer = answer;
	}
	
	/**
	 * @param questionWrapper
	 *            セットする questionWrapper
	 */
	public void setQuestionWrapper(QuestionWrapper questionWrapper)
	{
		this.questionWrapper = questionWrapper;
	}
	
	/*
	 * (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "ApiQuestion [questionWrapper=" + questionWrapper
				+ ", answer=" + answer + "]";
	}
}
