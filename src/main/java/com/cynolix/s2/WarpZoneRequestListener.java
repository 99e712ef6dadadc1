/*
 * Finds a live room on the AppWarp client whose level and subskill fit the user's goal, and joins
 * it, or sends message 1007 to the handler when none fits. onGetMatchedRoomsDone records how many
 * rooms matched, resets the reply counter and requests live info for each room. Each reply to
 * onGetLiveRoomInfoDone counts itself and may join the room. Once the last reply arrives and
 * nothing has been joined, 1007 is sent. onCreateRoomDone keeps the created room's id in a static
 * and joins that room, and updateRoomProperties later writes level, subskill and isVirtual "true"
 * to it. The client and room id are statics shared by every instance, so a constructor must run
 * before the static method. The remaining callbacks only log.
 */
package com.cynolix.s2;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.util.AppLog;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;
import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.Goal;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WarpZoneRequestListener implements ZoneRequestListener,
		RoomRequestListener {

	

	/**
	 * Shared by every instance and overwritten by each constructor, so the last listener built
	 * decides which client all of them use.
	 */
	public static WarpClient warpClient;

	/**
	 * Counts live-info replies in the current search. onGetMatchedRoomsDone resets it to 0 before
	 * sending its requests.
	 */
	public final transient AtomicInteger roomCounter = new AtomicInteger(0);

	/**
	 * Number of rooms the current search waits to hear from. The search is complete when
	 * roomCounter reaches this value.
	 */
	public final transient AtomicInteger totalRoomLength = new AtomicInteger();

	/**
	 * Once true, later replies neither join another room nor send 1007.
	 */
	public final transient AtomicBoolean roomMatched = new AtomicBoolean(false);

	/**
	 * Written by onCreateRoomDone and read by updateRoomProperties, so properties go to the room
	 * most recently created.
	 */
	public static transient String roomId;

	/**
	 * The activity's application must be a BuildEmployApplication, or the cast throws
	 * ClassCastException. The goal is read once here and used by every later match.
	 */
	public WarpZoneRequestListener(final Activity pActivity,
			final WarpClient warpClient, final Handler pHandler) {
		
		WarpZoneRequestListener.warpClient = warpClient;
		
		
		this.handler = pHandler;
		final BuildEmployApplication application = (BuildEmployApplication) pActivity
				.getApplication();
		this.goal = application.getGoal();
	}

	/**
	 * Receives message 1007 when a search ends without a joined room.
	 */
	public final transient Handler handler;

	/**
	 * Source of the level id and subskill that rooms are matched against.
	 */
	public final transient Goal goal;

	/**
	 * Reads "subskill" and "level" as Strings, so any other value type throws ClassCastException.
	 * Marking the room isVirtual "true" makes it fail the "false" test in onGetLiveRoomInfoDone.
	 */
	public static void updateRoomProperties(final HashMap<String, Object> roomDetail) {
		
		AppLog.logDebug("Velvavel", "updateRoomProperties start");
		final String subSkill = (String) roomDetail.get("subskill");
		final String level = (String) roomDetail.get("level");
		
		final HashMap<String, Object> properties = new HashMap<>();
		properties.put("level", level);
		properties.put("subskill", subSkill);
		properties.put("isVirtual", "true");
		
		warpClient.updateRoomProperties(roomId, properties, null);
		
		AppLog.logDebug("Velvavel", "updateRoomProperties stop");
	}

	/**
	 * With null room data it only logs. Otherwise it joins the new room right after storing its
	 * id.
	 */
	@Override
	public void onCreateRoomDone(final RoomEvent eventObj, String arg1) {
		
		try {
			if (eventObj.getData() == null) {
				AppLog.logNothing("Error while creating room");
			} else {
				// Stored before joining so updateRoomProperties can address this room.
				roomId = eventObj.getData().getId();
				warpClient.joinRoom(eventObj.getData().getId());
			}
		} catch (Exception objex) {
			AppLog.logException("Velvavel", objex);
		}
	}

	@Override
	public void onDeleteRoomDone(RoomEvent arg0, String arg1) {
		AppLog.logDebug("Velvavel", "onDeleteRoomDone");
	}

	@Override
	public void onGetAllRoomsDone(AllRoomsEvent arg0) {
		AppLog.logDebug("Velvavel", "onGetAllRoomsDone");
	}

	@Override
	public void onGetLiveRoomInfoDone(LiveRoomInfoEvent eventObj) {
		
		AppLog.logDebug("Velvavel", "onGetLiveRoomInfoDone");

		try {
			final HashMap<String, Object> properties = eventObj.getProperties();
			if (properties == null) {
				// A room without properties counts as answered and unmatched.
				if ((this.roomCounter.incrementAndGet() == this.totalRoomLength.get())
						&& !this.roomMatched.get()) {
					this.handler.sendEmptyMessage(1007);
				}
			} else {
				final String subSkill = (String) properties.get("subskill");
				// Default for a level that is not a String. For example, an Integer 3 throws
				// ClassCastException here, the catch keeps "1", and the room is judged as level 1.
				// An absent level instead yields null and falls to MIN_VALUE below.
				String level = "1";

				try {
					level = (String) properties.get("level");
				} catch (Exception ex) {
				}
				final String isVirtualUser = (String) properties
						.get("isVirtual");

				// A non-numeric goal level throws to the outer catch. That reply is then logged
				// but never counted.
				final int tempLevel = Integer.parseInt(this.goal.getcLevelId());
				

				int roomLevel = Integer.MIN_VALUE;
				try {
					roomLevel = Integer.parseInt(level);
				} catch (NumberFormatException ex) {
					// A missing or non-numeric level never matches.
				}


				// Accepts rooms within five levels of the goal, inclusive. For a goal level of 10,
				// rooms at levels 5 to 15 match, and rooms at 4 or 16 do not. isVirtual must be
				// "false" in any case, and the subskill must equal the goal's.
				if ((roomLevel >= (tempLevel - 5))
						&& (roomLevel <= (tempLevel + 5))
						&& "false".equalsIgnoreCase(isVirtualUser)
						&& (this.goal.getSubSkill().equals(subSkill))
						&& !this.roomMatched.get()) {

					AppLog.logDebug("Velvavel", "Matching Room and join");
					// Set before joining so replies arriving afterwards skip the join.
					this.roomMatched.set(true);

					warpClient.joinRoom(eventObj.getData().getId());
				}

				
				// Every reply with properties is counted, matched or not.
				this.roomCounter.getAndIncrement();
				// For example, with 3 matched rooms and none fitting, the third reply brings the
				// counter to 3 and sends 1007 once.
				if (!this.roomMatched.get()
						&& (this.roomCounter.get() == this.totalRoomLength.get())) {
					this.handler.sendEmptyMessage(1007);
				}
			}
		} catch (Exception ex) {
			AppLog.logException("Velvavel", ex);
		}
	}

	@Override
	public void onGetLiveUserInfoDone(LiveUserInfoEvent arg0) {
		AppLog.logDebug("Velvavel", "onGetLiveUserInfoDone");
	}

	/**
	 * A null event is ignored and sends no message.
	 */
	@Override
	public void onGetMatchedRoomsDone(MatchedRoomsEvent matchedRoomsEvent) {
		
		AppLog.logDebug("Velvavel", "onGetMatchedRoomsDone");
		if (matchedRoomsEvent != null) {
			try {

				AppLog.logDebug("Velvavel", "Matching Room in onGetMatchedRoomsDone");
				final RoomData[] roomsData = matchedRoomsEvent.getRoomsData();
				if (roomsData == null) {
					Log.i("BuildEmploy",
							"onGetMatchedRoomsDone : No Matching room found");
					// With no room array, 1007 is sent at once, because no replies will come.
					this.handler.sendEmptyMessage(1007);
				} else {
					// Set before any request goes out, so each reply compares against the full
					// count.
					this.totalRoomLength.set(roomsData.length);
					if (this.totalRoomLength.get() > 0) {
						this.roomCounter.set(0);
						for (int counter = 0; counter < this.totalRoomLength
								.get(); counter++) {
							final RoomData eventObj = matchedRoomsEvent
									.getRoomsData()[counter];
							// Each request is answered through onGetLiveRoomInfoDone, which does
							// the matching.
							warpClient.getLiveRoomInfo(eventObj.getId());
						}
					} else {
						Log.i("BuildEmploy",
								"onGetMatchedRoomsDone : No Matching room found");
						this.handler.sendEmptyMessage(1007);
					}
				}

			} catch (Exception ex) {
				AppLog.logException("Velvavel", ex);
			}
		}
	}

	@Override
	public void onGetOnlineUsersDone(AllUsersEvent arg0) {
		AppLog.logDebug("Velvavel", "onGetOnlineUsersDone");
	}

	@Override
	public void onJoinRoomDone(RoomEvent arg0, String arg1) {
		AppLog.logDebug("Velvavel", "onJoinRoomDone");
	}

	@Override
	public void onLeaveRoomDone(RoomEvent arg0) {
		AppLog.logDebug("Velvavel", "onLeaveRoomDone");
	}

	@Override
	public void onLockPropertiesDone(byte arg0) {
		AppLog.logDebug("Velvavel", "onLockPropertiesDone");
	}

	@Override
	public void onRPCDone(byte arg0, String arg1, Object arg2) {
		AppLog.logDebug("Velvavel", "onRPCDone");
	}

	@Override
	public void onSetCustomRoomDataDone(LiveRoomInfoEvent arg0) {
		AppLog.logDebug("Velvavel", "onSetCustomRoomDataDone");
	}

	@Override
	public void onSetCustomUserDataDone(LiveUserInfoEvent arg0) {
		AppLog.logDebug("Velvavel", "onSetCustomUserDataDone");
	}

	@Override
	public void onSubscribeRoomDone(RoomEvent arg0) {
		AppLog.logDebug("Velvavel", "onSubscribeRoomDone");
	}

	@Override
	public void onUnSubscribeRoomDone(RoomEvent arg0) {
		AppLog.logDebug("Velvavel", "onUnSubscribeRoomDone");
	}

	@Override
	public void onUnlockPropertiesDone(byte arg0) {
		AppLog.logDebug("Velvavel", "onUnlockPropertiesDone");
	}

	@Override
	public void onUpdatePropertyDone(LiveRoomInfoEvent arg0, String arg1) {
		AppLog.logDebug("Velvavel", "onUpdatePropertyDone");
	}

}
