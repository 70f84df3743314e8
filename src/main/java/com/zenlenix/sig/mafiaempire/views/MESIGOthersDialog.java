/*
 * Shows a menu dialog whose nine buttons all report to the single onClick below, which branches on
 * the clicked view's id. Each branch does one of three things: closes only this dialog, opens a
 * child dialog with this dialog passed as its parent, or puts the main activity into a camera,
 * sell or move mode and then calls dismissAll(). Every branch except cancel and Profile first logs
 * a named Flurry event.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.view.View;
import android.widget.Button;

import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGOthersDialog;
import com.zenlenix.sig.mafiaempire.R;

public class MESIGOthersDialog extends SIGOthersDialog implements View.OnClickListener
{

	public MESIGOthersDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) 
	{
		super(pMain, pParentDialog);
		setContentView(R.layout.dialog_others);

		setBasicContents();
	}
	
	/**
	 * Looks up each button by id in the layout set in the constructor, so it must run after
	 * setContentView. Every button gets this same dialog as its listener, which means any new
	 * button also needs a matching id branch in onClick.
	 */
	@Override
	public void setBasicContents()
	{

		Button btn = (Button) findViewById(R.id.btn_cancel); 
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btn_weapons);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btn_neighbour);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btn_social);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btn_share);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btn_move);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btn_sell);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btn_MapExpand);
		btn.setOnClickListener(this);
		
		btn = (Button) findViewById(R.id.btn_Profile);
		btn.setOnClickListener(this);
	}

	/**
	 * Only one branch runs per click, chosen by comparing the view id against each button id in
	 * turn. A click on an id with no branch does nothing.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.btn_cancel)
		{	
			// Closes only this dialog with dismiss(), unlike the share, sell and move branches,
			// which call dismissAll().
			dismiss();	
		}
		else if(v.getId() == R.id.btn_weapons)
		{
			SIGFlurryInteg.logEvent("Others Dialog - Weapons Button");
			
			// The new dialog gets this dialog as its parent, and this dialog stays open underneath
			// it.
			MESIGUserInventoryDialog invDialog = new MESIGUserInventoryDialog(mMain, this);
			invDialog.show();
		}
		else if(v.getId() == R.id.btn_neighbour)
		{
			SIGFlurryInteg.logEvent("Others Dialog - Neighbours Button");
			
			MESIGNeighboursDialog neighboursDialog = new MESIGNeighboursDialog(mMain, this);	
			neighboursDialog.show();
		}	
		else if(v.getId() == R.id.btn_social)
		{
			SIGFlurryInteg.logEvent("Others Dialog - Social Button");
			
			MESIGSociaDialog sociaDialog= new MESIGSociaDialog(mMain, this);
			sociaDialog.show();
		}
		else if(v.getId() == R.id.btn_share) 
		{
			SIGFlurryInteg.logEvent("Others Dialog - Share Button");
			
			// Switches the HUD to its camera view before the dialogs are closed.
			mMain.getSIGHud().showCameraHUD();
			
			dismissAll();
		}
		else if(v.getId() == R.id.btn_sell)
		{
			SIGFlurryInteg.logEvent("Others Dialog - Sell Button");
			
			// 3 = sell job
			mMain.setCurrJob(3);
			// Confirms the selection to the player through the live message area after the current
			// job has been set to 3.
			mMain.getSIGLiveMessages().showMessages(SIGMessages.SELL_TOOL_SELECTED);
			
			dismissAll();
		}
		else if(v.getId() == R.id.btn_move)
		{
			SIGFlurryInteg.logEvent("Others Dialog - Move Button");
			
			// 2 = move job
			mMain.setCurrJob(2);
			mMain.getSIGLiveMessages().showMessages(SIGMessages.MOVE_TOOL_SELECTED);
			
			// Job 2 is set before the dialogs close, so the move mode is already active once they
			// are gone.
			dismissAll();
		}
		else if(v.getId() == R.id.btn_MapExpand)
		{
			SIGFlurryInteg.logEvent("Others Dialog - Map Expansion Button");
			
			MESIGMapExpand mapExpDialog = new MESIGMapExpand(mMain, this);
			mapExpDialog.show();
		}
		else if(v.getId() == R.id.btn_Profile)
		{
			// Unlike the other branches that open a dialog, this one logs no Flurry event.
			MESIGUserProfileDialog mProfileDialog = new MESIGUserProfileDialog(mMain, this);
			mProfileDialog.show();
		}
	}

	}
