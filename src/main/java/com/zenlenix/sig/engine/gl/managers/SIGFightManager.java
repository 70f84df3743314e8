/*
 * Sends fight-related requests to the game server and turns the answers into results or
 * SIGCustomException errors. Each request builds a parameter map (user id, tutorial flag, page
 * name and, for a fight, the target) and sends it through SIGConnectionManager.sendRequest. The
 * JSON reply is parsed with Gson into SIGServerResponse. A fight that ends in a result updates the
 * HUD and, when the user's level rose, posts a fight-list refresh to the UI handler.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.FightDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;
import java.util.List;

public class SIGFightManager{
	
	/**
	 * Set only by the level-up runnable in fight and handed to the fight dialog's refresh.
	 */
	ProgressDialog mProgressDialog;
	protected SIGMainGameActivity mMain;
	
	/**
	* Method Description : Constructor will initialize Activity.
	* @param pMain main game activity
	* @method SIGFightManager
	*/
	public SIGFightManager(SIGMainGameActivity pMain){
		this.mMain = pMain;
	}
	
	/**
	 * Method Description : Method will get fight list from server, it will return List<FightlistItem> 
	 * @param None 
	 * @Return List<FightlistItem> 
	 * @method getFightListFromServer 
	 */
	public List<FightlistItem> getFightListFromServer()throws SIGCustomException,Exception {
		HashMap<String, String> params = new HashMap <String, String>();
		 
	    params.put("userid", ""+mMain.getSIGHud().getUserInfo().getId());
	    // training step 6 is the fight tutorial
	    if(mMain.getSigTrainingManager().getUserTrainingStep() == 6) params.put("isTutorial", "1");
	    else params.put("isTutorial", "0");
	    params.put("pageName", SIGConstants.FIGHTLIST_PAGE);
	    
	    try {
			final String serverResponse = SIGConnectionManager.sendRequest(params);
			if(serverResponse=="")
				throw new SIGCustomException(mMain.getErrorMessage(2017),
						new NullPointerException(),
						2017);
			
			// serializeNulls and pretty printing only affect writing JSON; this method only parses
			// with fromJson.
			final Gson gsonObj = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
			
			SIGServerResponse mSIGServerResponse=gsonObj.fromJson(serverResponse, SIGServerResponse.class);
			
			if(!mSIGServerResponse.getStatus())
				throw new SIGCustomException(mMain.getErrorMessage(78),
						new NullPointerException(),
						78);
			
			return mSIGServerResponse.getData().getSigFightList();
		} catch (SIGCustomException ex) {
			throw new SIGCustomException(ex.getMessage(),ex,ex.getErrorCode());
		}catch (Exception e) {
			SIGLogger.e(e);
			throw new SIGCustomException(mMain.getErrorMessage(2017),
					e,
					2017);
		}
	}
	
	/**
	 * Method Description : Method will submit the fight request to server, it will return SIGServerResponse  
	 * @param FightlistItem,FightDialog 
	 * @Return SIGServerResponse 
	 * @method fight 
	 */
	public SIGServerResponse fight(final FightlistItem mFightlistItem,
			final FightDialog mFightDialog)throws SIGCustomException {
	    HashMap<String, String> params = new HashMap <String, String>();
	     
	    params.put("userid", ""+mMain.getSIGHud().getUserInfo().getId());
	    params.put("targetId", ""+mFightlistItem.getUserID());
	    
	    if(mMain.getSigTrainingManager().getUserTrainingStep() == 6) params.put("isTutorial", "1");
	    else params.put("isTutorial", "0");
	    params.put("pageName", SIGConstants.FIGHT_PAGE);
	    
	    try {
			final String serverResponse = SIGConnectionManager.sendRequest(params);
			SIGLogger.i(serverResponse);
			if(serverResponse=="")
				throw new SIGCustomException(mMain.getErrorMessage(2017),
						new NullPointerException(),
						2017);
			
			final Gson gsonObj = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
			SIGServerResponse mSIGServerResponse=gsonObj.fromJson(serverResponse, SIGServerResponse.class);
	
			// 82 and 83 are the won / lost fight results
			if(mSIGServerResponse.getStatusCode()==82||
					mSIGServerResponse.getStatusCode()==83){
								
				// The level check runs before updateHUDValues below, so the HUD still holds the
				// old level, e.g. HUD level 4 against a returned level 5 schedules a refresh.
				if(mMain.getSIGHud().getUserInfo().getLevel()<mSIGServerResponse.getData().getUserData().getLevel()){
					// Level UP Fight List Refresh required
					mMain.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// Without a dialog, only the HUD is updated.
							if(mFightDialog!=null)
							{	
								mProgressDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Loading Rivals.. ");
							    mFightDialog.refreshFightList(mProgressDialog);	
							}
						}
					});
				}
				// Update HUD values
				mMain.getSIGHud().updateHUDValues(mSIGServerResponse.getData().getUserData());
			}
			else{
				throw new SIGCustomException(mSIGServerResponse.getMessage(),
						new NullPointerException(), 
						mSIGServerResponse.getStatusCode());
			}
			
			return mSIGServerResponse;
		}catch (SIGCustomException ex) {
			// For code 2010, the message is replaced by the activity's text for that code; every
			// other code keeps the incoming message.
			switch (ex.getErrorCode()) {
			case 2010:
				throw new SIGCustomException(mMain.getErrorMessage(ex.getErrorCode()),
						ex.getCause(), ex.getErrorCode());
				
			default:
				throw new SIGCustomException(ex.getMessage(), ex.getCause(),
						ex.getErrorCode());
			}
		} catch (Exception e) {
			throw new SIGCustomException(
					mMain.getErrorMessage(2017),
					e,
					2017);
		}
	}
}
