package base.golugolu_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.golugolu_f.base.BaseDao;
import base.golugolu_f.db.ActiveData;
import stubserver.WebServiceStub;

/** Runs the app as a phone would, from its launcher, against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	/** A fresh stand-in for each test; Connect reads golugolu.url on every call. */
	protected WebServiceStub stub;
	protected Context ctx;

	@Before
	public void resetApp() throws Exception {
		stub = WebServiceStub.start(0);
		System.setProperty("golugolu.url", "http://127.0.0.1:" + stub.port() + "/");
		ctx = RuntimeEnvironment.getApplication();
		BaseDao.createDatabaseOpenHelper(ctx);
		ActiveData.resetAllData();
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Starts the app through the manifest's launcher intent. */
	protected Activity launch() {
		Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertNotNull("no launcher activity", i);
		return start(i);
	}

	protected Activity start(Intent i) {
		try {
			Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Follows the next activity that `from` started; it must be of class `expected`. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return (T) start(i);
	}

	/** Idles the main looper until the condition holds (worker threads post back to it). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of the visible TextViews (buttons included) of the activity's window. */
	protected static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		collect(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), sb);
		}
	}
}
