// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): UpdateEvent, the bytes another room member sent with sendUpdatePeers.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class UpdateEvent {

    private final byte[] update;

    public UpdateEvent(byte[] update) {
        this.update = update;
    }

    public byte[] getUpdate() {
        return update;
    }
}
