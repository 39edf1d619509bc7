/*
 * Edits the round's comment, saves it, then moves on to the result screen. The text box starts
 * with the comment held in ActiveData. The second title button copies the edited text into
 * ActiveData and into the stored score history row found by ActiveData's uid, then starts
 * Z161_RoundRecordA with request code 161. When the window gains focus with the text box focused,
 * the soft keyboard is shown through a Handler message.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.util.GolugoluUtil;

public class Z160_CommentInputA extends BaseActivity{

	// UI変数の定義 ------------------------------------------------------
	/** コメント */
	private EditText edtTxt_comment = null;

	// super.onCreate のオーバロード ////////////////////////////////////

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

    	// コンテンツ表示
		setContentView(R.layout.z160_comment_input);

		// UIを設定
        edtTxt_comment = (EditText) findViewById(R.id.z160_edtTxt_comment); // Comment
    	edtTxt_comment.setText( GolugoluUtil.nToB( ActiveData.getComment() ) );

		// 初期設定実行
		this.setTitleEvents();

		// Focus is requested here so onWindowFocusChanged finds the text box as the current focus
		// and shows the keyboard.
		this.edtTxt_comment.requestFocus();

	}

	/**
	 * [処理概要] タイトルイベント設定 
	 * [実装概要] 
	 * ・個別にタイトルボタンのイベントを設定する。 
	 */
	public void setTitleEvents() {

        title_btn_2 = new View.OnClickListener() {
            public void onClick(View v) {

            	ActiveData.setComment( edtTxt_comment.getText().toString() );

                // UPDATE 開始 //////////////////////////////////////////
                GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(Z160_CommentInputA.this);
                // The row is read and written between beginAll and endAll; the uid in ActiveData
                // must match a stored row, since the selected object is used directly.
                gshDao.beginAll();

                GolfScoreHistory gsh = gshDao.selectByUid( ActiveData.getGshUid() );
                gsh.setComment( edtTxt_comment.getText().toString() );
                gshDao.updateByGolfScoreHistoryId(gsh);

                gshDao.endAll();
                // UPDATE 終了 //////////////////////////////////////////
                
                Intent intent = new Intent(Z160_CommentInputA.this, Z161_RoundRecordA.class);
                // This screen is not finished, so it stays below Z161; request code 161 identifies
                // the result if that screen returns here.
                Z160_CommentInputA.this.startActivityForResult(
                							intent,
                							161
                );

            }
        };
        this.setTitle(
        			  Integer.valueOf(R.string.todayfeedback),
					  Integer.valueOf(R.string.OutSessionName),
					  Integer.valueOf(R.string.GotoResult),
        			  this
        );

	}

	/**
	 * [処理概要] フォーカス取得時の処理
	 * [実装概要] 
	 * ・EditTextにフォーカスがあればソフトウェアキーボードを表示する。
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {
		    if(edtTxt_comment == getCurrentFocus()){
				// Handler経由でソフトウェアキーボードを表示する
				Message m = Message.obtain(
										   handler,
										   new Runnable() {

	    		@Override
	    		public void run() {
	    			
	                InputMethodManager manager = (InputMethodManager)Z160_CommentInputA.this.getSystemService(INPUT_METHOD_SERVICE);
	                // Flag value 1 is InputMethodManager.SHOW_IMPLICIT.
	                manager.showSoftInput(edtTxt_comment, 1);
    		}
    	});
    	handler.sendMessage(m);
		    }
	    }
	}

	/**
	 * Created on the main thread as an activity field, so its messages are handled there; it needs
	 * no handleMessage because each message carries its own callback.
	 */
	private final Handler handler = new Handler(){
				    };





}
