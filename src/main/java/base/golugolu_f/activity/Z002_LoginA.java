/*
 * Lets an existing user log in with email and password. On a button click the email and then the
 * password are validated on the main thread, then the spinner is shown and login runs on a worker
 * thread. The reply is split on @@@. A True status opens the name-entry screen with the account
 * fields as extras. False, any other status, or a null reply shows the wrong-login alert through
 * errAlertHandler on the main thread. Any exception opens the error screen instead.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;

public class Z002_LoginA extends BaseActivity {

	private ProgressDialog progressDialog = null;

	/**
	 * Copied from the text boxes on each click and read afterwards by the login thread.
	 */
	private String name = null;
	private String password = null;

	private EditText nameText = null;
	private EditText passwordText = null;

	/**
	 * Created on the main thread, so the alert is built there even though the worker sends the
	 * message.
	 */
	private final Handler errAlertHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Z002_LoginA.this.progressDialog.dismiss();
			GolugoluUtil.openAlertDialog(Z002_LoginA.this,
					Z002_LoginA.this.getResources().getText(R.string.WrongLoginAndPasswordMsg),
					null);
		}
	};

	public Runnable login = new Runnable() {
		@Override
		public void run() {
			try {
				String result = Connect.login(name, password);

				if (result != null) {
					// Expected reply: status@@@userId@@@firstName@@@lastName@@@uid, optionally
					// followed by @@@displayName. For example, True@@@12@@@A@@@B@@@u1 gives userId
					// 12 and an empty display name.
					String[] res = result.split("@@@");
					if ("True".equals(res[0])) {
						// ログイン成功
						Intent entryNameIntent = new Intent(Z002_LoginA.this,
								Z003_EntryNameA.class);
						// 戻り値からパラメータを切り出し保存
						entryNameIntent.putExtra("userId", Integer.parseInt(res[1]));
						entryNameIntent.putExtra("firstName", res[2]);
						entryNameIntent.putExtra("lastName", res[3]);
						entryNameIntent.putExtra("uid", res[4]);
						entryNameIntent.putExtra("mobileDisplayName", (res.length == 6) ? res[5] : "");

						// The typed email and password are passed on, and fromActivity 2 tells the
						// next screen the user came from login.
						entryNameIntent.putExtra("email", name);
						entryNameIntent.putExtra("password", password);
						entryNameIntent.putExtra("fromActivity", 2);
						LogUtil.i("login", "end");
						progressDialog.dismiss();
						Z002_LoginA.this.startActivityForResult(entryNameIntent, 3);
					} else if ("False".equals(res[0])) {
						// メールアドレスとパスワードの整合性チェック失敗
						errAlertHandler.sendMessage(new Message());
					} else {
						// 接続エラー
						errAlertHandler.sendMessage(new Message());
					}
				} else {
					errAlertHandler.sendMessage(new Message());
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a reply with too few fields or a non-numeric user id,
				// lands here.
				Intent errorIntent = new Intent(Z002_LoginA.this,
						Z006_ErrorA.class);
				Z002_LoginA.this.startActivityForResult(errorIntent, 6);
				progressDialog.dismiss();
			}
		}
	};

	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		setContentView(R.layout.z002_login);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getText(R.string.connecting));
		progressDialog.setIndeterminate(true);

		this.nameText = (EditText) findViewById(R.id.z002_edtTxt_1);
		this.nameText.requestFocus();
		// The keyboard is forced open for the email box; onStop hides it again.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
	    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		
		this.passwordText = (EditText) findViewById(R.id.z002_edtTxt_2);

		Button loginBtn = (Button) findViewById(R.id.z002_login_btn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = Z002_LoginA.this.nameText.getText().toString();
				password = Z002_LoginA.this.passwordText.getText().toString();

				int checkMail = GolugoluUtil.checkInputMail(name, true);
				// Only a mail result other than the two error codes lets the password check run.
				switch (checkMail) {
				case GolugoluConst.CHECK_MAIL_NECESSARY:
					// メールアドレス有効化エラー
					GolugoluUtil.openAlertDialog(Z002_LoginA.this,
							getResources().getText(R.string.Email), null);
					break;
				case GolugoluConst.CHECK_MAIL_VALIDATION:
					// 注意エラー
					GolugoluUtil.openAlertDialog(Z002_LoginA.this,
							getResources().getText(R.string.Error_InvalidEmailOptional), null);
					break;
				default:
					// メールアドレスチェックOK
					int flag = GolugoluUtil.checkInputPassword(password, false);
					if (flag != GolugoluConst.CHECK_PASS_OK) {
						// パスワード有効化エラー
						GolugoluUtil.openAlertDialog(
								Z002_LoginA.this,
								getResources().getText(R.string.Password), null);
						break;
					} else {
						// 入力チェック問題なし
						progressDialog.show();
						new Thread(login).start();
						break;
					}
				}
			}
		});
	}

	// ソフトキーボードを非表示にする
	@Override
	public void onStop(){
		super.onStop();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only while the input method is active for this window.
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
		}
	}
	
	public void setTitleEvents() {
        setTitle(Integer.valueOf(0), null, Integer.valueOf(
        		R.string.LoginBtn), this);
	}
}
