/*
 * Registers a new account on the server and stores the resulting golfer locally. The title's
 * second button runs checkValidate. If every check passes, it shows a progress dialog and starts
 * the createAccount runnable on a new thread. That runnable stores the server reply in the shared
 * result field and signals successHandler or errAlertHandler; both run on the main thread and
 * dismiss the dialog. When the reply's first field is "1", the golfer is inserted through
 * GolferDao and Z005_MessageA shows the server's message; otherwise an alert or Z006_ErrorA
 * reports the failure.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;

public class Z004_CreateAccountA extends BaseActivity {
	
	private ProgressDialog progressDialog = null;
	private EditText mailEdtTxt = null;
	private EditText passEdtTxt = null;
	private EditText cfmEdtTxt = null;
	private EditText nameEdtTxt = null;
	private TextView[] txtView = null;
	
	/**
	 * Written by the background thread before it signals successHandler, and read there.
	 * successHandler is signalled only when this is non-null.
	 */
	private String result = null;
	
	private final Handler handler = new Handler(){};
	
	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		
		setContentView(R.layout.z004_create_account);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getText(R.string.connecting));
		progressDialog.setIndeterminate(true);
		
		mailEdtTxt = (EditText)findViewById(R.id.z004_edtTxt_1);
		passEdtTxt = (EditText)findViewById(R.id.z004_edtTxt_2);
		cfmEdtTxt = (EditText)findViewById(R.id.z004_edtTxt_3);
		nameEdtTxt = (EditText)findViewById(R.id.z004_edtTxt_4);
		
		nameEdtTxt.addTextChangedListener(new TextWatcher(){
			
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit of the name box refreshes the five views built below.
				GolugoluUtil.setDisplayName(nameEdtTxt.getText().toString(), txtView);
			}
			
		});
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.z004_LnrLyt_1);
		txtView = new TextView[5];
		txtView[0] = new TextView(Z004_CreateAccountA.this);
		txtView[1] = new TextView(Z004_CreateAccountA.this);
		txtView[2] = new TextView(Z004_CreateAccountA.this);
		txtView[3] = new TextView(Z004_CreateAccountA.this);
		txtView[4] = new TextView(Z004_CreateAccountA.this);
		
		for (int i=0;i<5;i++){
			txtView[i].setText(null);
			txtView[i].setTextSize(1);
			txtView[i].setTextColor(Color.WHITE);
			linearLayout.addView(txtView[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		// Gives the views their first refresh, since the watcher reacts only to later edits.
		GolugoluUtil.setDisplayName(nameEdtTxt.getText().toString(), txtView);
		
		setTitleEvents();
		
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is alerted: empty name, empty email,
	 * email format, password shorter than 7, then confirmation mismatch. For example, a
	 * 6-character password with a valid name and email stops at the length alert and returns
	 * false.
	 */
	private boolean checkValidate(){
		boolean ret = false;
		if ("".equals(nameEdtTxt.getText().toString())){
			GolugoluUtil.openAlertDialog(this, getResources().getText(R.string.Error_NoDisplayName).toString(),null);
		}else if ("".equals(mailEdtTxt.getText().toString())){
			GolugoluUtil.openAlertDialog(this, getResources().getText(R.string.Email).toString(),null);
		}else if(GolugoluConst.CHECK_MAIL_VALIDATION==GolugoluUtil.checkInputMail(mailEdtTxt.getText().toString(),true)){
			GolugoluUtil.openAlertDialog(this, getResources().getText(R.string.Error_InvalidEmailOptional).toString(),null);
		}else if(passEdtTxt.getText().toString().length() < 7){
			GolugoluUtil.openAlertDialog(this, getResources().getText(R.string.passwordMinLength).toString(),null);
		}else if(!passEdtTxt.getText().toString().equals(cfmEdtTxt.getText().toString())){
			GolugoluUtil.openAlertDialog(this, getResources().getText(R.string.passwordcfmNotMatch).toString(),null);
		}else{
			ret = true;
		}
		return ret;
	}
	
	public void setTitleEvents(){
		title_btn_2 = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				if(checkValidate()){
					progressDialog.show();
					// The network call runs off the main thread, and the dialog stays up until one
					// of the two handlers dismisses it.
					new Thread(createAccount).start();
				}
			}
		};
		setTitle(R.string.NewOwnerRegister,null,R.string.registerFinish,this);
	}
	
	public Runnable createAccount = new Runnable() {
		
		public void run() {
			try {
				// アカウントを登録
				result = Connect.createAccount(mailEdtTxt.getText().toString(),
												passEdtTxt.getText().toString(),
												nameEdtTxt.getText().toString());
				LogUtil.i("post result", result);
				if (result != null) {
					// 正常終了
					successHandler.sendMessage(new Message());
				} else {
					// serverエラー
					errAlertHandler.sendMessage(new Message());
				}
			} catch (Exception e) {
				// Any exception takes the same route as a null reply and ends in the generic error
				// screen.
				e.getStackTrace();
				errAlertHandler.sendMessage(new Message());
			}
		}
	};
	
	private final Handler successHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			// The reply is split on "@@@": index 0 is the status, 1 the message, 2 the numeric
			// user id and 3 the uid. For "1@@@Welcome@@@42@@@abc", userId becomes 42 and uid
			// becomes "abc". Any other status shows only the transformed message in an alert, and
			// the form stays open.
			String[] res = result.split("@@@");
			if ("1".equals(res[0])) {
				// インサート処理
				GolferDao golferDao = new GolferDao(Z004_CreateAccountA.this);
				
				Golfer golfer = new Golfer();
				golfer.setUid(res[3]);
				// New accounts are stored with registration state 3 and handicap 1000, plus the
				// email, name and password typed on this screen.
				golfer.setRegisterd(3);
				// 性別：表示させない
				golfer.setGender(Golfer.GENDER_NON);
				golfer.setUserId(Integer.parseInt(res[2]));
				golfer.setHdcp(1000);
				golfer.setEmail(mailEdtTxt.getText().toString());
				golfer.setDisplayName(nameEdtTxt.getText().toString());
				golfer.setPassword(passEdtTxt.getText().toString());
				
				golferDao.beginAll();
				golferDao.insert(golfer);
				golferDao.setTransactionSuccessful();
				golferDao.endTransaction();
				
				Intent messageIntent = new Intent(Z004_CreateAccountA.this, Z005_MessageA.class);
				// Z005_MessageA reads this message extra. This activity then finishes, so the form
				// is not left on the back stack.
				messageIntent.putExtra("message", GolugoluUtil.transformWebMsg(res[1]));
				startActivity(messageIntent);
				Z004_CreateAccountA.this.finish();
			}else{
				// サーバー側エラー
				GolugoluUtil.openAlertDialog(Z004_CreateAccountA.this, GolugoluUtil.transformWebMsg(res[1]),null);
			}
		}
	};
	
	private final Handler errAlertHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			Intent messageIntent = new Intent(Z004_CreateAccountA.this,Z006_ErrorA.class);
			// The generic err_master text is shown instead of any server detail. Request code 6 is
			// not read anywhere in this class.
			messageIntent.putExtra("errorMessage",getResources().getText(R.string.err_master));
			startActivityForResult(messageIntent,6);
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// フォーカスが当たっている時にSoftKeyboard表示
		if (hasFocus && mailEdtTxt == getCurrentFocus()){
			
			// Uses the same deferred keyboard request as the name screen, tied to the email box;
			// it applies only while that box holds focus.
			Message m = Message.obtain(handler, new Runnable(){
				
				@Override
				public void run(){
					InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(mailEdtTxt, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			
			handler.sendMessage(m);
		}
	}

}
