/*
 * Builds AndEngine texture regions from PNG images, read either from the assets folder under gfx/
 * or from an EmpireWars folder in the app's files directory, and caches them by image name. Tiled
 * and single regions are kept in two concurrent maps. Every loader follows the same path: it reads
 * only the image bounds, rounds each side up to a power of two, creates a texture of that size,
 * places the image at 0,0, registers the texture with the engine's texture manager and stores the
 * region. Failed loads fall back to a default asset image. Small helpers also return assets as a
 * Bitmap, a Drawable or a URI.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zenlenix.sig.engine.utils.SIGLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.FileTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

/** 
* Class Description : We present a sprite as a texture region, Class to generate texture regions
*/
public class SIGDynamicTxtrManager {
	
	public static final String IMAGES_PATH = "gfx/";
	
	/**
	 * Cache of tiled regions keyed by image name alone; rows, cols and source are not part of the
	 * key, so the first load of a name fixes its grid for every later request.
	 */
	private ConcurrentHashMap<String, TiledTextureRegion> mTiledTextureRegions;
	
	private BaseGameActivity mMain;
	/**
	 * Cache of single regions for both the asset and the file loaders, keyed by name alone, so a
	 * same-named asset and file, or the same name with and without the images/ subfolder, share
	 * one entry.
	 */
	private ConcurrentHashMap<String, TextureRegion> mTextureRegions;

	public SIGDynamicTxtrManager(BaseGameActivity main) {
		this.mMain = main;
		this.mTiledTextureRegions = new ConcurrentHashMap<String, TiledTextureRegion>();
		this.mTextureRegions = new ConcurrentHashMap<String, TextureRegion>();
	}
	
	
	/**
	 * Returns the cached tiled region or loads it: isFromServer equal to 1 reads <name>.png from
	 * the files folder, and any other value reads gfx/images/<name>.png from assets. An
	 * IOException from either loader is answered with a 1x1 Soldier1 region.
	 */
	public TiledTextureRegion getLoadedTxtrRgn(final String pImageName, final int pRows, final int pCols,int isFromServer) throws IOException{
		TiledTextureRegion region = null;
		if (this.mTiledTextureRegions.containsKey(pImageName)) region = this.mTiledTextureRegions.get(pImageName);
		else {
			try {
				SIGLogger.i(pImageName+" Texutre Loaded");
				if(isFromServer==1){
					region = loadNewTilledTxtrRegionFromFile(pImageName, pRows, pCols);
				}else{
					region = loadNewTxtrRegion(pImageName, pRows, pCols);
				}
			}catch (IOException e){
				// This calls the boolean overload, so the fallback is read from gfx/images/ in
				// assets and itself falls back to ep_icon on failure.
				region = getLoadedTxtrRgn("Soldier1", 1, 1,false);
			}
		}
		return region;
	}
	
	/**
	 * inJustDecodeBounds makes the decode fill in only the PNG's size without keeping pixels; each
	 * side is then rounded up to a power of two, e.g. 100x64 becomes a 128x64 texture, so the
	 * image fits at origin 0,0.
	 */
	private TiledTextureRegion loadNewTxtrRegion(final String pImageName, final int pRows, final int pCols) throws IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		InputStream in = null;
		try
		{
			in = mMain.getResources().getAssets().open(IMAGES_PATH+"images/"+pImageName + ".png");
		}catch(Exception e)
		{
			SIGLogger.e(e);
			// Rethrowing lets the caller's catch pick the fallback image.
			throw e;
		}
		BitmapFactory.decodeStream(in,null, opt);
		
		int width = opt.outWidth;
		int height = opt.outHeight;
		if (!MathUtils.isPowerOfTwo(width))
			width = MathUtils.nextPowerOfTwo(opt.outWidth);
		
		if (!MathUtils.isPowerOfTwo(height))
			height = MathUtils.nextPowerOfTwo(opt.outHeight);

		Texture texture = new Texture(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path is static state of TextureRegionFactory, and other methods here set
		// it to gfx/ instead, so it is set right before each createFromAsset call.
		TextureRegionFactory.setAssetBasePath(IMAGES_PATH+"images/");
		TiledTextureRegion textureRegion = TextureRegionFactory.createTiledFromAsset(texture, this.mMain, pImageName + ".png", 0, 0, pCols, pRows);
		// Registering the texture with the engine's texture manager is what gets it loaded for
		// drawing; the region is cached only after that.
		this.mMain.getEngine().getTextureManager().loadTexture(texture);
		this.mTiledTextureRegions.put(pImageName, textureRegion);
		
		return textureRegion;
	}
	
	
	/**
	 * pImageName is the image name without ".png", the key it is cached under. The file is read
	 * from the EmpireWars folder under the app's files directory.
	 */
	private TiledTextureRegion loadNewTilledTxtrRegionFromFile(final String pImageName, final int pRows, final int pCols) throws IOException {
		// Same bounds, rounding and caching steps as the asset loader, but the pixels come from
		// <files dir>/EmpireWars/<name>.png.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
	
		String rootPath = mMain.getFilesDir()+"/EmpireWars";
		File imageFile = new File(rootPath+"/"+pImageName+".png");
	    
		BitmapFactory.decodeFile(rootPath+"/"+pImageName+".png",opt);
		
		int width = opt.outWidth;
		int height = opt.outHeight;
		// A zero side is treated as an unreadable file; the IOException sends the int overload of
		// getLoadedTxtrRgn to its Soldier1 fallback.
		if(width==0||height==0)
			throw new IOException();
		if (!MathUtils.isPowerOfTwo(width))
			width = MathUtils.nextPowerOfTwo(opt.outWidth);
		
		if (!MathUtils.isPowerOfTwo(height))
			height = MathUtils.nextPowerOfTwo(opt.outHeight);

		Texture texture = new Texture(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// FileTextureSource reads the pixels from the file itself, so no asset base path is needed
		// here.
		ITextureSource fileTextureSource = new FileTextureSource(imageFile);
		TiledTextureRegion textureRegion = TextureRegionFactory.createTiledFromSource(texture, fileTextureSource, 0, 0,pCols, pRows);
		
		this.mMain.getEngine().getTextureManager().loadTexture(texture);
		this.mTiledTextureRegions.put(pImageName, textureRegion);
		
		return textureRegion;
	}
	
	
	

	/**
	 * Each call creates and registers a new 128x128 texture; nothing here keeps a reference to it
	 * or caches it.
	 */
	public BuildableTexture getTexture() {
		BuildableTexture mFontTexture = new BuildableTexture(128,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		this.mMain.getEngine().getTextureManager().loadTexture(mFontTexture);
		
		return mFontTexture;
	}
	
	
	
	/**
	* @Description : This method is used to create and retrieve texture region for given name. 
	* @Params : Name of the image.
	* @Returns : TextureRegion
	* @method : "createTextureRegion" 
	*/ 
	public TextureRegion createTextureRegion(final String pImageName) throws IOException {
		TextureRegion textureRegion;
		
		// A cache hit skips all reading and texture creation.
		if (this.mTextureRegions.containsKey(pImageName))
			textureRegion = this.mTextureRegions.get(pImageName);
		else {
			SIGLogger.i(pImageName+" Texutre Loaded");
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			InputStream in = null;
			try
			{
				in = mMain.getResources().getAssets().open(
						IMAGES_PATH+"images/"+pImageName + ".png");
			}
			catch(Exception e)
			{
				SIGLogger.e(e);
				throw e;
			}
			BitmapFactory.decodeStream(in,null, opt);
		
			int width = opt.outWidth;
			int height = opt.outHeight;
			if (!MathUtils.isPowerOfTwo(width))
				width = MathUtils.nextPowerOfTwo(opt.outWidth);
		
			if (!MathUtils.isPowerOfTwo(height))
				height = MathUtils.nextPowerOfTwo(opt.outHeight);

			Texture texture = new Texture(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegionFactory.setAssetBasePath(IMAGES_PATH+"images/");
			// The whole image is placed at 0,0 in the rounded-up texture.
			textureRegion = TextureRegionFactory.createFromAsset(texture, this.mMain, pImageName + ".png", 0, 0);
			this.mMain.getEngine().getTextureManager().loadTexture(texture);
			this.mTextureRegions.put(pImageName, textureRegion);
		}
		
		return textureRegion;
	}
	
	
	 /**
	  * Returns a cached region or loads one from the files folder, where the name must include its
	  * extension because createNewTextureRegion appends none. Any exception falls back to the
	  * gfx/images/Soldier1 asset, and an IOException from that fallback reaches the caller.
	  */
	 public TextureRegion getTextureRegionFromFile(String imageName)throws IOException
		{
			TextureRegion textureRegion = null;
			try{
				if (mTextureRegions.containsKey(imageName)) 
						textureRegion = mTextureRegions.get(imageName);
				else {
				 	SIGLogger.i(imageName+" Texutre Loaded");
				 	textureRegion = createNewTextureRegion(imageName);
				}
			}catch(IOException e)
			{
				textureRegion = createTextureRegion("Soldier1");
			} catch (Exception e) {
				textureRegion = createTextureRegion("Soldier1");
			}
			return textureRegion;
	   }
		
		/**
		 * Reads <files dir>/EmpireWars/<name> exactly as given, unlike the tiled file loader,
		 * which appends .png; it rechecks the cache before loading.
		 */
		private TextureRegion createNewTextureRegion(final String pImageName) throws IOException {
			TextureRegion textureRegion;
			
			if (this.mTextureRegions.containsKey(pImageName)) textureRegion = this.mTextureRegions.get(pImageName);
			else {
				SIGLogger.i(pImageName+" Texutre Loaded");
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				
				String rootPath = mMain.getFilesDir() +"/EmpireWars";
				File imageFile = new File(rootPath+"/"+pImageName);
			    
				BitmapFactory.decodeFile(rootPath+"/"+pImageName,opt);
			
				int width = opt.outWidth;
				int height = opt.outHeight;
				// This IOException is caught by getTextureRegionFromFile, which then uses
				// Soldier1.
				if(width==0||height==0)
					throw new IOException();
				if (!MathUtils.isPowerOfTwo(width)) width = MathUtils.nextPowerOfTwo(opt.outWidth);
				if (!MathUtils.isPowerOfTwo(height)) height = MathUtils.nextPowerOfTwo(opt.outHeight);

				Texture texture = new Texture(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				
				ITextureSource fileTextureSource = new FileTextureSource(imageFile);
				textureRegion = TextureRegionFactory.createFromSource(texture, fileTextureSource, 0, 0);
				
				this.mMain.getEngine().getTextureManager().loadTexture(texture);
				this.mTextureRegions.put(pImageName, textureRegion);
			}
			
			return textureRegion;
		}

	
	/**
	 * With isPath false it reads gfx/images/<name>.png, and with isPath true it reads
	 * gfx/<name>.png. Any failure is logged and replaced by the ep_icon region from gfx/images/,
	 * so this method declares no checked exception.
	 */
	public TextureRegion createTextureRegion(final String pImageName,boolean isPath) {
		TextureRegion textureRegion=null;
		
		try
		{
			if (this.mTextureRegions.containsKey(pImageName))
				textureRegion = this.mTextureRegions.get(pImageName);
			else {
				SIGLogger.i(pImageName+" Texutre Loaded");
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				InputStream in = null;

				
				try {
					if (!isPath)	
					{
						in = mMain.getResources().getAssets()
								.open(IMAGES_PATH + "images/" + pImageName
										+ ".png");
						
					}
					else in = mMain.getResources().getAssets().open(IMAGES_PATH + pImageName+ ".png");
					
				} catch (Exception e) {
					SIGLogger.e(e);
					throw e;
				}
					BitmapFactory.decodeStream(in, null, opt);

					int width = opt.outWidth;
					int height = opt.outHeight;
					
					if (!MathUtils.isPowerOfTwo(width)) width = MathUtils.nextPowerOfTwo(opt.outWidth);
					if (!MathUtils.isPowerOfTwo(height)) height = MathUtils.nextPowerOfTwo(opt.outHeight);

					Texture texture = new Texture(width, height,
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					
					// The base path must match the folder the stream was opened from, because
					// createFromAsset opens the file again by name.
					if (!isPath) TextureRegionFactory.setAssetBasePath(IMAGES_PATH + "images/");
					else TextureRegionFactory.setAssetBasePath(IMAGES_PATH);
					
					textureRegion = TextureRegionFactory.createFromAsset(texture, this.mMain, pImageName + ".png", 0, 0);
					this.mMain.getEngine().getTextureManager().loadTexture(texture);
					this.mTextureRegions.put(pImageName, textureRegion);
			}
		} catch (Exception e) {
			SIGLogger.e(e);
			textureRegion =createTextureRegion("ep_icon",false);
		}
		return textureRegion;
	}

	
	
	/**
	 * Like the int overload, but isPath chooses between gfx/images/ and gfx/ in assets, and an
	 * IOException falls back to a 1x1 ep_icon region from gfx/images/.
	 */
	public TiledTextureRegion getLoadedTxtrRgn(final String pImageName,
			final int pRows, final int pCols , boolean isPath) {
		TiledTextureRegion region = null;
		
		try {

			if (this.mTiledTextureRegions.containsKey(pImageName))
				region = this.mTiledTextureRegions.get(pImageName);
			else {
				SIGLogger.i(pImageName + " Texutre Loaded");
				region = loadNewTxtrRegion(pImageName, pRows, pCols, isPath);
			}
		} catch (IOException e) {
			region = getLoadedTxtrRgn("ep_icon", 1, 1,false);
		}
		return region;
	}

	/**
	 * Tiled asset loader with the same steps as the one above, with the folder chosen by isPath
	 * for both the bounds read and the base path.
	 */
	private TiledTextureRegion loadNewTxtrRegion(final String pImageName,
			final int pRows, final int pCols, boolean isPath)
			throws IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			if (!isPath) {
				in = mMain.getResources().getAssets()
						.open(IMAGES_PATH + "images/" + pImageName + ".png");
			} else
				in = mMain.getResources().getAssets()
						.open(IMAGES_PATH + pImageName + ".png");

		} catch (Exception e) {
			SIGLogger.e(e);
			throw e;
		}
		BitmapFactory.decodeStream(in, null, opt);

		int width = opt.outWidth;
		int height = opt.outHeight;
		if (!MathUtils.isPowerOfTwo(width))
			width = MathUtils.nextPowerOfTwo(opt.outWidth);

		if (!MathUtils.isPowerOfTwo(height))
			height = MathUtils.nextPowerOfTwo(opt.outHeight);

		Texture texture = new Texture(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if (!isPath)
			TextureRegionFactory.setAssetBasePath(IMAGES_PATH + "images/");
		else
			TextureRegionFactory.setAssetBasePath(IMAGES_PATH);
		TiledTextureRegion textureRegion = TextureRegionFactory
				.createTiledFromAsset(texture, this.mMain,
						pImageName + ".png", 0, 0, pCols, pRows);
		this.mMain.getEngine().getTextureManager().loadTexture(texture);
		this.mTiledTextureRegions.put(pImageName, textureRegion);
	
		return textureRegion;
	}
	
	// ===========================================================
	// Get Bitmaps From Assets
	// ===========================================================
	
		public Bitmap getBitmapFromAssetImages(String pImageName) throws IOException {
			
			// The extension is appended only when missing, so "a" and "a.png" both open
			// gfx/images/a.png.
			if(!pImageName.endsWith(".png")) pImageName += ".png";
			
			InputStream istr = mMain.getAssets().open(IMAGES_PATH +"images/"+ pImageName);
			return BitmapFactory.decodeStream(istr);
		}

		
		public Bitmap getBitmapFromAsset(String pImageName) throws IOException {
				
			if(!pImageName.endsWith(".png")) pImageName += ".png";
			// Reads directly under gfx/, without the images/ subfolder.
			InputStream istr = mMain.getAssets().open(IMAGES_PATH + pImageName);
			return BitmapFactory.decodeStream(istr);
		}
		
		public Drawable getDrawableFromAsset(String pImageName) throws IOException {
			
			// No extension is appended here, so the name must include it.
			InputStream istr = mMain.getAssets().open(IMAGES_PATH + pImageName);
			return Drawable.createFromStream(istr, null);
		}
	 
		public Uri getImageUriWithAssetPath(String imagePath)
		{
			Uri uri = Uri.parse("file:///android_asset/"+IMAGES_PATH+imagePath);
			SIGLogger.i("Uri"+uri);
			return uri;
		}
	
}
