/*
 * Shows one search result's profile, taken from ActiveData where the search screen put it, and
 * lets a registered device send a friend request. onCreateSub reads the owner uid and app settings
 * from the local database. It fills each field, or hides that field's row when the value is null,
 * and starts an avatar download on a background thread. The add-friend button runs
 * requestAddFriend on a worker thread, which calls Connect.requestAddFriend and passes the reply
 * to resultHandler. A non-null reply shows a confirmation that closes the screen; a null one shows
 * a connection error.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;
import base.golugolu_f.util.SnsFriend;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class Z305_SnsShowA extends BaseActivity {
	private SnsFriend sns = null;
	private String uid = null;

	private ProgressDialog progressDialog = null;

	@Override
	public void onCreateSub(final Bundle savedInstanceState) {
		this.setContentView(R.layout.z305_sns_show);
		// The search screen's item click sets this just before starting this activity; every field
		// below reads from it.
		this.sns = ActiveData.getSns();

		final GolferDao glfDao = new GolferDao(this);
		final AppSettingDao appDao = new AppSettingDao(this);

		// Both reads happen here because the request thread needs the uid and the button's
		// visibility depends on the registration flag.
		glfDao.beginAll();
		this.uid = glfDao.selectOwner().getUid();
		final AppSetting app = appDao.select();
		glfDao.endTransaction();

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(this.getResources().getText(R.string.connecting));
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);

		// 表示内容の画面上へのマッピング

		// アバター
		if (this.sns.getAvatar() != null) {
			final ImageView img = (ImageView) this.findViewById(R.id.i_profile);
			// The image is downloaded on a worker thread and set once it arrives. If the
			// download fails, the image view is given null.
			final String avatarUrl = "http://www.sns-host.example/" + this.sns.getAvatar();
			new Thread(new Runnable() {
				public void run() {
					// Runs off the main thread because it blocks on the network; post moves the
					// result back to the UI thread, where views may be touched.
					final Drawable image = Z305_SnsShowA.this.ImageOperations(avatarUrl , "image.jpg");
					img.post(new Runnable() {
						public void run() {
							img.setImageDrawable(image);
						}
					});
				}
			}).start();
		}

		// ニックネーム
		final TextView nameTxt = (TextView) this.findViewById(R.id.t_name);
		nameTxt.setText(this.sns.getNickName());

		// フルネーム
		if (this.sns.getFullName() != null) {
			final TextView fullNameTxt = (TextView) this.findViewById(R.id.t_infoName_v);
			fullNameTxt.setText(this.sns.getFullName());
		} else {
			// When there is no full name the whole row is hidden, label included, not just the
			// value text; the two rows below follow the same pattern.
			this.findViewById(R.id.l_name).setVisibility(View.GONE);
		}

		// 居住地
		if (this.sns.getLiveState() != null) {
			final TextView liveStateTxt = (TextView) this.findViewById(R.id.t_infoLiveState_v);
			liveStateTxt.setText(this.sns.getLiveState());
		} else {

			this.findViewById(R.id.l_infoLiveState).setVisibility(View.GONE);
		}

		// 出生地
		if (this.sns.getBirthState() != null) {
			final TextView birthStateTxt = (TextView) this.findViewById(R.id.t_infoBirthState_v);
			birthStateTxt.setText(this.sns.getBirthState());
		} else {
			this.findViewById(R.id.l_infoBirthState).setVisibility(View.GONE);
		}

		// ボタン
		final Button btnAddFriend = (Button) this.findViewById(R.id.b_addFriend);

		// Only a device whose registered flag equals AppSetting.REGISTERD gets a working button;
		// on any other device the button is never shown.
		if (AppSetting.REGISTERD != app.getRegisterd().intValue()) { // 端末未登録の場合、表示しない
			btnAddFriend.setVisibility(View.GONE);
		} else {
			btnAddFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The request runs off the UI thread, and its result comes back through
					// resultHandler.
					new Thread(Z305_SnsShowA.this.requestAddFriend).start();
				}
			});
		}

		this.setTitle(0, null, null, this);
	}

	// フレンド申請通信
	private final Runnable requestAddFriend = new Runnable() {
		public void run() {
			// Sends the viewed profile id with the owner uid; the raw reply, which may be null,
			// goes to resultHandler as msg.obj.
			final String result = Connect.requestAddFriend(Z305_SnsShowA.this.sns.getProfileId(), Z305_SnsShowA.this.uid);
			LogUtil.i("result", result);
			Z305_SnsShowA.this.resultHandler.sendMessage(Message.obtain(Z305_SnsShowA.this.resultHandler, 0, result));
		}
	};

	/**
	 * Created on the main thread with the screen, so handleMessage shows the worker's result on the
	 * UI thread.
	 */
	private final Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Any non-null reply counts as success; its content is not inspected.
			if (msg.obj != null) {
				GolugoluUtil.openAlertDialog(Z305_SnsShowA.this, Z305_SnsShowA.this.getResources().getText(R.string.RequestSendMsg), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// Closing on OK returns to the search screen, which started this one with
						// startActivityForResult.
						Z305_SnsShowA.this.finish();
					}
				});
			} else {
				GolugoluUtil.openAlertDialog(Z305_SnsShowA.this, Z305_SnsShowA.this.getResources().getText(R.string.err_connect), null);
			}
		}
	};

	/**
	 * Returns a Drawable decoded from the content at the URL, or null when the address is
	 * malformed or reading fails.
	 */
	private Drawable ImageOperations(final String url, final String saveFilename) {
		Drawable drawable = null;
		try {
			// fetch returns URL.getContent, cast here to InputStream; the finally block closes it
			// whether or not decoding succeeds.
			final InputStream is = (InputStream) this.fetch(url);
			try {
				drawable = Drawable.createFromStream(is, "src");
			} finally {
				if (is != null) {
					is.close();
				}
			}

		} catch (final MalformedURLException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Opens the address with java.net.URL and returns whatever content object the URL's handler
	 * produces.
	 */
	public Object fetch(final String address) throws MalformedURLException, IOException {
		final URL url = new URL(address);
		final Object content = url.getContent();
		return content;
	}
}
