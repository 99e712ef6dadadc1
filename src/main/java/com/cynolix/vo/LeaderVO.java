/*
 * Holds one leaderboard row as plain mutable state, with public fields plus matching getters and
 * setters. Every value is text except domainId. It carries no serialization annotations, so it is
 * filled through its setters or its public fields.
 */
package com.cynolix.vo;

public class LeaderVO {
	public String playerId;
	public String rank;
	public String country;
	public String playerName;
	public String cLevel;
	public String cSubLevel;
	/**
	 * Kept as text, so sorting by score needs parsing first; a string compare would put "9" after
	 * "10".
	 */
	public String avgScore;


	public String ccName;
	public String image;

	/**
	 * A primitive, so it reads 0 until set rather than null.
	 */
	public int domainId;
	public String domainColor;

	public String getAvgScore() {
		return avgScore;
	}

	public String getCcName() {
		return ccName;
	}

	public String getCountry() {
		return country;
	}

	public String getDomainColor() {
		return domainColor;
	}

	public int getDomainId() {
		return domainId;
	}

	public String getImage() {
		return image;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getRank() {
		return rank;
	}

	public String getcLevel() {
		return cLevel;
	}

	public String getcSubLevel() {
		return cSubLevel;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public void setCcName(String ccName) {
		this.ccName = ccName;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDomainColor(String domainColor) {
		this.domainColor = domainColor;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setcLevel(String cLevel) {
		this.cLevel = cLevel;
	}

	public void setcSubLevel(String cSubLevel) {
		this.cSubLevel = cSubLevel;
	}

	/**
	 * Prints only the first seven fields; ccName, image, domainId and domainColor do not appear in
	 * the output.
	 */
	@Override
	public String toString() {
		return "LeaderVO [playerId=" + playerId + ", rank=" + rank + ", country=" + country + ", playerName="
				+ playerName + ", cLevel=" + cLevel + ", cSubLevel=" + cSubLevel + ", avgScore=" + avgScore + "]";
	}

}
