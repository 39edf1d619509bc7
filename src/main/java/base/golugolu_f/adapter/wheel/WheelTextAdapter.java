package base.golugolu_f.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the given strings. values is a parallel array read by getValue, so it must be at least as
 * long as items for every index shown.
 */
public class WheelTextAdapter extends AbstractWheelTextAdapter implements WheelViewAdapter {

    private String[] showItems;
    // value
    private int[] values;
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public WheelTextAdapter(Context context, String[] items, int[] values) {
        super(context);
        
        super.setItemResource(-1);
        
        showItems = items;
        
        this.values = values;
    }
    
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        // The count comes from the strings alone, not from values.
        return showItems.length;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        return showItems[index];
    }
    
    /**
     * value from index
     * @param index the item index
     * @return the value of wheel item
     */
    public int getValue(int index) {
    	return values[index];
    }
}
