/*
 * Sets up the game's three AndEngine fonts: HUD, tutorial and button. The constructor creates and
 * registers one 256x256 texture per font, and the font fields stay null until initializeFonts
 * builds each font on its texture and registers it with the engine's font manager. Callers must
 * therefore call initializeFonts after construction and before using any font field.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SIGFontManager {
	//===========================================================
	// Constants 																
	//===========================================================

	public String HUD_BG_FONT_COLOR = "#FFFFFF";
	public String HUD_BG_FONT_COLOR_BLACK = "#000000";
	public final int S_HUD_BG_FONT_COLOR_SIZE = 9;
	public final int M_HUD_BG_FONT_COLOR_SIZE = 12;
	public final Float TUTORIAL_HUD_BG_FONT_COLOR_SIZE = 13.5f;
	/**
	 * This is the size passed for the HUD font; it is not final, so changing it before
	 * initializeFonts changes that font.
	 */
	public int L_HUD_BG_FONT_COLOR_SIZE = 22;
	
	//===========================================================
	// Members 																
	//===========================================================
	
	public Texture mHudBgFontTexture;
	public Texture mButtonFontTexture;
	public Texture mHudTutorialFontTexture;
	
	public Font mHudBgFont;
	public Font mButtonFont;
	public Font mHudTutorialFont;

	protected BaseGameActivity mMain;
	
	//===========================================================
	// Constructors 																
	//===========================================================
	
	public SIGFontManager(BaseGameActivity main) {
		mHudBgFont = null;
		mButtonFont = null;
		mHudTutorialFont = null;
		mMain = main;
		
		// Each font gets its own 256x256 texture, registered now so it is ready when
		// initializeFonts draws glyphs onto it.
		mHudBgFontTexture =new Texture(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButtonFontTexture = new Texture(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHudTutorialFontTexture = new Texture(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mMain.getEngine().getTextureManager().loadTexture(mHudBgFontTexture);
		mMain.getEngine().getTextureManager().loadTexture(mButtonFontTexture);
		mMain.getEngine().getTextureManager().loadTexture(mHudTutorialFontTexture);
	}
	
	//===========================================================
	// Class Methods
	//===========================================================	
	
	/*
	 * @description:- This method is used to initialize Fonts with different properties .
	 * @return:- Void . 
	 */
	public void initializeFonts() throws Exception{

		// FontFactory's asset base path is static, so the file name below resolves to
		// font/HVD_Poster_hud.ttf in assets.
		FontFactory.setAssetBasePath("font/");
		mHudBgFont = FontFactory.createFromAsset(mHudBgFontTexture, mMain, "HVD_Poster_hud.ttf",L_HUD_BG_FONT_COLOR_SIZE, true, Color.WHITE);
		mMain.getEngine().getFontManager().loadFont(mHudBgFont);
		
		// The tutorial font uses the bold default typeface at size 13.5, in black parsed from the
		// hex constant.
		mHudTutorialFont = new Font(mHudTutorialFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), TUTORIAL_HUD_BG_FONT_COLOR_SIZE, true, Color.parseColor(HUD_BG_FONT_COLOR_BLACK));
		mMain.getEngine().getFontManager().loadFont(mHudTutorialFont);
		
		// The button font's size 18 and black color are fixed here rather than taken from the
		// constants.
		mButtonFont = new Font(mButtonFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 18, true, Color.BLACK);
		mMain.getEngine().getFontManager().loadFont(mButtonFont);
	}
}
