/*
 * Shared between network parsing and SIGMessagesDAO, which writes every field to the Messages
 * table and sets them back through the setters when reading.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

/**
 * One message or news item; Gson-parsed from the server (JSON keys are the field names). Also kept by SIGMessagesDAO. time: age in milliseconds.
 */
public class SIGMessagesDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private int senderId;
	private String name;
	private String message;
	/**
	 * The DAO stores this with put and reads it with getLong, so the full long value survives the
	 * round trip.
	 */
	private long time;
	private int profileId;
	/**
	 * A row shows up in getMessagesChunk only while this equals the DAO's current call type;
	 * newsType is stored and returned unchanged.
	 */
	private int messageType;
	private int newsType;

	public int getId() {
		return id;
	}

	public int getSenderId() {
		return senderId;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	public long getTime() {
		return time;
	}

	public int getProfileId() {
		return profileId;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setId(int pId) {
		this.id = pId;
	}

	public void setSenderId(int pSenderId) {
		this.senderId = pSenderId;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public void setMessage(String pMessage) {
		this.message = pMessage;
	}

	public void setTime(long pTime) {
		this.time = pTime;
	}

	public void setProfileId(int pProfileId) {
		this.profileId = pProfileId;
	}

	public void setMessageType(int pMessageType) {
		this.messageType = pMessageType;
	}

	public void setNewsType(int pNewsType) {
		this.newsType = pNewsType;
	}
}
