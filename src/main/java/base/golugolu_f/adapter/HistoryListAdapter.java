/*
 * Shows a list of saved golf rounds, one row per GolfScoreHistory. Counts, items and view types
 * are worked out by walking named section adapters in insertion order, while row content is read
 * by position from the history list given to the latest addSection call. Callers add sections
 * before the list is shown and can reset both the sections and the list with clearSection.
 */
package base.golugolu_f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.golugolu_f.activity.R;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.util.GolugoluUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryListAdapter extends BaseAdapter {
	public static final int TYPE_SECTION_HEADER = 0;

	/**
	 * Keyed by section title; LinkedHashMap keeps insertion order, which is the order the sections
	 * are laid end to end for positions.
	 */
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	private LayoutInflater inflater;
	/**
	 * getView indexes this list with the same position that the section counts are built from.
	 */
	private List<GolfScoreHistory> historyList = new ArrayList<GolfScoreHistory>();

	public HistoryListAdapter(Context context) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Each call adds one section but replaces the whole history list with the caller's list
	 * object, keeping a reference to it.
	 */
	public void addSection(String section, Adapter adapter, List<GolfScoreHistory> list) {
		sections.put(section, adapter);
		historyList = list;
	}
	/**
	 * Empties the map and calls clear() on the held list, which is the caller's own list object,
	 * so the caller sees it emptied too.
	 */
	public void clearSection(){
		sections.clear();
		historyList.clear();
	}

	/**
	 * Walks sections in order, subtracting each size until the position fits; e.g. sizes 3 and 5
	 * with position 4 skip the first, leave 1, and return item 1 of the second. Past the end it
	 * returns null.
	 */
	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount();

			// check if position inside this section
			if (position < size)
				return adapter.getItem(position);

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	public int getCount() {
		// total together all sections
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount();
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Numbering starts at 1 so that 0 stays free for TYPE_SECTION_HEADER. Each passed section
		// shifts the base by its type count, e.g. sections with 2 and 1 types give the second
		// section types starting at 3. A position beyond every section gives -1.
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount();

			// check if position inside this section
			if (position < size)
				return type + adapter.getItemViewType(position);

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
		// A row is disabled only when its computed type is 0; positions past all sections give -1
		// and stay enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	/**
	 * Caches the child views of one inflated list_history row in its tag so they are looked up
	 * once.
	 */
	static class ScoreHistoryViewHolder {
		ImageView uploadedImg;
		TextView date;
		TextView score;
		TextView comment;
		TextView coursename;
		ImageView weather;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreHistoryViewHolder holder;
		// A new row is inflated whenever the position lies inside the history list, even if a
		// recycled view is passed; the tagged holder is reused only otherwise.
		if (convertView == null || historyList.size() > position) {
			convertView = inflater.inflate(R.layout.list_history, null);

			holder = new ScoreHistoryViewHolder();
			holder.uploadedImg = (ImageView) convertView.findViewById(R.id.uploaded_img);
			holder.date = (TextView) convertView.findViewById(R.id.history_date);
			holder.comment = (TextView) convertView.findViewById(R.id.history_txtVw_comment);
			holder.score = (TextView) convertView.findViewById(R.id.history_txtVw_score);
			holder.coursename = (TextView) convertView.findViewById(R.id.history_txtVw_coursename);
			holder.weather = (ImageView) convertView.findViewById(R.id.history_imgVw_weather);
			convertView.setTag(holder);
		} else {
			holder = (ScoreHistoryViewHolder) convertView.getTag();
		}

		GolfScoreHistory scoreHistory = historyList.get(position);

		// The upload marker is hidden only when the round is uploaded and its dirty field equals
		// IS_DIRTY_TRUE; any other combination shows it.
		if (GolfScoreHistory.UPLOADED_TRUE.compareTo(scoreHistory.getUploaded()) == 0 &&
			UserScoreHistory.IS_DIRTY_TRUE.compareTo(scoreHistory.getIsDuty()) == 0
		) {
			holder.uploadedImg.setVisibility(View.INVISIBLE);
		} else {
			holder.uploadedImg.setVisibility(View.VISIBLE);
		}
		// The date text ends with an opening parenthesis that the score text closes, so the two
		// views read as one bracketed run.
		holder.date.setText(GolugoluUtil.dateCnv(scoreHistory.getScoreDate(), 1) + "(");
		// An empty comment after nToB hides the view; otherwise the text is set and the visibility
		// is left as inflated.
		if ("".equals(GolugoluUtil.nToB(scoreHistory.getComment())) ) {
			holder.comment.setVisibility(View.GONE);
		} else {
			holder.comment.setText(GolugoluUtil.nToB(scoreHistory.getComment()));
		}
		// Builds e.g. "),Strokes:90(32)" for a total of 90 with 32 putts; a negative putt total
		// prints "-" instead, as in "(-)".
		holder.score.setText("),"+inflater.getContext().getResources().getString(R.string.Strokes)
				+ ":" + scoreHistory.getTotalScore()
				+ "(" + ((scoreHistory.getTotalPatt().intValue() > -1) ? scoreHistory.getTotalPatt() : "-")
				+ ")");
		holder.coursename.setText(scoreHistory.getGolfCourseName());
		holder.weather.setImageResource(GolugoluUtil.getWeatherImg(scoreHistory.getWeather()));
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
