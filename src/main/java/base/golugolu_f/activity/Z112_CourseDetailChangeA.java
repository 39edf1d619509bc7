/*
 * Lets the user change the date, weather, green and sessions of a round, either one in progress or
 * one opened from history, and writes the changes back when Back is pressed. onCreateSub records
 * the starting session and green values, then locks controls depending on where the screen was
 * opened from and whether scores were already saved. onKeyDown uses those values and the
 * session-change flag to decide whether hole scores are deleted and re-saved or hole data is
 * reloaded. The pending button instead discards the round. Changes go both to the shared
 * ActiveData state and to the database.
 */
package base.golugolu_f.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.GolfSessionStartPosition;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.db.UserScoreHoleDao;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.ScoreCard;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Z112_CourseDetailChangeA extends Z104_CourseDetailSelectA {

	private GolfScoreHistoryDao gshDao;
	private UserScoreHistoryDao ushDao;
	private UserScoreHoleDao ushoDao;
	private Button btnPendding = null;

    /**
     * Green id when the screen opened; on Back, hole data for both halves is reloaded only when
     * the chosen green differs from it.
     */
    private int preGreenValue = -1;

	/* (非 Javadoc)
	 * @see base.golugolu_f.activity.Z104_CourseDetailSelectA#onCreateSub(android.os.Bundle)
	 */
	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		// 画面表示
		setContentView(R.layout.z112_course_detail_change);

		this.InitiateView();

		gshDao = GolfScoreHistoryDao.getInstance();
		ushDao = UserScoreHistoryDao.getInstance();
		ushoDao = UserScoreHoleDao.getInstance();

		// Both flags start false each time the screen opens; sessionChangeFlag is read on Back to
		// decide whether saved hole scores are deleted and re-saved.
		sessionChangeFlag = false;
        weatherChangeFlag = false;

		firstOutSessionValue = ActiveData.getOutSession();
		firstInSessionValue = ActiveData.getInSession();
		preGreenValue = ActiveData.getGreenId();

		// レイアウトの調整
		outSessionSpinner = (Spinner)findViewById(R.id.z104_outSession_spinner);
		inSessionSpinner = (Spinner)findViewById(R.id.z104_inSession_spinner);

		// Opened from history: the date and both sessions stay fixed, and each control is disabled
		// with its background made fully transparent.
		if(ActiveData.isHistoryFlag()) {
			// 履歴修正からの遷移の場合
			outSessionSpinner .setEnabled(false);
			outSessionSpinner.getBackground().setAlpha(0);
			inSessionSpinner .setEnabled(false);
			inSessionSpinner.getBackground().setAlpha(0);
			btnDate.setEnabled(false);
			btnDate.getBackground().setAlpha(0);
			// nD競技用レイアウトを非表示にする
			findViewById(R.id.nDcontestLayout).setVisibility(View.GONE);
		}else {
			// Full-score round: the second-half list is rebuilt from the first-half candidates,
			// skipping the session chosen for the first half, so both halves cannot be the same
			// session; for example, candidates 1, 2, 3 with first half 2 give 1, 3.
			if(GolugoluUtil.isFullScore(true)) {
				// nD競技の場合、前半のセッションは変更できない
				outSessionSpinner.setEnabled(false);
				outSessionSpinner.getBackground().setAlpha(0);

				sessionListIn.clear();
				List<CharSequence> sessionNamesList = new ArrayList<CharSequence>();
				// 後半のセッションリストは、前半のセッションと異なるものを表示
				for(GolfSessionStartPosition gssp: sessionListOut) {
					if(gssp.getIdSession().compareTo(ActiveData.getOutSession())!=0) {
						sessionListIn.add(gssp);
						sessionNamesList.add(gssp.getSessionName());
					}
				}
                // An extra entry with session id 0 is appended; on Back, id 0 means no second
                // half.
                if(ActiveData.isOutInFlag()) {
                    GolfSessionStartPosition noSession= new GolfSessionStartPosition();
                    noSession.setIdSession(0);
                    noSession.setSessionName(getResources().getText(R.string.noSession).toString() );
                    sessionListIn.add(noSession);
                    sessionNamesList.add(noSession.getSessionName());
                }
				ArrayAdapter<CharSequence> tmpAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, sessionNamesList);
	    		tmpAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    		inSessionSpinner.setAdapter(tmpAdapter);
	    		// The position is looked up in the rebuilt list, because removing the first-half
	    		// session shifts the indexes.
	    		inSession=GolugoluUtil.getSessionItemPos(sessionListIn, ActiveData.getInSession());
				inSessionSpinner.setSelection(inSession);
			}
            // Outside history mode, with a second half chosen and a score already saved, the
            // second-half session is locked.
            if( ActiveData.getInSession()!=0  && GolugoluUtil.isOnceScore(false)) {
                // 一度保存した点数がある場合は、後半セッションをロックする。
                inSessionSpinner.setEnabled(false);
                inSessionSpinner.getBackground().setAlpha(0);
			}
		}


		btnPendding = (Button)findViewById(R.id.z112_btn_pendding);
		// Asks for confirmation before dropping the round; alert is a field, so the dialog buttons
		// can dismiss it.
		btnPendding.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AlertDialog.Builder aBuilder = new AlertDialog.Builder(Z112_CourseDetailChangeA.this);
				aBuilder.setMessage(getResources().getText(R.string.ConfirmDelPendingGame));

				// OK のときの処理
				aBuilder.setPositiveButton(Z112_CourseDetailChangeA.this.getResources().getText(R.string.YES), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// From history the round is only marked invisible and result code 1 goes
						// back to the caller; otherwise all unfinished data is deleted, ActiveData
						// is cleared and the top menu is opened.
						if(ActiveData.isHistoryFlag()) {
							// 履歴からの遷移の場合は非表示にする
							GolugoluUtil.updateInVisible(ActiveData.getGshUid(), Z112_CourseDetailChangeA.this);
							alert.dismiss();
							Z112_CourseDetailChangeA.this.setResult(1);
							finish();
						}else {
							deleteToNoFinishedAll();
							ActiveData.resetAllData();
							alert.dismiss();
				    		// 戻って前画面（コースの選択）も消してもらうので
				    		startActivityForResult(new Intent(Z112_CourseDetailChangeA.this,Z100_TopMenuA.class),100);
				        	finish();
						}
					}
				});

		    	// NO のときの処理
		        aBuilder.setNegativeButton(Z112_CourseDetailChangeA.this.getResources().getText(R.string.NO), new DialogInterface.OnClickListener() {
		        	@Override
					public void onClick(DialogInterface dialog, int which) {
		        		alert.dismiss();
		        	}
		        });

		        alert = aBuilder.create();
		        alert.show();
			}
		});


		this.setTitleEvents();

	}


	/**
	 * 未完了データをすべて削除する
	 * @return 常にfalse
	 */
	private boolean deleteToNoFinishedAll() {

		// 未完了データを取得
	    gshDao.beginAll();
	    // The transaction is always ended but marked successful only when an unfinished round
	    // exists, so with none nothing is committed; the method returns false in every case.
	    GolfScoreHistory gsh = gshDao.selectNoFinished();
	    if(gsh!=null) {
		    // golfScoreHistoryの削除
		    gshDao.deleteByUid(gsh.getUid());
		    // userScoreHistoryの削除
			List<UserScoreHistory> ushList = ushDao.selectByUid(gsh.getUid());
		    ushDao.deleteByUid(gsh.getUid());
		    // userscoreHoleも削除
		    ushoDao.deleteByUsrScrHstyList(ushList);
	    	gshDao.setTransactionSuccessful();
	    }
	    gshDao.endTransaction();

		return false;
	}

	@Override
	/**
	 * タイトル設定メソッド
	 */
	public void setTitleEvents(){
        // Both title buttons are cleared before setTitle, so only the course name is set as the
        // title.
        title_btn_1=null;
        title_btn_2=null;
		this.setTitle(ActiveData.getCourseName(), null,null, this);
	}

	/**
	 * 戻るキー押下時、変更内容を保存して前画面へ戻る
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean bool = false;

        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:

        	// 現在の日付を過ぎた場合エラー
    		Calendar calNow = java.util.Calendar.getInstance();
    		// Only a date earlier than the current moment is accepted; a future date shows an
    		// error and the screen stays open.
    		if(cal.compareTo(calNow)<0){
        		// グローバルデータの更新
    	    	if(ActiveData.getInSession().intValue()==0 && GolugoluUtil.isFullScore(true)) {
	    			// インが選択されなかった場合、アウトインフラグを立てる（nＤ）
	    			ActiveData.setOutInFlag(true);
	    		}
		    	// 選択項目の設定
		    	ActiveData.setStartDate(this.cal);
		        ActiveData.setWeather(this.weatherValue);
                ActiveData.setGreenId(this.greenValue);

		        // golfScoreHistoryの更新
		        gshDao.beginAll();
		        GolfScoreHistory gsh = gshDao.selectByUid(ActiveData.getGshUid());
		        gsh.setScoreDate(new Timestamp(this.cal.getTimeInMillis()));
		        gsh.setOutSessionName(ActiveData.getOutSession());
		        gsh.setInSessionName(ActiveData.getInSession());
		        gsh.setWeather(this.weatherValue);
                gsh.setGreenName(this.greenValue);
		        gshDao.updateByGolfScoreHistoryId(gsh);
		    	gshDao.setTransactionSuccessful();
		    	gshDao.endTransaction();

		    	// セッションが変わった場合データを削除
		        if(sessionChangeFlag) {
		        	// userScoreHoleの削除
		        	ushoDao.beginAll();
		        	// The hole rows of every player in the current history are deleted; the app
		        	// setting is read while this transaction is still open.
		        	ushoDao.deleteByUsrScrHstyList(ushDao.selectByGolfScoreHistoryId(ActiveData.getGolfScoreHistoryId()));
		        	ushoDao.setTransactionSuccessful();
		        	AppSettingDao appDao = AppSettingDao.getInstance();
		        	AppSetting app = appDao.select();
		        	ushoDao.endTransaction();
		        	// 削除後の点数を再計算 //
					int loopCount = 2;
					if(ActiveData.getInSession() == 0){
						loopCount--;
					}
					for(int outIn=0; outIn<loopCount; outIn++){

						List<ScoreCard> scoreCardList = null;
						// 点数を保存
						if(outIn==0){
							scoreCardList = ActiveData.getScoreDataOut();
						}else{
							scoreCardList = ActiveData.getScoreDataIn();
						}

						if(9 <= scoreCardList.size()){
							for(int i=0; i<9; i++){
								ScoreCard scoreCard = scoreCardList.get(i);
								if(scoreCard.getScores()[0] != GolugoluConst.NON_STROKE){
									GolugoluUtil.saveScoreCard(scoreCard, null);
								}
							}
					    	// 合計点数を設定
							if(app.getTotalScoreShow() == AppSetting.TOTAL_SCORE_VISIBLE){
								if(outIn == 0){
									ActiveData.setScoreDataOut(GolugoluUtil.setTotalScore(scoreCardList, true));
								}else if(outIn == 1){
									if(ActiveData.getInSession() == 0){
										continue;
									}
									ActiveData.setScoreDataIn(GolugoluUtil.setTotalScore(scoreCardList, false));
								}
							}
						}
					}
		        }
		        if(preGreenValue!=this.greenValue){
                    // グリーンを変更した場合、ホールデータも合わせて再設定
                    ActiveData.setScoreDataOut(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), true, true));
                    if(ActiveData.getInSession()!=0){
                        ActiveData.setScoreDataIn(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId(), false, true));
                    }
		        }
		        // ゴルファー数分ダーティフラグを更新する
		        for(int i=0;i<ActiveData.getGolferCount();i++){
		        	GolugoluUtil.updateDirty(i+1, ActiveData.getScoreIdList().get(i), this);
		        }
		        // スコア入力画面へ
		        Intent playerSelectIntent = new Intent(Z112_CourseDetailChangeA.this,
		                Z110_ScoreCardA.class);
		    	// 暗黙的に終了を促す
				this.setResult(RESULT_OK,playerSelectIntent);
				finish();
    		}else{
    			GolugoluUtil.openAlertDialog(this, getResources().getText(R.string.err_future_date), null);
    		}
            break;

        default:
        	bool = super.onKeyDown(keyCode, event);
            break;
        }

        // Stays false when Back is handled, including the future-date case; other keys return the
        // base class result.
        return bool;
	}

}
