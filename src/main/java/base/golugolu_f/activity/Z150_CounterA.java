/*
 * Lets the user adjust a score with minus and plus buttons and returns it to the caller. The
 * starting value comes from the "counterScore" extra, each tap changes it by one within 0 to 20
 * and redraws it, and close sends it back under the same key with RESULT_OK.
 */
package base.golugolu_f.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;

/******************************************************************************
 * [処理概要] カウンター
 *
 * <設計方針> 
 * ・ホールスコア測定用の 持ちスコア(0-20 スコア）のカウンターを用意。
 * 
 *****************************************************************************/
public class Z150_CounterA extends BaseActivity{

    /** Button */
    private Button btnMinus = null;
    /** Button */
    private Button btnPlus = null;
    /** Button */
    private Button btnClose = null;

    /** Counter表示*/
    private TextView txtVwCounter = null;

    /** Counter*/
    private int counter = 0;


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

        setContentView(R.layout.z150_counter);

		Intent intent = getIntent();
		// The incoming value is not clamped; e.g. 25 is shown as is, plus then does nothing and
		// minus steps it down to 24.
		this.counter = intent.getIntExtra("counterScore", this.counter);

    	txtVwCounter = (TextView)findViewById(R.id.t_counter_v);
		txtVwCounter.setText(String.valueOf(this.counter));

    	
        btnMinus = (Button) findViewById(R.id.b_minus);
        btnMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

        		// Stops at 0 so minus never makes the score negative; the text is still refreshed
        		// on every tap.
        		if (0 < counter) {
            			counter --;
        		}
        		txtVwCounter.setText(String.valueOf(counter));
            	
            }
        });
    	
        btnPlus = (Button) findViewById(R.id.b_plus);
        btnPlus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		// Caps the score at 20, e.g. tapping plus at 20 leaves 20.
        		if (20 > counter) {
        			counter ++;
        		}
        		txtVwCounter.setText(String.valueOf(counter));

            }
        });
    	
        btnClose = (Button)findViewById(R.id.b_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent scoreCardIntent = new Intent();
                // The same "counterScore" key the value was read from carries it back, so the
                // caller reads and writes one extra.
                scoreCardIntent.putExtra(
      				  "counterScore",
     				  counter
                );
                setResult(
      				  RESULT_OK,
     				  scoreCardIntent
                );

                finish();

            }
        });

        this.setTitleEvents();
    }

    /**
	 * [処理概要] タイトルイベント設定 
	 * [実装概要] 
	 * ・個別にタイトルボタンのイベントを設定する。 
	 */
	public void setTitleEvents() {

		this.setTitle(
				  Integer.valueOf(R.string.CounterWindowTitle),
				  null,
				  null,
				  this
		);
	}


}
