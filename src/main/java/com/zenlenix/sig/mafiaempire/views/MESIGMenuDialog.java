/*
 * Builds the game's main menu popup and routes each button press to the next dialog or action. The
 * constructor loads the layout and wires its buttons through setBasicContents, then returns scene
 * touches to the main activity. Which buttons get a click listener depends on the user's training
 * step, so during the tutorial only the highlighted button responds. onClick then dispatches on
 * the view id, logging an analytics event for most buttons and opening a store, bank, leaderboard,
 * godfather or others dialog, most with this menu as their parent.
 */
package com.zenlenix.sig.mafiaempire.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.zenlenix.sig.engine.constants.SIGBuildingType;
import com.zenlenix.sig.engine.utils.SIGFlurryInteg;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.SIGMenuDialog;
import com.zenlenix.sig.mafiaempire.R;

import java.io.IOException;

/**
 * Class Description -
 * Menu Dialog. A Popup style dialog for Game
 * 
 */

public class MESIGMenuDialog extends SIGMenuDialog implements
		View.OnClickListener {
    
    /**
     * Constructor, inits the dialog with basic contents
     */
    public MESIGMenuDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog){
    	super(pMain, pParentDialog);
    	//Shows Menu Dialog in Main UI, with basic contents & animation
        try {
			// If loading the contents throws IOException, the error is only logged and
			// construction still finishes, so the dialog may show without wired buttons.
			setBasicContents();
		} catch (IOException e) {
			SIGLogger.e(e);
		}
        mMain.getScene().setOnSceneTouchListener(mMain);
        
    }

    /**
     * Sets all the basic contents of the Main Menu Dialog & Applies the appropriate access for the Dialog (Locked Items for game progress)
     */
    public void setBasicContents() throws IOException {
        setContentView(R.layout.dialog_menu);
        SIGLogger.e(mMain.getSigTrainingManager().getUserTrainingStep() + "" );
	    // At training step 1 only the business button is wired, and the first arrow is shown over
	    // it with a shake animation.
	    if(mMain.getSigTrainingManager().getUserTrainingStep() == 1){
	    	((Button) this.findViewById(R.id.btn_business)).setOnClickListener(this);
	    	Animation shake = AnimationUtils.loadAnimation(mMain, R.anim.shake_up_down);
	        // Each shake cycle lasts 10000 ms, so the arrow moves slowly.
	        shake.setDuration(10000);
	        ((ImageView) this.findViewById(R.id.imgv_arrow)).setVisibility(View.VISIBLE);
	        ((ImageView) this.findViewById(R.id.imgv_arrow)).setAlpha(50);
	        ((ImageView) this.findViewById(R.id.imgv_arrow)).startAnimation(shake);
	    }
	    // At step 2 the same highlight moves to the factory button, using the second arrow.
	    if(mMain.getSigTrainingManager().getUserTrainingStep() == 2){
	    	((Button) this.findViewById(R.id.btn_factory)).setOnClickListener(this);
	    	Animation shake = AnimationUtils.loadAnimation(mMain, R.anim.shake_up_down);
	        shake.setDuration(10000);
	        ((ImageView) this.findViewById(R.id.imgv_arrow2)).setVisibility(View.VISIBLE);
	        ((ImageView) this.findViewById(R.id.imgv_arrow2)).setAlpha(50);
	        ((ImageView) this.findViewById(R.id.imgv_arrow2)).startAnimation(shake);
	    }
	    // From step 7 upward all eight menu buttons respond; at steps 3 to 6, and at 0 or below,
	    // only cancel is wired and the other buttons ignore taps.
	    if(mMain.getSigTrainingManager().getUserTrainingStep() > 6){
	    	((Button) this.findViewById(R.id.btn_multitool)).setOnClickListener(this);
	    	((Button) this.findViewById(R.id.btn_business)).setOnClickListener(this);
	    	((Button) this.findViewById(R.id.btn_factory)).setOnClickListener(this);
	    	((Button) this.findViewById(R.id.btn_decoration)).setOnClickListener(this);
	    	((Button) this.findViewById(R.id.btn_bank)).setOnClickListener(this);
	    	((Button) this.findViewById(R.id.btn_leader_board)).setOnClickListener(this);
	    	((Button) this.findViewById(R.id.btn_god_father)).setOnClickListener(this);
	    	((Button) this.findViewById(R.id.btn_other)).setOnClickListener(this);
	    }
	    
	    ((Button) this.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }
    
    /**
     * Sets Common Onclick Actions for the Dialog Buttons
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
        	// Cancel closes only this menu, unlike the multitool branch, which calls dismissAll.
        	dismiss();
        }else if (v.getId() == R.id.btn_multitool) {
        	SIGFlurryInteg.logEvent("Menu Dialog - MultiTool Button");
        	// Sets the current job to 1 and then closes all open dialogs.
        	mMain.setCurrJob(1);
        	dismissAll();
        }else if (v.getId() == R.id.btn_business) {
        	SIGFlurryInteg.logEvent("Menu Dialog - Business Button");
        	// The store dialog receives this menu as its parent, and the building type picks which
        	// category it lists.
        	MESIGStoreDialog dlog = new MESIGStoreDialog(mMain, this, SIGBuildingType.BUSINESS);
        	dlog.show();
        }else if (v.getId() == R.id.btn_factory) {
        	SIGFlurryInteg.logEvent("Menu Dialog - Factories Button");
        	MESIGStoreDialog dlog = new MESIGStoreDialog(mMain, this, SIGBuildingType.FACTORY);
        	dlog.show();
        }else if (v.getId() == R.id.btn_decoration) {
        	SIGFlurryInteg.logEvent("Menu Dialog - Decorations Button");
        	MESIGStoreDialog dlog = new MESIGStoreDialog(mMain, this, SIGBuildingType.DECORATION);
        	dlog.show();
        }else if (v.getId() == R.id.btn_bank) {
        	// The bank dialog gets a null parent and logs no analytics event, and its init runs
        	// after show.
        	MESIGBankDialog dlog = new MESIGBankDialog(mMain, null);
        	dlog.show();
        	dlog.init();
        }else if (v.getId() == R.id.btn_leader_board) {
        	SIGFlurryInteg.logEvent("Menu Dialog - Leaderboard Button");
        	MESIGLeaderboardDialog leaderDialog = new MESIGLeaderboardDialog(mMain, this, null);
        	leaderDialog.show();
        }else if (v.getId() == R.id.btn_god_father) {
        	SIGFlurryInteg.logEvent("Menu Dialog - God Father Button");
        	MESIGGodfatherDialog2 gdDialog = new MESIGGodfatherDialog2(mMain, this, null);
        	// Here init runs before show, the reverse of the bank branch.
        	gdDialog.init();
        	gdDialog.show();
        }else if (v.getId() == R.id.btn_other) {
        	SIGFlurryInteg.logEvent("Menu Dialog - Other Button");
        	MESIGOthersDialog othDialog = new MESIGOthersDialog(mMain, this);
        	othDialog.show();
        }
    }
}
