/*
 * Supplies a wheel with the consecutive integers from min to max inclusive, shown as plain decimal
 * text or through a String.format pattern. The parent's getItem builds each row from the text that
 * getItemText returns. getValue maps a row index back to its number by adding min. The setters
 * change the range after construction, and the count follows at once because it is computed from
 * min and max on each call.
 */
package base.golugolu_f.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class WheelNumAdapter extends AbstractWheelTextAdapter implements WheelViewAdapter{
    /** The default max value */
    private static final int DEFAULT_MAX = 9;
    
    /** The default min value */
    private static final int DEFAULT_MIN = 0;

    // min value
    private int min;
    // max value
    private int max;
    // format
    private String format;
    /**
     * Constructors
     */
    public WheelNumAdapter(Context context) {
        super(context);
        min = DEFAULT_MIN;
        max = DEFAULT_MAX;
    }

    
    public WheelNumAdapter(Context context, int minValue, int maxValue) {
        super(context);
        max = maxValue;
        min = minValue;
    }
    
    public WheelNumAdapter(Context context, int minValue, int maxValue, String format) {
    	super(context);
    	max = maxValue;
    	min = minValue;
    	this.format = format;
    }


    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so min 1 and max 12 give 12 rows.
        return max - min + 1;
    }
    
    @Override
    public CharSequence getItemText(int index) {

    	String str = null;
    	
        if(index >= 0 && index < getItemsCount()) {
        	// Index 0 is min, so with min 5 the index 3 gives the value 8.
        	int value = min + index;
            if(format != null)
            {
            	// With the pattern "%02d" and value 7 the text is "07".
            	str = String.format(format, value);
            }
            else
            {
                 str = Integer.toString(value);
			}
            return str;
        	
        } else if( getItemsCount() <=index){
            // An index at or past the end is shown as the row count rather than as min plus index;
            // for min 0, max 9 and index 12 this formats 10.
            int value = getItemsCount();
            str = String.format(format, value);
            return str;
        }
        // Only a negative index reaches this point.
        return null;
    }
    
    
    public int getValue(int index){
        return min + index;
    }
    
    public void setMaxValue(int aValue){
    	// getItemsCount reads max on every call, so the new bound applies to the next count query.
    	max = aValue;
    }
    
    public void setMinValue(int aValue){
    	min = aValue;
    }
}
