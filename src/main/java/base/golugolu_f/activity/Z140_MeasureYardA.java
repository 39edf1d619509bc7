/*
 * Measures a straight-line distance in yards between two GPS positions and hands it back to the
 * calling screen. The start button does nothing until a location is known, either a cached fix
 * read on create or resume or a live update. The first press fixes the start point, and each later
 * GPS update recomputes the distance and shows it. The second press stores the distance as best
 * drive when it is at least the stored one and returns it with RESULT_OK, while cancel returns the
 * current value with RESULT_CANCELED. GPS updates are requested on create, start and resume, and
 * removed on pause and before the stop, cancel and back-key exits.
 */
package base.golugolu_f.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.util.LogUtil;

import java.math.BigDecimal;

public class Z140_MeasureYardA extends BaseActivity implements
		LocationListener {

	// 変数の定義 ---------------------------------------------------------
	/** ヤード */
	private final double YARD = 0.9144;

	/** 距離[ヤード] */
	private int measureYard = 0;

	/***********************************************************************
	 * コンストラクタ
	 **********************************************************************/
	public Z140_MeasureYardA() {

		super();

	}

	// UI変数の定義 -------------------------------------------------------
	/** UI スタートボタン */
	private Button btn_start = null;

    /** UI キャンセルボタン */
    private Button btn_cancel = null;

	/** スタートボタンをクリックすると距離計測が開始される。 */
	private boolean startFlag = false;

	/** GPS位置情報をGETしているか。*/
	private boolean locationGetFlag = false;

	/** 最初に取得した位置情報。 */
	private Location startLocation = null;

	/** 初回以降の位置情報。 */
	private Location nowLocation = null;

	/** 位置情報取得マネージャー */
	private LocationManager locationManager = null;

	// 画面処理 -----------------------------------------------------------

    /** UI 距離表示 */
	private TextView txtVwMeasure = null;

	/***********************************************************************
	 * [処理概要] 子クラスの初期化処理
	 * 
	 * [実装概要] 子クラスで個別の画面表示処理を実装する。
	 *             呼び出し元からのインテント情報内容を表示する。
	 * 
	 * <注意>
	 * ・実装必須
	 *                
	 **********************************************************************/
	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		/** 画面セット*/
		setContentView(R.layout.z140_measure_yard);

		Intent intent = getIntent();
		// The caller may pass an earlier distance under "measureYard"; 0 is kept when the extra is
		// absent, and the value is returned unchanged by cancel or stop if no GPS update
		// recomputes it.
		this.measureYard = intent.getIntExtra("measureYard", this.measureYard);

		// UIを設定 ---------------------------------------------------------
		/** TextView */
		txtVwMeasure = (TextView) findViewById(R.id.z140_txtVw_measure);

		/** ボタンの読込み */
		btn_start = (Button) findViewById(R.id.z140_btn_start);
		btn_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps do nothing until setLocation, onLocationChanged or an AVAILABLE status has
				// set locationGetFlag; the green background set at those same points shows that
				// the button can be used.
				if (locationGetFlag) {
					if (startFlag == false) {
						btn_start.setText(getResources().getText(R.string.SetStopPosition));
						startFlag = true;
						// The start point is the latest fix at the moment of the press, replacing
						// the cached location picked up on create or resume; with no fix yet, the
						// first fix after the press.
						startLocation = nowLocation;
					} else {
						// A missing best drive counts as 0, so the first measured distance is
						// always stored.
						Integer tempYard = ActiveData.getBestDrive();
						if (tempYard == null) {
							tempYard = 0;
						}
						// compareTo(...) < 1 holds when the stored value is less than or equal to
						// the new one, so ties also overwrite; e.g. stored 250 and measured 230
						// leaves 250, while stored 230 and measured 230 stores 230 again.
						if (tempYard.compareTo(measureYard) < 1) {
							ActiveData.setBestDrive(measureYard);
						}

						// Updates are removed before finishing so no further location callbacks
						// reach this activity.
						locationManager.removeUpdates(Z140_MeasureYardA.this);
						setResult(RESULT_OK, new Intent().putExtra("measureYard", measureYard));
						finish();
					}
				}
			}
		});

		/** ボタンの読込み */
		btn_cancel = (Button) findViewById(R.id.z140_btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent scoreCardIntent = new Intent();
				// Cancel still sends the current distance back, so the caller receives it even
				// though the result code is RESULT_CANCELED.
				scoreCardIntent.putExtra("measureYard", measureYard);
				setResult(RESULT_CANCELED, scoreCardIntent);
				locationManager.removeUpdates(Z140_MeasureYardA.this);
				finish();
			}
		});

		/** 位置情報測位UIを設定 */
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		/** T_最短ミニマム分、T_最短ミニマム距離の変更毎にコールバックの実行 */
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0, 0, this);
		
		// Seeds a position before the first live fix: the GPS cache is preferred and the network
		// cache is the fallback, so a network position becomes the start point if start is pressed
		// before any GPS update arrives.
		Location lcgps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // GPS による位置情報を保持
		Location lcnet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); // ネットワークによる位置情報を保持
		if (lcgps != null) {
			startLocation = lcgps;
		} else if (lcnet != null) {
			startLocation = lcnet;
		}
        // With both caches empty the button stays disabled until the first update from the GPS
        // provider.
        if (startLocation != null) {
            this.setLocation(startLocation);
        }
        
		if (locationManager == null) {
			this.finish();
		}
		
		this.setTitleEvents();

	}

	/***********************************************************************
	 * [処理概要] 開始処理
	 * 
	 * [実装概要] 位置情報の更新通知を登録
	 *                
	 **********************************************************************/
	public void onStart() {
		super.onStart();

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		/** T_最短ミニマム分、T_最短ミニマム距離の変更毎にコールバックの実行 */
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				this);

	}

	/***********************************************************************
	 * [処理概要] 位置情報の取得
	 * 
	 * [実装概要] 位置情報が取得出来たら、ステータスを設定
	 * 
	 * <注意>
	 * ・タイトル 　STOPボタン アクティブ化
	 *                
	 **********************************************************************/
	private void setLocation(Location location) {
		// Used by create and resume: stores the cached fix as the current position and enables the
		// start button, without touching startFlag or measureYard.
		nowLocation = location;
		locationGetFlag = true;
		btn_start.setBackgroundResource(R.drawable.style_btn_grn_s);
	}

	/***********************************************************************
	 * [処理概要] タイトルボタンのイベント設定
	 * 
	 * [実装概要] クリックされた際の挙動を設定
	 * 
	 * <注意>
	 * ・実装必須
	 *                
	 **********************************************************************/
	public void setTitleEvents() {
		// Both inherited title-button listener fields are cleared, and setTitle receives null for
		// both button labels.
		title_btn_1 = null;
		title_btn_2 = null;

		this.setTitle(
					  Integer.valueOf(R.string.CarryWindowTitle),
					  null,
					  null,
					  this
		);

	}

	/***********************************************************************
	 * [処理概要] 位置情報取得時の処理
	 * 
	 * [実装概要] 計測中であれば開始位置からの距離をヤードで表示
	 *                
	 **********************************************************************/
	public void onLocationChanged(Location location) {
		LogUtil.i(
				  "location",
				  " cange!!!"
		);
		// Every fix marks the button usable, so start works even when no cached location existed.
		locationGetFlag = true;
		btn_start.setBackgroundResource(R.drawable.style_btn_grn_s);
		
		nowLocation = location;
		
		if(startFlag == true ) {
			if (startLocation == null) {
				// A start press after only an AVAILABLE status leaves startLocation null; the
				// first fix then becomes the start point and the distance shown is 0.
				startLocation = nowLocation;
			}
			// distanceTo gives metres as a float; dividing by 0.9144 converts to yards, rounded
			// half-up at the scale of the metre value and then truncated by intValue, e.g. exactly
			// 100.0 m gives 109.36…, shown as 109.
			measureYard = (new BigDecimal(
					  startLocation.distanceTo( nowLocation )
			)).divide(
					  new BigDecimal(YARD), BigDecimal.ROUND_HALF_UP
			).intValue();
			
			txtVwMeasure.setText(
						  String.valueOf(
								  measureYard
						  )
			);
		}
		else {
			
			// Before start, updates only keep the current position fresh and the button enabled;
			// nothing is displayed.
			locationGetFlag = true;
			btn_start.setBackgroundResource(R.drawable.style_btn_grn_s);
		}

	}

	/***********************************************************************
	 * [処理概要] GPS 接続切断時の処理
	 * 
	 * [実装概要] コンソールに出力
	 *                
	 **********************************************************************/
	public void onProviderDisabled(String provider) {
		LogUtil.i(
				  "onProviderDisabled",
				  provider
		);

	}

	/***********************************************************************
	 * [処理概要] GPS 接続時の処理
	 * 
	 * [実装概要] コンソールに出力
	 *                
	 **********************************************************************/
	public void onProviderEnabled(String provider) {
		LogUtil.i(
				  "onProviderEnabled",
				  provider
		);

	}

	/***********************************************************************
	 * [処理概要] ステータス変更時の処理
	 * 
	 * [実装概要] コンソールに出力
	 *                
	 **********************************************************************/
	public void onStatusChanged(
			String provider, 
			int status, 
			Bundle extras
	) {
		String statusstring = "";
		LogUtil.i(
				  "status;",
				  String.valueOf(status)
		);

		// Only AVAILABLE changes state, enabling the start button even without a location; the
		// other two statuses are only logged.
		switch (status) {
		// 定数OUT_OF_SERVICE:サービス圏外
		case LocationProvider.OUT_OF_SERVICE:
			statusstring = "OUT_OF_SERVICE";
			Log.v("Status", statusstring);
			break;
		// 定数TEMPORARILY_UNAVAILABLE:一時的に利用停止中
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			statusstring = "TEMPORARILY_UNAVAILABLE";
			Log.v("Status", statusstring);
			break;
		// 定数AVAILABLE:利用可能
		case LocationProvider.AVAILABLE:
			statusstring = "AVAILABLE";
			Log.v("Status", statusstring);

			locationGetFlag = true;
			btn_start.setBackgroundResource(R.drawable.style_btn_grn_s);
			break;

		}

	}

	/**
	 * onResumeイベントを処理する
	 */
	@Override
	protected void onResume(){
	    super.onResume();
		LogUtil.e(
				  "resume",
				  "  ;"
		);


		/** 位置情報測位UIを設定 */
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		/** T_最短ミニマム分、T_最短ミニマム距離の変更毎にコールバックの実行 */
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				this);


		// Once measuring has started the start point is left alone, so pausing and resuming keeps
		// the distance relative to the original position; before that, the position is refreshed
		// from the caches.
		if (startFlag == false) {
			Location lcgps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // GPS による位置情報を保持
			Location lcnet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); // ネットワークによる位置情報を保持
			if (lcgps != null) {
				startLocation = lcgps;
			} else if (lcnet != null) {
				startLocation = lcnet;
			}
			if (startLocation != null) {
				this.setLocation(startLocation);
			}
		}

		LogUtil.e(
				  "resume after",
				  startFlag
						  +" "
						  +startLocation
		);

	}

	/**
	 * onPauseの間、位置情報の更新通知を解除する。
	 */
	@Override
	protected void onPause() {

        // Updates stop while the activity is paused, so no distance is computed in the background;
        // onResume registers them again.
        locationManager.removeUpdates(this);


	    super.onPause();
	}



	/**
	 * Backキーで位置情報の更新通知を解除して画面を閉じる。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/** Backキー処理をオーバーライドする */
			locationManager.removeUpdates(this);
			finish();
			break;
		default:
			// 通常のキー処理に移る。
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
}
