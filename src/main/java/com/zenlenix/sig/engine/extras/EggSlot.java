/*
 * Mutable nest state that Nursery.tick counts down and Nursery.isBreading reads; a slot only
 * counts down while active, and tick never takes remainingTime below 0.
 */
package com.zenlenix.sig.engine.extras;

import java.io.Serializable;

/**
 * One nest of the nursery (a game on this engine other than this one): the animal hatching in
 * it and the seconds left.
 */
public class EggSlot implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean active;
	private int remainingTime;
	private int animalId;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(int remainingTime) {
		this.remainingTime = remainingTime;
	}

	public int getAnimalId() {
		return animalId;
	}

	public void setAnimalId(int animalId) {
		this.animalId = animalId;
	}
}
