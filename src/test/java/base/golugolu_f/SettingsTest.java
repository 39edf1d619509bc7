/*
 * Drives the settings screens end to end against the stub server and the app database that the
 * harness provides. Most tests open the settings screen through settings(), click its rows, and
 * check both the refreshed screen text and what was stored. Screens opened from settings hand
 * their results back through result(), which asserts the child activity is finishing first.
 * Database checks come after reopen(), because the screens close the shared handle after each
 * write.
 */
package base.golugolu_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.sql.Timestamp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z003_EntryNameA;
import base.golugolu_f.activity.Z401_SettingA;
import base.golugolu_f.activity.Z402_ChangeMailA;
import base.golugolu_f.activity.Z403_InfoA;
import base.golugolu_f.activity.Z404_ClubSettingA;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.Club;
import base.golugolu_f.db.ClubDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.util.Connect;

public class SettingsTest extends AppHarness {
	/**
	 * The top menu from the last login. settings() and informationShowsVersionAndOpensItsLinks set
	 * it, so a test can go back to the top menu after a child screen closes.
	 */
	private Activity top;

	/**
	 * Logs in, then opens the settings screen from the top menu's setting button. Each test that
	 * uses it starts from a fresh login.
	 */
	private Activity settings() {
		top = loginToTopMenu();
		top.findViewById(R.id.b_top_setting).performClick();
		return next(top, Z401_SettingA.class);
	}

	/** Hands `to`'s result back to `from`, as the system does when `to` finishes. */
	private static void result(Activity from, Activity to) {
		// The assertion comes first so that a screen that did not close fails the test here,
		// rather than its result being delivered as if it had closed.
		assertTrue(to.isFinishing());
		// The child's own starting intent goes back to Robolectric, which uses it to find the
		// request code the parent used. That lets the parent's result handler run as it would on a
		// device.
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/**
	 * The most recent alert dialog shown by any screen. A test that opens several dialogs in turn
	 * always gets the newest one.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Reopens the app's shared database handle, which the screens close after each write. */
	private void reopen() {
		new AppSettingDao(ctx).getReadableDatabase();
	}

	/**
	 * The message of the newest alert as a plain string, so it can be compared with a resource
	 * string.
	 */
	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void settingsShowOwnerAndStoreUnitTotalAndColour() {
		Activity z401 = settings();
		String t = texts(z401);
		// Owner mail, display name, enabled club count, distance unit and colour shown for the
		// logged-in owner.
		for (String s : new String[] {"hanako@example.com", "Hanako", "14 clubs", "Yard", "Green"}) assertTrue(s, t.contains(s));
		z401.findViewById(R.id.measureUnitLayout).performClick();
		// Item 1 of the unit dialog is stored as distance 1, and the checks below show it as
		// "Meter".
		shadowOf(dialog()).clickOnItem(1);
		z401.findViewById(R.id.showScoreCardTotalTgglBtn).performClick();
		z401.findViewById(R.id.z401_btn_color).performClick();
		// Item 1 of the colour dialog is stored as colour 1 and then shown as "Pink".
		shadowOf(dialog()).clickOnItem(1);
		reopen();
		AppSetting app = new AppSettingDao(ctx).select();
		assertEquals(1, app.getDistance());
		assertEquals("Meter", ActiveData.getDistanceUnitWord().toString());
		assertEquals(1, app.getTotalScoreShow());
		// Each setting is checked twice: once in the stored row and once in ActiveData's copy,
		// which the screen uses.
		assertEquals(1, ActiveData.getTotalScoreShow());
		assertEquals(1, app.getColor().intValue());
		t = texts(z401);
		assertTrue(t.contains("Meter") && t.contains("Pink"));
	}

	@Test
	public void changeMailRejectsMistakesThenChangesItOnTheServer() throws Exception {
		Activity z401 = settings();
		z401.findViewById(R.id.emailLayout).performClick();
		Activity z402 = next(z401, Z402_ChangeMailA.class);
		EditText mail = z402.findViewById(R.id.e_mail_v), pass = z402.findViewById(R.id.e_password_v);
		mail.setText("hana@");
		pass.setText("hanako123");
		z402.findViewById(R.id.title_btn_2).performClick();
		// "hana@" has no domain, so the mail check rejects it before the password is looked at.
		assertEquals(ctx.getString(R.string.Error_InvalidEmail), message());
		mail.setText("hana@example.com");
		pass.setText("wrong12");
		z402.findViewById(R.id.title_btn_2).performClick();
		// A wrong password gives the passwordcfmNotMatch alert, not a mail error.
		assertEquals(ctx.getString(R.string.passwordcfmNotMatch), message());
		pass.setText("hanako123");
		z402.findViewById(R.id.title_btn_2).performClick();
		// The screen finishes only after the change has gone through, so the test polls instead of
		// checking at once.
		waitFor(z402::isFinishing);
		result(z401, z402);
		assertTrue(texts(z401).contains("hana@example.com"));
		// Logging in with the new address succeeds, which shows the stub server's account was
		// changed too, not just the local copy.
		assertTrue(Connect.login("hana@example.com", "hanako123").startsWith("True@@@"));
	}

	@Test
	public void titleBackClosesChangeMailAndInformation() {
		Activity z401 = settings();
		z401.findViewById(R.id.emailLayout).performClick();
		Activity z402 = next(z401, Z402_ChangeMailA.class);
		z402.findViewById(R.id.title_btn_1).performClick();
		assertTrue(z402.isFinishing());
		// The top menu kept by settings() is still there after the change-mail screen closed.
		top.findViewById(R.id.b_top_info).performClick();
		Activity z403 = next(top, Z403_InfoA.class);
		z403.findViewById(R.id.title_btn_1).performClick();
		assertTrue(z403.isFinishing());
	}

	@Test
	public void renameStoresAndShowsTheNewName() {
		Activity z401 = settings();
		z401.findViewById(R.id.nameLayout).performClick();
		Activity z003 = next(z401, Z003_EntryNameA.class);
		((EditText) z003.findViewById(R.id.z003_edtTxt_1)).setText("Hana");
		z003.findViewById(R.id.title_btn_2).performClick();
		result(z401, z003);
		// The newline after the name stops the old name, Hanako, from matching, since it also
		// starts with "Hana".
		assertTrue(texts(z401).contains("Hana\n"));
		reopen();
		assertEquals("Hana", new GolferDao(ctx).selectOwner().getDisplayName());
	}

	@Test
	public void clubsToggleAndDistanceAreStoredDirty() {
		Activity z401 = settings();
		z401.findViewById(R.id.clubLayout).performClick();
		Activity z404 = next(z401, Z404_ClubSettingA.class);
		z404.findViewById(R.id.sandWedgeTgglBtn).performClick();
		z404.findViewById(R.id.approveWedgeTgglBtn).performClick();
		// The sand wedge and approach wedge are switched off and the chipper on. That takes the
		// count from 14 to 13 clubs and leaves 3 clubs marked dirty, as asserted below.
		z404.findViewById(R.id.chipperTgglBtn).performClick();
		int[] digits = {1, 2, 3};
		// The latest dialog is the distance picker shown after the chipper toggle. Its three
		// pickers hold one digit each, so 1, 2, 3 store a distance of 123.
		for (int k = 0; k < 3; k++) ((NumberPicker) dialog().findViewById(new int[] {R.id.clubDistance1, R.id.clubDistance2, R.id.clubDistance3}[k])).setValue(digits[k]);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted to the main thread, so the distance is saved before
		// the screen is left.
		shadowOf(Looper.getMainLooper()).idle();
		// Back goes through onKeyDown, which makes the screen finish with a result that result()
		// can deliver.
		z404.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		result(z401, z404);
		assertTrue(texts(z401).contains("13 clubs"));
		reopen();
		ClubDao dao = new ClubDao(ctx);
		Club chipper = dao.selectByClubId(49), sw = dao.selectByClubId(45);
		assertEquals(1, chipper.getEnabled().intValue());
		assertEquals(123, chipper.getDistance().intValue());
		assertEquals(0, sw.getEnabled().intValue());
		assertEquals(3, dao.selectByIsDirty().size());
	}

	@Test
	public void manualSyncCompletesAndReportsConnectErrors() {
		Activity z401 = settings();
		z401.findViewById(R.id.syncLayout).performClick();
		waitFor(() -> ShadowToast.showedToast(ctx.getString(R.string.SyncComplete)));
		// With the stub server stopped, the second sync can no longer connect and reports
		// err_connect.
		stub.stop();
		z401.findViewById(R.id.syncLayout).performClick();
		waitFor(() -> ShadowToast.showedToast(ctx.getString(R.string.err_connect)));
	}

	/** A finished round left with an unscored hole, as Save & End leaves it, is reported as zero_contained. */
	@Test
	public void manualSyncReportsZeroScoreRound() throws Exception {
		Activity z401 = settings();
		downloadCourse("C-0001");
		GolfScoreHistory g = new GolfScoreHistory();
		g.setUid("round-1");
		g.setGolfCourse(1);
		g.setOutSessionName(101);
		g.setInSessionName(102);
		g.setFinished(GolfScoreHistory.FINISHED_TRUE);
		g.setScoreDate(new Timestamp(System.currentTimeMillis()));
		UserScoreHistory u = new UserScoreHistory();
		u.setUid("round-1");
		u.setGolfScoreHistory(-1);
		u.setScoreId(-1);
		u.setTeePositionName(1);
		u.setGolfer(101);
		GolfScoreHistoryDao dao = new GolfScoreHistoryDao(ctx);
		// Both rows are inserted between beginAll and endAll on one dao. The user row has no hole
		// scores.
		dao.beginAll();
		dao.insert(g);
		new UserScoreHistoryDao(ctx).insert(u);
		dao.endAll();
		z401.findViewById(R.id.syncLayout).performClick();
		waitFor(() -> ShadowToast.showedToast(ctx.getString(R.string.SyncComplete)));
		// Checked only after SyncComplete, so the zero_contained toast must have been shown during
		// the same sync.
		assertTrue(ShadowToast.showedToast(ctx.getString(R.string.zero_contained)));
	}

	@Test
	public void informationShowsVersionAndOpensItsLinks() {
		top = loginToTopMenu();
		top.findViewById(R.id.b_top_info).performClick();
		Activity z403 = next(top, Z403_InfoA.class);
		// Version text followed by the newline, so a longer version that starts with 1.0 would not
		// match.
		assertTrue(texts(z403).contains("1.0\n"));
		int[] rows = {R.id.l_support, R.id.l_faq, R.id.l_snsSite};
		String[] urls = {"https://support.example/mobile/home", "http://www.app.example/mobile/faq", "http://app.example"};
		for (int k = 0; k < 3; k++) {
			z403.findViewById(rows[k]).performClick();
			// Each call takes the next started intent, so every row is checked against the intent
			// it launched, in row order.
			Intent i = shadowOf(z403).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals(urls[k], i.getDataString());
		}
		z403.findViewById(R.id.b_sendMail).performClick();
		Intent i = shadowOf(z403).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertEquals("mailto:", i.getDataString());
	}
}
