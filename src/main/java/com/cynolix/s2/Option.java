/*
 * One choice of a question, mapped by Gson from the "Seq" and "Value" keys; Question holds these
 * choices in an array.
 */
package com.cynolix.s2;

import com.google.gson.annotations.SerializedName;

public class Option
{
	@SerializedName("Seq")
	public String seq;
	
	@SerializedName("Value")
	public String value;

	public String getSeq()
	{
		return seq;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public void setSeq(String seq)
	{
		this.seq = seq;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	@Override
	public String toString()
	{
		return "Option [seq=" + seq + ", value=" + value + "]";
	}
}
