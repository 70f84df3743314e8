/*
 * Runs the in-game bank dialog, where the player types an amount and either deposits cash from
 * hand into the bank or withdraws it back. init can first sync pending game progress with the
 * server behind a progress dialog. It then reads the user's info from the HUD, wires the three
 * buttons and shows the balance, the tax note and the deposit cap. onClick parses the typed amount
 * and passes it to the withdraw or deposit path. Each path checks limits locally, calls
 * SIGBankCalls on a new thread and posts the outcome back through mMain.uiHandler to update the
 * HUD and the balance label.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.sig.engine.dal.network.SIGBankCalls;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGBankDialog;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class MESIGBankDialog extends SIGBankDialog implements View.OnClickListener {

	/**
	 * Both minimums are inclusive: an amount of 499 is refused and 500 passes this check.
	 */
	final int MINIMUM_DEPOSIT_AMOUNT = 500;
	final int MINIMUM_WITHDRAW_AMOUNT = 500;

	SIGBankCalls mBankCalls;
	/**
	 * This is the user info the limit checks below read, and a sync with status 11 replaces it
	 * from the sync thread.
	 */
	UserInfo mUserInfo;

	public MESIGBankDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog);

		// A failure here is only logged, and the constructor still returns normally.
		try {
			setBasicContents();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	@Override
	public void setBasicContents() throws IOException {
		setContentView(R.layout.dialog_bank);
	}

	@Override
	public void init() {
		// The sync starts only when there is syncable progress, and it runs on its own thread, so
		// the rest of init carries on at once while the progress dialog stays up.
		if (mMain.getSyncableUserPerformance().isSyncable()) {
			syncProgress(ProgressDialog.show(mMain,
					"Please Wait!", "Syncing game data",
					true));
		}

		// This is read after the sync thread has started, so a sync that finishes later can
		// overwrite it from that thread.
		mUserInfo = mMain.getSIGHud().getUserInfo();
		mBankCalls = new SIGBankCalls(mMain);
		((Button) this.findViewById(R.id.btn_cancel))
				.setOnClickListener(MESIGBankDialog.this);
		((Button) this.findViewById(R.id.btn_Deposite))
				.setOnClickListener(MESIGBankDialog.this);
		((Button) this.findViewById(R.id.btn_Withdraw))
				.setOnClickListener(MESIGBankDialog.this);
		((TextView) this.findViewById(R.id.tv_CashInBank))
				.setText("$" + mUserInfo.getCashInBank());
		((TextView) this.findViewById(R.id.tv_tax))
				.setText("10% of your deposited amount will be deducted as tax.");
		((TextView) this.findViewById(R.id.tv_maxLimit))
				.setText("You can deposit $"
						+ mUserInfo.getMaxDepositLimit()
						+ " at max.");
	}

	/**
	 * Sends pending game progress to the server off the UI thread and closes pDialog when done.
	 * Only status code 11 refreshes the HUD and mUserInfo from the returned user data and starts a
	 * fresh SycnableUserGamePerformance; any other code just closes the progress dialog. Errors
	 * are handled by code on the UI thread.
	 */
	private void syncProgress(final ProgressDialog pDialog) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					SIGServerResponse mSyncResponse = mMain
							.getSyncableUserPerformance().sync();
					if (mSyncResponse.getStatusCode() == 11) {
						mMain.getSIGHud().updateHUDValues(
								mSyncResponse.getData().getUserData());
						mUserInfo = mMain.getSIGHud().getUserInfo();
						mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(
								mMain));
					}
					pDialog.dismiss();
				} catch (final SIGCustomException e) {
					mMain.uiHandler.post(new Runnable() {

						@Override
						public void run() {
							// 2010 offers retry or cancel, and 2017, 2019 and 2020 close the
							// progress and bank dialogs without a message. Any other code first
							// shows the activity's message for that code and then closes both.
							switch (e.getErrorCode()) {
							case 2010:
								SIGPopUps.retryCancelDialog(mMain, e,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Retry closes this progress dialog and starts the
												// whole sync again under a new one.
												pDialog.dismiss();
												syncProgress(ProgressDialog
														.show(mMain,
																"Please Wait!",
																"Syncing game data",
																true));

											}
										}, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												pDialog.dismiss();
												// Cancel gives up on the sync and closes the bank
												// dialog as well.
												dismiss();
											}
										});
								break;
							case 2017:
							case 2019:
							case 2020:
								pDialog.dismiss();
								dismiss();
								break;
							default:
								SIGPopUps.showMsgDialog(mMain, mMain
										.getErrorMessage(e.getErrorCode()));
								pDialog.dismiss();
								dismiss();
							}

						}
					});
				}
			}
		}).start();

	}

	@Override
	public void onClick(View v) {

		try {
			if (v.getId() == R.id.btn_cancel)
				dismiss();
			else if (v.getId() == R.id.btn_Withdraw) {
				// Empty input only shows a prompt. Integer.parseInt throws NumberFormatException for
				// text that is not a whole number within int range, and the catch below shows the
				// same prompt.
				if (((EditText) findViewById(R.id.et_amount)).getText().toString()
						.length() > 0) {
					int cashWithdraw = Integer
							.parseInt(((EditText) findViewById(R.id.et_amount))
									.getText().toString());
					// The field is cleared once the withdraw path has run, whether the amount was
					// sent or refused by a local check.
					withdarwCash(cashWithdraw);
					((EditText) findViewById(R.id.et_amount)).setText("");
				} else {
					SIGPopUps.showMsgDialog(mMain,
							"Please, enter some valid amount");
				}
			}

			else if (v.getId() == R.id.btn_Deposite) {
				if (((EditText) findViewById(R.id.et_amount)).getText().toString()
						.length() > 0) {
					int cashDeposit = Integer
							.parseInt(((EditText) findViewById(R.id.et_amount))
									.getText().toString());
					depositeCash(cashDeposit);
					((EditText) findViewById(R.id.et_amount)).setText("");
				} else {
					SIGPopUps.showMsgDialog(mMain,
							"Please, enter some valid amount");
				}

			}
		} catch (NumberFormatException e) {
			SIGPopUps.showMsgDialog(mMain,
					"Please, enter some valid amount");
		}

	}

	/**
	 * Checks the amount against mUserInfo's bank balance first and the minimum second, so an
	 * amount that fails both gets the balance message. An amount that passes goes to the server on
	 * a new thread. Status 114 is the branch that copies the returned cash and bank balance into
	 * the HUD and the balance label; other codes show the server's message, and a null response
	 * shows the activity's message for code 2020.
	 */
	private void withdarwCash(final int cash) {
		if (cash > mUserInfo.getCashInBank())
			SIGPopUps.showMsgDialog(mMain, SIGMessages.WITHDRAW_MORE_THAN_BALANCE);
		else if(cash < MINIMUM_WITHDRAW_AMOUNT)
			SIGPopUps.showMsgDialog(mMain, "You cannot withdraw less than $ "+MINIMUM_WITHDRAW_AMOUNT);
		else {
			final ProgressDialog pDialog = ProgressDialog.show(mMain,
					"Please Wait!", "", true);
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						final SIGServerResponse mResponse = mBankCalls
								.withdarwCash(cash);
						mMain.uiHandler.post(new Runnable() {

							@Override
							public void run() {
								if (mResponse != null) {
									if (mResponse.getStatusCode() == 114) {
										SIGPopUps.showToastShort(mMain,
												mResponse.getMessage());
										mMain.getSIGHud().setCash(
												mResponse.getData()
														.getUserData()
														.getCash());
										mMain.getSIGHud()
												.getUserInfo()
												.setCashInBank(
														mResponse.getData()
																.getUserData()
																.getCashInBank());
										((TextView) findViewById(R.id.tv_CashInBank))
												.setText("$"
														+ mResponse.getData()
																.getUserData()
																.getCashInBank());

									} else {
										SIGPopUps.showMsgDialog(mMain,
												mResponse.getMessage());

									}
								} else {
									SIGPopUps
											.showMsgDialog(
													mMain,
													mMain.getErrorMessage(2020));
								}
							}
						});
					} catch (SIGCustomException se) {
						SIGPopUps.showMsgDialog(mMain, se.getMessage());
					} catch (Exception e) {
						SIGPopUps
								.showMsgDialog(
										mMain,
										mMain.getErrorMessage(2020));
					} finally {
						// This is posted in finally so the progress dialog closes whether the call
						// returned, threw a SIGCustomException or threw any other exception.
						mMain.uiHandler.post(new Runnable() {

							@Override
							public void run() {
								pDialog.dismiss();

							}
						});
					}
				}
			}).start();
		}

	}

	/**
	 * Follows the same flow as withdarwCash, with status 111 as the branch that updates the HUD
	 * and the label. The local checks run in this order: cash in hand, the bank cap after tax,
	 * then the minimum.
	 */
	private void depositeCash(final int cash) {

		// Only 90% of a deposit counts toward the cap, and the tax is rounded down by integer
		// division. Example: with cash 1000, bank 4500 and cap 5000, the check computes 1000 - 100
		// + 4500 = 5400 > 5000, so the deposit is refused. With cash 505 the tax is 5050/100 = 50,
		// leaving a net 455.
		if (cash > mUserInfo.getCash())
			SIGPopUps.showMsgDialog(mMain, SIGMessages.DEPOSIT_MORE_THAN_CASH_IN_HANDS);
		else if (cash - cash*10/100 + mUserInfo.getCashInBank() >  mUserInfo.getMaxDepositLimit())
			SIGPopUps.showMsgDialog(mMain, "You cannot have cash in bank more than $ "+mUserInfo.getMaxDepositLimit()+".");
		else if(cash < MINIMUM_DEPOSIT_AMOUNT)
			SIGPopUps.showMsgDialog(mMain, "Cannot deposit cash less than $ "+MINIMUM_DEPOSIT_AMOUNT+".");
		else {
			final ProgressDialog pDialog = ProgressDialog.show(mMain,
					"Please Wait!", "", true);
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						final SIGServerResponse mResponse = mBankCalls
								.depositeCash(cash);
						mMain.uiHandler.post(new Runnable() {

							@Override
							public void run() {

								if (mResponse != null) {
									if (mResponse.getStatusCode() == 111) {
										SIGPopUps.showToastShort(mMain,
												mResponse.getMessage());
										mMain.getSIGHud().setCash(
												mResponse.getData()
														.getUserData()
														.getCash());
										mMain.getSIGHud()
												.getUserInfo()
												.setCashInBank(
														mResponse.getData()
																.getUserData()
																.getCashInBank());
										((TextView) findViewById(R.id.tv_CashInBank))
												.setText("$"
														+ mResponse.getData()
																.getUserData()
																.getCashInBank());

									} else {
										SIGPopUps.showMsgDialog(mMain,
												mResponse.getMessage());

									}
								} else {
									SIGPopUps
											.showMsgDialog(
													mMain,
													mMain.getErrorMessage(2020));
								}
							}
						});
					} catch (SIGCustomException se) {
						SIGPopUps.showMsgDialog(mMain, se.getMessage());
					} catch (Exception e) {
						SIGPopUps
								.showMsgDialog(
										mMain,
										mMain.getErrorMessage(2020));
					} finally {
						mMain.uiHandler.post(new Runnable() {

							@Override
							public void run() {

								pDialog.dismiss();

							}
						});
					}

				}
			}).start();
		}
	}

}
