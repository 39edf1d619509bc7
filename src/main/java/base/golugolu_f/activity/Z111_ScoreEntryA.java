/*
 * Shows the score entry screen for one hole. Player 1 gets a score, putts, and, in a sliding
 * option drawer, tee club, fairway result, OB and penalty; players 2 to 4 get only a score.
 * onCreateSub reads the hole's ScoreCard from the out or in list in ActiveData, fills nowScores
 * (plus a hisScores snapshot when opened from history), and wires the buttons and four wheels;
 * setTitleEvents then installs the Save handler. Wheel moves only change the selected* fields, and
 * the drawer's Set button copies them into nowScores. Save writes nowScores into the card,
 * recomputes totals, persists the card, marks changed history rows dirty and rewrites them, then
 * finishes with RESULT_OK.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.golugolu_f.adapter.wheel.WheelImageAdapter;
import base.golugolu_f.adapter.wheel.WheelNumAdapter;
import base.golugolu_f.adapter.wheel.WheelTextAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.ClubInfo;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.Club;
import base.golugolu_f.db.ClubDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.db.UserScoreHole;
import base.golugolu_f.db.UserScoreHoleDao;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.ScoreCard;
import base.golugolu_f.widget.wheel.OnWheelChangedListener;
import base.golugolu_f.widget.wheel.OnWheelScrollListener;
import base.golugolu_f.widget.wheel.WheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Score入力画面。
 *
 */
public class Z111_ScoreEntryA extends BaseActivity {

	/** 選択されていない状態。 */
	private static final String NO_SELECTION = "--";
	/** パッティングのデフォルト値。 */
	private static final int DEFAULT_PUTTS_COUNT = 2;
	/** OBのデフォルト値。 */
	private static final int DEFAULT_OB_COUNT = 0;
	/** ペナルティのデフォルト値。 */
	private static final int DEFAULT_PENALTY_COUNT = 0;
	/** 一度に表示するWhellの行。 */
	private static final int WHEEL_SHOW_COUNT = 6;


	/** ホール番号・パー・左右のテキストビューのレイアウト */
	private RelativeLayout parentLayout;
    /** showTeeClubArr当のホルダー. */
    private String[] showTeeClubArr;
    /** 打ったクラブ の値. */
    private int[] showTeeClubValueArr;
    /** プレーヤー1の開始前のScore、Putting、Fairway、TeeClub、ペナルティ */
    private ScoreSetModel nowScores = new ScoreSetModel();
    /** 閉じた時に、保存するもの。（入力画面で選択時に設定しておき、一時的に利用する） */
    private int selectedTeeClubValue;
    /**
     * Pending wheel choices for fairway, OB and penalty. Like selectedTeeClubValue, they are reset
     * from nowScores each time the drawer opens or is cancelled, and they reach nowScores only
     * through saveScoreOptionSlidingData.
     */
    private int selectedFairwayValue;
    private int selectedOBValue;
    private int selectedPenaltyValue;

    /** フェアウェイ画像 */
	private final int[] FAIRWAY_IMAGES = {
			R.drawable.double_circle,
			0,
			R.drawable.arrow_right,
			R.drawable.arrow_left,
			R.drawable.arrow_up,
			R.drawable.arrow_down
	};
	/**
	 * Par-3 counterpart of FAIRWAY_IMAGES, with a single row. It is paired with
	 * FAIRWAY_VALUES_FOR_PAR3 and FAIRWAY_TEXT_LIST_FOR_PAR3, so a par 3 offers only the value -1
	 * with the double-hyphen label.
	 */
	private final int[] FAIRWAY_IMAGES_FOR_PAR3 = {
			0
	};
	/** フェアウェイ値 */
	private final int[] FAIRWAY_VALUES = {1,-1,2,3,4,5};
	/** parが3の時のフェアウェイ値 */
	private final int[] FAIRWAY_VALUES_FOR_PAR3 = {-1};

	/**
	 * Labels parallel to FAIRWAY_IMAGES and FAIRWAY_VALUES: index i of all three arrays describes
	 * one wheel row. For example, value 2 sits at index 2 with arrow_right and MissRight, and
	 * value -1 sits at index 1 with the double hyphen. Lookups search FAIRWAY_VALUES and reuse the
	 * found index in the other arrays, so the three must stay in step.
	 */
	private int[] FAIRWAY_TEXT_LIST = {
		R.string.Hit,
		R.string.hyphenDouble,
		R.string.MissRight,
		R.string.MissLeft,
		R.string.MissFar,
		R.string.MissFarShort
	};
	/**
	 * Single label used with the par-3 image and value arrays when the hole's par is 3.
	 */
	private int[] FAIRWAY_TEXT_LIST_FOR_PAR3 = {
		R.string.hyphenDouble
	};
    /**
     * Option wheels, configured once by the initialize*Wheel methods near the end of onCreateSub.
     * The OB and penalty adapters are replaced again whenever the drawer opens or the penalty
     * wheel changes.
     */
    private WheelView obWheel;
    private WheelView fairwayWheel;
    private WheelView penaltyWheel;
    private WheelView teeClubWheel;
    /**
     * Panel holding the wheels. Its visibility is the state that closeScoreOptionSlidingDrawer and
     * saveScoreOptionSlidingData test before acting.
     */
    private LinearLayout scoreOptionSlidingDrawer;
    private Button scoreOptionSetBtn;
    private Button scoreOptionCancelBtn;
	/**
	 * Layer placed under the open drawer so a tap anywhere outside the drawer closes it; it is
	 * removed from parentLayout whenever the drawer closes.
	 */
	private LinearLayout dummyLayout;
	/**
	 * Summary labels on the main screen showing the committed option values. updateScoreOptionView
	 * decides whether the fairway appears as an image or as text.
	 */
	private TextView fairwayTextValue;
	private ImageView fairwayImageValue;
	private TextView obValue;
	private TextView penaltyValue;
	private TextView teeClubText;
    /** SlidingDrawer内Scoreテキスト */
    private TextView player1Score;
    /**
     * Score labels for players 2 to 4. Each is bound only when the golfer count reaches that
     * player, so labels for absent players stay null.
     */
    private TextView player2Score;
    private TextView player3Score;
    private TextView player4Score;
    /** SlidingDrawer内Puttsテキスト */
    private TextView player1Putts;
	/**
	 * Index of this hole's card in scoreCardList, taken from the "entryScoreHole" extra; the card
	 * at this index is read at start and replaced on Save.
	 */
	private int activePos = -1;
	/** 前の画面から持ってきたcarryの値を保持 */
	private int entryCarry = 0;
	/**
	 * Card list for the half being edited, chosen by outInFlag; scoreCard is its entry at
	 * activePos.
	 */
	private List<ScoreCard> scoreCardList;
	private ScoreCard scoreCard;
	/**
	 * True for the out half and false for the in half. It selects both the list read at start and
	 * the ActiveData setter used on Save.
	 */
	private boolean outInFlag = true;
    /** COUNTERのScore */
    private int counterScore = 0;
    /**
     * Card values as loaded, filled only when ActiveData.isHistoryFlag() is set. Save compares
     * them with nowScores to decide which players' history rows get marked dirty.
     */
    private ScoreSetModel hisScores = new ScoreSetModel();
	/**
     * Score入力でswipeイベントが動いている状態か
     */
    private boolean scrolling = false;
    /**
     * Maps each offered club id, plus -1, to the short name shown for it, filled while the tee
     * club list is built.
     */
    private Map<Integer, String> teeClubMap = new HashMap<Integer, String>();

	/**
	 * 画面生成。
	 * @param savedInstanceState
	 */
	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		// 画面の高さを端末のサイズに合わせる
		WindowManager.LayoutParams attr = this.getWindow().getAttributes();
		// FILL_PARENT stretches the window to the height of its parent so the screen fills the
		// device.
		attr.height = WindowManager.LayoutParams.FILL_PARENT;
		this.getWindow().setAttributes(attr);

		setContentView(R.layout.z111_score_entry);

		// Read once here. Both the list loaded below and the setter used on Save depend on it.
		outInFlag = ActiveData.isOutInFlag();

		Intent intent = getIntent();
    	// Caller's hole index; it indexes the out or in list chosen below.
    	activePos = intent.getIntExtra("entryScoreHole", -1);
    	// Kept unchanged here and written to the card on save; 0 (no drive measured) keeps the
    	// card's carry.
    	entryCarry = intent.getIntExtra("entryCarry", 0);

		dummyLayout = new LinearLayout(this);
		// -1 in both directions is MATCH_PARENT, so the layer covers the whole parent once added.
		dummyLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		dummyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping outside the drawer closes it without committing the pending wheel
				// choices.
				closeScoreOptionSlidingDrawer();
			}
		});

		// Hosts both dummyLayout and the drawer; the drawer is re-added here later so it ends up
		// on top.
		parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

		//全スコア取得
		if (outInFlag) {
			scoreCardList = ActiveData.getScoreDataOut();
		}else{
			scoreCardList = ActiveData.getScoreDataIn();
		}
		//呼び出し元から渡された座標のでのスコアカードを取得
    	scoreCard = scoreCardList.get(activePos);

        //履歴からの呼び出しかそれ以外の呼び出しか
        if (ActiveData.isHistoryFlag()) {
            // The snapshot applies the same defaults as nowScores below, so an untouched hole
            // compares equal on Save: a missing putts value becomes 2, and a missing penalty gives
            // OB 0 and penalty 0.
            hisScores.score1 = scoreCard.getScores()[0];
            hisScores.putts1 = scoreCard.getTotalPutts() != GolugoluConst.NON_PUTTS
            		? scoreCard.getTotalPutts() : DEFAULT_PUTTS_COUNT;
            hisScores.fairway1 = scoreCard.getFairWay();
            // The card stores OB inside its penalty total, so the separate penalty is total minus
            // OB. For a stored penalty of 3 with OB 1, penalty1 is 2 and ob1 is 1, and Save writes
            // 2 + 1 = 3 back.
            hisScores.penalty1 = scoreCard.getPenalty() != GolugoluConst.NON_PENALTY
            		? scoreCard.getPenalty() - scoreCard.getOb() : DEFAULT_PENALTY_COUNT;
            hisScores.ob1 = scoreCard.getPenalty() != GolugoluConst.NON_PENALTY
            		? scoreCard.getOb() : DEFAULT_OB_COUNT;
            hisScores.teeClub1 = scoreCard.getTeeClub();
            hisScores.score2 = scoreCard.getScores()[1];
            hisScores.score3 = scoreCard.getScores()[2];
            hisScores.score4 = scoreCard.getScores()[3];;
        }

        //プレーヤーの名前をセット
        //プレーヤーのレイアウトを全て隠し、あとで人数分表示する。

		findViewById(R.id.player2Layout).setVisibility(View.INVISIBLE);
		// All other players are hidden first; the switch below shows only the players present.
		findViewById(R.id.player3Layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.player4Layout).setVisibility(View.INVISIBLE);

		// No case breaks before case 1, so a count of 4 sets up players 4, 3, 2 and 1, while a
		// count of 2 sets up only players 2 and 1. Player 1's block, which also builds the option
		// drawer, runs for every count from 1 to 4.
		switch(ActiveData.getGolferCount()){
		case 4:
			findViewById(R.id.player4Layout).setVisibility(View.VISIBLE);
			TextView player4Name = (TextView) findViewById(R.id.player4NameText);
			player4Name.setText(ActiveData.getGolfer().get(3).getDisplayName());

	        player4Score = (TextView) findViewById(R.id.player4ScoreText);
	        // A stored score that is not positive is replaced by the hole's par as the starting
	        // value.
	        nowScores.score4 = scoreCard.getScores()[3] > 0
	        		? scoreCard.getScores()[3] : scoreCard.getPar();
	        player4Score.setText(String.valueOf(nowScores.score4 > 0
	                ? nowScores.score4 : scoreCard.getPar()));
	        Button player4ScoreUpBtn = (Button) findViewById(R.id.player4ScoreUpBtn);
	        Button player4ScoreDownBtn = (Button) findViewById(R.id.player4ScoreDownBtn);
	        player4ScoreUpBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                // The up and down buttons keep each score between 1 and 20.
	                if (nowScores.score4 < 20) {
	                    nowScores.score4 = nowScores.score4 + 1;
	                }
	                player4Score.setText(String.valueOf(nowScores.score4));
	            }
	        });
	        player4ScoreDownBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (1 < nowScores.score4) {
	                    nowScores.score4 = nowScores.score4 - 1;
	                }
	                player4Score.setText(String.valueOf(nowScores.score4));
	            }
	        });
		case 3:
			findViewById(R.id.player3Layout).setVisibility(View.VISIBLE);
			TextView player3Name = (TextView) findViewById(R.id.player3NameText);
			player3Name.setText(ActiveData.getGolfer().get(2).getDisplayName());

	        player3Score = (TextView) findViewById(R.id.player3ScoreText);
	        nowScores.score3 = scoreCard.getScores()[2] > 0
	        		? scoreCard.getScores()[2] : scoreCard.getPar();
	        player3Score.setText(String.valueOf(nowScores.score3 > 0
	                ? nowScores.score3 : scoreCard.getPar()));
	        Button player3ScoreUpBtn = (Button) findViewById(R.id.player3ScoreUpBtn);
	        Button player3ScoreDownBtn = (Button) findViewById(R.id.player3ScoreDownBtn);
	        player3ScoreUpBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (nowScores.score3 < 20) {
	                    nowScores.score3 = nowScores.score3 + 1;
	                }
	                player3Score.setText(String.valueOf(nowScores.score3));
	            }
	        });
	        player3ScoreDownBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (1 < nowScores.score3) {
	                    nowScores.score3 = nowScores.score3 - 1;
	                }
	                player3Score.setText(String.valueOf(nowScores.score3));
	            }
	        });
		case 2:
			findViewById(R.id.player2Layout).setVisibility(View.VISIBLE);
			TextView player2Name = (TextView) findViewById(R.id.player2NameText);
			player2Name.setText(ActiveData.getGolfer().get(1).getDisplayName());

	        findViewById(R.id.player2Layout).setVisibility(View.VISIBLE);

	        player2Score = (TextView) findViewById(R.id.player2ScoreText);
	        nowScores.score2 = scoreCard.getScores()[1] > 0
	        		? scoreCard.getScores()[1] : scoreCard.getPar();
	        player2Score.setText(String.valueOf(nowScores.score2 > 0
	                ? nowScores.score2 : scoreCard.getPar()));
	        Button player2ScoreUpBtn = (Button) findViewById(R.id.player2ScoreUpBtn);
	        Button player2ScoreDownBtn = (Button) findViewById(R.id.player2ScoreDownBtn);
	        player2ScoreUpBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (nowScores.score2 < 20) {
	                    nowScores.score2 = nowScores.score2 + 1;
	                }
	                player2Score.setText(String.valueOf(nowScores.score2));
	            }
	        });
	        player2ScoreDownBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if (1 < nowScores.score2) {
	                    nowScores.score2 = nowScores.score2 - 1;
	                }
	                player2Score.setText(String.valueOf(nowScores.score2));
	            }
	        });
		case 1:
	        Button player1ScoreUpBtn = (Button) findViewById(R.id.player1ScoreUpBtn);
	        Button player1ScoreDownBtn = (Button) findViewById(R.id.player1ScoreDownBtn);
	        Button player1PuttsUpBtn = (Button) findViewById(R.id.player1PuttsUpBtn);
	        Button player1PuttsDownBtn = (Button) findViewById(R.id.player1PuttsDownBtn);

			player1Score = (TextView) findViewById(R.id.player1ScoreText);
			player1Putts = (TextView) findViewById(R.id.player1Putts);

	        penaltyValue = (TextView) findViewById(R.id.PenaltyValue);
	        fairwayTextValue = (TextView) findViewById(R.id.fairwayShortTextValue);
	        fairwayImageValue = (ImageView) findViewById(R.id.fairwayShortImageValue);
	        obValue = (TextView) findViewById(R.id.oBValue);
	        penaltyValue = (TextView) findViewById(R.id.PenaltyValue);

			TextView player1Name = (TextView) findViewById(R.id.player1NameText);
			player1Name.setText(ActiveData.getGolfer().get(0).getDisplayName());

	        //カウンター値取得
	        counterScore = intent.getIntExtra("counterScore", 0);

	        // Player 1 starts from the stored score if it is positive, otherwise from the
	        // "counterScore" extra, otherwise par. For a par 4 with no stored score and a counter
	        // of 6, the editor opens at 6.
	        nowScores.score1 = scoreCard.getScores()[0] > 0
	        		? scoreCard.getScores()[0] : (counterScore == 0
	        				? scoreCard.getPar() : counterScore);

	        // Putts equal to GolugoluConst.NON_PUTTS start at 2; fairway and tee club are taken as
	        // stored.
	        nowScores.putts1 = scoreCard.getTotalPutts() != GolugoluConst.NON_PUTTS
	        				? scoreCard.getTotalPutts(): DEFAULT_PUTTS_COUNT;
	        nowScores.fairway1 = scoreCard.getFairWay();
	        nowScores.teeClub1 = scoreCard.getTeeClub();

	        // When the penalty equals GolugoluConst.NON_PENALTY, both penalty and OB start at 0.
	        // Otherwise OB is split out of the penalty total, as in the history snapshot.
	        if (scoreCard.getPenalty() != GolugoluConst.NON_PENALTY) {
	            nowScores.ob1 = scoreCard.getOb();
	            nowScores.penalty1 = scoreCard.getPenalty() - scoreCard.getOb();
	        } else {
	            nowScores.penalty1 = DEFAULT_PENALTY_COUNT;
	            nowScores.ob1 = DEFAULT_OB_COUNT;
	        }


	        ClubDao clDao = ClubDao.getInstance();
	        // Enabled clubs are read between beginAll and endTransaction on the club DAO.
	        clDao.beginAll();

	        List<Club> clubArr = clDao.selectByEnabled();
	        clDao.endTransaction();
	        // Slot 0 is reserved for the "--" entry with value -1, and the clubs follow in order from
	        // slot 1. The putter is skipped and is never offered as a tee club.
	        showTeeClubArr = new String[clubArr.size()];
	        showTeeClubValueArr = new int[clubArr.size()];
	        showTeeClubArr[0] = NO_SELECTION;
	        showTeeClubValueArr[0] = -1;
	        teeClubMap.put(-1, NO_SELECTION);
	        // slot advances only when a club is kept, so the kept clubs are packed from slot 1
	        // with no gaps. For enabled clubs Driver, 3W and Putter, the names become "--",
	        // Driver, 3W with values -1 and the two club ids.
	        for (int i = 0, slot = 1; i < clubArr.size(); i++) {
	            if (ClubInfo.Putter.id != clubArr.get(i).getClubId()) {
		            showTeeClubArr[slot] = clubArr.get(i).getShortName();
		            showTeeClubValueArr[slot++] = clubArr.get(i).getClubId();
		            teeClubMap.put(clubArr.get(i).getClubId(), clubArr.get(i).getShortName());
	            }
	        }

	        teeClubText = (TextView) findViewById(R.id.tClubText);

	        ((TextView) findViewById(R.id.fairwayShortText)).setText(getResources().getText(R.string.Fairway_Short) + ":");
	        ((TextView) findViewById(R.id.oBText)).setText(getResources().getText(R.string.OB) + ":");
	        ((TextView) findViewById(R.id.penaltyText)).setText(getResources().getText(R.string.Penalty_Short) + ":");

	        player1Score.setText(String.valueOf(nowScores.score1));
	        player1Putts.setText(String.valueOf(nowScores.putts1));

	        penaltyValue.setText(String.valueOf(nowScores.penalty1));
	        // The raw fairway number placed here is replaced by updateScoreOptionView at the end
	        // of this block.
	        fairwayTextValue.setText(String.valueOf(nowScores.fairway1));

	        setTeeClubValue(String.valueOf(GolugoluUtil.getClubShortName(nowScores.teeClub1)));

	        obValue.setText(String.valueOf(nowScores.ob1));

        	LayoutInflater factory = LayoutInflater.from(this);
            // The drawer's wheel layout is inflated and inserted into the drawer's content area.
            // This is how the wheel ids later looked up with findViewById become part of the
            // activity's views.
            final View setOptionRecord = factory.inflate(
            		R.layout.dialog_setting_hole_option_record, null);

        	scoreOptionSlidingDrawer = (LinearLayout) findViewById(R.id.scoreOptionDrawer);

        	LinearLayout scoreOptionSlidingLayout = (LinearLayout) findViewById(R.id.content);
        	scoreOptionSlidingLayout.addView(setOptionRecord, new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,
    				LinearLayout.LayoutParams.FILL_PARENT));

            RelativeLayout scoreOptionLayout = (RelativeLayout) findViewById(R.id.scoreOptionLayout);
            // Touch only tints the option row. Returning false leaves the event to the view, so
            // the click listener below still fires and clears the tint.
            scoreOptionLayout.setOnTouchListener(new View.OnTouchListener() {

            	@Override
            	public boolean onTouch(View v, MotionEvent event) {
            		scoreOptionLayout.setBackgroundResource(R.drawable.gradient_blue);
            		return false;
            	}
            });
            scoreOptionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	scoreOptionLayout.setBackgroundDrawable(null);

                	// Each opening restarts the pending selections from the committed values.
                	// Wheel moves left over from a cancelled or tapped-away drawer are therefore
                	// dropped.
                	selectedTeeClubValue = nowScores.teeClub1;
                	selectedFairwayValue = nowScores.fairway1;
                	selectedOBValue = nowScores.ob1;
                	selectedPenaltyValue = nowScores.penalty1;

                	// 打数からパット数を引いた値が最大値
                	int max = nowScores.score1 - nowScores.putts1 - 1; // OBとペナルティの最大値を計算用

                	// Penaltyの最大値を設定
                	WheelNumAdapter penaltyAdapter = new WheelNumAdapter(
                			Z111_ScoreEntryA.this, 0, max);
                	// Penalty may range from 0 to score minus putts minus 1; with score 5 and 2
                	// putts, the wheel offers 0 to 2.
                	penaltyWheel.setViewAdapter(penaltyAdapter);
                	// Penaltyが上記最大値を超えている場合
                	if (max < nowScores.penalty1) {
                		// Only the pending value is clamped; nowScores keeps its own value until
                		// Set is pressed.
                		selectedPenaltyValue = max;
                	}
                	// Whatever the penalty leaves becomes the OB range. Continuing the example
                	// with penalty 1, OB may be 0 or 1.
                	max = max - selectedPenaltyValue;

                	// OBの最大値を設定
                	WheelNumAdapter OBAdapter = new WheelNumAdapter(
                			Z111_ScoreEntryA.this, 0, max,
                			getResources().getText(R.string.OBTimes).toString());
                	obWheel.setViewAdapter(OBAdapter);
                	// OBが残りの最大値を超えている場合
                	if (max < nowScores.ob1) {
                		selectedOBValue = max;
                	}

                	// Positions the tee club and fairway wheels on the committed values. If no row
                	// matches, the wheel is not moved.
                	for (int i = 0; i < showTeeClubValueArr.length; i++) {
                		if (showTeeClubValueArr[i] == nowScores.teeClub1) {
                			teeClubWheel.setCurrentItem(i);
                		}
                	}
                	for (int i = 0; i < FAIRWAY_VALUES.length; i++) {
                		if (FAIRWAY_VALUES[i] == nowScores.fairway1) {
                			fairwayWheel.setCurrentItem(i);
                		}
                	}
            		// OB and penalty wheels are positioned by count, because the code treats the
            		// row index as the count itself.
            		obWheel.setCurrentItem(selectedOBValue);
           			penaltyWheel.setCurrentItem(selectedPenaltyValue);

                	//TODO 処理を関数にする
                	parentLayout.addView(dummyLayout);
                	// Removing and re-adding the drawer makes it the last child of parentLayout,
                	// so it is drawn above the dummyLayout that was just added.
                	parentLayout.removeView(scoreOptionSlidingDrawer);
                	parentLayout.addView(scoreOptionSlidingDrawer);
                	scoreOptionSlidingDrawer.setVisibility(View.VISIBLE);
                }
            });
            // The wheels are built after nowScores is filled, because the OB and penalty starting
            // ranges are computed from score1 and putts1.
            teeClubWheel = initializeTeeClubWheel(nowScores.teeClub1);
            fairwayWheel = initializeFairwayWheel(nowScores.fairway1);
            obWheel = initializeObWheel(nowScores.ob1);
            penaltyWheel = initializePenaltyWheel(nowScores.penalty1);

            scoreOptionSetBtn = (Button) findViewById(R.id.scoreOptionSetBtn);
            scoreOptionSetBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// Set commits the pending wheel values only if the drawer is showing.
                	saveScoreOptionSlidingData();
                }
            });

            scoreOptionCancelBtn = (Button) findViewById(R.id.scoreOptionCancelBtn);
            scoreOptionCancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// Cancel discards pending wheel choices by restoring them from nowScores
                	// before closing.
                	selectedTeeClubValue = nowScores.teeClub1;
                	selectedFairwayValue = nowScores.fairway1;
                	selectedOBValue = nowScores.ob1;
                	selectedPenaltyValue = nowScores.penalty1;

                	parentLayout.removeView(dummyLayout);

                	closeScoreOptionSlidingDrawer();
                }
            });
            player1ScoreUpBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 最高out、最高in、最高トータル、最高スコア超える場合を実装する必要がある
                    if (nowScores.score1 < 20) {
                        nowScores.score1 = nowScores.score1 + 1;
                    }
                    player1Score.setText(String.valueOf(nowScores.score1));

                    // Any score or putts change hides the drawer. Its OB and penalty ranges depend
                    // on score and putts, and they are rebuilt from the new values on the next
                    // opening.
                    closeScoreOptionSlidingDrawer();
                }
            });

            player1ScoreDownBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // スコアがパット数以下になる場合はパット数も減算
                    if (1 < nowScores.score1) {
                        nowScores.score1 = nowScores.score1 - 1;
                        player1Score.setText(String.valueOf(nowScores.score1));
                        // Keeps the score above the putts: going from score 3 with 2 putts to
                        // score 2 also drops the putts to 1.
                        if (nowScores.score1 <= nowScores.putts1) {
                            nowScores.putts1 = nowScores.putts1 - 1;
                            player1Putts.setText(String.valueOf(nowScores.putts1));
                        }
                    }
                    closeScoreOptionSlidingDrawer();
                }
            });

            player1PuttsUpBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 規定パッド数15を超えるまでクリック数分+1
                    if (nowScores.putts1 < 15) {
                        // Putts are capped at 15.
                        nowScores.putts1 = nowScores.putts1 + 1;
                    }
                    player1Putts.setText(String.valueOf(nowScores.putts1));

                    // パット＝打数の場合はスコアも＋1する
                    if (nowScores.putts1 == nowScores.score1) {
                        // Keeps the score above the putts: raising putts from 3 to 4 on a score of
                        // 4 raises the score to 5.
                        nowScores.score1 = nowScores.score1 + 1;
                    }
                    player1Score.setText(String.valueOf(nowScores.score1));

                    closeScoreOptionSlidingDrawer();
                }
            });

            player1PuttsDownBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // スコアとパット数は相関にいるのでスコアは減算しない
                    if (nowScores.putts1 > 0) {
                        // Putts can fall to 0; the score is left unchanged.
                        nowScores.putts1 = nowScores.putts1 - 1;
                    }
                    player1Putts.setText(String.valueOf(nowScores.putts1));

                    closeScoreOptionSlidingDrawer();
                }
            });
            // Repaints the summary row from the loaded values, replacing the raw numbers written
            // to the fairway and OB labels above.
            updateScoreOptionView(nowScores.teeClub1, nowScores.fairway1,
            		nowScores.ob1, nowScores.penalty1);
            break;
		}

		// Runs after the switch because the Save handler uses nowScores and the drawer views set
		// up there.
		setTitleEvents();

        LinearLayout scoreEntryAllLayout = (LinearLayout) findViewById(R.id.scoreEntryAllLayout);
        // A tap on the main content closes the drawer without committing the pending choices.
        scoreEntryAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeScoreOptionSlidingDrawer();
            }
        });
	}

	/**
	 * 上下にあるタイトルのイベントを設定する。
	 */
	public void setTitleEvents() {
        // Save handler for the title bar. It is stored in title_btn_2, inherited from
        // BaseActivity, before setTitle is called below with the Save label.
        title_btn_2 = new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	// Closing first means pending wheel choices are lost unless Set was pressed
	        	// beforehand.
	        	closeScoreOptionSlidingDrawer();

	        	ScoreCard scCrd = scoreCardList.get(activePos);
				// Uses the same fall-through as onCreateSub: only the slots of players present are
				// overwritten, so stored scores of absent players stay as they were.
				int[] scores = scCrd.getScores();
				// プレイ人数によって保存するスコアの個数を変える
	        	switch(ActiveData.getGolferCount()){
				case 4:
					scores[3] =  nowScores.score4 ;
				case 3:
					scores[2] =  nowScores.score3 ;
				case 2:
					scores[1] =  nowScores.score2 ;
				case 1:
					scores[0] =  nowScores.score1 ;
					scCrd.setScores(scores);
					scCrd.setTotalPutts(nowScores.putts1);
					// The penalty is stored as a total that includes OB, the inverse of the split
					// done when loading.
					scCrd.setPenalty(nowScores.penalty1 + nowScores.ob1);
					scCrd.setFairWay(nowScores.fairway1);
					scCrd.setOb(nowScores.ob1);
					scCrd.setTeeClub(nowScores.teeClub1);
					if (entryCarry != 0) {
						scCrd.setCarry(entryCarry);
					}
					break;
	        	}

				// The edited card is put back at the same index before totals are recomputed from
				// the list.
				scoreCardList.set(activePos, scCrd);

                //履歴からの呼び出しかそれ以外の呼び出しか
                if (ActiveData.isHistoryFlag()) {
                    // 変更があるかないかをチェック、１つでも変更があればOK
                    if (hisScores.score1 > 0
                            && (hisScores.score1 != nowScores.score1
                                || hisScores.putts1 != nowScores.putts1
                                || hisScores.fairway1 != nowScores.fairway1
                                || hisScores.penalty1 != nowScores.penalty1
                                || hisScores.teeClub1 != nowScores.teeClub1
                                || hisScores.ob1 != nowScores.ob1
                                )) {
                    	// プレイヤー１のスコアを変更したので、プレイヤー１のスコアのidを取得しdirtyをたてる
                        GolugoluUtil.updateDirty(1, ActiveData.getScoreIdList().get(0), Z111_ScoreEntryA.this);
                    }
                    // プレイヤー２～のダーティ処理
                    if (hisScores.score2 > 0 && hisScores.score2 != nowScores.score2) {
                        // Players 2 to 4 are flagged only when their score changed and their
                        // loaded history score was positive. The first argument is the player
                        // number, and the id comes from the matching slot of
                        // ActiveData.getScoreIdList().
                        GolugoluUtil.updateDirty(2, ActiveData.getScoreIdList().get(1), Z111_ScoreEntryA.this);
                    }
                    if (hisScores.score3> 0 && hisScores.score3 != nowScores.score3) {
                        GolugoluUtil.updateDirty(3, ActiveData.getScoreIdList().get(2), Z111_ScoreEntryA.this);
                    }
                    if (hisScores.score4 > 0 && hisScores.score4 != nowScores.score4) {
                        GolugoluUtil.updateDirty(4, ActiveData.getScoreIdList().get(3), Z111_ScoreEntryA.this);
                    }
                }

	        	if (outInFlag) {
	        		// Totals are recomputed over the whole half by GolugoluUtil.setTotalScore, and
	        		// the result replaces that half in ActiveData.
	        		ActiveData.setScoreDataOut(GolugoluUtil.setTotalScore(scoreCardList, outInFlag));
	        	}else{
	        		ActiveData.setScoreDataIn(GolugoluUtil.setTotalScore(scoreCardList, outInFlag));
	        	}
				// ID nullで Save
	        	GolugoluUtil.saveScoreCard(scCrd, null);

	        	// 履歴 更新処理
                if (ActiveData.isHistoryFlag()) {
                	// Rebuilds the stored history. It loads the round's GolfScoreHistory, its user
                	// rows and their hole rows; GolugoluUtil.setUsrScrHlInUsrScrHl then applies
                	// the current data, and each user row is written back by score id. All of this
                	// happens between gshDao.beginAll and endAll.
                	int id = ActiveData.getGolfScoreHistoryId();

                	GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
                	gshDao.beginAll();

                	@SuppressWarnings("static-access")
					GolfScoreHistory glfScrHstry = gshDao.selectByGolfScoreHistoryId(id);

                	UserScoreHistoryDao usrScrHstryDao = new UserScoreHistoryDao(
                			Z111_ScoreEntryA.this);
                	List<UserScoreHistory> usrScrHstryList = usrScrHstryDao.selectByGolfScoreHistoryId(id);

                	UserScoreHoleDao usrScrHlDao = new UserScoreHoleDao(Z111_ScoreEntryA.this);
                	// Hole rows are selected per user row for the half given by
                	// ActiveData.getOutSession().
                	List<List<UserScoreHole>> usrScrHlListList = usrScrHlDao.selectByGolfScoreHistoryId(usrScrHstryList, ActiveData.getOutSession());

                	GolugoluUtil.setUsrScrHlInUsrScrHl(glfScrHstry, usrScrHstryList, usrScrHlListList, Z111_ScoreEntryA.this);

                	for (UserScoreHistory userSH : usrScrHstryList) {
                		usrScrHstryDao.updateByScoreId(userSH);
                	}

                	gshDao.endAll();
                }

				Intent intent = new Intent();
				// Along with RESULT_OK, the caller gets counterScore reset to 0.
				intent.putExtra("counterScore", 0);
				setResult(RESULT_OK, intent);

                finish();
            }
        };

        // Gives a title such as "Hole 7(PAR 4)", with the Save label wired to title_btn_2.
        setTitle("Hole " + scoreCard.getHole() + "(PAR " + scoreCard.getPar() + ")", null, R.string.Save, this);
	}

    /**
     * Builds the tee club wheel from showTeeClubArr and showTeeClubValueArr, so it must run after
     * onCreateSub fills them. A row change stores that row's club id in selectedTeeClubValue. The
     * wheel starts on the first row whose id equals value and is left unpositioned when none
     * matches.
     */
    private WheelView initializeTeeClubWheel(int value) {
    	WheelView tmpTeeClubWheel = (WheelView) findViewById(R.id.selectTeeClub);
    	tmpTeeClubWheel.setVisibleItems(WHEEL_SHOW_COUNT);
    	tmpTeeClubWheel.setViewAdapter(
    			new WheelTextAdapter(this, showTeeClubArr, showTeeClubValueArr));

        tmpTeeClubWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedTeeClubValue = showTeeClubValueArr[newValue];
			}
		});
        tmpTeeClubWheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				// scrolling is true while any of the four wheels is being dragged and false once
				// it settles.
				scrolling = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
			}
		});
        // デフォルト値を表示
    	for (int i = 0; i < showTeeClubValueArr.length; i++) {
    		if (showTeeClubValueArr[i] == value) {
    			tmpTeeClubWheel.setCurrentItem(i);
    			break;
    		}
    	}

    	return tmpTeeClubWheel;
    }

    /**
     * Builds the fairway wheel from the par-3 arrays when par is 3 and from the full arrays
     * otherwise. Row changes map the row index through FAIRWAY_VALUES, and the start row is the
     * first FAIRWAY_VALUES entry equal to value.
     */
    private WheelView initializeFairwayWheel(int value) {
    	WheelView tmpFairwayWheel = (WheelView) findViewById(R.id.selectFairway);
        tmpFairwayWheel.setVisibleItems(WHEEL_SHOW_COUNT);

    	//Fairwayのリスト作成
        if (scoreCard.getPar() != 3) {
            tmpFairwayWheel.setViewAdapter(new WheelImageAdapter(this, FAIRWAY_IMAGES, FAIRWAY_TEXT_LIST, FAIRWAY_VALUES));
        }else{
            tmpFairwayWheel.setViewAdapter(new WheelImageAdapter(this, FAIRWAY_IMAGES_FOR_PAR3, FAIRWAY_TEXT_LIST_FOR_PAR3, FAIRWAY_VALUES_FOR_PAR3));
        }
        tmpFairwayWheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	selectedFairwayValue = FAIRWAY_VALUES[newValue];
            }
        });
        tmpFairwayWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            	scrolling = true;
            }
            public void onScrollingFinished(WheelView wheel) {
            	scrolling = false;
            }
        });

        // デフォルト値を表示
    	for (int i = 0; i < FAIRWAY_VALUES.length; i++) {
    		if (FAIRWAY_VALUES[i] == value) {
    			tmpFairwayWheel.setCurrentItem(i);
    			break;
    		}
    	}

    	return tmpFairwayWheel;
    }

    /**
     * Builds the OB wheel with a starting range of 0 to score minus putts. The drawer's open
     * handler swaps in a narrower adapter before the drawer is shown, and the row index is stored
     * directly as the OB count.
     */
    private WheelView initializeObWheel(int value) {
    	WheelView tmpObWheel = (WheelView) findViewById(R.id.selectOB);

        tmpObWheel.setVisibleItems(WHEEL_SHOW_COUNT);
        tmpObWheel.setViewAdapter(
        		new WheelNumAdapter(this, 0, nowScores.score1 - nowScores.putts1,
        				getResources().getText(R.string.OBTimes).toString()));
        tmpObWheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	selectedOBValue = newValue;
            }
        });
        tmpObWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            	scrolling = true;
            }
            public void onScrollingFinished(WheelView wheel) {
            	scrolling = false;
            }
        });

        // デフォルト値を表示
    	tmpObWheel.setCurrentItem(value);

    	return tmpObWheel;
    }

    /**
     * Builds the penalty wheel with a range of 0 to score minus putts minus 1, the same limit the
     * drawer applies when it opens. Changing it resizes the OB wheel to what remains and pulls the
     * OB choice down if it no longer fits.
     */
    private WheelView initializePenaltyWheel(int value) {
    	WheelView tmpPenaltyWheel = (WheelView) findViewById(R.id.selectPenalty);

        tmpPenaltyWheel.setVisibleItems(WHEEL_SHOW_COUNT);
        tmpPenaltyWheel.setViewAdapter(
        		new WheelNumAdapter(this, 0, nowScores.score1 - nowScores.putts1 -1));
        tmpPenaltyWheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Stores the pending penalty, then recomputes the OB range from what remains.
                selectedPenaltyValue = newValue;

                // penaltyに応じOBの最大値が変わる
                int max = nowScores.score1 - nowScores.putts1
                		- selectedPenaltyValue - 1;
                // With score 6, 2 putts and penalty 1, OB may go up to 2; a pending OB of 3
                // becomes 2, and the OB wheel moves to row 2.
                WheelNumAdapter OBAdapter = new WheelNumAdapter(
                		Z111_ScoreEntryA.this, 0, max,
                		getResources().getText(R.string.OBTimes).toString());
                obWheel.setViewAdapter(OBAdapter);
                if (max < selectedOBValue) {
                	selectedOBValue = max;
                	// OBの変更
                    obWheel.setCurrentItem(selectedOBValue);
                }
            }
            });
        tmpPenaltyWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
            }
        });

        // デフォルト値を表示
    	tmpPenaltyWheel.setCurrentItem(value);

    	return tmpPenaltyWheel;
    }

    /**
     * Refreshes the summary labels from the given values; it runs at start and after Set. The tee
     * club id is turned into a short name by GolugoluUtil.getClubShortName.
     */
    private void updateScoreOptionView(int tee, int fairway, int ob, int penalty) {
    	setTeeClubValue(GolugoluUtil.getClubShortName(tee));

		// Fairwayが-1以外の時はImageView、-1の時はTextViewで表示する
		if (-1 != fairway) {
			// Any value other than -1 is shown as its image from getFairwayImage, so value 3 shows
			// arrow_left; -1 shows the double-hyphen text instead.
			fairwayTextValue.setVisibility(TextView.GONE);
			fairwayImageValue.setImageResource(
					getFairwayImage(fairway));
			fairwayImageValue.setVisibility(ImageView.VISIBLE);
		}else{
			fairwayImageValue.setVisibility(ImageView.GONE);
			fairwayTextValue.setText(getResources().getText(R.string.hyphenDouble));
			fairwayTextValue.setVisibility(TextView.VISIBLE);
		}
		// The OBTimes string serves as a format pattern that receives the count.
		obValue.setText(String.format(
        		getResources().getText(R.string.OBTimes).toString(), ob));
		penaltyValue.setText(String.valueOf(penalty));
    }
    /**
     * テキストボタンに表示するフェアウェイの画像を取得する。
     * @param value
     * @return
     */
    private int getFairwayImage(int value) {
    	// Linear search over the parallel arrays: value 1 returns double_circle, and value -1
    	// returns the 0 stored in its slot.
    	for (int i = 0; i < FAIRWAY_VALUES.length; i++) {
    		if (FAIRWAY_VALUES[i] == value) {
    			return FAIRWAY_IMAGES[i];
    		}
    	}

    	// -1 is returned when the value matches no row.
    	return -1;
    }
    /**
     * スコアオプションサイドドロワーを閉じる。
     */
    private void closeScoreOptionSlidingDrawer(){
    	// Does nothing unless the drawer is showing, so the score and putts buttons can call it
    	// freely. Pending selections are not touched here; they are reset on the next opening.
    	if (scoreOptionSlidingDrawer.getVisibility() == View.VISIBLE) {
    		parentLayout.removeView(dummyLayout);
    		scoreOptionSlidingDrawer.setVisibility(View.GONE);
    	}
    }
    /**
     * スコアオプションサイドドロワーのデータを保存する。
     */
    private void saveScoreOptionSlidingData() {

    	// Commits only from a visible drawer: the pending wheel values become player 1's committed
    	// options and are repainted in the summary row.
    	if (scoreOptionSlidingDrawer.getVisibility() == View.VISIBLE) {
    		this.nowScores.fairway1 = selectedFairwayValue;
    		this.nowScores.teeClub1 = selectedTeeClubValue;
    		this.nowScores.penalty1 = selectedPenaltyValue;
    		this.nowScores.ob1 = selectedOBValue;

    		updateScoreOptionView(selectedTeeClubValue, selectedFairwayValue,
    				selectedOBValue, selectedPenaltyValue);

        	parentLayout.removeView(dummyLayout);

        	scoreOptionSlidingDrawer.setVisibility(View.GONE);
        }
    }
    /**
     * TeeClubテキストに値を設定する。
     * @param value
     */
    private void setTeeClubValue(String value) {
    	// Produces a label of the form "<TClub text>:  <short name>".
    	teeClubText.setText(getResources().getString(R.string.TClub) + ":" + "  " + String.valueOf(value));
    }

    /**
     * 各プレイヤー（1～4）ののスコアを格納する内部クラス。
     *
     */
    public class ScoreSetModel {
        /**
         * Scores of players 1 to 4 for this hole; only player 1 has putts, fairway, tee club,
         * penalty and OB.
         */
        private int score1;
		private int score2;
		private int score3;
		private int score4;
		/**
		 * These start at -1, the value the fairway and tee club lists use for no selection;
		 * onCreateSub overwrites them from the card.
		 */
		private int putts1=-1;
		private int fairway1=-1;
		private int teeClub1=-1;
		private int penalty1;
		private int ob1;

        /**
         * Two instances exist: nowScores holds the values being edited, and hisScores holds the
         * values as loaded from history.
         */
        public ScoreSetModel() {
        }
    }
}
