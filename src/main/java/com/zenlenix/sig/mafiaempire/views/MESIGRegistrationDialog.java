/*
 * Registers a new player with a name, password, email and a chosen profile picture id. The fields
 * are prefilled from the first Google account on the device. The inputs are checked in order, and
 * the first failure shows a message and stops. Otherwise the server call runs on a background
 * thread, and the result is posted back through mMain.uiHandler. On success the training step is
 * reset and the scene is loaded. Cancel and Back both finish the whole activity, so the player
 * cannot get past this dialog without registering.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenlenix.sig.engine.dal.network.SIGRegistrationCall;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGInputFieldsValidator;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGRegistrationDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

public class MESIGRegistrationDialog extends SIGRegistrationDialog implements  View.OnClickListener {

    /**
     * Starts at 1 and is replaced by refreshProfilePic when a character is chosen. It is sent as a
     * string with the registration.
     */
    protected int profileId=1; 
    protected String emailAccount = "";
    
    protected SIGInputFieldsValidator validator = new SIGInputFieldsValidator();
    
    public MESIGRegistrationDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
		super(pMain, pParentDialog);
		try 
		{
			setBasicContents();
		} catch (IOException e) {
			SIGLogger.e(e);
		}
	}
    
    @Override
    public void setBasicContents() throws IOException 
	{
		setContentView(R.layout.dialog_registration);		
		((Button)findViewById(R.id.btn_cancel)).setOnClickListener(this);
		//prefill with the google account
		emailAccount = getEmail(mMain);
		if(emailAccount != null && !emailAccount.equals(""))
		{
			((EditText)findViewById(R.id.et_email)).setText(emailAccount);
			((EditText)findViewById(R.id.et_name)).setText(emailAccount.subSequence(0, emailAccount.indexOf("@")));
		}
		((Button)findViewById(R.id.btn_customize)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_register)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.btn_cancel)
		{
			// Closing the dialog also finishes the main activity, so cancelling registration
			// leaves the game.
			dismiss();
			mMain.finish();
		}
		else if (v.getId() == R.id.btn_customize)
		{
			// The character dialog gets this dialog as its parent, presumably so a choice can
			// reach refreshProfilePic.
			MESIGChooseCharacterDialog dialog=new MESIGChooseCharacterDialog(mMain, this);	
			dialog.show();
		
		}
		else if (v.getId() == R.id.btn_register)
		{
			registerUser();
		}
	}

	   /**
     *get event about success or failure
     */
    @Override
	protected void onRegistrtaionResult(boolean result) { 
    }
    
    @Override
    protected void registerUser()
    {    
    	final String name=((EditText)(findViewById(R.id.et_name))).getText().toString();
        final String email=((EditText)(findViewById(R.id.et_email))).getText().toString();
        final String pwd=((EditText)(findViewById(R.id.et_password))).getText().toString();
        
        // The checks run in the order name, password, email, each on trimmed text, and only the
        // first failure is reported. For example, a bad name and a bad email show only "Invalid
        // Name".
        String errMsg = "";
        if(validator.validateName(name.trim()))
        	errMsg = "";
        else
        	errMsg = "Invalid Name";
        if(!(errMsg.equals("")))
        	{
        	SIGPopUps.showMsgDialog(mMain, errMsg);
        	return;
        	}
        
        if(validator.validatePassword(pwd.trim()))
        	errMsg = "";
        else
        	errMsg = "Invalid Password";
        if(!(errMsg.equals("")))
        	{
        	SIGPopUps.showMsgDialog(mMain, errMsg);
        	return;
        	}
                 
        if(validator.validateEmailAddress(email.trim()))
        	errMsg = "";
        else
        	errMsg = "Invalid Email Address";
        if(!(errMsg.equals("")))
        	{
        	SIGPopUps.showMsgDialog(mMain, errMsg);
        	return;
        	}
       
       
            final SIGRegistrationCall call=new SIGRegistrationCall(mMain);
            final ProgressDialog progressDialog=getProgressDialogWithGameNameText();
            new Thread()
            {
                // These fields belong to the anonymous Thread, so the posted Runnable can read
                // them. shoeDialog becomes true only when register throws, so a plain false result
                // closes the progress dialog without any error popup.
                boolean result=false; boolean shoeDialog=false;
                public void run() 
                {
                    try 
                    {
                        result=call.register(name.trim(),email.trim(),pwd.trim(),Integer.toString(profileId).trim());
                    } 
                    catch (Exception e) 
                    {
                    	SIGLogger.e(e);
                        result=false; shoeDialog=true;
                    } 
                    
                    // Called on the background thread before anything is posted to the UI.
                    onRegistrtaionResult(result);				
            		mMain.uiHandler.post(new Runnable(){
            			@Override
            			public void run() 
            			{
	                        // On success, the training step is reset to 0 and the scene is loaded
	                        // before every dialog is dismissed.
	                        if(result) { 
	                        				SIGFlurryInteg.logEvent("User Registered");
	                        				mMain.getPreferenceManager().setUserTrainingStep(0);
	                        				mMain.onLoadScene();  
	
											dismissAll(); }
	                        else if(shoeDialog) SIGPopUps.showErrorDialog(mMain, "Unable to register. Check your internet connection.");
                       
	                        // The progress dialog is closed at the end of every outcome: success,
	                        // a false result, or an exception.
	                        if(progressDialog!=null)
	                            progressDialog.dismiss();
            			}
            		});
                }
            }.start();
    }
    
    @Override
    protected ProgressDialog getProgressDialogWithGameNameText()
    {
        return SIGPopUps.showLoadingProgressDialog(mMain, SIGMessages.TITLE_MAFIA_EMPIRE);
    } 
    
    @Override
	public void refreshProfilePic(int userPicId) 
    {
    	int resourceIdentifier = 0;
    	// Builds the drawable name from the id, so 4 looks up "img4". getIdentifier returns 0 when
    	// no drawable has that name.
    	resourceIdentifier = mMain.getResources().getIdentifier("img"+Integer.toString(userPicId), "drawable" , mMain.getPackageName());
    	
    	((ImageView)(findViewById(R.id.iv_profile_pic))).setBackgroundResource(resourceIdentifier);
    	profileId = userPicId;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
			// Back finishes the activity instead of just closing the dialog, the same as Cancel.
			case KeyEvent.KEYCODE_BACK:
				mMain.finish();
				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}	
	}
	
    /**
     * Returns the name of the first Google account, or "" when there is no account or the lookup
     * throws. It never returns null.
     */
    public static String getEmail(Context context) 
	{  
		String email = "";
		 try 
		 {
			  AccountManager manager = AccountManager.get(context); 
		       Account account = getAccount(manager);

		       if (account == null) {
		      return "";
		      } 
		       else 
		      return account.name;
		}
		 catch (Exception e) 
		 {
			 email = "";
		 }
		return email;
	}
    
    private static Account getAccount(AccountManager accountManager) 
    {
    Account[] accounts =
         accountManager.getAccountsByType("com.google");
    Account account;
    // Takes the first account of type "com.google", or null if there are none.
    if (accounts.length > 0) {
    account = accounts[0];
    } else {
    account = null;
    }
    return account;
    }

}
