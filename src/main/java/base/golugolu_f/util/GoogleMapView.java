/*
 * A MapView that draws itself rotated by mapRotate degrees and enlarged around its center, so a
 * rotated map still fills the corners. It turns touch drags and trackball moves into scrolls
 * corrected for that rotation. onSizeChanged must run before draw because it sets the center and
 * scale factor. onAttachedToWindow supplies the parent activity, whose mValues decides whether
 * draw rotates. Every touch event is also handed to the GPS overlay when one is set.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;

import base.golugolu_f.activity.Z120_GpsA;

import com.google.android.maps.MapView;

public class GoogleMapView extends MapView {

	/**
	 * Last touch position while a finger is down; each MOVE scrolls by the change from this
	 * position and then replaces it.
	 */
	private int lastdownX, lastdownY;
    private boolean curDown;
	
	private int centerX;
	private int centerY;
	private float scaleFactor;

	private Z120_GpsA mainAct;

	// コンストラクタを定義
    public GoogleMapView(Context context, AttributeSet attrs) {

        // スーパークラスのコンストラクタを呼び出す
        super(context, API_KEY);
    }

    private double mapRotate = 0.0;

	/**
	 * While true, drags still update the last position but do not scroll the map.
	 */
	private boolean longPressFlag = false;

	public Z120_GpsA.GpsOverlay gpsOverlay = null;

    /** APIKey. */
    private static final String API_KEY = "YOUR_MAPS_API_KEY";

	public Bitmap bmp = null;
    public boolean pinFlag = false;

    public Z120_GpsA.GpsOverlay getPinOverlay() {
		return gpsOverlay;
	}
	public void setPinOverlay(Z120_GpsA.GpsOverlay gpsOverlay) {
		this.gpsOverlay = gpsOverlay;
	}
	
	public  boolean isLongPressFlag() {
		return longPressFlag;
	}
	
	public void setLongPressFlag(boolean longPressFlag) {
		this.longPressFlag = longPressFlag;
	}

    public double getMapRotate() {
		return mapRotate;
	}

	public void setMapRotate(double mapRotate) {
		this.mapRotate = mapRotate;
	}

	/**
     * ズームコントロールを有効にし、親Activityを取得する。
     */
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
        setBuiltInZoomControls(true);
        // Throws ClassCastException unless the view's context is a Z120_GpsA.
        mainAct = (Z120_GpsA) getContext();
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 回転時に四隅が欠けないよう、対角線の長さに合わせて拡大率を求める
		centerX = w / 2;
        centerY = h / 2;
        // Example: w=480 and h=800 give a diagonal of about 933; 933/800 is about 1.17, and times
        // 1.2 that is about 1.40.
        scaleFactor = (float) (1.2 * Math.sqrt(h*h + w*w) / Math.max(w, h));
		
		super.onSizeChanged(w,h,oldw,oldh);
		
	}


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
    	
        final int action = event.getAction();
        final int curX = (int)event.getX();
        final int curY = (int)event.getY();
        //ビューのスクロール指令
        if(action == MotionEvent.ACTION_DOWN) {
    		
    		lastdownX = curX;
    		lastdownY = curY;
    		curDown = true;
    	} else if(action == MotionEvent.ACTION_UP) {
    		curDown = false;
    	} else if(curDown && action == MotionEvent.ACTION_MOVE) {
    		// スクロールコマンド
        	int dx = lastdownX - curX;
        	int dy = lastdownY - curY;
        	lastdownX = curX;
        	lastdownY = curY;
	        if (dx != 0 || dy != 0) {
	            // 地図の回転角を打ち消す向きにスクロール量を補正する
	            final float distance = FloatMath.sqrt(dx * dx + dy * dy);
	            // Example: a drag of dx=10, dy=0 with mapRotate 90 gives an angle of -90 degrees,
	            // so the scroll becomes dx=0, dy=-10.
	            float rad = (float)Math.atan2(dy, dx);
	            rad -= (float)Math.toRadians(getMapRotate());
	            dx = (int)(FloatMath.cos(rad) * distance);
	            dy = (int)(FloatMath.sin(rad) * distance);
	        }
        	if(!longPressFlag) this.getController().scrollBy(dx, dy);
    	}
    	
        // The overlay receives every event, including DOWN, UP and moves that were not scrolled.
        if (this.gpsOverlay != null) {
        	this.gpsOverlay.onTouchEvent(event, this);
        }
        
    	displayZoomControls(true); // ずっと表示し続ける
        // Returning true consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
    

    /**
     * トラックボール操作のイベントをインターセプト
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
    	
    	//トラックボールの移動量に応じてスクロールする
        final int action = event.getAction();
        final float curX = event.getX();
        final float curY = event.getY();
        
        if(action == MotionEvent.ACTION_MOVE) {
            // Trackball offsets are small fractions, so they are scaled by 50; an x of 0.1 becomes
            // a 5 pixel scroll.
            int x = (int)(curX*50);
            int y = (int)(curY*50);
            this.scroll(x, y);
    	}
    	
        return true;
    }
    
	/* (非 Javadoc)
	 * @see com.google.android.maps.MapView#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		
		// Rotation applies only once the activity has values in mValues; the scale is applied
		// either way.
		if (mainAct.mValues != null){
			// 回転値の設定
			canvas.rotate(new Float(getMapRotate()).floatValue(), centerX, centerY);
		}
		final int h = this.getHeight(); // 画面の縦幅
		final int w = this.getWidth(); // 画面の横幅
		final float centerH = h/2;
		final float centerW = w/2;
		canvas.scale(scaleFactor, scaleFactor, centerW, centerH);
		super.draw(canvas);
		
	}
	
	private void scroll(int dx, int dy) {
		if(dx != 0 || dy != 0) {
	        final float distance = FloatMath.sqrt(dx * dx + dy * dy);
	        float rad = (float)Math.atan2(dy, dx);
	        rad -= (float)Math.toRadians(getMapRotate());
	        dx = (int)(FloatMath.cos(rad) * distance);
	        dy = (int)(FloatMath.sin(rad) * distance);
		}
		this.getController().scrollBy(dx, dy);
	}


    public float getScaleFactor() {
		return scaleFactor;
	}


	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}
}
