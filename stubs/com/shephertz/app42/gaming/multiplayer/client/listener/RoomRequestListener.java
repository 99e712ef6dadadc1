// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): RoomRequestListener, results of requests about one room (join, live info, properties, ...).
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

public interface RoomRequestListener {

    void onJoinRoomDone(RoomEvent event, String desc);

    void onLeaveRoomDone(RoomEvent event);

    void onGetLiveRoomInfoDone(LiveRoomInfoEvent event);

    void onSetCustomRoomDataDone(LiveRoomInfoEvent event);

    void onSubscribeRoomDone(RoomEvent event);

    void onUnSubscribeRoomDone(RoomEvent event);

    void onLockPropertiesDone(byte result);

    void onUnlockPropertiesDone(byte result);

    void onUpdatePropertyDone(LiveRoomInfoEvent event, String desc);
}
