/*
 * Runs the whole game inside a Robolectric sandbox against a local GameServer, the way a player
 * would reach it. startServer must be called first. It installs the host crypto, warms the JDK's
 * TLS, starts the server once, and points the game's server URL and the JVM trust store at that
 * server. It also routes the game's AsyncTasks through a counting executor. launch then follows
 * the splash to the main activity and keeps that activity's controller in static state, which
 * game, close and the screen readers all use. Every wait advances the paused main looper in fixed
 * steps, and some of them also wait on that task count.
 */
package com.zenlenix.sig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.sig.engine.gl.managers.SIGHud;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.utils.SIGSettings;
import com.zenlenix.sig.mafiaempire.R;
import com.zenlenix.sig.mafiaempire.views.MEMainGameActivity;
import com.zenlenix.sig.mafiaempire.views.MESplash;
import com.zenlenix.sig.standin.server.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the game under Robolectric against the stand-in server, as a player would (splash, then
 * the main activity), and tells what the player sees.
 */
public class GameHost {

	/** A landscape phone screen, for {@code @Config(qualifiers = GameHost.SCREEN)}. */
	public static final String SCREEN = "w800dp-h480dp-land-mdpi";

	/**
	 * Game-time step for every looper advance. run rounds its time up to whole steps, so run(120)
	 * idles three steps, or 150 ms.
	 */
	private static final long STEP_MILLIS = 50;

	/**
	 * Set by the first startServer and reused by later calls. server() returns null before that
	 * first start.
	 */
	private static GameServer sServer;
	private static File sTrustStore;
	private static ActivityController<MEMainGameActivity> sGame;
	/**
	 * Game AsyncTasks that have been submitted and have not yet finished. The count rises on the
	 * submitting thread before the pool sees the task, so awaitWorkers never reads zero between
	 * submission and start.
	 */
	private static final AtomicInteger sTasks = new AtomicInteger();

	/**
	 * Host crypto and the stand-in server (once); the game's server setting points at it.
	 * -Dsig.debug=true turns the game's log on.
	 */
	public static void startServer() throws Exception {
		// This runs on every call, so each start resets the logger to the property's current
		// value.
		SIGLogger.setDebuggingMode(Boolean.getBoolean("sig.debug"));
		// Installed before any TLS or key work. install does nothing once its provider is
		// registered, so repeated starts are harmless.
		HostCrypto.install();
		// Runs before the server starts, so the curve table is already built when the server first
		// uses TLS.
		initServerTls();
		if (sServer == null) {
			sServer = new GameServer().start();
			sTrustStore = trustStore(sServer.certificate());
		}
		// The device has this server's certificate installed: the JVM's default trust store holds
		// it alone (Conscrypt's default trust manager takes its anchors from the JVM's). Set on every
		// start, as each Robolectric sandbox has its own server.
		System.setProperty("javax.net.ssl.trustStore", sTrustStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// Reassigned on every start, so the game's requests reach the current server's URL.
		SIGSettings.SERVER_URL = sServer.url();
		// The game's AsyncTasks run on Android's pool (as for its target SDK), counted while they run.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// The count is dropped in the finally block, so a task that throws still leaves the
			// count balanced.
			sTasks.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					sTasks.decrementAndGet();
				}
			});
		});
	}

	// The JDK's TLS sets up its curve table on first use, and that fails while Robolectric's
	// Conscrypt is the first provider: run that first use without it.
	private static void initServerTls() throws Exception {
		// Without Conscrypt registered, the JDK's TLS is already first in line and no warm-up is
		// needed.
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt == null) {
			return;
		}
		// The finally block puts Conscrypt back at position 1 even if the warm-up throws, so the
		// provider order is the same afterwards.
		Security.removeProvider("Conscrypt");
		try {
			SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
			context.init(null, null, null);
			// Initialising with nulls uses the default key and trust managers; creating an engine
			// is what forces the one-time setup.
			context.createSSLEngine();
		} finally {
			Security.insertProviderAt(conscrypt, 1);
		}
	}

	// A trust store that holds just this certificate.
	private static File trustStore(Certificate pCertificate) throws Exception {
		// load(null, null) makes an empty store. Its single entry is saved with the same password
		// that startServer later sets as the trust store password.
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setCertificateEntry("standin", pCertificate);
		File file = File.createTempFile("standin-trust", ".p12");
		// The file is removed only when the JVM exits, so the trust store path stays valid for the
		// whole run.
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			store.store(out, "standin".toCharArray());
		}
		return file;
	}

	public static GameServer server() {
		return sServer;
	}

	/** Launches the splash on a device with this id, follows it to the game and lets it settle. */
	public static MEMainGameActivity launch(String pDeviceId) throws InterruptedException {
		// Any earlier game is ended first, so only one MEMainGameActivity is live and sGame always
		// refers to the latest launch.
		close();
		TelephonyManager phone = RuntimeEnvironment.getApplication()
				.getSystemService(TelephonyManager.class);
		// The permission and the id are set on the shadow before the splash is built, so both are
		// in place when it starts.
		shadowOf(phone).setReadPhoneStatePermission(true);
		shadowOf(phone).setDeviceId(pDeviceId);
		// Clears dialogs from an earlier launch, so openDialog reports only this launch's dialogs.
		ShadowDialog.reset();
		MESplash splash = Robolectric.buildActivity(MESplash.class).setup()
				.get();
		Intent next = null;
		// Polls up to 200 steps of 50 ms, which is 10 seconds of game time, for the splash to
		// start another activity.
		for (int i = 0; next == null && i < 200; i++) {
			run(STEP_MILLIS);
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new IllegalStateException("The splash started no activity");
		}
		// The exact intent the splash started is handed to the game activity.
		sGame = Robolectric.buildActivity(MEMainGameActivity.class, next)
				.setup();
		// Two seconds of game time let the engine's tick and the first UI work run before the wait
		// on worker threads.
		run(2000);
		// "Loading Game Assets..." is dismissed from a worker thread.
		awaitWorkers();
		return sGame.get();
	}

	/** Ends the running game, as closing the app does. */
	public static void close() {
		if (sGame != null) {
			// Walks the lifecycle in order. Clearing sGame afterwards makes a second close do
			// nothing.
			sGame.pause().stop().destroy();
			sGame = null;
		}
	}

	public static MEMainGameActivity game() {
		// Throws NullPointerException when no game is running, that is before launch or after
		// close.
		return sGame.get();
	}

	/** Runs the main looper (the UI and the engine's tick) for this much game time. */
	public static void run(long pMillis) {
		for (long t = 0; t < pMillis; t += STEP_MILLIS) {
			// Each step moves the paused looper's clock 50 ms and runs every message due by then.
			shadowOf(Looper.getMainLooper()).idleFor(
					Duration.ofMillis(STEP_MILLIS));
		}
	}

	/** Runs the main looper, waiting for worker threads too, until the condition holds. */
	public static boolean runUntil(BooleanSupplier pCondition, long pMaxMillis)
			throws InterruptedException {
		// The limit is wall-clock time, not game time. Each round idles 50 ms of game time, then
		// sleeps 10 ms so worker threads can post their results.
		long end = System.currentTimeMillis() + pMaxMillis;
		// The condition is tested before the first step, so one that already holds costs nothing.
		// On timeout the method returns false rather than throwing.
		while (!pCondition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			run(STEP_MILLIS);
			Thread.sleep(10);
		}
		return true;
	}

	/** Lets the UI start its work, waits for the game's worker threads, then lets the UI take their answers. */
	public static void settle() throws InterruptedException {
		run(100);
		awaitWorkers();
		run(100);
	}

	/**
	 * Waits, without moving the game's clock, for the game's worker threads: its AsyncTasks, and
	 * the server calls behind a progress dialog.
	 */
	public static void awaitWorkers() throws InterruptedException {
		// After 30 seconds of wall-clock time it returns without throwing, and callers see the
		// state as it stands.
		long end = System.currentTimeMillis() + 30000;
		do {
			// idle runs only what is already due, so results posted by workers are delivered
			// without the game's clock moving.
			shadowOf(Looper.getMainLooper()).idle();
			// Both must hold at once: no counted AsyncTask in flight and no ProgressDialog on top.
			// Any other dialog, such as a form, does not hold up the wait.
			if (sTasks.get() == 0 && !(openDialog() instanceof ProgressDialog)) {
				return;
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** The topmost dialog on screen, or null. */
	public static Dialog openDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Dialogs are walked from the most recently shown, skipping any dismissed since, so the
		// latest one still showing wins.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** The texts shown in a view tree: [button], {input field, or its hint?}, plain text. */
	public static List<String> texts(View pView) {
		List<String> texts = new ArrayList<String>();
		collectTexts(pView, texts);
		return texts;
	}

	private static void collectTexts(View pView, List<String> pTexts) {
		// isShown also checks the ancestors, so hidden views and their whole subtrees are skipped.
		if (!pView.isShown()) {
			return;
		}
		if (pView instanceof TextView) {
			String text = ((TextView) pView).getText().toString().trim();
			// EditText and Button are TextView subclasses, so they are told apart here. Fields and
			// buttons are listed even when empty; plain text is listed only when non-blank. For
			// example, an empty field with hint Name gives {Name?}.
			if (pView instanceof EditText) {
				CharSequence hint = ((EditText) pView).getHint();
				pTexts.add("{" + (text.length() == 0 && hint != null ? hint
						+ "?" : text) + "}");
			} else if (pView instanceof Button) {
				pTexts.add("[" + text + "]");
			} else if (text.length() > 0) {
				pTexts.add(text);
			}
		} else if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				collectTexts(((ViewGroup) pView).getChildAt(i), pTexts);
			}
		}
	}

	public static boolean isLoadingOverlayShown(MEMainGameActivity pGame) {
		// A null rltSplash counts as not shown.
		return pGame.rltSplash != null
				&& pGame.rltSplash.getVisibility() == View.VISIBLE;
	}

	/** What the player sees: the open dialog's texts, or else the city's HUD values. */
	public static String describe(MEMainGameActivity pGame) {
		Dialog dialog = openDialog();
		// An open dialog takes precedence; the HUD is read only when no dialog is showing.
		if (dialog != null) {
			return "Dialog: "
					+ String.join(" | ", texts(dialog.getWindow().getDecorView()));
		}
		// The overlay text is appended to either of the two city answers, and is empty when the
		// overlay is hidden.
		String overlay = isLoadingOverlayShown(pGame) ? "loading overlay: "
				+ String.join(" | ", texts(pGame.rltSplash)) : "";
		SIGHud hud = pGame.getSIGHud();
		// The HUD is null until the engine has built it.
		if (hud == null) {
			return "No dialog, no HUD. " + overlay;
		}
		return "City: cash " + hud.getCash() + ", coins " + hud.getCoins()
				+ ", level " + hud.getCurrentLevel() + ", XP "
				+ hud.getExperience() + ", energy " + hud.getEnergy()
				+ ". HUD texts: " + String.join(" | ", hudTexts(hud)) + ". "
				+ overlay;
	}

	/** The texts the engine's HUD shows (it draws nothing here, so they are read from it). */
	public static List<String> hudTexts(IEntity pEntity) {
		List<String> texts = new ArrayList<String>();
		// An invisible entity hides its whole subtree. A visible one adds its own trimmed text
		// first, with newlines turned into spaces, then its children's texts in order.
		if (pEntity.isVisible()) {
			if (pEntity instanceof Text && ((Text) pEntity).getText().trim().length() > 0) {
				texts.add(((Text) pEntity).getText().trim().replace('\n', ' '));
			}
			for (int i = 0; i < pEntity.getChildCount(); i++) {
				texts.addAll(hudTexts(pEntity.getChild(i)));
			}
		}
		return texts;
	}

	/** Presses "Allow" on the privacy consent dialog. */
	public static void allow() {
		// The button id comes from the engine's R, not the game's. This throws
		// NullPointerException if no dialog is open or the dialog has no such button.
		openDialog().findViewById(com.zenlenix.sig.engine.R.id.btn_allow)
				.performClick();
		// One step lets the work posted by the click run.
		run(STEP_MILLIS);
	}

	/** Registers through the consent and registration dialogs; true once the form has closed. */
	public static boolean register(String pName, String pPassword, String pEmail)
			throws InterruptedException {
		// A dialog without the name field is treated as the consent dialog and is accepted first.
		if (openDialog().findViewById(R.id.et_name) == null) {
			allow();
		}
		// Final so the lambda below can test whether this very form has gone.
		final Dialog form = openDialog();
		((EditText) form.findViewById(R.id.et_name)).setText(pName);
		((EditText) form.findViewById(R.id.et_password)).setText(pPassword);
		((EditText) form.findViewById(R.id.et_email)).setText(pEmail);
		form.findViewById(R.id.btn_register).performClick();
		// Closing needs the server's answer, so the wait is in wall-clock time. The two extra
		// seconds let the game act on the answer whether or not the form closed.
		boolean closed = runUntil(() -> !form.isShowing(), 30000);
		run(2000);
		return closed;
	}

	/** Draws the window (and the open dialog over it) to target/NAME.png. */
	public static File savePng(MEMainGameActivity pGame, String pName)
			throws IOException {
		View window = pGame.getWindow().getDecorView();
		// Math.max(1, ...) keeps createBitmap from failing on a window that has not been laid out
		// and still has zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()),
				Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		window.draw(canvas);
		Dialog dialog = openDialog();
		if (dialog != null) {
			View view = dialog.getWindow().getDecorView();
			// Centres the dialog over the window. For example, an 800 by 480 window and a 400 by
			// 200 dialog give an offset of 200, 140.
			canvas.translate((window.getWidth() - view.getWidth()) / 2f,
					(window.getHeight() - view.getHeight()) / 2f);
			view.draw(canvas);
		}
		// The path is relative to the working directory; mkdirs creates target when it is missing.
		File file = new File("target", pName + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
