// Stand-in for the interstitial-ad SDK's Placement: no ad service, so a preload always reports
// to its listener that no content is available.
package com.playhaven.android;

import android.content.Context;

public class Placement {
	private final String mTag;
	private PlacementListener mListener;

	public Placement(String placementTag) {
		mTag = placementTag;
	}

	public void setListener(PlacementListener listener) {
		mListener = listener;
	}

	/**
	 * Fails at once, whereas the SDK's preload requests content from its service.
	 */
	public void preload(Context context) {
		if (mListener != null)
			mListener.contentFailed(this, new PlayHavenException("No content available for " + mTag));
	}
}
