// Stand-in for the game engine's FileTextureSource: an image file; only its size is read, as for
// AssetTextureSource.
package org.anddev.andengine.opengl.texture.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileTextureSource implements ITextureSource {
	private final int[] mSize;

	public FileTextureSource(File pFile) {
		int[] size;
		try {
			size = AssetTextureSource.readSize(new FileInputStream(pFile));
		} catch (IOException e) {
			size = null;
		}
		mSize = AssetTextureSource.checkSize(size, pFile.getPath());
	}

	public int getWidth() {
		return mSize[0];
	}

	public int getHeight() {
		return mSize[1];
	}
}
