/*
 * Full-screen dialog for selling a chosen game object. The constructor hands only the activity,
 * parent dialog and theme to the superclass, and does not keep its message or object arguments.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.gameobjects.SIGGameObject;

public class SIGSellDialog extends SIGDialog implements View.OnClickListener{

	SIGGameObject mSelectedGameObject;

	public SIGSellDialog(SIGMainGameActivity pMain,
			SIGDialog pParentDialog,String pMsg, SIGGameObject pSelectedGameObject) {
		super(pMain, pParentDialog,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	public void setBasicContents() 
	{		
	}

	@Override
	public void onClick(View v) {
	}

}
