// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): RoomEvent, the room a create or join request was about (null when it failed).
package com.shephertz.app42.gaming.multiplayer.client.events;

public class RoomEvent {

    private final RoomData data;

    public RoomEvent(RoomData data) {
        this.data = data;
    }

    public RoomData getData() {
        return data;
    }
}
