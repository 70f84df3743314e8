/*
 * Drives the game through Robolectric against a local test server to check the social screens:
 * messages, news, shout-outs, the gang list, city visits, rating, invites, screenshot sharing, the
 * leaderboard and the profile. Each test registers two fresh players, seeds server state by
 * sending requests as the other player, then launches the game as the first player. It works the
 * UI only through taps on HUD textures and clicks in dialogs. The private helpers share one path:
 * tap or click, let GameHost settle, then read back whichever dialog is on top. Server answers are
 * checked by sending requests again as a chosen player.
 */
package com.zenlenix.sig.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlenix.sig.GameHost;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dal.dao.SIGMessagesDAO;
import com.zenlenix.sig.engine.dal.dao.SIGNeighbourDAO;
import com.zenlenix.sig.engine.dal.network.SIGShoutOutCalls;
import com.zenlenix.sig.engine.gl.managers.SIGConnectionManager;
import com.zenlenix.sig.engine.gl.managers.SIGNeighbourHud;
import com.zenlenix.sig.engine.gl.managers.SIGScreenManager;
import com.zenlenix.sig.engine.gl.managers.SIGTextureManager;
import com.zenlenix.sig.engine.utils.SIGMessages;
import com.zenlenix.sig.engine.views.NeighbourView;
import com.zenlenix.sig.engine.views.SIGNeighboursDialog;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;
import com.zenlenix.sig.mafiaempire.views.MESIGFightCommentDialog;
import com.zenlenix.sig.mafiaempire.views.MESIGFightResultDialog;
import com.zenlenix.sig.mafiaempire.views.MESIGMessagesDialog;
import com.zenlenix.sig.mafiaempire.views.MESIGNeighboursDialog;
import com.zenlenix.sig.mafiaempire.views.MESIGRatingDialog;
import com.zenlenix.social.FaceBookManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 16: messages, shout-outs, neighbours, visits, rating, invites, screenshot, leaderboard, profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class Issue16SocialTest {

	/**
	 * Grows once per test so that, together with the time suffix, every test gets player names
	 * that no earlier registration on the server has used.
	 */
	private static int sCount;
	/**
	 * Player names double as device identifiers; send() passes them as the device when acting as
	 * that player.
	 */
	private String me, rival;
	/**
	 * Server ids returned by register(), used as receiver, target and friend ids in requests.
	 */
	private int myId, rivalId;
	/**
	 * Set only by launch(), so helpers that touch the game must run after it.
	 */
	private MEMainGameActivity game;

	/** A player past the tutorial and a rival, both registered. */
	@Before
	public void start() throws Exception {
		// The server must be running before register() and before any send().
		GameHost.startServer();
		// Example: the third test started at a nanoTime ending in 123456789 gets "i16p3x56789",
		// and its rival is "i16p3x56789r".
		me = "i16p" + (++sCount) + "x" + System.nanoTime() % 100000;
		rival = me + "r";
		myId = GameHost.server().register(me, me, me + "@i16.test", "secret12", 1);
		rivalId = GameHost.server().register(rival, rival, rival + "@i16.test", "secret12", 2);
		// Committed before any test calls launch(), so the activity finds these values when it
		// starts.
		RuntimeEnvironment.getApplication().getSharedPreferences(SIGConstants.PREFS_NAME, Activity.MODE_PRIVATE)
				.edit().putInt("TrainingStep", 10).putInt("PRIVACY_ACCESS_ALLOWED", 1).commit();
	}

	/**
	 * Runs after every test, including failed ones.
	 */
	@After
	public void close() {
		// The Facebook sign-in flag is set through a static call, so it is cleared here or a later
		// test would start signed in.
		FaceBookManager.signInForTest(false);
		GameHost.close();
	}

	/**
	 * Tests seed the server first and launch afterwards, so the game sees the seeded messages,
	 * requests and fights when it loads.
	 */
	private void launch() throws Exception {
		game = GameHost.launch(me);
	}

	// Another player's request, sent the way the game sends it from that player's device.
	private static JsonObject send(String pDevice, String... pKeyValues) throws Exception {
		// Arguments are read as key, value pairs. For example ("pageName", "p", "content", "hi")
		// gives {pageName=p, content=hi}. An odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < pKeyValues.length; i += 2)
			params.put(pKeyValues[i], pKeyValues[i + 1]);
		String own = SIGConstants.DEVICE_IDENTIFIER;
		// The request goes out under the other player's device identifier, so the server treats it
		// as coming from that player.
		SIGConstants.DEVICE_IDENTIFIER = pDevice;
		try {
			return JsonParser.parseString(SIGConnectionManager.sendRequest(params)).getAsJsonObject();
		} finally {
			// Restored in finally, so a failing request cannot leave later calls sent as the other
			// player.
			SIGConstants.DEVICE_IDENTIFIER = own;
		}
	}

	/**
	 * A login request returns the player's current server record under data.userData. A missing
	 * key gives null here and a NullPointerException at the caller's get().
	 */
	private static JsonObject userData(String pDevice) throws Exception {
		return send(pDevice, "pageName", SIGConstants.LOGIN_PAGE).getAsJsonObject("data").getAsJsonObject("userData");
	}

	/**
	 * The whole response as text, for contains checks on news lines. lastNewsId 0 asks from the
	 * start.
	 */
	private static String news(String pDevice) throws Exception {
		return send(pDevice, "pageName", SIGConstants.GET_NEWS_PAGE, "lastNewsId", "0").toString();
	}

	// A finger on a HUD button placed at (x, y) with this texture.
	private void tap(TextureRegion pRegion, float pX, float pY) {
		// Aims at the texture's centre. For example, a 100 by 60 region placed at (600, 400) is
		// touched at (650, 430).
		float x = pX + pRegion.getWidth() / 2, y = pY + pRegion.getHeight() / 2;
		// A fresh View stands in for the surface, since the engine receives it only as the touch's
		// source.
		View surface = new View(game);
		// Down then up at the same point, so the HUD sees a complete press.
		game.getEngine().onTouch(surface, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.getEngine().onTouch(surface, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// GameHost runs before returning, so callers see the touch's effect.
		GameHost.run(200);
	}

	private SIGTextureManager textures() {
		return game.getSIGTextureMgr();
	}

	/**
	 * The coordinates mirror where the game places the menu button: 40 in from x 800 and 20 up
	 * from the camera's bottom. If the layout changes, this tap misses.
	 */
	private Dialog openMenu() {
		TextureRegion menu = textures().mHudBgMenuTextureRgn;
		tap(menu, 800 - menu.getWidth() - 40, SIGScreenManager.CAMERA_HEIGHT - menu.getHeight() - 20);
		return GameHost.openDialog();
	}

	// Menu, More, then a button of the others dialog.
	private Dialog openOther(int pButton) throws Exception {
		click(openMenu(), R.id.btn_other);
		return click(GameHost.openDialog(), pButton);
	}

	/**
	 * The messages button sits 10 from the left, 40 below the cash sprite's height.
	 */
	private Dialog openMessages() throws Exception {
		tap(textures().mHudBgMessagesTextureRgn, 10, game.getSIGHud().getCashSprite().getHeight() + 40);
		GameHost.settle();
		return GameHost.openDialog();
	}

	/**
	 * Returns the dialog on top after the click settles. That can be the same dialog, a new one,
	 * or null when the click closed everything.
	 */
	private Dialog click(Dialog pDialog, int pId) throws Exception {
		pDialog.findViewById(pId).performClick();
		GameHost.settle();
		return GameHost.openDialog();
	}

	/**
	 * Each row becomes its texts joined by " | ". The sender's name comes first, which is what the
	 * startsWith checks rely on.
	 */
	private static List<String> rows(Dialog pDialog, int pList) {
		ViewGroup list = pDialog.findViewById(pList);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(String.join(" | ", GameHost.texts(list.getChildAt(i))));
		return rows;
	}

	/**
	 * Matches a row whose text list contains pText exactly. When nothing matches, the error lists
	 * every row so the failure shows what was there.
	 */
	private static View row(Dialog pDialog, int pList, String pText) {
		ViewGroup list = pDialog.findViewById(pList);
		for (int i = 0; i < list.getChildCount(); i++)
			if (GameHost.texts(list.getChildAt(i)).contains(pText))
				return list.getChildAt(i);
		throw new AssertionError(pText + " not in " + rows(pDialog, pList));
	}

	// Job 31
	@Test
	public void messagesAndNewsLoadNewestFirstAndActOnAnEntry() throws Exception {
		// Seeds two messages, one fight and one rating from the rival. The Messages tab should
		// show only the two messages, and the News tab should show the other two.
		send(rival, "pageName", SIGConstants.SEND_MESSAGE_PAGE, "receiverid", "" + myId, "content", "first");
		send(rival, "pageName", SIGConstants.SEND_MESSAGE_PAGE, "receiverid", "" + myId, "content", "second");
		send(rival, "pageName", SIGConstants.FIGHT_PAGE, "targetId", "" + myId);
		send(rival, "pageName", SIGConstants.RATING_PAGE, "friendId", "" + myId, "rating", "5", "comment", "wow");
		launch();

		Dialog messages = openMessages();
		List<String> shown = rows(messages, R.id.ll_news_messages);
		// Newest first, so "second" heads the list.
		assertTrue(shown.toString(), shown.get(0).startsWith(rival + " | second"));
		assertTrue(shown.toString(), shown.get(1).startsWith(rival + " | first"));
		assertEquals(2, shown.size());
		SIGMessagesDAO stored = new SIGMessagesDAO(game);
		// The two shown rows are also stored locally.
		assertEquals(2, stored.getMsgCount());

		// The action button on a message opens a reply form. The reply must reach the rival's
		// inbox on the server.
		row(messages, R.id.ll_news_messages, "first").findViewById(R.id.btn_action_back).performClick();
		Dialog reply = GameHost.openDialog();
		assertTrue(reply instanceof MESIGFightCommentDialog);
		((EditText) reply.findViewById(R.id.tv_Comment)).setText("see you");
		click(reply, R.id.btn_Comment);
		JsonObject inbox = send(rival, "pageName", SIGConstants.GET_MESSAGES_PAGE, "lastMessageId", "0");
		assertTrue(inbox.toString(), inbox.toString().contains("see you"));

		// Switching tabs in the same dialog. The rating was sent last, so it leads the news.
		Dialog news = click(messages, R.id.btn_menu_news);
		assertTrue(rows(news, R.id.ll_news_messages).get(0).startsWith(rival + " rated your city 5: wow"));
		View fight = row(news, R.id.ll_news_messages, rival + " beat you and took $500");
		// The fight line's action opens the fight result.
		fight.findViewById(R.id.btn_action_back).performClick();
		GameHost.settle();
		Dialog result = GameHost.openDialog();
		assertTrue(GameHost.describe(game), result instanceof MESIGFightResultDialog);

		click(result, R.id.btn_cancel);
		// The rating line's action visits the rater's city. runUntil waits up to 15000 for the
		// scene to switch and every dialog to close.
		row(news, R.id.ll_news_messages, rival + " rated your city 5: wow").findViewById(R.id.btn_action_back).performClick();
		GameHost.runUntil(() -> game.getScene() instanceof NeighbourView && GameHost.openDialog() == null, 15000);
		assertEquals(rival, ((NeighbourView) game.getScene()).getFriendInfo().getName());
	}

	// Job 31: stored rows come ten at a time, newest first, with "See More"; Delete removes one for good.
	@Test
	public void messagesPageByTenAndDeleteOne() throws Exception {
		// Twelve messages, m1 oldest and m12 newest.
		for (int i = 1; i <= 12; i++)
			send(rival, "pageName", SIGConstants.SEND_MESSAGE_PAGE, "receiverid", "" + myId, "content", "m" + i);
		launch();
		Dialog messages = openMessages();
		List<String> shown = rows(messages, R.id.ll_news_messages);
		// Ten messages plus the "See More" row gives 11.
		assertEquals(11, shown.size());
		assertTrue(shown.get(0).startsWith(rival + " | m12"));
		assertEquals("See More", shown.get(10));

		ViewGroup list = messages.findViewById(R.id.ll_news_messages);
		// "See More" loads the remaining two and disappears: 10 + 2 = 12 rows.
		list.getChildAt(10).performClick();
		shown = rows(messages, R.id.ll_news_messages);
		assertEquals(12, shown.size());
		// The trailing space, from the " | " join, keeps m10, m11 and m12 from matching m1.
		assertTrue(shown.get(11).startsWith(rival + " | m1 "));

		// Deleting m12 must shrink both the dialog and the local store to 11.
		row(messages, R.id.ll_news_messages, "m12").findViewById(R.id.btn_delete).performClick();
		assertEquals(11, rows(messages, R.id.ll_news_messages).size());
		assertEquals(11, new SIGMessagesDAO(game).getMsgCount());
		click(messages, R.id.btn_cancel);
		// Reopening reads from storage, so m11 on top shows the delete was kept.
		shown = rows(openMessages(), R.id.ll_news_messages);
		assertTrue(shown.toString(), shown.get(0).startsWith(rival + " | m11"));
		assertEquals(11, new SIGMessagesDAO(game).getMsgCount());
	}

	// Job 32
	@Test
	public void shoutOutsLoadAndAPostAppearsOnTheBoard() throws Exception {
		// The rival's post is on the server before launch, so the board shows it when first
		// opened.
		send(rival, "pageName", SIGConstants.ShoutOutSending_PAGE_NAME, "message", "rival was here");
		launch();

		Dialog board = click(openMessages(), R.id.btn_menu_shoutout);
		assertTrue(rows(board, R.id.ll_news_messages).toString(), rows(board, R.id.ll_news_messages).get(0)
				.startsWith(rival + " | rival was here"));
		Dialog shout = click(board, R.id.btn_shoutout);
		((EditText) shout.findViewById(R.id.message)).setText("hello city");
		click(shout, R.id.btn_shout);

		// Posting closes the form and returns to the same board object, with the new post on top.
		assertSame(board, GameHost.openDialog());
		assertTrue(rows(board, R.id.ll_news_messages).get(0).startsWith(me + " | hello city"));

		// A send that fails closes the form and says that the server could not be reached.
		shout = click(board, R.id.btn_shoutout);
		((EditText) shout.findViewById(R.id.message)).setText("lost");
		// Only the next request to this page fails.
		GameHost.server().failNextForTest(SIGConstants.ShoutOutSending_PAGE_NAME);
		click(shout, R.id.btn_shout);
		assertFalse(shout.isShowing());
		assertTrue(ShadowToast.showedToast("Could not connect to server"));
	}

	// Job 32: an empty text is refused with a toast; a text the player posted lately is dropped.
	@Test
	public void shoutOutRefusesEmptyAndRepeatedText() throws Exception {
		launch();
		Dialog board = click(openMessages(), R.id.btn_menu_shoutout);
		Dialog shout = click(board, R.id.btn_shoutout);
		click(shout, R.id.btn_shout);
		assertEquals("Must enter some text", ShadowToast.getTextOfLatestToast());
		assertSame(shout, GameHost.openDialog());

		((EditText) shout.findViewById(R.id.message)).setText("twice");
		click(shout, R.id.btn_shout);
		// Board size after the first "twice" post, to compare after the repeat.
		int posts = rows(board, R.id.ll_news_messages).size();
		shout = click(board, R.id.btn_shoutout);
		((EditText) shout.findViewById(R.id.message)).setText("twice ");
		click(shout, R.id.btn_shout);
		assertFalse(shout.isShowing());
		// A fresh load from the server must not contain a second copy.
		assertEquals(posts, rows(click(board, R.id.btn_messages_refresh), R.id.ll_news_messages).size());
	}

	// Job 32: a post the server refuses gives no list, not the board sent with the refusal.
	@Test
	public void aRefusedShoutOutGivesNoList() throws Exception {
		launch();
		// Calls the network layer directly with a blank text, which skips the dialog's empty-text
		// check.
		assertNull(new SIGShoutOutCalls(game).sendShoutOut(myId, " "));
	}

	// Job 33
	@Test
	public void neighboursListAcceptRejectAddAndInvite() throws Exception {
		String other = me + "o";
		// "other" is registered before the requests; "third" is registered only after them, so it
		// appears in no request and the list starts at two.
		GameHost.server().register(other, other, other + "@i16.test", "secret12", 3);
		send(rival, "pageName", SIGConstants.ADD_FRIEND_PAGE, "name", me);
		send(other, "pageName", SIGConstants.ADD_FRIEND_PAGE, "name", me);
		String third = me + "t";
		GameHost.server().register(third, third, third + "@i16.test", "secret12", 4);
		launch();

		Dialog gang = openOther(R.id.btn_neighbour);
		assertTrue(gang instanceof MESIGNeighboursDialog);
		assertEquals(2, rows(gang, R.id.ll_neighbours_list).size());
		row(gang, R.id.ll_neighbours_list, rival).findViewById(R.id.btn_neighbour_accept).performClick();
		GameHost.settle();
		// Accepting rival raises the mafia size to 2 and hides that row's accept button.
		assertEquals("Mafia size: 2", ((TextView) gang.findViewById(R.id.txt_mafia_size)).getText().toString());
		assertFalse(row(gang, R.id.ll_neighbours_list, rival).findViewById(R.id.btn_neighbour_accept).isShown());
		row(gang, R.id.ll_neighbours_list, other).findViewById(R.id.btn_neighbour_reject).performClick();
		GameHost.settle();
		assertEquals(1, rows(gang, R.id.ll_neighbours_list).size());
		// After rejecting "other", only rival is left in local storage.
		List<?> kept = new SIGNeighbourDAO(game).getNeighbourChunk(game);
		assertEquals(1, kept.size());
		// The server agrees on the rival's side.
		assertEquals(2, userData(rival).get("mafiaSize").getAsInt());

		// Recruit opens the add form inside the same dialog, so its fields are found on gang.
		click(gang, R.id.btn_neighbours_recruit);
		((EditText) gang.findViewById(R.id.edt_neighbours_add_name)).setText(third);
		click(gang, R.id.btn_neighbours_action_add);
		assertEquals("Request sent to " + third, ShadowToast.getTextOfLatestToast());

		((EditText) gang.findViewById(R.id.edt_neighbours_add_name_email)).setText("pal@i16.test");
		gang.findViewById(R.id.btn_neighbours_action_add_email).performClick();
		// Inviting by e-mail starts a mailto intent rather than sending a server request.
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertEquals("mailto:pal@i16.test", mail.getDataString());
	}

	// Job 33: a request that comes after the list was stored shows on Refresh once, whatever the
	// sender's id, and so does my own request once it is accepted.
	@Test
	public void aLaterGangRequestShowsOnRefresh() throws Exception {
		String other = me + "o", asked = me + "a";
		GameHost.server().register(other, other, other + "@i16.test", "secret12", 3);
		GameHost.server().register(asked, asked, asked + "@i16.test", "secret12", 4);
		// My own outgoing request to "asked" must not show while it is pending, so the first list
		// holds only "other".
		send(me, "pageName", SIGConstants.ADD_FRIEND_PAGE, "name", asked);
		send(other, "pageName", SIGConstants.ADD_FRIEND_PAGE, "name", me);
		launch();
		Dialog gang = openOther(R.id.btn_neighbour);
		assertEquals(1, rows(gang, R.id.ll_neighbours_list).size());
		// Sent after the list was loaded and stored, so only Refresh can bring it in.
		send(rival, "pageName", SIGConstants.ADD_FRIEND_PAGE, "name", me);
		click(gang, R.id.btn_neighbours_refresh);
		assertEquals(2, rows(gang, R.id.ll_neighbours_list).size());
		row(gang, R.id.ll_neighbours_list, rival);
		// A second refresh must not add rival again.
		click(gang, R.id.btn_neighbours_refresh);
		assertEquals(2, rows(gang, R.id.ll_neighbours_list).size());
		// Once "asked" accepts, refreshes add that player exactly once, bringing the list to 3.
		send(asked, "pageName", SIGConstants.ACCEPT_FRIEND_PAGE, "neid", "" + myId);
		click(gang, R.id.btn_neighbours_refresh);
		click(gang, R.id.btn_neighbours_refresh);
		assertEquals(3, rows(gang, R.id.ll_neighbours_list).size());
		row(gang, R.id.ll_neighbours_list, asked);
	}

	// Job 33 on the engine's own neighbours dialog: the spinner closes when the answer comes.
	@Test
	public void theEngineNeighboursRequestClosesItsSpinner() throws Exception {
		launch();
		// The instance initializer runs inside a subclass, so it can set the DAO and call
		// callToServer directly without the rest of the dialog's setup.
		new SIGNeighboursDialog(game, null) {
			{
				mSIGNeighbourDAO = new SIGNeighbourDAO(game);
				callToServer(false);
			}
		};
		// Once the answer is handled, no ProgressDialog is left on top.
		GameHost.settle();
		assertFalse(GameHost.openDialog() instanceof ProgressDialog);
	}

	// Job 33: the code's refusals: empty code, own name, own e-mail.
	@Test
	public void neighboursRefuseEmptyCodeOwnNameAndOwnEmail() throws Exception {
		launch();
		// The recruit form, opened by chaining two clicks.
		Dialog gang = click(openOther(R.id.btn_neighbour), R.id.btn_neighbours_recruit);
		click(gang, R.id.btn_neighbours_action_add);
		assertEquals("Please Enter Friend Code", ShadowToast.getTextOfLatestToast());
		((EditText) gang.findViewById(R.id.edt_neighbours_add_name)).setText(me);
		click(gang, R.id.btn_neighbours_action_add);
		assertEquals("You can't add yourself", ShadowToast.getTextOfLatestToast());
		((EditText) gang.findViewById(R.id.edt_neighbours_add_name_email)).setText(" " + me + "@i16.test ");
		click(gang, R.id.btn_neighbours_action_add_email);
		assertEquals("You Can't Invitation To Yourself", ShadowToast.getTextOfLatestToast());
		// None of the refusals starts an activity.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	// Visits the rival's city from the gang list, as a friend.
	private NeighbourView visitRival() throws Exception {
		send(rival, "pageName", SIGConstants.ADD_FRIEND_PAGE, "name", me);
		send(me, "pageName", SIGConstants.ACCEPT_FRIEND_PAGE, "neid", "" + rivalId);
		launch();
		Dialog gang = openOther(R.id.btn_neighbour);
		row(gang, R.id.ll_neighbours_list, rival).findViewById(R.id.btn_neighbour_visit).performClick();
		GameHost.runUntil(() -> game.getScene() instanceof NeighbourView && GameHost.openDialog() == null, 15000);
		assertTrue(GameHost.describe(game), game.getScene() instanceof NeighbourView);
		return (NeighbourView) game.getScene();
	}

	private void tapNeighbourHud(boolean pHome) {
		TextureRegion home = textures().mHudBgHomeTextureRgn, rate = textures().mHudBgRateTextureRgn;
		// Home sits 20 in from x 800 and 20 up from the bottom, and rate sits 20 to the left of
		// home. For example, a 64-wide home and a 64-wide rate give home x 716 and rate x 632.
		float homeX = 800 - home.getWidth() - 20, y = SIGScreenManager.CAMERA_HEIGHT - home.getHeight() - 20;
		tap(pHome ? home : rate, pHome ? homeX : homeX - rate.getWidth() - 20, y);
	}

	// Job 34
	@Test
	public void visitARivalsCityAndReturnHome() throws Exception {
		NeighbourView city = visitRival();
		assertEquals(rival, city.getFriendInfo().getName());
		assertTrue(game.isFriendView());
		// Visiting swaps in the neighbour HUD.
		assertTrue(game.getCamera().getHUD() instanceof SIGNeighbourHud);
		assertFalse(GameHost.isLoadingOverlayShown(game));

		tapNeighbourHud(true);
		GameHost.runUntil(() -> !(game.getScene() instanceof NeighbourView), 15000);
		assertFalse(game.isFriendView());
		// Returning home puts back the same main HUD object, loaded with my own user.
		assertSame(game.getSIGHud(), game.getCamera().getHUD());
		assertEquals(me, game.getSIGHud().getUserInfo().getName());
		assertFalse(GameHost.isLoadingOverlayShown(game));
		// The main HUD's buttons respond again.
		assertTrue(openMessages() instanceof MESIGMessagesDialog);
	}

	// Job 34: a save that fails before the visit is reported, and the visit still ends the loading screen.
	@Test
	public void aVisitAfterAFailedSaveEndsTheLoadingScreen() throws Exception {
		send(rival, "pageName", SIGConstants.ADD_FRIEND_PAGE, "name", me);
		send(me, "pageName", SIGConstants.ACCEPT_FRIEND_PAGE, "neid", "" + rivalId);
		launch();
		// Places an object and confirms it with the HUD's Yes button, so there is something to
		// save before the visit.
		game.createAndPlaceSIGObject(21, false);
		game.getSIGHud().getmBgYesBtn().onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 0, 0, null), 0, 0);
		// Makes the next save request fail.
		GameHost.server().failNextForTest(SIGConstants.SYNC_PAGE);
		row(openOther(R.id.btn_neighbour), R.id.ll_neighbours_list, rival).findViewById(R.id.btn_neighbour_visit).performClick();
		// The visit must still reach the neighbour view and clear the loading overlay.
		assertTrue(GameHost.runUntil(() -> game.getScene() instanceof NeighbourView && !GameHost.isLoadingOverlayShown(game), 15000));
		// The failure is reported in a dialog with the map-loading error.
		assertTrue(GameHost.texts(GameHost.openDialog().getWindow().getDecorView()).contains(SIGMessages.ERROR_LOADING_MAP));
	}

	// Job 35
	@Test
	public void rateAFriendsCity() throws Exception {
		visitRival();
		tapNeighbourHud(false);
		Dialog rating = GameHost.openDialog();
		assertTrue(rating instanceof MESIGRatingDialog);
		((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
		// The label follows the bar as it changes.
		assertEquals("4/6", ((TextView) rating.findViewById(R.id.tv_rating)).getText().toString());
		click(rating, R.id.btn_post);

		assertEquals(SIGMessages.RATE_MAP_SUCCESSFUL, ShadowToast.getTextOfLatestToast());
		assertFalse(rating.isShowing());
		// The rival had no other ratings, so the average is 4.
		assertEquals(4.0, userData(rival).get("averageRating").getAsDouble(), 0.001);
	}

	// Job 35: a zero rating asks first; "Yes" sends it.
	@Test
	public void aZeroRatingAsksFirst() throws Exception {
		visitRival();
		tapNeighbourHud(false);
		Dialog rating = GameHost.openDialog();
		// Posting with the bar untouched leaves a zero rating.
		click(rating, R.id.btn_post);
		AlertDialog ask = (AlertDialog) GameHost.openDialog();
		assertTrue(GameHost.texts(ask.getWindow().getDecorView()).contains("Do you want to save ZERO rating?"));
		// Nothing is sent while the question is open.
		assertFalse(news(rival).contains(me + " rated your city"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.settle();
		assertFalse(rating.isShowing());
		// Only "Yes" sends the rating, which the rival then sees in the news as 0.
		assertTrue(news(rival).contains(me + " rated your city 0"));
	}

	// Job 36
	@Test
	public void inviteByFacebookSmsAndEmailAndFeedback() throws Exception {
		launch();
		Dialog social = openOther(R.id.btn_social);
		click(social, R.id.btn_fbfriends);
		// Signed out, the Facebook button only toasts and posts nothing.
		assertEquals("Not signed in: nothing was shared.", ShadowToast.getTextOfLatestToast());
		assertTrue(game.getFaceBookManager().getPostsForTest().isEmpty());

		// Each channel reopens the social dialog, since the previous click closed it.
		click(openOther(R.id.btn_social), R.id.btn_sms);
		Intent sms = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The text ends with my name after a space.
		assertEquals(SIGMessages.SMS_TO_FRIEND + " " + me, sms.getStringExtra("sms_body"));

		click(openOther(R.id.btn_social), R.id.btn_email);
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertTrue(mail.getDataString().startsWith("mailto:"));
		assertEquals(SIGMessages.EMAIL_TO_FRIEND + " " + me, mail.getStringExtra(Intent.EXTRA_TEXT));
		// Feedback leaves no dialog open.
		assertNull(click(openOther(R.id.btn_social), R.id.btn_feedback));
	}

	// Job 37
	@Test
	public void shareAScreenshot() throws Exception {
		launch();
		click(openMenu(), R.id.btn_other);
		click(GameHost.openDialog(), R.id.btn_share);
		// Share closes the menus and replaces the default HUD with the camera HUD.
		assertNull(GameHost.openDialog());
		assertFalse(game.getSIGHud().isDefaultHUD());

		// Signs in only now, so the tap's post is recorded.
		FaceBookManager.signInForTest(true);
		TextureRegion camera = textures().mHudBgCameraTextureRgn;
		tap(camera, 60, SIGScreenManager.CAMERA_HEIGHT - camera.getHeight() - 10);
		// Taking the shot restores the default HUD and posts once.
		assertTrue(game.getSIGHud().isDefaultHUD());
		List<String> posts = game.getFaceBookManager().getPostsForTest();
		assertEquals(1, posts.size());
		assertTrue(posts.get(0).startsWith("screenshot"));
	}

	// Job 38
	@Test
	public void leaderboardTabsShowOrderedLists() throws Exception {
		// A fight before launch, so the fights tab has data for at least this pair.
		send(rival, "pageName", SIGConstants.FIGHT_PAGE, "targetId", "" + myId);
		launch();
		Dialog board = click(openMenu(), R.id.btn_leader_board);
		int[] tabs = { R.id.buttonGameLevel, R.id.buttonFightsWon, R.id.buttonBountyKills, R.id.ButtonGangSize };
		String[] heads = { "Level", "Fights", "Kills", "Neighbours" };
		// The first tab is already open when the board appears, so only later tabs are clicked.
		for (int t = 0; t < 4; t++) {
			if (t > 0)
				click(board, tabs[t]);
			assertEquals(heads[t], ((TextView) board.findViewById(R.id.textView4)).getText().toString());
			ViewGroup list = board.findViewById(R.id.linearLayout2);
			assertTrue(list.getChildCount() > 1);
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				// Ranks run from 1 with no gaps.
				assertEquals("" + (i + 1), ((TextView) row.findViewById(R.id.txt_rank)).getText().toString());
				// Each row's figure is no greater than the one above it.
				if (i > 0)
					assertTrue(data(list.getChildAt(i - 1)) >= data(row));
			}
		}
		// A tab that fails to load shows the error and none of the last tab's rows.
		GameHost.server().failNextForTest(SIGConstants.LEADERBOARD_PAGE_NAME);
		// The header switches but the list is emptied instead of keeping the previous tab's rows.
		click(board, R.id.buttonGameLevel);
		assertEquals("Level", ((TextView) board.findViewById(R.id.textView4)).getText().toString());
		assertEquals(0, ((ViewGroup) board.findViewById(R.id.linearLayout2)).getChildCount());
		assertTrue(ShadowToast.showedToast(SIGMessages.ERROR_LOADING_SERVER_DATA));
	}

	/**
	 * Parses the figure as a long. Text that is not a number throws NumberFormatException.
	 */
	private static long data(View pRow) {
		return Long.parseLong(((TextView) pRow.findViewById(R.id.txt_data)).getText().toString());
	}

	// Job 39
	@Test
	public void profileShowsThePlayerAndChangesAvatarAndNotifications() throws Exception {
		launch();
		Dialog profile = openOther(R.id.btn_Profile);
		List<String> shown = GameHost.texts(profile.getWindow().getDecorView());
		// Name and e-mail both come from the registration in start().
		assertTrue(shown.toString(), shown.contains(me) && shown.contains(me + "@i16.test"));
		assertEquals("1", ((TextView) profile.findViewById(R.id.txt_Level)).getText().toString());

		// Picks picture 5 from the chooser, which returns to the same profile dialog.
		click(click(profile, R.id.btn_ChangePic), R.id.iv_pic5);
		assertSame(profile, GameHost.openDialog());
		// The checkbox starts checked; this click turns notifications off.
		click(profile, R.id.chk_send_notifications);
		assertEquals(5, game.getSIGHud().getUserInfo().getProfileId());
		assertFalse(game.getSIGHud().getUserInfo().isSendCollectionNotification());
		// Syncs now, so the server checks below see the new picture and setting.
		assertEquals(11, game.getSyncableUserPerformance().sync().getStatusCode());
		assertEquals(5, userData(me).get("profileId").getAsInt());
		assertFalse(userData(me).get("sendCollectionNotification").getAsBoolean());

		// Closed, it no longer refreshes the booster times.
		click(profile, R.id.btn_cancel);
		// The booster time is changed only after the dialog is closed. Its text staying "N/A"
		// shows the closed dialog has stopped updating.
		game.getSIGHud().getUserInfo().setAttackBoosterRemainingTime(7200);
		GameHost.run(2000);
		assertEquals("N/A", ((TextView) profile.findViewById(R.id.tv_attack_booster_time)).getText().toString());
	}
}
