/*
 * Extends the game activity with just enough setup for map and texture tests. Tests build the
 * activity without setting it up and then call openCity. openCity loads the engine and sets by
 * hand a font manager with one HUD font, a texture manager with the four HUD corner regions, a
 * placement manager and a scene, then loads the map. building returns a decoration already placed
 * at a given tile, ready for the tile matrix and the placement manager.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.gameobjects.SIGDecoration;
import com.zenlenix.sig.engine.gameobjects.SIGGameObject;
import com.zenlenix.sig.engine.gameobjects.SIGGameObjectInfo;
import com.zenlenix.sig.engine.gameobjects.SIGITRectangle;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** The game activity with only what the map needs: engine, scene layers, a font, the map. */
public class CityTestActivity extends SIGMainGameActivity {

	void openCity() {
		// The engine's own load step runs first; the managers below are then filled in with only
		// the fields the map needs.
		onLoadEngine();
		mSIGFontManager = new SIGFontManager(this);
		mSIGFontManager.mHudBgFont = new Font(null, Typeface.DEFAULT, 22, true, Color.WHITE);
		mSIGTextureManager = new SIGTextureManager(this);
		mSIGTextureManager.mHudBgUperLeftAngleTextureRgn = region(2);
		mSIGTextureManager.mHudBgUperRightAngleTextureRgn = region(2);
		mSIGTextureManager.mHudBgLowerLeftAngleTextureRgn = region(2);
		mSIGTextureManager.mHudBgLowerRightAngleTextureRgn = region(2);
		mSIGPlacementManager = new SIGPlacementManager(this);
		mScene = new Scene();
		// One empty entity per layer index, so getScene().getChild(layer) finds each layer by its
		// constant.
		for (int i = 0; i < SIGConstants.Layers.LAYER_COUNT; i++)
			mScene.attachChild(new Entity());
		// The map manager is set and loaded last, after the scene's layers exist.
		setMapMgr(new SIGMapManager(this));
		getMapMgr().loadMap();
	}

	/** A decoration of rows x cols tiles whose front tile is at row, col. */
	SIGGameObject building(int row, int col, int rows, int cols) {
		SIGGameObjectInfo info = new SIGGameObjectInfo();
		// Only type 3 and the tile size are set on the info; the texture is a one-column region.
		info.setType(3);
		info.setOccupyMapTileRows(rows);
		info.setOccupyMapTileCols(cols);
		SIGGameObject go = new SIGDecoration(this, 0, 1, 0, 0, region(1), info,
				new SIGITRectangle(rows, cols), null);
		// The front tile goes into the performance info. For example, building(3, 15, 1, 1) gives
		// a 1 by 1 object at row 3, column 15.
		go.getSigGameObjectPerformanceInfo().setPlacedTileRow(row);
		go.getSigGameObjectPerformanceInfo().setPlacedTileColumn(col);
		return go;
	}

	private static TiledTextureRegion region(int columns) {
		// Each call makes a new 64 by 64 texture and a region of its top 64 by 32 pixels, split
		// into the given number of columns, so no two regions share a texture.
		return new TiledTextureRegion(new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA),
				0, 0, 64, 32, columns, 1);
	}
}
