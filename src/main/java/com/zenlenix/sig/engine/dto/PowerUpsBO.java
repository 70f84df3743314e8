/*
 * Holds one power-up row that code fills through setters. Only the id has a getter, so the other
 * fields cannot be read back through this class.
 */
package com.zenlenix.sig.engine.dto;

/**
 * Power-up of another game, read from the local database.
 */
public class PowerUpsBO {

	private int id;
	private String name;
	private int attack;
	private int theater;
	private String imageName;
	private int buyingAmount;
	private int type;
	private int turns;

	public int getId() {
		return id;
	}

	public void setId(int pId) {
		this.id = pId;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public void setAttack(int pAttack) {
		this.attack = pAttack;
	}

	public void setTheater(int pTheater) {
		this.theater = pTheater;
	}

	public void setImageName(String pImageName) {
		this.imageName = pImageName;
	}

	public void setBuyingAmount(int pBuyingAmount) {
		this.buyingAmount = pBuyingAmount;
	}

	public void setType(int pType) {
		this.type = pType;
	}

	public void setTurns(int pTurns) {
		this.turns = pTurns;
	}
}
