/*
 * Acts as the startup screen: it loads app settings and the owner golfer from the local database,
 * then opens account choice, resumes an unfinished score card, or starts a network sync. For a
 * normal start it shows a spinner and runs syncAllData on a worker thread. That thread repairs
 * dirty hole rows, checks Web registration, syncs course data, uploads pending scores and
 * downloads all data. It never touches views directly: it posts title changes and toasts through
 * mHandler. It ends by messaging topPageHandler or confirmHandler, which dismiss the spinner,
 * start the next screen and finish this one. The owner and webRegFlag fields are set in
 * startApplication before the thread starts, and the thread reads them.
 */
package base.golugolu_f.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.AuthenticationPlain;
import base.golugolu_f.db.GolfCourse;
import base.golugolu_f.db.GolfCourseDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.GolfSessionStartPosition;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.db.UserScoreHoleDao;
import base.golugolu_f.db.Weather;
import base.golugolu_f.db.WeatherDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;
import base.golugolu_f.util.SyncUtil;

import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Z000_GolugoluA extends BaseActivity {

	/**
	 * Created in onCreateSub on the main thread, so Runnables posted to it from the sync thread
	 * run on the UI thread.
	 */
	private Handler mHandler;
	/**
	 * Built in startApplication before the worker starts; both message handlers and
	 * setProgressTitle use it.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Null sends the user to account choice; otherwise its email, password and uid are what the
	 * Web calls send.
	 */
	private Golfer owner = null;
	
	/**
	 * True when the stored settings already say registered, or once the Web check in syncAllData
	 * succeeds; while false, no data is synced and the confirm-entry screen follows.
	 */
	private boolean webRegFlag = false;
	
	/**
	 * Created with the activity on the main thread, so its messages are handled there even when
	 * the sync thread sends them.
	 */
	private final Handler topPageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			startActivity(new Intent(Z000_GolugoluA.this, Z100_TopMenuA.class));
			finish();
		}
	};

	/**
	 * Same pattern as topPageHandler, but it leads to the entry confirmation screen when Web
	 * registration is not confirmed.
	 */
	private final Handler confirmHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			startActivity(new Intent(Z000_GolugoluA.this, Z007_ConfirmEntryA.class));
			finish();
		}
	};

	public Runnable syncAllData = new Runnable() {
		@Override
		public void run() {

			// ゼロロのDB修正(DIRTY判定失敗時に再ダウンロードさせる)
			Z000_GolugoluA.this.patchDirtyHole();

			// Webとの接続
			if (!GolugoluUtil.getConnectState(Z000_GolugoluA.this)) {
				// Webへの接続が出来ない

				topPageHandler.sendMessage(Message.obtain());
			} else {
				// 試合用ユーザー情報があるかチェック
				if (!webRegFlag) {
					// A MalformedURLException is only printed and leaves webRegFlag false, so the
					// user is sent to confirmation.
					try {
						String checkRes = base.golugolu_f.util.Connect.checkWebRegisterd(Z000_GolugoluA.this.owner.getEmail(),
								Z000_GolugoluA.this.owner.getPassword());
						LogUtil.i("check web registerd", checkRes);

						AuthenticationPlain auth = base.golugolu_f.util.SyncUtil
								.analysisAuthenticationPlain(checkRes);

						// The registered flag and the owner's names from the reply are written
						// inside one settings transaction that is then committed.
						if (auth != null && auth.isAuth()) {
							// Webユーザー登録完了
							AppSettingDao appDao = new AppSettingDao(Z000_GolugoluA.this);
							appDao.beginAll();
							appDao.updateRegisterd(AppSetting.REGISTERD);
							GolferDao gDao = new GolferDao(Z000_GolugoluA.this);
							Z000_GolugoluA.this.owner.setFirstName(auth.getFirstName());
							Z000_GolugoluA.this.owner.setLastName(auth.getLastName());
							gDao.updateUID(Z000_GolugoluA.this.owner, false);
							
							appDao.setTransactionSuccessful();
							appDao.endTransaction();

							// Later steps of this run read the flag, so setting it here lets the
							// sync continue straight away.
							Z000_GolugoluA.this.webRegFlag = true;
						}

					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}				

				if (!Z000_GolugoluA.this.webRegFlag) {
					confirmHandler.sendMessage(Message.obtain());
				} else {
					// データ同期開始

					// コースデータを同期
					int courseSyncRes = syncCourseData();
					LogUtil.i("courseSyncRes", String.valueOf(courseSyncRes));
					// Any nonzero course result (1 for an error, 2 for a URL failure) skips the
					// score upload and goes to the top menu.
					if (courseSyncRes == 0) {
						// コース同期正常終了
						setProgressTitle(Z000_GolugoluA.this.getResources().getText(R.string.connecting));
						// The uploads happen inside these log calls, so removing the logging would
						// also remove the dirty and not-yet-uploaded score uploads.
						LogUtil.i("uploadIsDIrtyCount", String.valueOf(GolugoluUtil.uploadIsDirty(Z000_GolugoluA.this)));
						LogUtil.i("uploadNonUploadCount", String.valueOf(GolugoluUtil.uploadNonUpload(Z000_GolugoluA.this)));
						
						SyncUtil.syncHoleMemo(Z000_GolugoluA.this);
						// The full download runs only after the hole memo and score uploads above.
						String syncRes = Connect.syncAllData(Z000_GolugoluA.this);
						int analysisRes = SyncUtil.analysisSyncXml2(syncRes, Z000_GolugoluA.this);
						if (Z000_GolugoluA.this.webRegFlag) {
							if (analysisRes == GolugoluConst.ANALYSIS_XML_TRUE) {
								topPageHandler.sendMessage(Message.obtain());
							} else {
								// 同期エラー
								LogUtil.e("erorr", "sync error");
								// The toast needs a Looper, so it is shown on the main thread.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(Z000_GolugoluA.this,
												Z000_GolugoluA.this.getResources().getText(R.string.err_sync),
												Toast.LENGTH_LONG).show();
									}
								});
								// Even after a sync error the user continues to the top menu with
								// the local data.
								topPageHandler.sendMessage(Message.obtain());
							}
						} else {
							confirmHandler.sendMessage(Message.obtain());
						}
					} else {
						// コース同期時エラー
						topPageHandler.sendMessage(Message.obtain());
					}
				}
			}
		}
	};

	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.z000_golugolu);
		mHandler = new Handler();

		Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		this.startApplication();
	}

	/**
	 * コースデータをWebの最新状態に同期する
	 * 
	 * @return 0:正常終了 1:エラー 2:不明なエラー
	 */
	public int syncCourseData() {
		// Starting at 1 makes a null reply count as an error.
		int status = 1;
		try {
			// データベース情報取得用オブジェクトを準備してデータ取得
			GolfCourseDao golfCourseDao = new GolfCourseDao(this);

			golfCourseDao.beginAll();
			List<GolfCourse> golfCourseList = golfCourseDao.select();
			golfCourseDao.endAll();

			// The owner uid and the whole local course list are sent; a blank reply means success
			// with nothing to download.
			String result = Connect.syncAllCourseData(this.owner.getUid(),
					golfCourseList);

			if (result == null) {
				status = 1;
			} else if ("".equals(result.trim())) {
				status = 0;
			} else {
				String[] results = result.split("@@@");
				Calendar tmpCal = Calendar.getInstance();
				// A Date of zero milliseconds since the epoch is passed as the date argument to
				// every detail search.
				tmpCal.setTimeInMillis(0);
				Date tmpD = tmpCal.getTime();

				int updateResult = 0;
				// The title shows a zero-based index: with 3 entries it reads 0/3, 1/3, 2/3 and
				// never 3/3.
				for (int i = 0; i < results.length; i++) {
					setProgressTitle(getResources().getText(R.string.DownloadingCourseStatusMsg)
									+ "\n" + i + "/" + results.length);
					long startTime = System.currentTimeMillis();

					int oneUpdateResult = base.golugolu_f.util.SyncUtil
							.analysisCourseDetail(results[i],
									Connect.searchCourseDetail(results[i], tmpD),
									this);
					LogUtil.i("golugolu", "parsed 1 course in "
							+ (System.currentTimeMillis() - startTime));

					// Per-course results are summed. Status is 0 only when the sum is 0, as when
					// every course returned 0; otherwise it is 1.
					updateResult += oneUpdateResult;
				}
				LogUtil.i("syncCourseEnd", "" + results.length);
				if (updateResult == 0) {
					status = 0;
				} else {
					status = 1;
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			status = 2;
		}
		return status;
	}

	/** The sync runs on a worker thread; the dialog's title is set on the main thread. */
	private void setProgressTitle(final CharSequence title) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				progressDialog.setTitle(title);
			}
		});
	}

	/**
	 * Seeds three fixed weather rows with keys 1 to 3. Each row is deleted before it is inserted,
	 * in one transaction, so a rerun replaces the rows instead of adding more.
	 */
	public void setWeather() {
		// 天気のDB登録
		Weather sunny = new Weather();
		Weather cloudy = new Weather();
		Weather rain = new Weather();

		sunny.setPk(1);
		sunny.setEnt(1);
		sunny.setOpt(1);

		sunny.setIdWeather(GolugoluConst.WEATHER_SUNNY);
		sunny.setWeatherName(getResources().getText(R.string.Sunny).toString());
		sunny.setIcon("sunny.png");

		cloudy.setPk(2);
		cloudy.setEnt(1);
		cloudy.setOpt(1);

		cloudy.setIdWeather(GolugoluConst.WEATHER_CLOUDY);
		cloudy.setWeatherName(getResources().getText(R.string.Cloudy).toString());
		cloudy.setIcon("cloudy.png");

		rain.setPk(3);
		rain.setEnt(1);
		rain.setOpt(1);

		rain.setIdWeather(GolugoluConst.WEATHER_RAIN);
		rain.setWeatherName(getResources().getText(R.string.Rain).toString());
		rain.setIcon("rain.png");

		WeatherDao wDao = new WeatherDao(this);

		wDao.beginAll();
		wDao.delete(sunny);
		wDao.delete(cloudy);
		wDao.delete(rain);
		wDao.insert(sunny);
		wDao.insert(cloudy);
		wDao.insert(rain);
		wDao.setTransactionSuccessful();
		wDao.endTransaction();
	}

	/**
	 * Seeds the single start-position row with session id 0, replaced the same way as the weather
	 * rows.
	 */
	public void setSession() {
		GolfSessionStartPosition session = new GolfSessionStartPosition();

		session.setPk(1);
		session.setIdSession(0);
		session.setSessionName(getResources().getText(R.string.noSession).toString());

		GolfSessionStartPositionDao sDao = new GolfSessionStartPositionDao(
				this);
		sDao.beginAll();
		sDao.delete(session);
		sDao.insert(session);
		sDao.setTransactionSuccessful();
		sDao.endTransaction();
	}

	public void setStrings() {
		GolugoluUtil.setStrings(getResources().getText(R.string.Total).toString(),
				"       ");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			moveTaskToBack(true);
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setTitle(R.string.unlicensed_dialog_title)
				.setMessage(R.string.unlicensed_dialog_body).setPositiveButton(
						R.string.buy_button, new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
		                                Uri.parse("http://market.android.com/details?id=" +
		                                		Z000_GolugoluA.this.getPackageName()));
		                        startActivity(marketIntent);
		                    }
		                }).setNegativeButton(R.string.quit_button,
		                		new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                        Z000_GolugoluA.this.finish();
		                    }
		                }).create();
	}

	protected void onDestroySub() {
		super.onDestroy();
	}

	// ゴルゴルのセットアップ
	private void startApplication() {
		setStrings();

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getText(R.string.connecting));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		
		AppSettingDao.createDatabaseOpenHelper(this);
		AppSettingDao appDao = AppSettingDao.getInstance();
		appDao.beginAll();
		AppSetting app = appDao.select();
		// Display settings are copied into ActiveData. A distance value that is neither yard nor
		// meter leaves the unit word unchanged.
		ActiveData.setTotalScoreShow(app.getTotalScoreShow());
		ActiveData.setDistanceUnit(app.getDistance());
		
		if (app.getDistance() == AppSetting.DISTANCE_YARD) {
			ActiveData.setDistanceUnitWord(getResources().getText(R.string.Yard));
		} else if (app.getDistance() == AppSetting.DISTANCE_METER) {
			ActiveData.setDistanceUnitWord(getResources().getText(R.string.Meter));
		}

		GolferDao golferDao = new GolferDao(this);
		owner = golferDao.selectOwner();
		// The read transaction is closed without being marked successful; only reads happened in
		// it.
		appDao.endTransaction();

		// With no owner, the weather and session rows are seeded before the account choice screen
		// opens.
		if (owner == null) {
			setWeather();
			setSession();
			startActivity(new Intent(this, Z001_AccountChoiceA.class));
			finish();
		} else {
			GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
			gshDao.beginAll();
			// An unfinished score history takes priority over syncing; the score card is reopened
			// instead.
			GolfScoreHistory gsh = gshDao.selectNoFinished();
			gshDao.endTransaction();

			if (gsh == null) {
				// スコア入力データ未完了データなし
				LogUtil.i(" ", "default start");
				
				if (AppSetting.REGISTERD == app.getRegisterd().intValue()) {
					this.webRegFlag = true;
				} else {
					this.webRegFlag = false;
				}
				// The spinner is shown on the main thread before the worker starts, because the
				// worker's handlers dismiss it.
				progressDialog.show();
				new Thread(syncAllData).start();
			} else {
				// スコア入力データ未完了データあり
				LogUtil.i("golugolu", "no finished data");
				GolugoluUtil.restoreScoreHistory(gsh);
				// The out/in flag is false only when isFullScore(true) holds and the restored
				// in-session id is nonzero; otherwise it is true.
				if (GolugoluUtil.isFullScore(true) && ActiveData.getInSession().intValue() != 0) {
					ActiveData.setOutInFlag(false);
				} else {
					ActiveData.setOutInFlag(true);
				}
				ActiveData.setGshUid(gsh.getUid());
				ActiveData.setGolfScoreHistoryId(gsh.getGolfScoreHistoryId());
				ActiveData.setStartFlag(true);
				startActivity(new Intent(this, Z110_ScoreCardA.class));
				finish();
			}
		}
	}
	
	// ゼロロのデータ修正
	private void patchDirtyHole() {
		// Runs first on the sync thread. A negative minimum score id skips the delete, and the
		// transaction is committed either way.
		UserScoreHistoryDao ushiDao = UserScoreHistoryDao.getInstance();
		ushiDao.beginAll();
		// 最小のスコアIDを取得する
		int minimumScoreId = ushiDao.selectMinScoreId();

		if (minimumScoreId >= 0) {
			UserScoreHoleDao ushoDao = UserScoreHoleDao.getInstance();

			// Dirty更新に失敗しているスコアホールデータを削除
			ushoDao.deleteDirty();
		}
		ushiDao.setTransactionSuccessful();
		ushiDao.endTransaction();
	}
	
	// ゼロロのデータ修正
	private void patchZeßroSession() {
		// Walks half-failed score histories. preId only skips consecutive rows with the same
		// history id, so each history is fixed once only if the list is grouped by id.
		GolfScoreHistoryDao halfGshDao = GolfScoreHistoryDao.getInstance();
		halfGshDao.beginAll();
		List<GolfScoreHistory> halfFailList = halfGshDao.selectHalfFailScore();
		
		int preId = 0;
		GolfSessionStartPositionDao gsspDao = GolfSessionStartPositionDao.getInstance();
		boolean fixFlag = false;
		for (GolfScoreHistory gsh : halfFailList) {
			// For each new history, the first start position of its course whose session id
			// differs from the out session becomes the in session. The history and its first user
			// score are then marked dirty.
			if (preId != gsh.getGolfScoreHistoryId().intValue()) {
				GolfScoreHistory fixGsh = halfGshDao.selectByGolfScoreHistoryId(gsh.getGolfScoreHistoryId());

				List<GolfSessionStartPosition> insGssp = gsspDao.selectByCourseId(gsh.getGolfCourse());
				
				for (GolfSessionStartPosition gssp : insGssp) {
					if(gsh.getOutSessionName().compareTo(gssp.getIdSession()) != 0) {
						fixGsh.setInSessionName(gssp.getIdSession());
						fixGsh.setIsDuty(GolfScoreHistory.DUTY_TRUE);
						Calendar cal = Calendar.getInstance();
						fixGsh.setLastModified(cal.getTimeInMillis());
						UserScoreHistoryDao ushDao = UserScoreHistoryDao.getInstance();
						List<UserScoreHistory> ushList = ushDao.selectByGolfScoreHistoryId(fixGsh.getGolfScoreHistoryId());

						// Takes the first user score of the history, so at least one must exist.
						ushList.get(0).setIsDirty(UserScoreHistory.IS_DIRTY_TRUE);
						ushDao.updateByScoreId(ushList.get(0));
						break;
					}
				}
				fixFlag = true;
				halfGshDao.updateByGolfScoreHistoryId(fixGsh);
			}
			
			preId = gsh.getGolfScoreHistoryId().intValue();
		}
		// Commits only when at least one history was updated; otherwise endTransaction rolls the
		// transaction back.
		if (fixFlag) {
			halfGshDao.setTransactionSuccessful();
		}
		halfGshDao.endTransaction();
	}
}
