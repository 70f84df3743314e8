/*
 * Store dialog that checks whether the user can afford and unlock a listed game object.
 * buildingChecks reads the object at a list position and compares its cash, coin and level needs
 * with the HUD's user info, in that order. It reports only the first shortfall it finds.
 */
package com.zenlenix.sig.engine.views;

import android.widget.Toast;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.util.ArrayList;

public class SIGStoreDialog extends SIGDialog
{	
	protected ArrayList<SIGGameObjectDTO> mListGameObjects;

	public SIGStoreDialog(SIGMainGameActivity pMain,SIGDialog pParentDialog,int pGameObjectType)
	{
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}	

	public void setBasicContents(int pGameObjectType) 
	{		
	}
	
	/**
	 * Returns true only when all three checks pass. Example: an item needs 10 coins and the user
	 * has enough cash but only 4 coins, so every dialog closes and a purchase of 6 coins is
	 * started from the UI handler.
	 */
	public boolean buildingChecks(final int pos) 
	{
		if(mListGameObjects.get(pos).getRequiredCash() > mMain.getSIGHud().getUserInfo().getCash())
		{
			SIGPopUps.showMsgDialog(mMain, SIGMessages.NOT_ENOUGH_CASH);
		}
		else if(mListGameObjects.get(pos).getRequiredCoins() > mMain.getSIGHud().getUserInfo().getCoins())
		{
			// The coin shortfall is computed again inside the runnable, so it uses the coin count
			// at the moment the runnable runs.
			dismissAll();
			mMain.uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mMain,SIGMessages.NOT_ENOUGH_COINS+" Please, buy stars to avail this offer.",Toast.LENGTH_LONG).show();
					mMain.getInAppController().purchaseRequiredCoins((mListGameObjects.get(pos).getRequiredCoins()  - mMain.getSIGHud().getUserInfo().getCoins()), mMain);
				}
			});
							
		}
		else if(mListGameObjects.get(pos).getRequiredLevel() > mMain.getSIGHud().getUserInfo().getLevel())
		{
			SIGPopUps.showMsgDialog(mMain, mMain.getString(R.string.NOT_ENOUGH_LEVEL));
		}
		else
			return true;
		return false;
	}

}
