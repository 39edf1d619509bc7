/*
 * Runs an online course search and downloads the chosen course. The button validates the keyword,
 * clears the four parallel result lists and hands getCourses to GolugoluUtil.connecCheckThread.
 * getCourses parses the XML reply into those lists and posts to one of three handlers, and
 * courseGetHandler builds the adapter from them. Tapping a row stores its UID and ID in courseUID
 * and selectedId, then runs getCourseDetail, which posts the reply to successHandler. That handler
 * saves the course through SyncUtil and then either opens the GPS screen (request 120) or closes
 * this screen with RESULT_OK.
 */
package base.golugolu_f.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import base.golugolu_f.adapter.ComplexListAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfHoleCoordinates;
import base.golugolu_f.db.GolfHoleCoordinatesDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.SyncUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * コース検索画面アクティビティ
 */
public class Z102_CourseSearchA extends BaseActivity {

	/** 確定ボタン */
	private Button btn_2 = null;
	/** 検索キーワード入力 */
	private EditText editKeyword = null;
	/** リストビュー1 */
	private ListView lstVw_1 = null;
	/** アダプター */
	private ComplexListAdapter adapter = null;
	/** プログレスダイアログ */
	private ProgressDialog progressDialog = null;

	/** コースIDリスト */
	private List<Integer> crsIdLst = new ArrayList<Integer>();
	/** コース名リスト */
	private List<String> crsNmLst = new ArrayList<String>();
	/** 都道府県コードリスト */
	private List<String> crsSttLst = new ArrayList<String>();
	/** コースUIDリスト */
	private List<String> crsUidLst = new ArrayList<String>();

	/** 選択したコースのID */
	private Integer selectedId = null;

	/** コース取得時の0件フラグ */
	private boolean zeroFlag = false;

	/** 選択したコースUID */
	private String courseUID = "";

	/** タグ:ゴルフコース */
	final String GOLF_COURSE = "GolfCourse";
	/** タグ:コースID */
	final String G_COURSE_ID = "CourseID";
	/** タグ:コース名 */
	final String G_COURSE_NAME = "CourseName";
	/** タグ:都道府県コード */
	final String G_STATE_CODE = "StateCode";
	/** タグ:コースUID */
	final String G_UID = "uid";

	/* (非 Javadoc)
	 * @see base.golugolu_f.base.BaseActivity#onCreateSub(android.os.Bundle)
	 */
	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		// レイアウト指定
		this.setContentView(R.layout.z102_course_search);

		// プログレスダイアログの生成
		progressDialog = new ProgressDialog(this);
		// The dialog is shown only after connecCheckThread returns true, and each result handler
		// dismisses it. Because it is cancelable, the user can hide it while the request still
		// runs.
		progressDialog.setMessage(getResources().getText(R.string.connecting));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);

		// ボタンオブジェクトの取得
		btn_2 = (Button) findViewById(R.id.z102_btn_2);
		// リスナを登録
		btn_2.setOnClickListener(new View.OnClickListener() {
			/* (非 Javadoc)
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				
				// ソフトキーボードを閉じる
				InputMethodManager inputMethodManager =
				    (InputMethodManager) Z102_CourseSearchA.this.
				    getSystemService(Context.INPUT_METHOD_SERVICE);
				// The soft keyboard opened for editKeyword is closed before the empty-keyword
				// check, so it happens on both paths.
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);


				// コース名検索が必須かチェック
				if (!GolugoluUtil.checkValidate(
						editKeyword.getText().toString())) {
					// 未入力
					GolugoluUtil.openAlertDialog(
							Z102_CourseSearchA.this,
							getResources().getText(
									R.string.necesarry_search_keyword), null);

				} else {
					// 通信処理
					if (GolugoluUtil.connecCheckThread(
							Z102_CourseSearchA.this, getCourses)) {
						// リストをクリア
						crsNmLst.clear();
						// The lists are cleared only when the connection check passes, because
						// getCourses appends to them. Without clearing, a second search would show
						// the earlier hits plus the new ones; after a failed check the old results
						// stay.
						crsSttLst.clear();
						crsIdLst.clear();
						crsUidLst.clear();

						// ダイアログ開始
						progressDialog.show();

					} else {
						// コネクションエラー時は処理なし
					}
				}
			}
		});

		// 検索キーワードのEditTextオブジェクトの取得
		editKeyword = (EditText) findViewById(R.id.e_keyword);

		// リストビュー1の取得
		lstVw_1 = (ListView) findViewById(R.id.z102_lstvw_1);
		lstVw_1.setScrollingCacheEnabled(false);
		lstVw_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// コースUIDを取得
					courseUID = (String) adapter.getItemUid(position);

					// 選択したコースIDを取得
					selectedId = (Integer) (adapter.getItemKey(position));

					// コースネットワーク取得
					if (GolugoluUtil.connecCheckThread(
							Z102_CourseSearchA.this, getCourseDetail)) {
						// ダイアログ開始
						progressDialog.show();
					}
		      }
		});


		// タイトル設定
		setTitle(Integer.valueOf(R.string.SearchCourseTitle), null, null, this);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 120 comes from successHandler opening the GPS screen. An OK result there is
		// passed on to this screen's caller, and this screen closes too.
		switch (requestCode) {
		case 120: // GPS設定画面
			if (resultCode == Activity.RESULT_OK) {
				this.setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		default:
			// 処理なし
		}
	}

	/**
	 * コース検索
	 */
	public Runnable getCourses = new Runnable() {

		public void run() {
    		try {
    			// ネットワーク通信
    			String result = Connect.searchCourseList(editKeyword.getText().toString());
    			// Connect.searchCourseList signals a communication failure by returning null,
    			// which is reported like any other connection error.
    			if (result == null) {
    				// 通信エラー
    				errConnHandler.sendMessage(new Message());
    				return;
    			} else {

	    			// パース開始
		    		InputStream is = new ByteArrayInputStream(result.getBytes());
		    		XmlPullParser xmlPullParser = Xml.newPullParser();
		    		xmlPullParser.setInput(is, "UTF-8");
		    		// zeroFlag starts true and only a CourseID start tag clears it. A reply with
		    		// names but no CourseID element is therefore treated as zero hits.
		    		zeroFlag = true;
		    		// The loop walks pull-parser events until END_DOCUMENT, reacting only to start
		    		// tags of the four known names; all other tags are skipped.
		    		for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
		    			switch (eventType) {
		    			case XmlPullParser.START_TAG:
		    				// 要素ノード
		    				if (G_COURSE_ID.equals(xmlPullParser.getName())) {
		    					// 該当データあり
		    					zeroFlag = false;

		    					// コースIDを取得
		    					xmlPullParser.next();
		    					// next() moves from the start tag to its text node. For example,
		    					// <CourseID>42</CourseID> yields TEXT "42", which is added as 42.
		    					crsIdLst.add(Integer.parseInt(xmlPullParser.getText()));

		    				} else if (G_COURSE_NAME.equals(xmlPullParser.getName())) {
		    					// コース名を取得
		    					xmlPullParser.next();
		    					// The four lists grow independently, so entry i in each one lines
		    					// up only if every course in the reply carries all four elements
		    					// in the same number.
		    					crsNmLst.add(xmlPullParser.getText());

		    				} else if (G_STATE_CODE.equals(xmlPullParser.getName())) {
		    					// 都道府県コードを取得
		    					xmlPullParser.next();
		    					crsSttLst.add(xmlPullParser.getText());

		    				} else if (G_UID.equals(xmlPullParser.getName())) {
		    					// コースUIDを取得
		    					xmlPullParser.next();
		    					crsUidLst.add(xmlPullParser.getText());
		    				}

		    				break;
		    			case XmlPullParser.END_TAG:
		    				// 要素ノードの終わり
		    				break;
		    			// Text and end events need no work here, because each value is read right
		    			// after its start tag.
		    			case XmlPullParser.TEXT:
		    				// テキストノード
		    				break;
		    			}
		    		}
		    		// 画面更新を行う
		    		if (zeroFlag) {
		    			// ゼロ件
		    			courseGetNoHandler.sendMessage(new Message());
		    		} else {
		    			// 該当あり
		    			courseGetHandler.sendMessage(new Message());
		    		}
		    		// Returning here skips the fallback error message below, so exactly one
		    		// handler message is sent per run.
		    		return;
    			}

    		} catch (IOException e) {
    			// A read or parse failure falls through to the connection-error message after the
    			// catch blocks.
    			e.printStackTrace();
    		} catch (XmlPullParserException e) {
    			e.printStackTrace();
    		}

			// コネクションエラーとして返す
			errConnHandler.sendMessage(new Message());
		}
	};
	/**
	 * コース取得成功時のハンドラ
	 */
	private final Handler courseGetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// コース検索結果のリスト作成
			adapter = new ComplexListAdapter(Z102_CourseSearchA.this);
			// One section titled with search_result is built from array snapshots of the lists.
			// The name list supplies the row text, and the state, ID and UID arrays share its
			// index order.
			adapter.addSection(
					getResources().getText(R.string.search_result).toString(),
					new ArrayAdapter<String>(
							Z102_CourseSearchA.this,
							R.layout.list_course_select,
							crsNmLst.toArray(new String[] {})),
					crsSttLst.toArray(new String[] {}),
					crsIdLst.toArray(new Integer[] {}),
					crsUidLst.toArray(new String[] {}));
			// リストビューにアダプタを設定
			lstVw_1.setAdapter(adapter);

			// ダイアログ終了
			progressDialog.dismiss();
		}
	};
	/**
	 * コース取得0件時のハンドラ
	 */
	private final Handler courseGetNoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// ダイアログ終了
			progressDialog.dismiss();

			// アラートダイアログを起動
			GolugoluUtil.openAlertDialog(Z102_CourseSearchA.this,
					getResources().getText(R.string.search_0), null);
		}
	};

	/**
	 * 通信成功時ハンドラ
	 */
	private final Handler successHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The array comes from getCourseDetail in this order: course UID, reply text, course
			// ID.
			Object[] data = (Object[]) msg.obj;
			final Integer courseId = (Integer) data[2];
			// Code 0 means saved and codes 1 and 2 are connection errors, going by the case
			// comments. Any other value only dismisses the dialog, with no message.
			int result = SyncUtil.analysisCourseDetail(
					(String) data[0], (String) data[1], Z102_CourseSearchA.this);

			// ダイアログ終了
			progressDialog.dismiss();

			// 結果を評価
			switch (result) {
			case 0:	// 成功
				// コースが保存されたらGPS登録画面へ行くかを選択
				GolfHoleCoordinatesDao ghcDao =
					new GolfHoleCoordinatesDao(Z102_CourseSearchA.this);
				// DAO access is bracketed by beginAll and endAll; the coordinate lookup sits
				// between them.
				ghcDao.beginAll();
				List<GolfHoleCoordinates> ghcList =
					ghcDao.selectByCourseId(courseId);
				ghcDao.endAll();

				// 開始タイムフラグを倒す
				ActiveData.setStartFlag(false);

				// Stored hole coordinates for the course mean GPS data exists, so the user is
				// offered the GPS screen. Otherwise they get a completion notice that closes this
				// screen.
				if (ghcList.size() > 0) {
					// GPS座標登録済
					GolugoluUtil.openAlertDialog(
							Z102_CourseSearchA.this,
							getResources().getText(
									R.string.DownloadCourseConfirmMsg),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// 選択したコースIDを設定
									ActiveData.setOutInFlag(true);
									// courseId was copied by the download runnable when it started.
									ActiveData.setCourseId(courseId);

									// Z120GPS登録画面に遷移
									startActivityForResult(
											new Intent(Z102_CourseSearchA.this,
													Z120_GpsA.class), 120);
								}
							});
				} else {
					// GPS座標未登録
					GolugoluUtil.openAlertDialog(
							Z102_CourseSearchA.this,
							getResources().getText(
									R.string.DownloadCompleteNoGpsMsg),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// GPS登録を行わず、画面遷移無し
									// OKで戻り値を設定して画面を閉じる
									Z102_CourseSearchA.this.setResult(Activity.RESULT_OK);
									// RESULT_OK tells the caller a course was downloaded even
									// though GPS registration was skipped.
									finish();
								}
							});
				}

				break;

			case 1:	// コネクションエラー
			case 2:	// コネクションエラー(同期済)
				GolugoluUtil.openAlertDialog(Z102_CourseSearchA.this,
						getResources().getText(R.string.err_connect), null);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 通信エラー時ハンドラ
	 */
	private final Handler errConnHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// ダイアログ終了
			progressDialog.dismiss();

			// アラートダイアログを起動
			GolugoluUtil.openAlertDialog(Z102_CourseSearchA.this,
					getResources().getText(R.string.err_connect), null);
		}
	};

	/**
	 * コース情報取得
	 */
	public Runnable getCourseDetail = new Runnable() {

		public void run() {
			// The calendar is set to epoch time 0, and that date is passed with the UID to
			// searchCourseDetail.
			Calendar tmpCal = Calendar.getInstance();
			tmpCal.setTimeInMillis(0L);
			// courseUID and selectedId are read once into locals, so a later row tap that
			// overwrites the fields cannot split the UID and ID placed in this run's message.
			final String uid = courseUID;
			final Integer courseId = selectedId;
			String detail;

			// 通信
			try {
				// The result is passed with the uid and id in the message that successHandler
				// reads later on another thread.
				detail = Connect.searchCourseDetail(
						uid, tmpCal.getTime());
			} catch (MalformedURLException e) {
				// Only a malformed URL is caught here. It is reported as a connection error, and
				// return ensures no success message follows.
				e.printStackTrace();

				// コネクションエラーとして返す
				errConnHandler.sendMessage(new Message());
				return;
			}

			// 通信成功として返す
			successHandler.sendMessage(successHandler.obtainMessage(0, new Object[] { uid, detail, courseId }));
		}
	};

}
