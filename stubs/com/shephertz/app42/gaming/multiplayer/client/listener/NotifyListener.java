// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): NotifyListener, what happens in the rooms the client is in.
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LobbyData;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;

import java.util.HashMap;

public interface NotifyListener {

    void onChatReceived(ChatEvent event);

    void onGameStarted(String sender, String roomId, String nextTurn);

    void onGameStopped(String sender, String roomId);

    void onMoveCompleted(MoveEvent event);

    void onPrivateChatReceived(String sender, String message);

    void onRoomCreated(RoomData event);

    void onRoomDestroyed(RoomData event);

    void onUpdatePeersReceived(UpdateEvent event);

    void onUserChangeRoomProperty(RoomData room, String userName, HashMap<String, Object> properties,
            HashMap<String, String> lockedProperties);

    void onUserJoinedLobby(LobbyData lobby, String userName);

    void onUserJoinedRoom(RoomData room, String userName);

    void onUserLeftLobby(LobbyData lobby, String userName);

    void onUserLeftRoom(RoomData room, String userName);

    void onUserPaused(String locId, boolean isLobby, String userName);

    void onUserResumed(String locId, boolean isLobby, String userName);
}
