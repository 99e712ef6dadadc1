// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): ZoneRequestListener, results of zone-wide requests (room creation, room search, ...).
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

public interface ZoneRequestListener {

    void onCreateRoomDone(RoomEvent event, String desc);

    void onDeleteRoomDone(RoomEvent event, String desc);

    void onGetAllRoomsDone(AllRoomsEvent event);

    void onGetOnlineUsersDone(AllUsersEvent event);

    void onGetLiveUserInfoDone(LiveUserInfoEvent event);

    void onSetCustomUserDataDone(LiveUserInfoEvent event);

    void onGetMatchedRoomsDone(MatchedRoomsEvent event);

    void onRPCDone(byte result, String function, Object returnValue);
}
