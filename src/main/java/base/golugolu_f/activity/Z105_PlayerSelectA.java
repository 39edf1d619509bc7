/*
 * Runs the player and tee selection screen that starts a new round. The screen lists four
 * placeholder players, each with a formatted default name and an empty tee. When the title button
 * is pressed, score card data for the current course is loaded into ActiveData. A GolfScoreHistory
 * row and one UserScoreHistory row per golfer are then inserted, and the screen hands over to the
 * score card screen.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.golugolu_f.adapter.PlayerSelectAdapter;
import base.golugolu_f.base.BaseListActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.Player;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.util.GolugoluUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.UUID;

/**
 * ゴルファー＆ティ選択画面.
 */
public class Z105_PlayerSelectA extends BaseListActivity {

	/**
	 * Used both to find the lowest existing history ID and to insert the new round.
	 */
	private GolfScoreHistoryDao gshDao;
	private UserScoreHistoryDao ushDao;
	private ArrayList<Player> playerListViewItems;
	private PlayerSelectAdapter player_adapter;

	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		setContentView(R.layout.z105_player_select);

		gshDao = new GolfScoreHistoryDao(this);
		ushDao = new UserScoreHistoryDao(this);

		// Backing list shared with the adapter; it is filled before the adapter is built, so the
		// list shows four rows from the start.
		playerListViewItems = new ArrayList<Player>();
		// 初期値 ゴルファーとティ追加
		for (int i = 0; i < 4; i++) {
			Player player = new Player();
			// The players string is a format pattern; the loop passes 1 to 4, so each row gets a
			// numbered default name.
			player.setPlayerName(String.format(getResources().getText(R.string.players).toString(), 1 + i));
			player.setTeeName("");
			playerListViewItems.add(player);
		}
		player_adapter = new PlayerSelectAdapter(this, R.layout.list_player_select_cell, playerListViewItems);
		setListAdapter(player_adapter);

		getListView().setItemsCanFocus(true);

		setTitleEvents();
	}

	@Override
	public void setTitleEvents() {
		// Listener for the second title button, registered through setTitle below; pressing it
		// starts the round.
		title_btn_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// スコアカードデータ取得
				ActiveData.setScoreDataOut(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), true, false));
				// The second boolean picks the half: true for the out holes above, false for the
				// in holes here.
				ActiveData.setScoreDataIn(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), false, false));

				ActiveData.setOutInFlag(true);

				// DB登録
				gshDao.beginAll();

				// GolfScoreHistoryデータ作成
				Integer golfScoreHistoryId = createStartGolfScoreHistory();

				// Marks the work since beginAll as successful, so ending the transaction keeps the
				// inserts.
				gshDao.setTransactionSuccessful();
				gshDao.endTransaction();

				// GolfScoreHistoryIdセット
				ActiveData.setGolfScoreHistoryId(golfScoreHistoryId);

				// スコアカード画面へ
				startActivityForResult(new Intent(Z105_PlayerSelectA.this, Z110_ScoreCardA.class), 110);
				// Closes this screen, so going back from the score card does not return to player
				// selection.
				finish();
			}
		};
		setTitle(Integer.valueOf(R.string.ChoosePlayer), null, Integer.valueOf(R.string.StartGame), this);
	}

	/**
	 * GolfScoreHistory DBにインサート.
	 */
	private Integer createStartGolfScoreHistory() {
		// The new ID is always one below the current minimum, so it cannot clash with an existing
		// row; for example, a minimum of 1 gives 0.
		int minId = gshDao.selectMinGolfScoreHistoryId();

		GolfScoreHistory gsh = new GolfScoreHistory();
		gsh.setUid(UUID.randomUUID().toString());
		gsh.setGolfCourse(ActiveData.getCourseId());
		gsh.setComment(ActiveData.getComment());
		gsh.setCompetition(ActiveData.getCompeId());
		gsh.setFinished(GolfScoreHistory.FINISHED_FALSE);
		gsh.setGreenName(ActiveData.getGreenId());
		gsh.setInSessionName(ActiveData.getInSession());
		gsh.setOutSessionName(ActiveData.getOutSession());
		gsh.setLastModified(0.0f);
		gsh.setScoreDate(new Timestamp(ActiveData.getStartDate().getTimeInMillis()));
		gsh.setUploaded(GolfScoreHistory.UPLOADED_FALSE);
		gsh.setVisible(GolugoluConst.IN_VISIBLE);
		gsh.setWeather(ActiveData.getWeather());
		gsh.setGolfScoreHistoryId(minId - 1);
		gshDao.insert(gsh);

		// UserScoreHistory DBにインサート
		createStartUserScoreHistory(minId - 1, gsh.getUid());
		// The same UID is also written to every UserScoreHistory row of this round, which ties
		// them together.
		ActiveData.setGshUid(gsh.getUid());
		return minId - 1;
	}

	/**
	 * UserScoreHistory DBにインサート.
	 *
	 * @param golfScoreHistoryId
	 *            ID
	 * @param uid
	 *            UID
	 */
	private void createStartUserScoreHistory(Integer golfScoreHistoryId, String uid) {
		// Score IDs count down from the current minimum, one per golfer; a minimum of 10 with
		// three golfers gives 9, 8 and 7.
		int minId = ushDao.selectMinScoreId();
		// The tee and golfer lists in ActiveData must each hold at least getGolferCount() entries,
		// indexed by display order minus one.
		for (int i = 0; i < ActiveData.getGolferCount(); i++) {
			UserScoreHistory ush = new UserScoreHistory();
			ush.setDisplayOrder(i + 1);
			ush.setTeePositionName(ActiveData.getTeeId().get(i));
			ush.setGolfScoreHistory(golfScoreHistoryId);
			ush.setUid(uid);
			ush.setGolfer(ActiveData.getGolfer().get(i).getUserId());
			ush.setScoreId(minId - i - 1);
			ush.setVisible(GolugoluConst.IN_VISIBLE);
			ushDao.insert(ush);
			ActiveData.setScoreIdList(minId - i - 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 301 is handled; it redraws the list after its Player objects change, and
		// every other code is ignored.
		switch (requestCode) {
		case 301:
			player_adapter.notifyDataSetChanged();
			getListView().invalidateViews();
			break;
		}
	}
}
