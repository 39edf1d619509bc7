/*
 * Merges several child adapters into one sectioned list, where each section is a header row
 * followed by that child's rows. addSection files the child and its parallel sub-text, key and uid
 * arrays under the section name in insertion-ordered maps, and adds the name to a headers adapter.
 * Every position method walks the sections in that order and subtracts each section's size (child
 * count plus one) until the position falls inside one. It then reads at the index inside that
 * section.
 */
package base.golugolu_f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.golugolu_f.activity.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComplexListAdapter extends BaseAdapter {
 
    public static final int TYPE_SECTION_HEADER = 0;
 
    /**
     * Linked maps keep sections in the order they were added, which is the order in which all
     * positions are counted.
     */
    private final Map<String,List<String>> subs = new LinkedHashMap<String,List<String>>();
    private final Map<String,List<Integer>> keys = new LinkedHashMap<String,List<Integer>>();
    private final Map<String,List<String>> uids = new LinkedHashMap<String,List<String>>();
    public final Map<String,Adapter> sections = new LinkedHashMap<String,Adapter>();
    public final ArrayAdapter<String> headers;
    private LayoutInflater inflater;
 
    public ComplexListAdapter(Context context) {
        headers = new ArrayAdapter<String>(context,R.layout.list_header);
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    /**
     * Each call keeps this section's arrays for its own rows. They are read with the index
     * inside a section (position - 1), so each needs at least as many entries as the adapter has
     * rows.
     */
    public void addSection(String section, Adapter adapter, String[] suba, Integer[] keya, String[] uida) {
        headers.add(section);
        sections.put(section, adapter); 
        subs.put(section, Arrays.asList(suba));
        keys.put(section, Arrays.asList(keya));
        uids.put(section, Arrays.asList(uida));
    }
 
    @Override
    public Object getItem(int position) {
        // With sections A (2 rows) and B (3 rows), position 4 skips A's size 3 and becomes 1 in B,
        // so it returns B's item 0. Position 3 becomes 0 and returns the name B. A position past
        // the last row returns null.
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
        Object keyo;
    	for(Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;
 
            // check if position inside this section 
            if(position == 0) {
            	// A header position returns an empty string instead of a key. A row returns the
            	// Integer stored from keya at its index inside the section.
            	keyo="";
                return keyo;
            }
            if(position < size) {
            	keyo=keys.get(section).get(position-1);
                return keyo;
            }
 
            // otherwise jump into next section
            position -= size;
        }
        return null;
    }
 
    public Object getItemUid(int position) {
        Object uido;
    	for(Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;
 
            // check if position inside this section 
            if(position == 0) {
            	// Same walk as getItemKey, returning the uid string stored from uida, or an empty
            	// string for a header.
            	uido="";
                return uido;
            }
            if(position < size) {
            	uido=uids.get(section).get(position-1);
                return uido;
            }
 
            // otherwise jump into next section
            position -= size;
        }
        return null;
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
        // Type 0 is reserved for headers, so each child's types shift up by 1 plus the type counts
        // of earlier sections. If A has 1 type and B has 2, B's rows get type 2 or 3, within
        // getViewTypeCount's total of 4. A position past the end gives -1.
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
            // The list hands back a convertView of the type that getItemViewType gave, so headers
            // and rows do not swap recycled views. sectionnum indexes headers, which holds the
            // names in section order.
            if(position < size) {
                
                ComplexViewHolder v ;
				if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_complex, null);
                    v = new ComplexViewHolder();
                    v.mainTxtVw = (TextView) convertView.findViewById(R.id.list_complex_main);
                    v.subTxtVw = (TextView) convertView.findViewById(R.id.list_complex_sub);
                    
                    convertView.setTag(v);
				}
				else {
					v = (ComplexViewHolder) convertView.getTag();
				}
				// The main text is cast to String, so each child adapter must hold strings. The
				// sub text comes from the suba array at the same index.
				v.mainTxtVw.setText((String)adapter.getItem(position - 1));
				v.subTxtVw.setText(subs.get(section).get(position-1));
				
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
    
	static class ComplexViewHolder {
		
		TextView mainTxtVw;
		TextView subTxtVw;

	}
}
