// Stand-in for the studio's social-network manager: no sign-in service is rebuilt. It stays signed
// out unless a test calls signInForTest(); signed out, posts and screenshots are refused with a toast.
package com.zenlenix.social;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;

public class FaceBookManager {
	private static boolean sSignedInForTest = false;
	private final Activity mActivity;
	private final List<String> mPosts = new ArrayList<String>();

	public FaceBookManager(Activity pActivity) {
		mActivity = pActivity;
	}

	/** Test only: signs every manager in (true) or out (false). */
	public static void signInForTest(boolean pSignedIn) {
		sSignedInForTest = pSignedIn;
	}

	/** Test only: what was posted while signed in. */
	public List<String> getPostsForTest() {
		return mPosts;
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void sendFaceBookMessage(String pMessage) {
		post(pMessage);
	}

	/** The screenshot itself needs the GL surface; only its size is posted. */
	public void captureScene(Scene pScene, int pSurfaceWidth, int pSurfaceHeight) {
		post("screenshot " + pSurfaceWidth + "x" + pSurfaceHeight);
	}

	private void post(String pText) {
		if (sSignedInForTest) {
			mPosts.add(pText);
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, "Not signed in: nothing was shared.", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
