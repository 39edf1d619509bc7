/*
 * Shows the text from the errorMessage extra under the ErrorTitle title. Its single button
 * finishes the activity, returning to whichever screen started it; both account screens start it
 * for a result after a failed server call.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;

public class Z006_ErrorA extends BaseActivity{
	
	private Button btn_1 = null;
	private TextView txtVw_1 = null;
	
	@Override
	public void onCreateSub(Bundle savedInstanceState){
		setContentView(R.layout.z006_error);
		Intent intent = getIntent();
		
		btn_1 = (Button)findViewById(R.id.z006_btn_1);
		btn_1.setOnClickListener(new View.OnClickListener(){
						
						@Override
						public void onClick(View v){
							// Closing is the only action, and no result is set before finishing.
							Z006_ErrorA.this.finish();
						}
					});
		txtVw_1 = (TextView)findViewById(R.id.z006_txtVw_1);
		txtVw_1.setText(intent.getStringExtra("errorMessage"));
		
		setTitleEvents();
	}
	
	public void setTitleEvents(){
		title_btn_1 = null;
		title_btn_2 = null;
		setTitle(R.string.ErrorTitle,null,null,Z006_ErrorA.this);
	}
}
