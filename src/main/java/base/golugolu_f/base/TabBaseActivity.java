/*
 * Base for tabbed screens built on TabActivity. onCreate removes the window title bar and then
 * runs the subclass's onCreateSub, logging and swallowing any exception from either step. setTitle
 * fills the header from a resource id or a string and sets up two header buttons. The buttons get
 * the listeners held in title_btn_1 and title_btn_2, which subclasses assign beforehand.
 * Subclasses implement setTitleEvents and onCreateSub.
 */
package base.golugolu_f.base;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import base.golugolu_f.activity.R;
import base.golugolu_f.util.LogUtil;

public abstract class TabBaseActivity extends TabActivity {
	protected View.OnClickListener title_btn_1 = null;
	protected View.OnClickListener title_btn_2 = null;
	/**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	try{
            super.onCreate(savedInstanceState);
            // Requested before onCreateSub so it takes effect before the subclass sets its content
            // view.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            onCreateSub(savedInstanceState);
        }catch(Exception ex){
	    	LogUtil.e("golugolu", "ERROR IN CODE: " + ex.toString());  
	    	ex.printStackTrace();
	    }
    }

    public void setTitle(
	                Integer titleTxt_ID,
	                Integer btn_1,
                    Integer btn_2,
                    Activity aActivity){
    	
    	String title = "";
    	// An id of 0 leaves the title empty; the id must not be null, since compareTo is called on
    	// it.
    	if(!(titleTxt_ID.compareTo(Integer.valueOf(0)) == 0))
    	{
    		title = aActivity.getResources().getText(titleTxt_ID).toString();
    	}

		setTitle(title ,
                btn_1,
                btn_2,
                aActivity);
    }

    
    public void setTitle(
    		String titleTxt,
                    Integer btn_1,
                    Integer btn_2,
                    Activity aActivity){
        // The title text view may be absent from the layout; both buttons must be present, because
        // they are used without a null check.
        TextView txt = (TextView)aActivity.findViewById(R.id.title_title);
        if(null != txt){
            txt.setText(titleTxt);
        }

        Button btn1 = (Button)aActivity.findViewById(R.id.title_btn_1);
        // For the first button, null removes it with its space (GONE), 0 hides it but keeps its
        // space (INVISIBLE), and any other value is a string resource id with title_btn_1 as
        // listener.
        if(null == btn_1){
            btn1.setVisibility(View.GONE);
        }else if(btn_1.compareTo(Integer.valueOf(0)) == 0){
            btn1.setVisibility(View.INVISIBLE);
        }else{
        	btn1.setText(aActivity.getResources().getText(btn_1));
        	btn1.setOnClickListener(title_btn_1);
        }

        Button btn2 = (Button)aActivity.findViewById(R.id.title_btn_2);
        if(null == btn_2){
            btn2.setVisibility(View.GONE);
        }else if((btn_2 != null) && btn_2.compareTo(Integer.valueOf(0)) == 0){
	        btn2.setVisibility(View.INVISIBLE);
        }else if(btn_2<0){
        	btn2.setText("");
        }else{
        	btn2.setText(aActivity.getResources().getText(btn_2));
        	btn2.setOnClickListener(title_btn_2);
        }
    	
		// read the display metrics
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	public abstract void setTitleEvents();
	public abstract void onCreateSub(Bundle savedInstanceState);
}
