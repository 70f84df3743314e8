/*
 * Shows a dialog that asks the player to rate the app and shows their current level. Rate opens
 * SIGConstants.RATE_APP_URL in an ACTION_VIEW intent and saves one of two preference flags,
 * depending on the level. Any exception during setup or on the rate action is logged and not
 * passed on.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGRateAppDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class MESIGRateAppDialog extends SIGRateAppDialog implements View.OnClickListener
{

	public MESIGRateAppDialog(SIGMainGameActivity pMain,SIGDialog pParentDialog) 
	{
		super(pMain,pParentDialog);
		// setBasicContents declares IOException, and the constructor catches every exception, so a
		// failure in layout setup leaves a partly built dialog instead of failing the caller.
		try 
		{
			setBasicContents();
		} 
		catch (Exception e) 
		{
			SIGLogger.e(e);
		}
	}

	@Override
	public void setLayout() 
	{
		setContentView(R.layout.dialog_rate_app);
	}

	@Override
	public void setBasicContents() throws IOException 
	{
		// The layout must be set before the findViewById lookups below, or they would not find the
		// views.
		setLayout();
		((Button)findViewById(R.id.btn_RateApp)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_cancel)).setOnClickListener(this);

		((TextView)findViewById(R.id.tv_CurrLevel)).setText("You have successfully reached the level " + mMain.getSIGHud().getUserInfo().getLevel());
	}
	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.btn_cancel)
		{
			dismiss();	
		}
		else if (v.getId()==R.id.btn_RateApp)
		{
			try 
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SIGConstants.RATE_APP_URL));
				// The dialog closes and the preferences are written only after startActivity
				// returns. If no activity can handle the intent, the exception skips both and is
				// only logged.
				mMain.startActivity(browserIntent);
				dismiss();
				// Levels 3 to 14 set RateStatusLevel1 and level 15 or higher sets
				// RateStatusLevel2, so at most one flag is written per tap. For example, level 7
				// sets only the first flag and level 15 sets only the second. Below level 3,
				// neither flag is written.
				if(mMain.getSIGHud().getUserInfo().getLevel() >= 3 && mMain.getSIGHud().getUserInfo().getLevel() < 15)
				{
					mMain.getPreferenceManager().setSharedPrefernce("RateStatusLevel1", 1);
				}
				if(mMain.getSIGHud().getUserInfo().getLevel() >= 15)
				{
					mMain.getPreferenceManager().setSharedPrefernce("RateStatusLevel2", 1);
				}
				
			}
			catch (Exception e) 
			{
				SIGLogger.e(e);
			}
			
		}
	}

}
