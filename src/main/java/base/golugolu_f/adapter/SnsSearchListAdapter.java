/*
 * Lists SNS friend search results, one row per friend in the list given to addSection, showing the
 * name and an optional line of live and birth places. Row count and contents come from that list,
 * while getItem is delegated to the separate adapter stored alongside it. Every row reports type
 * 1, so all rows are enabled.
 */
package base.golugolu_f.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.golugolu_f.activity.R;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.SnsFriend;

import java.util.ArrayList;
import java.util.List;

public class SnsSearchListAdapter extends BaseAdapter {
	public static final int TYPE_SECTION_HEADER = 0;

	/**
	 * Label strings supplied by addSection and placed before the live and birth values.
	 */
	private String LIVE_STATE;
	private String BIRTH_STATE;
	private Adapter adapter;
	private LayoutInflater inflater;
	private List<SnsFriend> snsList = new ArrayList<SnsFriend>();

	public SnsSearchListAdapter(Context context) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the adapter, the list and both labels; getItem needs this to have been called,
	 * since it reads the stored adapter.
	 */
	public void addSection(String section, Adapter adapter, List<SnsFriend> list, String res1, String res2) {
		this.adapter = adapter;
		snsList = list;
		LIVE_STATE = res1;
		BIRTH_STATE = res2;
	}

	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	public int getCount() {
		return snsList.size();
	}

	@Override
	public int getViewTypeCount() {
		// one view type per entry
		int total = 0;
		// Equals the number of entries, but never less than two. Every row still reports
		// type 1.
		for (int i=0; i<snsList.size(); i++)
			total += 1;
		return Math.max(total, 2);
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Always true, since getItemViewType always returns 1.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	static class SnsSearchViewHolder {
		TextView name;
		TextView optionView;
		int nameGravity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SnsSearchViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_sns, null);

			holder = new SnsSearchViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.t_name);
			holder.optionView = (TextView) convertView.findViewById(R.id.t_option);
			// The layout's own gravity is saved once so that recycled rows can get it back after
			// being centred.
			holder.nameGravity = holder.name.getGravity();
			convertView.setTag(holder);
		} else {
			holder = (SnsSearchViewHolder) convertView.getTag();
		}

		SnsFriend snsFriend = snsList.get(position);

		// Shows the nickname, followed by " - " and the full name when that is not null.
		holder.name.setText(snsFriend.getNickName() + ((snsFriend.getFullName() !=null)?(" - " + snsFriend.getFullName()):""));
		boolean noneFlag = false;
		String strOption = "";
		// E.g. live "Tokyo" and birth "Osaka" give "<live label> Tokyo,<birth label>:Osaka"; with
		// only one set, the comma is left out. noneFlag ends true when either part was added.
		if(GolugoluUtil.checkValidate(snsFriend.getLiveState())){
			strOption = LIVE_STATE + " " + snsFriend.getLiveState();
			noneFlag = true;
		}
		if(GolugoluUtil.checkValidate(snsFriend.getBirthState())){
			if(noneFlag){
				strOption += ",";
			}
			strOption += BIRTH_STATE + ":" + snsFriend.getBirthState();
			noneFlag = true;
		}
		holder.optionView.setText(strOption);
		// With no option text, the option view is removed and the name is centred vertically.
		// Otherwise both return to visible and the saved gravity, since a recycled row may carry
		// the other state.
		if(!noneFlag){
			holder.optionView.setVisibility(View.GONE);
			holder.name.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			holder.optionView.setVisibility(View.VISIBLE);
			holder.name.setGravity(holder.nameGravity);
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
