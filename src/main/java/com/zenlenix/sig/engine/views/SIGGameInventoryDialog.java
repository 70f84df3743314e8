/*
 * Dialog for a factory's inventory that checks whether the current user's level allows an item.
 * The check reads the level from the activity's HUD on every call and shows a popup when the level
 * falls short.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.dto.SIGInventoryDTO;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.io.IOException;
import java.util.ArrayList;

public class SIGGameInventoryDialog extends SIGDialog {
	protected SIGFactory mFactory;
	ArrayList<SIGInventoryDTO> mListInventory;

	public SIGGameInventoryDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, SIGFactory pFactory, int pFactoryTypeId) {

		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

	}

	/**
	 * This function used to load all the elements
	 * 
	 * @param pFactoryId
	 * @throws IOException
	 */
	public void setBasicContents(int pFactoryId) throws IOException {

	}

	/**
	 * This method used to check the level of current user
	 */
	private boolean isUserAtReqLvl(SIGInventoryDTO invDto) {
		boolean isAtLevel;

		// The comparison is inclusive: an item requiring level 5 passes for a user at level 5,
		// while a user at level 4 gets false and the not-enough-level popup.
		if (invDto.getRequiredLevel() <= mMain.getSIGHud().getUserInfo()
				.getLevel()) {
			isAtLevel = true;
		} else {
			isAtLevel = false;
			SIGPopUps.showMsgDialog(mMain,
					mMain.getString(R.string.NOT_ENOUGH_LEVEL));
		}
		return isAtLevel;

	}

	
}
