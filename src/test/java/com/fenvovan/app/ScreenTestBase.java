package com.fenvovan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts screens the way the app does, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void overrideAsyncTasks() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void resetAsyncTasks() {
		ShadowPausedAsyncTask.reset();
		background.shutdownNow();
	}

	/** Runs the AsyncTasks (real network) and their onPostExecute until none is left. */
	protected void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches MainActivity, lets the splash time out and returns the screen it opens. */
	protected Activity launch() {
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		return follow(splash);
	}

	/** A saved login of the seeded user ravi (id 1), as Login leaves it. */
	protected Activity launchLoggedIn() {
		prefs().edit().putString("LOGIN", "true").putString("id", "1").putString("name", "ravi")
				.putString("email", "ravi@example.com").putString("cno", "9876543210")
				.putString("occup", "Teacher").putString("state", "Gujarat").putString("city", "Vadodara")
				.commit();
		return launch();
	}

	/** Home's grid item at position, clicked, and the screen it opens. */
	protected Activity openFromHome(int position) {
		HomeActivity home = (HomeActivity) launchLoggedIn();
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		grid.performItemClick(null, position, position);
		return follow(home);
	}

	/** Starts the activity that from started last, as Android would, and settles it. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T next = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return next;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** What the backend stand-in has printed so far, such as each request's scheme and path. */
	protected static List<String> backendLog() throws Exception {
		return Files.readAllLines(Paths.get("target/backend.log"));
	}

	/** The last SMS code that the backend stand-in printed for email. */
	protected static String smsCode(String email) throws Exception {
		List<String> log = backendLog();
		String code = null;
		Pattern line = Pattern.compile("SMS code for " + Pattern.quote(email) + ": (\\d+)");
		for (String l : log) {
			Matcher m = line.matcher(l);
			if (m.matches()) {
				code = m.group(1);
			}
		}
		return code;
	}
}
