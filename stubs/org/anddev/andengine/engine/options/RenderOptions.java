// Stand-in for the game engine's RenderOptions: nothing is rendered.
package org.anddev.andengine.engine.options;

public class RenderOptions {
	/**
	 * Sets no flag, unlike AndEngine.
	 */
	public RenderOptions disableExtensionVertexBufferObjects() {
		return this;
	}
}
