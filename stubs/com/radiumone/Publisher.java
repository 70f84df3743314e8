// Stand-in for the ad network's offer-wall activity: no ad service, it only says that no offers are available.
package com.radiumone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Publisher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("No offers are available.");
		setContentView(text);
	}
}
