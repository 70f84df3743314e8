// Stand-in for the game engine's AssetTextureSource: an image in the app's assets. Only its size
// is read (from the PNG header, else by decoding bounds); a missing or unreadable image is logged
// and counts as 1x1.
package org.anddev.andengine.opengl.texture.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.util.Debug;

public class AssetTextureSource implements ITextureSource {
	private final int[] mSize;

	public AssetTextureSource(Context pContext, String pAssetPath) {
		int[] size;
		try {
			size = readSize(pContext.getAssets().open(pAssetPath));
		} catch (IOException e) {
			size = null;
		}
		mSize = checkSize(size, pAssetPath);
	}

	public int getWidth() {
		return mSize[0];
	}

	public int getHeight() {
		return mSize[1];
	}

	static int[] checkSize(int[] pSize, String pName) {
		if (pSize != null && pSize[0] > 0 && pSize[1] > 0)
			return pSize;
		Debug.w("Image not found or unreadable, using 1x1: " + pName);
		return new int[] { 1, 1 };
	}

	static int[] readSize(InputStream pIn) throws IOException {
		BufferedInputStream in = new BufferedInputStream(pIn);
		try {
			in.mark(32);
			byte[] head = new byte[24];
			new DataInputStream(in).readFully(head);
			if (head[1] == 'P' && head[2] == 'N' && head[3] == 'G')
				return new int[] { readInt(head, 16), readInt(head, 20) };
			in.reset();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, opt);
			return new int[] { opt.outWidth, opt.outHeight };
		} finally {
			in.close();
		}
	}

	private static int readInt(byte[] pBytes, int pOffset) {
		return (pBytes[pOffset] & 0xff) << 24 | (pBytes[pOffset + 1] & 0xff) << 16 | (pBytes[pOffset + 2] & 0xff) << 8
				| (pBytes[pOffset + 3] & 0xff);
	}
}
