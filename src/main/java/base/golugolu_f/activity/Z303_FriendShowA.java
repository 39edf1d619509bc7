/*
 * Shows a friend's profile fetched from the server and lets the owner follow or block that friend.
 * onCreateSub shows a spinner, reads the friend from ActiveData and the owner from the database,
 * and starts getUserDetail on a worker thread. That thread stores the raw reply in result and
 * sends an empty message to successHandler or errConnHandler, which run on the UI thread and
 * dismiss the spinner. successHandler parses the reply, reveals rows that have values and loads
 * the avatar on another thread. For friends whose registered value is 1 it wires follow and block
 * toggles that send changes on new threads through the shared result, followingValue and
 * blockedValue fields.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.FriendDetail;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.SyncUtil;

// フレンド詳細画面
public class Z303_FriendShowA extends BaseActivity {
    private Golfer friend;
    private Golfer owner;
    private TextView nameTxtVw;
    private ProgressDialog progressDialog;
    /**
     * Written by each worker Runnable and read by successHandler after the detail request.
     */
    private String result;
    /**
     * Set on the UI thread just before sendFollowUser starts, which reads it.
     */
    private int followingValue;
    private int blockedValue;

    @Override
    public void onCreateSub(Bundle savedInstanceState) {

        setContentView(R.layout.z303_friend_show);

        // 通信中のダイアログを表示
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getText(R.string.connecting));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        nameTxtVw = (TextView)findViewById(R.id.t_name);
        friend = ActiveData.getFriend();
        nameTxtVw.setText(friend.getDisplayName());
        GolferDao gDao = new GolferDao(this);
        gDao.beginAll();
        owner = gDao.selectOwner();
        gDao.endTransaction();
        new Thread(getUserDetail).start();

        setTitle(Integer.valueOf(0), null, null, this);
    }

    private final Handler successHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If parsing yields null, no rows are revealed and the screen keeps only the display
            // name.
            FriendDetail fd = SyncUtil.analysisFriendDetail(result);

            if (fd != null) {
                String imgPath = fd.getAvatar();
                String fullName = fd.getFullName();
                String email = fd.getEmail();
                String liveState = fd.getLiveState();
                String birthState = fd.getBirthState();
                String selfNote = fd.getSelfNote();

                //フルネーム
                setItem(findViewById(R.id.l_name), (TextView)findViewById(R.id.t_fullName_v), fullName);

                // A registered value of 2 keeps the email row hidden.
                if(friend.getRegisterd() != 2){
                    //メールアドレス
                    setItem(findViewById(R.id.l_email), (TextView)findViewById(R.id.t_email_v), email);
                }
                //在住
                setItem(findViewById(R.id.l_liveState), (TextView)findViewById(R.id.t_liveState_v), liveState);

                //出身
                setItem(findViewById(R.id.l_birthState), (TextView)findViewById(R.id.t_birthState_v), birthState);

                //自己紹介
                setItem(findViewById(R.id.l_selfNote), (TextView)findViewById(R.id.t_selfNote_v), selfNote);

                //画像セット
                if (imgPath != null) {
                    final String path = imgPath;
                    final ImageView profileImgVw = (ImageView)findViewById(R.id.i_profile);
                    new Thread(new Runnable() {
                        public void run() {
                            // Downloaded off the UI thread and applied through post on the view; a
                            // null bitmap leaves the image view unchanged.
                            final Bitmap bitmap = GolugoluUtil.getBitmap("http://www.teebox.example/" + path);
                            if (bitmap != null) {
                                profileImgVw.post(new Runnable() {
                                    public void run() {
                                        profileImgVw.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }
                    }).start();
                }

                if(friend.getRegisterd() == 1){
                  //フォローユーザ
                    final ToggleButton followingTgglBtn = (ToggleButton) findViewById(R.id.tb_follow);
                    findViewById(R.id.l_follow).setVisibility(View.VISIBLE);
                    // A following value that matches neither constant leaves the toggle in its
                    // layout default.
                    if (FriendDetail.FOLLOWING_OK == fd.getFollowing()) {
                        followingTgglBtn.setChecked(true);
                    } else if (fd.getFollowing() == FriendDetail.FOLLOWING_NG) {
                        followingTgglBtn.setChecked(false);
                    }
                    // The listener is attached after the initial setChecked, so loading the state
                    // does not send a follow request.
                    followingTgglBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Z303_FriendShowA.this.followingValue = isChecked? FriendDetail.FOLLOWING_OK :FriendDetail.FOLLOWING_NG;
                            new Thread(sendFollowUser).start();
                        }
                    });

                  //ブロックユーザ
                    final ToggleButton blockedTgglBtn = (ToggleButton) findViewById(R.id.tb_block);
                    findViewById(R.id.l_block).setVisibility(View.VISIBLE);
                    if (FriendDetail.BLOCKED_OK == fd.getBlocking()) {
                        blockedTgglBtn.setChecked(true);
                    } else if (fd.getBlocking() == FriendDetail.BLOCKED_NG) {
                        blockedTgglBtn.setChecked(false);
                    }
                    blockedTgglBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Z303_FriendShowA.this.blockedValue = isChecked? FriendDetail.BLOCKED_OK :FriendDetail.BLOCKED_NG;
                            new Thread(sendBlockedUser).start();
                        }
                    });
                }
            }

            progressDialog.dismiss();
        }
    };

    private final Handler errConnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On failure the detail rows stay hidden, and only the display name is shown again.
            progressDialog.dismiss();
            nameTxtVw.setText(friend.getDisplayName());
        }
    };

    // フレンド詳細情報取得
    public Runnable getUserDetail = new Runnable() {
        public void run() {
            // Runs on the worker thread; the friend is addressed by user id and the owner by uid,
            // and a null reply counts as failure.
            result = Connect.getUserDetail(friend.getUserId(), owner.getUid());

            if (result != null) {
                // 成功時
                successHandler.sendMessage(new Message());
            } else {
                // 失敗時
                errConnHandler.sendMessage(new Message());
            }
        }
    };

    //フォローユーザ登録通信
    public Runnable sendFollowUser = new Runnable() {
        public void run() {
            result = Connect.followUser(owner.getUid(), friend.getUserId(), followingValue);
        }
    };

    // ブロックユーザ登録通信
    public Runnable sendBlockedUser = new Runnable() {
        public void run() {
            result = Connect.blockedUser(owner.getUid(), friend.getUserId(), blockedValue);
        }
    };

    // 1個のTableRowの表示非表示
    private void setItem(View layout, TextView txtVw,String value) {
        // A null value leaves the row's visibility as the layout sets it; the text is assigned
        // either way.
        if(value!=null){
            layout.setVisibility(View.VISIBLE);
        }
        txtVw.setText(value);
    }
}
