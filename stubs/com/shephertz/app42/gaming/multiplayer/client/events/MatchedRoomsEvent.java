// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): MatchedRoomsEvent, the rooms found by a room search.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class MatchedRoomsEvent {

    private final RoomData[] roomsData;

    public MatchedRoomsEvent(RoomData[] roomsData) {
        this.roomsData = roomsData;
    }

    public RoomData[] getRoomsData() {
        return roomsData;
    }
}
