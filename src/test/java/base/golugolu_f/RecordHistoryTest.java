/*
 * Plays and saves rounds with helpers imported statically from RoundTest, then checks what the
 * round record, e-mail entry, history, photo upload and photo preview screens show, what the DAOs
 * store, and what the server returns. saveAndEnd, round and pastRound chain these steps: a
 * finished score card goes to Z161, which saves and opens the top menu, from which the history
 * opens, and tapping a history row reopens Z161 in history mode. Photos are supplied through the
 * content resolver and returned by hand as ACTION_PICK results. Failures come from stopping the
 * stub, or from a replacement HttpServer on the stub's port.
 */
package base.golugolu_f;

import static base.golugolu_f.RoundTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import base.golugolu_f.activity.*;
import base.golugolu_f.db.*;
import base.golugolu_f.util.Connect;

/** Round record and upload (Z161, Z162), history (Z201), a past round's edit and photos (Z202, Z203). */
public class RecordHistoryTest extends AppHarness {

	/** End on the last score card and Save & End on Z161 with the comment (if any): the Z100 it opens. */
	Activity saveAndEnd(Activity z110, String comment) {
		// title_btn_2 opens Z161 from the last score card and saves and ends on Z161; a null
		// comment leaves the field as it is.
		click(z110, R.id.title_btn_2);
		Activity z161 = next(z110, Z161_RoundRecordA.class);
		if (comment != null) ((EditText) z161.findViewById(R.id.edtTxtComment)).setText(comment);
		click(z161, R.id.title_btn_2);
		return next(z161, Z100_TopMenuA.class);
	}

	Activity history(Activity z100) {
		click(z100, R.id.b_top_record);
		return next(z100, Z201_HistoryCourseSelectA.class);
	}

	/** A played and uploaded round opened again from the history: Z161 in history mode. */
	Activity pastRound() throws Exception {
		// These strokes total 4+5+3+6+4+4+3+5+5 = 39; the newest history row, position 0, reopens
		// the round.
		Activity z201 = history(saveAndEnd(playRound(this, false, 4, 5, 3, 6, 4, 4, 3, 5, 5), null));
		shadowOf((ListView) z201.findViewById(R.id.lstvwRecord)).performItemClick(0);
		return next(z201, Z161_RoundRecordA.class);
	}

	/** A 9-hole round (hole 1 on the fairway, hole 2 off it): its last score card. */
	Activity fairwayRound(boolean jiro) throws Exception {
		// Holes 1 and 2 are entered again with the same strokes, so only the last argument
		// changes.
		Activity z110 = playRound(this, jiro, 4, 5, 3, 6, 4, 4, 3, 5, 5);
		enter(this, z110, 0, 4, 0);
		enter(this, z110, 1, 5, 3);
		return z110;
	}

	/** A 9-hole round on the given day, every hole in `strokes`, saved and uploaded. */
	Activity round(Activity z100, Calendar day, int strokes, String comment) {
		Activity z104 = toZ104(this, z100);
		pickDate(z104, day);
		select(z104, R.id.z104_inSession_spinner, 2);
		Activity z110 = startGame(this, toZ105(this, z104, false));
		for (int k = 0; k < 9; k++) enter(this, z110, k, strokes, -1);
		return saveAndEnd(z110, comment);
	}

	/**
	 * Waits after switching tabs, so the tab's views are filled in before they are read.
	 */
	static void tab(Activity a, int k) {
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(k);
		waitFor(() -> true);
	}

	/**
	 * showedToast checks every toast shown so far, so an earlier toast with the same text also
	 * satisfies the wait.
	 */
	void waitToast(int id) {
		waitFor(() -> ShadowToast.showedToast(ctx.getText(id)));
	}

	/** The stand-in's page of the owner's rounds (date and strokes of each). */
	String serverRounds() {
		// Fetches the compare page for the owner's uid and decodes its bytes with the default
		// charset; tests look for a total such as " 39</p>" in it.
		return new String(Connect.getByteArrayFromURL(Connect.getRedirectCompare(db(GolferDao.getInstance()).selectOwner().getUid())));
	}

	/** The texts of the views, each followed by a space. */
	static String join(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) sb.append(text(a, id)).append(' ');
		return sb.toString();
	}

	/**
	 * Photos are told apart by bitmap width; the cast expects a BitmapDrawable.
	 */
	static int width(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
	}

	/** A PNG image of the width, 10 pixels high. */
	static byte[] png(int width) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/**
	 * Builds each row with getView and no recycled view, so every row is made afresh whatever is
	 * on screen; only visible texts among date, score, comment and course name are kept, each
	 * followed by '|', and every row's weather icon must be sunny.
	 */
	static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < lv.getAdapter().getCount(); k++) {
			ViewGroup r = (ViewGroup) lv.getAdapter().getView(k, null, lv);
			for (int id : new int[] {R.id.history_date, R.id.history_txtVw_score, R.id.history_txtVw_comment, R.id.history_txtVw_coursename}) {
				TextView t = r.findViewById(id);
				if (t.getVisibility() == TextView.VISIBLE) sb.append(t.getText()).append('|');
			}
			assertEquals(R.drawable.sunny, shadowOf(((ImageView) r.findViewById(R.id.history_imgVw_weather)).getDrawable()).getCreatedFromResId());
		}
		return sb.toString();
	}

	@Test
	public void roundRecordShowsSummaryAndSaveAndEndUploads() throws Exception {
		Activity z110 = fairwayRound(true);
		click(z110, R.id.title_btn_2);
		Activity z161 = next(z110, Z161_RoundRecordA.class);
		// Today's date as year/month/day, then the short weekday in parentheses and a trailing
		// space.
		String day = String.format("%tY/%<tm/%<td (%<ta) ", Calendar.getInstance());
		// Hanako's 39 comes from the strokes above, and Jiro has 36.
		assertTrue(texts(z161).startsWith("Round Result\nSave & Finish\n" + day + "\nSakura Hills Country Club\n"
				+ "Hanako\n39(18)\n--\n39(18)\nJiro\n36\n--\n36\n50%(1/2)\n67%(6/9)\n100%(9/9)\n2.0\n"));
		assertEquals("(2) (2) (1) ", join(z161, R.id.score_bar_par3_par_txtVw, R.id.score_bar_par4_bogey_txtVw, R.id.score_bar_par5_bogey_txtVw));
		assertEquals(R.drawable.sunny, shadowOf(((ImageView) z161.findViewById(R.id.z161_imgVw_comment)).getDrawable()).getCreatedFromResId());
		tab(z161, 1);
		((EditText) z161.findViewById(R.id.edtTxtComment)).setText("Windy");
		tab(z161, 2);
		((RatingBar) z161.findViewById(R.id.RatingGeneral)).setRating(4);
		((EditText) z161.findViewById(R.id.edtTxtCourseRatingComment)).setText("Fast greens");
		click(z161, R.id.title_btn_2, R.id.title_btn_2);
		assertEquals(ctx.getText(R.string.connecting), ShadowToast.getTextOfLatestToast());
		// After the connecting toast, the wait lasts until the upload-success toast.
		waitToast(R.string.up_load_true);
		next(z161, Z100_TopMenuA.class);
		assertTrue(serverRounds().contains(" 39</p>"));
		GolfScoreHistory gsh = db(GolfScoreHistoryDao.getInstance()).selectByGolfScoreHistoryId(5001);
		// The comment, the course review and the overall rating are all stored on the history row.
		assertEquals("Windy Fast greens 4", gsh.getComment() + " " + gsh.getReview() + " " + gsh.getOverAllRating());
	}

	@Test
	public void coPlayerEmailsAreAskedBeforeUpload() throws Exception {
		// A visible friend with user id -1 and no e-mail makes the upload stop at Z162 to ask for
		// one.
		Golfer taro = new Golfer(); // a stored friend without an e-mail
		taro.setUserId(-1);
		taro.setDisplayName("Taro");
		taro.setRegisterd(4);
		taro.setVisible(Golfer.VISIBLE);
		Activity z100 = login(this);
		GolferDao.getInstance().insert(taro);
		Activity z104 = toZ104(this, z100);
		select(z104, R.id.z104_inSession_spinner, 2);
		Activity z105 = toZ105(this, z104, false);
		pick(this, z105, 1, R.id.b_title_friends, 1);
		Activity z110 = startGame(this, z105);
		// Nine holes of 5 give 45, the total looked for on the server.
		for (int k = 0; k < 9; k++) enter(this, z110, k, 5, -1);
		click(z110, R.id.title_btn_2);
		Activity z161 = next(z110, Z161_RoundRecordA.class);
		click(z161, R.id.title_btn_2);
		Activity z162 = next(z161, Z162_EntryMailA.class);
		assertEquals("Taro", text(z162, R.id.z162_txtVw_g1));
		EditText mail = z162.findViewById(R.id.z162_edtTxt_g1);
		mail.setText("taro@example");
		click(z162, R.id.title_btn_2);
		// The rejected address is reported in a numbered list of errors, "1:" for the first
		// golfer.
		assertEquals("1:" + ctx.getText(R.string.Error_InvalidEmail) + "\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		mail.setText("taro@example.com");
		click(z162, R.id.title_btn_2);
		waitToast(R.string.up_load_true);
		next(z162, Z100_TopMenuA.class);
		// The accepted address is written back to the stored friend.
		assertEquals("taro@example.com", db(GolferDao.getInstance()).selectByUserId(-1).getEmail());
		assertTrue(serverRounds().contains(" 45</p>"));
	}

	/**
	 * Plays three rounds: January 1 of this year at 6 a hole (54), and March 10 (45) and June 10
	 * (36) of the year before.
	 */
	@Test
	public void historyByYearWithStatsGraphsAndCompare() throws Exception {
		Calendar jan1 = Calendar.getInstance(), day = Calendar.getInstance();
		// Only the date changes; the time of day stays as it is.
		jan1.set(Calendar.DAY_OF_YEAR, 1);
		int year = jan1.get(Calendar.YEAR);
		day.set(year - 1, Calendar.MARCH, 10);
		Activity z100 = round(login(this), jan1, 6, null);
		z100 = round(z100, day, 5, "Rain later");
		day.set(Calendar.MONTH, Calendar.JUNE);
		Activity z201 = history(round(z100, day, 4, null));
		ListView list = z201.findViewById(R.id.lstvwRecord);
		assertEquals(year + "", text(z201, R.id.title_title));
		assertEquals("01/01(|),Strokes:54(18)|Sakura Hills Country Club|", rows(list));
		click(z201, R.id.title_btn_2); // the year before
		assertEquals(year - 1 + "", text(z201, R.id.title_title));
		// Rows are newest first, and only the March round has a comment.
		assertEquals("06/10(|),Strokes:36(18)|Sakura Hills Country Club|03/10(|),Strokes:45(18)|Rain later|Sakura Hills Country Club|", rows(list));
		tab(z201, 1);
		// Two rounds average (45 + 36) / 2 = 40.5, shown as 40, and 36 is the best score.
		assertEquals("Rounds: 2  40\n2.0 36\n0 0% 0% 50% 89% 11% (2) (5) (2) ", join(z201, R.id.z201_txtVw_roundCon, R.id.z201_txtVw_avScorePutts,
				R.id.z201_txtVw_bstScoreDrive, R.id.z201_txtVw_keep, R.id.z201_txtVw_keep_miss, R.id.z201_txtVw_paron, R.id.z201_txtVw_bogeyon,
				R.id.z201_txtVw_par_bogey_miss, R.id.score_bar_par3_doublebogey_txtVw, R.id.score_bar_par4_par_txtVw, R.id.score_bar_par5_birdie_txtVw));
		tab(z201, 2);
		// The graph plots oldest first.
		assertEquals("[45, 36]", plotted(z201, R.id.lnGrph_score));
		tab(z201, 3);
		assertEquals(Connect.getRedirectCompare(db(GolferDao.getInstance()).selectOwner().getUid()),
				shadowOf((WebView) z201.findViewById(R.id.compareView)).getLastLoadedUrl());
		// title_btn_3 moves forward to this year, whose only round is the 54.
		click(z201, R.id.title_btn_3); // back to this year
		assertEquals("[54]", plotted(z201, R.id.lnGrph_score));
	}

	@Test
	public void historyWithoutRoundsCountsZero() {
		Activity z201 = history(loginToTopMenu());
		tab(z201, 1);
		assertEquals("Rounds: 0 ", text(z201, R.id.z201_txtVw_roundCon));
	}

	@Test
	public void pastRoundEditIsSentByNextSync() throws Exception {
		Activity z161 = pastRound();
		// In history mode title_btn_2 reads "Score Card" and opens the card instead of saving.
		assertEquals("Score Card", text(z161, R.id.title_btn_2));
		click(z161, R.id.title_btn_2);
		Activity z110 = next(z161, Z110_ScoreCardA.class);
		enter(this, z110, 0, 6, -1);
		assertTrue(row(z110, 9).startsWith("OUT|36|41|"));
		assertEquals("[5001]", db(UserScoreHistoryDao.getInstance()).selectIsDirty().toString());
		ActiveData.resetAllData(); // the app starts again
		next(launch(), Z100_TopMenuA.class);
		assertTrue(serverRounds().contains(" 41</p>"));
		assertTrue(db(UserScoreHistoryDao.getInstance()).selectIsDirty().isEmpty());
	}

	/** A past round with two photos uploaded from Z202 (40 and 20 pixels wide): Z161 showing their thumbnails. */
	Activity pastRoundWithPhotos() throws Exception {
		Activity z161 = pastRound();
		tab(z161, 1);
		waitFor(() -> z161.findViewById(R.id.imgBtnTitle).getVisibility() == ImageView.VISIBLE);
		click(z161, R.id.imgBtnTitle);
		Activity z202 = next(z161, Z202_CameraSendA.class);
		int[] slots = {R.id.photoLayout1, R.id.photoLayout2, R.id.photoLayout3};
		for (int k = 0; k < 3; k++) {
			byte[] png = png(40 - 10 * k);
			Uri u = Uri.parse("content://media/external/images/media/" + k);
			// Each content Uri gets its own PNG bytes, and the picker result for that slot hands
			// the same Uri back.
			shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(u, () -> new ByteArrayInputStream(png));
			click(z202, slots[k]);
			Intent pick = shadowOf(z202).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(z202).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(u));
		}
		assertNotNull(((ImageView) z202.findViewById(R.id.photoImage2)).getDrawable());
		click(z202, R.id.removeImage2);
		// Removing keeps a BitmapDrawable in the slot, but with no bitmap.
		assertNull(((BitmapDrawable) ((ImageView) z202.findViewById(R.id.photoImage2)).getDrawable()).getBitmap());
		click(z202, R.id.title_btn_2);
		// ProgressDialog is an AlertDialog, so the newest alert is the spinner until the upload's
		// result alert replaces it.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(ctx.getText(R.string.uploadPhotoSuccessful), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		press(ShadowAlertDialog.getLatestAlertDialog());
		returnTo(z161, z202);
		ViewGroup thumbs = z161.findViewById(R.id.thumbnailLayout);
		// Thumbnails are added in the background after the result is returned.
		waitFor(() -> thumbs.getChildCount() > 0);
		return z161;
	}

	@Test
	public void photosUploadFromPastRoundAndPreview() throws Exception {
		Activity z161 = pastRoundWithPhotos();
		ViewGroup row = (ViewGroup) ((ViewGroup) z161.findViewById(R.id.thumbnailLayout)).getChildAt(0);
		// The second thumbnail in the first row is the 20-wide photo.
		assertEquals(20, width((ImageView) row.getChildAt(1)));
		row.getChildAt(0).performClick();
		Activity z203 = next(z161, Z203_PhotoPreviewA.class);
		ImageView full = z203.findViewById(R.id.fullSizePhoto);
		// Each entry is the expected title, its first five characters, followed by the width;
		// title_btn_3 moves forward and title_btn_2 back, so the photos go 1, 2, 1.
		for (String shown : new String[] {"1 / 2 40", "2 / 2 20", "1 / 2 40"}) {
			waitFor(() -> full.getDrawable() != null && shown.endsWith(" " + width(full)));
			assertEquals(shown.substring(0, 5), text(z203, R.id.title_title));
			click(z203, shown.startsWith("1") ? R.id.title_btn_3 : R.id.title_btn_2);
		}
	}

	@Test
	public void offlineSaveAndEndStoresFairwayAndParOnRates() throws Exception {
		// With the stub stopped, Save & End reports up_load_false, but the round is still stored,
		// and its rates appear in the history statistics.
		Activity z110 = fairwayRound(false);
		stub.stop();
		click(z110, R.id.title_btn_2);
		Activity z161 = next(z110, Z161_RoundRecordA.class);
		click(z161, R.id.title_btn_2);
		waitToast(R.string.up_load_false);
		Activity z201 = history(next(z161, Z100_TopMenuA.class));
		tab(z201, 1);
		assertEquals("50% 50% 67% 100% ", join(z201, R.id.z201_txtVw_keep, R.id.z201_txtVw_keep_miss, R.id.z201_txtVw_paron, R.id.z201_txtVw_bogeyon));
	}

	@Test
	public void measuredDriveIsStoredWithHoleAndKeptOnResume() throws Exception {
		Activity z104 = toZ104(this, login(this));
		select(z104, R.id.z104_inSession_spinner, 2);
		Activity z110 = startGame(this, toZ105(this, z104, false));
		// measureDrive's yards must reach Z161, the history and the server; nine 4s total 36, and
		// hole 1 entered again at 5 gives the 37 checked later.
		int yards = measureDrive(this, z110);
		for (int k = 0; k < 9; k++) enter(this, z110, k, 4, -1);
		enter(this, z110, 0, 5, -1); // a later edit without a new drive
		click(z110, R.id.title_btn_1); // Top menu, then Resume
		Activity z100 = next(z110, Z100_TopMenuA.class);
		// With a round in progress, the start button resumes straight at the score card.
		click(z100, R.id.b_top_start);
		z110 = next(z100, Z110_ScoreCardA.class);
		click(z110, R.id.title_btn_2);
		Activity z161 = next(z110, Z161_RoundRecordA.class);
		assertTrue(text(z161, R.id.t_fairwayParOnBogeyOnPutterDrive).endsWith("\n" + yards));
		click(z161, R.id.title_btn_2);
		waitToast(R.string.up_load_true);
		Activity z201 = history(next(z161, Z100_TopMenuA.class));
		tab(z201, 1);
		assertEquals("37\n" + yards, text(z201, R.id.z201_txtVw_bstScoreDrive));
		assertTrue(Connect.syncAllData(ctx).contains("<Carry>" + yards + "</Carry>"));
	}

	@Test
	public void pastRoundOffersCameraWhenPhotoListFails() throws Exception {
		Activity z201 = history(saveAndEnd(playRound(this, false, 4, 5, 3, 6, 4, 4, 3, 5, 5), null));
		// The stub stops after the history has loaded, so only the requests made after the tap go
		// unanswered.
		stub.stop(); // the photo list request gets no reply
		shadowOf((ListView) z201.findViewById(R.id.lstvwRecord)).performItemClick(0);
		Activity z161 = next(z201, Z161_RoundRecordA.class);
		tab(z161, 1);
		waitFor(() -> z161.findViewById(R.id.imgBtnTitle).getVisibility() == ImageView.VISIBLE);
	}

	@Test
	public void historyOpensAgainOnThisYear() throws Exception {
		Calendar today = Calendar.getInstance(), day = Calendar.getInstance();
		day.set(today.get(Calendar.YEAR) - 1, Calendar.MARCH, 10);
		Activity z100 = round(round(login(this), today, 5, null), day, 4, null);
		Activity z201 = history(z100);
		click(z201, R.id.title_btn_2); // the year before, then back to the top menu
		z201.finish();
		z201 = history(z100);
		assertEquals(today.get(Calendar.YEAR) + "", text(z201, R.id.title_title));
		assertEquals("[45]", plotted(z201, R.id.lnGrph_score));
	}

	@Test
	public void photoPreviewFetchesAPhotoAgainAfterAFailedFetch() throws Exception {
		Activity z161 = pastRoundWithPhotos();
		int port = stub.port();
		stub.stop(); // the same address answers photo 1's first full-size request with an error, later ones with the photo
		// The handler runs on the server's own thread, so the request count is atomic.
		AtomicInteger asked = new AtomicInteger();
		HttpServer back = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		back.createContext("/photo/", ex -> {
			boolean photo1 = ex.getRequestURI().getPath().endsWith("/1");
			if (photo1 && asked.getAndIncrement() == 0) {
				// A length of -1 sends the 503 with no body.
				ex.sendResponseHeaders(503, -1);
			} else {
				byte[] png = png(photo1 ? 40 : 20);
				ex.sendResponseHeaders(200, png.length);
				ex.getResponseBody().write(png);
			}
			ex.close();
		});
		back.start();
		((ViewGroup) ((ViewGroup) z161.findViewById(R.id.thumbnailLayout)).getChildAt(0)).getChildAt(0).performClick();
		Activity z203 = next(z161, Z203_PhotoPreviewA.class);
		ImageView full = z203.findViewById(R.id.fullSizePhoto);
		click(z203, R.id.title_btn_3);
		waitFor(() -> full.getDrawable() != null && width(full) == 20);
		click(z203, R.id.title_btn_2);
		waitFor(() -> full.getVisibility() == ImageView.VISIBLE && width(full) == 40);
		back.stop(0);
	}
}
