/*
 * Lists the holes of a score card with up to four player scores per row, plus total rows after the
 * ninth hole. addSection supplies the cards, the per-hole contest flags and the out/in mode.
 * getCount and getView read the card list directly, while getItem and getItemViewType walk the
 * registered section adapter with one leading header slot. Display settings in ActiveData decide
 * whether total rows appear and whether distances show in yards or meters.
 */
package base.golugolu_f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.golugolu_f.activity.R;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.ScoreCard;
import base.golugolu_f.util.ScoreTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * スコア表示画面用のリスト
 */
public class ScoreCardListAdapter extends BaseAdapter {
	public static final int TYPE_SECTION_HEADER = 0;

	/**
	 * Only the key "score" is ever put, so addSection replaces the one section each time.
	 */
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	// リストの要素
	private List<ScoreCard> items;
	// インフレータ
	private LayoutInflater inflater;
	/**
	 * Indexed by row position for hole rows 0 to 8; true marks a contest hole.
	 */
	private boolean ndContest[];
	public final ArrayAdapter<String> complex;

	/**
	 * Passed to isFullScore when getCount decides whether total rows are shown.
	 */
	private boolean outIn = false;

	public ScoreCardListAdapter(Context context) {
		super();
		complex = new ArrayAdapter<String>(context, R.layout.list_score_card);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Takes no action; the four-argument overload is the one that stores data.
	 */
	public void addSection(Adapter adapter) {
	}

	public void addSection(Adapter adapter, List<ScoreCard> cards, boolean ndContest[], boolean OutIn) {
		this.items = cards;
		this.sections.put("score", adapter);
		this.ndContest = ndContest;
		outIn = OutIn;
	}

	public void setItems(List<ScoreCard> scoreList) {
		this.items = scoreList;
	}

	/**
	 * Each section counts its size plus one header. Position 0 returns the section key itself, and
	 * later positions map to adapter item position - 1; e.g. position 3 gives item 2.
	 */
	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0) {
				return section;
			}
			if (position < size) {
				return adapter.getItem(position - 1);
			}

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	public int getCount() {
		// All cards are counted when totals are shown or the round is full; otherwise at most the
		// nine hole rows, e.g. 11 cards give 9 and 7 cards give 7.
		if (ActiveData.getTotalScoreShow() != AppSetting.TOTAL_SCORE_INVISIBLE || GolugoluUtil.isFullScore(outIn)) {
			return items.size();
		} else if (items.size() < 9) {
			return items.size();
		} else {
			return 9;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Numbering starts at 1 with the header slot folded into each section's size; a position
		// beyond the sections gives -1.
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position < size){
				return type + adapter.getItemViewType(position - 1);
			}

			// otherwise jump into next section
			position -= size;
			type += adapter.getViewTypeCount();
		}

		return -1;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	static class ViewHolder {
		TextView hole;
		TextView hdcp;
		TextView par;
		TextView yard;
		ScoreTextView score1;
		ScoreTextView score2;
		ScoreTextView score3;
		ScoreTextView score4;
		ImageView arrow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		ScoreCard sc = items.get(position);

		// リスト項目を設定
		if (8 < position) {
			if (view == null) {
				view = inflater.inflate(R.layout.list_score_card_total, null);
				holder = new ViewHolder();
				holder.hole = (TextView) view.findViewById(R.id.sc_hole);
				holder.par = (TextView) view.findViewById(R.id.sc_par);
				holder.score1 = (ScoreTextView) view.findViewById(R.id.sc_score_1);
				holder.score2 = (ScoreTextView) view.findViewById(R.id.sc_score_2);
				holder.score3 = (ScoreTextView) view.findViewById(R.id.sc_score_3);
				holder.score4 = (ScoreTextView) view.findViewById(R.id.sc_score_4);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.score1.setDrawFlag(false);
			holder.score2.setDrawFlag(false);
			holder.score3.setDrawFlag(false);
			holder.score4.setDrawFlag(false);
		} else {
			if (view == null) {
				view = inflater.inflate(R.layout.list_score_card, null);
				holder = new ViewHolder();
				holder.hole = (TextView) view.findViewById(R.id.sc_hole);
				holder.hdcp = (TextView) view.findViewById(R.id.sc_hdcp);
				holder.par = (TextView) view.findViewById(R.id.sc_par);
				holder.yard = (TextView) view.findViewById(R.id.score_card_yard);
				holder.score1 = (ScoreTextView) view.findViewById(R.id.sc_score_1);
				holder.score2 = (ScoreTextView) view.findViewById(R.id.sc_score_2);
				holder.score3 = (ScoreTextView) view.findViewById(R.id.sc_score_3);
				holder.score4 = (ScoreTextView) view.findViewById(R.id.sc_score_4);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.score1.setDrawFlag(true);
			holder.score2.setDrawFlag(true);
			holder.score3.setDrawFlag(true);
			holder.score4.setDrawFlag(true);
			holder.hdcp.setText(GolugoluUtil.nToB(sc.getHdcp()));
			// 0: ヤード表示, 1: メートル表示
			if (ActiveData.getDistanceUnit() == AppSetting.DISTANCE_YARD) {
				holder.yard.setText(GolugoluUtil.nToB(sc.getYard() + " " + ActiveData.getDistanceUnitWord()));
			} else if (ActiveData.getDistanceUnit() == AppSetting.DISTANCE_METER) {
				// Meter mode parses the stored yardage as an integer and multiplies it by
				// GolugoluConst.YARD, truncating toward zero; a non-numeric yardage throws
				// NumberFormatException.
				int m = (int) (Integer.parseInt(sc.getYard()) * GolugoluConst.YARD);
				holder.yard.setText(m + " " + ActiveData.getDistanceUnitWord());
			}
			// ndContest needs an entry for each hole row position.
			if (ndContest[position]) {
				// ND用の競技ホールはホール番号を赤字で表示
				holder.hole.setTextColor(0xffff0000);
			} else {
				holder.hole.setTextColor(0xff000000);
			}
		}
		holder.hole.setText(GolugoluUtil.nToB(sc.getHole()));
		holder.par.setText(GolugoluUtil.nToB(sc.getPar()));

		// A first score of -1 marks an unplayed hole and clears all four views. Otherwise the
		// first view also gets penalty and putts, and the four views alternate grey and black.
		if (sc.getScores()[0] != -1) {
			holder.score1.setValue(sc.getScores()[0], sc.getPar(), sc.getPenalty(), sc.getTotalPutts(),0xff888888);
			holder.score2.setValue(sc.getScores()[1], sc.getPar(),0xFF000000);
			holder.score3.setValue(sc.getScores()[2], sc.getPar(),0xFF888888);
			holder.score4.setValue(sc.getScores()[3], sc.getPar(),0xFF000000);
		} else {
			holder.score1.setValue(-1, -1,0);
			holder.score2.setValue(-1, -1,0);
			holder.score3.setValue(-1, -1,0);
			holder.score4.setValue(-1, -1,0);
		}

		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
