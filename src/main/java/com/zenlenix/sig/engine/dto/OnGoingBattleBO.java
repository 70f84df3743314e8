/*
 * Serializable record of a running battle: three ids, target name and level.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class OnGoingBattleBO  implements Serializable{
	
	public int battleId;
	public int targetId;
	public int userId;
	public String targetName;
	public int targetLevel;
	

}
