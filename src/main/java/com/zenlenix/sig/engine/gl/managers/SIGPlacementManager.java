/*
 * Handles the placement of game objects on the tiled map: new purchases, moving placed objects,
 * confirming or cancelling either, selling, and restoring saved buildings. One selected object and
 * its current tile are shared by all these methods. While a placement or move is under way, this
 * manager is the scene touch listener, and the activity gets the listener back when the action
 * ends. A drag either moves the selected object tile by tile or scrolls the camera. Four shared
 * corner sprites mark the selected object, and their frame shows whether the current tile allows
 * building. Many scene changes are deferred with runOnUpdateThread, so the selection is often
 * cleared after the calling method returns.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.app.ProgressDialog;
import android.view.MotionEvent;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.engine.utils.SIGUtilAlgos;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.Collections;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 *  This class will take care of all managing of placing of SIGGameObject
 */
public class SIGPlacementManager implements Scene.IOnSceneTouchListener {

	/**
	 * Activity that gives access to the engine, scene, camera, map, HUD, sync and training
	 * managers used throughout.
	 */
	protected SIGMainGameActivity mMain;
	/**
	 * Set by placeNewBuildingOnMap, moveGameObject and SellGameObj. It is often cleared inside
	 * deferred runnables, so it can still be non-null right after those calls return.
	 */
	protected SIGGameObject mSelectedGameObject = null;
	/**
	 * Tile the selected object sits on now; its row and column are copied into the performance
	 * info only when a placement is confirmed.
	 */
	protected DynamicTMXTile mSelectedTile = null;
	/**
	 * Decided on each ACTION_DOWN: true makes the following moves drag the object, false makes
	 * them scroll the camera.
	 */
	private boolean isGameObjectSelected = false;
	// sell game Object progress dialog
	ProgressDialog pDialog;
	/**
	 * Last raw screen pointer position, used as the base for scroll deltas. moveGameObject loads
	 * it from the activity, and placeGameObject writes it back there.
	 */
	protected float mScrollCameraX=0,mScrollCameraY=0;
	/**
	 * Single corner sprite instances, moved from object to object by attachAngles and
	 * deAttachAngles rather than created per object.
	 */
	private AnimatedSprite mUpperLeftAngle;
	private AnimatedSprite mUpperRightAngle;
	private AnimatedSprite mLowerLeftAngle;
	private AnimatedSprite mLowerRightAngle;
	/**
	 * Constructor 
	 * @param pMain
	 */
	public SIGPlacementManager(SIGMainGameActivity pMain) {
		this.mMain = pMain;
		// Created at 0,0; attachAngles later positions them relative to the object's scaled size.
		mUpperLeftAngle = new AnimatedSprite(0, 0, mMain.getSIGTextureMgr().mHudBgUperLeftAngleTextureRgn);
		mUpperRightAngle = new AnimatedSprite(0, 0, mMain.getSIGTextureMgr().mHudBgUperRightAngleTextureRgn);
		mLowerLeftAngle = new AnimatedSprite(0, 0, mMain.getSIGTextureMgr().mHudBgLowerLeftAngleTextureRgn);
		mLowerRightAngle = new AnimatedSprite(0, 0, mMain.getSIGTextureMgr().mHudBgLowerRightAngleTextureRgn);
	}

	/**
	 * used for returning selected Game Object
	 * @return SIGGameObject
	 */
	public SIGGameObject getmSelectedGameObject() {
		return mSelectedGameObject;
	}

	/**
	 * used for setting the current selected game object
	 * @param pSelectedGameObject
	 */
	public void setmSelectedGameObject(SIGGameObject pSelectedGameObject) {
		mSelectedGameObject = pSelectedGameObject;
	}
	
	public void setAllowTextures(){
		// Frame 1 goes with an enabled yes button and frame 0 with a disabled one, as the callers
		// below pair them.
		mUpperLeftAngle.setCurrentTileIndex(1);
		mUpperRightAngle.setCurrentTileIndex(1);
		mLowerLeftAngle.setCurrentTileIndex(1);
		mLowerRightAngle.setCurrentTileIndex(1);
	}
	public void setNotAllowTextures(){
		mUpperLeftAngle.setCurrentTileIndex(0);
		mUpperRightAngle.setCurrentTileIndex(0);
		mLowerLeftAngle.setCurrentTileIndex(0);
		mLowerRightAngle.setCurrentTileIndex(0);
	}

	/**
	 * used to initialize the texture of Yes/No(cross/tick) sprites
	 */

	public void initializeTickCrossButtons(){


	}

	public void tapONTickButton(){

	}

	/**
	 * called to place a particular Game Object
	 * this method works only after any game object is selected
	 */
	public void placeGameObject(){
		// Nothing happens without a selection. The rest is deferred to the engine's update thread
		// and reads mSelectedTile there, so the tile must still be set when the runnable runs.
		if(mSelectedGameObject !=null){
			this.mMain.getEngine().runOnUpdateThread(new Runnable() {
				public void run() {
					try {
						deAttachAngles(mSelectedGameObject);
						mSelectedGameObject.getSigGameObjectPerformanceInfo().setPlacedTileRow(mSelectedTile.getTileRow());
						mSelectedGameObject.getSigGameObjectPerformanceInfo().setPlacedTileColumn(mSelectedTile.getTileColumn());
						// Only when the matrix accepts the building is the selection cleared and
						// the touch listener returned to the activity. Otherwise the object stays
						// selected and this manager keeps handling touches.
						if(mMain.getMapMgr().getMapTilesMatrix().registerBuilding(mSelectedGameObject)){
							mMain.setmScrollCameraX(mScrollCameraX);
							mMain.setmScrollCameraY(mScrollCameraY);
							mMain.getScene().setOnSceneTouchListener(mMain);
							// Reports the new row and column read back from the performance info
							// that was just updated.
							mMain.getSyncableUserPerformance().SIGGameObjectMoved(mSelectedGameObject.getSigGameObjectPerformanceInfo().getGameObjID(), mSelectedGameObject.getSigGameObjectPerformanceInfo().getPlacedTileRow(), mSelectedGameObject.getSigGameObjectPerformanceInfo().getPlacedTileColumn(), mSelectedGameObject.getSIGGameObjectInfo().getType());
							mSelectedTile = null;
							mSelectedGameObject = null;
						}
					} catch (Exception e) {
						SIGLogger.e(e);
					}
				};
			});

		}
	}


	/**
	 * Puts a moved object back on the row and column still stored in its performance info, since
	 * moveGameObject does not change them. The listener switches at once, while the scene changes
	 * are deferred.
	 */
	public void cancelMoveGameObject(){
		try {
			if(mSelectedGameObject !=null){
				mMain.getScene().setOnSceneTouchListener(this.mMain);
				this.mMain.getEngine().runOnUpdateThread(new Runnable() {
					public void run() {
						deAttachAngles(mSelectedGameObject);
						// getTMXTile takes column first, then row, as in the other lookups in this
						// class.
						DynamicTMXTile tile = mMain.getMapMgr().getTmxLayer().getTMXTile(mSelectedGameObject.getSigGameObjectPerformanceInfo().getPlacedTileColumn(),mSelectedGameObject.getSigGameObjectPerformanceInfo().getPlacedTileRow());
						mSelectedGameObject.setOnTile(tile);
						// Passing true also re-sorts the scene's touch areas, because the object
						// keeps its touch area while it is moved.
						setZIndAndSortBuildings(mSelectedGameObject,tile,true);
						mMain.getMapMgr().getMapTilesMatrix().registerBuilding(mSelectedGameObject);
						mSelectedGameObject = null;
					};
				});
			}
		} catch (Exception e) {
			SIGLogger.e("Some Exception occured in moving Game Object");
			SIGLogger.e(e);
		}
	}

	/**
	 * used to place a new SIGGameObject on particular building foot print
	 * @param pGameObject
	 * @param isAlreadyPlaced true if an object of this kind is already on the map, then only its count is increased
	 * @throws SIGCustomException
	 */

	public void placeNewBuildingOnMap(SIGGameObject pGameObject,boolean isAlreadyPlaced) throws SIGCustomException{
		
		DynamicTMXTile tile = null;
		// For a non-decoration that is already on the map when multiple objects are off, only the
		// count rises. For example, count 1 becomes 2, the purchase is reported with 2, and no
		// placement UI is shown.
		if (!SIGSettings.ALLOW_MULTIPLE_OBJECTS && pGameObject.getSIGGameObjectInfo().getType() != SIGBuildingType.DECORATION 
				&& isAlreadyPlaced) {// already placed then dont show yes no buttons
			
			pGameObject.getSigGameObjectPerformanceInfo().setCount( pGameObject.getSigGameObjectPerformanceInfo().getCount()+1);
			// Runs before the deferred runnable, so the purchase is reported with the incremented
			// count at once.
			buyGameObject(pGameObject);
			this.mMain.runOnUpdateThread(new Runnable() {
				public void run() {
					pGameObject.setObjCount(pGameObject.getSigGameObjectPerformanceInfo().getCount());
					deAttachAngles(pGameObject);
					mSelectedGameObject= null;
					mMain.getSIGLiveMessages().showMessages("Another "+ pGameObject.getSIGGameObjectInfo().getName() +" placed successfully");
				};
			});
			
			// Training step 1 moves to 3 and step 2 moves to 4; any other step is left unchanged.
			if(mMain.getSigTrainingManager().getUserTrainingStep() == 1)
			{
				mMain.getSigTrainingManager().setUserTrainingStep(3);
			}
			else if(mMain.getSigTrainingManager().getUserTrainingStep() == 2)
			{
				mMain.getSigTrainingManager().setUserTrainingStep(4);
			}
		} else {
			// Interactive placement path: first choose a starting tile, then show the yes/no bar.
			pGameObject.stopAnimation(0);
			//during training center the camera on a fixed tile
			if(SIGSettings.SELECTED_GAME == 1 && mMain.getSigTrainingManager().getUserTrainingStep() < 10){
				if(pGameObject.getSIGGameObjectInfo().getType() == SIGBuildingType.BUSINESS){
					tile = mMain.getMapMgr().getTmxLayer().getTMXTile(37, 27);
				}else if(pGameObject.getSIGGameObjectInfo().getType() == SIGBuildingType.DECORATION){
					tile = mMain.getMapMgr().getTmxLayer().getTMXTile(41, 27);
				}
				if(tile != null)
					mMain.getCamera().setCenter(tile.getTileX(), tile.getTileY());
			}else{
				//if its not for training then place it in center
				tile = mMain.getMapMgr().getTmxLayer().getTMXTileAt(mMain.getCamera().getCenterX(), mMain.getCamera().getCenterY());
			}
			
			// The fallback is tile 0,0, and the camera is centred on it. A map without that tile
			// aborts with SIGCustomException.
			if(tile==null){ // fall back to the top-left tile
        		DynamicTMXTile tile00 = mMain.getMapMgr().getTmxLayer().getTMXTile(0, 0);
        		if(tile00 == null){// can be null if map has no map tiles
        			SIGLogger.e( "Logical error ocurred in placing building on map or map has zero map tiles");
    				throw new SIGCustomException("Logical error ocurred in placing building on map or map has zero map tiles");
        		}else{
        			mSelectedTile = tile00; 
        			pGameObject.setOnTile(tile00);
                    mMain.getCamera().setCenter(tile00.getTileX(), tile00.getTileY());
        		}
        	}else{
        		mSelectedTile = tile; 
				pGameObject.setOnTile(tile);
        	}
			mSelectedGameObject = pGameObject;
			attachAngles(pGameObject);
			// false skips touch-area sorting, since the new object is not registered as a touch
			// area until buildGameObject.
			setZIndAndSortBuildings(mSelectedGameObject, mSelectedTile, false);
			mMain.getScene().setOnSceneTouchListener(this);
			// Job 5 marks a pending placement; buildGameObject and cancelBuildGameObject set it
			// back to 1.
			mMain.setCurrJob(5);
			mMain.getScene().getChild(SIGConstants.Layers.BUILDINGS_LAYER).attachChild(mSelectedGameObject);// attach it to the main scene
			mMain.getSIGHud().enableYesNoBtns();//show the complete buttons bar of yes and No
			// The first legality check sets both the yes button state and the corner frame. A
			// blocked spot also shows the adjust message.
			if(mMain.getMapMgr().getMapTilesMatrix().isBuildAllow(mSelectedGameObject,mSelectedTile.getTileRow(), mSelectedTile.getTileColumn())){
				mMain.getSIGHud().activeYesbtn();
				setAllowTextures();
				
			}else{
				mMain.getSIGHud().deactiveYesbtn();
				mMain.getSIGLiveMessages().showMessages(SIGMessages.ADJUST_GAMEOBJECT_PLACEMENT);
				setNotAllowTextures();
			}
		}
	}

	/**
	 * starts moving an already placed game object
	 * @param pSigGameObject
	 */
	public void moveGameObject(SIGGameObject pSigGameObject){
		// Selects a placed object for dragging and remembers its current tile and the activity's
		// scroll position. Ends with placeGameObject or cancelMoveGameObject.
		this.mSelectedGameObject = pSigGameObject;
		mSelectedTile = mMain.getMapMgr().getTmxLayer().getTMXTile(mSelectedGameObject.getSigGameObjectPerformanceInfo().getPlacedTileColumn(),mSelectedGameObject.getSigGameObjectPerformanceInfo().getPlacedTileRow());
		attachAngles(mSelectedGameObject);
		this.mScrollCameraX=mMain.getmScrollCameraX(); 
		this.mScrollCameraY= mMain.getmScrollCameraY();
		mMain.getScene().setOnSceneTouchListener(this);
		// Unregistered so its own footprint does not block isBuildAllow while it is dragged; both
		// ending methods register it again.
		mMain.getMapMgr().getMapTilesMatrix().unRegisterBuilding(mSelectedGameObject);
	}


	/**
	 *  (non-Javadoc)
	 * @see org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener#onSceneTouchEvent(org.anddev.andengine.entity.scene.Scene, org.anddev.andengine.input.touch.TouchEvent)
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// The hit test uses scene coordinates, while scrolling uses the raw screen coordinates of
		// the MotionEvent.
		MotionEvent evt = pSceneTouchEvent.getMotionEvent();
		switch(pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mScrollCameraX= evt.getX();
			mScrollCameraY= evt.getY();		
			if(isOnGameObject(mSelectedGameObject, pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
				isGameObjectSelected = true;
			}else{
				//if user is not touching the object the camera is scrolled instead
				isGameObjectSelected = false;
			}
			return true;
		case TouchEvent.ACTION_MOVE:
			if(isGameObjectSelected){
				if(mSelectedGameObject!=null){
					moveGameObjectOnTileOfPoint(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), mSelectedGameObject);
				}
			}
			else{
				// Moves the camera centre opposite to the finger. For example, a finger going from
				// x=300 to x=280 gives +20, so the centre shifts right by 20.
				mMain.getCamera().setCenter(mMain.getCamera().getCenterX() + (mScrollCameraX- evt.getX()), mMain.getCamera().getCenterY() + (mScrollCameraY- evt.getY()));
			}
			// Updated after both branches, so the next move delta is measured from this event.
			mScrollCameraX= evt.getX();
			mScrollCameraY= evt.getY();
			return true;

		// Other actions, such as ACTION_UP, are consumed without changing state;
		// isGameObjectSelected keeps its value until the next down.
		default:
			return true;
		}
	}

	/**
	 * moves the Game Object to a point
	 * @param x
	 * @param y
	 * @param pGameObject
	 */
	protected void moveGameObjectOnTileOfPoint(float x,float y, SIGGameObject pGameObject){
		try {
			// A point outside the map yields null, so the object simply stays on its last tile.
			DynamicTMXTile pTile = mMain.getMapMgr().getTmxLayer().getTMXTileAt(x, y);
			if(pTile!=null){
				mSelectedTile = pTile; 
				pGameObject.setOnTile(mSelectedTile);
				
				setZIndAndSortBuildings(pGameObject, mSelectedTile, false);
				//ui-buttons
				if(mMain.getMapMgr().getMapTilesMatrix().isBuildAllow(mSelectedGameObject,mSelectedTile.getTileRow(), mSelectedTile.getTileColumn())){
					mMain.getSIGHud().activeYesbtn();
					setAllowTextures();
				}else{
					mMain.getSIGHud().deactiveYesbtn();
					setNotAllowTextures();
				}	
			}
		} catch (Exception e) {
			// On any exception the object snaps to tile 0,0 and the camera centres there, without
			// updating the yes button or the corners.
			DynamicTMXTile tile00 = mMain.getMapMgr().getTmxLayer().getTMXTile(0, 0);
			if(tile00 != null){// can be null if map has no map tiles
				pGameObject.setOnTile(tile00);
                mMain.getCamera().setCenter(tile00.getTileX(), tile00.getTileY());
			}
		}
	}

	/**
	 * build the selected gameobject
	 */

	public void buildGameObject(){
		// Confirms a new placement. The job is reset to 1 before any check, and the null test
		// reads a local copy taken at entry while the rest uses the field.
		SIGLogger.e("build set Collect job");
		//set the job back to collect
		mMain.setCurrJob(1);
		SIGGameObject mSelectedGameObject = this.mSelectedGameObject;
		try {
			if(mSelectedGameObject!=null){
				//set zindex of the sgo
				setZIndAndSortBuildings(this.mSelectedGameObject, mSelectedTile, true);
				mMain.getSIGHud().showDefaultHUD();
				deAttachAngles(this.mSelectedGameObject);
				this.mSelectedGameObject.getSigGameObjectPerformanceInfo().setPlacedTileRow(mSelectedTile.getTileRow());
				this.mSelectedGameObject.getSigGameObjectPerformanceInfo().setPlacedTileColumn(mSelectedTile.getTileColumn());
				// Only on acceptance is the object added to the user's objects, charged, made
				// touchable and handed to training. If the matrix refuses, the HUD is already
				// default and the corners are gone, but the object stays selected and this manager
				// stays the touch listener.
				if(mMain.getMapMgr().getMapTilesMatrix().registerBuilding(this.mSelectedGameObject)){
					mMain.getSIGUserGameObjectsMgr().addNewBuilding(this.mSelectedGameObject);
					mMain.getScene().setOnSceneTouchListener(mMain);
					buyGameObject(this.mSelectedGameObject);
					mMain.getScene().registerTouchArea(this.mSelectedGameObject);
					// Sorted a second time now that registerTouchArea has added the object, so its
					// touch area takes its place in order.
					setZIndAndSortBuildings(this.mSelectedGameObject, mSelectedTile, true);
					this.mSelectedGameObject.setInitialStateOfCollectionEntity();
					// Below training step 9: a business is stored and sets step 2 in game 2 or
					// step 1 in game 1. A decoration sets step 2, and any other type is stored as
					// the factory and sets step 3.
					if(mMain.getSigTrainingManager().getUserTrainingStep() < 9){
						if(this.mSelectedGameObject.getSIGGameObjectInfo().getType() == SIGBuildingType.BUSINESS ){
							mMain.getSigTrainingManager().setTrainingBusinessGO(this.mSelectedGameObject);
							if(SIGSettings.SELECTED_GAME == 2){
								mMain.getSigTrainingManager().setUserTrainingStep(2);
							}else if(SIGSettings.SELECTED_GAME == 1){
								mMain.getSigTrainingManager().setUserTrainingStep(1);
							}
						}else if(this.mSelectedGameObject.getSIGGameObjectInfo().getType() == SIGBuildingType.DECORATION ){
							mMain.getSigTrainingManager().setUserTrainingStep(2);
						}else{
							mMain.getSigTrainingManager().setTrainingFactoryGO(this.mSelectedGameObject);
							mMain.getSigTrainingManager().setUserTrainingStep(3);
						}

					}
					mSelectedTile = null;
					// animate the sgo
					this.mSelectedGameObject.animateSIGGameObject();
					this.mSelectedGameObject = null;
				}
			}
		} catch (Exception e) {
			SIGLogger.e(e);
			SIGPopUps.showErrorDialog(mMain, "Some error occured, unable to place building");
		}
	}

	/**
	 * Reports the purchase with the object's current count and placement, then deducts both costs
	 * and adds the fixed placement XP. A cost of 0 leaves that balance unchanged.
	 */
	public void buyGameObject(SIGGameObject go){
		mMain.getSyncableUserPerformance().SIGGameObjectPurachased(go.getSigGameObjectPerformanceInfo().getGameObjID(), go.getSigGameObjectPerformanceInfo().getMetaInfoID(), go.getSigGameObjectPerformanceInfo().getPlacedTileRow(), go.getSigGameObjectPerformanceInfo().getPlacedTileColumn(),  go.getSIGGameObjectInfo().getRequiredCash(), go.getSIGGameObjectInfo().getRequiredCoins(),go.getSigGameObjectPerformanceInfo().getCount(),SIGConstants.BUILDING_PLACED_XP,go.getSIGGameObjectInfo().getType(),go.getSigGameObjectPerformanceInfo().isNew(),go.getSIGGameObjectInfo().getAccomodatePopulation(),go.getSigGameObjectPerformanceInfo().isRushed());
		mMain.getSIGHud().addCash(-go.getSIGGameObjectInfo().getRequiredCash());
		mMain.getSIGHud().addCoins(-go.getSIGGameObjectInfo().getRequiredCoins());
		mMain.getSIGHud().addExperience(SIGConstants.BUILDING_PLACED_XP);
	}

	/**
	 * cancle to build the selected gameobject
	 */
	public void cancelBuildGameObject(){
		try {
			// The job is reset even when nothing is selected; removing the object from the
			// buildings layer is deferred.
			mMain.setCurrJob(1);
			if(mSelectedGameObject!=null){
				mMain.getSIGHud().showDefaultHUD();
				mMain.getScene().setOnSceneTouchListener(this.mMain);
				this.mMain.getEngine().runOnUpdateThread(new Runnable() {
					public void run() {
						deAttachAngles(mSelectedGameObject);
						mMain.getScene().getChild(SIGConstants.Layers.BUILDINGS_LAYER).detachChild(mSelectedGameObject);
						mSelectedGameObject = null;
					};
				});
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	/**
	 * used to set selected tile of this class
	 * @param mTile
	 */
	public void setmSelectedTile(DynamicTMXTile mTile){
		this.mSelectedTile = mTile;
	} 

	/**
	 * used to sell an entity
	 * @param pSelectedGameObject
	 * @throws SIGCustomException 
	 */
	public void SellGameObj(SIGGameObject pSelectedGameObject) throws SIGCustomException{
		// Shows the progress dialog that every sell path dismisses, then sells synchronously.
		// Exceptions are logged here and not rethrown.
		try {
			pDialog = SIGPopUps.showLoadingProgressDialog(mMain, "Sell in process");
			mSelectedGameObject = pSelectedGameObject;
			sellGameObjSynchronized(pSelectedGameObject);
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	/**
	 * sell the Game object and detach it from scene
	 */
	protected void sellGameObjSynchronized(SIGGameObject  pSelectedGameObject){
		// Requires pDialog to be set, as SellGameObj does. Works on the field, which SellGameObj
		// set to the same object as the parameter.
		if(mSelectedGameObject !=null){
			SIGGameObjectInfo mSigGameObjectInfo = mSelectedGameObject.getSIGGameObjectInfo();
			// The demolish value is credited to cash as it is, and no coins are given.
			int deltaCash = mSigGameObjectInfo.getDemolishPercentage();
			int deltaCoin = 0;
			// if ALLOW_MULTIPLE_OBJECTS set to true, all buildings can be sell anytime
			if(!SIGSettings.ALLOW_MULTIPLE_OBJECTS){
				// A breeding object cannot be sold while its count is 2 or less. With count 3 the
				// sale goes ahead and the count drops to 2.
				boolean isBreeding=mMain.getNursery().isBreading(mSigGameObjectInfo.getId());
				if(isBreeding && mSelectedGameObject.getSigGameObjectPerformanceInfo().getCount()<=2){
					mMain.getSIGLiveMessages().showMessages("Can't sell breeding animal");
					mSelectedGameObject=null;
					pDialog.dismiss();
					return;
				}
				mMain.getSIGHud().addCash(deltaCash);
				// The count is decremented before it is reported. While it stays above 0 the
				// method returns and the object remains on the map; only at 0 or below does
				// removal follow.
				mSelectedGameObject.getSigGameObjectPerformanceInfo().setCount( mSelectedGameObject.getSigGameObjectPerformanceInfo().getCount()-1);
				mMain.getSyncableUserPerformance().SIGGameObjectSoled(mSelectedGameObject.getSigGameObjectPerformanceInfo().getGameObjID(), mSelectedGameObject.getSigGameObjectPerformanceInfo().getMetaInfoID(), deltaCash, deltaCoin, mSelectedGameObject.getSigGameObjectPerformanceInfo().getCount(),mSelectedGameObject.getSIGGameObjectInfo().getType(),-mSelectedGameObject.getSIGGameObjectInfo().getAccomodatePopulation());
				mSelectedGameObject.setObjCount(mSelectedGameObject.getSigGameObjectPerformanceInfo().getCount());
				pDialog.dismiss();
				if(mSelectedGameObject.getSigGameObjectPerformanceInfo().getCount()>0){
					mSelectedGameObject=null;
					return;
				}
			}else{// multiple buildings allowed
				// With multiple objects allowed, each object is sold on its own and its count is
				// reported unchanged before removal.
				mMain.getSIGHud().addCash(deltaCash);
				mMain.getSIGHud().addCoins(deltaCoin);
				mMain.getSyncableUserPerformance().SIGGameObjectSoled(mSelectedGameObject.getSigGameObjectPerformanceInfo().getGameObjID(), mSelectedGameObject.getSigGameObjectPerformanceInfo().getMetaInfoID(), deltaCash, deltaCoin, mSelectedGameObject.getSigGameObjectPerformanceInfo().getCount(),mSelectedGameObject.getSIGGameObjectInfo().getType(),-mSelectedGameObject.getSIGGameObjectInfo().getAccomodatePopulation());
			}

			// The touch area is removed at once, so the object cannot be tapped while the deferred
			// detach is pending.
			mMain.getScene().unregisterTouchArea(mSelectedGameObject);
			mMain.getEngine().runOnUpdateThread(new Runnable() {
				public void run() {
					try {
						SIGLogger.e("sell runon update therad");
						mSelectedGameObject.detachSelf();
						mMain.getMapMgr().getMapTilesMatrix().unRegisterBuilding(mSelectedGameObject);
						// remove the entry from gameobjecsCollection
						mMain.getSIGUserGameObjectsMgr().getUserGameObjectsCollection().remove(Integer.valueOf(mSelectedGameObject.getSigGameObjectPerformanceInfo().getGameObjID()));
						mSelectedGameObject = null;
						SIGLogger.e("sell runonupdate complete");
					} catch (Exception e) {
					}
				};
			});
			// The dialog is closed and the toast shown before the deferred removal has run.
			pDialog.dismiss();
			SIGPopUps.showToastLong(mMain, "Item sold successfully");
		}
	}

	/**
	 * used to place loaded buildings
	 * @param go
	 */
	public void placeLoadedBuilding(SIGGameObject go)throws SIGCustomException {
		try {
			// Rebuilds a saved building from its stored column and row. An occupied spot is only
			// logged and the building is not attached. Any exception, for example a null tile, is
			// rethrown as SIGCustomException with code 2020.
			DynamicTMXTile tile = mMain.getMapMgr().getTmxLayer().getTMXTile(go.getSigGameObjectPerformanceInfo().getPlacedTileColumn(),go.getSigGameObjectPerformanceInfo().getPlacedTileRow());
			go.setOnTile(tile);
			if(!mMain.getMapMgr().getMapTilesMatrix().isBuildAllow(go, tile.getTileRow(), tile.getTileColumn())){
				SIGLogger.e("Unable to load building, Building already placed there");
			}else{
				mMain.getMapMgr().getMapTilesMatrix().registerBuilding(go);
				mMain.getScene().getChild(SIGConstants.Layers.BUILDINGS_LAYER).attachChild(go);	
				go.animateSIGGameObject();
				setZIndAndSortBuildings(go, tile, true);
			}
		} catch (Exception ex) {
			throw new SIGCustomException("", ex, 2020);
		}
	}

	/**
	 * used to check if the coordinates lying inside the Game Object Image or not
	 * @param go
	 * @param pX
	 * @param pY
	 * @return
	 */
	private boolean isOnGameObject(SIGGameObject go, float pX, float pY){
		// The edges do not count because the comparisons are strict. A null object returns false,
		// so the touch scrolls the camera.
		if(go!=null){
			if(pX >(go.getX()) && pX <(go.getX() + go.getWidth()))
				if(pY>(go.getY()) && pY <(go.getY() + go.getHeight())){
					return true;
				}
			}
		return false;
	}


	public void deselectMoveTool(){
		// Deselecting the move tool puts the object back where it was.
		cancelMoveGameObject();
	}

	/**
	 * used to set the Z-index of any Game Object and sort them according to z-index
	 * @param pGameObject
	 * @param pTile
	 */
	public void setZIndAndSortBuildings(SIGGameObject pGameObject,DynamicTMXTile pTile ,boolean pIsTouchSortingRequired) {
		
		try {
		
		// Stays -1 when no rightmost tile is found. Otherwise it is that tile's Y minus half its
		// height; for example, Y 400 with height 64 gives 368, and game 1 then adds the quadrant
		// offset.
		int zInd=-1;//z-index to be set
		DynamicTMXTile rTile;
		rTile = mMain.getMapMgr().getRightMostTileOfGameObject(pGameObject, pTile);
		if (rTile != null) {
		
				zInd = rTile.getTileY()
				- (rTile.getTileHeight()) / 2;
			if(SIGSettings.SELECTED_GAME == 1){
				int row = rTile.getTileRow();
				int col = rTile.getTileColumn();
				zInd = addZindexOffset(zInd, row, col);
			}
		}
		pGameObject.setZIndex(zInd);
		mMain.getScene().getChild(SIGConstants.Layers.BUILDINGS_LAYER).sortChildren();// called sortChildren for normal Rendering of SIGGameObject
		//this makes top-left building clickable on top of other building, without it top left building will be never clickable if it has SIGGameObject on top of it
		mMain.getScene().setOnAreaTouchTraversalFrontToBack();		 
		if(pIsTouchSortingRequired){
			try {
				// Touch areas are sorted only when requested. A failure here is logged, but the
				// z-index and layer sort already applied stay in place.
				Collections.sort(mMain.getScene().getTouchAreas(),SIGUtilAlgos.COMPARATOR);//sort the onTouchEvent array so touches can occur on overlapping building objects at a time
			} catch (Exception e) {
				SIGLogger.e(e);
			}
		}
		}
		catch(Exception e)
		{
			SIGLogger.e("Some Exception occured in setZIndAndSortBuildings->PlacementManager");
		}
		
	}
	/** 
	 * it adds the offset for the tile of its current row and col position as we have divided the whole map in four quadrant
	 * @param zindex
	 * @param row
	 * @param col
	 * @return
	 */
	
	protected int addZindexOffset(int zindex,int row,int col){
		// Row 40 with column 10 adds 990, row 40 with column 40 adds 2420, and row 10 with column
		// 40 adds 990. A row or column of exactly 31, or both below 31, leaves the value
		// unchanged.
		if(row > 31 &&
				col < 31){
			zindex = zindex + 990; // third offset
		}
		else  if(row > 31 && 
				col > 31 ){
			zindex = zindex + 2420;   // forth quarter offset
		} 
		else if(row < 31 &&
				col > 31){
			zindex = zindex + 990; // third offset
		}
		return zindex;
	} 

	protected void attachAngles(SIGGameObject pGameObject){
		try
		{
	// Attach errors are ignored and positioning still runs.
	pGameObject.attachChild(mLowerLeftAngle);
		pGameObject.attachChild(mLowerRightAngle);
	pGameObject.attachChild(mUpperLeftAngle);
	pGameObject.attachChild(mUpperRightAngle);
		}
		catch(Exception e)
		{
			
		}
	// Each corner sticks out by 2 pixels. For example, with object width 100 and corner width 20,
	// the right corners sit at x=82.
	mUpperLeftAngle.setPosition(-2, -2);
	mUpperRightAngle.setPosition(pGameObject.getWidthScaled()-mUpperRightAngle.getWidthScaled()+2, -2);
	mLowerLeftAngle.setPosition(-2, pGameObject.getHeightScaled()-mLowerLeftAngle.getHeightScaled() +2);
	mLowerRightAngle.setPosition(pGameObject.getWidthScaled()-mLowerRightAngle.getWidthScaled()+2, pGameObject.getHeightScaled()-mLowerRightAngle.getHeightScaled()+2);
	// Always ends on the allowed frame. placeNewBuildingOnMap re-checks right after, but after
	// moveGameObject the frame is corrected only on the first drag.
	setAllowTextures();
	}

	protected void deAttachAngles(SIGGameObject pGameObject){
		try
		{
	// Detach failures are logged, and any corners not yet detached stay on the object.
	pGameObject.detachChild(mLowerLeftAngle);
	pGameObject.detachChild(mLowerRightAngle);
	pGameObject.detachChild(mUpperLeftAngle);
	pGameObject.detachChild(mUpperRightAngle);
		}
		catch(Exception e)
		{
			SIGLogger.e(e);
		}
	}

}
