/*
 * Builds a sectioned course list, where each section is a header followed by its child adapter's
 * rows. addSection stores the child, a key array and a boolean image array under the section name.
 * getView walks the sections in insertion order and subtracts each one's size (rows plus header)
 * until the position lands inside one. It then shows that row's title and shows or hides an arrow
 * image according to the row's boolean. getItemKey walks the key lists instead of the adapters, so
 * each key array must be as long as its child's count for positions to agree.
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

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseListAdapter extends BaseAdapter {
 
    public static final int TYPE_SECTION_HEADER = 0;
 
    public final Map<String,Adapter> sections = new LinkedHashMap<String,Adapter>();
    public final Map<String,List<Integer>> keys = new LinkedHashMap<String,List<Integer>>();
    public final Map<String,List<Boolean>> imgs = new LinkedHashMap<String,List<Boolean>>();
    public final ArrayAdapter<String> headers;
    private LayoutInflater inflater;
 
    public CourseListAdapter(Context context) {
        headers = new ArrayAdapter<String>(context,R.layout.list_header);
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    public void addSection(String section, Adapter adapter,Integer[] keya,Boolean[] imga) {
        headers.add(section);
        sections.put(section, adapter);
        keys.put(section,Arrays.asList(keya));
        imgs.put(section,Arrays.asList(imga));
    }
 
    @Override
    public Object getItem(int position) {
        for(Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;
 
            // check if position inside this section 
            if(position == 0) return section;
            if(position < size) return adapter.getItem(position - 1);
 
            // otherwise jump into next section
            position -= size;
        }
        return null;
    }
 
    public Object getItemKey(int position) {
    	Object key;
        // Returns the section name for a header position rather than an empty string, and the key
        // Integer for a row. With keys of length 2 and 3, position 5 skips 3 and becomes 2 in the
        // second section, so it returns that section's key at index 1.
        for(Object section : this.keys.keySet()) {
        	List<Integer> keyList = keys.get(section);
            int size = keyList.size() + 1;
 
            // check if position inside this section 
            if(position == 0) return section;
            if(position < size) {
            	key=keyList.get(position - 1);
                return key;
            }
 
            // otherwise jump into next section
            position -= size;
        }
        return null;
    }
 
    /**
     * Takes the index inside the named section rather than a list position, which getView passes
     * as the remaining position minus one for the header.
     */
    public Object getItemImg(String section,int position) {
    	Object img;
    	List<Boolean> list=imgs.get(section);
        img=list.get(position);
        return img;
    }
 
    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for(Adapter adapter : this.sections.values()) total += adapter.getCount() + 1;
        return total;
    }
 
    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(Adapter adapter : this.sections.values()) total += adapter.getViewTypeCount();
        return total;
    }
 
    @Override
    public int getItemViewType(int position) {
        // Headers take type 0, and each section's child types are offset by 1 plus the type counts
        // of earlier sections. This keeps every type below getViewTypeCount's total, and -1 means
        // the position is past the end.
        int type = 1;
        for(Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;
 
            // check if position inside this section 
            if(position == 0) return TYPE_SECTION_HEADER;
            if(position < size) return type + adapter.getItemViewType(position - 1);
 
            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }
 
    public boolean areAllItemsSelectable() { return false; }
 
    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for(Object section : this.sections.keySet()) {

            Adapter adapter = sections.get(section);
          
            int size = adapter.getCount() + 1;
 
            // check if position inside this section 
            if(position == 0) return headers.getView(sectionnum, convertView, parent);
            // Headers and rows are recycled separately because getItemViewType gives headers type
            // 0. The convertView passed for a row position therefore comes from list_course_select
            // and carries a CourseHolder tag.
            if(position < size) {
            	
            	CourseHolder v;
            	if(convertView == null){
            		convertView = inflater.inflate(R.layout.list_course_select, null);
            		v = new CourseHolder();
            		v.tv = (TextView) convertView.findViewById(R.id.list_item_title);  
            		v.imgVw = (ImageView) convertView.findViewById(R.id.list_item_arrow); 
            			convertView.setTag(v);
            	}else{
            		
                    v = (CourseHolder) convertView.getTag();
            	}

            	// The arrow is set to VISIBLE or GONE on every bind, so a recycled row does not
            	// keep the previous row's state. GONE also frees the arrow's space in the row.
            	if((Boolean)getItemImg((String)section,position-1)){
            		v.imgVw.setVisibility(View.VISIBLE);
            	}else{
            		v.imgVw.setVisibility(View.GONE);
            	}
                v.tv.setText((String)adapter.getItem(position-1));
                return convertView;

            }
            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
    
	static class CourseHolder {
		
		TextView tv;
		ImageView imgVw;
	}
}
