/*
 * Lets the player give a friend 0 to 6 stars and a comment, then posts the rating to the server on
 * a background thread. At training step 7, an arrow animation points at the rating bar, and the
 * Post button is wired up only after the player changes the rating. A zero rating needs a Yes/No
 * confirmation first, and the network result is passed back through a Handler to show a toast or
 * an error and close the dialogs.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.network.SIGRatingCall;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.NeighbourView;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGRatingDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class MESIGRatingDialog extends SIGRatingDialog implements RatingBar.OnRatingBarChangeListener , View.OnClickListener {

	/**
	 * A Handler created without a Looper binds to the thread that builds this dialog. The
	 * background rating thread posts its toast and dismiss calls back to that thread.
	 */
	private Handler handler = new Handler();
	private RatingBar ratingBar;
	private TextView tvRate;
	private EditText etComment; 

	public MESIGRatingDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) 
	{
		super(pMain, pParentDialog);
		try {
			setBasicContents();
		} catch (IOException e) {
			SIGLogger.e(e);
		}
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.dialog_rating);
	}

	@Override
	public void setBasicContents() throws IOException 
	{
		setLayout();

		// At training step 7, the arrow is shown and shaken for 10000 ms to draw attention.
		// onRatingChanged hides it again.
		if(mMain.getSigTrainingManager().getUserTrainingStep() == 7)
		{
			Animation shake = AnimationUtils.loadAnimation(mMain, R.anim.shake_right_left);
			shake.setDuration(10000);
			((ImageView) findViewById(R.id.imgv_arrow)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.imgv_arrow)).setAlpha(50);
			((ImageView) findViewById(R.id.imgv_arrow)).startAnimation(shake);
		}

		ratingBar= (RatingBar)findViewById(R.id.rating_bar);
		ratingBar.setStepSize(1.0f);
		ratingBar.setOnRatingBarChangeListener(this);
		tvRate= (TextView) findViewById(R.id.tv_rating);
		etComment = (EditText) findViewById(R.id.et_comments);

		// At step 7, Post is deliberately left without a listener here, so taps do nothing until
		// onRatingChanged attaches it after the player changes the rating.
		if(mMain.getSigTrainingManager().getUserTrainingStep() != 7)
			findViewById(R.id.btn_post).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) 
	{
		// With a step size of 1.0 the rating is a whole number, so the cast loses nothing. For
		// example, 4.0 gives the label "4/6".
		int stars= (int)rating;
		tvRate.setText(String.valueOf(stars)+"/"+String.valueOf(6));

		// Any running shake is cleared before the arrow is hidden, so the arrow goes away on the
		// first rating change, even outside training.
		if(((ImageView) findViewById(R.id.imgv_arrow)).getAnimation() != null)
		{
			((ImageView) findViewById(R.id.imgv_arrow)).clearAnimation();
		}
		((ImageView) findViewById(R.id.imgv_arrow)).setVisibility(View.GONE);
		// Attaches the Post listener during training. Outside step 7 it was already attached in
		// setBasicContents.
		if(mMain.getSigTrainingManager().getUserTrainingStep() == 7)
			findViewById(R.id.btn_post).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		if(v.getId()==R.id.btn_post)
		{
			int rate= (int) ratingBar.getRating();
			String comment = "";
			// Appending to the empty string turns the Editable into a String, and a null text
			// becomes an empty comment.
			if(etComment.getText()==null) comment=""; else comment=comment+etComment.getText();

			validateRatingAndSend(rate, comment);

			// At training step 7, posting also sets the neighbour HUD's training mode to 100 and
			// registers a home button touch. This runs right after validateRatingAndSend returns,
			// without waiting for the confirmation or the network result.
			if(mMain.getSigTrainingManager().getUserTrainingStep() == 7)
			{
				mMain.getNeighbourHud().setTrainingMode(100);
				mMain.getNeighbourHud().registerHomBtnTouch(); 
			}
		}
		else if(v.getId()==R.id.btn_cancel)
		{
			dismissAll();
		}
	}

	@Override
	public void validateRatingAndSend(final int rate, final String comment)
	{
		// A rate of 0 is sent only if the player taps Yes. No does nothing, so the rating dialog
		// stays open for another try.
		if(rate==0)
		{
			SIGPopUps.userConfirmationDialog(mMain, "Do you want to save ZERO rating?",new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					sendRatingCall(rate, comment);
					
				}
			}, "Yes", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				
				}
			}, "No");
		}
		else
			sendRatingCall(rate, comment);
	}

	@Override
	public void sendRatingCall(final int rate, final String comment)
	{ 
		// The progress dialog is shown on the calling thread. The network call then runs on a new
		// Thread, because it blocks.
		final SIGRatingCall call=new SIGRatingCall();
		final ProgressDialog progressDialog=SIGPopUps.showLoadingProgressDialog(mMain, "Wait...");

		new Thread()
		{
			@Override
			public void run() 
			{

				try
				{
					// Reads the rated friend's id and name from the current scene. If the scene is
					// not a NeighbourView, the cast throws, which sends the flow to the error
					// branch below.
					NeighbourView nv=(NeighbourView) mMain.getScene();

					final String responseMsg=call.rate(mMain.getSIGHud().getUserInfo().getId(),nv.getFriendInfo().getId(),nv.getFriendInfo().getName(),rate,comment);
					SIGLogger.i("Friend Rating Status = " + responseMsg);
					handler.post(new Runnable()
					{

						@Override
						public void run() 
						{
							Toast.makeText(mMain, responseMsg, Toast.LENGTH_SHORT).show();
							SIGFlurryInteg.logEvent(SIGConstants.ThirdPartyAPIs.Flurry.Events.RATING_DIALOG_POST_BTN);

							// Both the success and error paths close the progress dialog and call
							// dismissAll() on the handler's thread. The error path then also shows
							// an error dialog.
							if(progressDialog!=null)
								progressDialog.dismiss();

							dismissAll();
						}
					});
				} 
				catch (Exception e) 
				{
					handler.post(new Runnable() { @Override public void run() {
						
						if(progressDialog!=null)
							progressDialog.dismiss();
						dismissAll();
						SIGPopUps.showErrorDialog(mMain, "Some internal error occured or \n some network problem, \n try again some other time");
					}});
				}

			}
		}.start();


	}

}
