/*
 * Charts how the owner's strokes on one hole of the current course changed across past rounds,
 * next to a graph of the owner's round totals on that course, and lets the hole memo be edited.
 * onCreateSub gathers the owner's past rounds, builds one list of points per hole of the current
 * round, picks the first hole to show and loads the memos. The left and right title buttons then
 * move eachHolePos, which indexes four parallel lists: hole numbers, hole ids, per-hole points and
 * memos. Each move redraws the graphs, the labels and the memo. When there is no usable data, a
 * message is shown and the screen closes.
 */
package base.golugolu_f.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfHole;
import base.golugolu_f.db.GolfHoleDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.db.UserScoreHole;
import base.golugolu_f.db.UserScoreHoleDao;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LineGraphView;

import java.util.ArrayList;
import java.util.List;

public class Z130_LineChartA extends BaseActivity {

	/**
	 * Title buttons 3 and 2 move one hole forward and back; checkBtn enables them by position.
	 */
	private ImageButton rightBtn = null;

	private ImageButton leftBtn = null;

	private AlertDialog memoDialog = null;
	private EditText edtTxtHoleMemo = null;
    private EditText edtTxtDialogHoleMemo = null;

	// オーナーのゴルファー
	Golfer owner = null;

	// 表示中のホールのインデックス
	private int eachHolePos = 0;

	private List<String> holeNoList = new ArrayList<String>();
	private List<Integer> holeIdList = new ArrayList<Integer>();

	// スコアの状態変化を表すVoのリスト (コース別）
	List<GolfScoreHistory> gshList = new ArrayList<GolfScoreHistory>();
	// GolfScoreHistoryのuidに対応するUserScoreHistoryを宣言
	List<UserScoreHistory> ushList = new ArrayList<UserScoreHistory>();
	// スコアの状態変化を表すVoのリスト (ホール別）
	List<List<GolfScoreHistory>> viewGshListList = new ArrayList<List<GolfScoreHistory>>();
	// ホールメモのリスト
	List<String> holeMemoList = new ArrayList<String>();

	// グラフ表示済みフラグ（ダミービュー削除判定用）
	private boolean delFlag = false;

	//端末ごとの画面サイズを取得
	DisplayMetrics metrics = new DisplayMetrics();

	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		// 画面表示
		setContentView(R.layout.z130_line_chart);

    	// Golferテーブルより、オーナーを抽出
    	GolferDao golferDao = new GolferDao(this);
		golferDao.beginAll();
    	owner = golferDao.selectOwner();
		// スコアの状態変化を表すVo GolfGamesHistoryのリストを取得
		GolfScoreHistoryDao ghDao = new GolfScoreHistoryDao(this);
		// オーナーがコースに登録しているリストを取得
		gshList = ghDao.selectHistoryCourse(owner.getUserId(), ActiveData.getCourseId());
		golferDao.endTransaction();

		// コース詳細タイトルを表示
		this.setTitleEvents();

		// With no past rounds on this course, only the alert is shown and its button closes the
		// screen.
		if (gshList.size() != 0) {

			// GolfScoreHistoryのuidに対応するUserScoreHistoryを取得
			UserScoreHistoryDao ushDao = new UserScoreHistoryDao(this);
			ushDao.beginAll();
			// Only histories that have an owner row are added. ushoListList.get(i) below is read
			// by the matchedGshList index, which holds the same histories in the same order.
			List<GolfScoreHistory> matchedGshList = new ArrayList<GolfScoreHistory>();
			for (GolfScoreHistory history : gshList) {
				UserScoreHistory ush = ushDao.selectByUidUserId(
						history.getUid(), owner.getUserId());
				if (ush != null) {
					ushList.add(ush);
					matchedGshList.add(history);
				}
			}
			ushDao.endTransaction();
			
			// ユーザーのスコア詳細を取得
			List<List<UserScoreHole>> ushoListList = new ArrayList<List<UserScoreHole>>();
			UserScoreHoleDao ushoDao = new UserScoreHoleDao(this);

			// Below, each inner list is read with positions 0-8 for a round's first half and 9-17
			// for its second half.
			ushoListList = ushoDao.selectByGolfScoreHistoryId(ushList,
					ActiveData.getOutSession());

			// ホール順の状態変化を表すVoのリストを取得 Golfer分 ホール別 コース別
			boolean halfFlag = ActiveData.getInSession() == 0 ? true : false ;
			for (int j = 0; j < (halfFlag ? 9 : 18); j++) {
				List<GolfScoreHistory> tmpGshList = new ArrayList<GolfScoreHistory>();

				Integer session;
				if (j < 9) {
					session = ActiveData.getOutSession();
					holeNoList.add((ActiveData.getScoreDataOut()
							.get(j).getHole()));
					holeIdList.add(ActiveData.getScoreDataOut().get(j).getHoleId());
				} else {
					session = ActiveData.getInSession();
					holeNoList.add(ActiveData.getScoreDataIn()
							.get(j - 9).getHole());
					holeIdList.add((ActiveData.getScoreDataIn()
							.get(j - 9).getHoleId()));
				}


				for (int i = 0; i < matchedGshList.size(); i++) {
					GolfScoreHistory gsh = matchedGshList.get(i);
					// A past round counts for this hole when it played the same session in either
					// half. Example: the current second half is session S and j=12, its fourth
					// hole; a past round with S as its first half reads index 3, and one with S as
					// its second half reads index 12. Rounds that never played S are skipped, so
					// per-hole lists can differ in length.
					if (session.compareTo(gsh.getOutSessionName()) == 0) {
						// 前半のセッションだった場合
						int num = j;
						if (j >= 9) {
							num = j - 9;
						}

						// 点数を特定のホール順で取得
						List<UserScoreHole> tmpUshList = ushoListList.get(i);

						GolfScoreHistory tmpGsh = new GolfScoreHistory();
						tmpGsh.setTotalScore(tmpUshList.get(num)
								.getTotalStrokes());
						// 日付設定
						tmpGsh.setScoreDate(gsh.getScoreDate());
						tmpGshList.add(tmpGsh);
					} else if (session.compareTo(gsh.getInSessionName()) == 0) {
						// 後半のセッションだった場合
						int num = j;
						if (j < 9) {
							num = j + 9;
						}

						// 点数を特定のホール順で取得
						List<UserScoreHole> tmpUshList = ushoListList.get(i);
						GolfScoreHistory tmpGsh = new GolfScoreHistory();
						tmpGsh.setTotalScore(tmpUshList.get(num)
								.getTotalStrokes());
						// 日付設定
						tmpGsh.setScoreDate(gsh.getScoreDate());
						tmpGshList.add(tmpGsh);
					}
				}
				viewGshListList.add(tmpGshList);

			}

			// 次のホールを表示
			// スコア未入力のホールを表示
			eachHolePos = ActiveData.getNextHole();

			boolean zeroFlag = false;

			if (eachHolePos < viewGshListList.size()) {
				// 次のホールインデックスが選択可能なホール数より小さい場合
				if (viewGshListList.get(eachHolePos).size() > 0) {
					zeroFlag = true;
				}
			}

			if (!zeroFlag) {
				// フラグがたっていない場合
				int counter = 0;
				for (List<GolfScoreHistory> list : viewGshListList) {
					if (list.size() != 0) {
						zeroFlag = true;
						break;
					}
					counter++;
				}

				eachHolePos = counter;
			}

			// 全ホールデータ無しフラグ
			if (!zeroFlag) {
				GolugoluUtil.openAlertDialog(Z130_LineChartA.this, getResources()
						.getText(R.string.NoStatMsg),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
				return;
			}

			// 端末の画面サイズを取得
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			// view
			edtTxtDialogHoleMemo = new EditText(this);

			AlertDialog.Builder memoDialogBuilder = new AlertDialog.Builder(this);
			memoDialogBuilder.setView(edtTxtDialogHoleMemo);
			memoDialogBuilder.setTitle(R.string.HoleMemo);
			edtTxtDialogHoleMemo.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));

			// cancelの処理
			memoDialogBuilder.setNegativeButton(R.string.Cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							memoDialog.dismiss();
						}
					});

			// saveの処理
			memoDialogBuilder.setPositiveButton(R.string.Save,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String tmpMemo = edtTxtDialogHoleMemo.getText()
									.toString();
							// Saving writes the memo to the list, to the visible field and to the
							// database under the current hole id, so returning to the hole shows
							// the new text.
							holeMemoList.set(eachHolePos, tmpMemo);
							edtTxtHoleMemo.setText(tmpMemo);

							// データベースで登録
							GolfHoleDao ghDao = GolfHoleDao.getInstance();
							ghDao.beginAll();
							ghDao.updateHoleMemo(
									holeIdList.get(eachHolePos), tmpMemo, true);
							ghDao.endAll();
							memoDialog.dismiss();
						}
					});
			memoDialog = memoDialogBuilder.create();

			// ディスプレイデータの変数の代入
			edtTxtHoleMemo = (EditText) findViewById(R.id.z130_edtTxt_homeMemo);

			edtTxtHoleMemo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is preloaded from the stored memo for the current hole.
					edtTxtDialogHoleMemo.setText(holeMemoList.get(eachHolePos));
					memoDialog.show();
				}
			});

			// データベースより、各ホールメモを取得
			GolfHoleDao holeDao = GolfHoleDao.getInstance();
			holeDao.beginAll();
			List<GolfHole> holeList = holeDao.selectByCourseId(ActiveData
					.getCourseId());
			holeDao.endTransaction();

			// A memo is added only for a hole id that matches. Reads by
			// eachHolePos assume every id matched.
			for (Integer tmpId : holeIdList) {

				for (GolfHole tmpGolfHole : holeList) {
					if (tmpId.equals(tmpGolfHole.getHoleId())) {
						holeMemoList.add(tmpGolfHole.getHoleMemo());
						break;
					}
				}
			}

			// setButtons must run before checkBtn, which uses both buttons, and the memos must be
			// loaded before setHoleMemo reads them.
			this.setButtons();

			this.lineGraphShow();

			this.setHoleMemo();

			checkBtn();
		} else {
			GolugoluUtil.openAlertDialog(Z130_LineChartA.this, getResources()
					.getText(R.string.NoStatMsg),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
		}
	}

	private void lineGraphShow() {

		// グラフのビューを出力
		LineGraphView lnGrphHole = (LineGraphView) findViewById(R.id.lnGrph_hole);

		// Points are reversed before drawing; the course graph uses every owner round on the
		// course from gshList, not only the rounds with an owner row.
		List<GolfScoreHistory> reverseList = GolugoluUtil
				.reverseList(viewGshListList.get(eachHolePos));
		lnGrphHole.setParam(this, reverseList, 0, true, metrics);

		LinearLayout scoreLyt = (LinearLayout) findViewById(R.id.z130_lnrLyt_g_score);
		// ダミーのTextViewを追加
		scoreLyt.addView(createDummyView());

		// 2回目以降は追加したダミーを削除する
		if(delFlag){
			scoreLyt.removeViewAt(scoreLyt.getChildCount() - 1);
		}

		LineGraphView lnGrphCourse = (LineGraphView) findViewById(R.id.lnGrph_course);
		lnGrphCourse.setParam(this, GolugoluUtil.reverseList(gshList), 0, true, metrics);

		LinearLayout crsLyt = (LinearLayout) findViewById(R.id.z130_lnrLyt_g_course);
		// ダミーのTexutVIewを追加
		crsLyt.addView(createDummyView());

		// 2回目以降は追加したダミーを削除する
		if(delFlag){
			crsLyt.removeViewAt(crsLyt.getChildCount() - 1);
		}

		delFlag = true;
	}

	private void setHoleMemo() {
		// ホールメモ表示
		edtTxtHoleMemo.setText(holeMemoList.get(eachHolePos));
	}

	private TextView createDummyView(){

		TextView d = new TextView(this);
		d.setVisibility(View.INVISIBLE);
		d.setTextSize(1);
		return d;
	}

	/**
	 * 左と右の画面遷移ボタン設定メソッド
	 */
	public void setButtons() {

		leftBtn = (ImageButton) findViewById(R.id.title_btn_2);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eachHolePos > 0) {
					eachHolePos--;
					setTitleEvents();
					// ボタンのチェックとイネブル/ディスエーブルの処理
					checkBtn();
					// スコアグラフ表示
					lineGraphShow();
					setHoleMemo();
				}
			}
		});

		rightBtn = (ImageButton) findViewById(R.id.title_btn_3);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewGshListList.size() - 1 > eachHolePos) {
					eachHolePos++;
					setTitleEvents();
					// ボタンのチェックとイネブル/ディスエーブルの処理
					checkBtn();
					// スコアグラフ表示
					lineGraphShow();
					setHoleMemo();
				}
			}
		});
	}

	/**
	 * 左右のボタンの状態を更新する。
	 */
	public void checkBtn() {
		// ボタンの状態を変える。
		if (eachHolePos == 0 || (eachHolePos == 9 && viewGshListList.get(8).size() == 0)) {
			leftBtn.setEnabled(false);
		}else{
			leftBtn.setEnabled(true);
		}

		if (eachHolePos == 17 || (eachHolePos == 8 && viewGshListList.size() < 10)) {
			rightBtn.setEnabled(false);
		}else{
			rightBtn.setEnabled(true);
		}

		// Hole numbers are stored as strings and parsed as integers for the label; both labels use
		// the same format string.
		TextView txtVwHoleHistry = (TextView) findViewById(R.id.z130_txtVw_hole);
		txtVwHoleHistry
				.setText(String.format(
						(getResources().getText(R.string.holeStatsLabel))
								.toString(), Integer.parseInt(holeNoList
								.get(eachHolePos))));

		// ホールメモ
		TextView txtVwHoleMemo = (TextView) findViewById(R.id.z130_txtVw_holeMemo);
		txtVwHoleMemo.setText(String.format(
				(getResources().getText(R.string.holeStatsLabel)).toString(),
				Integer.parseInt(holeNoList.get(eachHolePos))));
	}

	/**
	 * タイトル設定メソッド
	 */
	public void setTitleEvents() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		TextView titleTxtVw = (TextView) findViewById(R.id.title_title);
		titleTxtVw.setText(ActiveData.getCourseName());
	}
}
