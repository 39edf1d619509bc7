/*
 * Draws a pie chart whose slices come from a list of integers, each slice filled with a radial
 * gradient. setParam must run before drawing: it reshapes the values, sums them, sizes the chart
 * from the screen width and picks a color set. onDraw fills the whole disc with the last color,
 * then paints every other slice on top and rotates the canvas after each one so the next slice
 * starts where the previous one ended. preTotal turns a value into whole degrees. Each draw also
 * sets the layout height to the disc's diameter and requests a layout.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 円グラフViewクラス.
 *
 *
 */
public class PieGraphView extends View {

    // 黄→白→黄
    protected final int[] YELLOW = new int[]{Color.rgb(247, 235, 151), Color.rgb(246, 242, 194),Color.rgb(247, 235, 151)};
    // 水色
    protected final int[] SKYBLUE =  new int[]{Color.rgb(121, 192, 234), Color.rgb(140, 225, 247), Color.rgb(121, 192, 234)};
    // 紫
    protected final int[] BLUE =    new int[]{Color.rgb(126, 118, 230), Color.rgb(186, 181, 245), Color.rgb(126, 118, 230)};

    final int OUT_PADDING = 5;
    final int BG_P_X = 10;
    final int D_P_X = 20;
    final int D_P_Y = 15;
    final int BG_P_Y = 23;
    final int L_P_X = 10;
    final int D_TEXT_SIZE = 10;
    final int S_TEXT_SIZE = 12;
    final int S_P_Y = 3;
    final int SL_INTERVAL = 8;

    /**
     * Values in slice order; when the caller's list does not hold exactly three items, this
     * becomes that caller's list object itself.
     */
    private List<Integer> valueList = new ArrayList<Integer>();
    private int total  = 0;
    /**
     * Chart radius in pixels, one sixth of gWidth; the disc's diameter, and so the view height, is
     * twice this.
     */
    private int graphSize  = 0;

    private int gWidth  = 0;

    private Paint piePaint = new Paint();

    /**
     * Color set for one or two slices; index i colors slice i, and the last index used also colors
     * the base disc.
     */
    private int[][] COLORS = new int[][]{YELLOW,BLUE};

    /**
     * Three-color set, picked by setParam when the input list has more than two items.
     */
    private int[][] COLORS2 = new int[][]{YELLOW,SKYBLUE,BLUE};

    RectF rectF = new RectF(100,100,200,200);

    int[][] useColors = null;

    // グラフの左端のずらし幅
    int tmpAddX = 0;

    /**
     * コンストラクタ<br/>
     *
     * @param context アクティビティのコンテキスト
     */
    public PieGraphView(Context context) {
        super(context);

    }
    /**
     * コンストラクタ<br/>
     *
     * @param context
     * @param attrs
     */
    public PieGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clears the will-not-draw flag so onDraw runs; only this constructor also turns on
        // anti-aliasing and the fill style for the pie paint.
        setWillNotDraw(false);
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);

    }

    /**
     * コンストラクタ<br/>
     *
     * @param c アクティビティのコンテキスト
     * @param valueList スコアリスト
     */
    public PieGraphView(Context c, List<Integer> valueList,DisplayMetrics metrics) {
        // Neither the list nor the metrics are kept here, so setParam has to be called to supply
        // them.
        super(c);
    }

    public void setParam(List<Integer> valueList,DisplayMetrics metrics){

        // 値をクリア
        this.valueList.clear();

        // Three inputs become the first value, the second minus the first, and the third; for
        // example, [30, 50, 20] becomes [30, 20, 20] with a total of 70.
        if(valueList.size() == 3){
            this.valueList.add(valueList.get(0));
            this.valueList.add(valueList.get(1)-valueList.get(0));
            this.valueList.add(valueList.get(2));
        }else{
            // Any other size keeps the caller's list object, so later changes to it show up on the
            // next draw.
            this.valueList = valueList;
        }

        int total = 0;
        for (Integer value:this.valueList){
            total = total + value;
        }
        this.total = total;

        int width = metrics.widthPixels;

        // Sizing example: a screen 1080 px wide gives gWidth 1050, graphSize 175 and tmpAddX 58,
        // so the disc's bounds run from (58, 0) to (408, 350).
        gWidth = width-30;
        graphSize = gWidth/6;
        tmpAddX = gWidth/18;

        rectF = new RectF(0+tmpAddX,0,0+graphSize*2+tmpAddX,0+(graphSize*2));

        useColors = (valueList.size() > 2? COLORS2 : COLORS);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // サイズを動的に設定
        getLayoutParams().height=graphSize*2;

        // An empty list, as before setParam is called, skips the slices and draws a fully
        // transparent disc instead.
        if(valueList.size() > 0){

             // Restores full opacity, because the empty-list path may have left the paint's alpha
             // at 0.
             piePaint.setAlpha(255);

            // XとYはセンター
            RadialGradient shader = new RadialGradient(graphSize+tmpAddX, graphSize, (int)(graphSize),
                          useColors[valueList.size()-1], null,
                        Shader.TileMode.CLAMP);

            // The base disc drawn next in the last color shows wherever no earlier slice covers
            // it, so it gives the last item its share plus any degrees lost to rounding down.
            piePaint.setShader(shader);

             // 全体範囲を最後の色で描画
            canvas.drawArc(rectF, 0, 360, true, piePaint);
            // 描画した角度分キャンバスを回転して次の項目を描画
            for(int i = 0;i < valueList.size()-1;i++){
                 // Slice i uses color set i, with the gradient centred on the disc centre and
                 // reaching its edge.
                 shader = new RadialGradient(graphSize+tmpAddX,graphSize, (int)(graphSize),
                        useColors[i], null,
                       Shader.TileMode.CLAMP);
                piePaint.setShader(shader);
                // Each slice is drawn from 0 degrees, and because of the earlier rotations that
                // angle is where the previous slice ended, so the slices follow each other
                // clockwise.
                canvas.drawArc(rectF, 0, new BigDecimal(preTotal(valueList, i)).floatValue(), true, piePaint);
                // Rotates by the same whole-degree angle about the disc centre so that the next
                // slice begins at this slice's end.
                canvas.rotate(preTotal(valueList, i), graphSize+tmpAddX,graphSize);

            }
            // Requests a layout so that the height set at the top of onDraw takes effect.
            this.requestLayout();

          }else{
                LogUtil.i("pie size","zero");
                piePaint.setAlpha(0);
                canvas.drawArc(rectF, 0, 360, true, piePaint);
                this.requestLayout();

          }
    }



    /**
     * 指定項目の角度を返す.<br/>
     * 最後の項目の場合は、残りの角度を返す.
     *
     * @param con 何項目目か
     * @return 角度
     */
    protected int preTotal(List<Integer> lst,final int con){

        int res = 0;

        // 最後の項目の場合
        if(lst.size()-1 == con){

            // For the last item, the angle is taken from the total minus all earlier values; with
            // [30, 20, 20] that is (70 - 50) * 360 / 70 = 102.
            for(int i = 0; i < lst.size()-1; i++) {

                res = res + lst.get(i);

             }

            return new BigDecimal((total-res)*360).divide(new BigDecimal(total),BigDecimal.ROUND_DOWN).intValue();

        }else{
            // Other items get value * 360 / total, rounded down: with total 70, item 0 (value 30)
            // gets 10800 / 70 = 154 and item 1 (value 20) gets 102.
            return new BigDecimal(lst.get(con)*360).divide(new BigDecimal(total),BigDecimal.ROUND_DOWN).intValue();
        }
    }

}
