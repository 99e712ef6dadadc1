/*
 * Receives the App42 client's confirmation for each sent update and only logs it, so send results
 * never reach a Handler or change any state.
 */
package com.cynolix.s2;

import app.util.AppLog;

import com.shephertz.app42.gaming.multiplayer.client.listener.UpdateRequestListener;

/**
 * <h1> No functionality beyond logging.</h1>
 */

public class WarpUpdateRequestListener implements UpdateRequestListener
{
	public WarpUpdateRequestListener()
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onSendUpdateDone(byte arg0)
	{
		AppLog.logDebug(
				"Quizora",
				"onSendUpdateDone");
	}
}
