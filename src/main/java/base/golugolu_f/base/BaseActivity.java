/*
 * Base for the app's ordinary screens. onCreate removes the window title bar and then hands setup
 * to the subclass's onCreateSub, logging and swallowing any exception from either step. Subclasses
 * draw their header with setTitle, which fills the title text and sets up two header buttons from
 * string resource ids. Each button gets the listener held in title_btn_1 or title_btn_2. onDestroy
 * runs the subclass hook onDestorySub before the platform teardown, and the back key finishes the
 * activity.
 */
package base.golugolu_f.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import base.golugolu_f.activity.R;
import base.golugolu_f.util.LogUtil;

public abstract class BaseActivity extends Activity {
	/**
	 * setTitle attaches whatever these fields hold when it runs, so assign them before calling it.
	 */
	protected View.OnClickListener title_btn_1 = null;
	protected View.OnClickListener title_btn_2 = null;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	try{
            super.onCreate(savedInstanceState);
            // A window feature has to be requested before a content view is set, so this comes
            // before onCreateSub, where subclasses set their layout.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            onCreateSub(savedInstanceState);
        }catch(Exception ex){
	    	LogUtil.e("golugolu", "ERROR IN CODE: " + ex.toString());  
	    	ex.printStackTrace();
	    }
    }

    public void setTitle(
	                Integer txtResId,
	                Integer btn_1Txt,
	                Integer btn_2Txt,
	                Activity aActivity){
    	
    	String title = "";
    	// A title id of 0 gives an empty title; the id must not be null, because compareTo is
    	// called on it.
    	if(!(txtResId.compareTo(Integer.valueOf(0)) == 0))
    	{
    		title = aActivity.getResources().getText(txtResId).toString();
    	}

		setTitle(title ,
                btn_1Txt,
                btn_2Txt,
                aActivity);
    }

    
    public void setTitle(
    		String titleTxt,
                    Integer btn_1Txt,
                    Integer btn_2Txt,
                    Activity aActivity){
        TextView txt = (TextView)aActivity.findViewById(R.id.title_title);
        if(null != txt){
            txt.setText(titleTxt);
        }

        // The result is used without a null check, so the current layout must contain both header
        // buttons.
        Button btn_1 = (Button)aActivity.findViewById(R.id.title_btn_1);
        // null hides the button and frees its space (GONE), 0 hides it but keeps its space
        // (INVISIBLE), and any other value is a string resource id shown as the button text.
        if(null == btn_1Txt){
        	btn_1.setVisibility(View.GONE);
        }else if(btn_1Txt.compareTo(Integer.valueOf(0)) == 0){
            btn_1.setVisibility(View.INVISIBLE);
        }else{
        	btn_1.setText(aActivity.getResources().getText(btn_1Txt));
        	btn_1.setOnClickListener(title_btn_1);
        }

        Button btn_2 = (Button)aActivity.findViewById(R.id.title_btn_2);
        if(null == btn_2Txt){
        	btn_2.setVisibility(View.GONE);
        }else if((btn_2Txt != null) && btn_2Txt.compareTo(Integer.valueOf(0)) == 0){
	        btn_2.setVisibility(View.INVISIBLE);
        }else{
        	btn_2.setText(aActivity.getResources().getText(btn_2Txt));
        	btn_2.setOnClickListener(title_btn_2);
        }
    }
	public abstract void onCreateSub(Bundle savedInstanceState);

	
	public void  onDestorySub(){}

	public void onDestroy(){
		// The subclass hook runs first, while the activity is not yet torn down.
		onDestorySub();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed after finishing; every other key is passed to the default handling, and
		// its result is returned.
		boolean ret = true;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
			
		}
		return ret;
	}
	
	
}
