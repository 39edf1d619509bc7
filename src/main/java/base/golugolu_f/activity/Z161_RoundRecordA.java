/*
 * Shows a finished round's record in three tabs: player totals with score-distribution bars, a
 * diary comment with photo thumbnails, and course rating bars with a review text. onCreateSub
 * reads the round from ActiveData and fills the views, then calls setTabs, setGraph,
 * setTitleEvents and setRatingBar in that order. ActiveData.isHistoryFlag() picks the mode: in
 * history mode, changed comment and ratings are saved when the screen is left; otherwise the save
 * button stores the ratings, checks golfer emails and uploads the round on a worker thread. Worker
 * threads fill shared fields (the photo lists, upLoadResult) and then post to a Handler that
 * updates the UI.
 */
package base.golugolu_f.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import base.golugolu_f.base.TabBaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.Photo;
import base.golugolu_f.util.ScoreCard;
import base.golugolu_f.util.SyncUtil;
import base.golugolu_f.util.UnderTabView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Z161_RoundRecordA extends TabBaseActivity {
	/**
	 * Each string tag is passed to newTabSpec and matched in onTabChanged. Each int index must
	 * equal the order in which setTabs adds that tab, because setTitleText compares it with
	 * getCurrentTab().
	 */
	private final String TAB_SCORE = "tabScore";
	private final int TAB_SCORE_INT = 0;
	private final String TAB_COMMENT = "tabComment";
	private final int TAB_COMMENT_INT = 1;
	private final String TAB_REVIEW = "tabReview";
	private final int TAB_REVIEW_INT = 2;
	/**
	 * Layout parameter shorthands used only when building thumbnail rows in thumbnailHandler.
	 */
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int TAB_TEXT_SIZE = 14;
	private TabHost tabs;
	private Golfer owner = null;
	/**
	 * Written by updateScoreRecord on the worker thread before it posts its message, then read by
	 * updatedScoreRecordHandler. Any value other than SCORE_UPLOAD_ALL_SUCCESS is treated as a
	 * failed upload.
	 */
	private int upLoadResult = GolugoluConst.SCORE_UPLOAD_FAILED;
	private EditText edtTxtComment = null;
	/**
	 * True for a 9-hole round. It selects the total row in setTotalScore, the divisor for average
	 * putts, and is passed to the score analysis and the par/bogey-on strings.
	 */
	private boolean halfHoleFlag = false;
	/**
	 * Set by the comment TextWatcher on any edit, even one that restores the original text;
	 * historyDataSaveCheck reads it.
	 */
	private boolean commentChangeFlag = false;
	/**
	 * Ratings are held as floats from the RatingBars and cast to int when saved, so a half star is
	 * dropped (3.5 is stored as 3).
	 */
	private float overAllRating;
	private float moneyRating;
	private float challengeRating;
	private float serviceRating;
	private String review = "";
	/**
	 * Set by any rating bar change or review edit. Only historyDataSaveCheck reads it; the
	 * non-history save path writes ratings regardless.
	 */
	private boolean ratingChangeFlag = false;
	private RatingBar ratingGeneral;
	private RatingBar ratingMoney;
	private RatingBar ratingCourseDifficulty;
	private RatingBar ratingService;
	private EditText edtTxtCourseRatingComment;
	private ProgressDialog progressDialog;
	/**
	 * These three lists run in parallel: index i of each refers to the same photo. getThumbnail
	 * adds to all three only when the thumbnail bitmap loads, so the indices stay aligned for the
	 * preview screen.
	 */
	private ArrayList<Bitmap> imageList = new ArrayList<Bitmap>();
	private ArrayList<String> fullUrlList = new ArrayList<String>();
	private ArrayList<Integer> photoIdList = new ArrayList<Integer>();
	/**
	 * When true, the next switch to the comment tab fetches thumbnails. onTabChanged clears it.
	 */
	private boolean thumbnailFlag = false;
	/**
	 * Holds the history id whose photos were last requested. It starts at 0, so the first
	 * onCreateSub sets thumbnailFlag for any other id.
	 */
	private Integer viewGlfScrHstyId = 0;
	private DisplayMetrics metrics = new DisplayMetrics();
	private ProgressBar progressBar = null;
	private ImageButton imgBtn = null;
	private Button titleBtn_2 = null;
	/**
	 * Set once thumbnails have been laid out. It switches the history comment-tab title from the
	 * spinner to the camera button.
	 */
	private boolean cameraFlag = false;
	/**
	 * Holds the first player's putts from the last setTotalScore call for player 0, which is the
	 * total row. onCreateSub uses it for the per-hole average.
	 */
	private int totalPutts = 0;
	/**
	 * Set just before the upload thread starts. While it is set, the save button and the back key
	 * only show a "connecting" toast.
	 */
	private boolean startUploadFlag = false;

	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		this.setContentView(R.layout.z161_round_record);

		// 解像度を取得
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		imgBtn = (ImageButton) findViewById(R.id.imgBtnTitle);
		titleBtn_2 = (Button) findViewById(R.id.title_btn_2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// A different round than the one last shown means the photo thumbnails must be fetched
		// again.
		if (viewGlfScrHstyId != ActiveData.getGolfScoreHistoryId()) {
			thumbnailFlag = true;
			viewGlfScrHstyId = ActiveData.getGolfScoreHistoryId();
		}
		// owner is needed later by setGraph (user id) and getThumbnail (uid), so it must be loaded
		// before those run.
		GolferDao gDao = GolferDao.getInstance();
		gDao.beginAll();
		owner = gDao.selectOwner();
		gDao.endTransaction();

		// Progressの設定
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getText(R.string.connecting));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);

		// コメント部分設定
		edtTxtComment = (EditText) findViewById(R.id.edtTxtComment);
		edtTxtComment.setText(GolugoluUtil.nToB(ActiveData.getComment()));

		// EditTextにTextWatcher設定
		edtTxtComment.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				commentChangeFlag = true;
			}
		});

		// スコア結び付け
		List<ScoreCard> scList = ActiveData.getScoreDataIn();
		// A nonzero in-session value means an 18-hole round; zero means only nine holes were
		// played.
		if (ActiveData.getInSession().intValue() != 0) {
			// 18ホールの場合
			halfHoleFlag = false;
		} else {
			// 9ホールの場合
			halfHoleFlag = true;
		}
		// 最終履歴の先頭スコアがIn側の場合、Out側からトータル算出
		if (9 > scList.size()) {
			scList = GolugoluUtil.setTotalScore(ActiveData.getScoreDataOut(), true);
		} else {
			scList = GolugoluUtil.setTotalScore(scList, false);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 解像度を取得
		final DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		final int width = metrics1.widthPixels;

		LinearLayout[] lnrLytScores = {
				(LinearLayout) findViewById(R.id.z161_lnrLyt_score1),
				(LinearLayout) findViewById(R.id.z161_lnrLyt_score2),
				(LinearLayout) findViewById(R.id.z161_lnrLyt_score3),
				(LinearLayout) findViewById(R.id.z161_lnrLyt_score4) };
		TextView[] names = {
				(TextView) findViewById(R.id.z161_txtVw_p1Name),
				(TextView) findViewById(R.id.z161_txtVw_p2Name),
				(TextView) findViewById(R.id.z161_txtVw_p3Name),
				(TextView) findViewById(R.id.z161_txtVw_p4Name) };

		TextView[] outs = {
				(TextView) findViewById(R.id.z161_txtVw_p1Out),
				(TextView) findViewById(R.id.z161_txtVw_p2Out),
				(TextView) findViewById(R.id.z161_txtVw_p3Out),
				(TextView) findViewById(R.id.z161_txtVw_p4Out) };

		TextView[] ins = {
				(TextView) findViewById(R.id.z161_txtVw_p1In),
				(TextView) findViewById(R.id.z161_txtVw_p2In),
				(TextView) findViewById(R.id.z161_txtVw_p3In),
				(TextView) findViewById(R.id.z161_txtVw_p4In) };

		TextView[] totals = { (TextView) findViewById(R.id.z161_txtVw_p1Total),
				(TextView) findViewById(R.id.z161_txtVw_p2Total),
				(TextView) findViewById(R.id.z161_txtVw_p3Total),
				(TextView) findViewById(R.id.z161_txtVw_p4Total) };

		// The layout has four fixed player rows. Rows past the golfer count are hidden; with 2
		// golfers, rows 2 and 3 are set to GONE.
		for (int i = 0; i < 4; i++) {
			if (i > ActiveData.getGolferCount() - 1) {
				// プレー人数未満の場合
				lnrLytScores[i].setVisibility(View.GONE);
				continue;
			}

			names[i].setText(ActiveData.getGolfer().get(i).getDisplayName());
			// 画面横幅から参加人数と余白を考慮したスコア欄の横幅を決定する
			names[i].setWidth((int) (width * 0.35));
			outs[i].setWidth((int) (width * 0.2));
			ins[i].setWidth((int) (width * 0.2));
			totals[i].setWidth((int) (width * 0.2));

			// 各プレイヤーの合計スコアを表示
			setTotalScore(outs, i, 0, scList);
			setTotalScore(ins, i, 1, scList);
			setTotalScore(totals, i, 2, scList);
		}

		TextView txtVwFairwayParOnBogeyOnPuttsDrive = (TextView) findViewById(R.id.t_fairwayParOnBogeyOnPutterDrive);

		// The lines are fairway, par-on, bogey-on, average putts per hole, and best drive. The
		// average divides by 9 or 18 to one decimal, half up: 32 putts over 18 holes gives 1.777…,
		// shown as 1.8. A NON_PUTTS value shows "--".
		txtVwFairwayParOnBogeyOnPuttsDrive
				.setText(new StringBuilder(String.valueOf(GolugoluUtil.getFairWayStr()))
						.append(getResources().getText(R.string.new_line))
						.append(GolugoluUtil.getParBogeyOnStr(0, halfHoleFlag))
						.append(getResources().getText(R.string.new_line))
						.append(GolugoluUtil.getParBogeyOnStr(1, halfHoleFlag))
						.append(getResources().getText(R.string.new_line))
						// パット数表示
						.append(totalPutts != GolugoluConst.NON_PUTTS ?
								new BigDecimal(totalPutts).divide(
										new BigDecimal(halfHoleFlag ? 9 : 18),
										1, BigDecimal.ROUND_HALF_UP) : "--")
						.append(getResources().getText(R.string.new_line))
						// ベストドライブ表示
						.append(String.valueOf(GolugoluUtil
								.nToB(ActiveData.getBestDrive()))).toString());

		// プレー日時
		((TextView) findViewById(R.id.z161_txtVw_date_record)).setText(GolugoluUtil.getDateString(ActiveData.getStartDate()) + " ");
		((TextView) findViewById(R.id.z161_txtVw_date_comment)).setText(
				GolugoluUtil.getDateString(ActiveData.getStartDate()) + " ");
		((TextView) findViewById(R.id.z161_txtVw_date_value))
				.setText(GolugoluUtil.getDateString(ActiveData.getStartDate()) + " ");

		// コメント
		TextView txtVw_comment = (TextView) findViewById(R.id.z161_txtVw_comment);
		// The read-only comment view is hidden when there is no comment text.
		if (ActiveData.getComment() == null
				|| "".equals(ActiveData.getComment())) {
			// 空の場合は非表示
			txtVw_comment.setVisibility(TextView.GONE);
		} else {
			txtVw_comment.setText(ActiveData.getComment());
		}

		// コース
		((TextView) findViewById(R.id.z161_txtVw_course_record)).setText(ActiveData.getCourseName());
		((TextView) findViewById(R.id.z161_txtVw_course_comment)).setText(ActiveData.getCourseName());
		((TextView) findViewById(R.id.z161_txtVw_course_value)).setText(ActiveData.getCourseName());

		// 天気
		ImageView imgRecord = (ImageView) findViewById(R.id.z161_imgVw_record);
		ImageView imgComment = (ImageView) findViewById(R.id.z161_imgVw_comment);
		ImageView imgValue = (ImageView) findViewById(R.id.z161_imgVw_value);

		// Any weather value other than the three listed leaves imgId at 0.
		int imgId = 0;
		switch (ActiveData.getWeather()) {
		case GolugoluConst.WEATHER_SUNNY:
			imgId = R.drawable.sunny;
			break;
		case GolugoluConst.WEATHER_CLOUDY:
			imgId = R.drawable.cloudy;
			break;
		case GolugoluConst.WEATHER_RAIN:
			imgId = R.drawable.rain;
			break;

		default:
			break;
		}
		// The same weather icon appears in the header of each of the three tabs.
		imgRecord.setImageResource(imgId);
		imgComment.setImageResource(imgId);
		imgValue.setImageResource(imgId);

		// 独自のタブを設定する
		setTabs();
		// スコア推移の設定をする
		setGraph();
		// 右ボタン用設定
		setTitleEvents();
		// Loads the saved ratings and review, and attaches their change listeners.
		setRatingBar();
	}

	/**
	 * タブ切替
	 */
	protected void setTabs() {
		// Tabs are added in the order score, comment, review, which gives indexes 0, 1 and 2 to
		// match the TAB_*_INT constants.
		tabs = (TabHost) findViewById(android.R.id.tabhost);

		TabHost.TabSpec tab1 = tabs.newTabSpec(TAB_SCORE);

		UnderTabView utv = new UnderTabView(this, getResources()
				.getText(R.string.ScoreCard).toString());

		utv.setTextSize(TAB_TEXT_SIZE);
		tabs.addTab(tab1.setIndicator(utv).setContent(R.id.scoreRecordContents));

		TabHost.TabSpec tab2 = tabs.newTabSpec(TAB_COMMENT);

		UnderTabView utv2 = new UnderTabView(this, getResources()
				.getText(R.string.DiaryAndPhoto).toString());

		utv2.setTextSize(TAB_TEXT_SIZE);
		tabs.addTab(tab2.setIndicator(utv2).setContent(R.id.commentContents));

		TabHost.TabSpec tab3 = tabs.newTabSpec(TAB_REVIEW);

		UnderTabView utv3 = new UnderTabView(this, getResources()
				.getText(R.string.CourseRatingTitle).toString());

		utv3.setTextSize(TAB_TEXT_SIZE);
		tabs.addTab(tab3.setIndicator(utv3).setContent(R.id.reviewContents));

		// Selected before the change listener is attached, so this initial selection neither
		// refreshes the title nor fetches photos.
		tabs.setCurrentTab(TAB_SCORE_INT);

		// Every tab switch refreshes the title bar. Only the comment tab can trigger a photo
		// fetch.
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				setTitleText();
				if (TAB_SCORE.equals(tabId)) {
				} else if (TAB_COMMENT.equals(tabId)) {
					// The flag is cleared before fetching, so returning to the tab does not fetch
					// again. After a camera shot, onActivityResult calls getPhoto directly
					// instead.
					if (thumbnailFlag) {
						thumbnailFlag =false;
						getPhoto();
					}
				} else if (TAB_REVIEW.equals(tabId)) {

				}
			}
		});
	}
	
	/**
	 * 評価バーの設定を行う
	 */
	private void setRatingBar() {
		// Loads the stored history row for the current round. Its ratings and review seed the bars
		// and the text field.
		GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
		gshDao.beginAll();
		GolfScoreHistory gsh = gshDao.selectByGolfScoreHistoryId(ActiveData.getGolfScoreHistoryId());
		gshDao.endTransaction();
		
		// Stored ratings are whole numbers and become the float values the RatingBars use.
		overAllRating = GolugoluUtil.nToZ(gsh.getOverAllRating()).intValue();
		moneyRating = GolugoluUtil.nToZ(gsh.getMoneyRating()).intValue();
		challengeRating = GolugoluUtil.nToZ(gsh.getChallengeRating()).intValue();
		serviceRating = GolugoluUtil.nToZ(gsh.getServiceRating()).intValue();
		review = (String) GolugoluUtil.nToB(gsh.getReview());
		// 総合評価
		ratingGeneral = (RatingBar) findViewById(R.id.RatingGeneral);
		// setRating runs before the listener is attached, so loading a saved value does not set
		// ratingChangeFlag. The same order holds for each bar below.
		ratingGeneral.setRating(overAllRating);
		ratingGeneral.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// バーの値反映
				overAllRating = rating;
				ratingChangeFlag = true;
			}
		});
		// 費用
		ratingMoney = (RatingBar) findViewById(R.id.RatingMoney);
		ratingMoney.setRating(moneyRating);
		ratingMoney.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// バーの値反映
				moneyRating = rating;
				ratingChangeFlag = true;
			}
		});
		// コース難易度
		ratingCourseDifficulty = (RatingBar) findViewById(R.id.RatingCourseDifficulty);
		ratingCourseDifficulty.setRating(challengeRating);
		ratingCourseDifficulty.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// バーの値反映
				challengeRating = rating;
				ratingChangeFlag = true;
			}
		});
		// サービス
		ratingService = (RatingBar) findViewById(R.id.RatingService);
		ratingService.setRating(serviceRating);
		ratingService.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// バーの値反映
				serviceRating = rating;
				ratingChangeFlag = true;
			}
		});
		// コメント
		edtTxtCourseRatingComment = (EditText) findViewById(R.id.edtTxtCourseRatingComment);
		// The review is set before its watcher is attached, for the same reason as the rating
		// bars.
		edtTxtCourseRatingComment.setText(review);
		// EditTextにTextWatcher設定
		edtTxtCourseRatingComment.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// review always holds the field's latest text, so the save paths never need to read
			// the view.
			public void afterTextChanged(Editable s) {
				review = edtTxtCourseRatingComment.getText().toString();
				ratingChangeFlag = true;
			}
		});
	}

	/**
	 * 合計スコア表示
	 * 
	 * @param views
	 *            対象のテキストビュー
	 * @param count
	 *            表示プレイヤーの順番
	 * @param outInTotal
	 *            OUT-IN-TOTALのタイトル順
	 * @param scList
	 *            スコアデータ
	 */
	private void setTotalScore(TextView[] views, int count, int outInTotal,
			List<ScoreCard> scList) {

		// Maps the column to a score-list index: out uses 9, in uses 10, and total uses 11. A
		// 9-hole round shows "--" for in and reuses index 9 for total, since only the out nine
		// exist. For example, an 18-hole total reads index 11.
		int position = 0;
		if (outInTotal == 0) {
			// outの合計
			position = 9;
		} else if (outInTotal == 1) {
			// inの合計
			if (halfHoleFlag) {
				views[count].setText("--");
				return;
			}
			position = 10;
		} else if (outInTotal == 2) {
			// totalの合計
			if (halfHoleFlag) {
				position = 9;
			} else {
				position = 11;
			}
		}

		ScoreCard tmpCard = scList.get(position);
		String putts = "";

		// パット表示は先頭プレイヤーのみ
		if (count == 0) {
			putts = "("
					+ (tmpCard.getTotalPutts() != GolugoluConst.NON_PUTTS ? tmpCard.getTotalPutts()
							: "--") + ")";
			totalPutts = tmpCard.getTotalPutts();
		}

		// getScores() holds one score per player, indexed in the same order as
		// ActiveData.getGolfer().
		views[count].setText(String.valueOf(tmpCard.getScores()[count]) + putts);
	}

	/**
	 * スコア推移を更新する
	 *
	 */
	public void setGraph() {
		// Three seven-slot arrays go into the analysis. Entries 0, 1 and 2 of the returned list
		// drive the par-3, par-4 and par-5 bars. Each has seven slots, matching the
		// albatross-through-triple-bogey views.
		List<int[]> dataList = new ArrayList<int[]>();
		dataList.add(new int[7]);
		dataList.add(new int[7]);
		dataList.add(new int[7]);
		List<int[]>  sumList =GolugoluUtil
				.getAnalysisScore(owner.getUserId(), ActiveData.getScoreDataOut(), ActiveData.getScoreDataIn(),
						dataList, halfHoleFlag);

		LinearLayout par3LayoutArry[] = { (LinearLayout) findViewById(R.id.score_bar_par3_albatross),
				(LinearLayout) findViewById(R.id.score_bar_par3_eagle),
				(LinearLayout) findViewById(R.id.score_bar_par3_birdie),
				(LinearLayout) findViewById(R.id.score_bar_par3_par),
				(LinearLayout) findViewById(R.id.score_bar_par3_bogey),
				(LinearLayout) findViewById(R.id.score_bar_par3_doublebogey),
				(LinearLayout) findViewById(R.id.score_bar_par3_triplebogey) };
		TextView[] par3TxtArry = {
				(TextView) findViewById(R.id.score_bar_par3_albatross_txtVw),
				(TextView) findViewById(R.id.score_bar_par3_eagle_txtVw),
				(TextView) findViewById(R.id.score_bar_par3_birdie_txtVw),
				(TextView) findViewById(R.id.score_bar_par3_par_txtVw),
				(TextView) findViewById(R.id.score_bar_par3_bogey_txtVw),
				(TextView) findViewById(R.id.score_bar_par3_doublebogey_txtVw),
				(TextView) findViewById(R.id.score_bar_par3_triplebogey_txtVw) };

		LinearLayout par4LayoutArry[] = { (LinearLayout) findViewById(R.id.score_bar_par4_albatross),
				(LinearLayout) findViewById(R.id.score_bar_par4_eagle),
				(LinearLayout) findViewById(R.id.score_bar_par4_birdie),
				(LinearLayout) findViewById(R.id.score_bar_par4_par),
				(LinearLayout) findViewById(R.id.score_bar_par4_bogey),
				(LinearLayout) findViewById(R.id.score_bar_par4_doublebogey),
				(LinearLayout) findViewById(R.id.score_bar_par4_triplebogey) };
		TextView[] par4TxtArry = {
				(TextView) findViewById(R.id.score_bar_par4_albatross_txtVw),
				(TextView) findViewById(R.id.score_bar_par4_eagle_txtVw),
				(TextView) findViewById(R.id.score_bar_par4_birdie_txtVw),
				(TextView) findViewById(R.id.score_bar_par4_par_txtVw),
				(TextView) findViewById(R.id.score_bar_par4_bogey_txtVw),
				(TextView) findViewById(R.id.score_bar_par4_doublebogey_txtVw),
				(TextView) findViewById(R.id.score_bar_par4_triplebogey_txtVw) };

		LinearLayout par5LayoutArry[] = { (LinearLayout) findViewById(R.id.score_bar_par5_albatross),
				(LinearLayout) findViewById(R.id.score_bar_par5_eagle),
				(LinearLayout) findViewById(R.id.score_bar_par5_birdie),
				(LinearLayout) findViewById(R.id.score_bar_par5_par),
				(LinearLayout) findViewById(R.id.score_bar_par5_bogey),
				(LinearLayout) findViewById(R.id.score_bar_par5_doublebogey),
				(LinearLayout) findViewById(R.id.score_bar_par5_triplebogey) };
		TextView[] par5TxtArry = {
				(TextView) findViewById(R.id.score_bar_par5_albatross_txtVw),
				(TextView) findViewById(R.id.score_bar_par5_eagle_txtVw),
				(TextView) findViewById(R.id.score_bar_par5_birdie_txtVw),
				(TextView) findViewById(R.id.score_bar_par5_par_txtVw),
				(TextView) findViewById(R.id.score_bar_par5_bogey_txtVw),
				(TextView) findViewById(R.id.score_bar_par5_doublebogey_txtVw),
				(TextView) findViewById(R.id.score_bar_par5_triplebogey_txtVw) };

		// 各ボタンの大きさを調整
		GolugoluUtil.adjustScoreBar(sumList.get(0), par3LayoutArry, par3TxtArry);
		GolugoluUtil.adjustScoreBar(sumList.get(1), par4LayoutArry, par4TxtArry);
		GolugoluUtil.adjustScoreBar(sumList.get(2), par5LayoutArry, par5TxtArry);
	}

	/**
	 * タイトルセットメソッド
	 *
	 */
	@Override
	public void setTitleEvents() {
		// 右ボタンは保存ボタン固定とする
		title_btn_2 = new android.view.View.OnClickListener() {
					public void onClick(View v) {
						// 履歴からの遷移の場合
						if (ActiveData.isHistoryFlag()) {
							historyDataSaveCheck();
							startActivityForResult(new Intent(
									Z161_RoundRecordA.this,
									Z110_ScoreCardA.class), 110);
							finish();
						} else {
							// A second tap while uploading only shows the "connecting" toast.
							if (!startUploadFlag) {
								// ユーザー評価保存
								GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
								gshDao.beginAll();
								
								GolfScoreHistory gsh = gshDao.selectByGolfScoreHistoryId(ActiveData.getGolfScoreHistoryId());
								
								// コース評価保存
								gsh.setOverAllRating((int) overAllRating);
								gsh.setMoneyRating((int) moneyRating);
								gsh.setChallengeRating((int) challengeRating);
								gsh.setServiceRating((int) serviceRating);
								gsh.setReview(review);
								
								gshDao.updateByGolfScoreHistoryId(gsh);
								gshDao.setTransactionSuccessful();
								gshDao.endTransaction();
								
								// The comment is copied into ActiveData here, whether or not it
								// was edited.
								ActiveData.setComment(edtTxtComment.getText().toString());
								List<Golfer> golferList = ActiveData.getGolfer();
								boolean mailFlag = false;
								// A golfer with a null or empty email, or one containing
								// "@dummy.com", sends the user to the email entry screen (request
								// 162) instead of starting the upload.
								for (Golfer golfer : golferList) {
									if (golfer.getEmail() == null
											|| "".equals(golfer.getEmail())
											|| golfer.getEmail().indexOf(
													"@dummy.com") >= 0) {
										// アドレスに不備がある場合入力ダイアログを出力する
										mailFlag = true;
										break;
									}
								}
								if (mailFlag) {
									startActivityForResult(new Intent(
											Z161_RoundRecordA.this,
											Z162_EntryMailA.class), 162);
								} else {
									// Pending changes are saved first. The flag is then set before
									// the dialog and thread start, so a quick second tap is
									// blocked.
									historyDataSaveCheck();
									// アップロード状態を設定
									startUploadFlag = true;
									progressDialog.show();
									new Thread(updateScoreRecord).start();
								}
							} else {
								Toast.makeText(
										Z161_RoundRecordA.this,
										getResources().getText(
												R.string.connecting),
										Toast.LENGTH_LONG).show();
							}
						}
					}
				};
		
		setTitleText();
	}

	/**
	 * Rebuilds the title bar from the mode and the current tab. A non-history round always shows
	 * the ScoreResult title with the SaveAndEnd button, whatever the tab.
	 */
	private void setTitleText() {
		int tab = tabs.getCurrentTab();
		// Visibility is reset on every call, so the comment tab's camera button does not stay
		// visible on other tabs.
		titleBtn_2.setVisibility(Button.VISIBLE);
		imgBtn.setVisibility(Button.GONE);
		if (ActiveData.isHistoryFlag()) {
			switch (tab) {
			case TAB_SCORE_INT:
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				super.setTitle(R.string.ScoreCard, null, R.string.ScoreCard, this);
				break;

			case TAB_COMMENT_INT:
				// Before thumbnails finish, the comment tab shows a spinning progress bar.
				// Afterwards it shows a camera button that opens Z202 with request 202.
				if (cameraFlag) {
					titleBtn_2.setVisibility(Button.GONE);
					imgBtn.setVisibility(ImageButton.VISIBLE);
					imgBtn.setImageResource(R.drawable.ic_btn_camera);
					imgBtn
							.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									startActivityForResult(new Intent(
											Z161_RoundRecordA.this,
											Z202_CameraSendA.class), 202);
								}
							});
					progressBar.setIndeterminate(false);
					progressBar.setVisibility(ProgressBar.INVISIBLE);
				} else {
					progressBar.setIndeterminate(true);
					progressBar.setVisibility(ProgressBar.VISIBLE);
				}
				super.setTitle(R.string.DiaryAndPhoto, null, null, this);
				break;

			case TAB_REVIEW_INT:
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				super.setTitle(R.string.CourseRatingTitle, null,
						Integer.valueOf(0), this);
				break;

			default:
				break;
			}
		} else {
			super.setTitle(R.string.ScoreResult, null, R.string.SaveAndEnd, this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed (true) unless an upload is running in non-history mode; other
		// keys go to the superclass.
		boolean ret = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// History mode saves changed comment and ratings before closing. Non-history mode
			// closes without saving when no upload is running.
			if (ActiveData.isHistoryFlag()) {
				historyDataSaveCheck();
				finish();
			} else {
				if (startUploadFlag) {
					Toast.makeText(Z161_RoundRecordA.this,
							getResources().getText(R.string.connecting),
							Toast.LENGTH_LONG)
							.show();
					ret = false;
				} else {
					finish();
				}
			}
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * プレー後データの保存チェック
	 *
	 */
	private void historyDataSaveCheck() {
		// Only changed data is written. The comment goes into ActiveData, while ratings and the
		// review go to the history row in one committed transaction.
		boolean changeFlag = false;
		if (commentChangeFlag) {
			// globalCommentを更新
			ActiveData.setComment(edtTxtComment.getText().toString());
			changeFlag = true;
		}

		if (ratingChangeFlag) {
			GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
			gshDao.beginAll();
			GolfScoreHistory gsh = gshDao.selectByGolfScoreHistoryId(ActiveData.getGolfScoreHistoryId());
			gsh.setOverAllRating((int) overAllRating);
			gsh.setMoneyRating((int) moneyRating);
			gsh.setChallengeRating((int) challengeRating);
			gsh.setServiceRating((int) serviceRating);
			gsh.setReview(review);
			gshDao.updateByGolfScoreHistoryId(gsh);
			gshDao.setTransactionSuccessful();
			gshDao.endTransaction();

			changeFlag = true;
		}

		// updateDirty is called only if something changed. It uses the first entry of the score id
		// list, so that list must not be empty.
		if (changeFlag) {
			GolugoluUtil.updateDirty(1,
					ActiveData.getScoreIdList().get(0), this);
		}
	}

	/**
	 * Runs on the worker thread. It marks the history finished, uploads it, and stores the result
	 * in upLoadResult before posting. It opens the top menu and finishes this activity; the
	 * message is posted after finish().
	 */
	public Runnable updateScoreRecord = new Runnable() {
		public void run() {
			GolfScoreHistory gsh = GolugoluUtil.setHistoryFinish(Z161_RoundRecordA.this);

			upLoadResult = SyncUtil.uploadScoreRecord(gsh,
					Z161_RoundRecordA.this);

			startActivityForResult(new Intent(Z161_RoundRecordA.this,
					Z100_TopMenuA.class), 100);

			finish();

			updatedScoreRecordHandler.sendMessage(new Message());
		}
	};

	/**
	 * Created as a field initializer while the activity is constructed, so it is bound to the main
	 * looper and handleMessage runs on the UI thread.
	 */
	private final Handler updatedScoreRecordHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// プログレスダイアログクローズ
			progressDialog.dismiss();

			CharSequence toastMsg;

			// A partial or failed upload shows the failure toast and sets the history row's isDuty
			// to DUTY_TRUE.
			if (upLoadResult == GolugoluConst.SCORE_UPLOAD_ALL_SUCCESS) {
				toastMsg = getResources().getText(R.string.up_load_true);
			} else {
				toastMsg = getResources().getText(R.string.up_load_false);
				GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
				gshDao.beginAll();
				GolfScoreHistory gsh = gshDao.selectByGolfScoreHistoryId(ActiveData.getGolfScoreHistoryId());

				gsh.setIsDuty(GolfScoreHistory.DUTY_TRUE);
				
				gshDao.updateByGolfScoreHistoryId(gsh);
				gshDao.setTransactionSuccessful();
				gshDao.endTransaction();
			}
			Toast.makeText(Z161_RoundRecordA.this, toastMsg, Toast.LENGTH_LONG)
					.show();
		}
	};

	/* ◇◇◆――――――――――――――――――――――――――――――
	 * 画像取得
	 * ――――――――――――――――――――――――――――――◆◇◇
	 */

	/**
	 * 写真を取得する.
	 */
	private void getPhoto() {
		// Thumbnails are loaded only in history mode; in other modes this method does nothing.
		if (ActiveData.isHistoryFlag()) {
			super.setTitle(R.string.DiaryAndPhoto, null, null, this);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(ProgressBar.VISIBLE);
			// When online, getThumbnail runs through connecCheckThread. When offline, the title
			// button is disabled and the spinner hidden; thumbnailHandler never runs, so
			// cameraFlag stays false.
			if (GolugoluUtil.getConnectState(this)) {
				GolugoluUtil.connecCheckThread(this, getThumbnail);
			} else {
				titleBtn_2.setEnabled(false);
				progressBar.setVisibility(ProgressBar.INVISIBLE);
			}
		}

	}

	public Runnable getThumbnail = new Runnable() {
		public void run() {
			// 写真URL取得
			String result = Connect.getPhotoURLs(owner.getUid(),
					ActiveData.getGolfScoreHistoryId());
			// A null result leaves the photo lists as they were, but the message is still posted.
			if (result != null) {
				List<Photo> photoList = SyncUtil.getAnalysisPhoto(result);

				// All three lists are rebuilt from the new result. Earlier entries are dropped, so
				// indexes match only this fetch.
				imageList = new ArrayList<Bitmap>();
				fullUrlList.clear();
				photoIdList.clear();
				Bitmap image;
				// 写真がインターネットストレージ内に存在したら
				for (Photo photo : photoList) {
					// サムネイル取得
					image = GolugoluUtil.getBitmap(photo.getThumbnailURL());
					// A photo whose thumbnail fails to load is skipped in all three lists, not
					// just imageList, so the indexes stay aligned.
					if (image != null) {
						imageList.add(image);

						fullUrlList.add(photo.getFullURL());
						photoIdList.add(Integer.valueOf(photo.getPhotoId()));
					}
				}
			}
			// Posting hands the lists to thumbnailHandler on the UI thread, which reads them
			// there.
			thumbnailHandler.sendMessage(new Message());
		}
	};

	private final Handler thumbnailHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			LinearLayout tmpLayout;
			ImageView tmpImgView;
			LinearLayout.LayoutParams lParams;
			LinearLayout thumbnailLayout = (LinearLayout) findViewById(R.id.thumbnailLayout);

			// 写真が取得できたら
			if (imageList.size() > 0) {
				thumbnailLayout.setVisibility(LinearLayout.VISIBLE);
				int counter = 0;
				// 設定レイアウト
				tmpLayout = null;
				lParams = new LinearLayout.LayoutParams(WC, WC, 1);
				for (Bitmap image : imageList) {
					if (counter % 4 == 0) {
						// 4枚ごとに新しい行レイアウトを作成
						tmpLayout = new LinearLayout(
								Z161_RoundRecordA.this);
						tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(
								FP, WC, 1));
						tmpLayout.setGravity(Gravity.CENTER);
						tmpLayout.setBackgroundResource(R.drawable.list_bar);
						tmpLayout.setPadding(5, 10, 5, 10);
						// レイアウトを表示エリアに追加
						thumbnailLayout.addView(tmpLayout);
					}
					// The index is copied into a final local so each click handler passes its own
					// position, along with the three parallel lists, to the Z203 preview.
					final int tmpCon = counter;
					tmpImgView = createImageView(image);
					tmpImgView
							.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									Intent photoIntent = new Intent(
											Z161_RoundRecordA.this,
											Z203_PhotoPreviewA.class);
									photoIntent.putExtra("photoSelected",
											tmpCon);
									photoIntent.putIntegerArrayListExtra(
											"photoIdArray", photoIdList);
									photoIntent.putStringArrayListExtra(
											"photoFullUrl", fullUrlList);
									photoIntent
											.putParcelableArrayListExtra(
													"photoThumbnail", imageList);
									
									startActivityForResult(photoIntent, 203);
								}
							});
					tmpLayout.addView(tmpImgView, lParams);
					counter++;
				}
				
				// 端数部分は空イメージ吸い込みでレイアウトの偏りをなくす
				while (tmpLayout.getChildCount() < 4) {
					tmpImgView = createImageView(null);
					tmpLayout.addView(tmpImgView, lParams);
				}
				
			} else {
				thumbnailLayout.setVisibility(LinearLayout.GONE);
			}
			// Set even when no photos came back, so the comment tab still offers the camera
			// button. Rows are appended to thumbnailLayout, so it must be cleared before a
			// refetch, as onActivityResult does.
			cameraFlag = true;
			setTitleText();
		}
	};

	/**
	 * ビットマップから画像ビューを作成する
	 *
	 * @param bitmap
	 *            ビットマップ
	 * @return 画像ビュー
	 */
	private ImageView createImageView(final Bitmap bitmap) {
		// Makes a square cell at least a fifth of the screen width on each side (144 px at 720 px
		// width), using the metrics field filled in onCreateSub. A null bitmap gives an empty cell
		// of the same size, used for row padding.
		ImageView tmpIV = new ImageView(this);
		if (bitmap != null) {
			tmpIV.setImageBitmap(bitmap);
		}
		tmpIV.setMinimumWidth(metrics.widthPixels / 5);
		tmpIV.setMinimumHeight(metrics.widthPixels / 5);
		tmpIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return tmpIV;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful camera result (request 202) is handled: old thumbnails are removed,
		// then the list is fetched again. Results of the other requests are ignored.
		if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
			LinearLayout thumbnailLayout = (LinearLayout) this
					.findViewById(R.id.thumbnailLayout);
			thumbnailLayout.removeAllViews();
			getPhoto();
		}
	}

	/**
	 * A LinearLayout holding a single tab label. It inflates under_tab, takes out its tabText view
	 * and adds that view to itself at TAB_TEXT_SIZE.
	 */
	public class CustomTabContentView extends LinearLayout {
		/**
		 * The inflater comes from the application context and is created when each instance is
		 * initialised.
		 */
		LayoutInflater inflater = (LayoutInflater) Z161_RoundRecordA.this
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

		public CustomTabContentView(Context context) {
			super(context);
		}

		// テキストを設定できるようにした
		public CustomTabContentView(Context context, String text) {
			this(context);

			LinearLayout linearLayout = (LinearLayout) inflater.inflate(
					R.layout.under_tab, null);

			TextView tabText = (TextView) linearLayout
					.findViewById(R.id.tabText);
			tabText.setTextSize(TAB_TEXT_SIZE);
			tabText.setText(text);

			// The label must be removed from its inflated parent first, because Android refuses to
			// add a view that already has a parent.
			linearLayout.removeView(tabText);
			addView(tabText);
		}
	}
}
