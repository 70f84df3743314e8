/*
 * Sends a star rating and a comment for the friend whose scene is currently shown.
 * validateRatingAndSend asks for confirmation before sending a zero rating. sendRatingCall then
 * runs the call on a background thread and posts the outcome back through a Handler. On success it
 * shows the response toast, logs an analytics event and closes the dialogs; on any failure it
 * closes them and shows an error. The layout, rating-change and click methods are empty here.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.network.SIGRatingCall;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;

import java.io.IOException;

public class SIGRatingDialog extends SIGDialog implements RatingBar.OnRatingBarChangeListener,
		View.OnClickListener {

	private RatingBar ratingBar;
	private TextView tvRate;
	private EditText etComment;
	
	/**
	 * Built together with the dialog and bound to that thread's looper. The dialog must therefore
	 * be created on the UI thread for the posted toasts and dismissals to run there.
	 */
	private Handler handler = new Handler();

	public SIGRatingDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog) {
		super(pMain, pParentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setLayout() {
	}

	public void setBasicContents() throws IOException {
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
	}

	@Override
	public void onClick(View v) {
	}

	public void validateRatingAndSend(final int rate, final String comment) {

		// A zero rating needs the user's confirmation. "No" sends nothing, while any other value
		// is sent at once.
		if(rate == 0 ) {

			SIGPopUps.userConfirmationDialog(mMain, "Do you want to save ZERO rating?", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendRatingCall(rate, comment);
				}
			}, "Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}, "No");
		} else {
			sendRatingCall(rate, comment);
		}
 	}
	
	public void sendRatingCall(final int rate,final String comment) {
		final SIGRatingCall call = new SIGRatingCall();
		
		final ProgressDialog progressDialog = SIGPopUps.showLoadingProgressDialog(mMain,"Wait...");
		new Thread() {

			@Override
			public void run() {

				try {

					// The current scene must be a NeighbourView. Any other scene makes this cast
					// throw, and the catch below treats that as a failure.
					NeighbourView nv=(NeighbourView)mMain.getScene();
					final String responseMsg = call.rate(mMain.getSIGHud().getUserInfo().getId(),nv.getFriendInfo().getId(),nv.getFriendInfo().getName(),
							rate, comment);
				
					SIGLogger.i("Friend Rating Status = " + responseMsg);
					
					// The response toast, analytics event and dismissals are posted, because this
					// code runs on a background thread.
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(mMain, responseMsg,Toast.LENGTH_SHORT).show();
							SIGFlurryInteg.logEvent(SIGConstants.ThirdPartyAPIs.Flurry.Events.RATING_DIALOG_POST_BTN);
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							dismissAll();
						}
					});
					
				} catch (Exception e) {
					// Any exception, from the network or from the cast, closes the spinner and the
					// dialogs before the error dialog is shown.
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							dismissAll();
							SIGPopUps.showErrorDialog(mMain,
									"Some internal error occured or \n some network problem, \n try again some other time");

						}
					});
				}
				
			}
			
		}.start();
	}
}
