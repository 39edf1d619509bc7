/*
 * Shows one nine-hole half of a golf round as a score card list. The half, out or in, comes from
 * ActiveData's flag, which is copied into a static field when the screen is created. onCreateSub
 * builds the card data, creating both halves' hole lists on first use, and wires the list and the
 * tool buttons. It then calls setTitleEvents, which calls setButtonsView to set the title and
 * enable or disable buttons by score completeness and history mode. Child screens report back
 * through onActivityResult, which keeps counterScore and entryCarry for the next score entry and
 * redraws the list. Switching halves flips ActiveData's flag and restarts this same screen.
 */
package base.golugolu_f.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.golugolu_f.adapter.ScoreCardListAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.ScoreCard;

import java.util.List;

public class Z110_ScoreCardA extends BaseActivity {
	// アウトコースか、インコースか判別用フラグ、アウト:true、イン:false
	private static boolean outInFlag = true;
	private ListView lstVw_1 = null;
	private ScoreCardListAdapter adapter = null;

	private List<ScoreCard> scoreCardList = null;

	private ImageButton btn_gps = null;
	private ImageButton btn_linechart = null;
	private ImageButton btn_carry = null;
	private ImageButton btn_counter = null;
	private ImageButton btn_setting = null;

	// カウンタ画面でのスコア準備
	private int counterScore = 0;
	// 計測画面で測ったドライブ（次のスコア入力のキャリー）
	private int entryCarry = 0;

	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		setContentView(R.layout.z110_score_card);

		// Copied once per creation. The title buttons and the back key change ActiveData's flag
		// and restart the screen instead of changing this field in place.
		outInFlag = ActiveData.isOutInFlag();
		LinearLayout lnrLytName1 = (LinearLayout) findViewById(R.id.z110_lnrLyt_1);
		LinearLayout lnrLytName2 = (LinearLayout) findViewById(R.id.z110_lnrLyt_2);
		LinearLayout lnrLytName3 = (LinearLayout) findViewById(R.id.z110_lnrLyt_3);
		LinearLayout lnrLytName4 = (LinearLayout) findViewById(R.id.z110_lnrLyt_4);

		// ゴルファーの名前を表示する処理(人数分、上から順にフォールスルーで表示)
		switch (ActiveData.getGolferCount()) {
		// Cases fall through, so a count of 3 fills rows 3, 2 and 1 and each golfer up to the
		// count gets a name. A count outside 1 to 4 shows no names.
		case (4):
			showPlayerName(lnrLytName4, ActiveData.getGolfer().get(3).getDisplayName());

		case (3):
			showPlayerName(lnrLytName3, ActiveData.getGolfer().get(2).getDisplayName());

		case (2):
			showPlayerName(lnrLytName2, ActiveData.getGolfer().get(1).getDisplayName());

		case (1):
			showPlayerName(lnrLytName1, ActiveData.getGolfer().get(0).getDisplayName());

		default:
			break;
		}

		// OUT/IN,ホールの設定処理

		AppSettingDao appDao = AppSettingDao.getInstance();
		// The setting row is read inside a transaction; below it is used only for the total score
		// display option.
		appDao.beginAll();
		AppSetting app = appDao.select();
		appDao.endTransaction();

		// Per-hole flags for the current half, looked up by its session id and passed to the
		// adapter together with the card list.
		boolean[] ndContest = null;
		if (outInFlag) {
			ndContest = ActiveData.getNdMap().get(ActiveData.getOutSession());
		} else {
			ndContest = ActiveData.getNdMap().get(ActiveData.getInSession());
		}
		if (outInFlag) {
			scoreCardList = ActiveData.getScoreDataOut();
			// On the first visit this builds the out hole list. It also builds the in list when
			// the in session is non-null and non-zero, so both halves exist before either is
			// edited.
			if (scoreCardList == null || scoreCardList.size() == 0) {
				scoreCardList = GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), true);
				ActiveData.setScoreDataOut(scoreCardList);
				if (ActiveData.getInSession() != null && ActiveData.getInSession() != 0) {
					ActiveData.setScoreDataIn(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), false));
				}
			}

			// トータルスコア表示設定、または全ホール入力済みの場合、トータルスコアを追加する。
			if (app.getTotalScoreShow() == AppSetting.TOTAL_SCORE_VISIBLE || (GolugoluUtil.isFullScore(outInFlag))) {
				scoreCardList = GolugoluUtil.setTotalScore(scoreCardList, outInFlag);
			}
		} else {
			scoreCardList = ActiveData.getScoreDataIn();
			// On the in half only the in list is built; the out list is left as it is.
			if (scoreCardList == null || scoreCardList.size() == 0) {
				scoreCardList = GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), false);
				ActiveData.setScoreDataIn(scoreCardList);
			}

			// トータルスコア表示設定、または全ホール入力済みの場合、トータルスコアを追加する。
			if (app.getTotalScoreShow() == AppSetting.TOTAL_SCORE_VISIBLE || (GolugoluUtil.isFullScore(outInFlag))) {
				scoreCardList = GolugoluUtil.setTotalScore(scoreCardList, outInFlag);
			}
		}

		adapter = new ScoreCardListAdapter(this);
		adapter.addSection(new ArrayAdapter<String>(this, R.layout.list_score_card, new String[0]), scoreCardList,
				ndContest, outInFlag);

		// ListViewのID取得、アダプタクラスセット
		lstVw_1 = (ListView) findViewById(R.id.z110_lstvw_1);

		lstVw_1.setScrollingCacheEnabled(false);
		lstVw_1.setAdapter(adapter);

		// リスナの定義(ListViewの要素がタップされた場合に処理を分岐させるため)
		lstVw_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions 0 to 8 are the nine holes, and any later row, such as an appended
				// total, opens nothing. The counter score and measured carry go to the entry
				// screen with the hole index, and its result returns under request 111.
				if (position <= 8) {
					Intent scoreEntryIntent = new Intent();
					scoreEntryIntent.setClass(Z110_ScoreCardA.this, Z111_ScoreEntryA.class);
					scoreEntryIntent.putExtra("entryScoreHole", position);
					scoreEntryIntent.putExtra("counterScore", counterScore);
					scoreEntryIntent.putExtra("entryCarry", entryCarry);
					startActivityForResult(scoreEntryIntent, 111);
				}
			}
		});

		// 各機能画面へ遷移するボタンの設定
		btn_gps = (ImageButton) findViewById(R.id.z110_btn_gps);
		// Whether the first hole has coordinates decides GPS for the whole half; with none, the
		// button is disabled and gets no listener.
		if (scoreCardList.get(0).getGolfHoleCorrdinates().size() == 0) {
			btn_gps.setEnabled(false);
		} else {
			btn_gps.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int nextHole = 0;
					List<ScoreCard> forGpsList;
					if (outInFlag) {
						forGpsList = ActiveData.getScoreDataOut();
					} else {
						forGpsList = ActiveData.getScoreDataIn();
					}
					// Counts the leading holes whose first golfer has a score and stops at the
					// first NON_STROKE. For example, scores on holes 1 to 3 give 3, the zero-based
					// index of hole 4; with all nine scored the count is 9.
					for (int i = 0; i < 9; i++) {
						ScoreCard sc = forGpsList.get(i);
						if (sc.getScores()[0] == GolugoluConst.NON_STROKE) {
							break;
						}
						nextHole++;
					}

					Intent gpsIntent = new Intent(Z110_ScoreCardA.this, Z120_GpsA.class);
					gpsIntent.putExtra("nextHole", nextHole);
					startActivityForResult(gpsIntent, 120);
				}
			});
		}

		btn_linechart = (ImageButton) findViewById(R.id.z110_btn_linechart);
		btn_linechart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int nextHole = 0;
				List<ScoreCard> forGpsList;
				if (outInFlag) {
					forGpsList = ActiveData.getScoreDataOut();
				} else {
					forGpsList = ActiveData.getScoreDataIn();
				}
				// Same count as the GPS button, but over every row of the list. A count of 9 or
				// more is capped to 8 only when the loop stops at an unscored row, and if no row
				// is unscored the result is the full row count.
				for (ScoreCard sc : forGpsList) {
					if (sc.getScores()[0] == GolugoluConst.NON_STROKE) {
						if (nextHole >= 9) {
							nextHole = 8;
						}
						break;
					}
					nextHole++;
				}

				// 折れ線グラフ画面に飛ぶ際に、現在記録の次のHoleを設定
				ActiveData.setNextHole(nextHole);
				// The chart screen gets the hole through ActiveData rather than through the
				// intent.
				startActivityForResult(new Intent(Z110_ScoreCardA.this, Z130_LineChartA.class), 130);
			}
		});

		btn_carry = (ImageButton) findViewById(R.id.z110_btn_carry);
		btn_carry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Its measureYard result comes back under request 140 and becomes entryCarry for
				// the next score entry.
				Intent measureYardIntent = new Intent(Z110_ScoreCardA.this, Z140_MeasureYardA.class);
				measureYardIntent.putExtra("counterScore", counterScore);
				startActivityForResult(measureYardIntent, 140);
			}
		});

		btn_counter = (ImageButton) findViewById(R.id.z110_btn_counter);
		btn_counter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The counter screen starts from the kept score, and its result under request 150
				// replaces counterScore.
				Intent counterIntent = new Intent(Z110_ScoreCardA.this, Z150_CounterA.class);
				counterIntent.putExtra("counterScore", counterScore);
				startActivityForResult(counterIntent, 150);
			}
		});

		btn_setting = (ImageButton) findViewById(R.id.z110_btn_setting);
		btn_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent settingIntent = new Intent(Z110_ScoreCardA.this, Z112_CourseDetailChangeA.class);
				// The settings result returns under request 112; onActivityResult handles it
				// differently in history mode.
				settingIntent.putExtra("reflesh", false);
				startActivityForResult(settingIntent, 112);
			}
		});

		// 画像フォーカス
		GolugoluUtil.setForcusWhite(btn_gps);
		GolugoluUtil.setForcusWhite(btn_linechart);
		GolugoluUtil.setForcusWhite(btn_carry);
		GolugoluUtil.setForcusWhite(btn_counter);
		GolugoluUtil.setForcusWhite(btn_setting);

		// 最上部のエリアの設定(見た目・ボタン制御)
		setTitleEvents();

	}

	/**
	 * Adds five empty, tiny, white TextViews to the row and lets GolugoluUtil.setDisplayName
	 * spread the name across them. Each call adds five more views, so a row should get a name only
	 * once.
	 */
	public void showPlayerName(LinearLayout lnrLyt, String name) {

		TextView[] txtView = { new TextView(this), new TextView(this), new TextView(this), new TextView(this),
				new TextView(this) };
		for (int i = 0; i < 5; i++) {
			txtView[i].setText(null);
			txtView[i].setTextSize(1);
			txtView[i].setTextColor(Color.WHITE);
			lnrLyt.addView(txtView[i], (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT)));
		}
		GolugoluUtil.setDisplayName(name, txtView);
	}

	/**
	 * タイトルエリアのボタン表示の設定
	 */
	public void setTitleEvents() {

		// On the in half the left button returns to the out half by setting the flag and
		// restarting this screen. On the out half it leaves for the round record in history mode,
		// or for the top menu otherwise.
		if (!outInFlag) {
			title_btn_1 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ホールをアウトに設定
					ActiveData.setOutInFlag(true);
					startActivity(new Intent(Z110_ScoreCardA.this, Z110_ScoreCardA.class));
					finish();
				}
			};
		} else {
			if (ActiveData.isHistoryFlag()) {
				title_btn_1 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(Z110_ScoreCardA.this, Z161_RoundRecordA.class));
						finish();
					}
				};
			} else {
				title_btn_1 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(Z110_ScoreCardA.this, Z100_TopMenuA.class));
						finish();
					}
				};
			}
		}

		// The right button does nothing until every hole of this half is scored. A finished out
		// half goes to the in half, or straight to the round record when the in session id is 0. A
		// finished in half goes to the round record. Only the switch to the in half finishes this
		// screen.
		title_btn_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GolugoluUtil.isFullScore(outInFlag)) {
					if (outInFlag) {
						if (ActiveData.getInSession() == 0) {
							startActivity(new Intent(Z110_ScoreCardA.this, Z161_RoundRecordA.class));
						} else {
							ActiveData.setOutInFlag(false);
							startActivity(new Intent(Z110_ScoreCardA.this, Z110_ScoreCardA.class));
							finish();
						}
					} else {
						startActivity(new Intent(Z110_ScoreCardA.this, Z161_RoundRecordA.class));
					}
				}
			}
		};
		setButtonsView();
	}

	/**
	 * スコアの入力状況でボタン表示制御
	 */
	public void setButtonsView() {

		Button btnRight = (Button) findViewById(R.id.title_btn_2);

		String outSessionName = GolugoluUtil.getSessionName(ActiveData.getOutSession());
		String inSessionName = GolugoluUtil.getSessionName(ActiveData.getInSession());
		String titleName = "";

		if (outInFlag) {
			// A session name longer than six characters is replaced by the plain OUT or IN label
			// in the title.
			if (outSessionName.length() > 6) {
				titleName = getResources().getText(R.string.OUT).toString();
			} else {
				titleName = outSessionName;
			}
		} else {
			if (inSessionName.length() > 6) {
				titleName = getResources().getText(R.string.IN).toString();
			} else {
				titleName = inSessionName;
			}
		}

		Integer leftButton = null;
		Integer rightButton = null;

		// In history mode the line chart, carry and counter buttons are disabled, and the right
		// button is shown only when an in half exists on the out half. Outside history mode the
		// right button stays grey and disabled until the half is fully scored.
		if (ActiveData.isHistoryFlag()) {

			if (outInFlag) {
				leftButton = R.string.Back;
				if (ActiveData.getInSession() == 0) {
					rightButton = 0;
				} else {
					rightButton = R.string.IN;
					btnRight.setVisibility(View.VISIBLE);
				}
			} else {
				leftButton = R.string.OUT;
				rightButton = 0;
				btnRight.setVisibility(View.INVISIBLE);
			}

			btn_linechart.setEnabled(false);
			btn_carry.setEnabled(false);
			btn_counter.setEnabled(false);
		} else {

			if (outInFlag) {
				leftButton = R.string.TopMenu;
				if (ActiveData.getInSession() == 0) {
					rightButton = R.string.End;
				} else {
					rightButton = R.string.IN;
				}
			} else {
				leftButton = R.string.OUT;
				rightButton = R.string.End;
			}

			if (!GolugoluUtil.isFullScore(outInFlag)) {
				btnRight.setEnabled(false);
				btnRight.setTextColor(Color.GRAY);
			} else {
				btnRight.setEnabled(true);
				btnRight.setTextColor(Color.WHITE);
			}

			btn_linechart.setEnabled(true);
			btn_carry.setEnabled(true);
			btn_counter.setEnabled(true);
		}
		setTitle(titleName, leftButton, rightButton, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A history-mode settings result of 1 clears all round data and closes the screen without
		// refreshing the list.
		if (ActiveData.isHistoryFlag() && requestCode == 112 && resultCode == 1) {
			ActiveData.resetAllData();
			finish();
		} else {
			if (requestCode == 111) {
				if (data != null) {
					// Request 111 takes counterScore whenever data comes back, whatever the result
					// code. Request 150 below also requires RESULT_OK. The measured drive is then
					// stored with the hole entered.
					counterScore = data.getIntExtra("counterScore", 0);
					// Clearing entryCarry here means a measured drive is offered to one score
					// entry only.
					entryCarry = 0;
				}
			} else if (requestCode == 112) {
				// After a settings change both lists are read again from ActiveData for the
				// current half. They are given to the adapter again with the current flags, so the
				// redraw below shows the changes.
				if (resultCode == RESULT_OK) {
					List<ScoreCard> tmpScoreCardList;
					boolean[] ndContest;
					if (outInFlag) {
						tmpScoreCardList = ActiveData.getScoreDataOut();
						scoreCardList = ActiveData.getScoreDataOut();
						ndContest = ActiveData.getNdMap().get(ActiveData.getOutSession());
					} else {
						tmpScoreCardList = ActiveData.getScoreDataIn();
						scoreCardList = ActiveData.getScoreDataIn();
						ndContest = ActiveData.getNdMap().get(ActiveData.getInSession());
					}

					adapter.addSection(new ArrayAdapter<String>(this, R.layout.list_score_card, new String[0]),
							tmpScoreCardList, ndContest, outInFlag);
				}
			} else if (requestCode == 140) {
				if (resultCode == RESULT_OK) {
					// Only a RESULT_OK measurement replaces the carry; other results keep the
					// previous value.
					entryCarry = data.getIntExtra("measureYard", 0);
				}
			} else if (requestCode == 150) {
				if (resultCode == RESULT_OK) {
					if (data != null) {
						counterScore = data.getIntExtra("counterScore", 0);
					}
				}
			}
			// アダプタの通知
			adapter.notifyDataSetChanged();
			// listviewをinvalidate
			lstVw_1.invalidate();
			// Every result that does not close the screen ends here, so the title and the right
			// button's state follow the new scores.
			setButtonsView();
		}
	}

	/* バックキーの対応 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// インホールの場合、アウトホールにして、バックを実装
			if (!outInFlag) {
				ActiveData.setOutInFlag(true);
				// On the in half, back acts like the left title button and restarts this screen on
				// the out half.
				startActivityForResult(new Intent(this, Z110_ScoreCardA.class), 110);
				finish();
			} else {
				// アウトホールの場合、ケースによって、バック、またはダイアログを出す。
				if (ActiveData.isHistoryFlag()) {
					startActivity(new Intent(this, Z161_RoundRecordA.class));
					finish();
				} else {
					// On the out half of a live round back is blocked: a dialog whose button does
					// nothing is shown, and false is returned instead of leaving.
					GolugoluUtil.openAlertDialog(Z110_ScoreCardA.this,
							getResources().getText(R.string.z110_cannot_goback), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
					ret = false;
				}
			}
			break;
		default:
			// Other keys keep the default handling of the base class.
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
}
