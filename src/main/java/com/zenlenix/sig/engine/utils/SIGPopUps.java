/*
 * Static helpers that build and show Android alert dialogs, toasts and progress dialogs for the
 * game's activities. They differ in which thread shows the dialog: some post to the activity's
 * uiHandler, some use runOnUiThread, and the rest call show() directly, so those must be called
 * from the UI thread. Several cast the Context to BaseGameActivity or SIGMainGameActivity, so
 * passing any other Context ends in a ClassCastException.
 */
package com.zenlenix.sig.engine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SIGPopUps {

	// Shows an error pop-up and finishes the activity when OK is pressed
	public static void showFatalErrorDialog(final Activity activity, String msg) {
		// No thread hop here: the dialog is built and shown on the caller's thread, which
		// therefore must be the UI thread.
		final AlertDialog.Builder errDialog = new AlertDialog.Builder(activity).setTitle("Error!").setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						activity.finish();
					}
				});

		errDialog.show();
	}

	// Shows a long toast on the UI thread
	public static void showToastLong(final Context pContext, final String msg) {
		((BaseGameActivity) pContext).uiHandler.post(new Runnable() {
			
			// Posting through uiHandler lets showToastLong be called from a game or background
			// thread, because the toast is then created on the UI thread.
			public void run() {
				Toast.makeText(pContext, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Unlike showToastLong, this makes the toast on the caller's thread, so it must be called from
	 * the UI thread.
	 */
	public static void showToastShort(final Context pContext, final String msg) {
		Toast.makeText(pContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The OK listener is empty, so pressing OK only dismisses the dialog; the builder is created
	 * on the caller's thread and only show() is moved to the UI thread.
	 */
	public static void showErrorDialog(final Context pContext, String msg) {
		final AlertDialog.Builder errDialog = new AlertDialog.Builder(pContext).setTitle("Error!").setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
					}
				});

		((BaseGameActivity) pContext).runOnUiThread(new Runnable() {
			
			public void run() {
				errDialog.show();
			}
		});
	}

	/**
	 * The runnable runs on the UI thread when OK is pressed, and the Context must be a
	 * SIGMainGameActivity.
	 */
	public static void showErrorDialog(Context pContext, String msg, final Runnable runable) {
		final AlertDialog.Builder errDialog = new AlertDialog.Builder(pContext).setTitle("Error!").setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						runable.run();
					}
				});

		((SIGMainGameActivity) pContext).runOnUiThread(new Runnable() {
			
			public void run() {
				errDialog.show();
			}
		});
	}

	/**
	 * A null OK listener makes OK just dismiss the dialog.
	 */
	public static void showMsgDialog(final Context pContext, String msg) {
		final AlertDialog.Builder errDialog = new AlertDialog.Builder(pContext).setTitle("Message").setMessage(msg)
				.setPositiveButton("OK", null);
		
		((SIGMainGameActivity)pContext).uiHandler.post(new Runnable() {
			
			public void run() {
				errDialog.show();
			}
		});
	}

	public static void showErrorDialog(Context pContext, String msg, android.content.DialogInterface.OnClickListener retryListner,
			android.content.DialogInterface.OnClickListener cancelListner) {
		final AlertDialog.Builder errDialog = new AlertDialog.Builder(pContext).setTitle("Error!").setMessage(msg)
				.setPositiveButton("Retry", retryListner).setNegativeButton("Cancel", cancelListner);

		((SIGMainGameActivity)pContext).uiHandler.post(new Runnable() {
			
			public void run() {
				errDialog.show();
			}
		});
	}

	/**
	 * Only the title differs from the Retry/Cancel error dialog above; the button labels stay
	 * Retry and Cancel whatever the title is.
	 */
	public static void showMsgDialog(Context pContext, String title, String msg, android.content.DialogInterface.OnClickListener retryListner,
			android.content.DialogInterface.OnClickListener cancelListner) {
		final AlertDialog.Builder errDialog = new AlertDialog.Builder(pContext).setTitle(title).setMessage(msg)
				.setPositiveButton("Retry", retryListner).setNegativeButton("Cancel", cancelListner);

		((SIGMainGameActivity) pContext).runOnUiThread(new Runnable() {
			
			public void run() {
				errDialog.show();
			}
		});
	}

	/**
	 * The true argument makes the progress bar indeterminate, and the dialog is returned so the
	 * caller can dismiss it when loading ends.
	 */
	public static ProgressDialog showLoadingProgressDialog(Context pContext, String msg) {
		return ProgressDialog.show(pContext, SIGMessages.TITLE_LOADING, msg, true);
	}

	public static ProgressDialog showSyncProgressDialog(Context pContext, String msg) {
		return ProgressDialog.show(pContext, "", msg, true);
	}

	/**
	 * Retry/Cancel Alert Dialog, to show any error message.
	 */
	public static void retryCancelDialog(SIGMainGameActivity mMain, SIGCustomException ex, DialogInterface.OnClickListener retry,
			DialogInterface.OnClickListener cancel) {

		// setCancelable(false) means the back key cannot close the dialog, so the user has to
		// press Retry or Cancel; it is shown directly, so call it on the UI thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(mMain);
		// The errorcode is already set in the Exception Object.
		builder.setMessage(mMain.getErrorMessage(ex.getErrorCode())).setCancelable(false).setPositiveButton("Retry", retry)
				.setNegativeButton("Cancel", cancel);
		AlertDialog dialogToShow = builder.create();
		dialogToShow.show();
	}
	
	public static void showMessageDialog(BaseGameActivity mMain, String msg, DialogInterface.OnClickListener btnEvent, String btnText) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mMain);
		// The single button sits in the negative slot, and with setCancelable(false) it is the
		// only way to close the dialog.
		builder.setMessage(msg).setCancelable(false).setNegativeButton(btnText, btnEvent);
		AlertDialog dialogToShow = builder.create();
		dialogToShow.show();
	}

	/**
	 * Retry/Cancel/Abort Alert Dialog, to show any error message using
	 * SIGCustomException.
	 */
	public static void retryCancelAbortDialog(SIGMainGameActivity mMain, SIGCustomException ex, DialogInterface.OnClickListener retry,
			DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener abort) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mMain);
		// The errorcode is already set in the Exception Object.
		builder.setMessage(mMain.getErrorMessage(ex.getErrorCode())).setCancelable(false).setPositiveButton("Retry", retry)
				.setNeutralButton("Cancel", cancel).setNegativeButton("Abort", abort);

		// Retry, Cancel and Abort take the positive, neutral and negative slots; like
		// retryCancelDialog, this dialog can only be closed with a button.
		AlertDialog dialogToShow = builder.create();

		dialogToShow.show();
	}

	/**
	 * Show Confirmation User Dialog to Perform any required Tasks (Yes/No).
	 */
	public static void userConfirmationDialog(SIGMainGameActivity mMain, String textMsg, DialogInterface.OnClickListener yes,
			String yesBtnText, DialogInterface.OnClickListener no, String noBtnText) {
		// A null activity does nothing, and any exception is only logged.
		if (mMain != null) {
			try {
				mMain.showConfirmationDialog(textMsg, yes, yesBtnText, no, noBtnText);
			} catch (Exception e) {
				SIGLogger.e(e);
			}
		}
	}
	/**
	 * Show Confirmation Android Dialog 
	 */
	public static void androidConfirmationDialog(Context mContext, String textMsg, DialogInterface.OnClickListener yes,
			String yesBtnText, DialogInterface.OnClickListener no, String noBtnText) {
		try {
			SIGLogger.i("Login fail");
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(textMsg).setCancelable(false).setPositiveButton(yesBtnText, yes).setNegativeButton(noBtnText, no);

			final AlertDialog dialogToShow = builder.create();
			dialogToShow.show();
		} catch (Exception e) {
			SIGLogger.e(e);
		}
	}

	/**
	 * Show Confirmation User Dialog to Perform any Tasks (Yes/No).
	 */
	public static void userMessageDialog(SIGMainGameActivity mMain, String textMsg, DialogInterface.OnClickListener yes, String yesBtnText,
			DialogInterface.OnClickListener no, String noBtnText, boolean isMessage) {
		if (mMain != null) {
			try {
				// Exceptions from the activity are logged by concatenating them to the text and
				// are not passed to the caller.
				mMain.showMessageDialog(textMsg, yes, yesBtnText, no, noBtnText, isMessage);
			} catch (Exception e) {
				SIGLogger.e("user message dialog" + e);
			}
		}
	}

}
