/*
 * Question text and its array of choices, mapped by Gson from the "Question" and "Options" keys
 * inside QuestionWrapper.
 */
package com.cynolix.s2;

import com.google.gson.annotations.SerializedName;

public class Question
{
	@SerializedName("Question")
	public String		questionString;
	
	@SerializedName("Options")
	public Option[]	options;

	public String getQuestionString()
	{
		return questionString;
	}
	
	public void setQuestionString(String questionString)
	{
		this.questionString = questionString;
	}
}
