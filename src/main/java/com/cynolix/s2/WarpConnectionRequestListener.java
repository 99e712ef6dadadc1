/*
 * Turns App42 multiplayer connect callbacks into Handler messages, so the caller reacts on the
 * Handler's own thread. onConnectDone maps each result code from 0 to 9 to one
 * WarpCallbackMessageCode and sends any other value as ERROR. Disconnect and UDP-init callbacks
 * are only logged.
 */
package com.cynolix.s2;

import android.os.Handler;

import app.util.AppLog;

import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;

public class WarpConnectionRequestListener implements ConnectionRequestListener
{
	/**
	 * Receives every connect outcome as an empty message; the code in what is the only information
	 * passed.
	 */
	public final transient Handler	handler;
	
	public WarpConnectionRequestListener(Handler handler)
	{
		this.handler = handler;
	}
	
	// Maps the connect result code (0..9) to the handler message code
	@Override
	public void onConnectDone(ConnectEvent event, final String arg1)
	{
		// Each branch reads event.getResult() again; for example, a result of 5 posts
		// CONNECTION_ERROR (1014).
		if (event.getResult() == 0)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.CONNECTION_DONE);
		}
		else if (event.getResult() == 1)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.AUTH_ERROR);
		}
		else if (event.getResult() == 2)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.RES_NOT_FOUND);
		}
		else if (event.getResult() == 3)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.RESOURCE_MOVED);
		}
		else if (event.getResult() == 4)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.BAD_REQUEST);
		}
		else if (event.getResult() == 5)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.CONNECTION_ERROR);
		}
		else if (event.getResult() == 6)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.UNKNOWN_ERROR);
		}
		else if (event.getResult() == 7)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.RESULT_SIZE_ERROR);
		}
		else if (event.getResult() == 8)
		{
			// Results 8 and 9 get their own codes, so a recovered or recoverable session is never
			// reported as CONNECTION_DONE.
			handler.sendEmptyMessage(WarpCallbackMessageCode.SUCCESS_RECOVERED);
		}
		else if (event.getResult() == 9)
		{
			handler.sendEmptyMessage(WarpCallbackMessageCode.C_E_RECOVERABLE);
		}
		else
		{
			// Any other value, such as 12, posts ERROR (1005).
			handler.sendEmptyMessage(WarpCallbackMessageCode.ERROR);
		}
	}
	
	@Override
	public void onDisconnectDone(ConnectEvent arg0)
	{
		// Only logged: no message is posted, so the Handler learns of nothing from this callback.
		AppLog.logDebug(
				"Quizora",
				"onDisconnectDone");
	}
	
	@Override
	public void onInitUDPDone(byte arg0)
	{
		AppLog.logDebug(
				"Quizora",
				"onInitUDPDone");
	}
}
