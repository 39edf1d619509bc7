/*
 * Runs the course search, course preparation and GPS map screens under Robolectric from a
 * logged-in top menu, using AppHarness helpers such as loginToTopMenu, downloadCourse, next and
 * waitFor. Small helpers read the newest alert's message, press its OK, and read fields by
 * reflection so the tests can check state the screens do not display, such as the progress dialog
 * or the map overlay's balloon text. The map tests set a GPS fix, render the MapView into a bitmap
 * and look for marker colours near projected coordinates. Other tests stop the stub or drop
 * connectivity and check that an error appears and the spinner is gone.
 */
package base.golugolu_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z101_CourseSelectA;
import base.golugolu_f.activity.Z102_CourseSearchA;
import base.golugolu_f.activity.Z105_PlayerSelectA;
import base.golugolu_f.activity.Z110_ScoreCardA;
import base.golugolu_f.activity.Z120_GpsA;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfCourseDao;
import base.golugolu_f.db.GolfHoleCoordinatesDao;
import base.golugolu_f.db.GolfHoleDao;

/**
 * NATIVE graphics mode makes drawing into a Bitmap produce real pixels, which draw, shows and the
 * contrast test read back with getPixel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseGpsTest extends AppHarness {

	/**
	 * Returns null while no alert has been created, so a waitFor condition comparing a string with
	 * it stays false instead of throwing.
	 */
	private static String msg() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/** Waits for the alert with message res and presses its OK. */
	private void ok(int res) {
		// Polls until the newest alert carries the expected resource text, so a slow background
		// reply is waited for rather than missed.
		waitFor(() -> ctx.getString(res).equals(msg()));
		// The dialog matched by the wait is still the latest one, so its positive button is the OK
		// that was waited for.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A final always-true wait follows the click, so work started by the OK can settle before
		// the caller asserts.
		waitFor(() -> true);
	}

	/**
	 * Starts at the runtime class and walks up through the superclasses until one declares the
	 * field, so inherited fields are found too; a name that no class declares walks past Object,
	 * leaving c null, and the next getDeclaredField throws NullPointerException.
	 */
	private static Object get(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				// Lets non-public fields be read as well.
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}

	/** Logs in, stores the given courses as the app's course sync does and opens Z101 in preparation mode. */
	private Activity preparation(String... uids) throws Exception {
		// The courses are stored before Z101 is opened, so its list is built with them present;
		// with no uids this helper stores none.
		Activity z100 = loginToTopMenu();
		for (String uid : uids) downloadCourse(uid);
		z100.findViewById(R.id.b_top_preparation).performClick();
		return next(z100, Z101_CourseSelectA.class);
	}

	/**
	 * Opens search from preparation mode with no courses stored and presses search without
	 * waiting; callers wait for the adapter or for an alert themselves.
	 */
	private Activity search(String keyword) throws Exception {
		Activity z101 = preparation();
		z101.findViewById(R.id.title_btn_2).performClick();
		Activity z102 = next(z101, Z102_CourseSearchA.class);
		((EditText) z102.findViewById(R.id.e_keyword)).setText(keyword);
		z102.findViewById(R.id.z102_btn_2).performClick();
		return z102;
	}

	/**
	 * The keyword "club" lists two courses, each followed by its state; one tapped row asks for
	 * confirmation and opens the GPS map, the other downloads without GPS and closes the search
	 * with RESULT_OK.
	 */
	@Test
	public void searchListsCoursesByStateAndDownloadsTheTappedOne() throws Exception {
		Activity z102 = search("club");
		ListView lv = z102.findViewById(R.id.z102_lstvw_1);
		// The adapter is only set once the search reply has arrived, so the rows are read after it
		// appears.
		waitFor(() -> lv.getAdapter() != null);
		// Makes the ListView create its child rows, so texts() can read the course names and
		// states.
		shadowOf(lv).populateItems();
		assertTrue(texts(z102).contains("Sakura Hills Country Club\nKanagawa\nMomiji Lakes Golf Club\nShizuoka\n"));

		lv.performItemClick(null, 1, 0);
		ok(R.string.DownloadCourseConfirmMsg);
		assertEquals(Z120_GpsA.class.getName(), shadowOf(z102).getNextStartedActivity().getComponent().getClassName());
		GolfHoleCoordinatesDao ghc = new GolfHoleCoordinatesDao(ctx);
		ghc.getReadableDatabase();
		// The confirmed download has stored 36 coordinate rows for course id 1.
		assertEquals(36, ghc.selectByCourseId(1).size());

		lv.performItemClick(null, 2, 0);
		ok(R.string.DownloadCompleteNoGpsMsg);
		ghc.getReadableDatabase();
		assertEquals("Momiji Lakes Golf Club", new GolfCourseDao(ctx).selectUid("C-0002").getCourseName());
		// A download without GPS ends the search screen itself instead of opening the map.
		assertTrue(z102.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(z102).getResultCode());
	}

	/**
	 * Checks three failures in order: an empty keyword, a keyword with no match, and a search
	 * after the stub has stopped.
	 */
	@Test
	public void searchMistakesAndServiceDownShowMessages() throws Exception {
		Activity z102 = search("");
		// The empty-keyword alert is asserted without waiting, so it must appear during the click
		// itself.
		assertEquals(ctx.getString(R.string.necesarry_search_keyword), msg());
		((EditText) z102.findViewById(R.id.e_keyword)).setText("no such course");
		z102.findViewById(R.id.z102_btn_2).performClick();
		waitFor(() -> ctx.getString(R.string.search_0).equals(msg()));
		// With the stub stopped, the next search cannot connect and must end in err_connect.
		stub.stop();
		((EditText) z102.findViewById(R.id.e_keyword)).setText("club");
		z102.findViewById(R.id.z102_btn_2).performClick();
		waitFor(() -> ctx.getString(R.string.err_connect).equals(msg()));
		// progressDialog is read by reflection; after the connection error it must no longer be
		// showing.
		assertFalse(((AlertDialog) get(z102, "progressDialog")).isShowing());
	}

	/**
	 * Removing course 2's holes leaves its row in Z101 needing a fetch; tapping that row downloads
	 * the course again and stores its 18 holes.
	 */
	@Test
	public void preparationRowFetchesTheCourseAgain() throws Exception {
		Activity z101 = preparation("C-0001", "C-0002");
		GolfHoleDao gh = new GolfHoleDao(ctx);
		// The delete runs between beginAll and endAll on the same DAO.
		gh.beginAll();
		gh.deleteByCourseId(2);
		gh.endAll();
		ListView lv = z101.findViewById(R.id.z101_lstvw_1);
		shadowOf(lv).populateItems();
		// States come before their courses here, so the list reads state, course, state, course,
		// and the second course is at position 3.
		assertTrue(texts(z101).contains("Kanagawa\nSakura Hills Country Club\nShizuoka\nMomiji Lakes Golf Club\n"));
		lv.performItemClick(null, 3, 0);
		ok(R.string.DownloadCompleteNoGpsMsg);
		gh.getReadableDatabase();
		assertEquals(18, gh.selectByCourseId(2).size());
		assertTrue(z101.isFinishing());
	}

	/**
	 * Gives the phone a GPS fix at lat/lon once the map is open. (Before, Robolectric would hand Z120
	 * one Location object for all its getLastKnownLocation calls, which a phone never does.)
	 */
	private void fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Robolectric's simulateLocation records the fix as the GPS provider's last known location
		// and passes it to registered listeners.
		shadowOf((LocationManager) ctx.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(l);
		waitFor(() -> true);
	}

	/** Draws the map into a bitmap, undoing the view's own enlargement so pixels match the projection. */
	private static Bitmap draw(MapView mv) throws Exception {
		Bitmap b = Bitmap.createBitmap(mv.getWidth(), mv.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Scaling by the inverse of the view's scaleFactor about the centre puts the markers back
		// where the projection says; with a factor of 1.5, s is about 0.667, so a point drawn 150
		// pixels from the centre lands 100 pixels out.
		float s = 1 / (Float) get(mv, "scaleFactor");
		c.scale(s, s, mv.getWidth() / 2, mv.getHeight() / 2);
		mv.draw(c);
		return b;
	}

	/** Whether the map shows colour within 16 pixels of the point lat/lon (E6). */
	private static boolean shows(Bitmap b, MapView mv, int lat, int lon, int colour) {
		Point p = mv.getProjection().toPixels(new GeoPoint(lat, lon), null);
		for (int x = Math.max(0, p.x - 16); x < Math.min(b.getWidth(), p.x + 16); x++) {
			for (int y = Math.max(0, p.y - 16); y < Math.min(b.getHeight(), p.y + 16); y++) {
				if (b.getPixel(x, y) == colour) return true;
			}
		}
		return false;
	}

	/**
	 * The fix lies between the tee and the green coordinates used below, so the map shows both
	 * ends of hole 1 and the player between them.
	 */
	@Test
	public void gpsMapFromDownloadShowsHoleDistancesClubAndPin() throws Exception {
		Activity z101 = preparation("C-0001");
		((ListView) z101.findViewById(R.id.z101_lstvw_1)).performItemClick(null, 1, 0);
		ok(R.string.DownloadCourseConfirmMsg);
		Z120_GpsA z120 = next(z101, Z120_GpsA.class);
		fix(35.0110, 139.0005); // 131 yards short of the green
		// The header lists the hole number, the Pin button, the half, and the par and length.
		assertTrue(texts(z120).startsWith("HOLE 1\nPin\nOUT\nPAR 4/ 355Yard\n"));
		MapView mv = (MapView) get(z120, "gmapView");
		Bitmap b = draw(mv);
		assertTrue(shows(b, mv, 35010000, 139000000, 0xffff66cc)); // tee: pink_dot
		assertTrue(shows(b, mv, 35011000, 139000500, 0xff0000ff)); // here: blue_dot
		assertTrue(shows(b, mv, 35012000, 139001000, 0xff4a964a)); // green: green_pin under the balloon's grey pointer
		Object ov = get(z120, "gpsOverlay");
		assertEquals("131Y (8I)", get(ov, "baloonWord")); // 8I carries 130, 7I 140

		// title_btn_3 moves to the next hole and title_btn_2 back to the previous one.
		z120.findViewById(R.id.title_btn_3).performClick();
		assertTrue(texts(z120).startsWith("HOLE 2\nPin\nOUT\nPAR 4/ 360Yard\n"));
		z120.findViewById(R.id.title_btn_2).performClick();
		assertTrue(texts(z120).startsWith("HOLE 1\n"));

		z120.findViewById(R.id.z120_pin_btn).performClick(); // the pin starts at the centre, here
		b = draw(mv);
		assertTrue(shows(b, mv, 35011000, 139000500, 0xffff0000)); // red_pin
		assertEquals("131Y (8I)", get(ov, "pinGreenWord"));

		// Back on the map first shows the download-complete alert; pressing its OK finishes Z120
		// with RESULT_OK.
		z120.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ok(R.string.DownloadCompleteMsg);
		assertEquals(Activity.RESULT_OK, shadowOf(z120).getResultCode());
	}

	/**
	 * With player 1 scored on holes 1 to 8, the GPS button on the score card opens hole 9, the
	 * first one without a score.
	 */
	@Test
	public void gpsFromScoreCardOpensTheNextHoleToPlay() throws Exception {
		Activity z100 = loginToTopMenu();
		downloadCourse("C-0001");
		Activity z104 = RoundTest.toZ104(this, z100);
		z104.findViewById(R.id.title_btn_2).performClick();
		// Picks the first entry in the list dialog that title_btn_2 opens on Z104.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Activity z105 = next(z104, Z105_PlayerSelectA.class);
		z105.findViewById(R.id.title_btn_2).performClick();
		Activity z110 = next(z105, Z110_ScoreCardA.class);
		// Writes the strokes straight into ActiveData's first-half score data, indices 0 to 7 for
		// holes 1 to 8, instead of entering them on the card.
		for (int h = 0; h < 8; h++) ActiveData.getScoreDataOut().get(h).getScores()[0] = 4; // as Z111 stores them
		z110.findViewById(R.id.z110_btn_gps).performClick();
		assertTrue(texts(next(z110, Z120_GpsA.class)).startsWith("HOLE 9\nPin\nOUT\n"));
	}

	@Test
	public void gpsMapAfterARoundSetUpLeftAtDetailsShowsAReadableHoleTitle() throws Exception {
		Activity z100 = loginToTopMenu();
		downloadCourse("C-0001");
		Activity z104 = RoundTest.toZ104(this, z100);
		// Leaves Z104 with Back after round setup, then enters preparation again from the same top
		// menu.
		z104.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		z100.findViewById(R.id.b_top_preparation).performClick();
		Activity z101 = next(z100, Z101_CourseSelectA.class);
		((ListView) z101.findViewById(R.id.z101_lstvw_1)).performItemClick(null, 1, 0);
		ok(R.string.DownloadCourseConfirmMsg);
		Z120_GpsA z120 = next(z101, Z120_GpsA.class);
		assertTrue(texts(z120).startsWith("HOLE 1\n"));
		// the title over the map: WCAG contrast of its text against the map's background, at least 4.5
		int text = ((TextView) z120.findViewById(R.id.title_title)).getCurrentTextColor();
		// The top-left pixel of the drawn map is taken as the background behind the title text.
		int map = draw((MapView) get(z120, "gmapView")).getPixel(0, 0);
		double l1 = Color.luminance(text), l2 = Color.luminance(map);
		// WCAG contrast ratio: lighter luminance plus 0.05 over darker plus 0.05, e.g. white on
		// black gives 1.05 / 0.05 = 21.
		assertTrue((Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05) >= 4.5);
	}

	/**
	 * Offline, tapping a search result must report err_connect as a toast, with the progress
	 * dialog hidden.
	 */
	@Test
	public void searchResultTappedOfflineShowsTheErrorWithoutSpinner() throws Exception {
		Activity z102 = search("club");
		ListView lv = z102.findViewById(R.id.z102_lstvw_1);
		waitFor(() -> lv.getAdapter() != null);
		shadowOf(lv).populateItems();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing both the mobile and the Wi-Fi network info leaves the app with no connection to
		// report.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // the phone goes offline
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		lv.performItemClick(null, 1, 0);
		assertTrue(ShadowToast.showedToast(ctx.getString(R.string.err_connect)));
		assertFalse(((AlertDialog) get(z102, "progressDialog")).isShowing());
	}
}
