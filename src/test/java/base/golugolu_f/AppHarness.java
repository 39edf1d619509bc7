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

import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z000_GolugoluA;
import base.golugolu_f.activity.Z001_AccountChoiceA;
import base.golugolu_f.activity.Z002_LoginA;
import base.golugolu_f.activity.Z003_EntryNameA;
import base.golugolu_f.activity.Z100_TopMenuA;
import base.golugolu_f.activity.Z201_HistoryCourseSelectA;
import base.golugolu_f.activity.Z301_FriendListA;
import base.golugolu_f.activity.Z304_SnsSearchA;
import base.golugolu_f.base.BaseDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.SyncUtil;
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
		setStatic(BaseDao.class, "writeDB", null); // the previous test's handle
		ActiveData.resetAllData();
		// Screens that keep state in static fields start as on a fresh install.
		setStatic(Z201_HistoryCourseSelectA.class, "eachYearPos", 0);
		setStatic(Z301_FriendListA.class, "target", 0);
		setStatic(Z301_FriendListA.class, "requestFlag", true);
		setStatic(Z304_SnsSearchA.class, "adapter", null);
		setStatic(Z304_SnsSearchA.class, "snsList", new ArrayList<>());
	}

	static void setStatic(Class<?> c, String name, Object v) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, v);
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

	/** The log-in job with a seeded account: Z001, Z002, Z003 (Save), Z000's sync, Z100. */
	protected Activity loginToTopMenu() {
		Activity z001 = next(launch(), Z001_AccountChoiceA.class);
		z001.findViewById(R.id.b_accountlogin).performClick();
		Activity z002 = next(z001, Z002_LoginA.class);
		((EditText) z002.findViewById(R.id.z002_edtTxt_1)).setText("hanako@example.com");
		((EditText) z002.findViewById(R.id.z002_edtTxt_2)).setText("hanako123");
		z002.findViewById(R.id.z002_login_btn).performClick();
		Activity z003 = next(z002, Z003_EntryNameA.class);
		z003.findViewById(R.id.title_btn_2).performClick();
		return next(next(z003, Z000_GolugoluA.class), Z100_TopMenuA.class);
	}

	/** Downloads a seeded course from the stand-in as the app's course sync does. */
	protected void downloadCourse(String uid) throws Exception {
		assertEquals(0, SyncUtil.analysisCourseDetail(uid, Connect.searchCourseDetail(uid, new Date(0)), ctx));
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
