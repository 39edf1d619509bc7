/*
 * Builds the settings screen from the owner golfer, the app setting row and the enabled clubs, and
 * wires each row either to a child screen or to an in-place edit. The email, name and club rows
 * open other activities for a result. onActivityResult then re-reads the database for the request
 * code that came back and refreshes only that row's label. The distance unit, total-score toggle
 * and color choice write straight to the app setting table, and the unit and total choices also
 * update ActiveData. A sync runs on a worker thread that stores its outcome in syncResult and
 * posts to handlers, so every view change still happens on the main thread.
 */
package base.golugolu_f.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.Club;
import base.golugolu_f.db.ClubDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;
import base.golugolu_f.util.SyncUtil;

import java.util.List;

/**
 * 設定メイン画面
 *
 */
public class Z401_SettingA extends BaseActivity {
 
	// テキスト
	private TextView clubTxtVw;
	private TextView emailTxtVw ;
	private TextView mesureUnitTxtVw;
	private TextView nameTxtVw;

	private Button btnColor = null;
	private String name = null;
	private int colorPos = 0;
	private AlertDialog alert = null;
	private ProgressBar progressBar = null;
	/**
	 * Outcome code for the last sync, written just before a message is posted to syncHandler,
	 * which reads it to pick the toast text; the initial -1 matches no known code and would fall
	 * to the generic error branch.
	 */
	private int syncResult = -1;
	/**
	 * Holds the current distance constant and is passed as the checked position of the unit
	 * dialog, so the list order (yard, then meter) must line up with these values.
	 */
	private int mesureUnitValue = 0;
	/**
	 * Posted from the sync worker to show the spinner on the main thread, where views may be
	 * changed.
	 */
	private final Handler visibleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// プログレスバー表示
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.VISIBLE);
		}
	};
	
	private final Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(Z401_SettingA.this, getResources().getText(R.string.SnsSync), Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * Final step of every sync path, including the no-network check done before any thread starts.
	 */
	private final Handler syncHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String message ;
			if ( syncResult == GolugoluConst.SYNC_FAIL_CONNECT ){ // 接続エラー
				message = getString(R.string.err_connect);
			} else if ( syncResult == GolugoluConst.SYNC_FAIL_ANALYSIS ){ // 他デバイス連携中　
				message = getString(R.string.err_sync);
			} else if ( syncResult == GolugoluConst.SYNC_TRUE ){ // 連帯完了
				message = getString(R.string.SyncComplete);
			} else { // それ以外
				message = getString(R.string.err_master);
			}
			// 処理完了メッセージ
			progressBar = (ProgressBar)findViewById(R.id.progressBar1);
			progressBar.setIndeterminate(false);
			progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(Z401_SettingA.this, message, Toast.LENGTH_LONG).show();

		}
	};

	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		// レイアウト
		setContentView(R.layout.z401_setting);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setIndeterminate(false);
		progressBar.setVisibility(View.INVISIBLE);
		
		/**********************/
		/* 初期化 */
		/**********************/
		// DB生成
		final GolferDao golferDao = new GolferDao(this);
		// The transaction opened here spans the owner, setting and club reads and is closed after
		// them; nothing in it is written.
		golferDao.beginAll();
		final Golfer golfer = golferDao.selectOwner();

		AppSettingDao appDao = new AppSettingDao(this);
		final AppSetting app = appDao.select();
		
		ClubDao clubDao = new ClubDao(this);
		List<Club> clubList = clubDao.selectByEnabled();
		
		golferDao.endTransaction();
		
		// 名前取得
		name = GolugoluUtil.nToB(golfer.getDisplayName()).toString();

		// Emailレイアウト
		LinearLayout emailLayout = (LinearLayout)findViewById(R.id.emailLayout);
		// email表示
		emailTxtVw = (TextView) findViewById(R.id.emailTxtVw);
		emailTxtVw.setText(golfer.getEmail());
		// email押下アクションを設定
		emailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// メール確認パスワード確認画面へ
				Intent changemailIntent = new Intent(Z401_SettingA.this, Z402_ChangeMailA.class);
				// Request code 402 is matched in onActivityResult, which reloads the email only
				// when the result is RESULT_OK.
				startActivityForResult(changemailIntent, 402);
			}
		});
		
		// 名前レイアウト
		LinearLayout nameLayout = (LinearLayout)findViewById(R.id.nameLayout);
		nameTxtVw = (TextView) findViewById(R.id.nameTxtVw);
		nameTxtVw.setText(name);
		// 名前押下アクションを設定
		nameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent entryNameIntent = new Intent(Z401_SettingA.this, Z003_EntryNameA.class);
				entryNameIntent.putExtra("fromActivity", 401);
				entryNameIntent.putExtra("mobileDisplayName", name);
				// Request code 3 is matched in onActivityResult; the extras pass this screen's id
				// 401 and the name shown now.
				startActivityForResult(entryNameIntent, 3);
			}
		});
		
		// クラブレイアウト
		LinearLayout clubLayout = (LinearLayout)findViewById(R.id.clubLayout);
		clubTxtVw = (TextView) findViewById(R.id.clubCountTxtVw);
		// ClubNum is a format string filled with the enabled club count, for example 14 enabled
		// clubs gives the text for 14.
		clubTxtVw.setText( String.format(getString(R.string.ClubNum), clubList.size()));
		// クラブ押下アクションを設定
		clubLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// クラブ設定画面へ
				Intent clubSettingIntent = new Intent(Z401_SettingA.this, Z404_ClubSettingA.class);
				startActivityForResult(clubSettingIntent, 404);
			}
		});
		
		// 距離単位レイアウト
		LinearLayout measureUnitLayout = (LinearLayout)findViewById(R.id.measureUnitLayout);
		mesureUnitTxtVw = (TextView) findViewById(R.id.mesureUnitTxtVw);
		// 表示文字制御
		if (app.getDistance() == AppSetting.DISTANCE_YARD ){
			mesureUnitTxtVw.setText(getString(R.string.Yard));
			mesureUnitValue = AppSetting.DISTANCE_YARD;
		} else if (AppSetting.DISTANCE_METER == app.getDistance()) {
			mesureUnitTxtVw.setText(getString(R.string.Meter));
			mesureUnitValue = AppSetting.DISTANCE_METER;
		}
		// 表示アイテム
		final CharSequence[] items={
				getResources().getText(R.string.Yard),
				getResources().getText(R.string.Meter)
				};
		// 押下アクションを設定
		measureUnitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Z401_SettingA.this);
				// アイテムを設定
				builder.setSingleChoiceItems(items, mesureUnitValue,
						new DialogInterface.OnClickListener(){
					// 選択項目イベント
					@Override
					public void onClick(DialogInterface dialog, int item){
						AppSettingDao appDao = new AppSettingDao(Z401_SettingA.this);
						appDao.beginAll();

						// 選択時処理
						if( item == 0 ){
							appDao.updateDistanceUnit(AppSetting.DISTANCE_YARD);
							mesureUnitTxtVw.setText(getResources().getText(R.string.Yard));
							mesureUnitValue = AppSetting.DISTANCE_YARD;
							ActiveData.setDistanceUnit(AppSetting.DISTANCE_YARD);
							ActiveData.setDistanceUnitWord(items[0]);
						}else if(item == 1) {
							appDao.updateDistanceUnit(AppSetting.DISTANCE_METER);
							mesureUnitTxtVw.setText(getResources().getText(R.string.Meter));
							mesureUnitValue = AppSetting.DISTANCE_METER;
							ActiveData.setDistanceUnit(AppSetting.DISTANCE_METER);
							ActiveData.setDistanceUnitWord(items[1]);
						}
						
						// The update is marked successful before the transaction is closed.
						appDao.setTransactionSuccessful();
						appDao.endTransaction();
						// alert holds the dialog shown below, so one tap both saves the choice and
						// closes the list.
						alert.dismiss();
					}
				});
				alert = builder.show();
			}
		});
		
		// 合計表示レイアウト
		LinearLayout showScoreCardTotalLayout = (LinearLayout)findViewById(R.id.showScoreCardTotalLayout);
		// 親レイアウトはクリック不可
		showScoreCardTotalLayout.setClickable(false);
		ToggleButton showScoreCardTotalTgglBtn = (ToggleButton)findViewById(R.id.showScoreCardTotalTgglBtn);
		// 表示制御
		if( app.getTotalScoreShow() == AppSetting.TOTAL_SCORE_VISIBLE){
			showScoreCardTotalTgglBtn.setChecked(true);
		} else if ( app.getTotalScoreShow() == AppSetting.TOTAL_SCORE_INVISIBLE){
			showScoreCardTotalTgglBtn.setChecked(false);
		}
		// The listener is attached only after the initial setChecked, so loading the saved state
		// does not write it back.
		showScoreCardTotalTgglBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			// トグルチェン時イベント
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i = AppSetting.TOTAL_SCORE_INVISIBLE;
				if(isChecked){
					i = AppSetting.TOTAL_SCORE_VISIBLE;
				}
				AppSettingDao appDao = new AppSettingDao(Z401_SettingA.this);
				appDao.beginAll();
				appDao.updateShowTotal(i);
				appDao.setTransactionSuccessful();
				appDao.endTransaction();
				ActiveData.setTotalScoreShow(i);
			}
		});

		/* 同期 */
		// 同期レイヤー
		boolean webRegFlag = app.getRegisterd().intValue() == AppSetting.REGISTERD ? true : false;
		if(!webRegFlag){
			// WEB用会員登録をしていない場合、非表示
			LinearLayout syncLayout = (LinearLayout)findViewById(R.id.syncLayout);
			syncLayout.setVisibility(View.GONE);
		} else if(webRegFlag){
			// 同期アクションを設定
			LinearLayout syncLayout = (LinearLayout)findViewById(R.id.syncLayout);
			syncLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ネットワーク接続確認
					if (!GolugoluUtil.getConnectState(Z401_SettingA.this)) {
						syncResult = GolugoluConst.SYNC_FAIL_CONNECT;
						syncHandler.sendMessage(Message.obtain());
					} else {
						// 別スレッドでネットワークアクセス
						new Thread(new Runnable() {
							@Override
							public void run() {
								// ネットワーク接続確認
								if (!GolugoluUtil.getConnectState(Z401_SettingA.this)) {
									syncResult = GolugoluConst.SYNC_FAIL_CONNECT;
									syncHandler.sendMessage(Message.obtain());
								} else {
									// The spinner and the "syncing" toast are posted before the
									// long work starts.
									visibleHandler.sendMessage(Message.obtain());
									toastHandler.sendMessage(Message.obtain());
									// DB生成
									GolferDao golferDao = new GolferDao(Z401_SettingA.this);
									golferDao.beginAll();
									Golfer golfer = golferDao.selectOwner();
									golferDao.endTransaction();
									
									//// 全コース同期
									int courseSyncRes = SyncUtil.syncAllCourse(
											 							golfer.getUid()
																		,Z401_SettingA.this);
									LogUtil.i("courseSyncRes", String.valueOf(courseSyncRes));
									// 全コース同期　エラー
									if( 2 == courseSyncRes ){
										syncResult = GolugoluConst.SYNC_FAIL_CONNECT;
										syncHandler.sendMessage(Message.obtain());
									// 全コース同期　サーバー同期中
									} else if ( 1 == courseSyncRes ) {
										syncResult = GolugoluConst.SYNC_FAIL_ANALYSIS;
										syncHandler.sendMessage(Message.obtain());
									// 全コース同期　成功
									}else{
										//　アップロード済みデータの確
										LogUtil.i("uploadIsDIrtyCount", String.valueOf(GolugoluUtil.uploadIsDirty(Z401_SettingA.this)));
										LogUtil.i("uploadNonUploadCount", String.valueOf(GolugoluUtil.uploadNonUpload(Z401_SettingA.this)));
										SyncUtil.syncHoleMemo(Z401_SettingA.this);
										// 全データ同期
										final String result = Connect.syncAllData(Z401_SettingA.this);
										LogUtil.i("result", " "+result);
					
										if(result != null){ // 全データ同期　結果あり
											int analysisRes = SyncUtil.analysisSyncXml2(result, Z401_SettingA.this );
											if( analysisRes == GolugoluConst.ANALYSIS_XML_TRUE ){ // 全データ同期　処理成功
												syncResult = GolugoluConst.SYNC_TRUE;
												syncHandler.sendMessage(Message.obtain());
											}else{ // 全データ同期　処理失敗
												LogUtil.e("erorr", "sync error");
												syncResult = GolugoluConst.SYNC_FAIL_ANALYSIS;
												syncHandler.sendMessage(Message.obtain());
											}
										} else { // 全データ同期　結果なし
											syncResult = GolugoluConst.SYNC_FAIL_CONNECT;
											syncHandler.sendMessage(Message.obtain());
										}
									}
								}
							}
						}).start(); // スレッド開始
					}
				}
			});
		}

		/* 背景色 */
		btnColor = (Button)findViewById(R.id.z401_btn_color);

		/**********************/
		/* データ表示*/
		/**********************/
		// データ取得
		AppSettingDao appStDao = new AppSettingDao(this);
		appStDao.beginAll();

		AppSetting appSt = appStDao.select();
		appStDao.endAll();
		
		// 背景色
		if (appSt.getColor().intValue() == AppSetting.COLOR_GREEN){
			btnColor.setText(getResources().getText(R.string.GreenColor));
			colorPos = 0;
		} else if (AppSetting.COLOR_PINK == appSt.getColor().intValue()) {
			btnColor.setText(getResources().getText(R.string.PinkColor));
			colorPos = 1;
		}

		btnColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CharSequence[] items={
					getResources().getText(R.string.GreenColor),
					getResources().getText(R.string.PinkColor)
				};
			
				AlertDialog.Builder builder = new AlertDialog.Builder(Z401_SettingA.this);
				builder.setSingleChoiceItems(items, colorPos, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int item) {
						AppSettingDao appStDao = new AppSettingDao(Z401_SettingA.this);
						appStDao.beginAll();
						// The chosen list position is stored as the color value as is, then the
						// button label and colorPos follow the choice.
						appStDao.updateColor(item);
						appStDao.endAll();

						colorPos = item;
						btnColor.setText(items[item]);
						alert.dismiss();
					}
				});
				alert = builder.create();
				alert.show();
			}
		});
		
			
		/* 共通Activity処理 */
		// タイトル・背景セット
		setTitle(R.string.SettingTitle,null,null,this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// リクエスコードで分岐
		if( requestCode == 402 ){
			if( resultCode == RESULT_OK ) {
				// DB生成
				GolferDao golferDao = new GolferDao(this);
				golferDao.beginAll();
				Golfer golfer = golferDao.selectOwner();
				golferDao.endTransaction();
				emailTxtVw.setText(golfer.getEmail());
			}
		} else if( requestCode == 3 ){
			if( resultCode == RESULT_OK ) {
				// DB生成
				GolferDao golferDao = new GolferDao(this);
				golferDao.beginAll();
				Golfer golfer = golferDao.selectOwner();
				golferDao.endTransaction();
				// Updating the field as well as the label means the next open of the name screen
				// receives the new name.
				name = golfer.getDisplayName();
				nameTxtVw.setText(name);
			}
		} else if( requestCode == 404 ){
			// DB生成
			ClubDao clubDao = new ClubDao(this);
			clubDao.beginAll();
			List<Club> clubList = clubDao.selectByEnabled();
			clubDao.endTransaction();
			clubTxtVw = (TextView) findViewById(R.id.clubCountTxtVw);
			clubTxtVw.setText( String.format(getString(R.string.ClubNum), clubList.size()));
		}
	}

}
