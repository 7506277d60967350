/*
 * Runs the app under Robolectric for the tests. prepareHost sets up the host, then launch, start,
 * next and awaitNext create activities and follow the ones the app starts, while idle advances the
 * main looper until RequestSender's workers are done. signUpToMenu chains these helpers through
 * the login screen. screenshot records windows as PNG files, and standIn sends control calls to
 * the local server. prepareHost comes first, because it installs the billing binding and the
 * server that the app then reaches.
 */
package com.ralvidor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import com.android.vending.billing.MarketBillingService;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.views.LoginActivity;
import com.ralvidor.connection.RequestSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app under Robolectric as a phone would: the host's part (media durations, the
 * stand-in server, following started activities, screenshots) for the start command and the tests.
 */
public final class AppRunner {
	private AppRunner() {
	}

	/**
	 * The server process started here, or null when one was already listening; a shutdown hook
	 * destroys it.
	 */
	private static Process server;

	/**
	 * The host's part: the media player gets a duration for every sound, the billing store's
	 * stand-in is installed and answers its binding, and the stand-in server runs (as its own
	 * process, started once and stopped when this JVM ends, unless one is already listening).
	 */
	public static void prepareHost() throws Exception {
		// Every data source reports a 500 ms duration, so each sound and video has a known length.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Called on every prepareHost, before the service instance is built again.
		MarketBillingService.reset();
		String action = "com.android.vending.billing.MarketBillingService.BIND";
		ComponentName store = new ComponentName(app(), MarketBillingService.class);
		// The service and its intent filter make the queryIntentServices call in
		// BillingService.findStore return this component.
		shadowOf(app().getPackageManager()).addServiceIfNotPresent(store);
		shadowOf(app().getPackageManager()).addIntentFilterForService(store, new IntentFilter(action));
		Intent bind = new Intent(action).setComponent(store);
		// A bindService call with this explicit intent then connects to the binder of a
		// Robolectric-built instance of the service.
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, store,
				Robolectric.buildService(MarketBillingService.class).create().get().onBind(bind));
		startServer();
	}

	private static synchronized void startServer() throws Exception {
		// A listener on local port 443 means a server is already up, from this run or another one,
		// and it is reused.
		if (listening()) {
			return;
		}
		File dir = new File("stubs/server").getAbsoluteFile();
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		// Starts the JDK's java launcher on the single source file, with its directory as the
		// argument, and writes all output to a log in target.
		server = new ProcessBuilder(java, new File(dir, "StandInServer.java").getPath(), dir.getPath())
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Waits up to 200 × 100 ms, about 20 seconds, for the port to open, then returns either
		// way without raising an error.
		for (int i = 0; i < 200 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening() {
		// A completed TCP connect counts as listening, and any IOException, including a refused
		// connection, counts as not listening.
		try (Socket socket = new Socket("127.0.0.1", 443)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The Robolectric application of the current test.
	 */
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Launches the manifest's launcher activity. */
	public static Activity launch() throws Exception {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return start(intent);
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		// The activity class is loaded from the intent's component name, so the intent must be
		// explicit.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup brings the activity to the resumed state. windowFocusChanged(true) then gives it
		// window focus, as on a phone.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		controller.visible().windowFocusChanged(true);
		idle();
		return controller.get();
	}

	/** Follows the activity the app started last, if any; null when none was started. */
	public static Activity next() throws Exception {
		// Takes the next intent from the application's queue of started activities; each intent is
		// returned only once.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** The dialog fragment the activity shows under the tag, or null. */
	public static android.app.Dialog dialog(Activity activity, String tag) {
		// Requires a FragmentActivity with the support fragment manager; any other activity type
		// throws ClassCastException.
		DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
		return fragment == null ? null : fragment.getDialog();
	}

	/**
	 * Signs a new player up through the login screen's e-mail dialog, as a player would, and follows
	 * the app to the menu, which it returns.
	 */
	public static Activity signUpToMenu(String email) throws Exception {
		Activity login = start(new Intent(app(), LoginActivity.class));
		login.findViewById(R.id.email_login_button).performClick();
		idle();
		// The click shows the e-mail dialog through a fragment transaction, which the idle call
		// above lets run before this lookup.
		android.app.Dialog dialog = dialog(login, "EMAIL_LOGIN_DIALOG");
		((EditText) dialog.findViewById(R.id.login_email_textbox)).setText(email);
		dialog.findViewById(R.id.dialogLoginButton).performClick();
		// The dialog's button sends the sign-up request, and awaitNext waits for its answer and
		// the activity it starts.
		return awaitNext();
	}

	/** Waits for the app to start its next activity, follows it and returns it; null if none came. */
	public static Activity awaitNext() throws Exception {
		// Runs up to 50 rounds of idle, each at least two seconds of looper time, before giving up
		// and returning null.
		for (int i = 0; i < 50; i++) {
			idle();
			Activity next = next();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	/**
	 * Lets the main looper run what is due (two seconds of its clock at least), waiting for the app's
	 * request workers to answer, and for the requests their answers send, up to about ten seconds.
	 */
	public static void idle() throws Exception {
		// After the first 20 rounds, the loop ends once 4 rounds in a row pass without a live
		// request, and it never runs more than 400 rounds. Each round is 100 ms of looper clock
		// plus a 25 ms real sleep that gives the worker threads time to run.
		for (int i = 0, quiet = 0; i < 400 && (i < 20 || quiet < 4); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
			quiet = requestsInFlight() ? 0 : quiet + 1;
		}
	}

	private static boolean requestsInFlight() throws ReflectiveOperationException {
		// RequestSender keeps its workers in the private static array _workers, and any non-null
		// entry counts as a request in flight.
		Field workers = RequestSender.class.getDeclaredField("_workers");
		workers.setAccessible(true);
		for (Thread worker : (Thread[]) workers.get(null)) {
			if (worker != null) {
				return true;
			}
		}
		return false;
	}

	/** Writes the activity's window as target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws IOException {
		return screenshot(activity.getWindow().getDecorView(), name);
	}

	/**
	 * A test's own control call to the stand-in server (https://api.example/standin/..., listed at the
	 * top of stubs/server/StandInServer.java); returns its JSON reply.
	 */
	public static org.json.JSONObject standIn(String pathAndQuery) throws Exception {
		// Opens a connection to the given control path on the local server and reads the whole
		// body as UTF-8 JSON. An HTTP error status throws from getInputStream.
		java.net.URLConnection c = new java.net.URL("https://api.example/standin/" + pathAndQuery).openConnection();
		try (java.io.InputStream in = c.getInputStream()) {
			return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/**
	 * Writes a window's root (an activity's or a dialog's decor view) as target/screens/NAME.png. No
	 * frames are drawn here, so views that finished leaving (a replaced tab's fade-out, flown chips)
	 * would stay: they go first.
	 */
	public static File screenshot(View root, String name) throws IOException {
		clearLeftViews(root);
		// The bitmap is at least 1 × 1 pixel, because createBitmap rejects a zero width or height,
		// as a root that has not been laid out would have.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		// Creates target/screens on first use, and a file with the same name is overwritten.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static void clearLeftViews(View v) {
		if (v instanceof ViewGroup) {
			((ViewGroup) v).clearDisappearingChildren();
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				clearLeftViews(((ViewGroup) v).getChildAt(i));
		}
	}
}
