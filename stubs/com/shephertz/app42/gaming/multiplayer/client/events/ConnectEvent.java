// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): ConnectEvent, the result code of a connect, recover or disconnect (0 = success).
package com.shephertz.app42.gaming.multiplayer.client.events;

public class ConnectEvent {

    private final byte result;

    public ConnectEvent(byte result) {
        this.result = result;
    }

    public byte getResult() {
        return result;
    }
}
