package base.golugolu_f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.golugolu_f.activity.R;

/**
 * Spinner rows with an image and a text. images and texts are parallel arrays read by position;
 * the count comes from texts.
 */
public class SpinnerWithImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int[] images;
    private String[] texts;

    public SpinnerWithImageAdapter(Context context, int[] images, String[] texts) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The selected row and the drop-down rows use the same layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_with_image, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.itemImage)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.itemText)).setText(texts[position]);
        return convertView;
    }
}
