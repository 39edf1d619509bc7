/*
 * Shows one toggle per hole for the 18 holes of the out and in score cards, marking which holes
 * hold a nearest-pin or longest-drive contest. The toggles read their state from the ScoreCard
 * objects kept in ActiveData. Each change is written to two places: the card itself and a
 * per-session flag array taken from ActiveData's ND map. If no score card data exists yet, it is
 * built from the current course before the toggles are filled. Pressing back stores both flag
 * arrays in the map again under the out and in session keys and closes the screen.
 */
package base.golugolu_f.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;
import base.golugolu_f.util.ScoreCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * NearestDrive選択画面.
 */
public class Z106_NDContestA extends BaseActivity {

	/**
	 * Both view lists are in hole order: entries 0 to 8 are out holes 1 to 9, and entries 9 to 17
	 * are in holes 10 to 18.
	 */
	List<ToggleButton> tgglBtnList;
	List<TextView> txtVwList;
	/**
	 * ND flags keyed by session ID, one boolean array per nine holes.
	 */
	Map<Integer, boolean[]> ndMap;
	boolean[] ndOutArray;
	boolean[] ndInArray;

	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		setContentView(R.layout.z106_ndcontest);

		List<ScoreCard> tmpCardList = ActiveData.getScoreDataOut();
		// The return value is discarded; only the out data is checked for null before both halves
		// are rebuilt.
		ActiveData.getScoreDataIn();
		if (tmpCardList == null) {
			ActiveData.setScoreDataOut(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), true));
			ActiveData.setScoreDataIn(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), false));
		}

		ndMap = ActiveData.getNdMap();
		// These arrays are the map's own objects, so toggle listeners writing into them change the
		// map entries directly.
		ndOutArray = ndMap.get(ActiveData.getOutSession());
		ndInArray = ndMap.get(ActiveData.getInSession());

		tgglBtnList = getTgglList();
		txtVwList = getTxtVwList();
		setToggleButtons();
		setTitleEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.e("resume", "  ;");
		// Refills the toggles from the current card objects and attaches new listeners, so the
		// screen shows whatever the cards hold when it comes back.
		setToggleButtons();
	}

	private void setToggleButtons() {
		List<ScoreCard> tmpCardList = ActiveData.getScoreDataOut();
		int indexOffset = 0;
		for (int i = 0; i < 18; i++) {
			// From hole index 9 onward the in card list and in flag array are used, and the index
			// is shifted down by 9; for example, i = 12 reads in card 3 and writes ndInArray[3].
			if (i == 9) {
				tmpCardList = ActiveData.getScoreDataIn();
				indexOffset = -9;
			}
			final ScoreCard tmpCard = tmpCardList.get(i + indexOffset);
			final int holeIndex = i + indexOffset;
			// Each list and array must hold at least nine entries, or the get or the array write
			// fails.
			final boolean[] ndFlags = i < 9 ? ndOutArray : ndInArray;
			tgglBtnList.get(i).setChecked(tmpCard.isNdContest());
			// Holes with a par below 4 are labelled N, and all others are labelled D. The same
			// letter is used for the on, off and current text, so the label never changes when
			// toggled.
			tgglBtnList.get(i).setText(tmpCard.getPar() < 4 ? "N" : "D");
			tgglBtnList.get(i).setTextOn(tmpCard.getPar() < 4 ? "N" : "D");
			tgglBtnList.get(i).setTextOff(tmpCard.getPar() < 4 ? "N" : "D");
			tgglBtnList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					tmpCard.setNdContest(isChecked);
					// The listener captures the card, array and index as final locals, so each
					// button updates only its own hole.
					ndFlags[holeIndex] = isChecked;
				}
			});

			// Labels each row with the hole number followed by a period; for example, hole 10
			// shows "10.".
			txtVwList.get(i).setText(new StringBuilder(String.valueOf(tmpCard.getHole())).append(".").toString());
		}
	}

	public void setTitleEvents() {
		// Clearing the listener and passing null for the button text leaves this screen without a
		// second title action.
		title_btn_2 = null;
		setTitle(Integer.valueOf(R.string.NDContest), null, null, this);
	}

	private List<ToggleButton> getTgglList() {
		List<ToggleButton> tgglBtnList = new ArrayList<ToggleButton>();
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn1));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn2));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn3));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn4));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn5));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn6));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn7));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn8));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn9));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn10));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn11));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn12));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn13));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn14));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn15));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn16));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn17));
		tgglBtnList.add((ToggleButton) findViewById(R.id.ndContestBtn18));
		return tgglBtnList;
	}

	private List<TextView> getTxtVwList() {
		List<TextView> txtVwList = new ArrayList<TextView>();
		txtVwList.add((TextView) findViewById(R.id.ndContestNo1));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo2));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo3));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo4));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo5));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo6));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo7));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo8));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo9));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo10));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo11));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo12));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo13));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo14));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo15));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo16));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo17));
		txtVwList.add((TextView) findViewById(R.id.ndContestNo18));
		return txtVwList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 戻るボタンでND設定を保存して閉じる
			Map<Integer, boolean[]> ndMap = ActiveData.getNdMap();
			// Stores the edited arrays under the same session keys they were read from, so changes
			// stay after the screen closes.
			ndMap.put(ActiveData.getOutSession(), ndOutArray);
			ndMap.put(ActiveData.getInSession(), ndInArray);
			finish();
			res = true;
			break;
		// Every key except back goes to the superclass, which decides whether it is consumed.
		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

}
