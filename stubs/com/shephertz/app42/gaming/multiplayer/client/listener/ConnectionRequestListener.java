// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): ConnectionRequestListener, results of connect, recover and disconnect.
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;

public interface ConnectionRequestListener {

    void onConnectDone(ConnectEvent event, String desc);

    void onDisconnectDone(ConnectEvent event);

    void onInitUDPDone(byte result);
}
