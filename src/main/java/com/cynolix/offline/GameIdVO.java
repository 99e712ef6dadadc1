/*
 * Gson target for the game-number response: OfflineGamePlay uses game_no only when status equals
 * "201" in any case.
 */
package com.cynolix.offline;

import com.google.gson.annotations.SerializedName;

public class GameIdVO{

	@SerializedName("game_no")
	public String gameNo;

	@SerializedName("status")
	public String status;

	public String getGameNo(){
		return gameNo;
	}

	public String getStatus(){
		return status;
	}

	public void setGameNo(final String gameNo) {
		this.gameNo = gameNo;
	}

	public void setStatus(final String status) {
		this.status = status;
	}
}
