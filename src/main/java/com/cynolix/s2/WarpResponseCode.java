/*
 * Constants for the peer-update protocol: numeric packet types, the exact message texts the notify
 * listeners match, and the "201", "202" and "203" status strings that WarpGameNotifyListener
 * switches on to tell questions, answer results and final results apart.
 */
package com.cynolix.s2;

/**
 * <h1> s2 respone code. </h1>
 */
 
public class WarpResponseCode 
{
	public static final byte ABANDONED = 7;
	public static final byte STARTQUIZ = 1;
	public static final int QUESTIONPACKET = 0;
	public static final byte ANSWERPACKET = 2;
	public static final byte FINALRESULT = 4;
	public static final int USERNAME = 5;
	public static final byte NOQUESTION = 11;
	public static final int ANSWERUPDATE = 8;
	public static final int TIMEDIFF = 12;
	public static final String DIFF_DATE = "App and Server time out of sync. Please set correct time from settings";
	public static final String NO_QUESTION_MSG = "No Questions Are Avalible Please Try Again";
	/**
	 * These must stay compile-time constants, because they are used as case labels in a switch on
	 * a string.
	 */
	public static final String QUE = "201";
	public static final String ANS = "202";
	public static final String FGR = "203";
	public static final String ABANDONED_CODE = "ABANDONED";
}
