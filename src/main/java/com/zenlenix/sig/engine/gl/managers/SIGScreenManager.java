/*
 * Holds the virtual camera size and zoom limits, and maps percentage positions to camera
 * coordinates. The width is fixed at 800. initalizeScreenConstants rescales the height and centres
 * from the display's aspect ratio, so until it runs they hold 480, 400 and 240.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.app.Activity;
import android.view.Display;

public class SIGScreenManager {

	/**-------------------------------------------------------------------------------
	 * Static constants
	 */
	public static final int CAMERA_WIDTH = 800;
	
	public static int CAMERA_HEIGHT = 480;
	public static int CENTER_X = CAMERA_WIDTH/2;		
	public static int CENTER_Y = (CAMERA_HEIGHT)/2;
	public static final float MENU_ZOOM = 1.0f;
	
	public static final float DEFAULT_ZOOM = 1.0f;
	public static final float ZOOM_OUT_LIMIT = 0.5f;
	public static final float ZOOM_IN_LIMIT = 1.5f;
	public static final float MANUAL_ZOOM_FACTOR = 0.05f;

	/**-------------------------------------------------------------------------------
	 * This will initialise screen size 
	 * @param pActivity
	 */
	public static void initalizeScreenConstants(Activity pActivity) {
		try {
			float screenWidth, screenHeight;
			Display d = pActivity.getWindowManager().getDefaultDisplay();
			
			// The longer side is always treated as width, so the camera is landscape whatever the
			// device orientation.
			if (d.getWidth() > d.getHeight())
			{
				screenWidth = d.getWidth();
				screenHeight = d.getHeight();
			}
			else
			{
				screenHeight = d.getWidth();
				screenWidth = d.getHeight();
			}
			
			float ratio = screenHeight/screenWidth;
			
			// For a 1280x720 display the ratio is 0.5625 and the height becomes round(450.0) =
			// 450, so CENTER_Y becomes 225 while CENTER_X stays 400; if anything above throws, the
			// previous values are kept.
			CAMERA_HEIGHT = Math.round( CAMERA_WIDTH*ratio);
			CENTER_X = CAMERA_WIDTH/2;		
			CENTER_Y = (CAMERA_HEIGHT)/2;
		} catch (Exception e) {
		}
	}
	
	
	/**-------------------------------------------------------------------------------
	 * This method will return a X co-ordinate for CAMERA
	 * @param xPC
	 * @return float - x
	 */
	public static float getCameraX(float xPC)
	{
		// For example, 25 percent gives 25 * 800 / 100 = 200.
		return (xPC * CAMERA_WIDTH/100);
	}

	/**-------------------------------------------------------------------------------
	 * This method will return a Y co-ordinate for CAMERA
	 * @param yPC
	 * @return float - y
	 */
	public static float getCameraY(float yPC)
	{
		// With a height of 450, 50 percent gives 225.
		return (yPC * CAMERA_HEIGHT/100);
	}


}
