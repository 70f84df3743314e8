/*
 * Pairs a mission id with an action count; both are set by the constructor and can be replaced
 * through setters with no range checks.
 */
package com.zenlenix.sig.engine.dto;

public class MissionProgressInfo {
	private int MissionId;
	private int ActionCount;

	public MissionProgressInfo(int pMissionId, int pActionCount) {
		this.MissionId = pMissionId;
		this.ActionCount = pActionCount;
	}
	
	public int getMissionId() {
		return MissionId;
	}
	
	public void setMissionId(int missionId) {
		MissionId = missionId;
	}
	
	public int getActionCount() {
		return ActionCount;
	}
	
	public void setActionCount(int actionCount) {
		ActionCount = actionCount;
	}
	
}
