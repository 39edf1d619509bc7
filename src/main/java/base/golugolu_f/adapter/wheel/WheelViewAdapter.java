package base.golugolu_f.adapter.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract a wheel uses to get its cells and item count. convertView is a view returned earlier
 * for reuse, or null, in which case a new view is built.
 */
public interface WheelViewAdapter {
    /** get empty cell **/
    public View getEmptyItem(View convertView, ViewGroup parent);
    /** get cell **/
    public View getItem(int index, View convertView, ViewGroup parent);
    /** get wheel items count **/
    public int getItemsCount();
    /** register data set observer **/
    public void registerDataSetObserver(DataSetObserver observer);
    /** unregister data set observer **/
    public void unregisterDataSetObserver(DataSetObserver observer);
}
