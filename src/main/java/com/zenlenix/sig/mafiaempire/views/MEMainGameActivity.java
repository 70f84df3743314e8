/*
 * Overrides SIGMainGameActivity's factory methods for this game. Object creation funnels through
 * newGameObject, which loads the texture, sizes a SIGITRectangle from the footprint and picks the
 * class by building type. createSIGObject looks the metadata up by id and numbers the object after
 * those the player already has, while loadSIGObject takes metadata in hand, uses id 0 and
 * registers the object for touch. Every dialog method builds a new dialog on each call, so nothing
 * carries over between openings.
 */
package com.zenlenix.sig.mafiaempire.views;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.dal.dao.SIGGameObjectDAO;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gameobjects.SIGCollectionEntity;
import com.zenlenix.sig.engine.gameobjects.SIGDecoration;
import com.zenlenix.sig.engine.gameobjects.SIGFactory;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.gameobjects.SIGITRectangle;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGMenuDialog;
import com.zenlenix.sig.engine.views.SIGRateAppDialog;
import com.zenlenix.sig.engine.views.SIGRatingDialog;
import com.zenlenix.sig.mafiaempire.gameobjects.MEBusiness;
import com.zenlenix.sig.mafiaempire.gameobjects.MECollectionEntity;
import com.zenlenix.sig.mafiaempire.gameobjects.MEFactory;
import com.zenlenix.sig.mafiaempire.gl.managers.MEPHManager;

import java.io.IOException;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The game's main activity: the engine's factories create this game's dialogs and buildings.
 */
public class MEMainGameActivity extends SIGMainGameActivity {

	/**
	 * Created on the first showPhAds call and reused after; null until then.
	 */
	private MEPHManager mPHManager;

	public void showPhAds(String pPlacement) {
		// Setup and initialisation run once, on the first call only.
		if (mPHManager == null) {
			mPHManager = new MEPHManager(this);
			mPHManager.initPlayHeaven();
		}
		mPHManager.displayContent(pPlacement);
	}

	// ==========================================================
	// Game objects
	// ==========================================================

	@Override
	public SIGGameObject createSIGObject(int pGameInfoID) throws IOException {
		SIGGameObjectInfo gameObjectInfo = new SIGGameObjectDAO()
				.getGameObjectInfoById(this, pGameInfoID);
		// The new object's id is the current count: with 4 objects already, it gets id 4.
		SIGGameObject go = newGameObject(
				mSIGUserGameObjectsManager.getUserGameObjectCount(),
				pGameInfoID, gameObjectInfo);
		if (gameObjectInfo.getType() == SIGBuildingType.BUSINESS) {
			// Below training step 9 the first business timer is 5 seconds, matching placeOrder's
			// rule for factories; otherwise the full duration from the metadata applies.
			if (getSigTrainingManager().getUserTrainingStep() < 9) {
				go.getSigGameObjectPerformanceInfo().setRemainingTime(5);
			} else {
				go.getSigGameObjectPerformanceInfo().setRemainingTime(
						gameObjectInfo.getTimeDuration());
			}
		}
		return go;
	}

	@Override
	public SIGGameObject loadSIGObject(SIGGameObjectInfo gameObjectInfo)
			throws IOException, SIGCustomException {
		// Null metadata becomes code 2032 with an empty message instead of a NullPointerException
		// further down.
		if (gameObjectInfo == null) {
			throw new SIGCustomException("", new NullPointerException(), 2032);
		}
		SIGGameObject go = newGameObject(0, gameObjectInfo.getId(),
				gameObjectInfo);
		if (gameObjectInfo.getType() == SIGBuildingType.BUSINESS) {
			// Only businesses set their collection state on load.
			go.setInitialStateOfCollectionEntity();
		}
		// Registered with the scene so the loaded object reacts to touches; createSIGObject does
		// not register.
		mScene.registerTouchArea(go);
		return go;
	}

	@Override
	public SIGCollectionEntity getcollectionEntity() {
		// A fresh entity per call, holding its own clone of the factory-states region.
		return new MECollectionEntity(0, 0,
				mSIGTextureManager.mFactoryStatesTextureRgn.clone());
	}

	// Business (type 1), factory (2) or decoration (3), as the engine builds them.
	private SIGGameObject newGameObject(int pGameObjID, int pMetaInfoID,
			SIGGameObjectInfo pInfo) throws IOException {
		// Loaded by image name with the frame grid from the metadata; the last argument passes on
		// whether the image comes from the server.
		TiledTextureRegion txtrRgn = mSIGDynamicTxtrManager.getLoadedTxtrRgn(
				pInfo.getImageName(), pInfo.getImageTextureRows(),
				pInfo.getImageTextureColumns(), pInfo.getIsFromServer());
		// Every building type uses the rectangular image type, sized from the tiles it occupies.
		SIGITRectangle imageType = new SIGITRectangle(
				pInfo.getOccupyMapTileRows(), pInfo.getOccupyMapTileCols());
		switch (pInfo.getType()) {
		case SIGBuildingType.BUSINESS:
			// Businesses collect through a cash-textured entity, factories through
			// getcollectionEntity, decorations through none; all start at 0, 0.
			return new MEBusiness(this, pGameObjID, pMetaInfoID, 0, 0, txtrRgn,
					pInfo, imageType, new SIGCollectionEntity(0, 0,
							mSIGTextureManager.mCashTiledTxtrRgn.clone()));
		case SIGBuildingType.FACTORY:
			return new MEFactory(this, pGameObjID, pMetaInfoID, 0, 0, txtrRgn,
					pInfo, imageType, getcollectionEntity());
		case SIGBuildingType.DECORATION:
			return new SIGDecoration(this, pGameObjID, pMetaInfoID, 0, 0,
					txtrRgn, pInfo, imageType, null);
		}
		// Any other type yields null.
		return null;
	}

	// ==========================================================
	// Dialogs
	// ==========================================================

	@Override
	public SIGMenuDialog getNewMenuDialog() {
		// Building the menu also switches to normal mode, before the dialog exists.
		this.selectNormalMode();
		return new MESIGMenuDialog(this, null);
	}

	@Override
	public SIGRateAppDialog getRateAppDialog() {
		// New dialog per call; RateApp calls show on it directly.
		return new MESIGRateAppDialog(this, null);
	}

	@Override
	public SIGRatingDialog getRateMapDialog() {
		return new MESIGRatingDialog(this, null);
	}

	@Override
	public SIGDialog getNewRegistrationDialog() {
		return new MESIGRegistrationDialog(this, null);
	}

	@Override
	public void showReferralDialog() {
		new MESIGReferralDialog(this, null).show();
	}

	@Override
	public void showCancelDialog(SIGFactory pFactory) {
		new MESIGCancelOrderDialog(this, null, pFactory).show();
	}

	@Override
	public void showGameInventoryDialog(SIGDialog pParentDialog,
			SIGFactory pFactory, int pFactoryTypeId) {
		new MESIGGameInventoryDialog(this, null, pFactory, pFactoryTypeId)
				.show();
	}

	@Override
	public void showMessagesDialog() {
		// Shown first, then filled by loadMessages.
		MESIGMessagesDialog dialog = new MESIGMessagesDialog(this, null, false);
		dialog.show();
		dialog.loadMessages();
	}

	@Override
	public void showInAppDialog() {
		new MESIGInAppDialog(this, null).show();
	}

	@Override
	public void showBankDialog() {
		MESIGBankDialog bankDialog = new MESIGBankDialog(this, null);
		bankDialog.show();
		// Same order as the messages dialog: show, then init.
		bankDialog.init();
	}

	@Override
	public void showInventoryDialog() {
		new MESIGUserInventoryDialog(this, null).show();
	}

	@Override
	public void showSellDialog(SIGGameObject gameObject, String pMsg) {
		new MESIGSellDialog(this, null, pMsg, gameObject).show();
	}

}
