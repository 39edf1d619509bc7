/*
 * Searches for friends by a typed keyword and lists the matches; tapping a match opens the profile
 * screen. The search button checks the keyword, shows a spinner and runs getSnsFriends on a worker
 * thread. That runnable calls Connect.searchFriends, parses the XML reply with SyncUtil and hands
 * off to one of three handlers: resultAnyHandler for matches, result0Handler for none, and
 * errHandler for a null reply. keyword, snsList and adapter are static, so a recreated screen can
 * show the last results again; the back key clears them. The owner uid is read from GolferDao in
 * onCreateSub and sent with each search.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import base.golugolu_f.adapter.SnsSearchListAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;
import base.golugolu_f.util.SnsFriend;
import base.golugolu_f.util.SyncUtil;

import java.util.ArrayList;
import java.util.List;

public class Z304_SnsSearchA extends BaseActivity {
	/**
	 * Static so the last search term outlives this instance; onCreateSub puts it back in the box
	 * when earlier results are still held.
	 */
	private static String keyword = null;
	/**
	 * Holds the rows now shown; item clicks index into it by position, so it must stay the list
	 * the adapter was built from. The back key sets it to null.
	 */
	private static List<SnsFriend> snsList = new ArrayList<SnsFriend>();
	/**
	 * Non-null means a search has produced results since the screen was last left with back;
	 * onCreateSub and onWindowFocusChanged both branch on it.
	 */
	private static SnsSearchListAdapter adapter = null;
	private EditText editKeyWord = null;
	private Button btnSearch = null;
	private ListView listView = null;
	private ProgressDialog progressDialog = null;
	private String uid = null;

	/**
	 * Created on the main thread, so runnables posted through it run on the UI thread; here it is
	 * used only to show the soft keyboard.
	 */
	private final Handler handler = new Handler() {
	};

	@Override
	public void onCreateSub(final Bundle savedInstanceState) {
		this.setContentView(R.layout.z304_sns_search);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(this.getResources().getText(R.string.connecting));
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);

		// SQLiteから必要情報を抜き出す
		final GolferDao glfDao = new GolferDao(this);
		// The owner's uid is read before any search can run, because getSnsFriends sends it with
		// the keyword.
		glfDao.beginAll();
		this.uid = glfDao.selectOwner().getUid();
		glfDao.endAll();

		this.listView = (ListView) this.findViewById(R.id.snsSearchList);
		this.listView.setScrollingCacheEnabled(false);

		// 検索キーワードと検索ボタンの利用可能化

		this.editKeyWord = (EditText) this.findViewById(R.id.e_keyword);
		this.editKeyWord.setHint(this.getResources().getText(R.string.FullName) + "," + this.getResources().getText(R.string.NickName));
		// When earlier results are still held statically, a new adapter is built over the stored
		// list so the previous search reappears with no network call; otherwise the empty screen
		// focuses the keyword box.
		if (Z304_SnsSearchA.adapter != null) {
			Z304_SnsSearchA.adapter = new SnsSearchListAdapter(this);
			Z304_SnsSearchA.adapter.addSection("sns", Z304_SnsSearchA.adapter, Z304_SnsSearchA.snsList, this.getResources().getText(R.string.LiveState).toString(), this.getResources()
					.getText(R.string.BirthState).toString());
			this.listView.setAdapter(Z304_SnsSearchA.adapter);
			this.editKeyWord.setText(Z304_SnsSearchA.keyword);
		} else {
			this.editKeyWord.requestFocus();
		}

		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// 各カードへのリンク

				final SnsFriend sns = Z304_SnsSearchA.snsList.get(position);
				ActiveData.setSns(sns);

				Z304_SnsSearchA.this.startActivityForResult(new Intent(Z304_SnsSearchA.this, Z305_SnsShowA.class), 305);

			}
		});

		this.btnSearch = (Button) this.findViewById(R.id.b_search);
		this.btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The keyword is stored before validation, so it is kept even when rejected;
				// getSnsFriends reads the text box again rather than this field.
				Z304_SnsSearchA.keyword = Z304_SnsSearchA.this.editKeyWord.getText().toString();
				if (!GolugoluUtil.checkValidate(Z304_SnsSearchA.keyword)) {
					GolugoluUtil.openAlertDialog(Z304_SnsSearchA.this, Z304_SnsSearchA.this.getResources().getText(R.string.necesarry_search_keyword), null);
				} else {
					// Hides the keyboard so it does not cover the results list once it appears.
					final InputMethodManager inputMethodManager = (InputMethodManager) Z304_SnsSearchA.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					Z304_SnsSearchA.this.progressDialog.show();
					final Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Runs getSnsFriends synchronously on this worker thread; any
								// exception it throws is only printed.
								Z304_SnsSearchA.this.getSnsFriends.run();
							} catch (final Exception e) {
								e.printStackTrace();
							}
						}
					});
					thread.start();
				}
			}
		});

		this.setTitle(R.string.SearchFriend, null, null, this);
	}

	/**
	 * ソフトキーボードを自動的に出すための対応
	 */
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// ページ初回開始時のみ適用
		if (Z304_SnsSearchA.adapter != null) {
			return;
		}
		if (hasFocus && this.editKeyWord == this.getCurrentFocus()) {
			// Posted through handler so showSoftInput runs in a later pass of the UI loop rather
			// than inside this callback.
			final Message m = Message.obtain(this.handler, new Runnable() {
				@Override
				public void run() {
					final InputMethodManager manager = (InputMethodManager) Z304_SnsSearchA.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.showSoftInput(Z304_SnsSearchA.this.editKeyWord, InputMethodManager.SHOW_IMPLICIT);

				}
			});
			this.handler.sendMessage(m);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean ret;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Clearing the static state makes the next visit start with an empty list and a
			// focused keyword box.
			Z304_SnsSearchA.keyword = "";
			Z304_SnsSearchA.adapter = null;
			Z304_SnsSearchA.snsList = null;
			this.finish();
		// The back case has no break, so after finish() the event also reaches the superclass.
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	private final Handler resultAnyHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// This runs on the UI thread. It stores the list that getSnsFriends passed in
			// msg.obj as snsList and rebuilds the adapter from it.
			Z304_SnsSearchA.snsList = (List<SnsFriend>) msg.obj;
			Z304_SnsSearchA.adapter = new SnsSearchListAdapter(Z304_SnsSearchA.this);
			Z304_SnsSearchA.adapter.addSection("sns", Z304_SnsSearchA.adapter, Z304_SnsSearchA.snsList, Z304_SnsSearchA.this.getResources().getText(R.string.LiveState).toString(), Z304_SnsSearchA.this
					.getResources().getText(R.string.BirthState).toString());
			Z304_SnsSearchA.this.listView.setAdapter(Z304_SnsSearchA.adapter);
			Z304_SnsSearchA.this.listView.requestFocus();
			Z304_SnsSearchA.this.progressDialog.dismiss();
		}
	};

	private final Handler errHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			Z304_SnsSearchA.this.progressDialog.dismiss();
			// Both failure handlers null the static adapter while detaching it, so a later
			// recreation or focus change treats the screen as having no results.
			Z304_SnsSearchA.this.listView.setAdapter(Z304_SnsSearchA.adapter = null);
			GolugoluUtil.openAlertDialog(Z304_SnsSearchA.this, Z304_SnsSearchA.this.getResources().getText(R.string.err_connect), null);
		}
	};

	private final Handler result0Handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			Z304_SnsSearchA.this.progressDialog.dismiss();
			Z304_SnsSearchA.this.listView.setAdapter(Z304_SnsSearchA.adapter = null);
			GolugoluUtil.openAlertDialog(Z304_SnsSearchA.this, Z304_SnsSearchA.this.getResources().getText(R.string.search_0), null);
		}
	};

	// Runnableを指定
	public Runnable getSnsFriends = new Runnable() {
		@Override
		public void run() {
			// Network call made on the worker thread; a null reply counts as a connection failure,
			// and a reply that parses to null or zero friends counts as no match.
			final String res = Connect.searchFriends(Z304_SnsSearchA.this.uid, Z304_SnsSearchA.this.editKeyWord.getText().toString(), Z304_SnsSearchA.this);

			LogUtil.d("golugolu", "res:" + res);
			List<SnsFriend> found = null;
			if (res != null) {
				found = SyncUtil.analysisSnsSearchXml(res);
				if (null == found || found.size() <= 0) {
					Z304_SnsSearchA.this.result0Handler.sendMessage(new Message());
				} else {
					Z304_SnsSearchA.this.resultAnyHandler.obtainMessage(0, found).sendToTarget();
				}
			} else {
				Z304_SnsSearchA.this.errHandler.sendMessage(new Message());
			}
			Z304_SnsSearchA.this.progressDialog.dismiss();
		}
	};
}
