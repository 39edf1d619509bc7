/*
 * Binds one row per club from three parallel lists that share the same index: a short name, an
 * enabled flag and a distance. getView inflates list_club_setting only when no recycled view is
 * given, caches its three widgets in a ViewHolder tag, and fills them from the lists on every
 * bind.
 */
package base.golugolu_f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.golugolu_f.activity.R;

import java.util.List;

public class ClubSettingAdapter extends BaseAdapter{
	private List<Integer> enabledList;
	private List<CharSequence> shortNameList;
	private List<Integer> distanceList;
	private LayoutInflater inflater;

    public ClubSettingAdapter(Context context, List<Integer> enabledList,List<CharSequence> shortNameList,List<Integer> distanceList){
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.enabledList=enabledList;
        this.shortNameList=shortNameList;
        this.distanceList=distanceList;

    }

    public ClubSettingAdapter(Context context){
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
	public Object getItem(int position) {
		// Returns the raw enabled flag as an Integer, not the club name.
		return enabledList.get(position);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		
		if(convertView==null){

        	convertView= inflater.inflate(R.layout.list_club_setting, null);

        	viewHolder=new ViewHolder();
            viewHolder.shortName=(TextView) convertView.findViewById(R.id.clubShortName);
            viewHolder.distance=(TextView) convertView.findViewById(R.id.clubDistance);
            viewHolder.enabled=(ToggleButton) convertView.findViewById(R.id.clubTgglBtn);
            
            convertView.setTag(viewHolder);
        }
        
        else{        	
        	viewHolder=(ViewHolder)convertView.getTag();
        }
		viewHolder.shortName.setText(shortNameList.get(position));
		// Only the value 1 checks the toggle and shows the distance, so 250 is shown as 250 Y. Any
		// other flag clears the text, which a recycled row would otherwise still show from its
		// earlier row.
		boolean enabledFlg=enabledList.get(position)==1;
		viewHolder.enabled.setChecked(enabledFlg);
		if(enabledFlg){
			viewHolder.distance.setText(String.valueOf(distanceList.get(position))+" Y");
		}else{
			viewHolder.distance.setText("");
		}

		return convertView;
	}
	
	@Override
	public long getItemId(int position) {
		return position;      
	}

	@Override
	public int getCount() {
		// The row count comes from the name list alone, so the enabled and distance lists must
		// hold at least as many entries or getView fails with an index error.
		return shortNameList.size();
	}
	
	static class ViewHolder {

		TextView shortName;
		TextView distance;    
		ToggleButton enabled;
	}
}
