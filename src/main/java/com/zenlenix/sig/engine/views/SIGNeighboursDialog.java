/*
 * Runs the neighbour (friend) screen's server work: it fetches a page of friends, accepts or
 * rejects a pending request, and opens a neighbour's map. Each request method first fills
 * mFriendParams and then starts a getFriendsTask with a copy of it. The task shows a spinner and
 * sends the request through SIGConnectionManager. After parsing the response, it saves new
 * neighbours to mSIGNeighbourDAO, or updates or deletes mSelectedNeighbour there. Accept and
 * reject need mSelectedNeighbour set beforehand, and every DAO path needs mSIGNeighbourDAO
 * assigned, because this class never sets it. visitNeighborMap works on its own thread: it syncs
 * pending performance and then loads the neighbour's scene.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGNeighbourDAO;
import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.exception.SIGCustomException;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.utils.SIGInputFieldsValidator;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.utils.SIGPopUps;
import com.zenlenix.sig.engine.utils.SIGResponseParser;
import com.zenlenix.social.MailMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * setBasicContents, onClick, setMafiaSize and showNeighboursList do nothing here. Every server
 * call writes into the shared mFriendParams and sends a copy of it, and the map is never cleared.
 * Keys from earlier requests, such as "neid" or "friendId", therefore stay in it and are sent again
 * with later ones.
 */
public class SIGNeighboursDialog extends SIGDialog implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Store of cached neighbours. It is public and assigned nowhere in this class, so a caller or
     * subclass must set it before showNeighbors, callToServer or any task runs.
     */
    public SIGNeighbourDAO mSIGNeighbourDAO;
    protected SIGNeighbourData mLastNeighbour = new SIGNeighbourData();
    /**
     * The neighbour that accept and reject act on. A successful accept also changes this same
     * object's status and writes it back through the DAO.
     */
    protected SIGNeighbourData mSelectedNeighbour;
    protected View mSelectedView;
    protected HashMap<String, String> mFriendParams = new HashMap<String, String>();
    /**
     * These codes only need to be distinct. getFriendsTask compares mTaskType against them to pick
     * its branch, and TASK_ADD_FRIEND is handled there only.
     */
    protected final int TASK_REJECT_FRIEND = 0;
    protected final int TASK_ACCEPT_FRIEND = 1;
    protected final int TASK_GET_FRIENDS = 2;
    protected final int TASK_ADD_FRIEND = 3;
    protected MailMessages mMailMessages;
    /**
     * One spinner shared by all tasks. showDialog replaces it, and onPostExecute dismisses
     * whichever instance is current at that moment.
     */
    private ProgressDialog mProgressDialog;
    SIGInputFieldsValidator validator;

    public SIGNeighboursDialog(SIGMainGameActivity pMain, SIGDialog pParentDialog) {
        super(pMain, pParentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public void setBasicContents() {
    }

    protected void setMafiaSize() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads a chunk from the local store, not the server. It then passes the chunk to
     * showNeighboursList, so a subclass must supply the display.
     */
    protected void showNeighbors() {

        ArrayList<SIGNeighbourData> mListNeighbour = mSIGNeighbourDAO.getNeighbourChunk(mMain);

        showNeighboursList(mListNeighbour);
    }

    /**
     * Sends the DAO's neighbors_Category as "type" and its last user id as "last_friend_id", both
     * turned to strings. isRefresh is only kept by the task and handed on again if the retry
     * button rebuilds it.
     */
    protected void callToServer(boolean isRefresh) {

        mFriendParams.put("pageName", SIGConstants.GET_FRIENDS_PAGE);

        mFriendParams.put("type", mSIGNeighbourDAO.neighbors_Category +
                "");

        mFriendParams.put("last_friend_id", mSIGNeighbourDAO.getLastUserId() + "");

        mFriendParams.put("userId", mMain.getSIGHud().getUserInfo().getId() + "");

        // A copy is executed so that later puts from another request cannot change the parameters
        // a running task reads.
        new getFriendsTask(TASK_GET_FRIENDS, isRefresh).execute(new HashMap<String, String>(mFriendParams));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returns true only for action id 0, marking the event as handled. Any other action
        // returns false, so the default handling still runs.
        return actionId == 0 ? true : false;
    }

    /**
     * Must run on the UI thread, which is why the task posts it with runOnUiThread. A spinner
     * still showing from an earlier task is closed first, so only the newest one stays referenced.
     */
    private void showDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(mMain);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please Wait....");
        mProgressDialog.show();
    }

    public int getListItemLayout() {

        return R.layout.neighbour_element;
    }

    protected void showNeighboursList(List<SIGNeighbourData> pListNeighbour) {

    }

    /**
     * Sends the selected neighbour's id under "neid". mSelectedNeighbour is dereferenced before
     * the task starts, so it must be non-null here.
     */
    public void acceptFriendRequest() {

        mFriendParams.put("pageName", SIGConstants.ACCEPT_FRIEND_PAGE);
        mFriendParams.put("neid", Integer.toString(mSelectedNeighbour.getUserId()));
        mFriendParams.put("userId", Integer.toString(mMain.getSIGHud().getUserInfo().getId()));

        new getFriendsTask(TASK_ACCEPT_FRIEND, false).execute(new HashMap<String, String>(mFriendParams));
    }

    /**
     * Sends the id under "friendId" instead. On success the task removes that neighbour from the
     * DAO by the same id.
     */
    public void rejectFriendRequest() {

        mFriendParams.put("pageName", SIGConstants.REJECT_FRIEND_PAGE);
        mFriendParams.put("friendId", Integer.toString(mSelectedNeighbour.getUserId()));
        mFriendParams.put("userId", mMain.getSIGHud().getUserInfo().getId() + "");

        new getFriendsTask(TASK_REJECT_FRIEND, false).execute(new HashMap<String, String>(mFriendParams));
    }

    /**
     * The loading dialog is shown at once on the caller's thread. The friend id, the friend-view
     * flag, the optional sync and onLoadScene all run on a new thread in that order.
     */
    public void visitNeighborMap(final int neighborUserID) {

        final ProgressDialog pDialog = SIGPopUps.showLoadingProgressDialog(mMain, SIGMessages.MSG_LOADING_FRIENDS_VIEW);

        new Thread() {
            public void run() {
                mMain.setFriendIdToLoad(neighborUserID);
                mMain.setFriendView(true);

                // Pending performance is synced only when marked syncable. Only a status code of
                // 11 updates the HUD from the response and replaces the syncable performance with
                // a fresh instance.
                if (mMain.getSyncableUserPerformance().isSyncable()) {
                    try {
                        SIGServerResponse mSyncResponse = mMain.getSyncableUserPerformance().sync();

                        if (mSyncResponse.getStatusCode() == 11) {
                            mMain.getSIGHud().updateHUDValues(mSyncResponse.getData().getUserData());
                            mMain.setSyncableUserPerformance(new SycnableUserGamePerformance(mMain));
                        }

                    } catch (SIGCustomException e) {
                        // A failed sync shows the map error and closes the loading dialog on the
                        // UI thread. Because the exception is caught here, onLoadScene below still
                        // runs.
                        mMain.uiHandler.post(new Runnable() {

                            public void run() {
                                if (pDialog.isShowing()) {
                                    SIGPopUps.showMsgDialog(mMain, SIGMessages.ERROR_LOADING_MAP);
                                    pDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                // The scene loads on this background thread whether the sync succeeded, failed or
                // was skipped.
                mMain.onLoadScene();
                mMain.uiHandler.post(new Runnable() {

                    public void run() {
                        // The isShowing check skips a second dismiss when the sync-error path
                        // already closed the dialog.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Acts only at training step 7. setAlpha takes 0 to 255, so 50 makes the arrow about a fifth
     * opaque. setDuration(10000) replaces the loaded animation's duration with 10 seconds.
     */
    public void animateTrainingArrow(View child) {
        if (mMain.getSigTrainingManager().getUserTrainingStep() == 7) {
            Animation animation = AnimationUtils.loadAnimation(mMain, R.anim.shake_up_down);
            animation.setDuration(10000);

            ((ImageView) child.findViewById(R.id.imgv_arrow)).setVisibility(View.VISIBLE);
            ((ImageView) child.findViewById(R.id.imgv_arrow)).setAlpha(50);
            ((ImageView) child.findViewById(R.id.imgv_arrow)).startAnimation(animation);
        }
    }

    /**
     * One task class serves all four request types. doInBackground returns true only when the
     * requested operation succeeded; onPostExecute only closes the spinner here.
     */
    public class getFriendsTask extends AsyncTask<HashMap<String, String>, Void, Boolean> {

        private int mTaskType;
        /**
         * Server message kept from the last response. It is filled on failure as well as on
         * success, but onPostExecute does not read it.
         */
        private String message = "";
        private boolean isRefresh = false;

        /**
         * Set only by a get-friends response with a success status, and stays null for the other
         * task types.
         */
        List<SIGNeighbourData> neighbors = null;

        public getFriendsTask(int pTaskType, boolean isRefresh) {
            mTaskType = pTaskType;
            this.isRefresh = isRefresh;
        }

        protected Boolean doInBackground(final HashMap<String, String>... params) {

            try {
                // The spinner is posted to the UI thread, so it may appear after the request below
                // has already started.
                mMain.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showDialog();
                    }
                });

                // Blocking network call made with the copied parameters. A SIGCustomException from
                // it or from parsing goes to the retry dialog in the catch.
                String friendsResponse = SIGConnectionManager.sendRequest(params[0]);
                SIGResponseParser respParser = new SIGResponseParser();

                SIGServerResponse response = respParser.parseLoadFriendResponse(friendsResponse);


                // A null response skips both branches. A response with a false status only records
                // its message, and both cases fall through to return false.
                if (response != null && response.getStatus()) {
                    if (mTaskType == TASK_GET_FRIENDS) {
                        neighbors = response.getData().getNeighbours();

                        // Neighbours are stored before the empty check, so an empty page also
                        // passes through insertNeighbours.
                        mSIGNeighbourDAO.insertNeighbours(mMain, neighbors);

                        if (response.getData().getNeighbours().size() <= 0)
                            mMain.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(mMain, "No new Neighbors found", Toast.LENGTH_SHORT).show();
                                }
                            });
                        // An empty list shows the toast and returns false. A list of three
                        // neighbours returns true.
                        return neighbors.size() > 0 ? true : false;
                    } else if (mTaskType == TASK_ACCEPT_FRIEND) {
                        // With no selected neighbour this branch does nothing, and the method
                        // returns false.
                        if (mSelectedNeighbour != null) {
                            mSelectedNeighbour.setStatus(1);
                            // The user's mafia size goes up by one locally, e.g. 4 becomes 5.
                            // setMafiaSize is then called from this background thread.
                            mMain.getSIGHud().getUserInfo().setMafiaSize(mMain.getSIGHud().getUserInfo().getMafiaSize() + 1);
                            setMafiaSize();
                            message = response.getMessage();

                            // The result comes from the local DAO update, so a server success can
                            // still return false.
                            return mSIGNeighbourDAO.updateNeighbour(mMain, mSelectedNeighbour);
                        }
                    } else if (mTaskType == TASK_REJECT_FRIEND) {
                        if (mSelectedNeighbour != null) {
                            message = response.getMessage();
                            // As with accept, the return value is the result of the local delete.
                            return mSIGNeighbourDAO.deleteNeighbour(mMain, mSelectedNeighbour.getUserId());
                        }
                    } else if (mTaskType == TASK_ADD_FRIEND) {
                        message = response.getMessage();
                        // Add-friend counts as success whenever the server status is true.
                        return true;
                    }
                } else if (response != null) {
                    message = response.getMessage();
                }

            } catch (SIGCustomException e) {
                // The retry button starts a new task with the same type, refresh flag and
                // parameter array. The other button dismisses the whole neighbours dialog.
                SIGPopUps.showErrorDialog(mMain, "Network failure, try again some other time",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new getFriendsTask(mTaskType, isRefresh).execute(params);
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dismiss();
                            }
                        });
            }

            // Reached on a failed or null response, on a network or parse exception, or on accept
            // or reject with no selected neighbour.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean updateUI) {
            // Only the spinner is closed. The Boolean result and the message are not used here.
            mProgressDialog.dismiss();
        }
    }
}
