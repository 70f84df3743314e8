// Stand-in for the interstitial-ad SDK's full-screen activity: never reached, since no placement loads.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;

public class FullScreen extends Activity {

	public static Intent createIntent(Context context, Placement placement) {
		return new Intent(context, FullScreen.class);
	}
}
