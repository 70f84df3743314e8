/*
 * Downloads an image over HTTP, decodes it to a Bitmap and writes it as a PNG inside the given
 * folder, named after the given image name. load returns false only for a null or blank URL.
 * Otherwise it returns true or throws, because network and file errors propagate to the caller.
 */
package com.zenlenix.sig.engine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

	public static boolean load(String imageURL, Context context,String pYouWebImageName, String pFolderName)throws Exception{
		boolean isDownload = true;
		Bitmap imageBitmap;
		if(imageURL == null || imageURL.trim().equals("")){
			return false;
		}
		URL url = new URL(imageURL);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setDoInput(true);
		// The 4000 ms timeout covers only connecting; no read timeout is set here.
		conn.setConnectTimeout(4000);
		conn.connect();
		// Wraps the response body in an 8192-byte buffer before decoding.
		BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(),8192);

		imageBitmap = BitmapFactory.decodeStream(bis);

		bis.close();
		saveImage(imageBitmap, pYouWebImageName, pFolderName);

		conn.disconnect();

		return isDownload;
	}
	
	private static void saveImage(Bitmap bitmap, String pYouWebImageName, String pFolderName) throws Exception{
		SIGLogger.test(" saveImage .............................");
		File folder = new File(pFolderName);
		// mkdir creates only the last folder level, so the parent path must already exist.
		if(!folder.exists()){
			folder.mkdir();
		}
		File file = new File(pFolderName,pYouWebImageName+".png");

		FileOutputStream fOut = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 50 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
		fOut.flush();
		fOut.close();
		Log.i("imageLoader", file.getAbsolutePath());
		Log.i("imageLoader", file.toString());
		Log.i("imageLoader", String.valueOf(file.length()));
		
	}
}
