// Stand-in for the interstitial-ad SDK's view: only its DismissType is named by the game.
package com.playhaven.android.view;

public class PlayHavenView {
	public enum DismissType {
	}
}
