package com.selratix.shapeit.play;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.api.AchievementManager;
import android.sdk.gamehoop.api.BillingApi;
import android.sdk.gamehoop.api.ChallengeClient;
import android.sdk.gamehoop.api.UserManager;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.ParseUser;
import com.scoreloop.client.android.controller.EntryListController;
import com.scoreloop.client.android.model.Session;
import com.selratix.shapeit.play.dots.GameProgress;
import com.selratix.shapeit.play.dots.SceneSwitcher;
import com.selratix.shapeit.play.resources.AssetStreamSource;
import com.selratix.shapeit.play.resources.BitmapAtlasCache;

import gameserver.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the device for the start command (README "Start"): the game on a 720x1280 phone with the
 * game's server and the Play Store's billing as its services. Actions come from the system property
 * "actions", separated by ';': "wait SECONDS", "tap X Y" (screen pixels), "drag X1 Y1 X2 Y2 ..." (a finger
 * down on the first point, moved through the others, lifted on the last), "back", "press TEXT" (the
 * button TEXT of the open dialog or of a screen other than the game's, or a list row there that starts
 * with TEXT), "type N TEXT" (TEXT into the N-th text field of the open dialog or of such a screen), "device
 * NAME" (the game ended and started again as a new install on the device NAME) and "screen". Without
 * actions it shows the screen, waits 4 s and shows it again: the splash, then the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class, qualifiers = Device.PHONE)
public final class Device {
	/** A 720x1280 phone. */
	public static final String PHONE = "w360dp-h640dp-xhdpi";

	/**
	 * The game's application on this device: its server and billing service are up before it starts, and it
	 * has the permissions its manifest asks for. Each test's application is a new device, on a server that
	 * starts empty.
	 */
	public static final class App extends ShapeItApplication {
		/** The Play Store's billing service on this device. */
		public IInAppBillingService store;

		@Override
		public void onCreate() {
			if (store == null) {
				try {
					GameServer.start(URI.create(getString(R.string.parse_server_url)).getPort());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				if (GameHoopSdk.getInstance().context != null) {
					settle();
				}
				GameServer.reset();
				PlayStoreBillingService.setPurchasesGoThrough(false);
				AdRequest.setFill(false);
				store = IInAppBillingService.Stub.asInterface(installPlayStore(this));
				grantPermissions(this);
				forget(this, true);
			}
			super.onCreate();
		}
	}

	/**
	 * Grants the permissions that the manifest asks for, as an installed app has them; Parse, set up once
	 * per process, checks them when it starts.
	 */
	public static void grantPermissions(Application app) {
		try {
			shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers the Play Store's billing stand-in as the app's billing service; answers its binder. */
	public static IBinder installPlayStore(Application app) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName name = new ComponentName("com.android.vending", PlayStoreBillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(bind.getAction()));
		IBinder binder = Robolectric.setupService(PlayStoreBillingService.class).onBind(bind);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, binder);
		return binder;
	}

	/**
	 * Lets answers still on their way to an earlier run (its requests to the server) land, for 0.3 s of real
	 * time, before that run's memory is dropped; the clock does not move.
	 */
	static void settle() {
		for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Drops what the game and its SDKs keep in memory only, as a new process starts without it: the progress
	 * singleton, the SDK's managers (the player is read from the server again), the Scoreloop session and its
	 * achievements. A new device also logs its Parse user out.
	 */
	public static void forget(Application app, boolean newDevice) {
		try {
			for (Class<?> singleton : new Class<?>[] { GameProgress.class, Session.class }) {
				Field instance = singleton.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		GameHoopSdk sdk = GameHoopSdk.getInstance();
		if (sdk.context != null) {
			if (newDevice) {
				ParseUser.logOut();
			}
			sdk.userManager = new UserManager(app, sdk);
			sdk.achievementManager = new AchievementManager(app, sdk);
			sdk.challengeClient = new ChallengeClient(app, sdk);
			sdk.billingApi = new BillingApi(app, sdk);
		}
		EntryListController.getEntries().clear();
	}

	/** Thrown by the game's exit instead of ending the JVM, and when its activity finishes. */
	static final class Exit extends RuntimeException {
	}

	/** The game's exit (System.exit, reached only by Back) ends the run here instead of the JVM. */
	private static final SecurityManager EXIT_TRAP = new SecurityManager() {
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			throw new Exit();
		}
	};

	private final ArrayDeque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	private final ArrayList<String> sentOut = new ArrayList<>();
	private ShadowActivity.IntentSenderRequest buyScreen;
	private boolean exited;

	@Test
	public void play() {
		String actions = System.getProperty("actions", "").trim();
		start();
		for (String action : (actions.isEmpty() ? "screen; wait 4; screen" : actions).split(";")) {
			if (!action.isBlank() && !exited) {
				System.out.println("> " + action.trim());
				System.out.print(act(action.trim()));
			}
		}
	}

	/**
	 * Ends the game and starts it again as a new process of the same install would: the device's data, its
	 * store and the server stay; what the game kept in memory goes.
	 */
	public void relaunch() {
		end();
		forget(RuntimeEnvironment.getApplication(), false);
		RuntimeEnvironment.getApplication().onCreate();
		start();
	}

	/**
	 * Ends the game and starts it again as a new install on another device: its own device id (NAME), no
	 * Parse user and no saved data; the server and the store stay, as relaunch keeps them.
	 */
	public void device(String name) {
		end();
		Application app = RuntimeEnvironment.getApplication();
		File[] prefs = new File(app.getDataDir(), "shared_prefs").listFiles();
		for (File file : prefs == null ? new File[0] : prefs) {
			app.getSharedPreferences(file.getName().replaceAll("\\.xml$", ""), 0).edit().clear().commit();
		}
		for (String database : app.databaseList()) {
			app.deleteDatabase(database);
		}
		delete(app.getFilesDir());
		delete(app.getCacheDir());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, name);
		forget(app, true);
		app.onCreate();
		start();
	}

	private static void delete(File dir) {
		File[] files = dir.listFiles();
		for (File file : files == null ? new File[0] : files) {
			delete(file);
			file.delete();
		}
	}

	/** Ends the game's activities, and lets answers still on their way land. */
	private void end() {
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.dismiss();
		}
		if (!activities.isEmpty() && !top().isFinishing()) {
			activities.peek().pause().stop();
		}
		while (!activities.isEmpty()) {
			activities.pop().destroy();
		}
		exited = false;
		settle();
	}

	/** Starts the game as its launcher does. */
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), ShapeItActivity.class.getName());
		activities.push(Robolectric.buildActivity(ShapeItActivity.class, launch).setup());
		pass(100);
	}

	/** Does the actions (separated by ';'); returns what they show ("screen") or what went wrong. */
	public String act(String actions) {
		StringBuilder out = new StringBuilder();
		for (String action : actions.split(";")) {
			out.append(action.isBlank() ? "" : one(action.trim()));
		}
		return out.toString();
	}

	private String one(String action) {
		String[] words = action.split("\\s+", 2);
		try {
			switch (words[0]) {
			case "wait":
				pass(Math.round(Double.parseDouble(words[1]) * 1000));
				return "";
			case "tap":
			case "drag":
				String[] xy = words[1].trim().split("\\s+");
				float[] points = new float[xy.length];
				for (int i = 0; i < xy.length; i++) {
					points[i] = Float.parseFloat(xy[i]);
				}
				tap(points);
				return "";
			case "back":
				back();
				return "";
			case "press":
				return press(words[1].trim());
			case "type":
				return type(words[1].trim());
			case "device":
				device(words[1].trim());
				return "";
			case "screen":
				String screen = screen();
				sentOut.clear();
				return screen;
			default:
				return "unknown action: " + action + "\n";
			}
		} catch (RuntimeException e) {
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof Exit) {
					exited = true;
					return "the game exited\n";
				}
			}
			throw e;
		}
	}

	/** Does the actions, then answers the screen as "screen" does. */
	public String after(String actions) {
		return act(actions + "; screen");
	}

	/**
	 * Lets the clock run a tenth of a second at a time until the check holds, for at most 10 s of real
	 * time: what comes from the server takes its time.
	 */
	public void waitFor(Callable<Boolean> check) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !check.call(); act("wait 0.1")) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	/** Waits until the screen shows the text; answers the screen as "screen" does. */
	public String until(String text) throws Exception {
		waitFor(() -> screen().contains(text));
		return act("screen");
	}

	/** Lets the clock run, in steps that give the network threads their turn. */
	private void pass(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			follow();
		}
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	/** Opens the activities the game started inside the app; keeps the other intents for the screen. */
	private void follow() {
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			ComponentName component = intent.getComponent();
			if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				sentOut.add(intent.toUri(0));
				continue;
			}
			try {
				Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
				activities.peek().pause().stop();
				activities.push(Robolectric.buildActivity(type, intent).setup());
			} catch (ClassNotFoundException e) {
				sentOut.add(intent.toUri(0));
			}
		}
		// The Play Store's buy screen answers as the store does (unpaid unless purchases go through).
		ShadowActivity.IntentSenderRequest request = shadowOf(top()).getLastIntentSenderRequest();
		if (request != null && request != buyScreen) {
			buyScreen = request;
			Intent buy = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
			Instrumentation.ActivityResult answer = PlayStoreBillingService.answer(buy);
			sentOut.add("the Play Store's buy screen for " + buy.getStringExtra("sku") + " answered: "
					+ (answer.getResultCode() == Activity.RESULT_OK ? "paid" : "not paid"));
			shadowOf(top()).callOnActivityResult(request.requestCode, answer.getResultCode(), answer.getResultData());
		}
		while (activities.size() > 1 && activities.peek().get().isFinishing()) {
			activities.pop().pause().stop().destroy();
			activities.peek().restart().resume();
		}
		if (top().isFinishing()) {
			throw new Exit();
		}
	}

	/** The activity on top: the game's, or one it started. */
	public Activity top() {
		return activities.isEmpty() ? null : activities.peek().get();
	}

	/** A finger down on the first point (x, y pairs), moved through the others, lifted on the last. */
	private void tap(float... xy) {
		View root = top().getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
			pass(60);
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy[xy.length - 2],
				xy[xy.length - 1], 0));
		pass(100);
	}

	private void back() {
		Dialog dialog = dialog();
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(EXIT_TRAP);
		try {
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				top().onBackPressed();
			}
			pass(100);
		} finally {
			System.setSecurityManager(before);
		}
	}

	/** The open dialog's view, else that of a screen other than the game's. */
	private View controls() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : top() instanceof ShapeItActivity ? null : top().getWindow().getDecorView();
	}

	private String press(String text) {
		for (View view : views(controls())) {
			if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(text)) {
				view.performClick();
				pass(100);
				return "";
			}
			if (view.getParent() instanceof ListView && view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
				ListView list = (ListView) view.getParent();
				int row = list.getPositionForView(view);
				list.performItemClick(view, row, list.getItemIdAtPosition(row));
				pass(100);
				return "";
			}
		}
		return "no button \"" + text + "\" to press\n";
	}

	private String type(String numberAndText) {
		String[] words = numberAndText.split("\\s+", 2);
		int n = Integer.parseInt(words[0]);
		ArrayList<EditText> fields = new ArrayList<>();
		for (View view : views(controls())) {
			if (view instanceof EditText) {
				fields.add((EditText) view);
			}
		}
		if (n < 1 || n > fields.size()) {
			return "no text field " + n + "\n";
		}
		fields.get(n - 1).setText(words.length > 1 ? words[1] : "");
		pass(100);
		return "";
	}

	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private String screen() {
		StringBuilder out = new StringBuilder();
		if (top() instanceof ShapeItActivity) {
			out.append("scene ").append(current()).append('\n');
			entities(SceneSwitcher.getInstance(), assets(), out);
		} else {
			out.append("activity ").append(top().getClass().getSimpleName()).append('\n');
			for (View view : views(top().getWindow().getDecorView())) {
				if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
					out.append(view instanceof Button ? "  button \"" : "  text \"").append(((TextView) view).getText()).append("\"\n");
				}
			}
		}
		for (View view : views(top().getWindow().getDecorView())) {
			if (view instanceof AdView) {
				out.append("  ad banner ").append(((AdView) view).hasAd() ? "showing an ad" : "empty").append(" at 0,").append(view.getTop()).append('\n');
			}
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("dialog \"").append(shadowOf(dialog).getTitle()).append("\"\n");
			if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null) {
				out.append("  message \"").append(shadowOf((AlertDialog) dialog).getMessage()).append("\"\n");
			}
			for (View view : views(dialog.getWindow().getDecorView())) {
				if (view instanceof Button && ((Button) view).getText().length() > 0) {
					out.append("  button \"").append(((Button) view).getText()).append("\"\n");
				}
			}
		}
		for (String intent : sentOut) {
			out.append("sent out of the app: ").append(intent).append('\n');
		}
		return out.toString();
	}

	private static String current() {
		return SceneSwitcher.getInstance().P() > 0 ? SceneSwitcher.getInstance().e(0).getClass().getSimpleName() : "(none)";
	}

	/** The visible texts and sprites on the screen under the entity, in drawing order, with their place. */
	private static void entities(org.andengine.c.a_2 entity, Map<Object, String> assets, StringBuilder out) {
		if (!entity.C() || entity.N() == 0) {
			return;
		}
		float x = 0;
		float y = 0;
		for (Object e = entity; e instanceof org.andengine.c.a_2; e = ((org.andengine.c.a_2) e).P) {
			x += ((org.andengine.c.a_2) e).H();
			y += ((org.andengine.c.a_2) e).I();
		}
		String what = null;
		if (entity instanceof org.andengine.c.f.b_2) {
			what = "text \"" + ((org.andengine.c.f.b_2) entity).text() + "\"";
		} else if (entity instanceof org.andengine.c.e.e) {
			org.andengine.opengl.c.c.b region = ((org.andengine.c.e.e) entity).b();
			String asset = assets.get(region);
			what = "sprite " + (asset != null ? asset : source(region.a()))
					+ (entity instanceof org.andengine.c.e.a_2 ? " tile " + ((org.andengine.c.e.a_2) entity).tile() : "");
			org.andengine.d.d.a tint = entity.O();
			if (tint.red() + tint.green() + tint.blue() < 3) {
				what += String.format(" tinted #%02X%02X%02X", Math.round(tint.red() * 255), Math.round(tint.green() * 255),
						Math.round(tint.blue() * 255));
			}
		}
		org.andengine.c.d.a shape = what != null ? (org.andengine.c.d.a) entity : null;
		if (shape != null && x < GameTables.screenWidth && y < GameTables.screenHeight && x + shape.d_4 > 0 && y + shape.e_4 > 0) {
			out.append(String.format("  %s at %d,%d size %dx%d%s%n", what, Math.round(x), Math.round(y), Math.round(shape.d_4),
					Math.round(shape.e_4), entity.N() < 1 ? String.format(" alpha %.1f", entity.N()) : ""));
		}
		for (int i = 0; i < entity.P(); i++) {
			entities((org.andengine.c.a_2) entity.e(i), assets, out);
		}
	}

	/** Region to asset name, from the game's texture cache. */
	@SuppressWarnings("unchecked")
	private static Map<Object, String> assets() {
		Map<Object, String> byRegion = new java.util.HashMap<>();
		try {
			for (String name : new String[] { "bitmapAtlases", "tiledAtlases" }) {
				Field field = BitmapAtlasCache.class.getDeclaredField(name);
				field.setAccessible(true);
				for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) field.get(BitmapAtlasCache.getInstance())).entrySet()) {
					byRegion.put(entry.getValue(), String.valueOf(entry.getKey()));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return byRegion;
	}

	/** The asset of a texture the cache does not hold: an atlas names its sources. */
	private static String source(org.andengine.opengl.c.d texture) {
		if (texture instanceof org.andengine.opengl.c.a.a.a_2) {
			try {
				Field sources = texture.getClass().getDeclaredField("sources");
				sources.setAccessible(true);
				String names = String.valueOf(sources.get(texture));
				return names.replaceAll(".*\\((.*/)?([^/)]*)\\).*", "$2");
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		if (texture instanceof org.andengine.opengl.c.b.a) {
			try {
				Field opener = org.andengine.opengl.c.b.a.class.getDeclaredField("opener");
				opener.setAccessible(true);
				Field path = AssetStreamSource.class.getDeclaredField("assetPath");
				path.setAccessible(true);
				return String.valueOf(path.get(opener.get(texture)));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return "(texture " + texture.a() + "x" + texture.b() + ")";
	}

	/** The visible views under the root, the root first. */
	static ArrayList<View> views(View root) {
		ArrayList<View> found = new ArrayList<>();
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return found;
		}
		found.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}
}
