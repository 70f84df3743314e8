package com.zenlenix.sig.engine.gl.managers;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The Class SIGTextureManager.
 */
public class SIGTextureManager
{

	/** The m main. */
	protected SIGMainGameActivity mMain;

	/** The m cloud texture region. */
	public TextureRegion mCloudTextureRegion;

	/** The m hud bg heyzap texture rgn. */
	public TextureRegion mHudBgHeyZapTextureRgn;

	/** The m bg button tiled texture region. */
	public TiledTextureRegion mBgButtonTiledTextureRegion;

	/** The m progrse bar cloud texture. */
	public TextureRegion mProgrseBarCloudTexture;

	/** The m filler transparent cloud tx rgn. */
	public TextureRegion mFillerTransparentCloudTxRgn;

	/** The m hud bg camera texture rgn. */
	public TextureRegion mHudBgCameraTextureRgn;

	/** The m hud bg tutorial texture rgn. */
	public TextureRegion mHudBgTutorialTextureRgn;

	/** The m hud bg move texture rgn. */
	public TextureRegion mHudBgMoveTextureRgn;

	/** The m hud bg sell texture rgn. */
	public TextureRegion mHudBgSellTextureRgn;
	
	/** The m Arrow texture rgn. */
	public TextureRegion mHudBgArrowTextureRgn;
	
	/** The m hud bg ok button tiled texture rgn. */
	public TiledTextureRegion mHudBgOkButtonTiledTextureRgn;

	/** The m hud bg ok button texture rgn. */
	public TextureRegion mHudBgOkButtonTextureRgn;

	/** The m hud bg uper left angle texture rgn. */
	public TiledTextureRegion mHudBgUperLeftAngleTextureRgn;

	/** The m hud bg uper right angle texture rgn. */
	public TiledTextureRegion mHudBgUperRightAngleTextureRgn;

	/** The m hud bg lower left angle texture rgn. */
	public TiledTextureRegion mHudBgLowerLeftAngleTextureRgn;

	/** The m hud bg lower right angle texture rgn. */
	public TiledTextureRegion mHudBgLowerRightAngleTextureRgn;

	/** The m hud bg fight texture rgn. */
	public TextureRegion mHudBgFightTextureRgn;

	/** The m hud neighbour bg message texture rgn. */
	public TextureRegion mHudNeighbourBgMessageTextureRgn;

	/** The m hud bg levelbar texture rgn. */
	public TextureRegion mHudBgLevelbarTextureRgn;

	/** The m hud bg exp texture rgn. */
	public TextureRegion mHudBgExpTextureRgn;

	/** The m hud bg energy texture rgn. */
	public TextureRegion mHudBgEnergyTextureRgn;

	/** The m hud bg messages texture rgn. */
	public TextureRegion mHudBgMessagesTextureRgn;

	/** The m hud bg cash texture rgn. */
	public TextureRegion mHudBgCashTextureRgn;

	/** The m hud bg lvl texture rgn. */
	public TextureRegion mHudBgLvlTextureRgn;

	/** The m hud bg menu texture rgn. */
	public TextureRegion mHudBgMenuTextureRgn;

	/** The m hud bg home texture rgn. */
	public TextureRegion mHudBgHomeTextureRgn;

	/** The m hud bg send gift texture rgn. */
	public TextureRegion mHudBgSendGiftTextureRgn;

	/** The m hud bg rate texture rgn. */
	public TextureRegion mHudBgRateTextureRgn;

	/** The m hud bg hit list texture rgn. */
	public TextureRegion mHudBgHitListTextureRgn;

	/** The m hud bg watch list texture rgn. */
	public TextureRegion mHudBgWatchListTextureRgn;

	/** The m hud bg weapons texture rgn. */
	public TextureRegion mHudBgWeponsTextureRgn;

	/** The m sound texture rgn. */
	public TiledTextureRegion mHudBgSoundTextureRgn;

	/** The m hud bg purchase coins rgn. */
	public TextureRegion mHudBgPurchaseCoinsRgn;

	/** The m live message bg texture rgn. */
	public TextureRegion mLiveMessageBgTextureRgn;

	/** The m tick txtr rgn. */
	public TiledTextureRegion mTickTxtrRgn;

	/** The m cross txtr rgn. */
	public TiledTextureRegion mCrossTxtrRgn;

	/** The m cash txtr rgn. */
	public TextureRegion mCashTxtrRgn;

	/** The m cash tiled txtr rgn. */
	public TiledTextureRegion mCashTiledTxtrRgn;

	/** The m factory states. */
	public TiledTextureRegion mFactoryStatesTextureRgn;

	/** The m building texture temp. */
	public TiledTextureRegion TempBuildingTexture;

	/** The m map tile texture rgn. */
	public TextureRegion mMapTileTextureRgn;

	/** The m hud bg zoom in texture rgn. */
	public TextureRegion mHudBgZoomInTextureRgn;
	
	/** The m hud bg zoom out texture rgn. */
	public TextureRegion mHudBgZoomOutTextureRgn;
	
	/** The m font texture. */
	public Texture mHudBgFontTexture, mHudBgFontTexture2;
	
	/** The cross tutorial txtr rgn. */
	public TextureRegion mCrossTutorialTxtrRgn;

	/**
	 * The Constructor.
	 * 
	 * @param pMain
	 *            the main
	 */
	public SIGTextureManager(SIGMainGameActivity pMain)
	{
		// Only stores the activity. Every region field stays null until initializeAndLoadTextures
		// runs, so HUD code must not read them before that call.
		mMain = pMain;
	}

	/**
	 * Initialize and load textures.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void initializeAndLoadTextures() throws Exception
	{
		/** Heyzap Icon Background */
		Texture textureHeyZapBg = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Every texture size in this method is a power of two in both dimensions, from 4x8 for the
		// progress bar up to 512x512. AndEngine's Texture rejects other sizes, so a larger asset
		// needs the next power of two up rather than its exact size. This one holds
		// offer_three.png as two frames side by side, so each frame can be at most 128x64.
		Texture mBgAnimatedButtonTexture = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		/** Progress bar background, */
		Texture mProgresBarCloudBG = new Texture(4, 8,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Progress bar background cloud filler */
		Texture mTransCloudTexture = new Texture(128, 8,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Cloud Background */
		Texture mCloudTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		/** Tutorial Background Surface */
		Texture textureTutorialBg = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Move Background Surface */
		Texture textureMoveBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Sell Background Surface */
		Texture textureSellBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Arrow Background Surface */
		Texture textureArrowBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** ok Background Surface */
		Texture tiledTextureOkBg = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// This is a texture separate from tiledTextureOkBg, although both are 256x128, because the
		// animated and static OK buttons come from different files and each is placed at 0,0.
		Texture textureOkBg = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Camera */
		Texture textureCameraBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Uper Left Angle Surface */
		Texture textureUperLeftAngleBg = new Texture(64, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Uper Right Angle Surface */
		Texture textureUperRightAngleBg = new Texture(64, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Lower Left Angle Surface */
		Texture textureLowerLeftAngleBg = new Texture(64, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Lower Right Angle Surface */
		Texture textureLowerRightAngleBg = new Texture(64, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Messages Panel Background */
		Texture textureMessageBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Weapon Panel Background */
		Texture textureWeponsBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Level Panel Background */
		Texture texture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Menu Panel Background */
		Texture textureMenuBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Home Button Surface */
		Texture textureHomeBg = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Fight Button Surface */
		Texture textureFightBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Send Gift Button Surface */
		Texture textureSendGiftBg = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Rate Button Surface */
		Texture textureRateBg = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Hitlist Button Surface */
		Texture textureHitListBg = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Watchlist Button Surface */
		Texture textureWatchListBg = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Neighbour Messages Surface */
		Texture textureNeighbourMessageBg = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Cash Panel Surface */
		Texture textureCashBg = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Level Progress Bar Surface for Panel */
		Texture textureExpBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Level Progress Bar Surface for Button */
		Texture textureLvlBarBg = new Texture(8, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Fight Energy Bar Surface */
		Texture textureEnergyBarBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Sound Icon Surface */
		Texture textureSoundBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Purchase Coins Surface. */
		Texture texturePurchaseCoinsBg = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Live Messages Surface */
		Texture textureLiveMsgBg = new Texture(256, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Tick Surface */
		Texture textureTick = new Texture(128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Cross Surface */
		Texture textureCross = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Tutorial Cross Surface */
		Texture textureCrossTutorial = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Cash Surface */
		Texture textureCash = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/** Factory States. */
		Texture textureFactoryStates = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The two font textures are fields rather than locals because no asset is placed on them
		// here. They are still passed to loadTextures below, so whatever fills them must reach
		// them through these fields.
		mHudBgFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHudBgFontTexture2 = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Like the other locals, this texture is only reachable through the region created from
		// it, so it has to be passed to loadTextures or it never gets uploaded.
		Texture mMapTileTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		Texture mZoomInTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		Texture mZoomOutTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		

		// The base path is static and prepended to every asset name that follows, so it must be
		// set before the first createFromAsset call. It also applies to any later asset loading
		// elsewhere in the engine.
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Every region is placed at 0,0 and spans the whole image, so each image must fit inside
		// its texture. A 64x64 texture takes a circle image no larger than 64x64.
		this.mHudBgHeyZapTextureRgn = TextureRegionFactory.createFromAsset(
				textureHeyZapBg, mMain, "heyzap_circle.png", 0, 0);
		// Two columns and one row split the image into two equal frames across its width. A
		// 256-wide image gives two 128-wide frames.
		this.mBgButtonTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mBgAnimatedButtonTexture, mMain,
						"offer_three.png", 0, 0, 2, 1);

		// The 4x8 texture holds a thin strip, and 128x8 is used for its filler, so both images
		// must stay within those heights.
		this.mProgrseBarCloudTexture = TextureRegionFactory.createFromAsset(
				mProgresBarCloudBG, mMain, "bg_prgresbar_cloud.png", 0, 0);
		this.mFillerTransparentCloudTxRgn = TextureRegionFactory
				.createFromAsset(mTransCloudTexture, mMain,
						"bg_exp_fill_cloud.png", 0, 0);
		this.mCloudTextureRegion = TextureRegionFactory.createFromAsset(
				mCloudTexture, mMain, "cloud.png", 0, 0);

		this.mHudBgCameraTextureRgn = TextureRegionFactory.createFromAsset(
				textureCameraBg, mMain, "bg_camera.png", 0, 0);
		this.mHudBgTutorialTextureRgn = TextureRegionFactory.createFromAsset(
				textureTutorialBg, mMain, "bg_tutorial.png", 0, 0);
		this.mHudBgMoveTextureRgn = TextureRegionFactory.createFromAsset(
				textureMoveBg, mMain, "bg_move.png", 0, 0);
		this.mHudBgSellTextureRgn = TextureRegionFactory.createFromAsset(
				textureSellBg, mMain, "bg_sell.png", 0, 0);
		// The tiled OK button uses a 2x1 split, so the image's width is shared by two frames.
		this.mHudBgOkButtonTiledTextureRgn = TextureRegionFactory
				.createTiledFromAsset(tiledTextureOkBg, mMain,
						"btn_animated.png", 0, 0, 2, 1);
		this.mHudBgOkButtonTextureRgn = TextureRegionFactory.createFromAsset(
				textureOkBg, mMain, "bg_okbutton.png", 0, 0);
		
		this.mHudBgArrowTextureRgn = TextureRegionFactory.createFromAsset(
				textureArrowBg, mMain, "bg_arrow.png", 0, 0);

		// The four corner textures are each 64x32, and each is split into two columns. That allows
		// frames of up to 32x32, so the corner images must not exceed 64x32.
		this.mHudBgUperLeftAngleTextureRgn = TextureRegionFactory
				.createTiledFromAsset(textureUperLeftAngleBg, mMain,
						"bg_uper_left_angle.png", 0, 0, 2, 1);
		this.mHudBgUperRightAngleTextureRgn = TextureRegionFactory
				.createTiledFromAsset(textureUperRightAngleBg, mMain,
						"bg_uper_right_angle.png", 0, 0, 2, 1);
		this.mHudBgLowerLeftAngleTextureRgn = TextureRegionFactory
				.createTiledFromAsset(textureLowerLeftAngleBg, mMain,
						"bg_lower_left_angle.png", 0, 0, 2, 1);
		this.mHudBgLowerRightAngleTextureRgn = TextureRegionFactory
				.createTiledFromAsset(textureLowerRightAngleBg, mMain,
						"bg_lower_right_angle.png", 0, 0, 2, 1);

		this.mHudBgFightTextureRgn = TextureRegionFactory.createFromAsset(
				textureFightBg, mMain, "bg_fight.png", 0, 0);
		this.mHudBgMenuTextureRgn = TextureRegionFactory.createFromAsset(
				textureMenuBg, mMain, "bg_menu.png", 0, 0);
		this.mHudBgHomeTextureRgn = TextureRegionFactory.createFromAsset(
				textureHomeBg, mMain, "home_button.png", 0, 0);

		this.mHudBgSendGiftTextureRgn = TextureRegionFactory.createFromAsset(
				textureSendGiftBg, mMain, "bg_send_gift.png", 0, 0);
		this.mHudBgRateTextureRgn = TextureRegionFactory.createFromAsset(
				textureRateBg, mMain, "bg_rate.png", 0, 0);

		this.mHudBgHitListTextureRgn = TextureRegionFactory.createFromAsset(
				textureHitListBg, mMain, "bg_hit_list.png", 0, 0);
		this.mHudBgWatchListTextureRgn = TextureRegionFactory.createFromAsset(
				textureWatchListBg, mMain, "bg_watch_list.png", 0, 0);
		this.mHudNeighbourBgMessageTextureRgn = TextureRegionFactory
				.createFromAsset(textureNeighbourMessageBg, mMain,
						"bg_message_neighbour.png", 0, 0);
		this.mHudBgLevelbarTextureRgn = TextureRegionFactory.createFromAsset(
				textureLvlBarBg, mMain, "bg_levelbar.png", 0, 0);
		this.mHudBgExpTextureRgn = TextureRegionFactory.createFromAsset(
				textureExpBg, mMain, "bg_exp.png", 0, 0);
		this.mHudBgEnergyTextureRgn = TextureRegionFactory.createFromAsset(
				textureEnergyBarBg, mMain, "bg_energy.png", 0, 0);
		this.mHudBgMessagesTextureRgn = TextureRegionFactory.createFromAsset(
				textureMessageBg, mMain, "bg_message.png", 0, 0);

		this.mHudBgCashTextureRgn = TextureRegionFactory.createFromAsset(
				textureCashBg, mMain, "bg_cash.png", 0, 0);
		// The field named texture is the 512x512 surface for the level panel. It is listed under
		// that name in loadTextures, so renaming it means changing both places.
		this.mHudBgLvlTextureRgn = TextureRegionFactory.createFromAsset(
				texture, mMain, "bg_lvl.png", 0, 0);

		this.mHudBgPurchaseCoinsRgn = TextureRegionFactory.createFromAsset(
				texturePurchaseCoinsBg, mMain, "buy_coins.png", 0, 0);
		this.mLiveMessageBgTextureRgn = TextureRegionFactory.createFromAsset(
				textureLiveMsgBg, mMain, "live_msg_bg.png", 0, 0);
		// A 128x64 texture with two columns leaves room for frames of up to 64x64 each.
		this.mTickTxtrRgn = TextureRegionFactory.createTiledFromAsset(
				textureTick, mMain, "tick.png", 0, 0, 2, 1);
		// This is a tiled region with a single 1x1 tile, so the cross can be used where a
		// TiledTextureRegion is required.
		this.mCrossTxtrRgn = TextureRegionFactory.createTiledFromAsset(
				textureCross, mMain, "cross.png", 0, 0, 1, 1);
		this.mCrossTutorialTxtrRgn = TextureRegionFactory.createFromAsset(
				textureCrossTutorial, mMain, "cross_tutorial.png", 0, 0);
				
		// The tiled and plain cash regions both place cash.png at 0,0 on the same texture, so they
		// refer to the same pixels. Resizing one means resizing both.
		this.mCashTiledTxtrRgn = TextureRegionFactory.createTiledFromAsset(
				textureCash, mMain, "cash.png", 0, 0, 1, 1);
		this.mCashTxtrRgn = TextureRegionFactory.createFromAsset(textureCash,
				mMain, "cash.png", 0, 0);
		
		// A 3x2 grid gives six frames. A 510x256 image yields frames of 170x128.
		this.mFactoryStatesTextureRgn = TextureRegionFactory
				.createTiledFromAsset(textureFactoryStates, mMain,
						"factory_states.png", 0, 0, 3, 2);
		this.mHudBgWeponsTextureRgn = TextureRegionFactory.createFromAsset(
				textureWeponsBg, mMain, "bg_wepons.png", 0, 0);
		this.mHudBgSoundTextureRgn = TextureRegionFactory.createTiledFromAsset(
				textureSoundBg, mMain, "bg_sound.png", 0, 0, 2, 1);

		this.mMapTileTextureRgn = TextureRegionFactory.createFromAsset(
				mMapTileTexture, mMain, "map_tile.png", 0, 0);

		this.mHudBgZoomInTextureRgn = TextureRegionFactory.createFromAsset(
				mZoomInTexture, mMain, "bg_zoom_in.png", 0, 0);
		
		this.mHudBgZoomOutTextureRgn = TextureRegionFactory.createFromAsset(
				mZoomOutTexture, mMain, "bg_zoom_out.png", 0, 0);

		// Only textures named here are handed to the engine's texture manager for upload. A
		// texture created above but left off this list would leave its region with nothing to
		// draw. This call must come after the regions are created so the sources are attached
		// first.
		mMain.getEngine()
				.getTextureManager()
				.loadTextures(textureHeyZapBg, textureOkBg, mCloudTexture,
						mTransCloudTexture, mProgresBarCloudBG,
						mBgAnimatedButtonTexture, textureCameraBg,
						textureUperLeftAngleBg, textureUperRightAngleBg,
						textureLowerLeftAngleBg, textureLowerRightAngleBg,
						textureMessageBg, texture, textureWeponsBg,
						textureMenuBg, textureHomeBg, textureSendGiftBg,
						textureRateBg, textureHitListBg, textureWatchListBg,
						textureNeighbourMessageBg, textureCashBg,
						textureExpBg, textureLvlBarBg, textureEnergyBarBg,
						textureSoundBg, texturePurchaseCoinsBg,
						mHudBgFontTexture, mHudBgFontTexture2,
						textureLiveMsgBg, textureTick, textureCross,
						textureCash, textureFactoryStates,
						textureFightBg, textureTutorialBg,
							textureMoveBg,		textureSellBg,		textureArrowBg,
						tiledTextureOkBg,
						mMapTileTexture,
						mZoomInTexture,
						mZoomOutTexture,
						textureCrossTutorial
				);
	}
}
