// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): WarpClient, a
// plain in-process game server. No network: rooms live in a static map shared by the process, and every result
// reaches the listeners later on the main looper, as a server reply would. Result codes: 0 success, 4 bad request,
// 5 connection error, 8 recovered. With no second player in a room, nobody receives updates, so the app's own
// fallback (the bot opponent) takes over when its search timer runs out. A full room gets the game server's
// notice of its players, and its game server plays the quiz (see play()); newClient() gives a second player.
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

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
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
        // The game server's state: who has started, the questions, the answers of the current one, the totals.
        final List<WarpClient> started = new ArrayList<>();
        final Map<String, JSONObject> answers = new HashMap<>();
        final Map<String, int[]> totals = new LinkedHashMap<>();
        JSONArray questions;
        int current;
        int gameId;

        Room(RoomData data, int maxUsers) {
            this.data = data;
            this.maxUsers = maxUsers;
        }
    }

    private WarpClient() {
    }

    /**
     * The key and host are not used: nothing leaves the process. Each call starts a fresh client, as
     * a new start of the app would; an earlier one leaves its room and hears nothing more.
     */
    public static byte initialize(String apiKey, String host) {
        synchronized (rooms) {
            if (instance != null) {
                instance.leaveRoom();
                instance.connected = false;
            }
            instance = new WarpClient();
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

    /** Hands the bytes to the other members of the joined room; the room's game server reads them too. */
    public void sendUpdatePeers(final byte[] update) {
        final byte result;
        synchronized (rooms) {
            if (connected && joinedRoom != null) {
                play(joinedRoom, this, new String(update));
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
        send(room, names.append(']').toString());
    }

    /**
     * The game server of a full room (lock held): once every member sent "Start Game" it takes the
     * questions of the room's skill from the question service and the game number from the game
     * service (the API stand-in's HTTPS address), then sends each question ("201"), the answers
     * and points once all members answered ("202": 10 a right answer, 5 more to the faster one
     * when all were right) and the final result after the last ("203": 10 for finishing, 20 to the
     * winner, both on a tie), and stores the finished game with the game service. A room a player
     * has left gets no more packets.
     */
    private static void play(final Room room, WarpClient sender, String text) {
        try {
            if (text.contains("Start Game") && !room.started.contains(sender)) {
                room.started.add(sender);
                if (room.started.size() == room.maxUsers && room.questions == null) {
                    final String skill = String.valueOf(room.properties.get("subskill"));
                    new Thread(() -> {
                        try {
                            JSONArray questions = new JSONArray(post(null, new JSONObject().put("skill_name", skill).put("level", 99).put("quenum", "5")));
                            int gameId = new JSONObject(post("generategamenofors2", new JSONObject())).optInt("game_no");
                            synchronized (rooms) {
                                room.questions = questions;
                                room.gameId = gameId;
                                sendQuestion(room);
                            }
                        } catch (Exception e) {
                            send(room, "\"No Questions Are Avalible Please Try Again\"");
                        }
                    }).start();
                }
            } else if (text.startsWith("{") && room.questions != null && room.current < room.questions.length()
                    && room.members.size() == room.maxUsers) {
                JSONObject answer = new JSONObject(text);
                room.answers.put(answer.getString("username"), answer);
                if (room.answers.size() == room.members.size()) {
                    scoreQuestion(room);
                }
            }
        } catch (Exception e) {
            // Not a game packet: only the peers receive it.
        }
    }

    private static void sendQuestion(Room room) throws Exception {
        send(room, new JSONObject().put("status", "201").put("data", room.questions.getJSONObject(room.current)).toString());
    }

    private static void scoreQuestion(Room room) throws Exception {
        String right = room.questions.getJSONObject(room.current).getJSONObject("Answers").getString("Answers");
        String fastest = null;
        boolean allRight = true;
        for (JSONObject answer : room.answers.values()) {
            int[] total = room.totals.computeIfAbsent(answer.getString("username"), k -> new int[3]);
            total[2] += answer.optInt("Time");
            if (right.equals(answer.optString("Answers"))) {
                total[0] += 10;
                if (fastest == null || answer.optInt("Time") < room.answers.get(fastest).optInt("Time")) {
                    fastest = answer.getString("username");
                }
            } else {
                allRight = false;
            }
        }
        if (allRight && fastest != null) {
            room.totals.get(fastest)[1] += 5;
        }
        JSONArray data = new JSONArray();
        for (JSONObject answer : room.answers.values()) {
            int[] total = room.totals.get(answer.getString("username"));
            data.put(new JSONObject().put("user_name", answer.getString("username")).put("user_answer", answer.optString("Answers"))
                    .put("total_time", answer.optString("Time")).put("correct_answer", right).put("total_game_point", total[0] + total[1]));
        }
        send(room, new JSONObject().put("status", "202").put("data", data).toString());
        room.answers.clear();
        if (++room.current < room.questions.length()) {
            sendQuestion(room);
            return;
        }
        int best = Integer.MIN_VALUE;
        for (int[] total : room.totals.values()) {
            best = Math.max(best, total[0] + total[1]);
        }
        int winners = 0;
        for (int[] total : room.totals.values()) {
            winners += total[0] + total[1] == best ? 1 : 0;
        }
        JSONArray results = new JSONArray();
        // The game as the game service stores it (task playergamehistoryfors2, as the app sends an offline game).
        final JSONObject game = new JSONObject().put("game_id", room.gameId).put("is_vp", "N").put("is_ab", "N")
                .put("date", new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.ENGLISH).format(new Date()))
                .put("is_tie", winners > 1 ? "Y" : "N").put("winner_player_id", "0").put("loser_player_id", "0");
        for (Map.Entry<String, int[]> entry : room.totals.entrySet()) {
            int[] total = entry.getValue();
            boolean won = total[0] + total[1] == best;
            results.put(new JSONObject().put("user_name", entry.getKey()).put("total_time", total[2]).put("total_game_point", total[0])
                    .put("total_speed_bonus", total[1]).put("completion_bonus", 10).put("win_bonus", won ? 20 : 0)
                    .put("game_status", !won ? "Lose" : winners > 1 ? "Tie" : "Win").put("game_id", room.gameId));
            String[] key = entry.getKey().split("-");
            String side = "player" + results.length();
            game.put(side + "_id", key[0]).put(side + "_profile_id", key[1]).put(side + "_level", key[2])
                    .put(side + "_points", total[0] + total[1] + 10 + (won ? 20 : 0));
            if (winners == 1) {
                game.put(won ? "winner_player_id" : "loser_player_id", key[0]);
            }
        }
        send(room, new JSONObject().put("status", "203").put("data", results).toString());
        new Thread(() -> {
            try {
                post("playergamehistoryfors2", game);
            } catch (Exception e) {
                // The game service is out of reach: the game goes unrecorded.
            }
        }).start();
    }

    /** A request to the API stand-in over HTTPS, as the game server makes it (data=<JSON>). */
    private static String post(String task, JSONObject data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("cynolix.api.https")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (task != null) {
            connection.setRequestProperty("task", task);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Sends a packet of the game server to every member of the room. */
    private static void send(Room room, String text) {
        final byte[] update = text.getBytes(StandardCharsets.UTF_8);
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
