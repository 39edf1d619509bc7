package base.golugolu_f.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import base.golugolu_f.db.Competitions;

import java.util.ArrayList;
import java.util.List;

/**
 * Competition list. Sections follow one another without header rows; each section's row i shows
 * its adapter's row i and stands for competition i of the list given with it.
 */
public class CompetitionListAdapter extends BaseAdapter {

    private final List<ArrayAdapter<String>> sections = new ArrayList<ArrayAdapter<String>>();
    private final List<List<Competitions>> compes = new ArrayList<List<Competitions>>();

    public CompetitionListAdapter(Context context) {
    }

    /**
     * compeList must be in the same order as the adapter's rows and at least as long.
     */
    public void addSection(ArrayAdapter<String> adapter, List<Competitions> compeList) {
        sections.add(adapter);
        compes.add(compeList);
    }

    @Override
    public int getCount() {
        int total = 0;
        for (ArrayAdapter<String> adapter : sections) total += adapter.getCount();
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (ArrayAdapter<String> adapter : sections) {
            if (position < adapter.getCount()) return adapter.getItem(position);
            position -= adapter.getCount();
        }
        return null;
    }

    /**
     * The competition shown at position, or null past the last row.
     */
    public Object getItemCompe(int position) {
        for (int i = 0; i < sections.size(); i++) {
            if (position < sections.get(i).getCount()) return compes.get(i).get(position);
            position -= sections.get(i).getCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ArrayAdapter<String> adapter : sections) {
            if (position < adapter.getCount()) return adapter.getView(position, convertView, parent);
            position -= adapter.getCount();
        }
        return null;
    }
}
