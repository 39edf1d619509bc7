/*
 * Lists the stored golf courses in sections, one per run of the same state name, and acts on a
 * tapped course in one of two modes chosen by ActiveData's start flag. In start mode, a tap loads
 * the owner, tees, sessions and a fresh round state into ActiveData, then opens course detail
 * selection. In preparation mode, a tap stores the course UID and runs getCourseDetail. That
 * runnable posts its result to successHandler or errConnHandler, which dismiss the progress dialog
 * and then offer the GPS check or finish. The title's right button opens course search; an OK
 * result from search or GPS closes this screen with OK too.
 */
package base.golugolu_f.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import base.golugolu_f.adapter.CourseListAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfCourse;
import base.golugolu_f.db.GolfCourseDao;
import base.golugolu_f.db.GolfHoleCoordinates;
import base.golugolu_f.db.GolfHoleCoordinatesDao;
import base.golugolu_f.db.GolfSessionStartPosition;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.TeePositionDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.SyncUtil;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Z101_CourseSelectA extends BaseActivity {

	private ListView lstVw_1 = null;
	private CourseListAdapter adapter = null;
	/**
	 * Set on each tap; the download runnable copies it when it starts and hands the copy to the
	 * success handler.
	 */
	private Integer selectedId = null;
	private ProgressDialog progressDialog = null;

	// API
	private String courseUID = "";

	@Override
	public void onCreateSub(Bundle savedInstanceState) {

		setContentView(R.layout.z101_course_select);

		// The dialog is built once here, shown only when the connection check accepts the
		// runnable, and dismissed by whichever handler receives the outcome.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getText(R.string.connecting));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);

		setTitleEvents();

		// Golfer Course取得
		GolfCourseDao gcDao = new GolfCourseDao(this);
		gcDao.beginAll();
		List<GolfCourse> courseList = gcDao.selectForCourseSelect();
		gcDao.endAll();

		// リスト作成
		adapter = new CourseListAdapter(this);
		// Sections follow consecutive runs of the same state name. For states A, A, B the result
		// is section A with two rows and section B with one; a state that reappears after another
		// becomes a second section.
		if (courseList != null && courseList.size() > 0) {

			String state = courseList.get(0).getStateName();
			List<String> courseNameList = new ArrayList<String>();
			List<Integer> courseIdList = new ArrayList<Integer>();
			List<Boolean> courseImgList = new ArrayList<Boolean>();

			for (GolfCourse golfCourse : courseList) {
				if (!state.equals(golfCourse.getStateName())) {
					// The finished run is flushed into a section before the lists are cleared;
					// toArray copies the rows first, so clearing does not empty the section.
					adapter.addSection(
							state,
							new ArrayAdapter<String>(this, R.layout.list_course_select, courseNameList.toArray(new String[0])),
							courseIdList.toArray(new Integer[0]),
							courseImgList.toArray(new Boolean[0]));
					courseNameList.clear();
					courseIdList.clear();
					courseImgList.clear();
					state = golfCourse.getStateName();
				}
				courseNameList.add(golfCourse.getCourseName());
				courseIdList.add(golfCourse.getCourseId());
				// プレ準備の場合は座標データの有無を表示する
				if (ActiveData.isStartFlag()) {
					// 新規ラウンドでは最初はfalse
					courseImgList.add(false);
				} else {
					courseImgList.add(golfCourse.getHasCoordinate() == 1);
				}
			}
			// The last run is never flushed inside the loop, so without this call the final
			// state's courses would be missing.
			adapter.addSection(
					state,
					new ArrayAdapter<String>(this, R.layout.list_course_select, courseNameList.toArray(new String[0])),
					courseIdList.toArray(new Integer[0]),
					courseImgList.toArray(new Boolean[0]));
		}

		// リストに反映
		lstVw_1 = (ListView) findViewById(R.id.z101_lstvw_1);
		lstVw_1.setScrollingCacheEnabled(false);
		lstVw_1.setAdapter(adapter);
		lstVw_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// CourseIDを保持する
				selectedId = (Integer) (adapter.getItemKey(position));

				// スタートフラグが有効な場合は、コース詳細選択画面に遷移する
				if (ActiveData.isStartFlag()) {

					// ユーザのデータを保持する
					List<Golfer> golferList = new ArrayList<Golfer>();
					// This transaction stays open through the tee and session queries and is ended
					// only just before the detail screen starts.
					GolferDao golferDao = new GolferDao(Z101_CourseSelectA.this);
					golferDao.beginAll();
					golferList.add(golferDao.selectOwner());
					ActiveData.setGolfer(golferList);

					// コースのデータを保持する
					ActiveData.setCourseId(selectedId);
					ActiveData.setCourseName((String) (adapter.getItem(position)));
					TeePositionDao teePositionDao = new TeePositionDao(Z101_CourseSelectA.this);
					ActiveData.setTees(teePositionDao.selectByCourseId(selectedId));

					// セッションのデータ
					GolfSessionStartPositionDao gsspDao = new GolfSessionStartPositionDao(Z101_CourseSelectA.this);
					// Index 0 is taken as the out session, index 1 as the in session, or no
					// session (id 0) when the course has only one.
					List<GolfSessionStartPosition> gspList = gsspDao.selectByCourseId(ActiveData.getCourseId());
					ActiveData.setSessions(gspList);
					// The course must have at least one session; an empty list makes get(0) throw.
					ActiveData.setOutSession(gspList.get(0).getIdSession());
					ActiveData.setInSession(gspList.size() > 1 ? gspList.get(1).getIdSession() : 0);

					// コースの状態を初期化する
					ActiveData.setGreenId(null);
					ActiveData.setGreens(new ArrayList<>());
					ActiveData.setWeather(GolugoluConst.WEATHER_SUNNY);
					ActiveData.setStartDate(Calendar.getInstance());
					ActiveData.setScoreDataOut(new ArrayList<>());
					ActiveData.setScoreDataIn(new ArrayList<>());

					// Nearest Navigation情報を保持する
					Map<Integer, boolean[]> ndMap = new HashMap<Integer, boolean[]>();
					for (GolfSessionStartPosition gssp : ActiveData.getSessions()) {
						// Each session id gets nine false flags for nearest-navigation, keyed the
						// same way as the sessions list.
						ndMap.put(gssp.getIdSession(), new boolean[9]);
					}
					ActiveData.setNdMap(ndMap);

					// コース詳細選択画面に遷移する
					golferDao.endTransaction();
					startActivityForResult(new Intent(Z101_CourseSelectA.this, Z104_CourseDetailSelectA.class), 104);

				} else {

					GolfCourseDao gcDao = new GolfCourseDao(Z101_CourseSelectA.this);
					gcDao.beginAll();
					GolfCourse gc = gcDao.selectByCourseId(selectedId);
					gcDao.endTransaction();

					courseUID = gc.getUid();
					// The progress dialog is shown only when the check returns true; otherwise no
					// dialog appears and getCourseDetail is not expected to report back.
					if (GolugoluUtil.connecCheckThread(Z101_CourseSelectA.this, getCourseDetail)) {
						progressDialog.show();
					}

				}

			}
		});

		// The notice appears only in preparation mode, the mode in which a tap downloads course
		// detail.
		if (ActiveData.isStartFlag() == false) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getText(R.string.FirstTimeUseMsg));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			builder.show();
		}

	}

	/**
	 * 共通タイトル部のイベントコンポーネントを設定する
	 */
	public void setTitleEvents() {
		// 右アイコン
		title_btn_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(
						new Intent(Z101_CourseSelectA.this, Z102_CourseSearchA.class),
						102);
			}
		};
		// title_btn_2 is assigned before setTitle is called with this activity, so the right icon
		// gets the search listener.
		setTitle(Integer.valueOf(R.string.ChooseCourseTitle), null, Integer.valueOf(R.string.DownloadCourseBtn_title), this);
	}

	/**
	 * [ Back ]キーで画面を終了する
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// バックキー
		case KeyEvent.KEYCODE_BACK:
			// Finishing without setResult returns RESULT_CANCELED, so the caller does not treat
			// this as a resync.
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/*
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// コースマスターの再同期が行われた場合に画面を終了する
		if ((requestCode == 102 || requestCode == 120)
				&& resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * コース詳細を取得
	 */
	public Runnable getCourseDetail = new Runnable() {
		@Override
		public void run() {

			// Both fields are copied once at the start, so a later tap cannot change which course
			// this run fetches and reports.
			final String uid = courseUID;
			final Integer courseId = selectedId;
			String detail;
			try {

				// コースデータのベースを取得する
				GolfCourseDao gcDao = new GolfCourseDao(Z101_CourseSelectA.this);
				gcDao.beginAll();
				GolfCourse gc = gcDao.selectUid(uid);
				gcDao.endTransaction();
				Date createDate;
				// With no stored course or create date, the epoch (time 0) is sent as the date.
				if (gc == null || gc.getCreateDate() == null) {
					Calendar tmpCal = Calendar.getInstance();
					tmpCal.setTimeInMillis(0);
					createDate = tmpCal.getTime();
				} else {
					createDate = new Date(gc.getCreateDate().getTime());
				}

				detail = Connect.searchCourseDetail(uid, createDate);

			} catch (MalformedURLException e) {
				e.printStackTrace();
				errConnHandler.sendMessage(new Message());
				return;
			}
			// The array order uid, detail, courseId is the order successHandler reads back as
			// data[0], data[1] and data[2].
			successHandler.sendMessage(successHandler.obtainMessage(0, new Object[] { uid, detail, courseId }));
		}
	};

	/**
	 * コース詳細取得 成功
	 */
	private final Handler successHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Analysis result 0 continues to the coordinate check, and 1 or 2 show the connection
			// error; any other value only dismisses the dialog.
			int result = -1;

			Object[] data = (Object[]) msg.obj;
			final Integer courseId = (Integer) data[2];
			result = SyncUtil.analysisCourseDetail((String) data[0], (String) data[1], Z101_CourseSelectA.this);

			progressDialog.dismiss();

			switch (result) {
			case 1:
			case 2:
				GolugoluUtil.openAlertDialog(Z101_CourseSelectA.this, getResources().getText(R.string.err_connect), null);
				break;
			case 0:
				GolfHoleCoordinatesDao ghcDao = new GolfHoleCoordinatesDao(Z101_CourseSelectA.this);
				ghcDao.beginAll();
				List<GolfHoleCoordinates> ghcList = ghcDao.selectByCourseId(courseId);
				ghcDao.endTransaction();
				// Stored hole coordinates lead to a confirmation that opens the GPS screen;
				// without them the user is told the download finished and the screen closes.
				if (ghcList.size() > 0) {
					GolugoluUtil.openAlertDialog(
							Z101_CourseSelectA.this,
							getResources().getText(R.string.DownloadCourseConfirmMsg),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// GPS画面で座標データを確認する
									ActiveData.setOutInFlag(true);
									ActiveData.setCourseId(courseId);
									startActivityForResult(new Intent(Z101_CourseSelectA.this, Z120_GpsA.class), 120);
								}
							});
				} else {
					GolugoluUtil.openAlertDialog(
							Z101_CourseSelectA.this,
							getResources().getText(R.string.DownloadCompleteNoGpsMsg),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// Closing here sets no result, so the caller receives
									// RESULT_CANCELED.
									finish();
								}
							});
				}
				break;
			}

		}
	};

	/**
	 * 接続エラー
	 */
	private final Handler errConnHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed first so the error alert is not shown underneath the
			// spinner.
			progressDialog.dismiss();
			GolugoluUtil.openAlertDialog(Z101_CourseSelectA.this, getResources().getText(R.string.err_connect), null);
		}
	};

}
