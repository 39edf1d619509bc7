/*
 * Builds a tab label: the text constructor inflates R.layout.under_tab, puts the text into its
 * tabText view and adds the inflated tree as this frame's child.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.golugolu_f.activity.R;

import java.util.List;

public class UnderTabView extends FrameLayout {

	private TextView txtVw;


	private LayoutInflater inflater;

	public UnderTabView(Context c, List<Integer> valueList,DisplayMetrics metrics) {
		super(c);
	}

	public UnderTabView(Context context) {
		super(context);
	  	inflater = LayoutInflater.from(context);
	}

	public UnderTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnderTabView(Context context,String text) {
		// Chaining to the context constructor first sets the inflater that the next line needs.
		this(context);
      	View v = inflater.inflate(R.layout.under_tab, null);
		txtVw = (TextView)v.findViewById(R.id.tabText);
		txtVw.setText(text);
		addView(v);
	}

	/**
	 * タブのテキストサイズを設定する.<br/>
	 *
	 */
	public void setTextSize(int textSize) {
		// Only the text constructor assigns txtVw, so this relies on the view having been built
		// through it.
		txtVw.setTextSize(textSize);
	}

}
