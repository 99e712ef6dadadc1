/*
 * Forwards each peer update to a Handler as either a clock-sync error or an array of names.
 * onUpdatePeersReceived decodes the update as UTF-8, strips the first and last character, and
 * tests the rest against DIFF_DATE. On a match it posts the decoded JSON string with MSG_TIMEDIFF;
 * anything else is parsed as a JSON string array and posted with MSG_OPP_REC. Every other callback
 * only logs, and there is no timer here.
 */
package com.cynolix.s2;

import android.os.Handler;
import android.os.Message;

import app.util.AppLog;
import app.util.JsonMapper;

import com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LobbyData;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;

import java.util.HashMap;

/**
 * <h1> NotifyListener that reports opponent names and time sync errors. </h1>
 */

public class WarpNotifyListener implements NotifyListener
{
	/**
	 * Receives every message this listener posts; the listener holds no other state.
	 */
	public final transient Handler	handler;
	
	public WarpNotifyListener(Handler handler)
	{
		this.handler = handler;
	}
	
	/**
	 * Like the other non-update callbacks, this only logs an empty debug line.
	 */
	@Override
	public void onChatReceived(ChatEvent arg0)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onGameStarted(String arg0, String arg1, String arg2)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onGameStopped(String arg0, String arg1)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onMoveCompleted(MoveEvent arg0)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onPrivateChatReceived(String arg0, String arg1)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onRoomCreated(RoomData arg0)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onRoomDestroyed(RoomData arg0)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onUpdatePeersReceived(UpdateEvent arg0)
	{
		AppLog.logDebug(
				"Quizora",
				"onUpdatePeersReceived");
		try
		{
			String response = new String(arg0.getUpdate(), "UTF-8");
			// Tests whether the stripped text occurs inside DIFF_DATE, so the exact sync message
			// matches. A response shorter than two characters makes substring throw, and it is
			// only logged.
			if (WarpResponseCode.DIFF_DATE.contains(response.substring(
					1,
					response.length() - 1)))
			{
				AppLog.logDebug(
						"Quizora",
						"Response: "
								+ response);
				// Decodes the whole response as a JSON string literal, so the payload is the text
				// without its surrounding quotes.
				String usernames = JsonMapper.fromJson(
						response,
						String.class);
				Message message = handler
						.obtainMessage(WarpCallbackMessageCode.MSG_TIMEDIFF);
				message.obj = usernames;
				handler.sendMessage(message);
			}
			else
			{
				AppLog.logDebug(
						"Quizora",
						"Response: "
								+ response);
				// Any update that is not the sync message is read as a JSON array of strings; if
				// JsonMapper throws, the catch below logs it and no MSG_OPP_REC is posted.
				String usernames[] = JsonMapper.fromJson(
						response,
						String[].class);
				Message message = handler
						.obtainMessage(WarpCallbackMessageCode.MSG_OPP_REC);
				message.obj = usernames;
				handler.sendMessage(message);
			}
		}
		catch (Exception e)
		{
			AppLog.logException(
					"Quizora",
					e);
		}
	}
	
	@Override
	public void onUserChangeRoomProperty(
			RoomData arg0,
			String arg1,
			HashMap<String, Object> arg2,
			HashMap<String, String> arg3)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onUserJoinedLobby(LobbyData arg0, String arg1)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onUserJoinedRoom(RoomData arg0, String arg1)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onUserLeftLobby(LobbyData arg0, String arg1)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onUserLeftRoom(RoomData arg0, String arg1)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onUserPaused(String arg0, boolean arg1, String arg2)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
	
	@Override
	public void onUserResumed(String arg0, boolean arg1, String arg2)
	{
		AppLog.logDebug(
				"Quizora",
				"");
	}
}
