/*
 * Lets the owner change their login email. The form checks the new address and the current
 * password on the device, then the changeMail runnable, passed to connecCheckThread, sends the
 * change to the server. On success it saves the new address to the owner row. changeMail reports
 * back only by setting errMsg and posting to errAlertHandler, or by posting to successHandler,
 * which closes the screen with RESULT_OK so the settings screen reloads the email. owner is loaded
 * in onCreateSub and must be set before changeMail runs.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;

/**
 * メール変更画面
 *
 */
public class Z402_ChangeMailA extends BaseActivity {
	// ・プログレスダイアログ
	private ProgressDialog progressDialog = null;
	// ・ユーザー情報
	private Golfer owner = null;
	// ・新しいメールアドレス
	private EditText mailEditText = null;
	// ・現在のパスワード
	private EditText passEditText = null;
	// ・エラーメッセージ
	private String errMsg = null;
	
	/**
	 * Has no handleMessage of its own; it only runs the keyboard runnable attached to a message as
	 * its callback.
	 */
	private final Handler handler = new Handler() {
	};
	
	// メール変更エラーハンドラ
	private final Handler errAlertHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// ・プログレスダイアログを閉じる
			progressDialog.dismiss();
			// ・エラーアラートを表示
			GolugoluUtil.openAlertDialog(Z402_ChangeMailA.this, errMsg, null);
		}
	};

	// 変更成功ハンドラ
	private final Handler successHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// ・プログレスダイアログを閉じる
			progressDialog.dismiss();
			// ・結果OKで画面を閉じる
			setResult(RESULT_OK);
			finish();
		}
	};

	public Runnable changeMail = new Runnable(){
		// ・メール変更
		@Override
		public void run() {
			try{
				// ・変更処理
				String result = Connect.changeEmail(owner.getEmail(),passEditText.getText().toString(),owner.getUid(),mailEditText.getText().toString());

				// Preset to the connection error, so every failure without a server message shows
				// that text.
				errMsg = getResources().getText(R.string.err_connect).toString();
				if ( result != null ){
					// The reply is split on "@@@" into a status and a message, for example
					// "0@@@text" sets errMsg to "text". A reply with fewer than two parts is shown
					// as a connection error.
					String[] res = result.split("@@@");
					if( res != null && 1 < res.length ){
						if( "1".equals(res[0])){
							// 変更成功
							// [登録者] 更新
							GolferDao gDao = new GolferDao(Z402_ChangeMailA.this);
							gDao.beginAll();
							// The new address is set on the in-memory owner and then written by
							// user id.
							owner.setEmail(mailEditText.getText().toString());
							gDao.updateByUserId(owner);
							gDao.setTransactionSuccessful();
							gDao.endTransaction();
							// 成功ハンドル呼び出し
							successHandler.sendMessage(new Message());
						}else if("0".equals(res[0])){
							// エラーハンドルを呼び出す（メール変更エラー）
							errMsg = res[1];
							// エラーアラート表示
							errAlertHandler.sendMessage(new Message());
						}
					}else{
						// エラーアラート表示
						errAlertHandler.sendMessage(new Message());
					}
				} else {
					// エラーアラート表示
					errAlertHandler.sendMessage(new Message());
				}
			}catch(Exception e) {
				// Any exception, including one thrown before errMsg is set, is reported through
				// errAlertHandler.
				e.printStackTrace();
				// エラーアラート表示
				errAlertHandler.sendMessage(new Message());

			}
		}
	};
	
	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		// レイアウト
		setContentView(R.layout.z402_change_mail);

		// プログレスダイアログを生成
		this.progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getText(R.string.connecting));
		progressDialog.setIndeterminate(true);

		// ・E-MAIL部品
		mailEditText = (EditText) findViewById(R.id.e_mail_v);
		// ・現在のパスワード部品
		passEditText = (EditText) findViewById(R.id.e_password_v);
		// ・E-MAILにフォーカス
		mailEditText.requestFocus();

		// [登録者] 検索
		GolferDao gDao = new GolferDao(this);
		gDao.beginAll();
		owner = gDao.selectOwner();
		gDao.setTransactionSuccessful();
		gDao.endTransaction();
		
		// イベント設定
		setTitleEvents();
	}

	/**
	 * E-MAILにフォーカスがある場合、ソフトキーボードを表示する
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if(hasFocus){
			// The keyboard request is posted to handler, so it runs on a later pass of the main
			// loop rather than inside this callback.
			if (mailEditText == getCurrentFocus()) {
				Message m = Message.obtain(handler,new Runnable(){

					@Override
					public void run() {
						InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						// Flag value 1 equals InputMethodManager.SHOW_IMPLICIT.
						manager.showSoftInput(mailEditText,1);
					}
				});
				handler.sendMessage(m);
			}
		}
	}


	/**
	 * 変更ボタンのイベントとタイトルを設定する
	 */
	public void setTitleEvents(){
		// タイトル設定
		title_btn_2 = new View.OnClickListener()  {
			@Override
			public void onClick(View v) {

				// 新しいメールアドレス入力ﾁｪｯｸ（必須・E-MAIL形式ﾁｪｯｸ(true)）
				switch(GolugoluUtil.checkInputMail(mailEditText.getText().toString(),true)){
					case GolugoluConst.CHECK_MAIL_NECESSARY:
						// E-MAILがnull
						GolugoluUtil.openAlertDialog(Z402_ChangeMailA.this,getResources().getText(R.string.NoNewEmailPasswordMsg),null);
						break;
					case GolugoluConst.CHECK_MAIL_VALIDATION:
						// E-MAILが形式不正
						// 正しい電子メールの形式アラート
						GolugoluUtil.openAlertDialog(Z402_ChangeMailA.this,getResources().getText(R.string.Error_InvalidEmail),null);
						break;
					default:
						// 現在のパスワード入力ﾁｪｯｸ（必須ﾁｪｯｸ）
						if( GolugoluUtil.checkInputPassword(passEditText.getText().toString(),false) == GolugoluConst.CHECK_PASS_OK ){
							// [ﾕｰｻﾞｰ] 検索	入力したパスワードは現在のパスワードと一致するかﾁｪｯｸ
							GolferDao golferDao = new GolferDao(Z402_ChangeMailA.this);
							golferDao.beginAll();
							// The owner is read again from the database rather than taken from the
							// field for the password match.
							final Golfer owner = golferDao.selectOwner();
							golferDao.endTransaction();
							if( !passEditText.getText().toString().equals(owner.getPassword())){
								// 現在のパスワードが一致しない
								GolugoluUtil.openAlertDialog(Z402_ChangeMailA.this,getResources().getText(R.string.passwordcfmNotMatch).toString(),null);
								return;
							}
							// ネットワーク接続確認後、変更処理スタート
							if(GolugoluUtil.connecCheckThread(Z402_ChangeMailA.this, changeMail)){
								// プログレスダイアログ表示
								progressDialog.show();
							}
						}else{
							// 現在のパスワードがnull
							GolugoluUtil.openAlertDialog(Z402_ChangeMailA.this,getResources().getText(R.string.NoNewEmailPasswordMsg),null);
							return;
						}
				}				
			}
		};
		// Back closes without setting a result, so the settings screen does not reload the email.
		title_btn_1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		// タイトル・背景セット
		setTitle(R.string.ChangeLoginTitle,R.string.Back,R.string.ChangeBtn,this);
	}
}
