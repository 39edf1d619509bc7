package base.golugolu_f.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Number picker with the range/current interface the club distance dialog uses (one digit per
 * picker).
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the selectable values, both ends included.
     */
    public void setRange(int start, int end) {
        setMinValue(start);
        setMaxValue(end);
    }

    public void setCurrent(int current) {
        setValue(current);
    }

    public int getCurrent() {
        return getValue();
    }
}
