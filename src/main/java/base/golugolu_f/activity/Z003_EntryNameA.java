/*
 * Collects a display name for a golfer and saves it, either by updating the stored owner or by
 * inserting a new golfer, chosen by the integer fromActivity extra. onCreateSub fills the single
 * edit box from the launching intent and builds five small text views, which are refreshed through
 * GolugoluUtil.setDisplayName on every edit. The keyboard Done action and the title's second
 * button both lead to addNewOwner. addNewOwner validates the name, writes through GolferDao inside
 * a transaction, then either returns RESULT_OK or starts Z000_GolugoluA. onWindowFocusChanged
 * posts a main-thread message that raises the soft keyboard once the edit box holds focus.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.GolugoluUtil;

public class Z003_EntryNameA extends BaseActivity{
	/**
	 * Set once from the intent in onCreateSub. A value of 401 selects the update path in
	 * addNewOwner and 2 selects the insert path; any other value, including the default 0, saves
	 * nothing.
	 */
	private int fromActivity;
	private EditText edtTxt1 = null;
	private TextView[] txtView = null;
	
	/**
	 * Created with the no-argument constructor while the activity is being built, so it runs its
	 * messages on the main thread's looper. It is used only to post the keyboard request.
	 */
	private final Handler handler = new Handler(){};
	
	@Override
	public void onCreateSub(Bundle savedInstanceState){
		
		setContentView(R.layout.z003_entry_name);
		
		fromActivity = this.getIntent().getIntExtra("fromActivity", 0);
		
		edtTxt1 = (EditText)findViewById(R.id.z003_edtTxt_1);
		
		String mobileName = this.getIntent().getStringExtra("mobileDisplayName");
		// When the mobileDisplayName extra is empty, the name falls back to lastName followed by
		// firstName with no separator, e.g. "Yamada" + "Taro" gives "YamadaTaro".
		if ("".equals(mobileName)){
			mobileName = this.getIntent().getStringExtra("lastName")+this.getIntent().getStringExtra("firstName");
		}
		
		edtTxt1.setText(mobileName);
		
		edtTxt1.addTextChangedListener(new TextWatcher(){
			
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
				GolugoluUtil.setDisplayName(edtTxt1.getText().toString(), txtView);
			}
			
		});
		
		edtTxt1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 完了キーで登録処理
				if (actionId == EditorInfo.IME_ACTION_DONE){
					addNewOwner();
				}
				// Returning false leaves the action unconsumed, so the editor's default Done
				// handling still runs after addNewOwner.
				return false;
			}
		});
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.z003_LnrLyt_1);
		txtView = new TextView[5];
		txtView[0] = new TextView(Z003_EntryNameA.this);
		txtView[1] = new TextView(Z003_EntryNameA.this);
		txtView[2] = new TextView(Z003_EntryNameA.this);
		txtView[3] = new TextView(Z003_EntryNameA.this);
		txtView[4] = new TextView(Z003_EntryNameA.this);
		
		for (int i=0;i<5;i++){
			txtView[i].setText(null);
			txtView[i].setTextSize(1);
			txtView[i].setTextColor(Color.WHITE);
			linearLayout.addView(txtView[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		// Primes the five views with the text already in the box, since the watcher reacts only to
		// later edits.
		GolugoluUtil.setDisplayName(edtTxt1.getText().toString(), txtView);
		
		if (401 == fromActivity){
			TextView txtView1 = (TextView)findViewById(R.id.z003_txtVw_1);
			txtView1.setVisibility(TextView.GONE);
		}
		
		setTitleEvents();
		
		// Taking focus here is what lets onWindowFocusChanged later find edtTxt1 as the current
		// focus and show the keyboard.
		edtTxt1.requestFocus();
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// フォーカスが当たっている時にSoftKeyboard表示
		if (hasFocus && edtTxt1 == getCurrentFocus()){
			
			// Wraps the keyboard request as the message's callback, so the handler runs it on a
			// later pass of the main loop instead of inside this focus callback.
			Message m = Message.obtain(handler, new Runnable(){
				
				@Override
				public void run(){
					InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(edtTxt1, InputMethodManager.SHOW_IMPLICIT);
				}
			});
			
			handler.sendMessage(m);
		}
	}
	
	public void setTitleEvents(){
		// title_btn_1 and title_btn_2 are inherited fields passed on through setTitle, so they are
		// assigned before that call. Here only the second button has an action, and it saves.
		title_btn_1 = null;
		title_btn_2 = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				addNewOwner();
				
			}
		};
		setTitle(R.string.NewGolfer,null,R.string.Save,Z003_EntryNameA.this);
	}
	
	private void addNewOwner(){
		// HIDE KEY BOARD
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		// The keyboard is hidden first, whatever the validation outcome.
		inputMethodManager.hideSoftInputFromWindow(edtTxt1.getWindowToken(), 0);
		
		int checkDispName = GolugoluUtil.checkInputDispName(edtTxt1.getText().toString());
		// The missing-name and length results both show the same no-display-name alert and leave
		// the screen open with nothing saved.
		switch(checkDispName){
		case GolugoluConst.CHECK_DISP_NAME_NECESSARY:
		case GolugoluConst.CHECK_DISP_NAME_LENGTH:
			GolugoluUtil.openAlertDialog(this, getResources().getText(R.string.Error_NoDisplayName),null);
			break;
		default:
			GolferDao golferDao = new GolferDao(this);
			
			if(401 == fromActivity){
				// ユーザ名更新なので、UPDATE
				golferDao.beginAll();
				// Only the display name of the stored owner row is changed, written back by user
				// id and committed before RESULT_OK goes to the caller.
				Golfer golfer = golferDao.selectOwner();
				golfer.setDisplayName(edtTxt1.getText().toString());
				golferDao.updateByUserId(golfer);
				golferDao.setTransactionSuccessful();
				golferDao.endTransaction();
				
				Z003_EntryNameA.this.setResult(RESULT_OK);
				finish();
			}else if(2 == fromActivity){
				// 新規登録なので、INSERT
				golferDao.beginAll();
				Golfer golfer = new Golfer();
				golfer.setUid(getIntent().getStringExtra("uid"));
				// 登録状態：uidがあれば1、なければ3
				golfer.setRegisterd(getIntent().getStringExtra("uid")!=null?1:3);
				// 性別：表示させない
				golfer.setGender(Golfer.GENDER_NON);
				// 表示状態：非公開
				golfer.setVisible(Golfer.INVISIBLE);
				golfer.setUserId(getIntent().getIntExtra("userId",0));
				// The remaining fields come from intent extras; a missing userId falls back to 0
				// and a missing hdcp to 1000.
				golfer.setHdcp(getIntent().getFloatExtra("hdcp", 1000F));
				golfer.setEmail(getIntent().getStringExtra("email"));
				golfer.setDisplayName(edtTxt1.getText().toString());
				golfer.setPassword(getIntent().getStringExtra("password"));
				golferDao.insert(golfer);
				
				AppSettingDao appDao = new AppSettingDao(this);
				// 登録済み
				appDao.updateRegisterd(AppSetting.REGISTERD);
				
				golferDao.setTransactionSuccessful();
				golferDao.endTransaction();
				
				// This branch starts Z000_GolugoluA without calling finish, unlike the update
				// path.
				Intent intent = new Intent(this,Z000_GolugoluA.class);
				startActivity(intent);
				
			}
			
			break;
		}
	}
}
