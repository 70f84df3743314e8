/*
 * Shows one inventory item's details and lets the user pick, with a seek bar, how many to sell,
 * from 0 up to the owned count. The constructor stores the item, the count and the list row view
 * before building the layout, because setBasicContents reads those fields. The seek-bar listener
 * keeps mSeekBarCount, the cash label and the quantity label in step. onClick sells that count,
 * then posts an update of the row view that opened the dialog and of the parent inventory dialog.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenix.sig.engine.gameobjects.SIGInventoryInfo;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGInventoryDetailsDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class MESIGInventoryDetailsDialog extends SIGInventoryDetailsDialog implements View.OnClickListener {

	/**
	 * Created on the constructing thread's looper, so the row update posted after a sale runs on
	 * that thread.
	 */
	Handler mHandler = new Handler();
	
	/**
	 * The quantity picked on the seek bar. It starts at 1, and a sale uses this value.
	 */
	private int mSeekBarCount;
	private SIGInventoryInfo mInventoryInfo;
	private int mCount;
	/**
	 * The row in the parent list that this dialog changes after a sale, either by hiding it or by
	 * rewriting its count text.
	 */
	private View mView;

	public MESIGInventoryDetailsDialog(final SIGMainGameActivity pMain,
			final SIGDialog pParentDialog,
			SIGInventoryInfo pInventoryInfo, int pCount, View v) {
		super(pMain, pParentDialog, pInventoryInfo, pCount, v);

		// These fields must be set before setBasicContents runs below, because it reads
		// mInventoryInfo and mCount.
		mCount = pCount;
		mView = v;
		mInventoryInfo = pInventoryInfo;

		try {
			setBasicContents();
		} catch (IOException e) {
			SIGLogger.e(e);
		}
	}

	@Override
	public void setBasicContents() throws IOException {

		setContentView(R.layout.dialog_inventory_details);

		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismiss();
			}});

		((ImageView)findViewById(R.id.iv_entity)).setImageBitmap(mMain.getSIGDynamicTxtrManager()
				.getBitmapFromAssetImages(mInventoryInfo.getImageName()));
		((TextView)findViewById(R.id.tv_name)).setText(mInventoryInfo.getName());
		((TextView)findViewById(R.id.tv_attack)).setText(""+mInventoryInfo.getAttack());
		((TextView)findViewById(R.id.tv_defence)).setText(""+mInventoryInfo.getDefense());
		((TextView)findViewById(R.id.tv_cash)).setText(""+mInventoryInfo.getSellAmount());
		findViewById(R.id.btn_sell).setOnClickListener(this);
		findViewById(R.id.btn_gift).setOnClickListener(this);

		//hide sell button for inventory type 4
		if(mInventoryInfo.getType()==4){
			findViewById(R.id.btn_sell).setVisibility(View.INVISIBLE);
		}

		SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The bar ranges from 0 to the owned count, and progress 1 preselects a single item.
		seekBar.setMax(mCount);
		mSeekBarCount = 1;
		seekBar.setProgress(mSeekBarCount);
		((TextView) findViewById(R.id.tv_qty)).setText("" + mSeekBarCount);

		seekBar
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
				// The cash label shows the total for the chosen quantity. For example, a sell
				// amount of 50 at progress 3 shows 150. Before the first change, the label holds
				// the unit price.
				mSeekBarCount = progress;
				((TextView) (findViewById(R.id.tv_cash)))
				.setText(""
						+ (mInventoryInfo.getSellAmount() * mSeekBarCount));

				((TextView) (findViewById(R.id.tv_qty)))
				.setText("" + (mSeekBarCount));

			}
		});
	}


	@Override
	public void onClick(View v) {		
		if (v.getId() == R.id.btn_sell) {
			SIGFlurryInteg.logEvent("Sell Weapons Dialog - Sell Button");
			// A quantity of 0 sells nothing, but the dialog is still dismissed below.
			if (mSeekBarCount > 0) {
				mMain.getInventoryManager().sellInventory(mInventoryInfo,
						mSeekBarCount);
				
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Selling every copy hides the row and asks the parent to refresh that
						// item type. Otherwise the row shows what remains: owning 5 and selling 2
						// shows "x 3". mCount itself is not lowered.
						if (mCount == mSeekBarCount) {
							mView.setVisibility(View.GONE);

							((MESIGUserInventoryDialog) mParentDialog)
							.updateView(mInventoryInfo.getType());
						} else {

							((TextView) mView.findViewById(R.id.tv_count))
							.setText("x "
									+ (mCount - mSeekBarCount));
						}
					}
				});
			}
			// Runs whether or not anything was sold.
			dismiss();
		} else if (v.getId() == R.id.btn_gift) {
			// The gift button only logs the event; nothing else happens.
			SIGFlurryInteg.logEvent("Sell Weapons Dialog - Gift Button");
		}
	}
}
