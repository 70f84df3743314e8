/*
 * Manages one floating bubble drawn over the selected building, holding a progress bar, a
 * countdown, the produced unit's icon for factories, and a rush button that spends coins to finish
 * at once. toggleCloudSprite shows the bubble for an object, moves it to another object, or hides
 * it when the same object is tapped again. init builds the sprite tree lazily and it is reused
 * until removeCloudSprite's closing animation nulls mCloudSprite. setBarSize and updateTimer
 * refresh the display, and the rush touch handler reads the shared selection, cost and
 * remaining-time fields set by them.
 */
package com.zenlenix.sig.mafiaempire.gl.managers;

import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.utils.OutputFormatter;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MEBuildingStatsManager {

	/**
	 * Null means no bubble exists; the filler, bar, timer and rush button all hang off it.
	 */
	private Sprite mCloudSprite;
	private Sprite mFillerTransparentSprite;
	private Sprite mBgBar;
	private SIGGameObject mSelectedGameObject;

	/**
	 * Set by an action-down on the rush button and required before an action-up can rush, so a
	 * release whose press began elsewhere does nothing.
	 */
	private boolean isActionDownCalled = false;

	/**
	 * Offsets of the progress bar inside the transparent filler; the end margin is subtracted from
	 * the filler width in setBarSize.
	 */
	private final int BAR_START_X = 1;
	private final int BAR_START_Y = 2;
	private final int BAR_END_MARGIN = 1;

	private AnimatedSprite mRushButton;
	/**
	 * Recomputed for each selection in rushButtonInitialize, then shown on the button, checked in
	 * rushCheck and deducted on a rush.
	 */
	private int EP_RUSH_COST =  0;
	private SIGMainGameActivity mMain;
	/**
	 * Snapshot of the selected object's remaining seconds taken by updateTimer; a rush is allowed
	 * only while it is above zero.
	 */
	private long remainingTimerTime =  0;
	private ChangeableText mTimerText = null;
	private Sprite unitSprite;

	public MEBuildingStatsManager(SIGMainGameActivity pMain){
		mMain =  pMain;
	}

	public ChangeableText getmTimerText() {
		return mTimerText;
	}

	public void setmTimerText(ChangeableText mTimerText) {
		this.mTimerText = mTimerText;
	}

	public Sprite getmCloudSprite() {
		return mCloudSprite;
	}


	public void toggleCloudSprite(SIGGameObject go) {
		if(mSelectedGameObject == go && mCloudSprite != null)
			removeCloudSprite();		
		else {
			init();
			mSelectedGameObject = go;

			// Animate bubble on its appearance
			ScaleAtModifier scalup = new ScaleAtModifier(1.00f/8, 1, 2, mCloudSprite.getScaleCenterX(), mCloudSprite.getScaleCenterY());
			ScaleAtModifier scaldown = new ScaleAtModifier(1.00f/8, 2, 1, mCloudSprite.getScaleCenterX(), mCloudSprite.getScaleCenterY());


			// Runs after mSelectedGameObject is assigned, since the bar width is computed from
			// that object's times.
			setBarSize();
			// The old unit icon is swapped for the new selection's on the update thread; a
			// NullPointerException there is logged and the bubble still shows.
			mMain.runOnUpdateThread(new Runnable(){
				@Override
				public void run() {
					try{
						mCloudSprite.detachChild(unitSprite);
						showUnit();
					}
					catch (NullPointerException e) {
						SIGLogger.i(e.getLocalizedMessage());
					}
				}
			});
			updateTimer();
			
			// Also depends on the new selection, because the rush cost and button text come from
			// it.
			rushButtonInitialize();

			// Centres the bubble over the object and sets its bottom on the object's top: an
			// object at x 100 and 80 wide under a 120-wide bubble gives x 100 + 40 - 60 = 80.
			mCloudSprite.setPosition(go.getX() + ((go.getWidth()/2f) - (mCloudSprite.getWidth()/2f)), go.getY() - mCloudSprite.getHeight());

			SequenceEntityModifier seq = new SequenceEntityModifier(scalup, scaldown);
			seq.setRemoveWhenFinished(true);
			mCloudSprite.registerEntityModifier(seq);
		}
	}

	/**
	 * Plays the same pulse, then hides the bubble, detaches it on the update thread and nulls
	 * mCloudSprite so the next toggle builds fresh sprites in init; with no bubble the
	 * NullPointerException is swallowed.
	 */
	public void removeCloudSprite() {
		try {
			// Animate bubble on its disappearance
			ScaleAtModifier scalup = new ScaleAtModifier(1.00f/8, 1, 2, mCloudSprite.getScaleCenterX(), mCloudSprite.getScaleCenterY());
			ScaleAtModifier scaldown = new ScaleAtModifier(1.00f/8, 2, 1, mCloudSprite.getScaleCenterX(), mCloudSprite.getScaleCenterY());

			SequenceEntityModifier seq = new SequenceEntityModifier(scalup, scaldown){
				@Override
				protected void onModifierFinished(final IEntity pItem) {
					super.onModifierFinished(pItem);

					pItem.setVisible(false);

					mMain.runOnUpdateThread(new Runnable(){
						@Override
						public void run() {
							pItem.detachSelf();
						}
					});
					
					mCloudSprite = null;
				}
			};


			// The touch area is dropped at once, so the rush button cannot fire while the closing
			// animation plays.
			mMain.getScene().unregisterTouchArea(mRushButton);

			seq.setRemoveWhenFinished(true);
			mCloudSprite.registerEntityModifier(seq);

		}
		catch(NullPointerException e) {
		}
	}

	public SIGGameObject getSelectedGameObject(){
		return mSelectedGameObject;
	}

	/**
	 * ----------------------------------------------------------------
	 * PRIVATE METHODS
	 * ----------------------------------------------------------------
	 * */
	private void init() {
		// Runs only when no bubble exists, so a bubble moved between objects keeps its sprites.
		if(mCloudSprite == null){
			mCloudSprite = new Sprite(0, 0, mMain.getSIGTextureMgr().mCloudTextureRegion);
			mMain.getEngine().getScene().getChild(SIGConstants.Layers.COLLECTIONS_LAYER).attachChild(mCloudSprite);
			
			mFillerTransparentSprite = new Sprite(0, 0, mMain.getSIGTextureMgr().mFillerTransparentCloudTxRgn);
			
			// bar init
			mBgBar = new Sprite(BAR_START_X, BAR_START_Y, mMain.getSIGTextureMgr().mProgrseBarCloudTexture);
			mFillerTransparentSprite.attachChild(mBgBar);
			
			mCloudSprite.attachChild(mFillerTransparentSprite);
			
			// Centres the filler horizontally and aligns it with the bubble's bottom edge.
			mFillerTransparentSprite.setPosition(mCloudSprite.getWidthScaled()/2f - mFillerTransparentSprite.getWidthScaled()/2f, mCloudSprite.getHeight() - mFillerTransparentSprite.getHeight());
			
			// Timer
			timerInitialize();
		}
		
	}


private void rushButtonInitialize() {

		// A bubble reused for another object first drops the last object's rush button.
		if(mRushButton != null){
			mMain.getScene().unregisterTouchArea(mRushButton);
			mRushButton.detachSelf();
		}
		// The tiled region is cloned so this button's frame changes stay separate from other
		// sprites using the same region.
		mRushButton = new AnimatedSprite(0, mCloudSprite.getHeight()*0.60f, mMain.getSIGTextureMgr().mBgButtonTiledTextureRegion.clone()){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Frame 0 shows the pressed look on touch-down; frame 1 is the released look.
				if(pSceneTouchEvent.isActionDown() ){
					stopAnimation(0);
					isActionDownCalled = true;
				}else
				{
					// While a sync runs, only a toast appears and the event is consumed without
					// rushing.
					if(mMain.getSyncableUserPerformance().isSyncInProgress()){
						SIGPopUps.showToastShort(mMain, "Saving your game status");
					}
					else
					{

						if(pSceneTouchEvent.isActionUp() && isActionDownCalled){
							isActionDownCalled = false;
							// A rush needs time still left and a visible button and bubble;
							// otherwise the touch only resets the frame.
							if(remainingTimerTime > 0 && mRushButton.isVisible() && mCloudSprite!=null && mCloudSprite.isVisible()) {
								SIGLogger.e("rush it");
								if(rushCheck()){
									logFlurry(mSelectedGameObject);
									// Zeroing the time and marking the object ready lets it be
									// collected at once; the rush is reported to the sync layer
									// and the cost deducted as negative coins.
									mSelectedGameObject.getSigGameObjectPerformanceInfo().setRemainingTime(0);
									mSelectedGameObject.getSigGameObjectPerformanceInfo().setReadyToCollect(true);
									mMain.getSyncableUserPerformance().SIGGameObjectRushBuy(mSelectedGameObject.getSigGameObjectPerformanceInfo().getGameObjID(), true);
									mMain.getSIGHud().addCoins(-EP_RUSH_COST);
									// The bubble is showing for this same object, so toggling
									// hides it.
									toggleCloudSprite(mSelectedGameObject);
								}
								stopAnimation(1);
								return true;
							}
							stopAnimation(1);
						}

						// The touch is consumed only while the button is visible.
						return isVisible();
					}
				}


				return true;
			}

		};
		// Starts on the released frame.
		mRushButton.stopAnimation(1);
		mRushButton.setPosition(mCloudSprite.getWidth()/2f - mRushButton.getWidth()/2f, mCloudSprite.getHeight()*0.6f);


		
		// Rushing a factory's production costs a single point
		if(mCloudSprite!=null && mSelectedGameObject!=null && mSelectedGameObject instanceof SIGFactory)
		{
			SIGFactory factory	= (SIGFactory) mSelectedGameObject;
			factory.getSigFactoryObjInfo().getProducedItem().getImageName();
			factory.getSigFactoryObjInfo().getProducedItem().getId();

			EP_RUSH_COST = 1;
		}
		else
			EP_RUSH_COST = mSelectedGameObject.getSIGGameObjectInfo().getRushCost();

		ChangeableText EPtext = new ChangeableText(0, 0, mMain.getSIGFontMgr().mHudBgFont, "Rush "+EP_RUSH_COST);
		mRushButton.attachChild(EPtext);
		// Text sits 7% in from the left and is centred vertically, raised one pixel.
		EPtext.setPosition(mRushButton.getWidth()*0.07f, mRushButton.getHeight()/2f - EPtext.getHeight()/2f - 1);
		
		mCloudSprite.attachChild(mRushButton);
		
		// Registered so touches reach the button; it is unregistered on removal or when the next
		// selection rebuilds it.
		mMain.getScene().registerTouchArea(mRushButton);
		
	}

	private void timerInitialize() {
		// The placeholder text gives the timer its first width for centring; updateTimer
		// re-centres it whenever the text changes.
		mTimerText = new ChangeableText(0, mCloudSprite.getHeight()*0.15f, mMain.getSIGFontMgr().mHudBgFont, "00:00:00:00");
		mCloudSprite.attachChild(mTimerText);
		
		mTimerText.setPosition(mCloudSprite.getWidth()/2f - mTimerText.getWidth()/2f, mCloudSprite.getHeight()*0.15f);
	}
	/**
	 * Only factories get an icon: the produced item's image is scaled to a third of the bubble
	 * height, so a 60-high image in a 90-high bubble scales by 30 / 60 = 0.5.
	 */
	public void showUnit(){
		if(mCloudSprite!=null && mSelectedGameObject!=null && mSelectedGameObject instanceof SIGFactory){
			
			SIGFactory factory	= (SIGFactory) mSelectedGameObject;
			String imageName = factory.getSigFactoryObjInfo().getProducedItem().getImageName();

			TextureRegion txtrgn;
			try{
				txtrgn = mMain.getSIGDynamicTxtrManager().createTextureRegion(imageName);
				unitSprite = new Sprite(0, 0, txtrgn);
				// A scale centre of 0,0 keeps the top-left corner fixed, so the scaled width and
				// height can be used directly for centring.
				unitSprite.setScaleCenter(0, 0);
				unitSprite.setScale((mCloudSprite.getHeight()*0.3333f)/unitSprite.getHeight());
				mCloudSprite.attachChild(unitSprite);
				unitSprite.setPosition(mCloudSprite.getWidth()/2f - unitSprite.getWidthScaled()/2f, mCloudSprite.getHeight()/2f - unitSprite.getHeightScaled()/2f);
			}
			catch(Exception e){
			}
		}

	}


	/**
	 * Bar width is filler width minus the margin times the elapsed fraction: filler 101, total 60
	 * s, 15 s left gives 100 × 45 / 60 = 75.
	 */
	public void setBarSize(){
		if(mSelectedGameObject!=null){

			float remainingTime = mSelectedGameObject.getSigGameObjectPerformanceInfo().getRemainingTime();
			float totalTime = mSelectedGameObject.getSIGGameObjectInfo().getTimeDuration();

			mBgBar.setWidth((mFillerTransparentSprite.getWidth() - BAR_END_MARGIN) * ((totalTime-remainingTime)/totalTime));
		}
	}

	/**
	 * Copies the remaining seconds into remainingTimerTime for the rush check, formats them and
	 * re-centres the text; a missing bubble's NullPointerException is logged.
	 */
	public void updateTimer() {
		try
		{
			if(mSelectedGameObject!=null){
				remainingTimerTime = mSelectedGameObject.getSigGameObjectPerformanceInfo().getRemainingTime();
				mTimerText.setText(OutputFormatter.convertSecondsToFullTimerFormat(remainingTimerTime));
				
				mTimerText.setPosition(mCloudSprite.getWidth()/2f - mTimerText.getWidth()/2f, mCloudSprite.getHeight()*0.15f);
			}
		}
		catch(NullPointerException npe)
		{
			SIGLogger.i(npe.getMessage());
		}
	}


	/**
	 * Fails with a toast only when the cost exceeds the player's coins, so 5 coins cover a cost of
	 * exactly 5.
	 */
	private boolean rushCheck() {
		boolean result = true;

		if(EP_RUSH_COST>mMain.getSIGHud().getUserInfo().getCoins())
		{
			result = false;
			showToast("NOT ENOUGH EMPIRE POINTS");
		}

		return result;
	}

	/**
	 * Posted to the UI handler because an Android toast must be shown from the main thread, not
	 * from the game's update thread.
	 */
	public void showToast(final String msg){
		mMain.uiHandler.post(new Runnable(){
			@Override
			public void run() {
				Toast.makeText(mMain, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Businesses log their own id; any other object is cast to a factory and logs its produced
	 * item's id.
	 */
	private void logFlurry(SIGGameObject mSelectedGameObject)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		
		if(mSelectedGameObject.getSIGGameObjectInfo().getType() == SIGBuildingType.BUSINESS)
		{
			params.put("HouseId", ""+mSelectedGameObject.getSIGGameObjectInfo().getId());
			SIGFlurryInteg.logEvent("Rush House", params);
		}
		else
		{
			params.put("UnitId", ""+((SIGFactory)mSelectedGameObject).getSigFactoryObjInfo().getProducedItem().getId());
			SIGFlurryInteg.logEvent("Rush Unit", params);
		}
	}
	
}
