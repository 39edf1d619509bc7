/*
 * Tests the friend list, the friend editor, a friend's profile and SNS search, and the picking of
 * friends as players for a round. friendsAtTop seeds accounts and friend requests through Connect
 * before the app logs in, so the first sync sees them all. Small static helpers click views, read
 * the newest alert, list the adapter's items as one comma-separated string, and pass a finished
 * child's result back to its parent. Effects on the server are checked by polling the XML from
 * Connect.syncAllData or getUserDetail.
 */
package base.golugolu_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z101_CourseSelectA;
import base.golugolu_f.activity.Z103_CompeSelectA;
import base.golugolu_f.activity.Z104_CourseDetailSelectA;
import base.golugolu_f.activity.Z105_PlayerSelectA;
import base.golugolu_f.activity.Z301_FriendListA;
import base.golugolu_f.activity.Z302_FriendSettingA;
import base.golugolu_f.activity.Z303_FriendShowA;
import base.golugolu_f.activity.Z304_SnsSearchA;
import base.golugolu_f.activity.Z305_SnsShowA;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;

public class FriendsTest extends AppHarness {
	/**
	 * Set only by friendsAtTop, from the login reply; tests that skip it leave it null.
	 */
	String hanako;

	static String uid(String reply, int i) {
		return reply.split("@@@")[i];
	}

	static String account(String name) {
		return uid(Connect.createAccount(name + "@example.com", "secret1", name), 3);
	}

	/** Jiro is Hanako's friend, Taro and Mai ask her, she asked Ume and invited Ken and Kid; then she logs in. */
	Activity friendsAtTop() throws Exception {
		// The uid sits at index 4 of the login reply, but at index 3 of the account reply.
		hanako = uid(Connect.login("hanako@example.com", "hanako123"), 4);
		// The request has to exist before the next call accepts it, which places Jiro under
		// Friends.
		Connect.requestAddFriend(101, uid(Connect.login("jiro@example.com", "jiro1234"), 4));
		Connect.responseFriendRequest(102, hanako, true);
		Connect.requestAddFriend(101, account("Taro"));
		Connect.requestAddFriend(101, account("Mai"));
		// Ume's account is created without a request from that side; the following request places
		// Ume under Waiting for their approval.
		account("Ume");
		Connect.requestAddFriend(105, hanako);
		// Ken and Kid are registered without accounts; the list shows Ken under Invited (not
		// registered) and Kid under Other golfers.
		Connect.registerUser("ken@example.com", 101, "Ken");
		Connect.registerUser("kid@dummy.com", 101, "Kid");
		// Login comes last, so the app's first sync sees all the state seeded above.
		return loginToTopMenu();
	}

	Activity friendList(Activity z100) {
		click(z100, R.id.b_top_friends);
		return next(z100, Z301_FriendListA.class);
	}

	@Test
	public void friendListSectionsApproveDenyAndCompetitions() throws Exception {
		Activity z301 = friendList(friendsAtTop());
		// Two requests waiting for approval make Z301 open with the FriendWaitingForApprove alert.
		assertEquals(ctx.getString(R.string.FriendWaitingForApprove), alertMessage());
		assertEquals("Waiting for your approval,Taro,Mai,Friends,Jiro,Waiting for their approval,Ume,Invited (not registered),Ken,Other golfers,Kid,", rows(z301));
		// Clearing the recorded alerts makes the later null check prove that approve and deny show
		// none.
		ShadowAlertDialog.reset();
		// Child 1 is Taro, the first name under the approval heading; approving restarts Z301, and
		// child 1 of the new list is then Mai, who is denied.
		list(z301).getChildAt(1).findViewById(R.id.b_approve).performClick();
		z301 = next(z301, Z301_FriendListA.class);
		list(z301).getChildAt(1).findViewById(R.id.b_deny).performClick();
		z301 = next(z301, Z301_FriendListA.class);
		assertEquals(null, dialog());
		assertEquals("Friends,Jiro,Taro,Waiting for their approval,Ume,Invited (not registered),Ken,Other golfers,Kid,", rows(z301));
		assertEquals(5, new GolferDao(ctx).selectByUserId(104).getRegisterd().intValue());
		// Polls the server until Taro appears with Registered 1 and Mai is gone.
		waitFor(() -> {
			String s = Connect.syncAllData(ctx);
			return s.contains("Taro@example.com</Email><Registered>1</Registered></Friend>") && !s.contains("Mai");
		});
		click(z301, R.id.b_title_compe);
		// The competition tab groups the golfers under each competition and then under All
		// friends.
		assertEquals("Spring Cup,Hanako,Jiro,Club Championship,Hanako,All friends,Jiro,Taro,Mai,Ume,Ken,Kid,", rows(z301));
	}

	/**
	 * Checks validation in order: an empty name, then an incomplete e-mail, then a valid one that
	 * sends an invitation; Kid is then saved with no e-mail.
	 */
	@Test
	public void addEditAndDeleteFriends() throws Exception {
		Activity z301 = friendList(loginToTopMenu());
		Activity z302 = add(z301);
		save(z302, "", "");
		assertEquals(ctx.getString(R.string.Error_NoDisplayName), alertMessage());
		save(z302, "Ken", "ken@");
		assertEquals(ctx.getString(R.string.Error_InvalidEmailOptional), alertMessage());
		save(z302, "Ken", "ken@example.com");
		waitFor(() -> "An invitation has been sent.".equals(alertMessage()));
		ok();
		back(z301, z302);
		save(z302 = add(z301), "Kid", "");
		back(z301, z302);
		assertEquals("Invited (not registered),Ken,Other golfers,Kid,", rows(z301)); // Jiro, only a fellow competition member, asks nothing
		assertTrue(Connect.syncAllData(ctx).contains("<NickName>Ken</NickName><Email>ken@example.com</Email><Registered>3</Registered></Friend>"));
		// Rows are heading 0, Ken 1, heading 2, Kid 3, so position 3 opens Kid.
		list(z301).performItemClick(null, 3, 3);
		save(z302 = next(z301, Z302_FriendSettingA.class), "Kiddo", "");
		back(z301, z302);
		assertEquals("Invited (not registered),Ken,Other golfers,Kiddo,", rows(z301));
		list(z301).performItemClick(null, 3, 3);
		(z302 = next(z301, Z302_FriendSettingA.class)).findViewById(R.id.z302_btn_delete).performClick();
		ok();
		back(z301, z302);
		assertEquals("Invited (not registered),Ken,", rows(z301));
	}

	/**
	 * A friend chosen from Z105 and a new golfer added from there become round players with the
	 * tee shown beside each name.
	 */
	@Test
	public void pickFriendOrNewPlayerForRound() throws Exception {
		Activity z100 = friendsAtTop();
		downloadCourse("C-0001");
		click(z100, R.id.b_top_start);
		Activity a = next(z100, Z103_CompeSelectA.class);
		((ListView) a.findViewById(R.id.z103_lstvw_1)).performItemClick(null, 0, 0);
		a = next(a, Z101_CourseSelectA.class);
		((ListView) a.findViewById(R.id.z101_lstvw_1)).performItemClick(null, 1, 1);
		(a = next(a, Z104_CourseDetailSelectA.class)).findViewById(R.id.title_btn_2).performClick();
		// Picks the first entry in the list dialog that title_btn_2 opens on Z104.
		shadowOf(dialog()).clickOnItem(0);
		Activity z105 = next(a, Z105_PlayerSelectA.class);
		// Opens the friend list from the second player row of Z105.
		Activity z301 = pick(z105, 1);
		// Opened from Z105, the list leaves out the requests waiting for Hanako's approval.
		assertEquals("Friends,Jiro,Waiting for their approval,Ume,Invited (not registered),Ken,Other golfers,Kid,", rows(z301));
		list(z301).performItemClick(null, 1, 1);
		// Tapping a friend here shows a list dialog; its entry 1 gives Jiro the Regular label, and
		// the entry 0 chosen later for Sam gives Back.
		shadowOf(dialog()).clickOnItem(1);
		back(z105, z301);
		z301 = pick(z105, 2);
		// From this list title_btn_2 opens Z302 directly, without the chooser dialog that add()
		// goes through.
		click(z301, R.id.title_btn_2);
		Activity z302 = next(z301, Z302_FriendSettingA.class);
		save(z302, "Sam", "");
		waitFor(() -> dialog().isShowing());
		shadowOf(dialog()).clickOnItem(0);
		// Results travel back one level at a time: from Z302 to Z301, then from Z301 to Z105.
		back(z301, z302);
		back(z105, z301);
		waitFor(() -> texts(z105).contains("Hanako\nBack\nJiro\nRegular\nSam\nBack\nPlayer 4"));
		// Lists the tee id stored for each player.
		assertEquals("[2, 1, 2]", ActiveData.getTeeId().toString());
	}

	/**
	 * row is a child index of the visible list, so the player row must be on screen.
	 */
	Activity pick(Activity z105, int row) {
		((ListActivity) z105).getListView().getChildAt(row).findViewById(R.id.z105_imgbtn_1).performClick();
		return next(z105, Z301_FriendListA.class);
	}

	/**
	 * The rows are heading 0, Taro 1, Mai 2, Friends heading 3, Jiro 4, so position 4 opens Jiro's
	 * profile.
	 */
	@Test
	public void friendProfileWithFollowAndBlock() throws Exception {
		Activity z301 = friendList(friendsAtTop());
		list(z301).performItemClick(null, 4, 4);
		Activity z303 = next(z301, Z303_FriendShowA.class);
		// The profile details arrive in the background, so the test waits for the last one before
		// reading the whole text.
		waitFor(() -> texts(z303).contains("Long hitter."));
		assertTrue(texts(z303).contains("Jiro\nJiro Suzuki\njiro@example.com\nKanagawa\nHokkaido\nLong hitter.\nFollow\nBlock"));
		click(z303, R.id.tb_follow);
		click(z303, R.id.tb_block);
		// Polls the server until both the follow and the block toggles are recorded.
		waitFor(() -> Connect.getUserDetail(102, hanako).endsWith("<Following>1</Following><Blocking>1</Blocking></UserDetail>"));
	}

	@Test
	public void searchSnsAndRequestFriend() throws Exception {
		Activity z301 = friendList(loginToTopMenu());
		click(z301, R.id.title_btn_2);
		// DialogBtn1 of the chooser opens SNS search; DialogBtn2, used in add(), opens a new
		// friend.
		dialog().findViewById(R.id.DialogBtn1).performClick();
		Activity z304 = next(z301, Z304_SnsSearchA.class);
		EditText key = z304.findViewById(R.id.e_keyword);
		click(z304, R.id.b_search);
		// The empty-keyword alert is asserted at once, so it appears during the click.
		assertEquals(ctx.getString(R.string.necesarry_search_keyword), alertMessage());
		key.setText("suzuki");
		click(z304, R.id.b_search);
		waitFor(() -> texts(z304).contains("Jiro - Jiro Suzuki\nLives in Kanagawa,From:Hokkaido\n"));
		ListView lv = z304.findViewById(R.id.snsSearchList);
		lv.performItemClick(null, 0, 0);
		Activity z305 = next(z304, Z305_SnsShowA.class);
		assertTrue(texts(z305).contains("Jiro\nJiro Suzuki\nKanagawa\nHokkaido\n"));
		click(z305, R.id.b_addFriend);
		waitFor(() -> ctx.getString(R.string.RequestSendMsg).equals(alertMessage()));
		ok();
		// Pressing OK on the sent alert finishes Z305.
		waitFor(z305::isFinishing);
		assertTrue(Connect.syncAllData(ctx).contains("jiro@example.com</Email><Hdcp>12.4</Hdcp><Registered>2</Registered><Rank>2</Rank></Friend>"));
		key.setText("nobody");
		click(z304, R.id.b_search);
		waitFor(() -> ctx.getString(R.string.search_0).equals(alertMessage()));
		assertEquals(0, lv.getCount()); // the old rows would tap into the emptied result list
	}

	/**
	 * Goes through the title button's chooser to a blank Z302.
	 */
	Activity add(Activity z301) {
		click(z301, R.id.title_btn_2);
		dialog().findViewById(R.id.DialogBtn2).performClick();
		return next(z301, Z302_FriendSettingA.class);
	}

	/**
	 * Fills in both fields and presses save without waiting; callers wait for the alert or for the
	 * finish.
	 */
	static void save(Activity z302, String name, String mail) {
		((EditText) z302.findViewById(R.id.z302_edtTxt_1)).setText(name);
		((EditText) z302.findViewById(R.id.z302_edtTxt_2)).setText(mail);
		click(z302, R.id.title_btn_2);
	}

	static CharSequence alertMessage() {
		return shadowOf(dialog()).getMessage();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Presses the positive button of the newest dialog at once, with no wait.
	 */
	static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Every friend screen used here keeps its list under R.id.lstvw.
	 */
	static ListView list(Activity a) {
		return a.findViewById(R.id.lstvw);
	}

	/** The child has finished; its result goes back to the parent. */
	static void back(Activity parent, Activity child) {
		waitFor(child::isFinishing);
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Reads every adapter position, not only the visible children, so headings and names off
	 * screen are included; each item is followed by a comma, as in "Friends,Jiro,".
	 */
	static String rows(Activity a) {
		ListView lv = list(a);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getCount(); i++) sb.append(lv.getItemAtPosition(i)).append(',');
		return sb.toString();
	}

	/**
	 * With a request already waiting, adding golfers creates the Other golfers section beneath it,
	 * and both names must show there.
	 */
	@Test
	public void newSectionAfterAddingFriendsWithARequestWaiting() throws Exception {
		Connect.requestAddFriend(101, account("Taro"));
		Activity z301 = friendList(loginToTopMenu());
		for (String name : new String[] {"Kid", "Sam"}) { // the second redraw recycles the new section's rows
			Activity z302 = add(z301);
			save(z302, name, "");
			back(z301, z302);
			// Waits until every row is laid out as a child, so the next add starts from a complete
			// list.
			waitFor(() -> list(z301).getChildCount() == list(z301).getCount());
		}
		assertEquals("Waiting for your approval,Taro,Other golfers,Kid,Sam,", rows(z301));
	}

	/**
	 * Records each connection's path and whether it was opened on the test thread, to show that
	 * the invitation and the friend request are sent in the background.
	 */
	@Test
	public void friendRequestAndNewFriendSentOffTheMainThread() throws Exception {
		List<String> sent = new CopyOnWriteArrayList<>();
		Thread main = Thread.currentThread();
		ProxySelector def = ProxySelector.getDefault();
		// The default ProxySelector is consulted as each URL connection opens, so replacing it
		// records every request the app makes.
		ProxySelector.setDefault(new ProxySelector() { // asked by each connection as it opens
			public List<Proxy> select(URI uri) {
				// A request on the test thread is recorded as "/registerUser on main", which fails
				// the exact contains check after the try.
				sent.add(uri.getPath() + (Thread.currentThread() == main ? " on main" : ""));
				return List.of(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			Activity z301 = friendList(loginToTopMenu());
			Activity z302 = add(z301);
			save(z302, "Ken", "ken@example.com");
			waitFor(() -> "An invitation has been sent.".equals(alertMessage()));
			click(z301, R.id.title_btn_2);
			dialog().findViewById(R.id.DialogBtn1).performClick();
			Activity z304 = next(z301, Z304_SnsSearchA.class);
			((EditText) z304.findViewById(R.id.e_keyword)).setText("suzuki");
			click(z304, R.id.b_search);
			waitFor(() -> ((ListView) z304.findViewById(R.id.snsSearchList)).getCount() == 1);
			((ListView) z304.findViewById(R.id.snsSearchList)).performItemClick(null, 0, 0);
			click(next(z304, Z305_SnsShowA.class), R.id.b_addFriend);
			waitFor(() -> ctx.getString(R.string.RequestSendMsg).equals(alertMessage()));
		} finally {
			// Restored in finally, so the recording selector never outlives this test.
			ProxySelector.setDefault(def);
		}
		assertTrue(sent.toString(), sent.contains("/registerUser") && sent.contains("/requestFriend"));
		String s = Connect.syncAllData(ctx);
		assertTrue(s.contains("ken@example.com</Email><Registered>3<") && s.contains("jiro@example.com</Email><Hdcp>12.4</Hdcp><Registered>2<"));
	}

	@Test
	public void snsSearchRowsKeepStatesWhenScrolledBack() throws Exception {
		// These 15 accounts and Jiro all match "example.com", which gives the 16 results waited
		// for below.
		for (int i = 0; i < 15; i++) account("Guest" + i); // no states
		Activity z301 = friendList(loginToTopMenu());
		click(z301, R.id.title_btn_2);
		dialog().findViewById(R.id.DialogBtn1).performClick();
		Activity z304 = next(z301, Z304_SnsSearchA.class);
		((EditText) z304.findViewById(R.id.e_keyword)).setText("example.com");
		click(z304, R.id.b_search);
		ListView lv = z304.findViewById(R.id.snsSearchList);
		waitFor(() -> lv.getCount() == 16 && lv.getChildCount() > 0);
		for (int i = 0; i < 20; i++) lv.scrollListBy(i < 10 ? 100 : -100); // Jiro's row is reused below, then back at the top
		// Scrolling ten steps down and ten up is a net of zero, but the scroll is only waited for
		// until the first row is at the top again.
		waitFor(() -> lv.getFirstVisiblePosition() == 0);
		assertTrue(texts(z304).contains("Jiro - Jiro Suzuki\nLives in Kanagawa,From:Hokkaido\n"));
	}
}
