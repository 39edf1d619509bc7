package base.golugolu_f.adapter.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.golugolu_f.activity.R;

/**
 * Items are three parallel arrays read by position: image resources, string resource ids for the
 * label, and values. The count comes from showItems, so showImages and values must be at least
 * that long.
 */
public class WheelImageAdapter extends AbstractWheelTextAdapter implements WheelViewAdapter {
    
    /** The default text size */
    public static final int DEFAULT_TEXT_SIZE = 14;


    // Image resources list
    private int[] showImages;

    // Text resources list
    private int[] showItems;
    // value
    private int[] values;
    
    /**
     * Constructor
     * @param context the current context
     * @param items the image resources
     */
    public WheelImageAdapter(Context context, int[] items, int[] showItems, int[] values) {
        super(context);
        
        super.setItemResource(-1);
        
        showImages = items;
        this.showItems = showItems;
        this.values = values;
        
        // This layout must contain the itemImage and itemText views that getItem looks up.
        super.setItemResource(R.layout.wheel_with_image);
    }
    
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A recycled view is reused as it is; only its text and image are replaced.
        if (cachedView == null) {
            cachedView = inflater.inflate(itemResourceId, parent, false);
        }
        ImageView img = (ImageView) cachedView.findViewById(R.id.itemImage);
        
        TextView txt = (TextView)cachedView.findViewById(R.id.itemText);
        txt.setText(showItems[index]);
        
        configureTextView(txt);
        // Set after configureTextView, so left alignment is the value that remains.
        txt.setGravity(Gravity.LEFT);

        img.setImageResource(getItemImage(index));
        return cachedView;
    }

    @Override
    public int getItemsCount() {
        return showItems.length;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        return context.getString(showItems[index]);
    }

    /**
     * Gets image for item with specified index
     * @param index the item index
     * @return the image of wheel item
     */
    public int getItemImage(int index) {
        return showImages[index];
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
