/*
 * Base for map screens built on the Google Maps MapActivity. onCreate removes the window title bar
 * and then runs onCreateSub, and exceptions are not caught here. setTitle sets the header text and
 * two header buttons. A non-null id gives a button its text and the listener from title_btn_1 or
 * title_btn_2. A null id makes the button INVISIBLE, keeping its space. The two abstract hooks are
 * package-private, so subclasses must sit in this package.
 */
package base.golugolu_f.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import base.golugolu_f.activity.R;

import com.google.android.maps.MapActivity;

public abstract class BaseMapActivity extends MapActivity {
	
    protected View.OnClickListener title_btn_1 = null;
	protected View.OnClickListener title_btn_2 = null;
	
	/**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreateSub(savedInstanceState);
    }

    public void setTitle(
	                Integer titleTxt_ID,
	                Integer btn_1,
                    Integer btn_2,
                    Activity aActivity){
		// There is no check for 0 here, so the id must name a real string resource.
		setTitle(aActivity.getResources().getText(titleTxt_ID).toString() ,
                btn_1,
                btn_2,
                aActivity);
    }

    
    public void setTitle(
    		String titleTxt,
                    Integer btn_1,
                    Integer btn_2,
                    Activity aActivity){
        TextView txt = (TextView)aActivity.findViewById(R.id.title_title);
        if(null != txt){
        	txt.setText(titleTxt);
        }

        Button btnView_1 = (Button)aActivity.findViewById(R.id.title_btn_1);
        // This class has no separate 0 case for the button ids.
        if(null != btn_1){
        	btnView_1.setText(aActivity.getResources().getText(btn_1));
        	btnView_1.setOnClickListener(title_btn_1);
        }else{
            btnView_1.setVisibility(View.INVISIBLE);
        }

        Button btnView_2 = (Button)aActivity.findViewById(R.id.title_btn_2);
        if(null != btn_2){
        	btnView_2.setText(aActivity.getResources().getText(btn_2));
        	btnView_2.setOnClickListener(title_btn_2);
        }else{
        	btnView_2.setVisibility(View.INVISIBLE);
        }

    }
	/**
	 * Called after the title bar has been removed, so the subclass can set its content view here.
	 */
	abstract void onCreateSub(Bundle savedInstanceState);

	abstract void setTitleEvents();

}
