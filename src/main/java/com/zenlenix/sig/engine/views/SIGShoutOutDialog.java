/*
 * Full-screen dialog for posting shout-outs that remembers the last three in a fixed array. A
 * confirmed post first records the text with addToList and then passes it to sendShoutOutToServer.
 * validateShoutOut rejects blank text with a toast, and rejects a repeat of a remembered message
 * by closing the dialog.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zenlenix.sig.engine.dal.network.SIGShoutOutCalls;
import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;

import java.util.List;

public class SIGShoutOutDialog extends SIGDialog implements View.OnClickListener
{

	SIGConnectionManager pConnectionManager;
	SIGMessagesDialog mMessagesDialog;
	String message = null;
	public SIGShoutOutDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog,String pMsg,String[] pRecentShoutOuts) {		
		super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);	
	}

	public void setBasicContents() {
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * Nothing happens when result is false. The local list is updated before the server send.
	 */
	private void postShoutOut(final String msg, boolean result) 
	{		
		if(result)
		{
			addToList(msg);
			sendShoutOutToServer(msg);

		}				
	}
	
	/**
	 * Example: with slots ["a","b","c"], a new "d" gives ["d","b","c"]. Null and empty slots both
	 * count as free.
	 */
	private void addToList(String msg) {
		// Store in the first free slot, otherwise overwrite the first one
		for(int i = 0;i<recentShoutOuts.length;i++)
		{
			if(recentShoutOuts[i] == null || recentShoutOuts[i].equals(""))
			{
				recentShoutOuts[i] = msg;
				return;
			}
		}
		recentShoutOuts[0] = msg;
	}

	private void sendShoutOutToServer(final String msg)
	{
	}	

	private boolean validateShoutOut(String msg)
	{
		boolean validShout = true;
		
		// The trimmed text is used both for the blank test and for the comparison against each
		// stored entry.
		if(!msg.trim().equals("")){
			for(int index = 0;index<recentShoutOuts.length;index++){			
				if ((msg.trim().equals(recentShoutOuts[index])))
				{
					validShout  = false;
					dismiss();
					break;
				}
			}
		} else{
			// The toast is posted through the dialog's own uiHandler rather than shown directly,
			// and the method still returns false at once.
			uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mMain, "Must enter some text", Toast.LENGTH_SHORT).show();
					
				}
			});
			
			validShout = false;
		}
		return validShout;
}


	private List<SIGShoutOutDTO> mShoutOutDtoList;
	private SIGShoutOutCalls shoutOutCalls = new SIGShoutOutCalls(mMain);
	private ProgressDialog mProgressDialog = null;
	private final Handler handler = new Handler();
	private final Handler uiHandler = new Handler();
	private ProgressDialog progressDialog = null;
	/**
	 * Three slots, all null at the start, which addToList treats as free.
	 */
	private String[] recentShoutOuts = new String[3];
}
