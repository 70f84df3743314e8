/*
 * Wraps PlayHaven placements to show full-screen content in two ways: displayContent preloads and
 * opens content once it arrives, while loadContent only preloads and showLoadedContent opens it
 * later. The manager listens to each request itself, and the preLoading flag read in contentLoaded
 * picks the path. initPlayHeaven configures the SDK with the token and secret.
 */
package com.zenlenix.sig.mafiaempire.gl.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MEPHManager implements PlacementListener{

	public static final String TOKEN = "YOUR_PLAYHAVEN_TOKEN";
	public static final String SECRET = "YOUR_PLAYHAVEN_SECRET";
	public static String PLACEMENT_STOREOPEN = "store_open";
	public static String GAME_LAUNCH = "game_launch";
	public static String GAME_RESUME = "game_resume";
	public static String LEVEL_COMPLETE = "level_complete";
	/**
	 * Static, so each new instance replaces the context used by every instance.
	 */
	private static Context mcontext = null;
	Placement PHrequest;
	Boolean isContentLoaded = false;
	Boolean preLoading = false;
	public MEPHManager(BaseGameActivity mMain) {
		
		mcontext = mMain;
	}

	public void initPlayHeaven() {
		try {
			PlayHaven.configure(mcontext, TOKEN, SECRET);
		} catch (Exception e) {

		}
	}

	/**
	 * Display a full-screen content unit once it has loaded.
	 * 
	 * @param placment
	 *            Placement identifying the triggered content unit
	 * 
	 */
	public void displayContent(String placment) {

		// Cleared before the request starts so contentLoaded opens the content right away.
		preLoading = false;
		PHrequest = new Placement(placment);
		PHrequest.setListener(this);

		PHrequest.preload(mcontext);
	}

	/**
	 * Opens the stored PHrequest rather than the placement argument, so only the most recently
	 * started request is shown.
	 */
	@Override
	public void contentLoaded(Placement placement) {

		if (placement != null) {
			try {
				isContentLoaded = true;
				if (!preLoading) {
					Intent contentIntent = FullScreen.createIntent(
							mcontext.getApplicationContext(), PHrequest);
					mcontext.startActivity(contentIntent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void contentFailed(Placement placement, PlayHavenException ex) {

		Log.e("ph", "Playhaven load failed");
	}

	@Override
	public void contentDismissed(Placement placement,
			PlayHavenView.DismissType type, Bundle data) {
	}

	public void loadContent(String placment) {

		PHrequest = new Placement(placment);
		PHrequest.setListener(this);
		PHrequest.preload(mcontext);

		preLoading = true;
	}

	/**
	 * Opens the request only after loadContent has set the flag, without checking isContentLoaded,
	 * and clears the flag so a second call does nothing.
	 */
	public void showLoadedContent() {
		if (preLoading) {
			Intent contentIntent = FullScreen.createIntent(
					mcontext.getApplicationContext(), PHrequest);
			mcontext.startActivity(contentIntent);
			preLoading = false;
		}
	}
}
