/*
 * Lets the stored owner correct their email and password and asks the server to resend the
 * registration mail. onCreateSub loads the owner once through GolferDao and fills the form. The
 * resend button validates the input, saves any changed credentials locally, then runs sendMail on
 * a new thread behind a progress dialog. sendMail keeps the server reply in result and signals
 * successHandler or errAlertHandler on the main thread. The cancel button, and the success alert's
 * button, lead to Z100_TopMenuA.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;

public class Z007_ConfirmEntryA extends BaseActivity {
	
	private Button btnReSend = null;
	private Button btnCancel = null;
	private EditText edtTxtMail = null;
	private EditText edtTxtPass = null;
	
	/**
	 * Loaded once in onCreateSub and used as non-null. Its fields fill the form and the title, and
	 * they are compared against the input on each resend.
	 */
	private Golfer owner = null;
	private String result = null;
	
	private ProgressDialog progressDialog = null;
	
	@Override
	public void onCreateSub(Bundle savedInstanceState){
		
		setContentView(R.layout.z007_confirm_entry);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getText(R.string.connecting));
		progressDialog.setIndeterminate(true);
		
		GolferDao golferDao = new GolferDao(this);
		golferDao.beginAll();
		owner = golferDao.selectOwner();
		golferDao.endTransaction();
		
		btnReSend = (Button)findViewById(R.id.b_send);
		btnReSend.setOnClickListener(new View.OnClickListener(){
						
			@Override
			public void onClick(View v) {
				// edtTxtMail and edtTxtPass are assigned later in onCreateSub; this works because
				// clicks can only arrive after onCreateSub has returned.
				String mail = edtTxtMail.getText().toString();
				String password = edtTxtPass.getText().toString();
				
				 // 入力チェック
				int checkMail = GolugoluUtil.checkInputMail(mail,true);	
				// An empty or malformed email shows its own alert and returns before anything is
				// saved or sent. Both password failures share the minimum-length alert.
				switch(checkMail){
				case GolugoluConst.CHECK_MAIL_NECESSARY:
					GolugoluUtil.openAlertDialog(Z007_ConfirmEntryA.this, getResources().getText(R.string.Email),null);
					return;
				case GolugoluConst.CHECK_MAIL_VALIDATION:
					GolugoluUtil.openAlertDialog(Z007_ConfirmEntryA.this, getResources().getText(R.string.Error_InvalidEmailOptional),null);
					return;
				default:
					break;
				}
				int checkPass = GolugoluUtil.checkInputPassword(password,true);
				switch(checkPass){
				case GolugoluConst.CHECK_PASS_NECESSARY:
				case GolugoluConst.CHECK_PASS_LENGTH:
					GolugoluUtil.openAlertDialog(Z007_ConfirmEntryA.this, getResources().getText(R.string.passwordMinLength),null);
					return;
				default:
					break;
				}

					// The local row is rewritten through updateUID only when the email or password
					// differs from the stored owner. Unchanged input skips the database but still
					// triggers the resend.
					if(!owner.getEmail().equals(mail) || !owner.getPassword().equals(password)){
						// 変更がある場合のみ更新
						
						GolferDao gDao = new GolferDao(Z007_ConfirmEntryA.this);
						gDao.beginAll();
						owner.setEmail(mail);
						owner.setPassword(password);
					
						gDao.updateUID(owner, true);
					
						gDao.setTransactionSuccessful();
						gDao.endTransaction();
					}
			
					progressDialog.show();
					// The request reads the text now in the form, which matches the owner's saved
					// credentials after the update above.
					new Thread(sendMail).start();
			}
		});
		
		btnCancel = (Button)findViewById(R.id.b_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){
						
						@Override
						public void onClick(View v){
							// TopMenuへ遷移
							Intent topMenuIntent = new Intent(Z007_ConfirmEntryA.this,Z100_TopMenuA.class);
							// The layout id is used as the request code here.
							startActivityForResult(topMenuIntent,R.layout.z100_top_menu);
						}
					});
		
		TextView tv = (TextView)findViewById(R.id.z007_txtVw_1);
		// ReregisterTitle is a format string that receives the owner's display name.
		tv.setText(String.format(getResources().getText(R.string.ReregisterTitle).toString(),owner.getDisplayName()));
		
		edtTxtMail = (EditText)findViewById(R.id.z007_edtTxt_1);
		edtTxtMail.setText(owner.getEmail());
		edtTxtPass = (EditText)findViewById(R.id.z007_edtTxt_2);
		edtTxtPass.setText(owner.getPassword());
		
		setTitleEvents();
		
	}
	
	public void setTitleEvents(){
		title_btn_1 = null;
		title_btn_2 = null;
		setTitle(R.string.ReregisterFormTitle,null,null,Z007_ConfirmEntryA.this);
	}
	
	/**
	 * 登録メールをサーバーへ再送信依頼
	 */
	public Runnable sendMail = new Runnable() {

		@Override
		public void run() {
			try{
				result = Connect.sendRegisterdMail(edtTxtMail.getText().toString(),
												edtTxtPass.getText().toString(),
												String.valueOf(owner.getUserId()),
												owner.getDisplayName());
				
				LogUtil.i("post result", result);
				if (result != null){
					// 正常終了
					successHandler.sendMessage(new Message());
				}else{
					// serverエラー
					errAlertHandler.sendMessage(new Message());
				}
				
			}catch(Exception e){
				e.getStackTrace();
				errAlertHandler.sendMessage(new Message());
			}
			
		}
		
	};
	
	private final Handler successHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The reply is split on "@@@", with index 0 as the status and index 1 as the message.
			// On status "1", the alert's button opens Z100_TopMenuA and finishes this screen; on
			// any other status, the untransformed message is shown and the form stays open.
			String[] res = result.split("@@@");
			if ("1".equals(res[0])) {
				progressDialog.dismiss();
				GolugoluUtil.openAlertDialog(Z007_ConfirmEntryA.this,GolugoluUtil.transformWebMsg(res[1].trim()), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						Z007_ConfirmEntryA.this.startActivity(new Intent(Z007_ConfirmEntryA.this,Z100_TopMenuA.class));
						Z007_ConfirmEntryA.this.finish();
					}});
			}else{
				// サーバー側エラー
				progressDialog.dismiss();
				GolugoluUtil.openAlertDialog(Z007_ConfirmEntryA.this, res[1],null);
			}			
		}
	};
	
	private final Handler errAlertHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			progressDialog.dismiss();
			Intent errorIntent = new Intent(Z007_ConfirmEntryA.this,Z006_ErrorA.class);
			// Any exception or null reply shows the generic err_master text in Z006_ErrorA.
			errorIntent.putExtra("errorMessage",getResources().getText(R.string.err_master));
			startActivityForResult(errorIntent,R.layout.z006_error);
		}
	};

}
