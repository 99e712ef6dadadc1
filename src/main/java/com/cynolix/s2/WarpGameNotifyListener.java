/*
 * Game-phase listener for the App42 multiplayer client that turns peer updates into typed Handler
 * messages and watches for silence. Each update is decoded as UTF-8 text. It is either the
 * no-question message or a JSON object whose "status" selects a question, answer-results or
 * final-results payload, which is parsed with JsonMapper. A CountDownTimer starts in the
 * constructor and is cancelled when one of those messages arrives; if it runs out first it posts
 * MSG_S2_DISCONNECT. Part way through, it posts MSG_NO_INTERNET if the device is offline. Call
 * startTimer to arm a fresh wait after a message has cancelled the previous one.
 */
package com.cynolix.s2;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import app.base.BaseActivity;
import app.util.AppLog;
import app.util.JsonMapper;

import com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LobbyData;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <h1>NotifyListener for multi player game.
 */

public class WarpGameNotifyListener implements NotifyListener
{
	/**
	 * Current countdown: it is replaced by each startTimer call and cancelled by stopTimer and by
	 * every forwarded question, answer, final-result or no-question message.
	 */
	public transient BENotifyTimer	bENotifyTimer;
	/**
	 * Tick period in milliseconds; one tick per second matches the whole-second arithmetic in
	 * onTick.
	 */
	public static transient long	interval			= 1000;
	public final transient Handler	handler;
	/**
	 * Static, so all instances share it: the latest constructor or startTimer call sets the total
	 * wait that every timer's onTick measures against.
	 */
	public static transient long	s2NotifyIntervel	;
	/**
	 * Seconds after the countdown starts at which onTick checks connectivity; also static and
	 * shared.
	 */
	public static transient int	netCheck;
	/**
	 * Passed to BaseActivity.isNetworkConnected during the connectivity check.
	 */
	public transient Activity		context;
	
	public WarpGameNotifyListener(
			Handler handler,
			Activity activity,
			long s2NotifyIntervel,
			int netCheck)
	{
		this.handler = handler;
		context = activity;
		WarpGameNotifyListener.s2NotifyIntervel = s2NotifyIntervel;
		WarpGameNotifyListener.netCheck = netCheck;
		
		bENotifyTimer = new BENotifyTimer(s2NotifyIntervel, interval);
		
		// The countdown begins as soon as the listener is built, so the wait covers the time until
		// the first notification.
		bENotifyTimer.start();
	}
	
	/**
	 * Inner class, so it reads the outer handler and context and the static settings directly.
	 */
	public class BENotifyTimer extends CountDownTimer
	{
		public BENotifyTimer(
				long millisInFuture,
				long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish()
		{
			AppLog.logDebug(
					"Quizora",
					"BENotifyTimer Finish start");
			try
			{
				// Reached only if the countdown was not cancelled, that is, none of the forwarded
				// messages arrived within s2NotifyIntervel milliseconds.
				Message message = handler
						.obtainMessage(WarpCallbackMessageCode.MSG_S2_DISCONNECT);
				handler.sendMessage(message);
				
			}
			catch (Exception e)
			{
				AppLog.logException(
						"Quizora",
						e);
			}
			AppLog.logDebug(
					"Quizora",
					"BENotifyTimer Finish stop");
		}
		
		@Override
		public void onTick(long millisUntilFinished)
		{
			try
			{
				// Truncates to whole seconds remaining; for example, 24980 ms gives 24.
				int timeTemp = (int) (millisUntilFinished / 1000);
				
				// Check the network once, netCheck seconds after the timer started
				if (((int) (s2NotifyIntervel / 1000)) - timeTemp == netCheck)
				{
					// With s2NotifyIntervel 30000 and netCheck 5, the test passes when timeTemp is
					// 25 (30 - 25 = 5), about five seconds in; a message is sent only if the check
					// reports no connection.
					if (!BaseActivity.isNetworkConnected(context))
					{
						Message message = handler
								.obtainMessage(WarpCallbackMessageCode.MSG_NO_INTERNET);
						handler.sendMessage(message);
					}
				}
			}
			catch (Exception e)
			{
				AppLog.logException(
						"Quizora",
						e);
			}
		}
	}
	
	/**
	 * This and the other non-update callbacks only log an empty debug line; chat, room, lobby and
	 * game events do not touch the timer or the Handler.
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
			// Peer updates arrive as bytes, and the string checks below need decoded text.
			String response = new String(arg0.getUpdate(), "UTF-8");
			// Drops the first and last character so that a quoted string can be compared as bare
			// text; a response shorter than two characters makes substring throw, and the catch
			// logs it.
			String msg = response.substring(
					1,
					response.length() - 1);
			
			if (WarpResponseCode.NO_QUESTION_MSG.equalsIgnoreCase(msg))
			{
				AppLog.logDebug(
						"Quizora",
						"Response: "
								+ response);
				Message message = handler
						.obtainMessage(WarpCallbackMessageCode.MSG_NO_QUESTION);
				// Cancelling before sending stops onFinish from also posting a disconnect for the
				// same wait.
				bENotifyTimer.cancel();
				handler.sendMessage(message);
			}
			else if ("Start Game".equalsIgnoreCase(msg))
			{
				// Nothing to do for the start notification
			}
			else if (response.contains("status"))
			{
				AppLog.logDebug(
						"Quizora",
						"Response: "
								+ response);
				// Any text containing "status" is parsed as a JSON object; invalid JSON or a
				// missing key throws, and the exception is logged with nothing posted.
				JSONObject jsonObject = new JSONObject(response);
				// A status other than QUE, ANS or FGR matches no case, so nothing is posted and
				// the timer keeps running.
				switch (jsonObject.getString("status"))
				{
					case WarpResponseCode.QUE:
						AppLog.logDebug(
								"Quizora",
								"Question");
						// The "data" value is read as a string and mapped by JsonMapper into the
						// ApiQuestion tree, which becomes the message payload.
						ApiQuestion question = JsonMapper.fromJson(
								jsonObject.getString("data"),
								ApiQuestion.class);
						Message message = handler
								.obtainMessage(WarpCallbackMessageCode.MSG_QUE_REC);
						message.obj = question;
						bENotifyTimer.cancel();
						handler.sendMessage(message);
						break;
					
					case WarpResponseCode.ANS:
						AppLog.logDebug(
								"Quizora",
								"Answer");
						// Answer results are parsed as an array of AnswerTimeResponse.
						AnswerTimeResponse[] answerTimeResponseArray = JsonMapper.fromJson(
								jsonObject.getString("data"),
								AnswerTimeResponse[].class);
						// Reuses the message variable declared in the QUE case: its scope is the
						// whole switch block, so later cases assign it instead of declaring it.
						message = handler
								.obtainMessage(WarpCallbackMessageCode.MSG_ANS_REC);
						message.obj = answerTimeResponseArray;
						bENotifyTimer.cancel();
						handler.sendMessage(message);
						break;
					case WarpResponseCode.FGR:
						AppLog.logDebug(
								"Quizora",
								"Final game result");
						// Final results are also an array and are handed on as FinalResult[].
						FinalResult[] results = JsonMapper.fromJson(
								jsonObject.getString("data"),
								FinalResult[].class);
						message = handler
								.obtainMessage(WarpCallbackMessageCode.MSG_FINAL_RESULT);
						message.obj = results;
						bENotifyTimer.cancel();
						handler.sendMessage(message);
						break;
				
				}
				
			}
		}
		
		catch (Exception e)
		{
			// Every failure in this method ends here, so a bad update is logged and dropped
			// without a Handler message.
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
	
	/**
	 * Overwrites the shared static settings, then builds and starts a new countdown in
	 * bENotifyTimer with the same arithmetic as the constructor.
	 */
	public void startTimer(
			long s2NotifyIntervel,
			int netCheck)
	{
		WarpGameNotifyListener.netCheck = netCheck;
		WarpGameNotifyListener.s2NotifyIntervel = s2NotifyIntervel;
		
		bENotifyTimer = new BENotifyTimer(s2NotifyIntervel, interval);
		
		bENotifyTimer.start();
	}
	
	public void stopTimer()
	{
		// Cancels only the countdown currently held in the field; no message is posted.
		bENotifyTimer.cancel();
	}
	
}
