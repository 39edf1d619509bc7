/*
 * Exercises the top menu, round setup, score card, score entry, chart, counter and distance
 * screens under Robolectric by clicking real views and following each started activity. The static
 * helpers chain into one setup path: login syncs and downloads a course, toZ104 walks the
 * competition and course lists, toZ105 picks a tee and players, startGame opens the score card,
 * and enter or open work on its rows. Robolectric does not pass results between activities by
 * itself, so each child screen is finished and its result handed back through returnTo before the
 * parent is checked. Outcomes are checked both in screen texts and through separate read-only
 * queries against the app's SQLite file.
 */
package base.golugolu_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import base.golugolu_f.activity.*;
import base.golugolu_f.base.BaseDao;
import base.golugolu_f.db.*;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LineGraphView;
import base.golugolu_f.widget.wheel.WheelView;

/** Top menu, round setup and play (Z100-Z150). playRound is meant for other test classes too. */
public class RoundTest extends AppHarness {

	/**
	 * Logs in, downloads Sakura Hills and plays a round to its last score card (Z110): 9 holes (no IN
	 * session) or 18, the owner's strokes as given, Jiro (if asked) at par.
	 */
	public static Activity playRound(AppHarness h, boolean jiro, int... strokes) throws Exception {
		// With exactly 9 strokes, the IN session spinner is set to position 2 first, so the card
		// ends after one nine. Any other length goes on to a second nine.
		Activity z104 = toZ104(h, login(h));
		if (strokes.length == 9) select(z104, R.id.z104_inSession_spinner, 2);
		Activity z110 = startGame(h, toZ105(h, z104, jiro));
		// Example for 18 strokes: k runs from 0 to 17. At k == 9 the title button moves to a fresh
		// card activity, and k % 9 maps strokes 10 to 18 back onto rows 0 to 8 of that new card.
		for (int k = 0; k < strokes.length; k++) {
			if (k == 9) {
				click(z110, R.id.title_btn_2);
				z110 = h.next(z110, Z110_ScoreCardA.class);
			}
			// Passing -1 leaves the fairway wheel untouched.
			enter(h, z110, k % 9, strokes[k], -1);
		}
		return z110;
	}

	static Activity login(AppHarness h) throws Exception {
		// The course download comes after the log-in, so the course lists opened later include it.
		Activity z100 = h.loginToTopMenu();
		h.downloadCourse("C-0001");
		return z100;
	}

	/** Start -> Z103 (first competition) -> Z101 (first course) -> Z104. */
	static Activity toZ104(AppHarness h, Activity z100) {
		click(z100, R.id.b_top_start);
		Activity z103 = h.next(z100, Z103_CompeSelectA.class);
		// Texts are joined with newlines in view order, so contains proves the two entries appear
		// next to each other and in this order.
		assertTrue(texts(z103).contains("Spring Cup\nClub Championship\n"));
		shadowOf((ListView) z103.findViewById(R.id.z103_lstvw_1)).performItemClick(1);
		Activity z101 = h.next(z103, Z101_CourseSelectA.class);
		assertTrue(texts(z101).contains("Kanagawa\nSakura Hills Country Club\n"));
		shadowOf((ListView) z101.findViewById(R.id.z101_lstvw_1)).performItemClick(1);
		return h.next(z101, Z104_CourseDetailSelectA.class);
	}

	/** Next, Regular tee: Z105, with Jiro (Regular) added from the competition tab when asked. */
	static Activity toZ105(AppHarness h, Activity z104, boolean jiro) {
		click(z104, R.id.title_btn_2);
		// Next raises a tee dialog instead of moving on directly; the player screen starts only
		// after an item is chosen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity z105 = h.next(z104, Z105_PlayerSelectA.class);
		// Row 1 is the slot below the owner, and the last argument is the tee item chosen in the
		// friend list dialog.
		if (jiro) pick(h, z105, 1, R.id.b_title_compe, 1);
		return z105;
	}

	static Activity startGame(AppHarness h, Activity z105) {
		click(z105, R.id.title_btn_2);
		return h.next(z105, Z110_ScoreCardA.class);
	}

	Activity newRound(boolean jiro) throws Exception {
		// Follows the same path as playRound but stops on the empty score card, without entering
		// any strokes.
		return startGame(this, toZ105(this, toZ104(this, login(this)), jiro));
	}

	/** Adds a player at row `row` of Z105: Z301's tab `tab`, its first golfer, tee item `tee`. */
	static void pick(AppHarness h, Activity z105, int row, int tab, int tee) {
		((ListView) z105.findViewById(android.R.id.list)).getChildAt(row).findViewById(R.id.z105_imgbtn_1).performClick();
		// The row's image button starts the friend list; the chosen golfer and tee reach the
		// player screen only through returnTo below.
		Activity z301 = h.next(z105, Z301_FriendListA.class);
		click(z301, tab);
		shadowOf((ListView) z301.findViewById(R.id.lstvw)).performItemClick(1);
		// Choosing a golfer raises a tee dialog, and the given item index selects the tee.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(tee);
		returnTo(z105, z301);
		waitFor(() -> true);
	}

	/** Enters the owner's strokes (and fairway wheel item, unless -1) for a card row and saves. */
	static void enter(AppHarness h, Activity z110, int row, int strokes, int fairway) {
		Activity z111 = open(h, z110, row);
		int now;
		// Starts from the value the entry screen shows and steps one click at a time toward the
		// target, so the target must be reachable with these buttons or the loop never ends.
		// Example: shown 4, target 6 gives two up clicks.
		while ((now = Integer.parseInt(text(z111, R.id.player1ScoreText))) != strokes) {
			click(z111, now < strokes ? R.id.player1ScoreUpBtn : R.id.player1ScoreDownBtn);
		}
		if (fairway >= 0) wheels(z111, new int[] {R.id.selectFairway}, fairway);
		// The title button saves and finishes the entry screen, which returnTo then requires.
		click(z111, R.id.title_btn_2);
		returnTo(z110, z111);
	}

	static Activity open(AppHarness h, Activity z110, int row) {
		shadowOf((ListView) z110.findViewById(R.id.z110_lstvw_1)).performItemClick(row);
		return h.next(z110, Z111_ScoreEntryA.class);
	}

	/** Opens Z111's option drawer, turns the wheels to the items and sets them. */
	static void wheels(Activity z111, int[] wheels, int... items) {
		click(z111, R.id.scoreOptionLayout);
		// items[k] goes to wheels[k], so items must be at least as long as wheels or the loop
		// throws.
		for (int k = 0; k < wheels.length; k++) ((WheelView) z111.findViewById(wheels[k])).setCurrentItem(items[k]);
		click(z111, R.id.scoreOptionSetBtn);
	}

	static void click(Activity a, int... ids) {
		// Ids are clicked in the order given, so a repeated id acts as a repeated press.
		for (int id : ids) a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void select(Activity a, int spinner, int pos) {
		((Spinner) a.findViewById(spinner)).setSelection(pos);
		waitFor(() -> true);
	}

	static void pickDate(Activity a, Calendar day) {
		// The date button opens a dialog whose view is a DatePicker. Calendar's zero-based month
		// is passed as is, and DatePicker counts months the same way.
		click(a, R.id.z104_scoredate_btn);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) shadowOf(d).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		press(d);
	}

	static void press(AlertDialog d) {
		// Only the positive button is pressed, which confirms the dialog.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	static void back(Activity a) {
		// Sends a back key-down straight to the activity, so the screen's own key handling decides
		// whether back saves or discards.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Hands the result of the finished `child` to `parent`. */
	static void returnTo(Activity parent, Activity child) {
		// The child must already be finishing; until then its result code and intent may still
		// change.
		assertTrue(child.isFinishing());
		// The child's launch intent goes with the result so the parent can match it to the request
		// it answers.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static String started(Activity a) {
		// Each call consumes the next started intent, so a later call sees the launch after it.
		// The short class name has a leading dot, as in ".Z403_InfoA".
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	/** The texts of a score card row, as the card's adapter builds it. */
	static String row(Activity z110, int pos) {
		// Builds a fresh row view from the adapter instead of reading the ListView's children, so
		// rows outside the visible area can be read too. Every child must be a TextView; a result
		// looks like "1|1|4|355 Yard|7|5|-1|-1|".
		ListView lv = z110.findViewById(R.id.z110_lstvw_1);
		ViewGroup r = (ViewGroup) lv.getAdapter().getView(pos, null, lv);
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < r.getChildCount(); k++) sb.append(((TextView) r.getChildAt(k)).getText()).append('|');
		return sb.toString();
	}

	/** Counts committed rows through a second connection to the app's database. */
	int committed(String from) {
		// A separate read-only connection counts only rows the app has committed. Both the cursor
		// and the database close when the block ends. The argument is pasted after FROM, so it may
		// carry a WHERE clause.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("GOLUGOLU.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + from, null)) {
			// COUNT(*) always yields exactly one row, so the result of moveToFirst is not checked.
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	/** A DAO with the app's database handle open (a saving screen may have closed it). */
	static <T extends BaseDao> T db(T dao) {
		// Returns the same DAO so the query call can be chained onto it.
		dao.getReadableDatabase();
		return dao;
	}

	@Test
	public void topMenuShowsFiguresAndOpensEachScreen() {
		Activity z100 = loginToTopMenu(); // the log-in's sync brings the seeded handicap 8.25, rank 1 of 2
		// The first text is "--", then the seeded handicap 8.25 shown to one decimal as 8.3, then
		// the rank "1 / 2".
		assertTrue(texts(z100).startsWith("--\n8.3\n1 / 2\n"));
		// Read before the clicks so the owner's uid can be compared with the page links below.
		Golfer owner = db(GolferDao.getInstance()).selectOwner();
		click(z100, R.id.b_top_preparation);
		// Each of these buttons only starts an activity, and started consumes it, so every check
		// sees the newest launch.
		assertEquals(".Z101_CourseSelectA", started(z100));
		click(z100, R.id.b_top_record);
		assertEquals(".Z201_HistoryCourseSelectA", started(z100));
		click(z100, R.id.b_top_info);
		assertEquals(".Z403_InfoA", started(z100));
		click(z100, R.id.b_top_friends);
		assertEquals(".Z301_FriendListA", started(z100));
		click(z100, R.id.b_top_setting);
		assertEquals(".Z401_SettingA", started(z100));
		for (String page : new String[] {"sns", "hdcp"}) {
			// Both buttons open web pages: the started intent is ACTION_VIEW, and its data holds
			// the page name and the owner's uid.
			click(z100, page.equals("sns") ? R.id.b_top_sns : R.id.b_top_hdcp);
			Intent view = shadowOf(z100).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertTrue(view.getDataString().contains("redirect/" + page + "?uid=" + owner.getUid()));
		}
	}

	@Test
	public void newRoundFromStartToScoreCard() throws Exception {
		Golfer taro = new Golfer(); // a stored friend without an account
		// User id -1 is the value the later ZGOLFER IN (101, -1) count matches for this friend.
		taro.setUserId(-1);
		taro.setDisplayName("Taro");
		taro.setRegisterd(4);
		taro.setVisible(Golfer.VISIBLE);
		Activity z100 = login(this);
		// Inserted before the friend list is opened, so it is listed under the friends tab.
		GolferDao.getInstance().insert(taro);
		Activity z104 = toZ104(this, z100);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(z104, day);
		click(z104, R.id.title_btn_2);
		// A date one day ahead is refused on Next with the future-date message, and the screen
		// stays where it is.
		assertEquals(ctx.getText(R.string.err_future_date), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Going back three days from tomorrow gives two days ago.
		day.add(Calendar.DAY_OF_MONTH, -3);
		pickDate(z104, day);
		select(z104, R.id.z104_weather_spinner, 1);
		select(z104, R.id.z104_greenName_spinner, 1);
		select(z104, R.id.z104_outSession_spinner, 1); // IN first, then OUT
		click(z104, R.id.nDcontestBtn);
		Activity z106 = next(z104, Z106_NDContestA.class);
		click(z106, R.id.ndContestBtn2, R.id.ndContestBtn12); // hole 2 par 4: drive; second half hole 3 par 3: pin
		back(z106);
		returnTo(z104, z106);
		// The %t conversions render the chosen day as year/month/day with the weekday, as the
		// screen does. "2 / 3" reflects the two contest buttons pressed.
		assertTrue(texts(z104).contains(String.format("Cloudy\n%tY/%<tm/%<td (%<ta)\nIN\nOUT\nB\nContest\n2 / 3\n", day)));
		Activity z105 = toZ105(this, z104, false);
		pick(this, z105, 1, R.id.b_title_compe, 0); // Jiro, Back tee
		pick(this, z105, 2, R.id.b_title_friends, 1); // Taro, Regular tee
		assertTrue(texts(z105).contains("Hanako\nRegular\nJiro\nBack\nTaro\nRegular\nPlayer 4\n"));
		ListView players = z105.findViewById(android.R.id.list);
		// Removing the second row, after the confirm dialog, moves the friend up into it. Tapping
		// that row then opens the tee dialog, where item 0 gives Back, producing the list checked
		// next.
		players.getChildAt(1).findViewById(R.id.z105_imgbtn_1).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog());
		players.getChildAt(1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> true);
		assertTrue(texts(z105).contains("Hanako\nRegular\nTaro\nBack\nPlayer 3\nPlayer 4\n"));
		click(z105, R.id.title_btn_2);
		// Starting the round stores one unfinished history with the chosen weather, green and
		// session codes, plus one score history for each named player. The two empty slots add
		// none.
		assertEquals(1, committed("ZGOLFSCOREHISTORY WHERE ZFINISHED = 0 AND ZWEATHER = 2 AND ZGREENNAME = 12 AND ZOUTSESSIONNAME = 102"));
		assertEquals(2, committed("ZUSERSCOREHISTORY WHERE ZGOLFER IN (101, -1)"));
		assertTrue(texts(next(z105, Z110_ScoreCardA.class)).contains("T\na\nr\no\n"));
	}

	@Test
	public void scoreCardFillsOutThenInThenEnds() throws Exception {
		// First nine: 4+5+3+6+4+4+3+5+5 = 39 against par 36. Second nine: 4+4+3+5+4+4+3+4+5 = 36.
		// Total 75 against 72. The second golfer, left at par, shows 36, 36 and 72.
		Activity z110 = playRound(this, true, 4, 5, 3, 6, 4, 4, 3, 5, 5, 4, 4, 3, 5, 4, 4, 3, 4, 5);
		assertEquals("IN", text(z110, R.id.title_title));
		assertEquals("1|2|4|355 Yard|4|4|-1|-1|", row(z110, 0));
		assertTrue(row(z110, 9).startsWith("OUT|36|39|36|"));
		assertTrue(row(z110, 10).startsWith("IN|36|36|36|"));
		assertTrue(row(z110, 11).startsWith("Total|72|75|72|"));
		// On the last card the title button leads to the round record screen instead of another
		// nine.
		click(z110, R.id.title_btn_2);
		assertEquals(".Z161_RoundRecordA", started(z110));
	}

	@Test
	public void scoreEntryCouplesStrokesAndPuttsSavesOptionsAndBackDiscards() throws Exception {
		Activity z110 = newRound(true);
		Activity z111 = open(this, z110, 0);
		assertEquals("Hole 1(PAR 4)", text(z111, R.id.title_title));
		click(z111, R.id.player1ScoreDownBtn, R.id.player1ScoreDownBtn); // 4/2 -> 3/2 -> 2/1
		// Strokes and putts are coupled: lowering strokes to 2 also pulled putts down to 1.
		assertEquals("1", text(z111, R.id.player1Putts));
		click(z111, R.id.player1PuttsUpBtn); // 3/2
		assertEquals("3", text(z111, R.id.player1ScoreText));
		// Four more stroke clicks take the owner from 3 to 7 while putts stay at 2. One click for
		// the second player raises that player's 4 to 5, which the row below shows.
		click(z111, R.id.player1ScoreUpBtn, R.id.player1ScoreUpBtn, R.id.player1ScoreUpBtn, R.id.player1ScoreUpBtn, R.id.player2ScoreUpBtn);
		wheels(z111, new int[] {R.id.selectTeeClub, R.id.selectFairway, R.id.selectPenalty, R.id.selectOB}, 1, 3, 1, 2);
		// Tee club, OB and penalty texts come from wheel items 1, 2 and 1 set just above.
		assertEquals("7 2 Tee club:  1W 2 times 1", text(z111, R.id.player1ScoreText) + " " + text(z111, R.id.player1Putts) + " "
				+ text(z111, R.id.tClubText) + " " + text(z111, R.id.oBValue) + " " + text(z111, R.id.PenaltyValue));
		click(z111, R.id.title_btn_2);
		returnTo(z110, z111);
		assertEquals("1|1|4|355 Yard|7|5|-1|-1|", row(z110, 0));
		// The saved hole is checked in the database with the wheel items as stored, separately
		// from what the screen shows.
		assertEquals(1, committed("ZUSERSCOREHOLE WHERE ZTOTALSTROKES = 7 AND ZTOTALPUTTS = 2 AND ZFAIRWAY = 3 AND ZPENALTY = 3 AND ZOB = 2 AND ZTCLUB = 1"));
		z111 = open(this, z110, 1);
		// A change followed by back is not saved: hole 2 still shows -1 for the owner, and the
		// count of hole rows stays at 2.
		click(z111, R.id.player1ScoreUpBtn);
		back(z111);
		returnTo(z110, z111);
		assertTrue(row(z110, 1).startsWith("2|3|4|360 Yard|-1|"));
		assertEquals(2, committed("ZUSERSCOREHOLE"));
	}

	@Test
	public void scoreEntryOffersChipperAsTeeClub() throws Exception {
		Activity z110 = newRound(false);
		ClubDao clubs = db(ClubDao.getInstance());
		Club chipper = clubs.selectByClubId(49);
		// The club with id 49 is enabled in the database before the entry screen opens, so that
		// screen's enabled list includes it.
		chipper.setEnabled(1);
		clubs.updateByClubId(chipper);
		Activity z111 = open(this, z110, 0);
		// The last wheel item is the enabled-club count minus one, and the text shows that club in
		// that position.
		wheels(z111, new int[] {R.id.selectTeeClub}, clubs.selectByEnabled().size() - 1);
		assertEquals("Tee club:  Chipper", text(z111, R.id.tClubText));
	}

	@Test
	public void changeDetailsSavesThemAndPendingDiscardsTheRound() throws Exception {
		Activity z110 = newRound(false);
		enter(this, z110, 0, 4, 0); // fairway hit
		enter(this, z110, 1, 5, 3); // missed left
		click(z110, R.id.z110_btn_setting);
		Activity z112 = next(z110, Z112_CourseDetailChangeA.class);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -2);
		pickDate(z112, day);
		select(z112, R.id.z104_weather_spinner, 2);
		select(z112, R.id.z104_greenName_spinner, 1);
		// Back from the change screen stores the edits, which the DAO reads below confirm.
		back(z112);
		returnTo(z110, z112);
		GolfScoreHistory gsh = db(GolfScoreHistoryDao.getInstance()).selectNoFinished();
		assertEquals(3, gsh.getWeather().intValue());
		assertEquals(12, gsh.getGreenName().intValue());
		assertEquals(String.format("%tF", day), String.format("%tF", gsh.getScoreDate()));
		UserScoreHistory ush = UserScoreHistoryDao.getInstance().selectByGolfScoreHistoryId(gsh.getGolfScoreHistoryId()).get(0);
		// 4 + 5 = 9 strokes over the two entered holes.
		assertEquals(9, ush.getTotalStrokes().intValue());
		// One of the two holes kept the fairway and one missed it, so each share is 50.
		assertEquals(50f, ush.getFairWayKeepScore(), 0);
		assertEquals(50f, ush.getFairWayMissScore(), 0);
		click(z110, R.id.z110_btn_setting);
		z112 = next(z110, Z112_CourseDetailChangeA.class);
		// Pending asks for confirmation. Once confirmed, the app returns to the top menu, and the
		// unfinished round and all its hole rows are gone.
		click(z112, R.id.z112_btn_pendding);
		press(ShadowAlertDialog.getLatestAlertDialog());
		next(z112, Z100_TopMenuA.class);
		assertNull(db(GolfScoreHistoryDao.getInstance()).selectNoFinished());
		assertEquals(0, committed("ZUSERSCOREHOLE"));
	}

	@Test
	public void holeHistoryShowsGraphsMovesAndStoresMemo() throws Exception {
		playRound(this, false, 5, 4, 3, 6, 4, 4, 3, 5, 5);
		GolugoluUtil.setHistoryFinish(ctx); // what Z161's Save & End does first
		// The first round is finished and a second started on the same course, so the chart screen
		// has one past round to plot.
		Activity z110 = startGame(this, toZ105(this, toZ104(this, start(new Intent(ctx, Z100_TopMenuA.class))), false));
		click(z110, R.id.z110_btn_linechart);
		Activity z130 = next(z110, Z130_LineChartA.class);
		// The hole graph holds hole 1 of the past round (5). The course graph holds that round's
		// total, 5+4+3+6+4+4+3+5+5 = 39.
		assertEquals("[5]", plotted(z130, R.id.lnGrph_hole));
		assertEquals("[39]", plotted(z130, R.id.lnGrph_course));
		ViewGroup course = z130.findViewById(R.id.z130_lnrLyt_g_course);
		// Remembers the last child of the course layout so it can be compared after moving to the
		// next hole.
		View dummy = course.getChildAt(course.getChildCount() - 1);
		// title_btn_3 moves forward one hole and title_btn_2 moves back one.
		click(z130, R.id.title_btn_3);
		assertEquals("Hole 2", text(z130, R.id.z130_txtVw_hole));
		assertEquals("[4]", plotted(z130, R.id.lnGrph_hole));
		assertEquals(dummy, course.getChildAt(course.getChildCount() - 1)); // the course layout drops the dummy it just added
		click(z130, R.id.title_btn_2);
		assertEquals("Hole 1", text(z130, R.id.z130_txtVw_hole));
		click(z130, R.id.z130_edtTxt_homeMemo);
		AlertDialog memo = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(memo).getView()).setText("Bunker left");
		press(memo);
		// The memo is stored on the hole row and marks it dirty. The first dirty row is hole 1001
		// carrying the typed text.
		GolfHole hole = db(GolfHoleDao.getInstance()).selectByDirty().get(0);
		assertEquals(1001, hole.getHoleId().intValue());
		assertEquals("Bunker left", hole.getHoleMemo());
	}

	static String plotted(Activity a, int graph) throws Exception {
		// Reads the graph's private yList by reflection; its toString gives the list form, such as
		// "[5]".
		Field f = LineGraphView.class.getDeclaredField("yList");
		f.setAccessible(true);
		return f.get(a.findViewById(graph)).toString();
	}

	/** Measures a drive on Z140 from the score card (from the tee of Sakura Hills' hole 1 on): the yards it shows. */
	static int measureDrive(AppHarness h, Activity z110) {
		// The permission is granted before the screen opens, so location updates are delivered.
		shadowOf((Application) h.ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		click(z110, R.id.z110_btn_carry);
		Activity z140 = h.next(z110, Z140_MeasureYardA.class);
		LocationManager lm = h.ctx.getSystemService(LocationManager.class);
		Location tee = fix(35.0100, 139.0000), ball = fix(35.0120, 139.0010);
		// The first fix is the tee and is taken before start is pressed; the second fix is the
		// ball.
		shadowOf(lm).simulateLocation(tee);
		waitFor(() -> true);
		click(z140, R.id.z140_btn_start);
		shadowOf(lm).simulateLocation(ball);
		waitFor(() -> true);
		// distanceTo gives metres; dividing by 0.9144 metres per yard and casting to int truncates
		// to whole yards.
		int yards = (int) (tee.distanceTo(ball) / 0.9144);
		assertEquals(String.valueOf(yards), text(z140, R.id.z140_txtVw_measure));
		// A second press of start finishes the screen, so returnTo can hand its result back.
		click(z140, R.id.z140_btn_start);
		returnTo(z110, z140);
		return yards;
	}

	static Location fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Setting a current time makes the fix look recent rather than a zero-time location.
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void strokeCounterHandsCountToNextEntry() throws Exception {
		Activity z110 = newRound(false);
		click(z110, R.id.z110_btn_counter);
		Activity z150 = next(z110, Z150_CounterA.class);
		// Minus at 0 leaves the counter at 0.
		click(z150, R.id.b_minus);
		assertEquals("0", text(z150, R.id.t_counter_v));
		// 21 presses stop at 20, so the count never goes above 20.
		for (int k = 0; k < 21; k++) click(z150, R.id.b_plus);
		assertEquals("20", text(z150, R.id.t_counter_v));
		// 20 - 14 = 6, which is the value checked below.
		for (int k = 0; k < 14; k++) click(z150, R.id.b_minus);
		click(z150, R.id.b_close);
		returnTo(z110, z150);
		// The closed counter's count becomes the owner's strokes when the first row is next
		// opened.
		assertEquals("6", text(open(this, z110, 0), R.id.player1ScoreText));
	}

	@Test
	public void unfinishedRoundResumesAtStartAndFromTopMenu() throws Exception {
		// Saves 5 strokes on hole 1 and leaves the round unfinished.
		enter(this, newRound(false), 0, 5, -1);
		db(AppSettingDao.getInstance()).updateDistanceUnit(1);
		ActiveData.resetAllData(); // the app starts again
		// After the reset, launch leads straight to the score card. The hole shown before as 355
		// Yard now reads 324 Meter, since 355 × 0.9144 = 324.6, truncated.
		assertEquals("1|1|4|324 Meter|5|-1|-1|-1|", row(next(launch(), Z110_ScoreCardA.class), 0));
		Activity z100 = start(new Intent(ctx, Z100_TopMenuA.class));
		assertEquals("Resume Round", text(z100, R.id.b_top_start));
		click(z100, R.id.b_top_start);
		assertEquals(".Z110_ScoreCardA", started(z100));
		// Only the score card was started by that click; nothing else is queued.
		assertNull(shadowOf(z100).getNextStartedActivity());
	}

	@Test
	public void holeMemoOfInHoleIsItsOwn() throws Exception {
		// An 18-hole round is needed so that IN holes have history too.
		playRound(this, false, 5, 4, 3, 6, 4, 4, 3, 5, 5, 4, 4, 3, 5, 4, 4, 3, 4, 5);
		GolugoluUtil.setHistoryFinish(ctx); // what Z161's Save & End does first
		Activity z110 = startGame(this, toZ105(this, toZ104(this, start(new Intent(ctx, Z100_TopMenuA.class))), false));
		for (String memo : new String[] {"Pond right", null}) { // saved, then read back on a fresh Z130
			click(z110, R.id.z110_btn_linechart);
			Activity z130 = next(z110, Z130_LineChartA.class);
			// Nine forward presses from hole 1 reach the first IN hole, which is labelled Hole 1
			// again.
			for (int k = 0; k < 9; k++) click(z130, R.id.title_btn_3);
			assertEquals("Hole 1", text(z130, R.id.z130_txtVw_hole)); // the 10th hole, IN's first
			// On the second pass, with a fresh chart screen, a null memo means reading back what
			// the first pass saved.
			if (memo == null) {
				assertEquals("Pond right", text(z130, R.id.z130_edtTxt_homeMemo));
			} else {
				click(z130, R.id.z130_edtTxt_homeMemo);
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				((EditText) shadowOf(d).getView()).setText(memo);
				press(d);
			}
		}
	}

	@Test
	public void obAndTeeClubSurviveGreenChange() throws Exception {
		Activity z110 = newRound(false);
		Activity z111 = open(this, z110, 0);
		// Tee club item 1 and OB item 1 are saved on hole 1.
		wheels(z111, new int[] {R.id.selectTeeClub, R.id.selectOB}, 1, 1);
		click(z111, R.id.title_btn_2);
		returnTo(z110, z111);
		click(z110, R.id.z110_btn_setting);
		Activity z112 = next(z110, Z112_CourseDetailChangeA.class);
		// Changes the green, and back stores the change before the entry is reopened.
		select(z112, R.id.z104_greenName_spinner, 1);
		back(z112);
		returnTo(z110, z112);
		z111 = open(this, z110, 0);
		assertEquals("Tee club:  1W 1 times", text(z111, R.id.tClubText) + " " + text(z111, R.id.oBValue));
		click(z111, R.id.title_btn_2);
		// The hole row still holds OB 1 and tee club 1 after the green change.
		assertEquals(1, committed("ZUSERSCOREHOLE WHERE ZOB = 1 AND ZTCLUB = 1"));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scoreCardTotalRowHasRoomForPutts() throws Exception {
		Activity z110 = playRound(this, false, 4, 5, 3, 6, 4, 4, 3, 5, 5);
		waitFor(() -> true);
		// Child 9 is the OUT total row.
		View out = ((ListView) z110.findViewById(R.id.z110_lstvw_1)).getChildAt(9).findViewById(R.id.sc_score_1);
		// The bitmap is twice the cell's width, and its right half must stay at pixel 0
		// (transparent). Native graphics mode makes draw produce real pixels.
		Bitmap b = Bitmap.createBitmap(2 * out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
		out.draw(new Canvas(b)); // score 39, putts 18: nothing may fall right of the cell
		for (int x = out.getWidth(); x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) assertEquals(0, b.getPixel(x, y));
		}
	}

	@Test
	public void topMenuRoundsTheStoredHandicapHalfUp() {
		loginToTopMenu();
		GolferDao dao = new GolferDao(ctx);
		// The owner update runs between beginAll and endAll.
		dao.beginAll();
		Golfer owner = dao.selectOwner();
		owner.setHdcp(8.15f); // as a sync stores Hdcp 8.15; the float lies just below 8.15
		dao.updateByUserId(owner);
		dao.endAll();
		// The stored 8.15f shows as 8.2 even though the float lies just below 8.15, so the
		// rounding does not follow the float's binary value.
		assertEquals("8.2", text(start(new Intent(ctx, Z100_TopMenuA.class)), R.id.t_handy_v));
	}

	@Test
	public void courseWithOneSessionStartsAHalfRound() throws Exception {
		Activity z100 = login(this);
		GolfSessionStartPositionDao sessions = GolfSessionStartPositionDao.getInstance();
		sessions.beginAll();
		sessions.delete(sessions.selectBySessionId(102)); // Sakura Hills as a nine-hole course: OUT only
		sessions.endAll();
		Activity z104 = toZ104(this, z100);
		// With only one session left, the IN spinner defaults to None.
		assertEquals("None", ((Spinner) z104.findViewById(R.id.z104_inSession_spinner)).getSelectedItem().toString());
		Activity z110 = startGame(this, toZ105(this, z104, false));
		assertEquals("OUT", text(z110, R.id.title_title));
		// Row 9 is the OUT total with par 36, and the card ends there.
		assertTrue(row(z110, 9).startsWith("OUT|36|"));
	}

	@Test
	public void driveMeasuredBeforeTheFirstFixStartsThere() throws Exception {
		Activity z110 = newRound(false);
		shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		click(z110, R.id.z110_btn_carry);
		Z140_MeasureYardA z140 = next(z110, Z140_MeasureYardA.class);
		// Calls the listener directly to report GPS as available before any fix exists.
		z140.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null); // GPS ready, no fix yet
		click(z140, R.id.z140_btn_start);
		LocationManager lm = ctx.getSystemService(LocationManager.class);
		Location tee = fix(35.0100, 139.0000), ball = fix(35.0120, 139.0010);
		shadowOf(lm).simulateLocation(tee);
		waitFor(() -> true);
		// Start is pressed before any fix, so the first fix becomes the starting point and the
		// distance shows 0.
		assertEquals("0", text(z140, R.id.z140_txtVw_measure));
		shadowOf(lm).simulateLocation(ball);
		waitFor(() -> true);
		assertEquals(String.valueOf((int) (tee.distanceTo(ball) / 0.9144)), text(z140, R.id.z140_txtVw_measure));
	}

	@Test
	public void holeHistoryLeavesOutRoundWithHiddenScore() throws Exception {
		// First round: 7+4+3+6+4+4+3+5+5 = 41.
		playRound(this, false, 7, 4, 3, 6, 4, 4, 3, 5, 5);
		GolfScoreHistory hiddenRound = GolugoluUtil.setHistoryFinish(ctx); // what Z161's Save & End does first
		Activity z104 = toZ104(this, start(new Intent(ctx, Z100_TopMenuA.class)));
		// Position 2 of the IN spinner makes this a nine-hole round.
		select(z104, R.id.z104_inSession_spinner, 2);
		Activity z110 = startGame(this, toZ105(this, z104, false));
		// Second round: nine holes of 5 each, 45 strokes.
		for (int k = 0; k < 9; k++) enter(this, z110, k, 5, -1);
		GolugoluUtil.setHistoryFinish(ctx);
		UserScoreHistoryDao ushDao = db(UserScoreHistoryDao.getInstance()); // the owner's score of the first round is hidden
		UserScoreHistory ush = ushDao.selectByGolfScoreHistoryIdUserId(hiddenRound.getGolfScoreHistoryId(), db(GolferDao.getInstance()).selectOwner().getUserId());
		// Hides the owner's score for the first round only.
		ush.setVisible(0);
		ushDao.updateByScoreId(ush);
		z110 = startGame(this, toZ105(this, toZ104(this, start(new Intent(ctx, Z100_TopMenuA.class))), false));
		click(z110, R.id.z110_btn_linechart);
		Activity z130 = next(z110, Z130_LineChartA.class);
		// The graphs hold only the second round, 5 for hole 1 and 45 for the course; the hidden
		// round's 7 and 41 are left out.
		assertEquals("[5]", plotted(z130, R.id.lnGrph_hole));
		assertEquals("[45]", plotted(z130, R.id.lnGrph_course));
	}
}
