/*
 * Home menu screen that shows the owner's best score, handicap and rank, and routes each button to
 * another screen or to a server page in the browser. The Start button's label and action depend on
 * whether an unfinished GolfScoreHistory exists. That check runs in onCreateSub, again at click
 * time, and again in onActivityResult after any child screen returns, so the label follows the
 * stored round. Before launching each screen, the buttons set ActiveData flags (start, history,
 * friend edit) that the target screens read. Back sends the task to the background instead of
 * closing the menu.
 */
package base.golugolu_f.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.CompetitionsDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class Z100_TopMenuA extends BaseActivity {

	private Button btnPreparate = null;
	private Button btnStart = null;
	private Button btnRecord = null;
	private ImageButton btnSns = null;
	private ImageButton btnInfo = null;
	private ImageButton btnFriends = null;
	private ImageButton btnSetting = null;
	private Button btnHdcp = null;

	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		setContentView(R.layout.z100_top_menu);

		TextView tmpText = null;

		tmpText = (TextView) findViewById(R.id.t_best_v);
		GolferDao gDao = new GolferDao(this);
		// The owner, best score and app setting are all read between beginAll on the golfer DAO
		// and its endTransaction, although they come from three different DAOs.
		gDao.beginAll();
		AppSettingDao appDao = new AppSettingDao(this);
		UserScoreHistoryDao ushDao = new UserScoreHistoryDao(this);
		Golfer owner = gDao.selectOwner();
		int bestScore = ushDao.selectBestScore(owner);
		AppSetting app = appDao.select();
		gDao.endTransaction();
		// A best score of zero or below means no recorded score and shows "--".
		tmpText.setText((bestScore > 0) ? String.valueOf(bestScore) : "--");

		tmpText = (TextView) findViewById(R.id.t_handy_v);
		// A handicap above 999 is treated as unset and shows "--".
		if (owner.getHdcp() > 999.0F) {
			tmpText.setText("--");
		} else {
			// The BigDecimal is built from the float's string form, so HALF_UP rounding works on
			// the printed digits: 12.35 becomes "12.4".
			BigDecimal tmpHandy = new BigDecimal(String.valueOf(owner.getHdcp()));
			tmpText.setText(tmpHandy.setScale(1, RoundingMode.HALF_UP).toString());
		}

		tmpText = (TextView) findViewById(R.id.t_ranking_v);
		// A negative rank means the owner is unranked.
		if (owner.getRank() < 0) {
			tmpText.setText("- / -");
		} else {
			Integer totalUser = 0;
			// The total falls back to 0 when there is no setting row or its total is null or
			// non-positive. For example, rank 1234 with no total shows "1,234 / 0" in a locale
			// that groups thousands with commas.
			if (app != null && app.getTotalUser() != null && app.getTotalUser() > 0) {
				totalUser = app.getTotalUser();
			}
			NumberFormat nf = NumberFormat.getNumberInstance();
			StringBuilder ranking = new StringBuilder(nf.format(owner.getRank().intValue()));
			ranking.append(" / ");
			ranking.append(nf.format(totalUser));
			tmpText.setText(ranking.toString());
		}

		// 準備
		btnPreparate = (Button) findViewById(R.id.b_top_preparation);
		btnPreparate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the start flag puts the course list in preparation mode, which shows
				// coordinate availability and downloads course details instead of starting a
				// round.
				ActiveData.setStartFlag(false);
				startActivityForResult(new Intent(Z100_TopMenuA.this, Z101_CourseSelectA.class), 101);
			}
		});

		// スタート
		btnStart = (Button) findViewById(R.id.b_top_start);
		GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
		gshDao.beginAll();
		// This decides the initial label only; the click handler queries again because a round may
		// be finished or created after this screen was built.
		GolfScoreHistory gsh = gshDao.selectNoFinished();
		gshDao.endTransaction();
		if (gsh == null) {
			ActiveData.resetAllData();
			btnStart.setText(R.string.StartRoundText);
		} else {
			btnStart.setText(R.string.ResumeRoundText);
		}
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 途中のプレイがあれば再開させる
				GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
				gshDao.beginAll();
				GolfScoreHistory gsh = gshDao.selectNoFinished();
				gshDao.endTransaction();
				if (gsh == null) {

					// 複数の大会があれば大会選択画面に遷移する
					CompetitionsDao cDao = new CompetitionsDao(Z100_TopMenuA.this);
					cDao.getReadableDatabase();
					// With more than one competition the user picks one; otherwise the round is
					// tied to the default competition.
					int compeCount = cDao.selectCount();

					// 変数を初期化して
					ActiveData.resetAllData();
					ActiveData.setStartFlag(true);
					ActiveData.setHistoryFlag(false);

					if (compeCount > 1) {
						startActivityForResult(new Intent(Z100_TopMenuA.this, Z103_CompeSelectA.class), 103);
					} else {
						ActiveData.setCompeId(GolugoluConst.DEFAULT_COMPE);
						startActivityForResult(new Intent(Z100_TopMenuA.this, Z101_CourseSelectA.class), 101);
					}
				} else {
					// 再開するラウンドのベストドライブは残す
					Integer bestDrive = ActiveData.getBestDrive();
					// The best drive is read before the reset and written back afterwards, so it
					// is the only ActiveData value carried across the reset.
					ActiveData.resetAllData();
					ActiveData.setBestDrive(bestDrive);
					// Restoration runs after the reset, so the restored values are not wiped by
					// it.
					GolugoluUtil.restoreScoreHistory(gsh);

					// アウト／インのどちらから再開するかを設定する
					if (GolugoluUtil.isFullScore(true) == false || ActiveData.getInSession() == 0) {
						ActiveData.setOutInFlag(true);
					} else {
						ActiveData.setOutInFlag(false);
					}

					// 更新用のデータをセットする
					ActiveData.setGshUid(gsh.getUid());
					ActiveData.setGolfScoreHistoryId(gsh.getGolfScoreHistoryId());

					// スタートフラグを有効にする
					ActiveData.setStartFlag(true);

					// スコア入力画面に復帰させる
					startActivity(new Intent(Z100_TopMenuA.this, Z110_ScoreCardA.class));
					finish();
				}
			}
		});

		// 記録
		btnRecord = (Button) findViewById(R.id.b_top_record);
		btnRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActiveData.setStartFlag(false);
				startActivityForResult(new Intent(Z100_TopMenuA.this, Z201_HistoryCourseSelectA.class), 201);
			}
		});

		// SNS
		btnSns = (ImageButton) findViewById(R.id.b_top_sns);
		btnSns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// オーナーのUIDを取得する
				GolferDao gDao = GolferDao.getInstance();
				gDao.getReadableDatabase();
				Golfer owner = gDao.selectOwner();

				// （サーバ側で自動ログイン→SNS画面に飛ばす）用のURLを生成する
				Uri uri = Uri.parse(Connect.getRedirectSNS(owner.getUid()));

				// 上記のURIを元に、Intentエクステンダーを作成する。
				Intent i = new Intent(Intent.ACTION_VIEW, uri);

				// アプリケーションを開始する。
				startActivity(i);
			}
		});

		// Management (Info)
		btnInfo = (ImageButton) findViewById(R.id.b_top_info);
		btnInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Z100_TopMenuA.this, Z403_InfoA.class), 403);
			}
		});

		// Friends
		btnFriends = (ImageButton) findViewById(R.id.b_top_friends);
		btnFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActiveData.setStartFlag(false);
				ActiveData.setFriendEditFlag(true);
				startActivityForResult(new Intent(Z100_TopMenuA.this, Z301_FriendListA.class), 301);
			}
		});

		// 設定
		btnSetting = (ImageButton) findViewById(R.id.b_top_setting);
		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Z100_TopMenuA.this, Z401_SettingA.class), 401);
			}
		});

		// ハンディキャップ
		btnHdcp = (Button) findViewById(R.id.b_top_hdcp);
		btnHdcp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// オーナーのUIDを取得する
				GolferDao gDao = GolferDao.getInstance();
				gDao.getReadableDatabase();
				Golfer owner = gDao.selectOwner();

				// ハンディキャップ画面に飛ぶ
				Uri uri = Uri.parse(Connect.getRedirectHDCP(owner.getUid()));
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
		});

		// アップロード結果を取得する
		Intent intent = getIntent();
		// Both extras default to false, so the dialog appears only when the starting intent set
		// uploadFinish; uploadResult picks the success or failure text.
		boolean uploadFinish = intent.getBooleanExtra("uploadFinish", false);
		boolean uploadResult = intent.getBooleanExtra("uploadResult", false);
		if (uploadFinish) {
			// アップロードメッセージを表示する
			GolugoluUtil.openAlertDialog(this, getResources().getText(uploadResult ? R.string.up_load_true : R.string.up_load_false), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 何もしない
				}
			});
		}

	}

	/*
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ボタンの表示を初期化する
		GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
		gshDao.beginAll();
		GolfScoreHistory gsh = gshDao.selectNoFinished();
		gshDao.endTransaction();
		if (gsh == null) {
			btnStart.setText(R.string.StartRoundText);
			ActiveData.resetAllData();
		} else {
			btnStart.setText(R.string.ResumeRoundText);
		}
	}

	/*
	 * [ Back ]キーでアプリをバックグラウンドに移す
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		// バックキー
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes Back, so this menu is never finished by the Back key.
			moveTaskToBack(true);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

}
