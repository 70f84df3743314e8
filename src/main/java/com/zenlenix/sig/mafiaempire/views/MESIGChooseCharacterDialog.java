/*
 * Lets the player pick one of six profile pictures, split between a male and a female panel that
 * two tab buttons switch between. Each constructor stores only one parent, either the registration
 * dialog or the profile dialog. refreshProfilePic forwards the chosen picture number to whichever
 * parent is set. Tapping a picture passes its number, 1 to 6, and then closes this dialog; the
 * male panel is shown first.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenlenix.sig.engine.views.SIGChooseCharacterDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

public class MESIGChooseCharacterDialog extends SIGChooseCharacterDialog
		implements View.OnClickListener {

	/**
	 * Only the field that matches the constructor used is assigned, and the other one stays null.
	 */
	MESIGRegistrationDialog mRegDialog;
	MESIGUserProfileDialog mProfileDialog;

	public MESIGChooseCharacterDialog(SIGMainGameActivity pMain,
			MESIGRegistrationDialog pRegDialog) {
		super(pMain, pRegDialog);
		mRegDialog = pRegDialog;

		setBasicContents();
	}

	public MESIGChooseCharacterDialog(SIGMainGameActivity pMain,
			MESIGUserProfileDialog profileDialog) {
		super(pMain, profileDialog);
		mProfileDialog = profileDialog;

		setBasicContents();
	}

	@Override
	public void setBasicContents() {

		setContentView(R.layout.dialog_choose_character);

		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(MESIGChooseCharacterDialog.this);
		// The panels get this listener too, but onClick has no branch for their ids, so taps on
		// them do nothing.
		findViewById(R.id.lin_male).setOnClickListener(this);
		findViewById(R.id.lin_female).setOnClickListener(this);

		// Each picture view is registered here and then again just below with the same listener,
		// which only replaces it.
		findViewById(R.id.iv_pic1).setOnClickListener(this);
		findViewById(R.id.iv_pic2).setOnClickListener(this);
		findViewById(R.id.iv_pic3).setOnClickListener(this);
		findViewById(R.id.iv_pic4).setOnClickListener(this);
		findViewById(R.id.iv_pic5).setOnClickListener(this);
		findViewById(R.id.iv_pic6).setOnClickListener(this);

		((ImageView) findViewById(R.id.iv_pic1))
				.setOnClickListener(MESIGChooseCharacterDialog.this);
		((ImageView) findViewById(R.id.iv_pic2))
				.setOnClickListener(MESIGChooseCharacterDialog.this);
		((ImageView) findViewById(R.id.iv_pic3))
				.setOnClickListener(MESIGChooseCharacterDialog.this);
		((ImageView) findViewById(R.id.iv_pic4))
				.setOnClickListener(MESIGChooseCharacterDialog.this);
		((ImageView) findViewById(R.id.iv_pic5))
				.setOnClickListener(MESIGChooseCharacterDialog.this);
		((ImageView) findViewById(R.id.iv_pic6))
				.setOnClickListener(MESIGChooseCharacterDialog.this);

		findViewById(R.id.btn_menu_male).setOnClickListener(this);
		findViewById(R.id.btn_menu_female).setOnClickListener(this);

		((Button) findViewById(R.id.btn_menu_male)).setTextColor(Color
				.parseColor("#000000"));
		((Button) findViewById(R.id.btn_menu_female)).setTextColor(Color
				.parseColor("#666666"));
		// The tabs start in the male state: btn_menu_male's text is dark, btn_menu_female's is
		// grey and only lin_male is visible. onClick repeats this pairing for each tab.
		findViewById(R.id.lin_male).setVisibility(View.VISIBLE);
		findViewById(R.id.lin_female).setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel)
			this.dismiss();
		else if (v.getId() == R.id.btn_menu_male) {
			((Button) findViewById(R.id.btn_menu_male)).setTextColor(Color
					.parseColor("#000000"));
			((Button) findViewById(R.id.btn_menu_female)).setTextColor(Color
					.parseColor("#666666"));

			findViewById(R.id.lin_male).setVisibility(View.VISIBLE);
			findViewById(R.id.lin_female).setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_menu_female) {
			((Button) findViewById(R.id.btn_menu_male)).setTextColor(Color
					.parseColor("#666666"));
			((Button) findViewById(R.id.btn_menu_female)).setTextColor(Color
					.parseColor("#000000"));
			findViewById(R.id.lin_male).setVisibility(View.GONE);
			findViewById(R.id.lin_female).setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.iv_pic1) {
			refreshProfilePic(1);
			this.dismiss();
		} else if (v.getId() == R.id.iv_pic2) {
			refreshProfilePic(2);
			this.dismiss();
		} else if (v.getId() == R.id.iv_pic3) {
			refreshProfilePic(3);
			this.dismiss();
		} else if (v.getId() == R.id.iv_pic4) {
			refreshProfilePic(4);
			this.dismiss();
		} else if (v.getId() == R.id.iv_pic5) {
			refreshProfilePic(5);
			this.dismiss();
		} else if (v.getId() == R.id.iv_pic6) {
			refreshProfilePic(6);
			this.dismiss();
		}
	}

	/**
	 * Both fields are checked, so the call does nothing if neither parent was given.
	 */
	@Override
	public void refreshProfilePic(int profilePicID) {
		if (mRegDialog != null)
			mRegDialog.refreshProfilePic(profilePicID);

		if (mProfileDialog != null)
			mProfileDialog.refreshProfilePic(profilePicID);
	}

}
