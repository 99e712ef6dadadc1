// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): UpdateRequestListener, the result of sendUpdatePeers.
package com.shephertz.app42.gaming.multiplayer.client.listener;

public interface UpdateRequestListener {

    void onSendUpdateDone(byte result);
}
