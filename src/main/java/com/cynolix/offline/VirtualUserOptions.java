/*
 * Picks a wrong choice for a virtual player by moving one place from the correct choice.
 */
package com.cynolix.offline;

public final  class VirtualUserOptions {

	public  static final String OPTION_1 = "choice_1";
	public  static final String OPTION_2 = "choice_2";
	public  static final String OPTION_3 = "choice_3";
	public  static final String OPTION_4 = "choice_4";

	
	/**
	 * choice_2 gives choice_3 and choice_4 wraps to choice_1. Any other string gives choice_1, and
	 * null throws NullPointerException from the string switch.
	 */
	public static String getWrongAnswerForVirtualPlayer(String  currentAnswer) {
		String wrongAnswer = null ;
		switch (currentAnswer) {
		case OPTION_1:
			wrongAnswer = OPTION_2 ;
			break;
		case OPTION_2:
			wrongAnswer = OPTION_3 ;
			break;
		case OPTION_3:
			wrongAnswer = OPTION_4 ;
			break;
		case OPTION_4:
			wrongAnswer = OPTION_1;
			break;

		default:
			wrongAnswer = OPTION_1;
			break;
		}
		
		return wrongAnswer ;
		
	}
}
