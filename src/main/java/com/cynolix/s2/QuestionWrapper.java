/*
 * Gson-mapped middle layer of a question payload, between ApiQuestion and Question. It carries the
 * server id under "id", the position under "que_no" and the nested question object under
 * "Question".
 */
package com.cynolix.s2;

import com.google.gson.annotations.SerializedName;

public class QuestionWrapper
{
	@SerializedName("id")
	public String		questionId;
	
	/**
	 * Declared as a String, so Gson stores the value as text and nothing here treats it as a
	 * number.
	 */
	@SerializedName("que_no")
	public String		questionNumber;
	
	/**
	 * Same "Question" key that Question uses for its text, but at this level it holds the nested
	 * object.
	 */
	@SerializedName("Question")
	public Question	question;
	
	/**
	 * @return question
	 */
	public Question getQuestion()
	{
		return question;
	}
	
	/**
	 * @return questionId
	 */
	public String getQuestionId()
	{
		return questionId;
	}
	
	/**
	 * @return questionNumber
	 */
	public String getQuestionNumber()
	{
		return questionNumber;
	}
	
	/**
	 * @param question
	 *            セットする question
	 */
	public void setQuestion(Question question)
	{
		this.question = question;
	}
	
	/**
	 * @param questionId
	 *            セットする questionId
	 */
	public void setQuestionId(String questionId)
	{
		this.questionId = questionId;
	}
	
	/**
	 * @param questionNumber
	 *            セットする questionNumber
	 */
	public void setQuestionNumber(String questionNumber)
	{
		this.questionNumber = questionNumber;
	}
	
	/*
	 * (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "QuestionWrapper [questionId=" + questionId
				+ ", questionNumber=" + questionNumber
				+ ", question=" + question + "]";
	}
}
