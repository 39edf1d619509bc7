/*
 * Shows the device owner's saved golf rounds one calendar year at a time, on a four-tab screen: a
 * round list, year statistics with pie charts and per-par score bars, five line graphs, and a web
 * comparison page. onCreateSub loads all rounds once into eachYearList, grouped by year, then
 * binds the views and renders every tab for the year at eachYearPos. The title bar buttons move
 * eachYearPos and re-render the list, statistics, bars and graphs, while switching tabs re-renders
 * only that tab. Opening a round starts the record screen with request code 161, and its return
 * reloads the data and redraws everything.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import base.golugolu_f.adapter.HistoryListAdapter;
import base.golugolu_f.base.TabBaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LineGraphView;
import base.golugolu_f.util.PieGraphView;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Z201_HistoryCourseSelectA extends TabBaseActivity {
	/**
	 * Tab tags; the tab-change listener compares against these to pick which tab to redraw.
	 */
	private final String TAB_LIST = "tabList";
	private final String TAB_PIE = "tabPie";
	private final String TAB_LINE = "tabLine";
	private final String TAB_COMPARE = "tabCompare";
	private ListView lstVwRecord = null;
	private HistoryListAdapter adapter = null;
	private ImageButton rightBtn = null;
	private ImageButton leftBtn = null;
	/**
	 * Seven bars per par value, indexed 0 albatross through 6 triple bogey, matching the count
	 * arrays built in setGraph; filled by setGraphParts.
	 */
	private LinearLayout[] par3LayoutArry = new LinearLayout[7];
	private TextView[] par3TxtArry = new TextView[7];
	private LinearLayout[] par4LayoutArry = new LinearLayout[7];
	private TextView[] par4TxtArry = new TextView[7];
	private LinearLayout[] par5LayoutArry = new LinearLayout[7];
	private TextView[] par5TxtArry = new TextView[7];

	/**
	 * Index into eachYearList for the year on screen. It is reset to 0 each time the screen is
	 * created.
	 */
	private static int eachYearPos = 0;
	/**
	 * One inner list per year, each holding that year's rounds in the order the history query
	 * returned them; empty when the owner has no rounds.
	 */
	private List<List<GolfScoreHistory>> eachYearList = new ArrayList<List<GolfScoreHistory>>();

	private LineGraphView lnGrphScore = null;
	private LineGraphView lnGrphPutts = null;
	private LineGraphView lnGrphFairway = null;
	private LineGraphView lnGrphParon = null;
	private LineGraphView lnGrphBogeyon = null;

	private TextView avScorePuttsTxtVw = null;
	private TextView bstScoreDriveTxtVw = null;
	private TextView keepTxtVw = null;
	private TextView keepMissTxtVw = null;
	private TextView paronTxtVw = null;
	private TextView bogeyonTxtVw = null;
	private TextView parBogeyonMissTxtVw = null;
	/**
	 * The owner Golfer, read in getEachYearList; its user id keys the history queries and its uid
	 * the comparison page.
	 */
	private Golfer owner = null;
	/**
	 * Filled from the default display in onCreateSub and passed to every pie and line graph.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Set once the comparison page has been loaded, so later visits to that tab keep the page
	 * already shown.
	 */
	private boolean comparePageShowFlag;
	/**
	 * Set after the first line-graph render; from then on each render removes the dummy view it
	 * adds, so each graph layout keeps a single extra child. pieDelFlag does the same for the two
	 * pie layouts.
	 */
	private boolean delFlag = false;
	private boolean pieDelFlag = false;


	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		setContentView(R.layout.z201_history_course_select);

		adapter = new HistoryListAdapter(this);
		lnGrphScore = (LineGraphView) findViewById(R.id.lnGrph_score);
		lnGrphPutts = (LineGraphView) findViewById(R.id.lnGrph_putts);
		lnGrphFairway = (LineGraphView) findViewById(R.id.lnGrph_fairway);
		lnGrphParon = (LineGraphView) findViewById(R.id.lnGrph_paron);
		lnGrphBogeyon = (LineGraphView) findViewById(R.id.lnGrph_bogeyon);

		avScorePuttsTxtVw = (TextView) findViewById(R.id.z201_txtVw_avScorePutts);
		bstScoreDriveTxtVw = (TextView) findViewById(R.id.z201_txtVw_bstScoreDrive);
		keepTxtVw = (TextView) findViewById(R.id.z201_txtVw_keep);
		keepMissTxtVw = (TextView) findViewById(R.id.z201_txtVw_keep_miss);
		paronTxtVw = (TextView) findViewById(R.id.z201_txtVw_paron);
		bogeyonTxtVw = (TextView) findViewById(R.id.z201_txtVw_bogeyon);
		parBogeyonMissTxtVw = (TextView) findViewById(R.id.z201_txtVw_par_bogey_miss);

		// The metrics must be filled before yearDataShow and lineGraphShow hand them to the
		// graphs.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// データ取得
		eachYearPos = 0;
		// eachYearList and owner must be filled before any view is rendered, since every render
		// step reads the list at eachYearPos and the comparison page uses owner.
		getEachYearList();
		// View作成
		setTabs();
		historyShow();
		// setButtons must run before setTitleEvents, which disables leftBtn and rightBtn, and
		// setGraphParts must run before setGraph, which draws into the bar arrays.
		setButtons();
		setGraphParts();
		setTitleEvents();
		yearDataShow();
		setGraph();
		lineGraphShow();
	}

	/**
	 * データ取得処理.
	 *
	 */
	protected void getEachYearList() {
		GolferDao golferDao = new GolferDao(this);
		// The owner lookup and the history query both run between beginAll and endTransaction on
		// the golfer DAO.
		golferDao.beginAll();
		owner = golferDao.selectOwner();

		GolfScoreHistoryDao ghDao = new GolfScoreHistoryDao(this);
		List<GolfScoreHistory> golfScoreHistorys = ghDao.selectHistory(owner.getUserId());
		golferDao.endTransaction();

		// tmpYear 0 marks that no round has been read yet. Timestamp.getYear returns years since
		// 1900, so every comparison below uses that offset value.
		int tmpYear = 0;
		eachYearList = new ArrayList<List<GolfScoreHistory>>();
		List<GolfScoreHistory> tmpList = new ArrayList<GolfScoreHistory>();
		int cou = 0;
		for (GolfScoreHistory gsh : golfScoreHistorys) {
			Timestamp date = gsh.getScoreDate();
			// A new group starts whenever the year differs from the previous row's year. Rows with
			// years Y, Y, X give [[r1, r2], [r3]]; a year interrupted by another year in the query
			// order would appear as two groups.
			if (tmpYear != 0 && tmpYear != date.getYear()) {
				eachYearList.add(tmpList);
				tmpList = new ArrayList<GolfScoreHistory>();
				tmpList.add(gsh);
			} else {
				tmpList.add(gsh);
			}
			tmpYear = date.getYear();
			cou++;
		}
		// The last group is only added after the loop; with no rounds tmpList stays empty and so
		// does eachYearList.
		if (tmpList.size() > 0) {
			eachYearList.add(tmpList);
		}
	}

	/**
	 * タブ設定処理.
	 *
	 */
	@SuppressWarnings("deprecation")
	protected void setTabs() {
		TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);

		TabHost.TabSpec tab1 = tabs.newTabSpec(TAB_LIST);
		tab1.setIndicator(getResources().getText(R.string.RoundHistory), getResources().getDrawable(R.drawable.ic_tab_scorecard));
		tab1.setContent(R.id.lstvwRecord);
		tabs.addTab(tab1);

		TabHost.TabSpec tab2 = tabs.newTabSpec(TAB_PIE);
		tab2.setIndicator(getResources().getText(R.string.Stats), getResources().getDrawable(R.drawable.ic_tab_piechart));
		tab2.setContent(R.id.pie_content);
		tabs.addTab(tab2);

		TabHost.TabSpec tab3 = tabs.newTabSpec(TAB_LINE);
		tab3.setIndicator(getResources().getText(R.string.Graph), getResources().getDrawable(R.drawable.ic_tab_linechart));
		tab3.setContent(R.id.line_content);
		tabs.addTab(tab3);

		TabHost.TabSpec tab4 = tabs.newTabSpec(TAB_COMPARE);
		tab4.setIndicator(getResources().getText(R.string.CompareFriend), getResources().getDrawable(R.drawable.icon_compare));
		tab4.setContent(R.id.compareScoreLyt);
		tabs.addTab(tab4);

		tabs.setCurrentTab(0);

		// Each tab switch re-renders that tab for the current eachYearPos; the list and statistics
		// tabs rebuild their content each time, while the comparison tab loads only once.
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (TAB_LIST.equals(tabId)) {
					historyShow();
				} else if (TAB_PIE.equals(tabId)) {
					yearDataShow();
					setGraph();
				} else if (TAB_LINE.equals(tabId)) {
					lineGraphShow();
				} else if (TAB_COMPARE.equals(tabId)) {
					compareShow();
				}
			}
		});
	}

	/**
	 * HISTORY画面表示.
	 *
	 */
	public void historyShow() {
		// Skipped when there are no rounds, leaving the adapter without a section so the list
		// shows nothing.
		if (eachYearList.size() > 0) {
			setAdapter(eachYearPos);
		}
		// List作成
		lstVwRecord = (ListView) findViewById(R.id.lstvwRecord);
		lstVwRecord.setScrollingCacheEnabled(false);
		lstVwRecord.setAdapter(adapter);
		// The rows are round uids, so getItem returns the uid string used to reload the full
		// round.
		lstVwRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String uid = (String) adapter.getItem(position);
				GolfScoreHistoryDao golfScoreHistoryDao = GolfScoreHistoryDao.getInstance();
				golfScoreHistoryDao.beginAll();
				GolfScoreHistory golfScoreHistory = golfScoreHistoryDao.selectByUid(uid);
				golfScoreHistoryDao.endTransaction();
				// リストクリック時にスコア履歴を復元
				GolugoluUtil.restoreScoreHistory(golfScoreHistory);
				// UIDを設定
				ActiveData.setGshUid(uid);
				// ACTIVEDATAにGolfScoreHistoryIdを設定
				ActiveData.setGolfScoreHistoryId(golfScoreHistory.getGolfScoreHistoryId());

				ActiveData.setHistoryFlag(true);
				// Request code 161 is the one onActivityResult checks to reload the history after
				// the record screen closes.
				startActivityForResult(new Intent(Z201_HistoryCourseSelectA.this, Z161_RoundRecordA.class), 161);
			}
		});
	}

	/**
	 * 年単位データ表示.
	 *
	 *
	 */
	@SuppressWarnings("deprecation")
	public void yearDataShow() {
		TextView roundConTxtVw = (TextView) findViewById(R.id.z201_txtVw_roundCon);
		if (eachYearList.size() != 0) {
			int roundCon = eachYearList.get(eachYearPos).size();
			// The resource string is used as a format pattern with the round count as its
			// argument.
			roundConTxtVw.setText(String.format(getResources().getString(R.string.NumberOfRounds) + " ", roundCon));
			// スコア変数
			int avScr = 0;
			// パット変数
			int avPutts = 0;
			int puttsCon = 0;
			// スコアとドライバー飛距離の最高値
			int bstScr = 999;
			int bstCrry = 0;
			// フェアウェイキープ率
			int avFrwyKp = 0;
			int frwyKpCon = 0;
			boolean frwyFlag = false;
			// パーオン・ボギーオン率
			int avPrn = 0;
			int avBgyn = 0;
			int prnBgynCon = 0;
			boolean pbOnFlag = false;

			for (GolfScoreHistory gsh : eachYearList.get(eachYearPos)) {
				// スコア計算
				avScr += gsh.getTotalScore();
				if (bstScr > gsh.getTotalScore()) {
					bstScr = gsh.getTotalScore();
				}
				// 飛距離計算
				if (gsh.getCarry() > bstCrry) {
					bstCrry = gsh.getCarry();
				}
				// パット計算
				avPutts += gsh.getTotalPatt();
				// Rounds whose getInSessionName() is 0 add 9 holes, all others 18, giving the hole
				// count the putt average divides by.
				puttsCon += gsh.getInSessionName() == 0 ? 9 : 18;
				// フェアウェイキープ率
				if (gsh.getFairWayKeepScore() >= 0) {
					avFrwyKp += gsh.getFairWayKeepScore();
					frwyKpCon++;
					frwyFlag = true;
				}
				// パーオン・ボギーオン率
				if (gsh.getBogeyOnScore() >= 0) {
					avPrn += gsh.getParOnScore();
					avBgyn += gsh.getBogeyOnScore();
					prnBgynCon++;
					pbOnFlag = true;
				}
			}
			// Putts are shown per hole: total putts over the holes played (9 or 18 a round). For
			// example, 144 putts in 4 rounds of 18 holes gives 144 / 72.
			avScorePuttsTxtVw.setText(GolugoluUtil.divide(avScr, roundCon, BigDecimal.ROUND_DOWN) + "\n" + GolugoluUtil.divide(avPutts, puttsCon, BigDecimal.ROUND_DOWN, 1));
			bstScoreDriveTxtVw.setText(bstScr + "\n" + bstCrry);
			// The miss rate is 100 minus the keep average, e.g. an average of 62 shows 62% kept
			// and 38% missed; with nothing recorded both show 0%.
			if (frwyFlag) {
				keepTxtVw.setText(GolugoluUtil.divide(avFrwyKp, frwyKpCon) + getResources().getText(R.string.percent).toString());
				keepMissTxtVw.setText(new BigDecimal(100).subtract(new BigDecimal(GolugoluUtil.divide(avFrwyKp, frwyKpCon)))
						+ getResources().getText(R.string.percent).toString());
			} else {
				keepTxtVw.setText("0" + getResources().getText(R.string.percent).toString());
				keepMissTxtVw.setText("0" + getResources().getText(R.string.percent).toString());
			}
			if (pbOnFlag) {
				paronTxtVw.setText(GolugoluUtil.divide(avPrn, prnBgynCon) + getResources().getText(R.string.percent).toString());
				bogeyonTxtVw.setText(GolugoluUtil.divide(avBgyn, prnBgynCon) + getResources().getText(R.string.percent).toString());
				parBogeyonMissTxtVw.setText(new BigDecimal(100).subtract(new BigDecimal(GolugoluUtil.divide(avBgyn, prnBgynCon)))
						+ getResources().getText(R.string.percent).toString());
			} else {
				paronTxtVw.setText("0" + getResources().getText(R.string.percent).toString());
				bogeyonTxtVw.setText("0" + getResources().getText(R.string.percent).toString());
				// With no recorded par/bogey-on data the miss rate shows 100% while par-on and
				// bogey-on show 0%.
				parBogeyonMissTxtVw.setText("100" + getResources().getText(R.string.percent).toString());
			}
			// パイグラフ
			List<Integer> fairwayPieList = new ArrayList<Integer>();
			fairwayPieList.add(GolugoluUtil.divide(avFrwyKp, frwyKpCon));
			fairwayPieList.add(new BigDecimal(100).subtract(new BigDecimal(GolugoluUtil.divide(avFrwyKp, frwyKpCon))).intValue());
			PieGraphView pGraphFairway = (PieGraphView) findViewById(R.id.pieGraph_fairway);
			pGraphFairway.setParam(fairwayPieList, metrics);
			LinearLayout fairwayKeepLyt = (LinearLayout) findViewById(R.id.z201_lnrLyt_fairway_keep);
			// The first render adds a 1-size invisible TextView and keeps it; later renders add
			// one and then remove the last child, which is the view just added, so the child count
			// stays the same. Adding a child also makes the parent request a new layout pass.
			TextView d = createDummyView();
			fairwayKeepLyt.addView(d);
			if (pieDelFlag) {
				fairwayKeepLyt.removeViewAt(fairwayKeepLyt.getChildCount() - 1);
			}

			List<Integer> parBogeyOnPieList = new ArrayList<Integer>();
			parBogeyOnPieList.add(GolugoluUtil.divide(avPrn, prnBgynCon));
			parBogeyOnPieList.add(GolugoluUtil.divide(avBgyn, prnBgynCon));
			parBogeyOnPieList.add(new BigDecimal(100).subtract(new BigDecimal(GolugoluUtil.divide(avBgyn, prnBgynCon))).intValue());
			PieGraphView pGraphParBogey = (PieGraphView) findViewById(R.id.pieGraph_parBogey);
			pGraphParBogey.setParam(parBogeyOnPieList, metrics);
			LinearLayout parbogeyLyt = (LinearLayout) findViewById(R.id.z201_lnrLyt_par_bogey);
			d = createDummyView();
			parbogeyLyt.addView(d);
			if (pieDelFlag) {
				parbogeyLyt.removeViewAt(parbogeyLyt.getChildCount() - 1);
			}

			// From here on each call removes the dummy view it adds.
			pieDelFlag = true;
		} else {
			// With no rounds only the count of 0 is updated; the other text views and charts keep
			// what they showed before.
			roundConTxtVw.setText(String.format(getResources().getString(R.string.NumberOfRounds) + " ", 0));
		}
	}

	/**
	 * 年単位通算スコアグラフ表示.
	 *
	 *
	 */
	@SuppressWarnings("deprecation")
	public void lineGraphShow() {
		if (eachYearList.size() != 0) {
			// Each of the five graphs gets the year's rounds in reversed order and its own index
			// from 0 to 4; only the score graph passes true as the fourth argument.
			lnGrphScore.setParam(this, eachYearList.size() != 0 ? GolugoluUtil.reverseList(eachYearList.get(eachYearPos)) : null, 0, true, metrics);
			LinearLayout scoreLayout = (LinearLayout) findViewById(R.id.z201_lnrLyt_g_score);
			TextView d0 = createDummyView();
			scoreLayout.addView(d0);
			if (delFlag) {
				scoreLayout.removeViewAt(scoreLayout.getChildCount() - 1);
			}

			lnGrphPutts.setParam(this, eachYearList.size() != 0 ? GolugoluUtil.reverseList(eachYearList.get(eachYearPos)) : null, 1, false, metrics);
			LinearLayout puttsLayout = (LinearLayout) findViewById(R.id.z201_lnrLyt_g_putts);
			TextView d1 = createDummyView();
			puttsLayout.addView(d1);
			if (delFlag) {
				puttsLayout.removeViewAt(puttsLayout.getChildCount() - 1);
			}

			lnGrphFairway.setParam(this, eachYearList.size() != 0 ? GolugoluUtil.reverseList(eachYearList.get(eachYearPos)) : null, 2, false, metrics);
			LinearLayout fairwayLayout = (LinearLayout) findViewById(R.id.z201_lnrLyt_g_fairway);
			TextView d2 = createDummyView();
			fairwayLayout.addView(d2);
			if (delFlag) {
				fairwayLayout.removeViewAt(fairwayLayout.getChildCount() - 1);
			}

			lnGrphParon.setParam(this, eachYearList.size() != 0 ? GolugoluUtil.reverseList(eachYearList.get(eachYearPos)) : null, 3, false, metrics);
			LinearLayout paronLayout = (LinearLayout) findViewById(R.id.z201_lnrLyt_g_paron);
			TextView d3 = createDummyView();
			paronLayout.addView(d3);
			if (delFlag) {
				paronLayout.removeViewAt(paronLayout.getChildCount() - 1);
			}

			lnGrphBogeyon.setParam(this, eachYearList.size() != 0 ? GolugoluUtil.reverseList(eachYearList.get(eachYearPos)) : null, 4, false, metrics);
			LinearLayout bogeyonLayout = (LinearLayout) findViewById(R.id.z201_lnrLyt_g_bogeyon);
			TextView d4 = createDummyView();
			bogeyonLayout.addView(d4);
			if (delFlag) {
				bogeyonLayout.removeViewAt(bogeyonLayout.getChildCount() - 1);
			}

			// Set after the first render, so the dummies of later calls are removed again.
			delFlag = true;
		}
	}

	/**
	 * ダミービュー作成.
	 *
	 *
	 */
	public TextView createDummyView() {
		// Invisible and text size 1, so it takes almost no room while it stays in a layout.
		TextView d = new TextView(this);
		d.setVisibility(View.INVISIBLE);
		d.setTextSize(1);
		return d;
	}

	/**
	 * Web画面表示.
	 *
	 *
	 */
	public void compareShow() {
		// The page is loaded once per activity instance; later visits to the tab show it as it was
		// left.
		if (!comparePageShowFlag) {
			final WebView compareWebView = (WebView) findViewById(R.id.compareView);
			WebViewClient webViewClient = new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets the WebView itself load any clicked link, so navigation
					// stays inside this tab.
					return false;
				}
			};
			compareWebView.setWebViewClient(webViewClient);
			compareWebView.getSettings().setBuiltInZoomControls(true);
			compareWebView.getSettings().setJavaScriptEnabled(true);
			// The URL comes from Connect for the owner's uid; owner is set by getEachYearList,
			// which runs first in onCreateSub.
			compareWebView.loadUrl(Connect.getRedirectCompare(owner.getUid()));
			comparePageShowFlag = true;
		}
	}

	/**
	 * アダプター設定.
	 *
	 * @param eachPos
	 */
	public void setAdapter(int eachPos) {
		// eachPos must be a valid index into eachYearList; each caller checks that the list is
		// non-empty before calling.
		List<String> idList = new ArrayList<String>();
		for (GolfScoreHistory tmpGHstry : eachYearList.get(eachPos)) {
			idList.add(tmpGHstry.getUid());
		}
		if (eachYearList.size() > 0) {
			// The section pairs the uid strings shown as rows with the matching rounds, in the
			// same order.
			adapter.addSection("", new ArrayAdapter<String>(this, R.layout.list_history, idList.toArray(new String[] {})), eachYearList.get(eachPos));
		}
	}

	/**
	 * ボタンリスナー設定.
	 *
	 */
	public void setButtons() {
		leftBtn = (ImageButton) findViewById(R.id.title_btn_2);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// leftBtn moves to the next higher index, up to size - 1. With three years at
				// index 1, one click moves to 2 and disables leftBtn, and rightBtn is re-enabled
				// since a lower index now exists.
				if (eachYearList.size() - 1 > eachYearPos) {
					eachYearPos = eachYearPos + 1;
					setTitleEvents();
					rightBtn.setEnabled(true);
					if (eachYearList.size() - 1 == eachYearPos) {
						leftBtn.setEnabled(false);
					}
					// Redraws the list, statistics, bars and graphs for the new year, whichever
					// tab is showing.
					historyShow();
					yearDataShow();
					setGraph();
					lineGraphShow();
				}
			}
		});

		rightBtn = (ImageButton) findViewById(R.id.title_btn_3);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// rightBtn moves to the next lower index, down to 0, where it disables itself;
				// leftBtn is re-enabled since a higher index now exists.
				if (eachYearPos > 0) {
					eachYearPos = eachYearPos - 1;
					setTitleEvents();
					leftBtn.setEnabled(true);
					if (eachYearPos == 0) {
						rightBtn.setEnabled(false);
					}
					historyShow();
					yearDataShow();
					setGraph();
					lineGraphShow();
				}
			}
		});
	}

	@Override
	public void setTitleEvents() {
		// Assigns a listener that does nothing to the inherited title_btn_2 field; leftBtn gets
		// its own listener in setButtons.
		title_btn_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};

		String s;
		// getYear counts years since 1900, so 1900 is added back; with no rounds the current year
		// is shown.
		if (eachYearList.size() == 0) {
			s = String.valueOf(Calendar.getInstance().getTime().getYear() + 1900);
		} else {
			// The year is read from the first round of the selected group, since all rounds in a
			// group share it.
			s = String.valueOf(eachYearList.get(eachYearPos).get(0).getScoreDate().getYear() + 1900);
		}
		// 端の年のボタンをdisabledへ
		if (eachYearList.size() - 1 <= eachYearPos) {
			// This only disables; re-enabling is done by the button handlers. With no rounds size
			// - 1 is -1, so both buttons end up disabled.
			leftBtn.setEnabled(false);
		}
		if (eachYearPos == 0) {
			rightBtn.setEnabled(false);
		}
		((TextView) findViewById(R.id.title_title)).setText(s);
	}

	/**
	 * グラフデータ取得.
	 *
	 *
	 */
	public void setGraph() {
		// Nothing is drawn with no rounds, so the bars keep their previous values.
		if (eachYearList.size() != 0) {
			List<int[]> apportionList = new ArrayList<int[]>();
			List<GolfScoreHistory> gshLst = eachYearList.get(eachYearPos);
			UserScoreHistoryDao ushDao = UserScoreHistoryDao.getInstance();
			ushDao.beginAll();
			// The year passed is the getYear value of the group's first round, years since 1900,
			// the same offset used to group the rounds.
			UserScoreHistory ush = ushDao.selectTerm(owner.getUserId(), gshLst.get(0).getScoreDate().getYear());
			ushDao.endTransaction();

			// Index order 0 albatross to 6 triple bogey matches the bar arrays filled by
			// setGraphParts; each value passes through GolugoluUtil.nToZ before it is stored.
			int par3List[] = new int[7];
			int par4List[] = new int[7];
			int par5List[] = new int[7];
			par3List[0] = GolugoluUtil.nToZ(ush.getAlbatross3());
			par3List[1] = GolugoluUtil.nToZ(ush.getEagle3());
			par3List[2] = GolugoluUtil.nToZ(ush.getBirdie3());
			par3List[3] = GolugoluUtil.nToZ(ush.getPar3());
			par3List[4] = GolugoluUtil.nToZ(ush.getBogey3());
			par3List[5] = GolugoluUtil.nToZ(ush.getDoubleBogey3());
			par3List[6] = GolugoluUtil.nToZ(ush.getTripleBogey3());
			par4List[0] = GolugoluUtil.nToZ(ush.getAlbatross4());
			par4List[1] = GolugoluUtil.nToZ(ush.getEagle4());
			par4List[2] = GolugoluUtil.nToZ(ush.getBirdie4());
			par4List[3] = GolugoluUtil.nToZ(ush.getPar4());
			par4List[4] = GolugoluUtil.nToZ(ush.getBogey4());
			par4List[5] = GolugoluUtil.nToZ(ush.getDoubleBogey4());
			par4List[6] = GolugoluUtil.nToZ(ush.getTripleBogey4());
			par5List[0] = GolugoluUtil.nToZ(ush.getAlbatross5());
			par5List[1] = GolugoluUtil.nToZ(ush.getEagle5());
			par5List[2] = GolugoluUtil.nToZ(ush.getBirdie5());
			par5List[3] = GolugoluUtil.nToZ(ush.getPar5());
			par5List[4] = GolugoluUtil.nToZ(ush.getBogey5());
			par5List[5] = GolugoluUtil.nToZ(ush.getDoubleBogey5());
			par5List[6] = GolugoluUtil.nToZ(ush.getTripleBogey5());

			apportionList.add(par3List);
			apportionList.add(par4List);
			apportionList.add(par5List);

			// Each row of seven counts is drawn into its par's seven bars and seven labels.
			GolugoluUtil.adjustScoreBar(apportionList.get(0), par3LayoutArry, par3TxtArry);
			GolugoluUtil.adjustScoreBar(apportionList.get(1), par4LayoutArry, par4TxtArry);
			GolugoluUtil.adjustScoreBar(apportionList.get(2), par5LayoutArry, par5TxtArry);
		}
	}

	/**
	 * スコアデータ設定.
	 *
	 *
	 */
	protected void setGraphParts() {
		// PAR3
		par3LayoutArry[0] = (LinearLayout) findViewById(R.id.score_bar_par3_albatross);
		// Binds the 21 bars and 21 labels once; setGraph draws into these arrays, so this must run
		// before the first setGraph.
		par3LayoutArry[1] = (LinearLayout) findViewById(R.id.score_bar_par3_eagle);
		par3LayoutArry[2] = (LinearLayout) findViewById(R.id.score_bar_par3_birdie);
		par3LayoutArry[3] = (LinearLayout) findViewById(R.id.score_bar_par3_par);
		par3LayoutArry[4] = (LinearLayout) findViewById(R.id.score_bar_par3_bogey);
		par3LayoutArry[5] = (LinearLayout) findViewById(R.id.score_bar_par3_doublebogey);
		par3LayoutArry[6] = (LinearLayout) findViewById(R.id.score_bar_par3_triplebogey);
		par3TxtArry[0] = (TextView) findViewById(R.id.score_bar_par3_albatross_txtVw);
		par3TxtArry[1] = (TextView) findViewById(R.id.score_bar_par3_eagle_txtVw);
		par3TxtArry[2] = (TextView) findViewById(R.id.score_bar_par3_birdie_txtVw);
		par3TxtArry[3] = (TextView) findViewById(R.id.score_bar_par3_par_txtVw);
		par3TxtArry[4] = (TextView) findViewById(R.id.score_bar_par3_bogey_txtVw);
		par3TxtArry[5] = (TextView) findViewById(R.id.score_bar_par3_doublebogey_txtVw);
		par3TxtArry[6] = (TextView) findViewById(R.id.score_bar_par3_triplebogey_txtVw);

		// PAR4
		par4LayoutArry[0] = (LinearLayout) findViewById(R.id.score_bar_par4_albatross);
		par4LayoutArry[1] = (LinearLayout) findViewById(R.id.score_bar_par4_eagle);
		par4LayoutArry[2] = (LinearLayout) findViewById(R.id.score_bar_par4_birdie);
		par4LayoutArry[3] = (LinearLayout) findViewById(R.id.score_bar_par4_par);
		par4LayoutArry[4] = (LinearLayout) findViewById(R.id.score_bar_par4_bogey);
		par4LayoutArry[5] = (LinearLayout) findViewById(R.id.score_bar_par4_doublebogey);
		par4LayoutArry[6] = (LinearLayout) findViewById(R.id.score_bar_par4_triplebogey);
		par4TxtArry[0] = (TextView) findViewById(R.id.score_bar_par4_albatross_txtVw);
		par4TxtArry[1] = (TextView) findViewById(R.id.score_bar_par4_eagle_txtVw);
		par4TxtArry[2] = (TextView) findViewById(R.id.score_bar_par4_birdie_txtVw);
		par4TxtArry[3] = (TextView) findViewById(R.id.score_bar_par4_par_txtVw);
		par4TxtArry[4] = (TextView) findViewById(R.id.score_bar_par4_bogey_txtVw);
		par4TxtArry[5] = (TextView) findViewById(R.id.score_bar_par4_doublebogey_txtVw);
		par4TxtArry[6] = (TextView) findViewById(R.id.score_bar_par4_triplebogey_txtVw);

		// PAR5
		par5LayoutArry[0] = (LinearLayout) findViewById(R.id.score_bar_par5_albatross);
		par5LayoutArry[1] = (LinearLayout) findViewById(R.id.score_bar_par5_eagle);
		par5LayoutArry[2] = (LinearLayout) findViewById(R.id.score_bar_par5_birdie);
		par5LayoutArry[3] = (LinearLayout) findViewById(R.id.score_bar_par5_par);
		par5LayoutArry[4] = (LinearLayout) findViewById(R.id.score_bar_par5_bogey);
		par5LayoutArry[5] = (LinearLayout) findViewById(R.id.score_bar_par5_doublebogey);
		par5LayoutArry[6] = (LinearLayout) findViewById(R.id.score_bar_par5_triplebogey);
		par5TxtArry[0] = (TextView) findViewById(R.id.score_bar_par5_albatross_txtVw);
		par5TxtArry[1] = (TextView) findViewById(R.id.score_bar_par5_eagle_txtVw);
		par5TxtArry[2] = (TextView) findViewById(R.id.score_bar_par5_birdie_txtVw);
		par5TxtArry[3] = (TextView) findViewById(R.id.score_bar_par5_par_txtVw);
		par5TxtArry[4] = (TextView) findViewById(R.id.score_bar_par5_bogey_txtVw);
		par5TxtArry[5] = (TextView) findViewById(R.id.score_bar_par5_doublebogey_txtVw);
		par5TxtArry[6] = (TextView) findViewById(R.id.score_bar_par5_triplebogey_txtVw);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 161) {
			// Clears the old section before reloading, since the returned activity may have
			// changed the stored rounds. eachYearPos is kept, or moved to the last year if that
			// list is now shorter.
			adapter.clearSection();
			getEachYearList();
			// For example, at index 2 with a reload that leaves two years, the index becomes 1 and
			// the title and button states are updated.
			if (eachYearPos >= eachYearList.size()) {
				eachYearPos = Math.max(0, eachYearList.size() - 1);
				setTitleEvents();
			}
			if (eachYearList.size() > 0) {
				setAdapter(eachYearPos);
			}
			// lstVwRecord was set by historyShow during onCreateSub, so it is non-null here.
			adapter.notifyDataSetChanged();
			lstVwRecord.invalidateViews();

			yearDataShow();
			setGraph();
			lineGraphShow();
		}
	}
}
