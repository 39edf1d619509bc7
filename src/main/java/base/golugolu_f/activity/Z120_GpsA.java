/*
 * Shows one golf hole at a time on a rotated satellite map, with the current GPS position, the
 * tee, each green pin, distance rings and a suggested club. onCreate and onResume build a score
 * card list and a per-hole MapData list. setDist then loads the selected hole into shared fields
 * (tee, green and current GeoPoints and Locations, distance, mapRotate), which GpsOverlay.draw
 * reads and partly recomputes on every frame. The title arrows step mapDataSelectedPos and call
 * setDist again, and the pin button toggles a mode where a long press and drag place a marker
 * whose distances are drawn. Every distance passes through getDistance, which divides by the unit
 * that setDistanceUnit sets, so setDistanceUnit runs before any distance is computed.
 */
package base.golugolu_f.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.Club;
import base.golugolu_f.db.ClubDao;
import base.golugolu_f.db.GolfHoleCoordinates;
import base.golugolu_f.db.GolfSessionStartPosition;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.StartSessionNames;
import base.golugolu_f.db.StartSessionNamesDao;
import base.golugolu_f.db.TeePosition;
import base.golugolu_f.db.TeePositionDao;
import base.golugolu_f.db.TeePositions;
import base.golugolu_f.db.TeePositionsDao;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.GoogleMapView;
import base.golugolu_f.util.LogUtil;
import base.golugolu_f.util.ScoreCard;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives GPS fixes itself as a LocationListener; MapActivity hosts the GoogleMapView.
 */
public class Z120_GpsA extends MapActivity implements LocationListener {

	private GoogleMapView gmapView;							// GoogleMapView
	private ImageButton leftBtn = null;
	private ImageButton rightBtn= null;
	/**
	 * Index into scoreCardList taken from the "nextHole" extra; a value of -1 is treated as the
	 * first card.
	 */
	private int selectedHole = -1;
	/**
	 * True while the movable pin mode is on. btnPin toggles it and the title arrows reset it to
	 * false on each hole change.
	 */
	private boolean addPinFlag = false;
	private List<ScoreCard> scoreCardList = new ArrayList<ScoreCard>();
	private List<String> sessionNameList = new ArrayList<String>();
	/**
	 * Factor applied to a point's offset from the screen centre when converting between touch
	 * coordinates and map pixels, in onTouchEvent (pulled toward the centre) and checkTapPin
	 * (pushed outward).
	 */
	private final double KAKUDAI = 0.19999999999999996;
	/**
	 * Stores raw orientation values in mValues; a separate listener, sensorAdaptor, only triggers
	 * redraws.
	 */
	private SensorEventListener mSensorEventListener;
	private SensorManager mSensorManager;

	private MapController	controller					= null;
	/**
	 * setDist uses one level less than this for holes longer than 320 display units.
	 */
	protected int			defaultZoom					= 18 ;

	/**
	 * One GeoPoint per green coordinate of the current hole, in the stored order; greenNo and
	 * checkTapPin results index into it.
	 */
	List<GeoPoint>   greenGeoPointList               = new ArrayList<GeoPoint>();
	protected GpsOverlay	gpsOverlay					= null;
	protected LocationManager locationManager			= null;
	protected SensorManager sensorManager				= null;
	protected OrientationSensorAdaptor sensorAdaptor	= null;
	/**
	 * Current position as an E6 GeoPoint; onLocationChanged replaces it on every GPS fix.
	 */
	private GeoPoint nowGeoPoint = null;
	/**
	 * Negated tee-to-green bearing in degrees. The overlay rotates the canvas by its negation
	 * around each icon and back again afterwards.
	 */
	private float mapRotate = 0.0f;
	private GeoPoint teeGeoPoint = null;
	private GeoPoint greenGeoPoint = null;

	/**
	 * Screen-space position where the red pin is drawn.
	 */
	private GeoPoint addPinGeoPoint = null;
	/**
	 * addPinGeoPoint's pixel position passed through transformXY to undo the map rotation;
	 * distances and dashed lines use this point.
	 */
	private GeoPoint realGeoPoint = null;
	/**
	 * Screen-centre point captured when pin mode starts or a long press begins; it is the rotation
	 * pivot for drawing the pin when no long press is active.
	 */
	private GeoPoint keyGeoPoint = null;
	/**
	 * Tee-to-green distance in display units. When it is larger than the current-to-green
	 * distance, the player is treated as past the tee, and measurements start from the current
	 * position instead of the tee.
	 */
	private double distance = 0.0;
	/**
	 * The 999 values are placeholders that hold only until the first real computation.
	 */
	private double addPinNowOrTeeDistance = 999.0;
	private double addPinGreenDistance = 999.0;
	private double nowGreenDistance = 999.0;
	/**
	 * Index of the highlighted green in greenGeoPointList; -1 after tapping the highlighted pin
	 * again, in which case no distance balloon is drawn.
	 */
	private int greenNo = 0;
	public Button btnPin = null;
	public int widthHlf = 0;
	public int heightHlf = 0;
	/**
	 * Holds only holes that have coordinates, so its positions can differ from scoreCardList
	 * indices.
	 */
	private List<MapData> mapDataList = new ArrayList<MapData>();
	private int mapDataSelectedPos = 0;
	/**
	 * True from onLongPress until ACTION_UP while in pin mode; only while it is true does a drag
	 * move the pin.
	 */
	private boolean longPressFlg = false;
	public float[] mValues;
	public float[] values;

	/**
	 * These Locations serve as mutable holders that setLocation overwrites, so Location.distanceTo
	 * can measure between GeoPoints.
	 */
	public Location teeLocation = null;
	public Location greenLocation= null;
	public Location myLocation = null;
	public Location addPinLocation= null;
	/**
	 * Set by setDist. The pin button places a new pin at the screen centre only on its first press
	 * after a hole change; later presses show the previous pin again.
	 */
	private boolean changeHoleFlag = false;
	/**
	 * Screen start point of the dashed line to the pin: either the current position or the tee.
	 */
	private Point teeOrNowPoint = new Point();
    /**
     * Divisor in getDistance that turns Location metres into the display unit.
     */
    private double unit = 0.0;
    private String unitShowAbbreviationWord = "";
    /**
     * Clubs in the order selectOrderByDistance returns; getBestClub walks this list.
     */
    private java.util.List<Club> clubList = new ArrayList<Club>();

	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.z120_gps);

			// 距離単位を設定
		    setDistanceUnit();

			// ディスプレイピクセルを取得
			 DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Half screen size is the screen centre used by the rotation math and pin placement;
			// for example, an 480x800 display gives 240 and 400.
			widthHlf = metrics.widthPixels / 2;
			heightHlf = metrics.heightPixels / 2;

			// Order matters: createMapList reads scoreCardList and sessionNameList by index.
			createScoreCardList();
			createMapList();

			ClubDao clubDao = ClubDao.getInstance();
			// The club list is read inside a transaction begun and ended here.
			clubDao.beginAll();
			clubList = clubDao.selectOrderByDistance();
			clubDao.endTransaction();

			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			// In landscape the azimuth is shifted by 90 degrees and wrapped, so 300 becomes 390
			// and then 30; the adjusted array is kept in mValues.
			mSensorEventListener = new SensorEventListener() {

			      @Override
			      public void onSensorChanged(SensorEvent event) {
						//画面が横向きかどうか.
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							//横向きの場合.
							//値を軸の向きに合わせて直す.
							//角度はX方向のみ+90する.
							event.values[0] += 90;
							//値が360以上の時に補正する.
							if (event.values[0] >= 360) event.values[0] -= 360;
						}

						//値を変数に入れる.
						mValues = event.values;
			      }
			      @Override
			      public void onAccuracyChanged(Sensor sensor, int accuracy) {
			      }
			};

			// The map view is built in code with satellite imagery, built-in zoom controls and
			// touch input enabled.
			gmapView = new GoogleMapView(this, null);
			controller = gmapView.getController();
			gmapView.setBuiltInZoomControls(true);
			gmapView.setSatellite(true);
			gmapView.setClickable(true);		//タップやドラッグ等のイベントを検知
			gmapView.setEnabled(true);			//タッチスクリーンにアクセス

			// The layout is inflated again; its title and body are then taken out of main_frame
			// and re-parented into a new FrameLayout, so they can be layered above the map.
			setContentView(R.layout.z120_gps);

			FrameLayout mainFrame  = (FrameLayout) findViewById(R.id.main_frame);
			RelativeLayout layout_title = (RelativeLayout)findViewById(R.id.layout_title);
			LinearLayout z120_lnrLyt_body = (LinearLayout)findViewById(R.id.z120_lnrLyt_body);
			mainFrame.removeView(layout_title);
			mainFrame.removeView(z120_lnrLyt_body);

			FrameLayout dummyMainFrame = new FrameLayout(this);
			dummyMainFrame.addView(layout_title);
			dummyMainFrame.addView(z120_lnrLyt_body);

			// マップの上にタイトルと本体を重ねて表示
			addContentView(gmapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// Added after the map view, so this frame is drawn on top of the map.
			addContentView(dummyMainFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

	        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
	        // Zero minimum time and distance ask for every GPS fix, and each one reaches
	        // onLocationChanged.
	        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

	        if(locationManager != null){
				// Positions are seeded from the last known fix. Tee, green and pin values are
				// later overwritten by setLocation.
				myLocation = getLocation();
				teeLocation = getLocation();
				greenLocation = getLocation();
				addPinLocation = getLocation();
		        // 左右ボタン
				leftBtn = (ImageButton) findViewById(R.id.title_btn_2);
				rightBtn = (ImageButton) findViewById(R.id.title_btn_3);

		        Intent intent = getIntent();
		        selectedHole = intent.getIntExtra("nextHole", 0);
		    	if(selectedHole == -1){
		    		selectedHole = 0;
		    	}

		    	btnPin = (Button) findViewById(R.id.z120_pin_btn);
		    	// The first press enters pin mode and the next leaves it, swapping the button
		    	// image each time.
		    	btnPin.setOnClickListener(
		        		new View.OnClickListener() {
		        			public void onClick(View v) {
		        				if (addPinFlag == false) {
		        					if (changeHoleFlag) {
			        					// A new pin starts at the screen centre; realGeoPoint is
			        					// the same pixel unrotated by transformXY, so that
			        					// distances match the true ground position.
			        					addPinGeoPoint = gmapView.getProjection().fromPixels(widthHlf, heightHlf);
			        					keyGeoPoint = gmapView.getProjection().fromPixels(widthHlf, heightHlf);

			        					Point tmpPoint = gmapView.getProjection().toPixels(addPinGeoPoint, null);
			        					double[] tmpDouble = transformXY(tmpPoint.x, tmpPoint.y);
					        			realGeoPoint = gmapView.getProjection().fromPixels((int)tmpDouble[0], (int)tmpDouble[1]);

					        			setLocation(teeLocation, teeGeoPoint);
					        			setLocation(addPinLocation, realGeoPoint);
					        	        // The origin is chosen as in draw. For example,
					        	        // tee-to-green 380 and current-to-green 250 means the
					        	        // distance is measured from the current position;
					        	        // current-to-green 420 means it is measured from the tee.
					        	        if(distance > getDistance(greenLocation, myLocation)){
						        	        addPinNowOrTeeDistance = getDistance(addPinLocation, myLocation);
						        			gmapView.getProjection().toPixels(nowGeoPoint, teeOrNowPoint);
					        	        }else{
						        	        addPinNowOrTeeDistance = getDistance(addPinLocation, teeLocation);
					        	        }
					        			setLocation(greenLocation, greenGeoPoint);
					        	        addPinGreenDistance = getDistance(greenLocation, addPinLocation);
					        	        changeHoleFlag = false;
		        					}
		        					addPinFlag = true;
		        					btnPin.setBackgroundResource(R.drawable.remove_pin);
		        					// マップを表示し直す
		        					gmapView.invalidate();
		        				} else {
		        					// ピンを移動画面状態を解除する。
		        					addPinFlag = false;
		        					btnPin.setBackgroundResource(R.drawable.add_pin);
		        					// マップを表示し直す
		        					gmapView.invalidate();
		        				}
		        			}
		        });

		    	// Finds the MapData whose hole number matches the selected score card and shows
		    	// it. Each miss advances mapDataSelectedPos, and reaching the end falls back to
		    	// the first hole. A non-numeric hole string stops the search without showing
		    	// anything.
		    	for(MapData md : mapDataList){
		    		try{
			    		if(md.getHoleNo() == Integer.parseInt(scoreCardList.get(selectedHole).getHole())){
			    			setDist(mapDataSelectedPos);
			    			break;
			    		}else{
			    			mapDataSelectedPos++;
			    			if(mapDataSelectedPos == mapDataList.size()){
			    				mapDataSelectedPos = 0;
				    			setDist(mapDataSelectedPos);
			    			}
			    		}
		    		}catch(NumberFormatException e){
		    			break;
		    		}
		    	}

		        // The overlay is both drawn on the map and registered with it as the pin overlay.
		        gpsOverlay = new GpsOverlay();

		        gmapView.getOverlays().add(gpsOverlay);

				gmapView.setPinOverlay(gpsOverlay);

		        // マップを表示し直す
		        gmapView.invalidate();

		        // Sets the arrow images for the starting position.
		        checkBtn();
	        }else{
	        	// ＧＰＳは取得できない旨を伝え(メッセージ)、画面遷移を戻る
				GolugoluUtil.openAlertDialog(
							      this,
							      getResources().getText(R.string.z120_error1).toString(),
							      new DialogInterface.OnClickListener() {

							    		// メッセージ閉じボタンを押下した際のアクション
							        	public void onClick(DialogInterface dialog, int which) {
							        		Z120_GpsA.this.finish();
							        }
				        		});
	        }
		}catch(Exception e){
			// Any failure during setup is logged, GPS updates are stopped and the screen closes.
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
	       e.printStackTrace();
	       if(locationManager != null){
	    	   locationManager.removeUpdates(this);
	       }
	       finish();
		}
	}

	/**
	 * During a started round, uses the out or in score data and adds one session name per card.
	 * Otherwise it loads sessions, tees and start sessions for the course from the DAOs, stores
	 * them in ActiveData and appends each session's cards. In both paths sessionNameList stays the
	 * same length as scoreCardList, which createMapList relies on.
	 */
	private void createScoreCardList() {
		scoreCardList = new ArrayList<ScoreCard>();
		sessionNameList = new ArrayList<String>();
		if(ActiveData.isStartFlag()){
			if(ActiveData.isOutInFlag()){
				scoreCardList = ActiveData.getScoreDataOut();
			}else{
				scoreCardList = ActiveData.getScoreDataIn();
			}
			for( int i=0; i < scoreCardList.size(); i++){
				sessionNameList.add( ActiveData.isOutInFlag() ?
						GolugoluUtil.getSessionName(ActiveData.getOutSession())
						: GolugoluUtil.getSessionName(ActiveData.getInSession()));
			}
		}else{
			StartSessionNamesDao ssnDao = StartSessionNamesDao.getInstance();
			ssnDao.beginAll();
			List<StartSessionNames> ssnLst = ssnDao.selectByGolfCOurse(ActiveData.getCourseId());

			TeePositionsDao tpsDao = TeePositionsDao.getInstance();
			TeePositionDao tpDao = TeePositionDao.getInstance();

			//Teeの取得
			List<TeePositions> tpsLst = tpsDao.selectByGolfCourse(ActiveData.getCourseId());
			List<TeePosition> tpLst = tpDao.selectByCourseId(ActiveData.getCourseId());

			//セッション情報取得
			GolfSessionStartPositionDao gsspDao = GolfSessionStartPositionDao.getInstance();
			List<GolfSessionStartPosition> sessionList = gsspDao.selectByCourseId(ActiveData.getCourseId());
			ActiveData.setSessions(sessionList);

			ssnDao.endTransaction();

			//ActiveDataに反映
			ActiveData.setTees(tpLst);
			// Uses the first TeePositions row; an empty result throws IndexOutOfBoundsException.
			ActiveData.setTee(tpsLst.get(0).getTeePositions(), "");

			for (StartSessionNames ssn : ssnLst){
				// The out session is switched to each start session before its cards are built, so
				// the last session stays set afterwards.
				ActiveData.setOutSession(ssn.getStartSessionNames());
				ArrayList<ScoreCard> tmpScoreCardList = GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), true);
				scoreCardList.addAll(tmpScoreCardList);
				for( int i=0; i < tmpScoreCardList.size(); i++){
					sessionNameList.add(GolugoluUtil.getSessionName(ssn.getStartSessionNames()));
				}
			}
		}
	}

	/**
	 * マップ表示のデータを作成する
	 */
	private void createMapList() {
		mapDataList = new ArrayList<MapData>();
		int con = 0;
		// con counts every card, including skipped ones, so it keeps indexing sessionNameList in
		// step with scoreCardList.
		for(ScoreCard sc : scoreCardList){
			MapData md = new MapData();
			List<GolfHoleCoordinates> golfHoleCoordinatesList = sc.getGolfHoleCorrdinates();
			// Holes without coordinates get no MapData and cannot be selected on this screen.
			if(sc.getGolfHoleCorrdinates() == null || sc.getGolfHoleCorrdinates().size() <= 0){
				
			}else{
				md.setHoleNo(Integer.parseInt(sc.getHole()));
				md.setTitle(getResources().getText(R.string.HOLE).toString() + 
						getResources().getText(R.string.half_space).toString() +
						sc.getHole());
				
				// The yardage is stored in yards; in meter mode it is converted with yToM before
				// display.
				int showDistance = Integer.parseInt(sc.getYard());
				if( ActiveData.getDistanceUnit() == AppSetting.DISTANCE_METER ){
					showDistance = yToM(showDistance);
				}
				
				md.setInfoDetail(getResources().getText(R.string.PAR).toString() +
						getResources().getText(R.string.half_space).toString() + 
						sc.getPar() +
						getResources().getText(R.string.slush).toString() +
						getResources().getText(R.string.half_space).toString() +
						showDistance + 
						ActiveData.getDistanceUnitWord() +
						"");
				List<Float> greenLatitude = new ArrayList<Float>();
				List<Float> greenLongitude = new ArrayList<Float>();
				for(GolfHoleCoordinates ghcoo : golfHoleCoordinatesList){
					// Only the last tee coordinate is kept, while every green coordinate is
					// collected in order into two parallel lists.
					if(ghcoo.getCoordinatesType() == GolugoluConst.COORDINATES_TYPE_TEE){	//tee
						md.setTeeLatitude(ghcoo.getLatitude());
						md.setTeeLongitude(ghcoo.getLongitude());
					}else if(ghcoo.getCoordinatesType() == GolugoluConst.COORDINATES_TYPE_GREEN){	//green
						greenLatitude.add(ghcoo.getLatitude());
						greenLongitude.add(ghcoo.getLongitude());
					}
				}
				md.setGreenLatitude(greenLatitude);		//グリーンの座標リスト
				md.setGreenLongitude(greenLongitude);		//グリーンの座標リスト
				md.setSessionName(sessionNameList.get(con));

				mapDataList.add(md);
			}
			con++;
		}
	}
	
	/**
	 * Prefers the last GPS fix, then the last network fix, then the fixed coordinates below. It
	 * therefore never returns null.
	 */
	private Location getLocation(){
		Location lc;

		Location lcgps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location lcnet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lcgps != null) {
        	lc = lcgps;
        } else {
            if (lcnet != null) {
            	lc = lcnet;
            } else {
            	// いずれもnullの場合は東京の位置を仮に設定する
            	lc = new Location(LocationManager.GPS_PROVIDER);
        		lc.setLatitude(35.681618);
        		lc.setLongitude(139.767015);

            }
        }
        return lc;
	}
	/**
	 * Mutates and returns the same Location, converting E6 integers to degrees; for example,
	 * 35681618 becomes 35.681618.
	 */
	private Location setLocation(Location lc, GeoPoint geoPoint){

    	lc.setLatitude((geoPoint.getLatitudeE6()/1E6));
    	lc.setLongitude((geoPoint.getLongitudeE6()/1E6));

		return lc;
	}
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.e("resume", "  ;");
		// 距離単位を設定
	    setDistanceUnit();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        sensorAdaptor = new OrientationSensorAdaptor();

        // Only the first orientation sensor is used; if there is none, no listener is registered
        // and redraws come only from other events.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
        	Sensor sensor = sensors.get(0);
        	sensorManager.registerListener(sensorAdaptor, sensor, SensorManager.SENSOR_DELAY_UI);
        }

        List<Sensor> sl = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if(sl != null && sl.size() > 0){
		    mSensorManager.registerListener(mSensorEventListener, sl.get(0), SensorManager.SENSOR_DELAY_NORMAL);
        }

		// Rebuilding here lets changes to ActiveData made elsewhere appear when the screen
		// returns.
		createScoreCardList();
		createMapList();
		setDist(mapDataSelectedPos);
	}

	@Override
	protected void onPause() {
        // Stops GPS updates and both orientation listeners while the screen is hidden; onResume
        // registers them again.
        locationManager.removeUpdates(this);
        sensorManager.unregisterListener(sensorAdaptor);
        mSensorManager.unregisterListener(mSensorEventListener);
        sensorAdaptor = null;
		super.onPause();
	}

	/**
	 * スコアGPS表示処理
	 *  ホールが変更されるたびに呼ばれてくる。
	 * @param viewHoleNo
	 * 			スコア表示するホールを設定する
	 */
	protected void setDist(int viewHoleNo){
		// Marks the hole as changed so the next pin-button press places a fresh pin.
		changeHoleFlag = true;

		// data作成
		MapData md = mapDataList.get(viewHoleNo);

		// タイトル（ホール番号）表示
		setGpsTitle(mapDataList.get(viewHoleNo).getTitle());

		// ホール詳細情報
		TextView infoTxtVw = (TextView)findViewById(R.id.z120_holedetail_txtVw);
		infoTxtVw.setText(md.getInfoDetail());

		// セッション名
		TextView sessionNameTxtVw = (TextView)findViewById(R.id.sessionNameTxtVw);
		sessionNameTxtVw.setText(md.getSessionName());

		//ティー位置
		teeGeoPoint = (new GeoPoint((int)(md.getTeeLatitude() * 1e6), (int)(md.getTeeLongitude() * 1e6)));

		Double teeLat = 0.0;
		Double teeLng = 0.0;
		// When a fix exists, the current point is taken from it.
		if(myLocation != null){
			teeLat = myLocation.getLatitude()*1E6;
			teeLng = myLocation.getLongitude()*1E6;
		}else{
			teeLat = teeGeoPoint.getLatitudeE6()*1E6;
			teeLng = teeGeoPoint.getLongitudeE6()*1E6;
			setLocation(myLocation, new GeoPoint(teeLat.intValue(), teeLng.intValue()));
		}
		nowGeoPoint =	new GeoPoint(teeLat.intValue(), teeLng.intValue());

		//グリーン
		greenGeoPointList.clear();	// 初期化
		for( int i=0; i < md.getGreenLatitude().size(); i++){
			greenGeoPointList.add(new GeoPoint((int)(md.getGreenLatitude().get(i) * 1e6), (int)(md.getGreenLongitude().get(i) * 1e6)));

			//ACTIVEデータに登録されているグリーン位置と一致する場合は、優先して表示するグリーンとする
			if(1 < ActiveData.getGreens().size() && (ActiveData.getGreens().size() <= i || ActiveData.getGreens().get(i).getIdGreen().compareTo(ActiveData.getGreenId()) != 0)){
				if(i == 0){
					greenGeoPoint =	new GeoPoint((int)(md.getGreenLatitude().get(0) * 1e6), (int)(md.getGreenLongitude().get(0) * 1e6));
					greenNo = 0;
				}
			}else{
	    		greenGeoPoint =	new GeoPoint((int)(md.getGreenLatitude().get(i) * 1e6), (int)(md.getGreenLongitude().get(i) * 1e6));
				greenNo = i;
			}
		}

		setLocation(teeLocation, teeGeoPoint);
		setLocation(greenLocation, greenGeoPoint);
		// The map rotation is the negated bearing from tee to green; a green due east (bearing 90)
		// gives -90.
		gmapView.setMapRotate(-teeLocation.bearingTo(greenLocation));
		mapRotate = -teeLocation.bearingTo(greenLocation);
			//mapRotateを保持して、onDrawの中に記述

	        // グリーンとの距離・・・・
	        distance = getDistance(teeLocation, greenLocation);

	        // 今の位置とグリーンの距離
	        nowGreenDistance = getDistance(myLocation, greenLocation);

	        //  zoomをセットしなおす
	        if(distance > 320){
	        	// Holes longer than 320 units zoom out one level. The view then centres on the
	        	// current position when the player is nearer the green than the tee is; otherwise
	        	// it centres on the midpoint of the tee and the chosen green, averaging their E6
	        	// coordinates.
	        	controller.setZoom(defaultZoom-1);
	    	}else{
	    		controller.setZoom(defaultZoom);
	    	}

			// 画面の表示
	    	if(distance > nowGreenDistance){
	    		// 現在地を表示
	    		controller.animateTo(nowGeoPoint);
	    	}else{
	    		// ティーとグリーンの中間を表示
	    		GeoPoint centerPoint = new GeoPoint(
	    				(int)((md.getTeeLatitude() * (1e6) + greenGeoPoint.getLatitudeE6())/2L),
	    				(int)((md.getTeeLongitude() * (1e6) + greenGeoPoint.getLongitudeE6())/2L));

	    		// 表示位置を移動
	    		controller.animateTo(centerPoint);
	    	}

	}

	/**
	 * Sets the title and binds the arrow listeners again on every call. Each arrow moves one hole
	 * within bounds, resets pin mode and its icon, and refreshes the arrow images.
	 */
	public void setGpsTitle(String title){
		// タイトル（ホール番号）表示
		TextView titleTxtVw = (TextView)findViewById(R.id.title_title);
		titleTxtVw.setText(title);
		titleTxtVw.setTextColor(Color.WHITE);

		leftBtn.setOnClickListener(
	    		new View.OnClickListener() {
	    			public void onClick(View v) {
	    				// The bounds check keeps the index within 0 and mapDataList.size() - 1.
	    				if(mapDataSelectedPos > 0){
		    				btnPin.setBackgroundResource(R.drawable.add_pin);
	    					mapDataSelectedPos--;
	    	    			setDist(mapDataSelectedPos);
	    	    			addPinFlag = false;
	    				}
		    			checkBtn();
	    			}
	    		});
			rightBtn.setOnClickListener(
		    		new View.OnClickListener() {
		    			public void onClick(View v) {
		    				if(mapDataSelectedPos < mapDataList.size() - 1){
			    				btnPin.setBackgroundResource(R.drawable.add_pin);
		    					mapDataSelectedPos++;
		    	    			setDist(mapDataSelectedPos);
		    	    			addPinFlag = false;
		    				}
			    			checkBtn();
		    			}
		    		});

	}

	/**
	 * 再表示時、ボタンの状態等を確認し表示する
	 */
	public void checkBtn(){
		// ボタン制御
		if(mapDataSelectedPos == 0){
			// At either end the arrow gets its _b images; with a single hole, both arrows do.
			leftBtn.setBackgroundResource(R.drawable.title_btn_m_b);
			leftBtn.setImageResource(R.drawable.left_b);
		}else{
			leftBtn.setBackgroundResource(R.drawable.title_btn_m);
			leftBtn.setImageResource(R.drawable.left);
		}
		if(mapDataSelectedPos == mapDataList.size() -1 ){
			rightBtn.setBackgroundResource(R.drawable.title_btn_m_b);
			rightBtn.setImageResource(R.drawable.right_b);
		}else{
			rightBtn.setBackgroundResource(R.drawable.title_btn_m);
			rightBtn.setImageResource(R.drawable.right);
		}
	}

	/**
	 * 画面座標を地図の回転に合わせて画面中心周りに回転させる
	 * @param x 	x軸
	 * @param y		y軸
	 * @return		変換後のＸＹ
	 */
	public double[] transformXY(double x, double y){
		// Rotates a screen point about the screen centre by -mapRotate, using polar form. For
		// example, with mapRotate 90, a point 100 px right of centre (angle 0) ends up at angle
		// -90 degrees, which is 100 px above centre because screen y grows downward.
		double[] res = new double[2];
		double tmpX = x - widthHlf;	//画面中心からの相対座標
		double tmpY = y - heightHlf;

		//方向を考える
		double sq = Math.sqrt(tmpX*tmpX + tmpY*tmpY);
		double kakudosa = Math.atan2(tmpY, tmpX) - Math.toRadians(mapRotate);
		tmpX = sq * Math.cos(kakudosa);
		tmpY = sq * Math.sin(kakudosa);

		//画面座標に戻す
		res[0] = (widthHlf + tmpX);
		res[1] = (heightHlf + tmpY);
		return res;
	}
	/**
	 * ラジアンから角度に
	 * @param rads ラジアン
	 * @return 角度
	 */
    public static double radsToDegrees(double rads) {
        // For example, Math.PI gives 180.
        return rads * (180.0 / Math.PI);
    }

    /**
     * 角度からラジアンに
     */
    public static double degreesToRads(double degs) {
        // For example, 180 gives Math.PI.
        return degs * (Math.PI / 180.0);
    }
	/**
	 * Only stores the fix. The next redraw, for example one triggered by the orientation sensor,
	 * shows it and recomputes distances.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// ＧＰＳデータを書き換える(当たり判断などするため)。
		nowGeoPoint =	new GeoPoint((int)(location.getLatitude()*1e6), (int)(location.getLongitude()*1e6));
		myLocation = location;
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	/**
	 * Every orientation event invalidates the map, so the overlay redraws at SENSOR_DELAY_UI rate
	 * while the screen is resumed.
	 */
	private class OrientationSensorAdaptor implements SensorEventListener {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			// NOTE	なにもしない
		}

		public void onSensorChanged(SensorEvent event) {
			gmapView.invalidate();
		}
	}

	/**
	 * Draws the hole overlay and handles touches. Its GestureDetector supplies onLongPress, which
	 * starts dragging the pin.
	 */
	public class GpsOverlay extends Overlay implements GestureDetector.OnGestureListener {
		/**
		 * Alpha shared by the balloon, its shadow and the triangle pointer.
		 */
		private int ALPHA = 140;
		/**
		 * Bitmaps are decoded once per overlay instance: tee, current position, green pin and
		 * added pin.
		 */
		private Bitmap tBmp = BitmapFactory.decodeResource(getResources(), R.drawable.pink_dot);
		private Bitmap nBmp = BitmapFactory.decodeResource(getResources(), R.drawable.blue_dot);
		private Bitmap gBmp = BitmapFactory.decodeResource(getResources(), R.drawable.green_pin);
		private Bitmap aBmp = BitmapFactory.decodeResource(getResources(), R.drawable.red_pin);
		/**
		 * Horizontal offset of each ring label from the ring centre.
		 */
		private int VX = 40;
		private int VY = 0;

		private double pixelLgth = 0.0;
		/**
		 * The hit box for tapping a green is the green pin bitmap's size.
		 */
		private int TAPX = gBmp.getWidth();
		private int TAPY = gBmp.getHeight();
		/**
		 * Ring radii, in display units, chosen in draw by the hole's tee-to-green distance.
		 */
		private int[] l300 = {300, 250, 200};
		private int[] l200 = {200, 150, 100};
		private int[] l150 = {150, 100};
		private int[] l100 = {100};

		private Paint circlePaint = null;
		private Paint yardPaint = null;
		private Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint balloonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint balloonShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		List<Point> pxPointGreenList = new ArrayList<Point>();

	    /**
	     * Passing this overlay as listener lets the detector call onLongPress and the other
	     * gesture callbacks below.
	     */
	    private GestureDetector gesture = new GestureDetector(this);
	    private Point keyPoint = new Point();
	    private Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
	    /**
	     * Rebuilt on each draw with the top-left corner of each green pin.
	     */
	    private java.util.List<int[]> showPinAdressList = new ArrayList<int[]>();
	    private String baloonWord = "";
	    private String pinGreenWord = "";
	    private String clubWord = "";

		public GpsOverlay() {
			paintText.setColor(Color.WHITE);
			paintText.setStyle(Style.STROKE);
			paintText.setTextSize(20);
			paintText.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);

			balloonPaint.setTextSize(35);
			balloonPaint.setColor(Color.LTGRAY);
			balloonPaint.setAlpha(ALPHA);

			balloonShadowPaint.setTextSize(35);
			balloonShadowPaint.setColor(Color.BLACK);
			balloonShadowPaint.setAlpha(ALPHA);

			yardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			yardPaint.setColor(Color.WHITE);
			yardPaint.setStyle(Style.STROKE);
			yardPaint.setTextSize(24);
			yardPaint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);

			circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			circlePaint.setColor(Color.BLACK);
			circlePaint.setStyle(Style.STROKE);
			circlePaint.setStrokeWidth(2);

			paintLine.setStrokeCap(Cap.ROUND);
			paintLine.setStrokeJoin(Join.ROUND);
			paintLine.setStyle(Style.STROKE);
			// Dashes of 5 px followed by gaps of 10 px.
			paintLine.setPathEffect(new DashPathEffect(new float[] { 5, 10 }, 0));
			paintLine.setColor(Color.WHITE);
			paintLine.setStrokeWidth(3);
			paintLine.setAlpha(255);
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			// Draws only in the non-shadow pass.
			if(!shadow){
			    Projection pro = mapView.getProjection();

			    // Recomputed each frame, so new GPS fixes change the balloon and rings without a
			    // hole change.
			    distance = getDistance(teeLocation, greenLocation);
		        // 今の位置とグリーンの距離
		        nowGreenDistance = getDistance(myLocation, greenLocation);

		        int con=0;
                showPinAdressList.clear();
				for(GeoPoint gGeo : greenGeoPointList){
				    Point p = pro.toPixels(gGeo, null);
				    int centerX = p.x - gBmp.getWidth()/2;
				    int centerY = p.y - gBmp.getHeight()/2;
				    // Each rotate about a pin is undone by the opposite rotate after drawing, so
				    // the canvas returns to its prior state for the next icon.
				    canvas.rotate(-mapRotate, p.x, p.y);
				    canvas.drawBitmap(gBmp, centerX, centerY, null);
				    int[] tmpArry = new int[2];
				    tmpArry[0] = centerX;
				    tmpArry[1] = centerY;
				    showPinAdressList.add(tmpArry);
				    if(con == greenNo){
			    		Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
			    		String s1;
						// The current distance is shown once the player is within distance + 50 of
						// the green. For example, with distance 380, a current distance of 420 is
						// shown, while at 500 the tee distance 380 is shown.
						if(distance + 50 > nowGreenDistance){
							s1 = String.valueOf((int)nowGreenDistance);
						}else{
							s1 = String.valueOf((int)distance);
						}
						String s = new StringBuilder(s1).append(unitShowAbbreviationWord).toString();
					    // The distance text is passed to GolugoluUtil.paddingB with width 4 before
					    // the club name is appended.
					    String s2 = String.valueOf(GolugoluUtil.paddingB(s,4,false));

					    // The club is picked from the truncated whole-number distance.
					    baloonWord = new StringBuilder(s2).append(getBestClub(Double.valueOf(s1))).toString();
					    float textWidth = paintText.measureText(baloonWord);
					    float textX = p.x-textWidth/2;
					    // Places the text centred above the green pin.
					    float textY = p.y-gBmp.getHeight()-(fontMetrics.ascent+fontMetrics.descent)/2+15;

					    float balloonStartX = textX - 5;
					    float balloonEndX = textX + textWidth + 5;
					    float balloonStartY = textY + fontMetrics.ascent - 5;
					    float balloonEndY = textY + fontMetrics.descent + 5;
					    float balloonCenterX = (balloonStartX + balloonEndX)/2;

					    // 影
				        RectF balloonShadowRectF = new RectF(2 + balloonStartX, 2 + balloonStartY, 2 + balloonEndX, 2 + balloonEndY);
					    canvas.drawRoundRect(balloonShadowRectF, 5, 5, balloonShadowPaint);

					    // 三角形
					    int triangleWidth = (int)textWidth / 2;
					    int triangleHeight = triangleWidth/2;

					    Point point = new Point((int)balloonCenterX-triangleWidth/2, (int)balloonEndY);
					    Point[] cornerPoint = {
					    		new Point(0,0),
					    		new Point(triangleWidth,0),
					    		new Point(triangleWidth/2, triangleHeight) };
					    drawShape(canvas, point, cornerPoint, Color.GRAY);

					    // フキダシ
				        RectF balloonRectF = new RectF(balloonStartX, balloonStartY, balloonEndX, balloonEndY);
					    canvas.drawRoundRect(balloonRectF, 5, 5, balloonPaint);

					    // 文字列
					    canvas.drawText(baloonWord, textX, textY, paintText);

				        if(addPinFlag == true){
				        	String s3 = String.valueOf((int)addPinGreenDistance);
				        	String s4 = String.valueOf(GolugoluUtil.paddingB((new StringBuilder(s3)).append(unitShowAbbreviationWord).toString(),4,false));
				        	pinGreenWord = new StringBuilder(s4).append(getBestClub(addPinGreenDistance)).toString();

						    // The pin-to-green distance is drawn below and to the right of the
						    // balloon text.
						    canvas.drawText(pinGreenWord, textX + 70, textY + 40, paintText);
				        }
				    }
				    canvas.rotate(mapRotate, p.x, p.y);
				    con++;
				}

				//tee&now
			    Point tp = pro.toPixels(teeGeoPoint, null);
			    Point gp = pro.toPixels(greenGeoPoint, null);
			    Point np = pro.toPixels(nowGeoPoint, null);
				// Tee and green Locations are refreshed from the GeoPoints, since tap handling may
				// have changed greenGeoPoint.
				teeLocation.setLatitude((teeGeoPoint.getLatitudeE6()/1E6));
		    	teeLocation.setLongitude((teeGeoPoint.getLongitudeE6()/1E6));
				greenLocation.setLatitude((greenGeoPoint.getLatitudeE6()/1E6));
		    	greenLocation.setLongitude((greenGeoPoint.getLongitudeE6()/1E6));

	        	Point tmpP;
	        	// Rings centre on the current position once the player is nearer the green than
	        	// the tee is, and on the tee otherwise.
	        	if(distance > nowGreenDistance){
			    	tmpP = np;
	        	}else{
	        		tmpP = tp;
	        	}

	        	canvas.rotate(-mapRotate, tp.x, tp.y);
			    canvas.drawBitmap(tBmp, tp.x - tBmp.getWidth()/2, tp.y - tBmp.getHeight()/2, null);
			    canvas.rotate(mapRotate, tp.x, tp.y);

			    canvas.rotate(-mapRotate, np.x, np.y);
			    canvas.drawBitmap(nBmp, np.x - nBmp.getWidth()/2, np.y - nBmp.getHeight()/2, null);
			    canvas.rotate(mapRotate, np.x, np.y);

				//circle
			    canvas.rotate(-mapRotate, tmpP.x, tmpP.y);
			    // pixelLgth divided by distance gives pixels per unit. For example, 400 px for a
			    // 400-unit hole makes the 300 ring 300 px in radius.
			    pixelLgth = Math.sqrt(Math.pow(tp.x - gp.x,2.0) + Math.pow(tp.y - gp.y, 2.0));
				// Longer holes get more and larger rings; for example, a 250-unit hole uses 200,
				// 150 and 100.
				if(distance > 300){
					drawCircleTxt(canvas, tmpP.x,tmpP.y,l300);
				}else if(distance > 200){
					drawCircleTxt(canvas, tmpP.x,tmpP.y,l200);
				}else if(distance > 150){
					drawCircleTxt(canvas, tmpP.x,tmpP.y,l150);
				}else{
					drawCircleTxt(canvas, tmpP.x,tmpP.y,l100);
				}

			    canvas.rotate(mapRotate, tmpP.x, tmpP.y);

				// Pin mode draws dashed lines from the origin and from every green to the pin,
				// then the red pin and its distance label.
				if(addPinFlag == true){
			    	pxPointGreenList.clear();
				    for(GeoPoint gGeo : greenGeoPointList){
					    Point p = pro.toPixels(gGeo, null);
					    pxPointGreenList.add(p);
				    }

				    // While dragging, distances follow realGeoPoint, which onTouchEvent updates on
				    // each move.
				    if(longPressFlg){
		        		// 座標変換
		        		setLocation(teeLocation, teeGeoPoint);
		        		setLocation(addPinLocation, realGeoPoint);
		        		if(distance > getDistance(greenLocation, myLocation)){
		        			addPinNowOrTeeDistance = getDistance(addPinLocation, myLocation);
		        		}else{
			        	        addPinNowOrTeeDistance = getDistance(addPinLocation, teeLocation);
		        		}
		        		setLocation(greenLocation, greenGeoPoint);
		        		addPinGreenDistance = getDistance(greenLocation, addPinLocation);
				    }

		        	// Uses the same origin rule as the rings and the pin button.
		        	if(distance > getDistance(greenLocation, myLocation)){
			        	        pro.toPixels(nowGeoPoint, teeOrNowPoint);
	    	        }else{
	    	        	pro.toPixels(teeGeoPoint, teeOrNowPoint);
	    	        }

		        	Point realPoint = pro.toPixels(realGeoPoint,null);

		        	canvas.drawLine(teeOrNowPoint.x,  teeOrNowPoint.y, realPoint.x, realPoint.y, paintLine);
		        	for(int i=0; i < greenGeoPointList.size(); i++){
		        		canvas.drawLine(pxPointGreenList.get(i).x, pxPointGreenList.get(i).y, realPoint.x, realPoint.y, paintLine);
		        	}

				    Point tmpPoint = pro.toPixels(addPinGeoPoint, null);
	    			// The bitmap is shifted up and left by its size plus small offsets, so that
	    			// the pin's tip sits on the point.
	    			float centerX = (tmpPoint.x-aBmp.getWidth()) + 8;
	    			float centerY = (tmpPoint.y-aBmp.getHeight()) + 5;

		    	    keyPoint = pro.toPixels(keyGeoPoint, null);
			    	// During a drag the pin is drawn rotated about the screen centre; otherwise it
			    	// is rotated about keyPoint.
			    	if(longPressFlg){
				    	canvas.rotate(-mapRotate, widthHlf, heightHlf);
			    	}else{
				    	canvas.rotate(-mapRotate, keyPoint.x, keyPoint.y);
			    	}
					canvas.drawBitmap(aBmp, centerX, centerY, null);

					// The label shows the origin-to-pin distance and the club for it.
					clubWord = getBestClub(addPinNowOrTeeDistance);
					String s1 = String.valueOf(String.valueOf((int)addPinNowOrTeeDistance));
				    String s = new StringBuilder(s1).append(unitShowAbbreviationWord).append(clubWord).toString();
					canvas.drawText(s, centerX - aBmp.getWidth()/3, centerY - aBmp.getHeight()/3, paintText);

			    	if(longPressFlg){
				    	canvas.rotate(mapRotate, widthHlf, heightHlf);
			    	}else{
				    	canvas.rotate(mapRotate, keyPoint.x, keyPoint.y);
			    	}
				}
			}

			// The base overlay's draw runs after the custom drawing.
			super.draw(canvas, mapView, shadow);
		}

		/**
		 * Draws each ring with its label at the ring's top edge, shifted right by VX.
		 */
		private void drawCircleTxt(Canvas canvas, int x, int y, int[] l) {
			for( int len : l){
				canvas.drawCircle(x, y, (float)(pixelLgth*len/distance), circlePaint);
				canvas.drawText(len + " " + unitShowAbbreviationWord, x + VX , (float)(y - (pixelLgth * len / distance) + VY), yardPaint);
			}
		}

		/**
		 * ドロワブルに変更して描画する.
		 * @param canvas 描画対象のキャンバス
		 * @param point Canvas上の座標
		 * @param corners Shapeの座標
		 * @param rgb 塗りつぶし色
		 */
		private void drawShape(Canvas canvas, Point point, Point[] corners, int rgb){
			// Builds a closed path from the corners and takes the largest x and y as the shape's
			// size. The ShapeDrawable then scales the path into those bounds at point.
			int cornerCnt;
			float width = 0.0F;
			float height = 0.0F;
			Path path = new Path();

			for(cornerCnt = 0; cornerCnt < corners.length; cornerCnt++){
				int x = corners[cornerCnt].x;
				int y = corners[cornerCnt].y;
				if(cornerCnt == 0){
					path.moveTo(x, y);
				}else{
					path.lineTo(x, y);
				}
				if(width < x){
		    		width = x;
		    	}
		    	if(height < y){
		    		height = y;
		    	}
			}
			path.close();

			ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, width, height));
			drawable.getPaint().setColor(rgb);
		    drawable.getPaint().setAlpha(ALPHA);
			drawable.setBounds(point.x, point.y, point.x + (int)width, point.y + (int)height);
			drawable.draw(canvas);
		}

		@Override
	    public boolean onTouchEvent(MotionEvent event, MapView mapView)
		{
	    	// When the detector consumes the event, the map receives nothing further.
	    	if(gesture.onTouchEvent(event)){
	    		return true;
	    	}else{
		    	int action = event.getAction();
		    	if (action == MotionEvent.ACTION_DOWN) {
		    		// Tapping a green pin selects that green and recomputes its distances; tapping
		    		// the highlighted pin again sets greenNo to -1, which hides the balloon.
		    		int tapPinPos = checkTapPin(event);
		    		if(tapPinPos >= 0){
		    			if(greenNo == tapPinPos){
		    				greenNo = -1;
		    			}else{
			    			greenNo = tapPinPos;
			        		greenGeoPoint =	greenGeoPointList.get(greenNo);
			        		// 座標変換
			        		setLocation(greenLocation, greenGeoPoint);

			    	        // グリーンとの距離・・・・
			    	        distance = getDistance(teeLocation, greenLocation);

			    	        // 今の位置とグリーンの距離
			    	        nowGreenDistance = getDistance(myLocation, greenLocation);

			    	        // ピンとの距離
			    	        addPinGreenDistance = getDistance(greenLocation, addPinLocation);
		    			}

			        	//マップを表示し直す
			        	gmapView.invalidate();
		    			// After a pin hit the map is redrawn and the event still goes to the base
		    			// overlay.
		    			return super.onTouchEvent(event, mapView);
		    		}
		    	}else if (action == MotionEvent.ACTION_MOVE) {
			    	// In pin mode a move either drags the pin, during a long press, or is consumed
			    	// by returning true, so that it does not pass to the base overlay.
			    	if(addPinFlag == true){
						if(longPressFlg){
			    			float moveX = event.getX();
			    			float moveY = event.getY();
			    			// The touch is pulled toward the screen centre by KAKUDAI; for
			    			// example, a half width of 240 and a touch at x 340 give 340 -
			    			// 100*KAKUDAI, about 320.
			    			int intXvalue = (int)(moveX - (moveX - widthHlf)*KAKUDAI);
			    			int intYvalue = (int)(moveY - aBmp.getHeight() - (moveY - heightHlf)*KAKUDAI);	// 座標がピンの左下になるため
				        	addPinGeoPoint = gmapView.getProjection().fromPixels(intXvalue, intYvalue );

		        			// 座標変換
		        			double[] realXY = transformXY(intXvalue, intYvalue);
				        	realGeoPoint = gmapView.getProjection().fromPixels((int)realXY[0], (int)realXY[1] );

							mapView.invalidate();
						}else{
							mapView.invalidate();
							return true;
						}
			    	}
		    	}else if (action == MotionEvent.ACTION_UP) {
			    	if(addPinFlag == true){
						// Lifting the finger ends the drag, and the map view is told so through
						// setLongPressFlag.
						longPressFlg = false;
						gmapView.setLongPressFlag(longPressFlg);
			    	}
		    	}
	    	}

	 	    return super.onTouchEvent(event, mapView);
	 	}

		/**
		 * グリーンのピンをタップした時にタップ場所を特定する
		 * @param event
		 * @return リスト番号
		 */
		protected int checkTapPin(MotionEvent event) {
			// Mirrors transformXY with the opposite rotation and then scales the offset from
			// centre by KAKUDAI, to map each green pin into touch coordinates. The hit box spans
			// TAPX to the right and TAPY upward from that point. The first matching green wins,
			// and -1 means no green was hit.
			int counter = 0;
			Projection pro = gmapView.getProjection();
			for(GeoPoint gGeo : greenGeoPointList){
				Point p = pro.toPixels(gGeo, null);
			    double[] res = new double[2];
			    double tmpX = p.x - widthHlf;	//画面中心からの相対座標
			    double tmpY = p.y - heightHlf;	//画面中心からの相対座標

				//方向を考える
				double sq = Math.sqrt(tmpX*tmpX + tmpY*tmpY);
				double kakudosa = Math.atan2(tmpY, tmpX) + Math.toRadians(mapRotate);
				tmpX = sq * Math.cos(kakudosa);
				tmpY = sq * Math.sin(kakudosa);

				//画面座標に戻す
				res[0] = (widthHlf + tmpX);
				res[1] = (heightHlf + tmpY);

				res[0] += (res[0] - widthHlf)*KAKUDAI;
				res[1] += (res[1] - heightHlf)*KAKUDAI;
				if(res[0] + TAPX >= event.getX() && event.getX() >= res[0]
						&& res[1] >= event.getY()  && event.getY() >= res[1] - TAPY){
			    	return counter;
				}
				counter++;
			}
			return -1;
		}

		@Override
		public void onLongPress(MotionEvent event) {
			// Only acts in pin mode: it records the screen centre as the pivot and starts drag
			// mode.
			if(addPinFlag == true){
		    	int action = event.getAction();
		    	keyGeoPoint = gmapView.getProjection().fromPixels(widthHlf, heightHlf);
		    	longPressFlg = true;
		    	gmapView.setLongPressFlag(longPressFlg);

				Log.w("onLongPress", "action: " + action);
			}
		}
		@Override
		public boolean onTap(GeoPoint point, MapView mapView) {
			// Logs the tapped point's E6 coordinates.
			LogUtil.e("tap!", "Point = " + point.getLatitudeE6() +" , "+ point.getLongitudeE6());
			return super.onTap(point, mapView);
		}
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false for onDown lets ACTION_DOWN reach the green-pin check in
			// onTouchEvent.
			return false;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}
		@Override
		public void onShowPress(MotionEvent e) {
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	/**
	 * When the setting matches neither yard nor meter, the previous unit and abbreviation stay in
	 * place.
	 */
	private void setDistanceUnit(){
		if( ActiveData.getDistanceUnit() == AppSetting.DISTANCE_YARD  ){
			unit = GolugoluConst.YARD;
			unitShowAbbreviationWord = "Y";
		}else if( ActiveData.getDistanceUnit() == AppSetting.DISTANCE_METER ){
			unit = GolugoluConst.METER;
			unitShowAbbreviationWord = "M";
		}
	}

	private double getDistance(Location location1, Location location2){
		// Location.distanceTo gives metres, which are divided by unit with HALF_UP rounding at the
		// dividend's BigDecimal scale, so the result is in display units.
		BigDecimal distance = new BigDecimal(location1.distanceTo(location2));
		BigDecimal unit2 = new BigDecimal(unit);
		
		return distance.divide(unit2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Display data for one hole. The green latitude and longitude lists are parallel, index for
	 * index.
	 */
	public class MapData{
		int holeNo = 0;
		String title = "";
		String infoDetail = "";
		float teeLatitude = 0;
		float teeLongitude = 0;
		List<Float> greenLatitude = new ArrayList<Float>();
		List<Float> greenLongitude = new ArrayList<Float>();
		String sessionName = "";

		public int getHoleNo() {
			return holeNo;
		}
		public void setHoleNo(int holeNo) {
			this.holeNo = holeNo;
		}
		public String getInfoDetail() {
			return infoDetail;
		}
		public void setInfoDetail(String infoDetail) {
			this.infoDetail = infoDetail;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public float getTeeLatitude() {
			return teeLatitude;
		}
		public void setTeeLatitude(float teeLatitude) {
			this.teeLatitude = teeLatitude;
		}
		public float getTeeLongitude() {
			return teeLongitude;
		}
		public void setTeeLongitude(float teeLongitude) {
			this.teeLongitude = teeLongitude;
		}
		public List<Float> getGreenLatitude() {
			return greenLatitude;
		}
		public void setGreenLatitude(List<Float> greenLatitude) {
			this.greenLatitude = greenLatitude;
		}
		public List<Float> getGreenLongitude() {
			return greenLongitude;
		}
		public void setGreenLongitude(List<Float> greenLongitude) {
			this.greenLongitude = greenLongitude;
		}
		public String getSessionName() {
			return sessionName;
		}
		public void setSessionName(String sessionName) {
			this.sessionName = sessionName;
		}

	}
	
	
	@Override
	public boolean onKeyDown(final int keyCode , KeyEvent event) {
		boolean ret;
		
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_BACK:
			locationManager.removeUpdates(this);
			
			if(ActiveData.isStartFlag()){
				finish();
			}else if(ActiveData.isHistoryFlag()){
				finish();
			}else{
				GolugoluUtil.openAlertDialog(
						this,
						getResources().getText(R.string.DownloadCompleteMsg),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								setResult(RESULT_OK);
								finish();
							}
						}
						);
			}
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		
		return ret;
	}

	/**
	 * Multiplies the yardage by GolugoluConst.YARD and truncates the result to an int.
	 */
	private int yToM(int yard) {
		BigDecimal dist = new BigDecimal(yard);
		BigDecimal unit = new BigDecimal(GolugoluConst.YARD);

		return dist.multiply(unit).intValue();
	}

	private String getBestClub(double yardDistance) {
		// Distance順のクラブリストからShortNameを取得する

		if(clubList.size() == 0){
			return "";
		}

		Club tmpClub = clubList.get(clubList.size() - 1);

		for( Club club : clubList ){
			// clubList is sorted by distance descending (selectOrderByDistance). Returns the first club
			// whose distance does not exceed the value, and the last (shortest) club if the value is
			// shorter than all. Example: clubs 200/150/100 and value 170 gives the 150 club. The value is
			// compared directly with club.getDistance(). An empty list gives "".
			if( yardDistance >= club.getDistance().doubleValue() ){
				tmpClub = club;
				break;
			}
		}
		// The result starts with a space and wraps the club's short name in parentheses, so it can
		// be appended directly after a distance.
		return " (" + tmpClub.getShortName() + ")";
	}
}
