// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): LiveRoomInfoEvent, a room with its current properties.
package com.shephertz.app42.gaming.multiplayer.client.events;

import java.util.HashMap;

public class LiveRoomInfoEvent {

    private final RoomData data;
    private final HashMap<String, Object> properties;

    public LiveRoomInfoEvent(RoomData data, HashMap<String, Object> properties) {
        this.data = data;
        this.properties = properties;
    }

    public RoomData getData() {
        return data;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
