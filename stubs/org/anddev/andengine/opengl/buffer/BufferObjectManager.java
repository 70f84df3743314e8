// Stand-in for the game engine's BufferObjectManager: nothing is uploaded, so nothing is unloaded.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	/**
	 * Empty; AndEngine's queues it for unloading.
	 */
	public void unloadBufferObject(BufferObject pBufferObject) {
	}
}
