/*
 * Full-screen dialog for a fight outcome with two entry points: one takes a regular fight result
 * and its list item, the other a hitlist fight result and its item and uses the animated dialog
 * style. Both constructors hand only the activity and parent to the base class.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.dto.FighResultDTO;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.HitlistFightResultDTO;
import com.zenlenix.sig.engine.dto.HitlistItem;

public class SIGFightResultDialog extends SIGDialog implements View.OnClickListener{
	long userID, bountyAmount;
	private int MAX_LENGTH_OF_NAME=12;
	FightlistItem fightlistItem;
	String userName;
	int targetID;
	public SIGFightResultDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, FighResultDTO mfDto, FightlistItem mFightlistItem) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		
	}
	public SIGFightResultDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog, HitlistFightResultDTO mhfDto, HitlistItem mHitlistItem) {
		super(pMain, pParentDialog, R.style.dialogs_animation);

	}
	@Override
	public void onClick(View v) {
		
		
	}
	
	

}
