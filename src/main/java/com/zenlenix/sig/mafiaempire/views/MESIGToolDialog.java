/*
 * Shows a tool picker whose choice buttons each pass a job number to the main activity through
 * setCurrJob: default passes 1, move passes 2 and sell passes 3. Move and sell also show a live
 * message. Every choice then calls dismissAll, while cancel calls only dismiss and leaves the job
 * unchanged.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGToolDialog;
import com.zenlenix.sig.mafiaempire.R;

public class MESIGToolDialog extends SIGToolDialog implements View.OnClickListener {

	/**
	 * Constructor. Sets the layout and its contents.
	 * @param pMain
	 * @param pParentDialog
	 * @param pDialog
	 */
	public MESIGToolDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog, Dialog pDialog) {
		super(pMain, pParentDialog, pDialog);
		// The layout must be set before setBasicContents, because findViewById finds nothing until
		// the content view exists, and the cast buttons would then throw on setOnClickListener.
		setContentView(R.layout.dialog_tool);
		setBasicContents();
	}

	/**
	 * Set the basic contents of the dialog.
	 */
	@Override
	public void setBasicContents() {
		((ImageView) findViewById(R.id.iv_title)).setImageResource(R.drawable.txt_tools);
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		((Button) findViewById(R.id.btn_default)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_move)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_sell)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All four buttons share this listener, so the clicked view's id picks the branch. Any
		// other id falls through and does nothing.
		if (v.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (v.getId() == R.id.btn_default) {
			mMain.setCurrJob(1);
			dismissAll();
		} else if (v.getId() == R.id.btn_sell) {
			mMain.setCurrJob(3);
			mMain.getSIGLiveMessages().showMessages(SIGMessages.SELL_TOOL_SELECTED);
			dismissAll();
		} else if (v.getId() == R.id.btn_move) {
			mMain.setCurrJob(2);
			mMain.getSIGLiveMessages().showMessages(SIGMessages.MOVE_TOOL_SELECTED);
			dismissAll();
		}

	}
}
