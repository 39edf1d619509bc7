/*
 * Covers first launch, log-in, account creation, mail confirmation and start-up sync, each run
 * against the harness's stub server. Tests start from launch() and follow the screens with next().
 * Then they check the screen text, the owner row in the database, or the server's answers through
 * Connect. The stub's switches are used to reach failure paths: confirmNewAccounts for unconfirmed
 * accounts and stop() for an unreachable server. The helpers fillAccountForm and submitAccount
 * split account creation so a test can first submit a mismatched confirmation.
 */
package base.golugolu_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z000_GolugoluA;
import base.golugolu_f.activity.Z001_AccountChoiceA;
import base.golugolu_f.activity.Z002_LoginA;
import base.golugolu_f.activity.Z003_EntryNameA;
import base.golugolu_f.activity.Z004_CreateAccountA;
import base.golugolu_f.activity.Z005_MessageA;
import base.golugolu_f.activity.Z006_ErrorA;
import base.golugolu_f.activity.Z007_ConfirmEntryA;
import base.golugolu_f.activity.Z100_TopMenuA;
import base.golugolu_f.db.GolfCourseDao;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.WeatherDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.SyncUtil;

public class StartAccountTest extends AppHarness {

	@Test
	public void firstRunSeedsTablesAndShowsAccountChoice() {
		Activity z001 = next(launch(), Z001_AccountChoiceA.class);
		// The first launch alone must have seeded three weather rows and a start position for
		// session 0.
		assertEquals(3, new WeatherDao(ctx).select().size());
		assertEquals(0, new GolfSessionStartPositionDao(ctx).selectBySessionId(0).getIdSession().intValue());
		assertTrue(((Button) z001.findViewById(R.id.b_accountlogin)).getText().length() > 0);
		assertTrue(((Button) z001.findViewById(R.id.b_createaccount)).getText().length() > 0);
	}

	@Test
	public void logInStoresRegisteredOwnerAndSyncsToTopMenu() throws Exception {
		Activity z001 = next(launch(), Z001_AccountChoiceA.class);
		z001.findViewById(R.id.b_accountlogin).performClick();
		Activity z002 = next(z001, Z002_LoginA.class);
		((EditText) z002.findViewById(R.id.z002_edtTxt_1)).setText("hanako@example.com");
		((EditText) z002.findViewById(R.id.z002_edtTxt_2)).setText("hanako124");
		z002.findViewById(R.id.z002_login_btn).performClick();
		// With the wrong password the server answers "False", and the screen shows the wrong-login
		// alert; the same screen is then retried.
		awaitAlert(R.string.WrongLoginAndPasswordMsg);
		((EditText) z002.findViewById(R.id.z002_edtTxt_2)).setText("hanako123");
		z002.findViewById(R.id.z002_login_btn).performClick();
		Activity z003 = next(z002, Z003_EntryNameA.class);
		// The name screen starts with the nickname that the login reply carried.
		assertEquals("Hanako", ((EditText) z003.findViewById(R.id.z003_edtTxt_1)).getText().toString());
		z003.findViewById(R.id.title_btn_2).performClick();
		next(next(z003, Z000_GolugoluA.class), Z100_TopMenuA.class);
		Golfer owner = new GolferDao(ctx).selectOwner();
		assertEquals("hanako@example.com", owner.getEmail());
		// A logged-in owner is stored with the registered flag set to 1.
		assertEquals(1, owner.getRegisterd().intValue());
	}

	@Test
	public void createAccountShowsServiceMessageStoresOwnerAndOpensTopMenu() {
		Activity z004 = fillAccountForm("taro1234x");
		z004.findViewById(R.id.title_btn_2).performClick();
		// The confirmation "taro1234x" differs from "taro1234", so the form is refused before
		// anything is sent.
		awaitAlert(R.string.passwordcfmNotMatch);
		// The refused form created no account: the server still rejects that login.
		assertEquals("False", Connect.login("taro@example.com", "taro1234"));
		Activity z005 = submitAccount(z004, Z005_MessageA.class);
		assertTrue(texts(z005).contains("sent to taro@example.com"));
		Golfer owner = new GolferDao(ctx).selectOwner();
		assertEquals("taro@example.com", owner.getEmail());
		// The login reply ends with the account's uid and nickname. Matching it against the stored
		// owner's uid ties the local owner to the server account.
		assertTrue(Connect.login("taro@example.com", "taro1234").endsWith(owner.getUid() + "@@@Taro"));
		z005.findViewById(R.id.z005_btn_1).performClick();
		next(z005, Z100_TopMenuA.class);
	}

	@Test
	public void unconfirmedOwnerIsSentToConfirmationAndResendsTheMail() throws Exception {
		// Accounts created from here on stay unconfirmed, so the next launch goes to the
		// confirmation screen instead of the top menu.
		stub.confirmNewAccounts = false;
		submitAccount(fillAccountForm("taro1234"), Z005_MessageA.class);
		Activity z007 = next(launch(), Z007_ConfirmEntryA.class);
		z007.findViewById(R.id.b_send).performClick();
		waitFor(() -> String.valueOf(alertMessage()).contains("sent to taro@example.com"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(z007, Z100_TopMenuA.class);
		// The resend confirmed the account, so checkWebRegisterd now succeeds where it would have
		// answered "False".
		assertTrue(Connect.checkWebRegisterd("taro@example.com", "taro1234").startsWith("True@@@"));
	}

	@Test
	public void unreachableServiceEndsAccountCreationOnErrorNotice() {
		// Stopped before submitting, so account creation cannot reach the service.
		stub.stop();
		Activity z006 = submitAccount(fillAccountForm("taro1234"), Z006_ErrorA.class);
		assertTrue(texts(z006).contains(ctx.getString(R.string.err_master)));
		// A failed creation leaves no owner row behind.
		assertNull(new GolferDao(ctx).selectOwner());
	}

	@Test
	public void startUpSyncStoresTheServicesFriendAndRound() {
		loginToTopMenu();
		// Adds data on the server after login, so only the relaunch's start-up sync can bring it
		// into the database.
		String[] res = holdFriendAndRound("2012-05-01T08:30:00+09:00");
		next(launch(), Z100_TopMenuA.class);
		assertEquals("Jiro", new GolferDao(ctx).selectByUserId(102).getDisplayName());
		assertNotNull(new GolfScoreHistoryDao(ctx).selectByGolfScoreHistoryId(Integer.parseInt(res[0])));
		assertEquals(1, new GolfCourseDao(ctx).select().size());
	}

	@Test
	public void startUpSyncErrorEndsOnTopMenuWithToast() {
		loginToTopMenu();
		// Same round, but with a ScoreDate not in the ISO form used above. This sync fails, yet
		// the app still reaches the top menu and shows err_sync.
		holdFriendAndRound("01/05/2012 08:30");
		next(launch(), Z100_TopMenuA.class);
		waitFor(() -> ctx.getString(R.string.err_sync).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Puts a friend and a round of hanako's into the service as her other device would; answers the upload's reply. */
	private String[] holdFriendAndRound(String scoreDate) {
		// Jiro has no account, so the stub invites him; the reply starts with "1@@@" on success.
		assertTrue(Connect.registerUser("jiro@example.com", 101, "Jiro").startsWith("1@@@"));
		StringBuilder x = new StringBuilder("<GolfScoreHistory><CompetitionId>0</CompetitionId><CourseId>1</CourseId><ScoreDate>" + scoreDate
				+ "</ScoreDate><IdOutSession>101</IdOutSession><IdInSession>0</IdInSession><IdWeather>1</IdWeather><IdGreen>11</IdGreen>"
				+ "<UserScores><UserScoreHistory><ProfileId>101</ProfileId><ScoreHoles>");
		// Builds nine holes of 5 strokes and 2 putts. HoleDistanceId is "100", the hole number and
		// "1"; hole 3, for example, gives 10031.
		for (int h = 1; h <= 9; h++) {
			x.append("<UserScoreHole><TotalStrokes>5</TotalStrokes><Fairway>1</Fairway><Carry>0</Carry><TotalPutts>2</TotalPutts><Penalty>0</Penalty>"
					+ "<OB>0</OB><TClub>1</TClub><HoleDistanceId>100" + h + "1</HoleDistanceId></UserScoreHole>");
		}
		String r = Connect.uploadScore(SyncUtil.additionXmlInfo(x + "</ScoreHoles></UserScoreHistory></UserScores></GolfScoreHistory>", 1), ctx);
		// The upload answers id@@@lastModified, so res[0] is the new round's id.
		return r.split("@@@");
	}

	/**
	 * Fills all four create-account fields and sets the given confirmation value, without
	 * submitting the form.
	 */
	private Activity fillAccountForm(String confirmation) {
		Activity z001 = next(launch(), Z001_AccountChoiceA.class);
		z001.findViewById(R.id.b_createaccount).performClick();
		Activity z004 = next(z001, Z004_CreateAccountA.class);
		String[] v = {"taro@example.com", "taro1234", confirmation, "Taro"};
		int[] ids = {R.id.z004_edtTxt_1, R.id.z004_edtTxt_2, R.id.z004_edtTxt_3, R.id.z004_edtTxt_4};
		for (int i = 0; i < 4; i++) ((EditText) z004.findViewById(ids[i])).setText(v[i]);
		return z004;
	}

	/**
	 * Sets a matching confirmation first, so any failure comes from the service rather than from
	 * the form check.
	 */
	private <T extends Activity> T submitAccount(Activity z004, Class<T> expected) {
		((EditText) z004.findViewById(R.id.z004_edtTxt_3)).setText("taro1234");
		z004.findViewById(R.id.title_btn_2).performClick();
		return next(z004, expected);
	}

	private static CharSequence alertMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown yet, so waitFor can poll before the first dialog
		// appears.
		return d == null ? null : shadowOf(d).getMessage();
	}

	private void awaitAlert(int message) {
		waitFor(() -> ctx.getString(message).equals(String.valueOf(alertMessage())));
	}

	@Test
	public void unreachableServiceOnLogInShowsTheAlert() {
		Activity z001 = next(launch(), Z001_AccountChoiceA.class);
		z001.findViewById(R.id.b_accountlogin).performClick();
		Activity z002 = next(z001, Z002_LoginA.class);
		// Stopped after the login screen is already open, so only the log-in request fails.
		stub.stop();
		((EditText) z002.findViewById(R.id.z002_edtTxt_1)).setText("hanako@example.com");
		((EditText) z002.findViewById(R.id.z002_edtTxt_2)).setText("hanako123");
		z002.findViewById(R.id.z002_login_btn).performClick();
		// An unreachable service shows the same alert as a wrong password.
		awaitAlert(R.string.WrongLoginAndPasswordMsg);
	}
}
