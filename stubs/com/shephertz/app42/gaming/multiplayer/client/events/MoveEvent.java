// Stand-in for the AppWarp multiplayer client (com.shephertz.app42.gaming.multiplayer.client): MoveEvent, only passed to listener methods the app leaves empty.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class MoveEvent {
}
