/*
 * Gson-mapped record that pairs a question id with its answer text, read from the "QuestionId" and
 * "Answers" JSON keys, and nested inside ApiQuestion.
 */
package com.cynolix.s2;

import com.google.gson.annotations.SerializedName;

public class Answer
{
	@SerializedName("QuestionId")
	public String questionId;
	
	@SerializedName("Answers")
	public String answers;
	
	public String getAnswer()
	{
		return answers;
	}
	
	public String getQuestionId()
	{
		return questionId;
	}
	
	public void setAnswer(String answer)
	{
		this.answers = answer;
	}
	
	public void setQuestionId(String questionId)
	{
		this.questionId = questionId;
	}
	
	@Override
	public String toString()
	{
		return "Answer [questionId=" + questionId + ", answer=" + answers
				+ "]";
	}
}
