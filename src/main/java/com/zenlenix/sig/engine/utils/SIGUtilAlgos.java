/*
 * Shared comparator for sorting scene touch areas by z-index.
 */
package com.zenlenix.sig.engine.utils;

import java.util.Comparator;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public class SIGUtilAlgos {

	/**
	 * Orders touch areas like the drawing order (ascending z-index), so that the front-to-back
	 * traversal reaches the building drawn on top first.
	 */
	public static final Comparator<ITouchArea> COMPARATOR = new Comparator<ITouchArea>() {
		@Override
		public int compare(ITouchArea a, ITouchArea b) {
			// Every area sorted with it must be an Entity, or the casts throw ClassCastException;
			// equal z-indexes compare as 0.
			return ((Entity) a).getZIndex() - ((Entity) b).getZIndex();
		}
	};
}
