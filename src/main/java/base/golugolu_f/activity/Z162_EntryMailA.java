/*
 * Collects email addresses for the round's other golfers, saves them and uploads the finished
 * score in the background. On create, one input row is counted per golfer after the first, and a
 * row is shown only when that golfer's email is missing, empty or a "@dummy.com" placeholder. The
 * second title button validates the counted rows, writes entered addresses back, shows a spinner
 * and runs updateScoreRecord on a new thread. Its handler reports the outcome, flags the history
 * row on failure, opens the top menu and closes this screen. startUploadFlag blocks repeat taps
 * and the back key once the upload has begun.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;
import base.golugolu_f.util.SyncUtil;

public class Z162_EntryMailA extends BaseActivity {

	// 変数の定義 ---------------------------------------------------------
	private ProgressDialog progressDialog = null;

	/** アップロード結果 */
	private int upLoadResult = GolugoluConst.SCORE_UPLOAD_FAILED;

	/** ゴルファー情報セット数 */
	private int golferSetCount = 0;

	/** アップロード開始フラグ */
	private boolean startUploadFlag = false;

	/***********************************************************************
	 * コンストラクタ
	 **********************************************************************/
	public Z162_EntryMailA() {

		super();

	}

	// super.onCreate のオーバーロード ////////////////////////////////////

	/***********************************************************************
	 * [処理概要] 生成処理
	 * 
	 * [実装概要] 子クラスで個別の画面表示処理を実装する。
	 * 
	 * <注意>
	 * ・実装必須
	 * 
	 **********************************************************************/
	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		// ActivityのContent設定
		setContentView(R.layout.z162_entry_mail);

		// The spinner is shown only when the upload thread starts and is dismissed by
		// updatedScoreRecordHandler.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(this.getResources().getText(R.string.connecting));
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setIndeterminate(false);

		// UIを設定 /////////////////////////////////////////////////////

		LinearLayout[] golferLyts = {
			(LinearLayout)findViewById(R.id.z162_lnrLyt_g1),
			(LinearLayout)findViewById(R.id.z162_lnrLyt_g2),
			(LinearLayout)findViewById(R.id.z162_lnrLyt_g3),
		};
		TextView[] golferNames = {
			(TextView)findViewById(R.id.z162_txtVw_g1),
			(TextView)findViewById(R.id.z162_txtVw_g2),
			(TextView)findViewById(R.id.z162_txtVw_g3),
		};

		// 入力欄を一旦すべて非表示にする
		golferLyts[0].setVisibility(View.GONE);
		golferLyts[1].setVisibility(View.GONE);
		golferLyts[2].setVisibility(View.GONE);

		// ゴルファーリスト
		for( int i=1; i<ActiveData.getGolferCount(); i++) {

			// Starts at index 1 because the first golfer has no mail row; row index is golfer
			// index minus 1, and golferSetCount rises for every golfer so this holds when a row
			// stays hidden, e.g. golfers 0..2 with golfer 1 holding a real address leave row 0
			// hidden, row 1 showing golfer 2, and golferSetCount at 2.
			Golfer golfer = ((Golfer)(ActiveData.getGolfer().get(i)));
			/** 実在するアカウントは除く */
			if(
				   (null==golfer.getEmail()) 
				|| "".equals(golfer.getEmail())
				|| (0<golfer.getEmail().indexOf("@dummy.com"))
			) {
				// indexOf(...) greater than 0 needs "@dummy.com" after at least one character, so
				// an address starting with it is not treated as a placeholder.
				golferNames[this.golferSetCount].setText(golfer.getDisplayName());
				golferLyts[this.golferSetCount].setVisibility(View.VISIBLE);
			}
			this.golferSetCount++;

		}

		/** タイトルバーを設定します。	 */
		this.setTitleEvents();

	}

	// スコア転送 ---------------------------------------------------------


	/***********************************************************************
	 * [処理概要] アップロードスレッド
	 *
	 * [実装概要] スコア情報をDBからアップロードする。
	 *                 
	 **********************************************************************/
	public Runnable updateScoreRecord = new Runnable() {
	    public void run() {

            // Runs off the main thread; the result code is kept in upLoadResult for the handler to
            // read.
            GolfScoreHistory gsh = GolugoluUtil.setHistoryFinish(Z162_EntryMailA.this);

            upLoadResult = SyncUtil.uploadScoreRecord(
            				  gsh,
              				  Z162_EntryMailA.this
			);
            LogUtil.i(
					  "result",
					  " "+upLoadResult
            );

	        // The empty message only wakes the handler; the result itself travels through the
	        // field.
	        updatedScoreRecordHandler.sendMessage(new Message());
	    }
	};

	/**
	 * Built on the main thread with the activity, so handleMessage can touch the dialog, toasts
	 * and activities.
	 */
	private final Handler updatedScoreRecordHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            progressDialog.dismiss();

            CharSequence toastMsg;
            // Anything other than SCORE_UPLOAD_ALL_SUCCESS counts as failure, including the
            // initial SCORE_UPLOAD_FAILED.
            if (upLoadResult==GolugoluConst.SCORE_UPLOAD_ALL_SUCCESS) {
                toastMsg = getResources().getText(R.string.up_load_true);
            }
            else{
                toastMsg = getResources().getText(R.string.up_load_false);

                GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
                gshDao.beginAll();

                GolfScoreHistory gsh = gshDao.selectByGolfScoreHistoryId( ActiveData.getGolfScoreHistoryId() );
                // On failure the history row identified by ActiveData's id is flagged DUTY_TRUE
                // inside a transaction marked successful before it ends.
                gsh.setIsDuty(GolfScoreHistory.DUTY_TRUE);
                gshDao.updateByGolfScoreHistoryId(gsh);

                gshDao.setTransactionSuccessful();
                gshDao.endTransaction();
            }

            Toast.makeText(
            			   Z162_EntryMailA.this,
            			   toastMsg,
            			   Toast.LENGTH_LONG
            ).show();

			// The top menu opens and this screen finishes on both outcomes, so the user does not
			// come back here after an upload attempt.
			Z162_EntryMailA.this.startActivityForResult(
					  new Intent(
					  Z162_EntryMailA.this,
					  Z100_TopMenuA.class
					 ),
					 100
			);
			Z162_EntryMailA.this.finish();

        }

    };

	// イベント処理 -------------------------------------------------------

	/**
	 * [処理概要] タイトルイベント設定
	 * [実装概要]
	 * ・個別にタイトルボタンのイベントを設定する。 
	 */
	public void setTitleEvents() {

		title_btn_2 = new View.OnClickListener() {
			public void onClick(View v) {

				// The flag stays true once an upload starts, so later taps only show the
				// connecting toast; it is cleared only when validation fails.
				if(!startUploadFlag) {
					startUploadFlag = true;

		    	        EditText[] golferMails = {
		    	   					(EditText)findViewById(R.id.z162_edtTxt_g1),
	        					(EditText)findViewById(R.id.z162_edtTxt_g2),
	        					(EditText)findViewById(R.id.z162_edtTxt_g3),
		    	        };


		    	        StringBuffer msg = new StringBuffer();
					boolean errFlag = false;
		    	    		// Only CHECK_MAIL_VALIDATION counts as an error; each failing row adds
		    	    		// one numbered line, e.g. a bad second row gives "2:" plus the
		    	    		// invalid-email text, and all rows are checked before anything is
		    	    		// saved.
		    	    		for(int i=0; i<golferSetCount; i++) {
		    	    			switch(GolugoluUtil.checkInputMail( golferMails[i].getText().toString(), true )) {
	    	    				case GolugoluConst.CHECK_MAIL_VALIDATION:
	    	    					// ⇒メールアドレス不正
	    	    					msg.append((i+1)+":"+getResources().getText(R.string.Error_InvalidEmail));
	    	    					// 次行へ
	    	    					msg.append(getResources().getText(R.string.new_line));
	    	    					errFlag = true;
	    	    					break;
					}
		    		}

					// 入力エラーがなければ、送信処理を実行
					if(!errFlag) {

					int counter = 0;
					// counter mirrors the golfer index, so golfer n reads row n-1, matching the
					// rows laid out in onCreateSub.
					for( Golfer golfer : ActiveData.getGolfer() ) {

						// 先頭のゴルファーはメール入力欄の対象外
						if (counter == 0) {
							counter++;
							continue;
						}

						/** 実在するアカウントでないか */
						if(
							   (null==golfer.getEmail()) 
							|| "".equals(golfer.getEmail())
							|| (
								   (0<golfer.getEmail().indexOf("@dummy.com")) 
								&& !"".equals(golferMails[counter - 1].getText().toString())
							)
						) {

			        		// 保存処理実行
							golfer.setEmail( golferMails[counter - 1].getText().toString() );

			                // Each changed golfer is written in its own transaction before the
			                // upload starts, so saved addresses remain even if the upload fails.
			                GolferDao golferDao = GolferDao.getInstance();
			                golferDao.beginAll();

			                golferDao.updateByUserId(golfer);
			                golferDao.setTransactionSuccessful();

			                golferDao.endTransaction();

						}
						counter++;
					}

						progressDialog.show();

					    // HTTP送信処理起動
					    new Thread(updateScoreRecord).start();

						// Returning here skips the reset below, keeping startUploadFlag true for
						// the rest of this screen's life.
						return;
					}
					// 入力エラーをダイアログで表示し、再入力できるようにする
					startUploadFlag = false;
			        // The flag was cleared first so the user can correct the addresses and tap
			        // again after closing the dialog.
			        GolugoluUtil.openAlertDialog( Z162_EntryMailA.this, msg.toString(), null);

					return;
				}
				else {
			        Toast.makeText(
						   Z162_EntryMailA.this,
						   getResources().getText(R.string.connecting),
						   Toast.LENGTH_LONG
					).show();
				}

			}
		};

		this.setTitle(
					  Integer.valueOf(R.string.EmailScoreTitle),
					  null,
					  Integer.valueOf(R.string.SaveAndEnd),
					  this
		);

	}


	/**
	 * [処理概要] Backキーイベント処理
	 * [実装概要] 
	 * ・アップロード中はBackキーを受け付けない。
	 *                
	 **********************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// During an upload back is refused with a toast and super is not called, so the screen
			// stays until the handler finishes it.
			if(this.startUploadFlag) {
		        Toast.makeText(
					   this,
					   this.getResources().getText(R.string.connecting),
					   Toast.LENGTH_LONG
		        ).show();
		        return false;
			}
			else {
			// 通常のBackキー処理
			return super.onKeyDown(keyCode, event);
			}
		default:
			// 通常のキー処理に移る。
			return super.onKeyDown(keyCode, event);
		}
	}


}
