/*
 * Shows the text passed in the message extra and offers one button that opens Z100_TopMenuA with
 * request code 100. The title is set with no buttons.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;

public class Z005_MessageA extends BaseActivity{
	
	@Override
	public void onCreateSub(Bundle savedInstanceState){
		setContentView(R.layout.z005_messager);
		Button btn_1 = (Button)findViewById(R.id.z005_btn_1);
		btn_1.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				Z005_MessageA.this.startActivityForResult(new Intent(Z005_MessageA.this,Z100_TopMenuA.class),100);
			}
		});
		TextView txtVw_1 = (TextView)findViewById(R.id.z005_txtVw_1);
		txtVw_1.setText(getIntent().getStringExtra("message"));
		
		setTitleEvents();
	}
	
	public void setTitleEvents(){
		// Both inherited title listeners are cleared before setTitle reads them, so the title bar
		// has no actions here.
		title_btn_1 = null;
		title_btn_2 = null;
		setTitle(0,null,null,Z005_MessageA.this);
	}
}
