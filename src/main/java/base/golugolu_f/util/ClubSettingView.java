/*
 * A TextView subclass whose constructor builds a LinearLayout holding one child TextView and then
 * calls an attribute hook. initAttribute, setParam, setValue and onDraw all have empty bodies, so
 * the view keeps no data from callers. Because onDraw does not call the TextView drawing, the view
 * paints nothing of its own.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.golugolu_f.db.GolfScoreHistory;

import java.util.List;

public class ClubSettingView extends TextView {

	/**
	 * Views owned by this instance.
	 */
	private TextView     shortNameTxtVw;
	private LinearLayout clubSettingLayout;
	
	public ClubSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		clubSettingLayout = new LinearLayout(context);
		shortNameTxtVw    = new TextView(context);
		
		// The layout spans the parent's width and wraps its content height; it is only held in a
		// field.
		clubSettingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		clubSettingLayout.addView(shortNameTxtVw);
		
		initAttribute(attrs);
		
	}

	private void initAttribute(AttributeSet attrs) {

	}

	/**
	 * setParam
	 */
	public void setParam(Context c,
									 List<GolfScoreHistory> gshList,
									 int caseNum,
									 boolean dateFlag,
									 DisplayMetrics metrics) {
		
	}

	public void setValue(int score, int par, int color) {
		
	}

	@Override
	protected void onDraw(Canvas canvas) { }
}
