/*
 * Shows the nursery's nest views and matches each one, by its view tag, to a slot in the
 * activity's Nursery. A slot can be missing (locked), inactive, growing an animal, or ready. The
 * constructor builds the layout and maps the views by tag. It then registers a runnable that calls
 * updateView and paints each nest's background. A click on a missing slot offers a purchase, a
 * click on a growing slot offers to end its wait, and a click on a ready slot places the animal on
 * the map and empties the slot. dismissNurseryDialog unregisters the runnable and drops its
 * references before closing.
 */
package com.zenlenix.sig.engine.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.extras.EggSlot;
import com.zenlenix.sig.engine.extras.Nursery;
import com.zenlenix.sig.engine.utils.SIGMessages;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nursery dialog
 */
public class SIGNurseryDialog extends SIGDialog implements View.OnClickListener {

    /**
     * Nest views keyed by their layout tags. The same tag is used as the key into
     * mNursery.getSlots().
     */
    private ConcurrentHashMap<Object, View> mEggSlotViews;
    private ArrayList<SIGGameObjectDTO> mListGameObjects;
    private Nursery mNursery;
    /**
     * Slot under the last clicked nest. The grow-boost confirmation reads this field when Yes is
     * pressed, not a captured local.
     */
    EggSlot mSelectedEggSlot;
    /**
     * Nest clicked when no slot exists for its tag. purchaseSlot's Yes button changes its
     * background, so it must be set before purchaseSlot runs.
     */
    private View unPurchasedSlot;
    /**
     * Handed to the Nursery. Running it updates the TextViews, so it has to run on the UI thread.
     */
    private Runnable mRunabel = new Runnable() {
        @Override
        public void run() {
            updateView();
        }
    };

    public SIGNurseryDialog(final SIGMainGameActivity pMain, SIGDialog pParentDialog) {
        super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        // Must come before showPurchasedSlots, because it fills the mEggSlotViews map that method
        // walks.
        setBasicContents();

        mNursery = mMain.getNursery();

        mNursery.setRunable(mRunabel);
        showPurchasedSlots();
    }

    public void setBasicContents() {

        setContentView(R.layout.nursery_dialog);

        initializeSlots();

        findViewById(R.id.ll_nest1).setOnClickListener(this);
        findViewById(R.id.ll_nest2).setOnClickListener(this);
        findViewById(R.id.ll_nest3).setOnClickListener(this);
        findViewById(R.id.ll_nest4).setOnClickListener(this);
        findViewById(R.id.ll_nest5).setOnClickListener(this);
        findViewById(R.id.ll_nest6).setOnClickListener(this);
        findViewById(R.id.ll_nest7).setOnClickListener(this);
        findViewById(R.id.ll_nest8).setOnClickListener(this);
        findViewById(R.id.ll_nest9).setOnClickListener(this);
        findViewById(R.id.ll_nest10).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * A tag with no slot gets the locked background, and an active slot gets the egg nest. An
     * existing inactive slot keeps its layout background.
     */
    private void showPurchasedSlots() {

        for (Object key : ((AbstractMap) mEggSlotViews).keySet()) {


            View v = mEggSlotViews.get(key);
            EggSlot egg = mNursery.getSlots().get(v.getTag());

            if (egg != null) {

                if (egg.isActive()) {
                    v.setBackgroundResource(R.drawable.egg_nest);
                }

            } else {
                v.setBackgroundResource(R.drawable.bg_lock_nest);
            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        // Cancel goes through dismissNurseryDialog so the Nursery's runnable is unregistered
        // before the dialog closes.
        if (v.getId() == R.id.btn_cancel) {
            dismissNurseryDialog();
            return;
        } else {

            mSelectedEggSlot = mNursery.getSlots().get(v.getTag());

            if (mSelectedEggSlot == null) {
                unPurchasedSlot = v;
                purchaseSlot();
            } else if (mSelectedEggSlot.isActive()) {

                // While time remains, Yes sets the remaining time to 0. The next click on that
                // nest then takes the branch that places the animal.
                if (mSelectedEggSlot.isActive() && mSelectedEggSlot.getRemainingTime() > 0) {


                    AlertDialog.Builder alert = new AlertDialog.Builder(mMain).setTitle("Zoo Life");
                    alert.setMessage(SIGMessages.TXT_CONFIRM_SUPPER_GROW);
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //Growth boost
                            mSelectedEggSlot.setRemainingTime(0);

                        }
                    });

                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alert.show();


                } else if (mSelectedEggSlot.isActive() && mSelectedEggSlot.getRemainingTime() <= 0) {

                    try {
                        // If placing throws, the animal stays in its slot and the dialog stays open.
                        mMain.createAndPlaceSIGObject(mSelectedEggSlot.getAnimalId(), false);
                    } catch (Exception e) {
                        return;
                    }

                    // The slot is reset to empty: animal 0, inactive, time 0. Each lookup uses the
                    // same tag, so it returns the same slot as mSelectedEggSlot.
                    mNursery.getSlots().get(v.getTag()).setAnimalId(0);
                    mNursery.getSlots().get(v.getTag()).setActive(false);
                    mNursery.getSlots().get(v.getTag()).setRemainingTime(0);
                    // The dialog closes only after the animal is placed and its slot is cleared.
                    dismissNurseryDialog();
                }


            }
        }


    }


    /**
     * Sets the nest's first child text. While growing it shows the remaining time, e.g. 30 gives
     * "30". A ready slot shows "Place on map" and an inactive one shows an empty string. Tags with
     * no slot are left untouched.
     */
    private void updateView() {

        for (Object key : ((AbstractMap) mEggSlotViews).keySet()) {

            View v = mEggSlotViews.get(key);
            EggSlot egg = mNursery.getSlots().get(v.getTag());

            if (egg != null) {

                if (egg.isActive() && egg.getRemainingTime() > 0) {


                    ((TextView) ((LinearLayout) v).getChildAt(0)).setText(Integer.toString(egg.getRemainingTime()));

                } else if (egg.isActive() && egg.getRemainingTime() <= 0) {

                    ((TextView) ((LinearLayout) v).getChildAt(0)).setText("Place on map");

                } else {
                    ((TextView) ((LinearLayout) v).getChildAt(0)).setText("");
                }

            }

        }
    }

    /**
     * Collects the children of the upper and lower nest rows, keyed by tag. Each child must be a
     * LinearLayout with a non-null tag, because ConcurrentHashMap rejects null keys. A repeated
     * tag keeps only the later view.
     */
    private void initializeSlots() {

        mEggSlotViews = new ConcurrentHashMap<Object, View>();
        LinearLayout uperNests = (LinearLayout) this.findViewById(R.id.ll_nursery_up);
        LinearLayout lowerNests = (LinearLayout) this.findViewById(R.id.ll_nursery_low);

        LinearLayout childLayout;
        for (int i = 0; i < uperNests.getChildCount(); i++) {
            childLayout = (LinearLayout) uperNests.getChildAt(i);
            mEggSlotViews.put(childLayout.getTag(), childLayout);
        }

        for (int i = 0; i < lowerNests.getChildCount(); i++) {
            childLayout = (LinearLayout) lowerNests.getChildAt(i);
            mEggSlotViews.put(childLayout.getTag(), childLayout);
        }

    }

    /**
     * The runnable is cleared before mEggSlotViews is nulled. Otherwise a later updateView call
     * would iterate a null map.
     */
    public void dismissNurseryDialog() {
        if (mNursery != null) {
            mNursery.setRunable(null);
            mNursery = null;

        }

        if (mEggSlotViews != null) {
            mEggSlotViews.clear();
            mEggSlotViews = null;
        }

        if (mListGameObjects != null) {
            mListGameObjects.clear();
            mListGameObjects = null;
        }

        if (unPurchasedSlot != null) {
            unPurchasedSlot = null;
        }


        dismiss();
    }

    /**
     * Asks for confirmation. Yes builds an inactive EggSlot with animal 0 and time 0 and shows the
     * empty nest background on unPurchasedSlot. No does nothing.
     */
    private void purchaseSlot() {

        AlertDialog.Builder alert = new AlertDialog.Builder(mMain).setTitle("Zoo Life");
        alert.setMessage(SIGMessages.TXT_CONFIRM_BUY);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                EggSlot slot = new EggSlot();
                slot.setAnimalId(0);
                slot.setRemainingTime(0);
                slot.setActive(false);
                unPurchasedSlot.setBackgroundResource(R.drawable.empt_ynest);


            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alert.show();
    }


}
