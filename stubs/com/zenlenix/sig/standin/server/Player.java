// Stand-in for the game's server: one player's record (account, city, inventory, friends, inbox) as
// the stand-in server keeps it in memory.
package com.zenlenix.sig.standin.server;

import com.google.gson.JsonObject;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.dto.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Player {

	final String imei;
	final UserInfo info = new UserInfo();
	// Buildings by gameObjID; readyAt holds when each one's remaining time runs out.
	final Map<Integer, SIGGameObjectBO> city = new TreeMap<Integer, SIGGameObjectBO>();
	final Map<Integer, Long> readyAt = new HashMap<Integer, Long>();
	final Map<Integer, SyncableUserInventoryObject> inventory = new TreeMap<Integer, SyncableUserInventoryObject>();
	// Other player's id to FRIEND, ASKED_ME (a request to answer) or ASKED_THEM, in the order added.
	final Map<Integer, Integer> friends = new LinkedHashMap<Integer, Integer>();
	final List<Msg> inbox = new ArrayList<Msg>();
	int attack, defence, ratingCount, bountyKills;
	long attackUntil, defenceUntil;
	boolean newUser = true, referred;
	// Package names of cheating tools the login answer lists (null: no list sent).
	List<String> hackSoftware = new ArrayList<String>();

	static final int ASKED_ME = 0, FRIEND = 1, ASKED_THEM = 2;

	Player(int pId, String pImei, String pName, String pEmail, String pPassword, int pProfileId) {
		imei = pImei;
		info.setId(pId);
		info.setImei(pImei);
		info.setName(pName);
		info.setEmailId(pEmail);
		info.setPassword(pPassword);
		info.setPostalCode("");
		info.setProfileId(pProfileId);
		info.setCoins(50);
		info.setCash(5000);
		info.setLevel(1);
		info.setMaxXP(threshold(2));
		info.setEnergy(10);
		info.setMaxEnergy(10);
		info.setMaxPopulation(10);
		info.setMapRows(20);
		info.setMapColumns(20);
		info.setMafiaSize(1);
		info.setMaxDepositLimit(10000);
		info.setBankTaxPercent(10);
		info.setSendCollectionNotification(true);
		info.setNextGOID(1);
	}

	// XP at which a level starts: 0, 100, 300, 600, ...
	static int threshold(int pLevel) {
		return 50 * pLevel * (pLevel - 1);
	}

	void addXp(int pXp) {
		info.setXp(info.getXp() + pXp);
		while (info.getXp() >= threshold(info.getLevel() + 1)) {
			info.setLevel(info.getLevel() + 1);
		}
		info.setMinXP(threshold(info.getLevel()));
		info.setMaxXP(threshold(info.getLevel() + 1));
	}

	// Fight strength from level, gang, collected weapons and an active booster (+20 %).
	int power(boolean pAttack, long pNow) {
		int strength = 10 + info.getLevel() * 5 + info.getMafiaSize() * 10 + (pAttack ? attack : defence);
		return (pAttack ? attackUntil : defenceUntil) > pNow ? strength * 6 / 5 : strength;
	}

	/** A private message (type 0), a news item (type 1) or a shout-out. */
	static class Msg {
		final int id, senderId, profileId, messageType, newsType;
		final String name, message;
		final long created = System.currentTimeMillis();

		Msg(int pId, Player pSender, String pMessage, int pMessageType, int pNewsType) {
			id = pId;
			senderId = pSender.info.getId();
			profileId = pSender.info.getProfileId();
			name = pSender.info.getName();
			message = pMessage;
			messageType = pMessageType;
			newsType = pNewsType;
		}

		// time is the message's age in milliseconds.
		JsonObject toJson(long pNow) {
			return GameServer.obj("id", id, "senderId", senderId, "name", name, "message", message,
					"time", pNow - created, "profileId", profileId, "messageType", messageType,
					"newsType", newsType);
		}
	}
}
