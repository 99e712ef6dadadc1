// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): WarpClient, a
// plain in-process game server. No network: rooms live in a static map shared by the process, and every result
// reaches the listeners later on the main looper, as a server reply would. Result codes: 0 success, 4 bad request,
// 5 connection error, 8 recovered. With no second player in a room, nobody receives updates, so the app's own
// fallback (the bot opponent) takes over when its search timer runs out. A full room gets the game server's
// notice of its players; newClient() gives a second player (a test's), and no game server sends questions.
package com.shephertz.app42.gaming.multiplayer.client;

import android.os.Handler;
import android.os.Looper;

import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.UpdateRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WarpClient {

    private static final byte SUCCESS = 0;
    private static final byte BAD_REQUEST = 4;
    private static final byte CONNECTION_ERROR = 5;
    private static final byte SUCCESS_RECOVERED = 8;

    /** Every room of the process by id, whichever client made it. */
    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static int lastRoomId;
    private static WarpClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionRequestListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<ZoneRequestListener> zoneListeners = new CopyOnWriteArrayList<>();
    private final List<RoomRequestListener> roomListeners = new CopyOnWriteArrayList<>();
    private final List<NotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private final List<UpdateRequestListener> updateListeners = new CopyOnWriteArrayList<>();
    private String userName;
    private boolean connected;
    private Room joinedRoom;

    private static class Room {
        final RoomData data;
        final int maxUsers;
        final HashMap<String, Object> properties = new HashMap<>();
        final List<WarpClient> members = new ArrayList<>();

        Room(RoomData data, int maxUsers) {
            this.data = data;
            this.maxUsers = maxUsers;
        }
    }

    private WarpClient() {
    }

    /** The key and host are not used: nothing leaves the process. */
    public static byte initialize(String apiKey, String host) {
        synchronized (rooms) {
            if (instance == null) {
                instance = new WarpClient();
            }
        }
        return SUCCESS;
    }

    /** Another player's client in the same process (a second device), as a test puts one in a room. */
    public static WarpClient newClient() {
        return new WarpClient();
    }

    public static WarpClient getInstance() throws Exception {
        if (instance == null) {
            throw new Exception("WarpClient not initialized");
        }
        return instance;
    }

    /** An in-process connection never drops, so there is nothing to allow for. */
    public static void setRecoveryAllowance(int seconds) {
    }

    public void addConnectionRequestListener(ConnectionRequestListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionRequestListener(ConnectionRequestListener listener) {
        connectionListeners.remove(listener);
    }

    public void addZoneRequestListener(ZoneRequestListener listener) {
        zoneListeners.add(listener);
    }

    public void removeZoneRequestListener(ZoneRequestListener listener) {
        zoneListeners.remove(listener);
    }

    public void addRoomRequestListener(RoomRequestListener listener) {
        roomListeners.add(listener);
    }

    public void removeRoomRequestListener(RoomRequestListener listener) {
        roomListeners.remove(listener);
    }

    public void addNotificationListener(NotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void removeNotificationListener(NotifyListener listener) {
        notifyListeners.remove(listener);
    }

    public void addUpdateRequestListener(UpdateRequestListener listener) {
        updateListeners.add(listener);
    }

    public void removeUpdateRequestListener(UpdateRequestListener listener) {
        updateListeners.remove(listener);
    }

    public void connectWithUserName(String name, final String authData) {
        final byte result;
        synchronized (rooms) {
            if (name == null || name.length() == 0) {
                result = BAD_REQUEST;
            } else {
                userName = name;
                connected = true;
                result = SUCCESS;
            }
        }
        mainHandler.post(() -> {
            for (ConnectionRequestListener l : connectionListeners) {
                l.onConnectDone(new ConnectEvent(result), authData);
            }
        });
    }

    /** Succeeds when this client had connected and not disconnected since. */
    public void RecoverConnection() {
        final byte result;
        synchronized (rooms) {
            connected = userName != null;
            result = connected ? SUCCESS_RECOVERED : CONNECTION_ERROR;
        }
        mainHandler.post(() -> {
            for (ConnectionRequestListener l : connectionListeners) {
                l.onConnectDone(new ConnectEvent(result), null);
            }
        });
    }

    /** Leaves the joined room (an emptied room is removed) and ends the session. */
    public void disconnect() {
        synchronized (rooms) {
            leaveRoom();
            connected = false;
            userName = null;
        }
        mainHandler.post(() -> {
            for (ConnectionRequestListener l : connectionListeners) {
                l.onDisconnectDone(new ConnectEvent(SUCCESS));
            }
        });
    }

    public void createRoom(String name, String owner, int maxUsers, HashMap<String, Object> properties) {
        RoomData data = null;
        synchronized (rooms) {
            if (connected) {
                Room room = new Room(new RoomData(String.valueOf(++lastRoomId)), maxUsers);
                if (properties != null) {
                    room.properties.putAll(properties);
                }
                rooms.put(room.data.getId(), room);
                data = room.data;
            }
        }
        final RoomEvent event = new RoomEvent(data);
        mainHandler.post(() -> {
            for (ZoneRequestListener l : zoneListeners) {
                l.onCreateRoomDone(event, "");
            }
        });
    }

    /** Joins a room that exists and has space; the other members hear of it. */
    public void joinRoom(String roomId) {
        RoomData data = null;
        synchronized (rooms) {
            final Room room = rooms.get(roomId);
            if (connected && room != null && (room.members.contains(this) || room.members.size() < room.maxUsers)) {
                if (joinedRoom != room) {
                    leaveRoom();
                    room.members.add(this);
                    joinedRoom = room;
                    final String name = userName;
                    for (final WarpClient other : room.members) {
                        if (other != this) {
                            other.mainHandler.post(() -> {
                                for (NotifyListener l : other.notifyListeners) {
                                    l.onUserJoinedRoom(room.data, name);
                                }
                            });
                        }
                    }
                    if (room.members.size() == room.maxUsers) {
                        announcePlayers(room);
                    }
                }
                data = room.data;
            }
        }
        final RoomEvent event = new RoomEvent(data);
        mainHandler.post(() -> {
            for (RoomRequestListener l : roomListeners) {
                l.onJoinRoomDone(event, "");
            }
        });
    }

    /** Rooms whose number of members lies between min and max, both included. */
    public void getRoomInRange(int minUsers, int maxUsers) {
        RoomData[] found = null;
        synchronized (rooms) {
            if (connected) {
                List<RoomData> list = new ArrayList<>();
                for (Room room : rooms.values()) {
                    if (room.members.size() >= minUsers && room.members.size() <= maxUsers) {
                        list.add(room.data);
                    }
                }
                found = list.toArray(new RoomData[0]);
            }
        }
        final MatchedRoomsEvent event = new MatchedRoomsEvent(found);
        mainHandler.post(() -> {
            for (ZoneRequestListener l : zoneListeners) {
                l.onGetMatchedRoomsDone(event);
            }
        });
    }

    public void getLiveRoomInfo(String roomId) {
        final LiveRoomInfoEvent event;
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            event = connected && room != null
                    ? new LiveRoomInfoEvent(room.data, new HashMap<>(room.properties))
                    : new LiveRoomInfoEvent(null, null);
        }
        mainHandler.post(() -> {
            for (RoomRequestListener l : roomListeners) {
                l.onGetLiveRoomInfoDone(event);
            }
        });
    }

    /** Adds or replaces the given properties and drops the keys in remove (may be null). */
    public void updateRoomProperties(String roomId, HashMap<String, Object> properties, String[] remove) {
        final LiveRoomInfoEvent event;
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (connected && room != null) {
                if (properties != null) {
                    room.properties.putAll(properties);
                }
                if (remove != null) {
                    for (String key : remove) {
                        room.properties.remove(key);
                    }
                }
                event = new LiveRoomInfoEvent(room.data, new HashMap<>(room.properties));
            } else {
                event = new LiveRoomInfoEvent(null, null);
            }
        }
        mainHandler.post(() -> {
            for (RoomRequestListener l : roomListeners) {
                l.onUpdatePropertyDone(event, "");
            }
        });
    }

    /** Hands the bytes to the other members of the joined room. */
    public void sendUpdatePeers(final byte[] update) {
        final byte result;
        synchronized (rooms) {
            if (connected && joinedRoom != null) {
                for (final WarpClient other : joinedRoom.members) {
                    if (other != this) {
                        other.mainHandler.post(() -> {
                            for (NotifyListener l : other.notifyListeners) {
                                l.onUpdatePeersReceived(new UpdateEvent(update));
                            }
                        });
                    }
                }
                result = SUCCESS;
            } else {
                result = BAD_REQUEST;
            }
        }
        mainHandler.post(() -> {
            for (UpdateRequestListener l : updateListeners) {
                l.onSendUpdateDone(result);
            }
        });
    }

    /**
     * The game server's notice once a room is full: every member gets the connect names of all
     * members as a JSON array, which is how the players learn their opponent. Lock held.
     */
    private static void announcePlayers(Room room) {
        StringBuilder names = new StringBuilder("[");
        for (WarpClient member : room.members) {
            names.append(names.length() > 1 ? "," : "").append('"').append(member.userName).append('"');
        }
        final byte[] update = names.append(']').toString().getBytes();
        for (final WarpClient member : room.members) {
            member.mainHandler.post(() -> {
                for (NotifyListener l : member.notifyListeners) {
                    l.onUpdatePeersReceived(new UpdateEvent(update));
                }
            });
        }
    }

    /** Call with the rooms lock held. */
    private void leaveRoom() {
        final Room room = joinedRoom;
        if (room == null) {
            return;
        }
        joinedRoom = null;
        room.members.remove(this);
        if (room.members.isEmpty()) {
            rooms.remove(room.data.getId());
        }
        final String name = userName;
        for (final WarpClient other : room.members) {
            other.mainHandler.post(() -> {
                for (NotifyListener l : other.notifyListeners) {
                    l.onUserLeftRoom(room.data, name);
                }
            });
        }
    }
}
