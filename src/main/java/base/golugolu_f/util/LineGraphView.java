/*
 * A view that plots one value per score history record as a line chart. setParam picks the value
 * for each record by caseNum and finds the lowest and highest. It then precomputes the point,
 * segment and label coordinates into lists. onDraw paints the rounded background, a center line,
 * optional dates, the line with a dot at each point, and the value labels. Until setParam has run,
 * onDraw paints only the background and the center line.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import base.golugolu_f.activity.R;
import base.golugolu_f.db.GolfScoreHistory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class LineGraphView.<br>
 * ラインチャートを表示するビュー
 */
public class LineGraphView extends View{

	final float OUT_PADDING = 10f;       //Viewのアウトラインよりパディング
	final float BG_P_X = 10f;            //背景線(枠線)のX軸開始位置(Viewのアウトラインよりパディング)
	final float D_P_X = (float)20;       //背景線(枠線)上の日付のX軸開始位置
	final float D_P_Y = (float)15;       //背景線(枠線)上の日付のY軸開始位置
	final float BG_P_Y = 23f;            //背景線(枠線)のY軸開始位置(Viewのアウトラインよりパディング)
	final float L_P_X = (float)10;       //背景線(枠線)の幅
	final int   D_TEXT_SIZE = 10;        //背景線(枠線)上の日付表示文字サイズ
	final int   S_TEXT_SIZE = 12;        //背景線(枠線)上のスコア表示文字サイズ
	final float S_P_Y        = (float)15;       //スコア表示のY軸オフセット
	final float SL_INTERVAL  = 20f;     //表示間隔
	
	/** グラフの横の長さ. */
	private float gWidth;
	/** グラフの縦の高さ. */
	private float gHeight;
	/** 枠線のBackground塗装情報. */
	private Paint paintBack;
	/** 背景線の塗装情報. */
	private Paint centerPaint;
	/** 日付の塗装情報. */
	private Paint paintDate;
	
	/** ラインの塗装情報. */
	private Paint paintLine;
	/** 各スコア塗装情報. */
	private Paint paintScore;
	

	/** %か否か. */
	private String percent = "";
	/** 各日のスコアの情報　int型. */
	private List<Integer> yList = new ArrayList<Integer>();
	
	/** 各スコアの表示位置. */
	private List<Float> scoreXList = new ArrayList<Float>();
	private List<Float> scoreYList = new ArrayList<Float>();
	
	/** 線を引く情報. */
	private List<Float> lineList = new ArrayList<Float>();
	
	/** bestScore. */
	private int bestScore = 999;
	/** worstScore. */
	private int worstScore;
	
	/** 位置情報計算用. */
	private BigDecimal w;
	
	/** パラメーターが設定されたか. */
	boolean paramFlag;

	/** スコア情報. */
	private List<GolfScoreHistory> gshList = null;
	/** 日付情報を表示するフラグ. */
	private boolean dateFlag = false;

	/**
	 * constructor.<br>
	 *
	 * @param context the context
	 */
	public LineGraphView(Context context) {
		// This constructor only creates the paints and sets no colors, widths or text sizes, so
		// those keep Paint defaults.
		super(context);
		
		paintBack     = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintDate     = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintScore    = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintLine     = new Paint(Paint.ANTI_ALIAS_FLAG);
		
	}

	/**
	 * constructor.<br>
	 *
	 * @param context the context
	 * @param attrs attrs
	 */
	public LineGraphView(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		paintBack     = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintDate     = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintScore    = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintLine     = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// View can skip onDraw by default; this call makes onDraw run.
		setWillNotDraw(false); // 描画を有効にする
		
		// 枠線のBackground色
		paintBack.setStyle(Paint.Style.FILL); 
        int color_b[]= {Color.rgb(232, 232, 232),
                Color.rgb(232, 232, 232),
                Color.rgb(232, 232, 232)};
        Shader s;
        // gHeight is still 0 here, so the gradient ends at y=23; all three colors are equal, so
        // the fill is a flat gray either way.
        s = new LinearGradient(0, 0,
                0, BG_P_Y+gHeight,
                color_b,
                null,
                Shader.TileMode.CLAMP) ;

        paintBack.setShader(s);
		
		// 中央線
		centerPaint.setStrokeJoin(Paint.Join.ROUND); // 線の結合加減
		centerPaint.setStyle(Paint.Style.STROKE);
		centerPaint.setColor(Color.WHITE);
		centerPaint.setStrokeWidth(3f);
		centerPaint.setAlpha(255);
		centerPaint.setAntiAlias(true);
		
		//日付線
		paintDate.setColor(Color.BLACK);
		paintDate.setTextSize(D_TEXT_SIZE);
		paintDate.setAntiAlias(true);
		
		//スコア
		paintScore.setColor(Color.BLACK);
		paintScore.setTextSize(S_TEXT_SIZE);
		paintScore.setTypeface(Typeface.DEFAULT_BOLD);
		paintScore.setAntiAlias(true);
		
		//ライン
		paintLine.setStrokeJoin(Paint.Join.ROUND);
		paintLine.setStyle(Paint.Style.STROKE);
		paintLine.setColor(Color.rgb(102, 153, 51));
		paintLine.setStrokeWidth(3f); 
		paintLine.setAlpha(255);
		paintLine.setAntiAlias(true);
		

	}

	/**
	 * setParam.<br>
	 *
	 * @param c c
	 * @param gshList the GolfScoreHistory
	 * @param caseNum the case number
	 * @param dateFlag 日付表示フラグ
	 * @param metrics 画面情報
	 */
	public void setParam(Context c
										 , List<GolfScoreHistory> gshList
										 , int caseNum
										 , boolean dateFlag
										 , DisplayMetrics metrics) {
        
		
		// Clearing first keeps repeated calls from appending to the previous chart.
		scoreXList.clear();
		scoreYList.clear();
		lineList.clear();
		
		int width  = metrics.widthPixels;
		gWidth = width - 40;
		
		int height = metrics.heightPixels;
		// Example: a 480x800 screen gives gWidth 440 and gHeight 200.
		gHeight = height / 4;
		
		// A null list is treated as empty, so nothing but the frame is plotted.
		this.gshList  = gshList != null ? gshList : new ArrayList<GolfScoreHistory>();
		this.dateFlag = dateFlag;
		percent = "";
		
		yList = new ArrayList<Integer>();
		
		// Starting bounds for the minimum and maximum; the first value below 999 or above 0
		// replaces them.
		bestScore  = 999;
		worstScore = 0;
		
		// Horizontal step per record, floored to a whole pixel; 440 over 3 records gives 146. An
		// empty list is divided by 1 instead of 0.
		w = new BigDecimal(gWidth).divide(new BigDecimal(this.gshList.size() != 0 ? this.gshList.size() : 1),BigDecimal.ROUND_FLOOR);
		
		for (GolfScoreHistory gsh : this.gshList) {
			Integer target = 0;
			// caseNum 0 takes the total score, 1 the total putts, and 2 to 4 a percentage score
			// truncated to int with a % suffix. In cases 1 to 4 a null or negative value plots as
			// 0, as does any caseNum outside 0 to 4, and that 0 still counts toward the lowest and
			// highest.
			if(caseNum == 0) {
				target = gsh.getTotalScore();
			} else if (caseNum == 1) {
				if(gsh.getTotalPatt() != null && gsh.getTotalPatt() > -1){
					target = gsh.getTotalPatt();
				}
			} else if (caseNum == 2) { 
				if(gsh.getFairWayKeepScore() > -1) {
					target = new Float(gsh.getFairWayKeepScore()).intValue();
				}
				percent = "%";
			} else if (caseNum == 3) {
				if(gsh.getParOnScore() > -1) {
					target = new Float(gsh.getParOnScore()).intValue();
				}
				percent = "%";
			} else if (caseNum == 4) {
				if(gsh.getBogeyOnScore() > -1) {
					target = new Float(gsh.getBogeyOnScore()).intValue();
				}
				percent = "%";
			}
			
			if(bestScore > target)  {
				bestScore = target;
			}
			if(target > worstScore) {
				worstScore = target;
			}
			
			yList.add(target);
		}
		
		//座標画像計算
		Float preX = null;
		Float preY = null;
		for(int i=0;i < this.gshList.size(); i++){
			float x = 0f;
			float y = 0f;
			
			// Points start 20 pixels in and step by w: with w=146 they sit at 20, 166 and 312.
			x = 20f + w.multiply(new BigDecimal(i)).intValue();

			if(worstScore-bestScore != 0) {
				// Higher values sit higher: the highest lands at y=43 and the lowest at
				// 43+gHeight-40. With gHeight 200 and values 90, 100, 80: 100 is at 43, 90 at
				// 43+160*10/20=123, and 80 at 203.
				y = 43f + new BigDecimal(gHeight-40).multiply(new BigDecimal(Math.abs(yList.get(i)-worstScore))).divide(new BigDecimal(worstScore-bestScore),BigDecimal.ROUND_DOWN).intValue();
			} else {
				// When all values are equal, the points sit on one line at gHeight+3, the height
				// the lowest value would use.
				y = BG_P_Y + gHeight - (S_P_Y + 5);
			}

			scoreXList.add(new Float(20 + w.multiply(new BigDecimal(i)).intValue()));
			if(worstScore-bestScore != 0) {
				// Labels use the same formula offset by 15 pixels, which places each value just
				// below its point.
				scoreYList.add(58f + new BigDecimal(gHeight-40).multiply(new BigDecimal(Math.abs(yList.get(i)-worstScore))).divide(new BigDecimal(worstScore-bestScore),BigDecimal.ROUND_DOWN).floatValue());
			} else {
				scoreYList.add(BG_P_Y + 15 + gHeight - (S_P_Y + 5));
			}
			
			// 前の点から現在の点への線分を登録する(最初の点は長さ0の線分)
			if(preX != null) {
				// Each point adds four floats, a start and an end, in the layout drawLines
				// expects; three points give twelve floats.
				lineList.add(preX);
				lineList.add(preY);
			} else {
				lineList.add(x);
				lineList.add(y);
			}

			lineList.add(x);
			lineList.add(y);

			preX = x;
			preY = y;
		}

		paramFlag = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		//外枠
        setBackgroundResource(R.drawable.border);
        setPadding (10, 23, 10, 0);
                                                                   
        // Height is the graph plus 23 pixels above for dates and 23 below; gHeight 200 gives 246.
        getLayoutParams().height = (int) (gHeight+46f);
		
		// 背景
		canvas.drawRoundRect(new RectF(10f, 23f, gWidth, gHeight+23f), 10f, 10f, paintBack);
		// It lies at 23+gHeight/2, which equals 43+(gHeight-40)/2, so it marks the value halfway
		// between the lowest and highest.
		canvas.drawLine(10f,BG_P_Y+gHeight/2,gWidth,BG_P_Y+gHeight/2,centerPaint);
		
		// Before setParam both are unset, so nothing is plotted.
		if(gshList != null || paramFlag){
			
			int con = 0;
			//ラインを引く
			for (GolfScoreHistory gsh : gshList) {
				// The record's date, drawn at y=15 above the graph area and at the same x as its
				// point.
				if(dateFlag) canvas.drawText(GolugoluUtil.dateCnv(gsh.getScoreDate(), 3)
						, 20f + w.multiply(new BigDecimal(con)).intValue()
						, D_P_Y
						, paintDate);
				float floatList[] = new float[lineList.size()];
				for(int i=0;i < lineList.size();i++) {
					floatList[i] = lineList.get(i) != null ? lineList.get(i) : null;
				}

				canvas.drawLines(floatList,paintLine);
				
				for(int i = 0; i < lineList.size() ;i+=2) {
					// A dot of radius 2 goes on every stored endpoint, so each point gets one.
					canvas.drawCircle(lineList.get(i), lineList.get(i+1), 2f, paintLine);
				}
				
				con++;
			}
			
			con = 0 ;
			for(int i=0;i < gshList.size(); i++){
				
				// Each label is the plotted value plus the % suffix for cases 2 to 4.
				canvas.drawText(String.valueOf(yList.get(con)) + percent 
						        ,scoreXList.get(con)
						        ,scoreYList.get(con)
										 ,paintScore);
				
				con++;
				
			}
			
			
		}
		
		
	}
}
