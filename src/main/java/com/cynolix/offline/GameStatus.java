/*
 * Game lifecycle states; finalResponse treats GAME_OVER apart from all the others.
 */
package com.cynolix.offline;

public enum GameStatus {
	NOT_STARTED, READY, STARTED, RUNNING, STOPPED, GAME_OVER, ABANDONED;
}
