/*
 * Full-screen inventory dialog that sorts the user's owned objects into per-category lists.
 * fillAllLists walks an inventory map and skips entries with a count of zero or less. Each
 * remaining object is appended to the arsenal, armour, transport, promotional or others list
 * according to its type. isListEmpty reports whether a list holds nothing with a positive count,
 * and dipsIntoPx converts layout sizes from dp to pixels.
 */
package com.zenlenix.sig.engine.views;

import android.util.TypedValue;
import android.widget.LinearLayout;

import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.utils.SIGLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SIGUserInventoryDialog extends SIGDialog
{

	public SIGUserInventoryDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog) 
	{
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}	

	public void setBasicContents() throws IOException 
	{
	}
	
	private void showList(ArrayList<SyncableUserInventoryObject> pList, LinearLayout pLin) {
	}
	
	private ArrayList<SyncableUserInventoryObject> mArsenalList;
	private ArrayList<SyncableUserInventoryObject> mArmourList;
	private ArrayList<SyncableUserInventoryObject>  mTransportaionList;
	private ArrayList<SyncableUserInventoryObject> mOthersList;
	private ArrayList<SyncableUserInventoryObject> mPromotionalList;
	private final int NO_OF_WEAPONS_SHOW_PER_LINE = 3;
	private final int MAX_NAME_LENGTH = 20;
	private final int NAME_LENGTH = 18;
	
	
	public void updateView(int objectType) {
	}
	
	/**
	 * Returns true for an empty list, and for a list whose objects all have a count of 0 or below.
	 */
	private boolean isListEmpty(ArrayList<SyncableUserInventoryObject> list)
	{
		boolean isEmpty = true;
		for(SyncableUserInventoryObject invObj : list)
		{
			if(invObj.getCount() > 0)
			{
				isEmpty=false;
				break;
			}
		}
		
		return isEmpty;
	}
	
	private void fillAllLists(HashMap<Integer, SyncableUserInventoryObject> pMapInventory) 
	{		
		// The target lists must already exist before this runs. Objects are appended, so calling
		// it twice adds each owned object twice.
		for (SyncableUserInventoryObject invObj : pMapInventory.values()) 
		{
			// The try sits inside the loop, so an exception for one entry is logged and the
			// remaining entries are still sorted.
			try{
				if(invObj.getCount() >0){
					// Object types: 1 arsenal, 2 armour, 3 transport, 4 promotional
					switch (invObj.getType()) {
					case 1:
						mArsenalList.add(invObj);
						break;
					case 2:	
						mArmourList.add(invObj);
						break;
					case 3:
						mTransportaionList.add(invObj);
						break;
					case 4:
						mPromotionalList.add(invObj);
						break;
					// Any type outside 1 to 4 goes to mOthersList.
					default:
						mOthersList.add(invObj);
						break;
					}
				}
			}
			catch (Exception e) 
			{
				SIGLogger.e(e);
			}
		}
	}
	/**
	 * Scales by screen density. Example: 10 dp at density 2.0 gives 20 px, and the int cast drops
	 * any fraction.
	 */
	private int dipsIntoPx(float dips){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dips, getContext().getResources().getDisplayMetrics());
	}

}
