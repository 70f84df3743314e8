/*
 * Both query methods always return null, so callers get no unit progress list or metadata table.
 */
package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;

import java.util.Hashtable;
import java.util.List;

public class SIGBattleUnitsManager {
	
	
	public List<UnitProgressInfo> getBattleUnitsProgressInf()
	{
		return null;
	}
	public Hashtable<Integer,SIGGameObjectInfo> getBattleUnitsMetaInfo(){
		return null;
	}

}
