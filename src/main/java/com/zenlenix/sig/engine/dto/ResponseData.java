/*
 * Serves as one serializable envelope for everything a reply may carry: user info, game objects,
 * neighbours, inventory, messages, news, leaderboards, fight and hitlist results, in-app offers,
 * egg slots and a nested EWResponseData. Each field is private and reached through a get/set pair
 * that stores and returns the reference itself. infoObjects, both fight-result objects and the
 * hitlist, fight-list and in-app lists start as empty instances, while every other object field
 * stays null until set, so their getters can return null. Java serialization writes the non-null
 * fields along with this object, which requires their runtime types to be serializable too.
 */
package com.zenlenix.sig.engine.dto;

import com.zenlenix.sig.engine.extras.EggSlot;
import com.zenlenix.sig.engine.extras.ZLLeaderboardMainDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseData implements Serializable {

	/**
	 * Java serialization compares this value with the one in a stream, so changing it makes
	 * previously written data fail to deserialize.
	 */
	private static final long serialVersionUID = 7264833073112711380L;
	private UserInfo userData = null;
	/**
	 * toString calls infoObjects.toString() directly, so after setInfoObjects(null) toString
	 * throws NullPointerException.
	 */
	private List<SIGGameObjectBO> infoObjects = new ArrayList<SIGGameObjectBO>();
	private List<SIGNeighbourData> neighbours;
	private List<SyncableUserInventoryObject> userInventory;
	private List<SIGMessagesDTO> messages;
	private List<NewsFeedElement> SIGNewsStreamList;
	private List<SIGLeaderboardDTO> leaderboardData;
	private List<SIGLeaderboardDTO> featuredUsers;
	private List<GodFatherInfoItem> godfatherList;
	private List<SIGShoutOutDTO> shoutOutData; 
	private List<HackingSoftwareBO> hackSoftwareList;
	private HitlistFightResultDTO hitListFightResponce = new HitlistFightResultDTO();
	private FighResultDTO fightResult = new FighResultDTO();
	private List<HitlistItem> mHitList = new ArrayList<HitlistItem>();
	private List<FightlistItem> fighterList = new ArrayList<FightlistItem>();
	private List<InAppData> listInAppOffers = new ArrayList<InAppData>();
	/**
	 * The field shares its name with its type, and Java tells them apart by context. The setter
	 * below needs this. to reach the field because its parameter has the same name.
	 */
	private UserLeaderBoardDetails UserLeaderBoardDetails;
	private ZLLeaderboardMainDTO zlLeaderBoard;
	private EWResponseData EWuserdata ; 
	private List<EggSlot> userEggsSlot;
	private boolean isNewUser   = false;

	public EWResponseData getEWuserdata() {
		return EWuserdata;
	}
	
	
	public void setEWuserdata(EWResponseData pUserdata) {
		this.EWuserdata = pUserdata;
	}
	
	
	
	public ZLLeaderboardMainDTO getZlLeaderBoard() {
		return zlLeaderBoard;
	}

	public void setZlLeaderBoard(ZLLeaderboardMainDTO zlLeaderBoard) {
		this.zlLeaderBoard = zlLeaderBoard;
	}

	public List<EggSlot> getUserEggSlots() {
		return userEggsSlot;
	}

	public void setUserEggSlots(List<EggSlot> userEggSlot) {
		this.userEggsSlot = userEggSlot;
	}

	public List<SIGShoutOutDTO> getShoutOutData() {
		return shoutOutData;
	}
	public void setShoutOutData(List<SIGShoutOutDTO> shoutOutData) {
		this.shoutOutData = shoutOutData;
	}
	
	/**
	 * Reads and writes listInAppOffers despite the InAppData name.
	 */
	public List<InAppData> getInAppData() {
		return listInAppOffers;
	}
	public void setInAppData(List<InAppData> inAppData) {
		listInAppOffers = inAppData;
	}

	
	/**
	 * Backed by godfatherList; the accessor spelling differs from the field name.
	 */
	public List<GodFatherInfoItem> getGodfaterData() {
		return godfatherList;
	}
	public void setGodfaterData(List<GodFatherInfoItem> godfatherList) {
		this.godfatherList = godfatherList;
	}

	public List<SIGLeaderboardDTO> getLeaderboardData() {
		return leaderboardData;
	}
	
	public void setLeaderboardData(List<SIGLeaderboardDTO> leaderboardData) {
		this.leaderboardData = leaderboardData;
	}
	
	public List<HackingSoftwareBO> getHackSoftwareList() {
		return hackSoftwareList;
	}
	public void setHackSoftwareList(List<HackingSoftwareBO> phackSoftwareList) {
		hackSoftwareList = phackSoftwareList;
	}

	public HitlistFightResultDTO getHitListFightResponce() {
		return hitListFightResponce;
	}

	public void setHitListFightResponce(HitlistFightResultDTO mHitlistFightResultDTO) {
		this.hitListFightResponce = mHitlistFightResultDTO;
	}

	public FighResultDTO getFightResult() {
		return fightResult;
	}
	public void setFightResult(FighResultDTO fightResult) {
		this.fightResult = fightResult;
	}
	/**
	 * getSigFightList and getSigHitList are backed by fighterList and mHitList, and both lists
	 * start empty.
	 */
	public List<FightlistItem> getSigFightList() {
		return fighterList;
	}
	public void setSigFightList(List<FightlistItem> sigFightList) {
		this.fighterList = sigFightList;
	}
	
	public List<HitlistItem> getSigHitList() {
		return mHitList;
	}
	
	public void setSigHitList(List<HitlistItem> sigHitList) {
		this.mHitList = sigHitList;
	}
	public UserInfo getUserData() {
		return userData;
	}
	
	public List<SIGGameObjectBO> getInfoObjects() {
		return infoObjects;
	}
	
	public List<SIGNeighbourData> getNeighbours() {
		return neighbours;
	}
	
	/**
	 * Backed by userInventory, which toString prints under the label inventory.
	 */
	public List<SyncableUserInventoryObject> getInventory() {
		return userInventory;
	}
	
	public void setUserData(UserInfo userData) {
		this.userData = userData;
	}
	
	public void setInfoObjects(List<SIGGameObjectBO> infoObjects) {
		this.infoObjects =  infoObjects;
	}
	
	public void setNeighbours(List<SIGNeighbourData> neighbours) {
		this.neighbours = neighbours;
	}
	
	public void setInventory(List<SyncableUserInventoryObject> inventory) {
		this.userInventory = inventory;
	}
	
	public List<SIGMessagesDTO> getMessages() {
		return messages;
	}
	
	public void setMessages(List<SIGMessagesDTO> messages) {
		this.messages = messages;
	}

	/**
	 * Prints only userData, infoObjects, neighbours, inventory and messages, leaving the other
	 * fields out. String concatenation turns a null in userData, neighbours, inventory or messages
	 * into the text null, and nested objects use their own toString.
	 */
	@Override
	public String toString() {
		return "ResponseData[userData=" + userData + ", infoObjects="
				+ infoObjects.toString() + ", neighbours=" + neighbours
				+ ", inventory=" + userInventory + ", messages="
				+ messages + "]";
	}
	
	/**
	 * Stores into SIGNewsStreamList, the field behind getNewsStreamData.
	 */
	public void setNewsStreamData(List<NewsFeedElement> newsStreamData) {
		SIGNewsStreamList = newsStreamData;
	}
	
	
	public List<NewsFeedElement> getNewsStreamData() {
		return SIGNewsStreamList;
	}


	public void setUserLeaderBoardDetails(
			UserLeaderBoardDetails UserLeaderBoardDetails) {
		this.UserLeaderBoardDetails = UserLeaderBoardDetails;
	}


	public UserLeaderBoardDetails getUserLeaderBoardDetails() {
		return UserLeaderBoardDetails;
	}


	public void setFeaturedUsers(List<SIGLeaderboardDTO> featuredUsers) {
		this.featuredUsers = featuredUsers;
	}


	public List<SIGLeaderboardDTO> getFeaturedUsers() {
		return featuredUsers;
	}
	
	/**
	 * Defaults to false, so a response is marked as a new user only after setNewUser(true).
	 */
	public boolean isNewUser() {
		return isNewUser;
	}


	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	
}
