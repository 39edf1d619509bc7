/*
 * Shows one hole's stroke count as text inside a scorecard mark that depends on how the count
 * compares with par: one to three concentric circles under par, nothing at par, and one to three
 * squares over par. setValue turns the numbers into display strings and a pattern code and sets
 * the score color. onDraw then sizes a square box from the view's height, draws the mark for that
 * pattern, the centred score, the putt count at the lower right and a nonzero penalty at the lower
 * left. The constructors convert sizes given in dp to pixels using the display density.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import base.golugolu_f.db.GolfScoreHistory;

import java.math.BigDecimal;
import java.util.List;

/**
 * スコアをパーとの差に応じた記号付きで表示する.
 */
public class ScoreTextView extends TextView {


    /** 記号を示す.*/
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the score text; setValue sets its color and the attribute constructor sets its
     * size.
     */
    private Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint penaltyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint puttsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds one of the codes below; setValue sets it and the switch in onDraw reads it.
     */
    private int pattern = 0;

    /**
     * Pattern codes, running from no mark through triple bogey or worse in order of the score
     * relative to par.
     */
    private final int NON = 0;
    private final int ALBATROSS = 1;
    private final int EAGLE = 2;
    private final int BIRDIE = 3;
    private final int PAR = 4;
    private final int BOGEY = 5;
    private final int DBOGEY = 6;
    private final int TBOGEY = 7;

    private double dipScale = 0;

    /**
     * An empty string means nothing to draw: an empty scoreStr skips the whole onDraw body, and an
     * empty putts or penalty string skips that label.
     */
    private String scoreStr = "";
    private String penaltyStr = "";
    private String puttsStr = "";

    /**
     * When false, onDraw leaves out the circles and squares but still draws the texts.
     */
    private boolean drawFlag = true;

    /**
     * Outer circle radius and ring spacing in pixels; each constructor overwrites these defaults
     * with values converted from dp.
     */
    private int CIRCLE_RADIUS = 20;
    private int CIRCLE_RADIUS_WIDTH = 3;

    private int SQUARE_RADIUS_WIDTH = 3;

    /**
     * Square geometry, worked out again from the current size on every draw.
     */
    private float squareStartLeft = 0;
    private float squareStartTop = 0;
    private float squareWidth = 0;

    /**
     * コンストラクタ.<br/>
     *
     * @param context アクティビティのコンテキスト
     * @param w 格納したViewのWidth
     * @param h 格納したViewのHeight
     */
    public ScoreTextView(Context context,int w,int h) {
        // The w and h arguments are not used, and unlike the attribute constructor this one leaves
        // the paints' colors, sizes and styles at their defaults and does not call setWillNotDraw.
        super(context);

        dipScale = context.getResources().getDisplayMetrics().density; //DPI値
        // Converts 20 dp to pixels, rounding to the nearest whole number: at density 2.0 the
        // radius is (int)(40.5) = 40 and the ring width is 6, so the circles fall at radii 40, 34
        // and 28.
        CIRCLE_RADIUS = (int)(20.0 * dipScale + 0.5);
        CIRCLE_RADIUS_WIDTH = (int)(3.0 * dipScale + 0.5);
        SQUARE_RADIUS_WIDTH = (int)(3.0 * dipScale + 0.5);

    }

    /**
     * コンストラクタ.<br/>
     *
     * @param context アクティビティのコンテキスト
     * @param attrs  属性
     */
    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dipScale = context.getResources().getDisplayMetrics().density; //DPI値
        CIRCLE_RADIUS = (int)(20.0 * dipScale + 0.5);
        CIRCLE_RADIUS_WIDTH = (int)(3.0 * dipScale + 0.5);
        SQUARE_RADIUS_WIDTH = (int)(3.0 * dipScale + 0.5);

        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);

        this.scorePaint.setTextSize((int)(24.0 * dipScale + 0.5));

        // Gray paint with a 1-pixel stroke, so circles and squares are drawn as outlines only.
        this.paint.setColor(Color.GRAY);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(1.0f);

        this.penaltyPaint.setColor(Color.RED);
        this.penaltyPaint.setTextSize((int)(14.0 * dipScale + 0.5));

        this.puttsPaint.setColor(Color.GRAY);
        this.puttsPaint.setTextSize((int)(14.0 * dipScale + 0.5));

        initAttribute(attrs);

    }

    /**
     * Drawerが動作するか.
     */
    public boolean isDrawFlag() {
        return drawFlag;
    }

    /**
     * Drawerが動作するか.
     */
    public void setDrawFlag(boolean drawFlag) {
        this.drawFlag = drawFlag;
    }

    /**
     * パラメータセット.<br/>
     *
     * @param c アクティビティのコンテキスト
     * @param poiList list
     *
     */
    public void setParam(Context c, List<GolfScoreHistory> poiList,int caseNum,boolean dateFlag,DisplayMetrics metrics) {

    }

    /**
     * アトリビュートを取得する.<br/>
     *
     */
    private void initAttribute(AttributeSet attrs) {

    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(!"".equals(scoreStr)){

            // Surface全体
            int width = this.getWidth();
            int height = this.getHeight();

            // 中央Point
            int wH = width / 2;
            int hH = height / 2;

            // Position for the score text, computed by GolugoluUtil.getTextPoint from the paint,
            // the text and the view centre.
            PointF textPoint = GolugoluUtil.getTextPoint(this.scorePaint, scoreStr, this.getWidth() / 2, this.getHeight() / 2);

            // 上下15%を空けて四角の開始TOPとする
            this.squareStartTop = new BigDecimal(height).multiply(new BigDecimal(0.15)).floatValue();

            // 高さの70%を四角の幅と高さとする
            this.squareWidth = new BigDecimal(0.7).multiply(new BigDecimal(height)).floatValue();
            // Centres the square: a 200 x 100 view gives a top of 15, a side of 70 and a left edge
            // of 65, so the box spans (65, 15) to (135, 85).
            this.squareStartLeft = (width - this.squareWidth) / 2.0f;

            if(drawFlag){
                switch (pattern) {
                // There is no break here: an albatross draws an inner circle at the radius minus
                // two ring widths, then falls into the eagle case, giving three circles.
                case ALBATROSS:
                    canvas.drawCircle(wH, hH, CIRCLE_RADIUS - (CIRCLE_RADIUS_WIDTH*2),paint);
                case EAGLE:
                    canvas.drawCircle(wH, hH, CIRCLE_RADIUS, paint);
                    canvas.drawCircle(wH, hH, CIRCLE_RADIUS - CIRCLE_RADIUS_WIDTH,paint);
                    break;
                // A birdie draws only the inner circle of the eagle pair.
                case BIRDIE:
                    canvas.drawCircle(wH, hH, CIRCLE_RADIUS - CIRCLE_RADIUS_WIDTH,paint);
                    break;
                case PAR:
                    break;
                // ボギー以上は外側の四角を重ねて描画する
                case TBOGEY:
                    // Triple bogey or worse adds a square inset by two line widths, then falls
                    // through to the double and single bogey squares; with width 6 in the example
                    // box, this square spans (77, 27) to (123, 73).
                    canvas.drawRect(this.squareStartLeft + (SQUARE_RADIUS_WIDTH*2) ,this.squareStartTop + (SQUARE_RADIUS_WIDTH*2) ,
                                    (this.squareStartLeft - (SQUARE_RADIUS_WIDTH*2)) + this.squareWidth,(this.squareStartTop  - (SQUARE_RADIUS_WIDTH*2)) + this.squareWidth, paint);
                // Double bogey adds the full box, (65, 15) to (135, 85) in the example, then falls
                // through to the bogey square.
                case DBOGEY:
                    canvas.drawRect(this.squareStartLeft ,this.squareStartTop ,
                            this.squareStartLeft + this.squareWidth,this.squareStartTop + this.squareWidth, paint);
                // Bogey's single square, which in the example spans (71, 21) to (129, 79).
                case BOGEY:
                    // 線幅分内側に補正して描画する
                    canvas.drawRect(this.squareStartLeft + SQUARE_RADIUS_WIDTH ,this.squareStartTop + SQUARE_RADIUS_WIDTH ,
                                    (this.squareStartLeft - SQUARE_RADIUS_WIDTH) + this.squareWidth,(this.squareStartTop - SQUARE_RADIUS_WIDTH) + this.squareWidth,
                                    paint);
                    break;
                }
            }

            // The score is drawn after the marks, so it sits on top of them.
            canvas.drawText(scoreStr, textPoint.x, textPoint.y, this.scorePaint);

            // 右下に表示
            if(puttsStr != null && !"".equals(puttsStr)){
                // Putts go just to the right of the square, with the baseline 2 px above the
                // bottom edge.
                canvas.drawText(puttsStr, this.squareStartLeft + this.squareWidth + 2,
                        height - 2, this.puttsPaint);

                // The penalty is drawn only when putts are shown, and a "0" string is skipped as
                // well.
                if(penaltyStr != null && !"".equals(penaltyStr) && !"0".equals(penaltyStr)){
                    // ペナルティは左下に表示
                    float penaltyWidth = penaltyPaint.measureText(penaltyStr);
                    // Right-aligns the penalty against the square's left edge by subtracting its
                    // measured width.
                    canvas.drawText(penaltyStr, this.squareStartLeft - penaltyWidth ,
                            height -  2, this.penaltyPaint);
                }

            }

        }

    }


    /**
     * 値をセットする.<br/>
     * @param score 打数
     * @param par パー
     * @param color 表示する色
     */
    public void setValue(int score,int par,int color) {
        // Passing -1 for penalty and putts makes both strings empty, so only the score and its
        // mark appear.
        setValue(score,par,-1,-1,color);
    }

    public void setValue(int score,int par,int penalty,int putts,int color) {

        // A score of 0 or less gives no text, so onDraw draws nothing; putts of 0 still show as
        // "0", while a penalty must be at least 1 to show.
        this.scoreStr = (score > 0 ? String.valueOf(score) :"");
        this.penaltyStr = (penalty > 0 ?  String.valueOf(penalty) : "");
        this.puttsStr = (putts >= 0 ? String.valueOf(putts) : "");

        // The TextView's own text is set separately, through GolugoluUtil.nToB.
        setText(GolugoluUtil.nToB(score));

        // Non-positive scores get no mark and keep whatever score color was set before.
        if(score <= 0){
            pattern = NON;
        }else{
            // Worked cases for par 4: 1 or 2 is albatross, since anything three or more under par
            // counts as one, 2 under par is eagle, 3 is birdie, 5 is bogey, 6 is double bogey, and
            // 7 or more is triple bogey.
            if(score <= (par - 3)){
                pattern = ALBATROSS;
            }else if(score == (par - 2)){
                pattern = EAGLE;
            }else if(score == (par - 1)){
                pattern = BIRDIE;
            }else if(score == par){
                pattern = PAR;
            }else if(score == (par + 1)){
                pattern = BOGEY;
            }else if(score == (par + 2)){
                pattern = DBOGEY;
            }else if(score >= (par + 3)){
                pattern = TBOGEY;
            }

            scorePaint.setColor(color);
        }
    }

}
