/*
 * Edits or creates a friend golfer record from a display name and an optional email address.
 * onCreateSub loads the owner and the golfer held in ActiveData and fills the two inputs. Only
 * outside the start flow, and only for a golfer whose registered value is 4, it also offers a
 * delete button that marks that golfer denied. The save button validates the input and then takes
 * one of three paths: an existing golfer outside the start flow is updated locally; a new golfer,
 * or any golfer in the start flow, is sent to registerUser on a worker thread and stored when the
 * reply comes back through handler. In the start flow a tee picker dialog is built first and shown
 * only after the reply is stored.
 */
package base.golugolu_f.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.TeePosition;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// フレンド設定画面
public class Z302_FriendSettingA extends BaseActivity {

    private EditText edtTxtName = null; // 表示名入力
    private EditText edtTxtMail = null; // メールアドレス入力
    /**
     * Tee picker built by the save button in the start flow and shown from updataGolfer(Golfer,
     * String) once the friend is stored, so it must be created before registration is started.
     */
    protected AlertDialog alert = null;
    /**
     * Five small white labels added under the display name input; they are refreshed from the name
     * on each keystroke and once when the screen opens.
     */
    private TextView[] txtView = null;
    private Golfer editGolfer = null;
    private Golfer owner = null;
    /**
     * Tees from ActiveData, kept so the picker's click handler can map the chosen row back to a
     * tee id and name.
     */
    private List<TeePosition> teeList = null;

    @Override
    public void onCreateSub(Bundle savedInstanceState) {

        setContentView(R.layout.z302_friend_setting);

        String setDspNm = "";
        String registedEmail = "";

        // 自分を取得
        GolferDao golferDao = new GolferDao(this);
        // The transaction is ended without setTransactionSuccessful; only a read happens inside
        // it.
        golferDao.beginAll();
        this.owner = golferDao.selectOwner();
        golferDao.endTransaction();

        this.editGolfer = ActiveData.getEditGolfer();

        // editGolfer is null when adding a new friend, and both inputs then start empty.
        if (this.editGolfer != null) {
            registedEmail = this.editGolfer.getEmail();
            // Addresses containing "@dummy.com" are the generated placeholders stored by
            // updataGolfer when no email was given, so they are shown as an empty field rather
            // than as an address.
            if (registedEmail == null) {
                registedEmail = "";
            } else if ("".equals(registedEmail)) {
                registedEmail = "";
            } else if (registedEmail.indexOf("@dummy.com") >= 0) {
                registedEmail = "";
            }

            // 表示名優先、なければ姓名をセット
            setDspNm = this.editGolfer.getDisplayName();
            if ("".equals(setDspNm)) {
                // The fallback joins last and first name with no separator, e.g. "Yamada" + "Taro"
                // gives "YamadaTaro".
                setDspNm = editGolfer.getLastName() + editGolfer.getFirstName();
            }
        }

        // Delete is offered only outside the start flow and only for a stored golfer whose
        // registered value is 4, the value this screen gives friends saved without an email.
        if (!ActiveData.isStartFlag() && this.editGolfer != null
           && 4 == this.editGolfer.getRegisterd()) {
            findViewById(R.id.z302_lnrLyt_delete).setVisibility(View.VISIBLE);
            Button btnDelete = (Button)findViewById(R.id.z302_btn_delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 削除有無の確認ダイアログ
                    AlertDialog.Builder builder = new AlertDialog.Builder(Z302_FriendSettingA.this);
                    builder.setMessage(
                        Z302_FriendSettingA.this.getResources().getText(R.string.DeleteUserCfm));
                    builder.setPositiveButton(
                        Z302_FriendSettingA.this.getResources().getText(R.string.YES),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                GolferDao golferDao = new GolferDao(Z302_FriendSettingA.this);
                                golferDao.beginAll();
                                // ブロックに更新
                                golferDao.updateDeniedGolfer(Z302_FriendSettingA.this.editGolfer);
                                golferDao.setTransactionSuccessful();
                                golferDao.endTransaction();
                                Z302_FriendSettingA.this.setResult(RESULT_OK);
                                Z302_FriendSettingA.this.finish();
                            }
                       });
                    builder.setNegativeButton(
                        Z302_FriendSettingA.this.getResources().getText(R.string.NO),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                       });
                    builder.show();
                }
            });
        }

        // 表示名
        edtTxtName = (EditText) findViewById(R.id.z302_edtTxt_1);
        // The name is set before the watcher is attached, so the watcher never runs while txtView
        // is still null.
        edtTxtName.setText(setDspNm);
        edtTxtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 表示名を設定
                GolugoluUtil.setDisplayName(edtTxtName.getText().toString(), txtView);
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.z302_LnrLyt_1);
        txtView = new TextView[5];

        for (int i = 0; i < 5; i++) {
            txtView[i] = new TextView(this);
            txtView[i].setText(null);
            txtView[i].setTextSize(1);
            txtView[i].setTextColor(Color.WHITE);
            linearLayout.addView(txtView[i], new ViewGroup.LayoutParams(
                                                   ViewGroup.LayoutParams.WRAP_CONTENT,
                                                   ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        GolugoluUtil.setDisplayName(edtTxtName.getText().toString(), txtView);

        // メールアドレス
        edtTxtMail = (EditText) findViewById(R.id.z302_edtTxt_2);
        edtTxtMail.setText(registedEmail);

        // Giving the name field focus lets onWindowFocusChanged open the keyboard for it.
        edtTxtName.requestFocus();

        setTitleEvents();
    }

    /**
     * タイトルボタンのイベント設定
     */
    public void setTitleEvents() {
        // 保存ボタン
        title_btn_2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Z302_FriendSettingA.this);

                // 表示名入力チェック
                if ("".equals(edtTxtName.getText().toString())) {
                    GolugoluUtil.openAlertDialog(Z302_FriendSettingA.this,
                        Z302_FriendSettingA.this.getResources().getText(
                            R.string.Error_NoDisplayName).toString(), null);
                } else {
                    // メールアドレス入力チェック
                    String mailInput = edtTxtMail.getText().toString();
                    // Email is optional: an empty field skips validation, and only the
                    // CHECK_MAIL_VALIDATION result blocks saving, while any other result from
                    // checkInputMail lets the save go on.
                    if (!"".equals(mailInput)) {
                        EditText edtTxtMail2 = (EditText) findViewById(R.id.z302_edtTxt_2);
                        switch(GolugoluUtil.checkInputMail(edtTxtMail2.getText().toString(), true)) {
                            case GolugoluConst.CHECK_MAIL_VALIDATION:
                                GolugoluUtil.openAlertDialog(Z302_FriendSettingA.this,
                                    Z302_FriendSettingA.this.getResources().getText(
                                        R.string.Error_InvalidEmailOptional).toString(), null);
                                // Returns from onClick, leaving the screen open with the inputs
                                // unchanged.
                                return;
                            default:
                                break;
                        }
                    }

                    // The start flow always registers a fresh Golfer, even when editGolfer was
                    // loaded, and then asks for a tee.
                    if (ActiveData.isStartFlag()) {
                        // スタートの場合のみ 開始ホールタイムの登録の流れへ
                        Golfer golfer = new Golfer();
                        golfer.setDisplayName(edtTxtName.getText().toString());
                        golfer.setEmail(edtTxtMail.getText().toString());

                        builder.setTitle(getResources().getText(R.string.PickTeePosition));

                        List<CharSequence> tees = new ArrayList<CharSequence>();
                        teeList = ActiveData.getTees();
                        for (TeePosition tee : teeList) {
                            tees.add(tee.getTeePositionName());
                        }

                        // 選択中のティーを初期選択にする
                        int selectedValue = -1;
                        // The last tee whose id equals the first entry of ActiveData.getTeeId()
                        // becomes the preselected row; with no match selectedValue stays -1 and no
                        // row is checked.
                        for (int n = 0; n < teeList.size(); n++) {
                            if (ActiveData.getTeeId().get(0) == teeList.get(n).getTeeId()) {
                                selectedValue = n;
                            }
                        }

                        golfer.setVisible(GolugoluConst.VISIBLE);
                        // These registered values are provisional: updataGolfer overwrites both
                        // the email and registered from the email field before sending.
                        if (("").equals(golfer.getEmail())) {
                            golfer.setRegisterd(4);
                            golfer.setStatus(1);
                        } else {
                            golfer.setRegisterd(3);
                            golfer.setStatus(1);
                        }

                        builder.setSingleChoiceItems(tees.toArray(new CharSequence[]{}),
                                                     selectedValue, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // Choosing a tee stores it in ActiveData and closes the screen
                                // with RESULT_OK.
                                ActiveData.setTee(teeList.get(item).getTeeId(), teeList.get(item).getTeePositionName());
                                alert.dismiss();
                                setResult(RESULT_OK);
                                finish();
                                dialog.dismiss();
                            }
                        });
                        // The picker is only created here; it is shown after the registration
                        // reply in updataGolfer(Golfer, String).
                        alert = builder.create();
                        // ユーザー更新 ・ダイアログ表示
                        updataGolfer(golfer);

                    } else {
                        // スタート以外からの呼び出し時
                        if (Z302_FriendSettingA.this.editGolfer == null) {
                            // 新規登録ユーザーの場合

                           Z302_FriendSettingA.this.editGolfer = new Golfer();

                            // A new friend outside the start flow also goes through registerUser,
                            // whose reply decides its user id.
                            Z302_FriendSettingA.this.editGolfer.setDisplayName(edtTxtName.getText().toString());
                            Z302_FriendSettingA.this.editGolfer.setEmail(edtTxtMail.getText().toString());
                            Z302_FriendSettingA.this.editGolfer.setVisible(GolugoluConst.VISIBLE);

                            // UserID取得しユーザテーブルにフレンドを取り込む
                            updataGolfer(Z302_FriendSettingA.this.editGolfer);
                        } else {
                            // 既存ユーザーの修正の場合
                            // 表示名・メールアドレスの更新
                            Z302_FriendSettingA.this.editGolfer.setDisplayName(edtTxtName.getText().toString());
                            Z302_FriendSettingA.this.editGolfer.setEmail(edtTxtMail.getText().toString());
                            // メルアドを入力して無くて、登録済みにだけになってしまうパターンをなくす
                            if ("".equals(edtTxtMail.getText().toString())) {
                                Z302_FriendSettingA.this.editGolfer.setStatus(1);
                                Z302_FriendSettingA.this.editGolfer.setRegisterd(4);
                            } else {
                                Z302_FriendSettingA.this.editGolfer.setRegisterd(3);
                            }
                            // Existing friends are updated in the local table only; this path
                            // makes no server call.
                            GolferDao gDao = new GolferDao(Z302_FriendSettingA.this);
                            gDao.beginAll();
                            gDao.updateByUserId(Z302_FriendSettingA.this.editGolfer);
                            gDao.setTransactionSuccessful();
                            gDao.endTransaction();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            }
        };
        setTitle(R.string.NewGolfer, null, R.string.Save, this);
    }

    /**
     * フレンドの表示名・メールアドレスの更新とユーザテーブルへの取り込み ダイアログ表示
     */
    private void updataGolfer(Golfer golfer) {

        // A non-empty email gives registered 3; otherwise a random UUID address under @dummy.com
        // is stored with registered 4, so each golfer sent to registerUser carries a distinct
        // address.
        if (!"".equals(edtTxtMail.getText().toString())) {
            golfer.setEmail(edtTxtMail.getText().toString());
            golfer.setRegisterd(3);
        } else {
            golfer.setEmail(UUID.randomUUID().toString() + "@dummy.com");
            golfer.setRegisterd(4);
        }

        // ユーザ登録処理
        // registerUser runs on a worker thread; the handler brings its reply back to the UI thread.
        new Thread(new Runnable() {
            public void run() {
                String result;
                try {
                    result = Connect.registerUser(golfer.getEmail(), Z302_FriendSettingA.this.owner.getUserId(), golfer.getDisplayName());
                } catch (Exception e) {
                    e.printStackTrace();
                    // This fallback has the shape of a failed reply: "0@@@ @@@ ".split("@@@")
                    // gives {"0", " ", " "}, so the golfer gets a local id and, because the
                    // message trims to empty, no dialog is shown.
                    result = "0@@@ @@@ ";
                }
                final String reply = result;
                // handler was created on the UI thread with the activity, so the posted Runnable
                // updates views and the database there.
                handler.post(new Runnable() {
                    public void run() {
                        updataGolfer(golfer, reply);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the UI thread with registerUser's reply: stores the friend and shows the result.
     */
    private void updataGolfer(Golfer golfer, String result) {
        LogUtil.i(" result", " " + result);
        // The reply is read as status@@@message@@@userId; e.g. "1@@@msg@@@123" stores user id 123.
        String[] results = result.split("@@@");

        // 取得したユーザのGolferテーブルへの取り込み
        GolferDao golferDao = new GolferDao(this);
        golferDao.beginAll();

        if ("1".equals(results[0])) {
            // 通信が成功の場合
            golfer.setUserId(Integer.parseInt(results[2]));
        } else {
            // 失敗の場合
            golfer.setUserId(golferDao.selectNonSync() - 1);
        }
        // Insert or update by user id, so a reply that returns an id already stored overwrites
        // that row.
        if (golferDao.selectByUserId(golfer.getUserId()) != null) {
            golferDao.updateByUserId(golfer);
        } else {
            golferDao.insert(golfer);
        }

        // In the start flow the new friend is also appended to ActiveData's golfer list inside the
        // transaction block.
        if (ActiveData.isStartFlag()) {
            // スタートの場合、フレンドリストに追加
            ActiveData.addGolfer(golfer);
        }
        golferDao.setTransactionSuccessful();
        golferDao.endTransaction();

        // The server message is shown only when it is non-blank and the user typed an email; a
        // dummy-address registration goes straight to the next step.
        if (!"".equals(results[1].trim()) && !"".equals(edtTxtMail.getText().toString())) {
            // 通信結果ダイアログ表示
            GolugoluUtil.openAlertDialog(this, GolugoluUtil.transformWebMsg(results[1].trim()), new DialogInterface.OnClickListener() {
                // OKイベント
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (ActiveData.isStartFlag()) {
                        // 開始ホールタイムの登録ダイアログ
                        dialog.dismiss();
                        // The tee picker follows the message dialog, so the screen finishes only
                        // after a tee is chosen.
                        alert.show();
                    } else {
                        // 前の画面へ戻る
                        dialog.dismiss();
                        Z302_FriendSettingA.this.setResult(RESULT_OK);
                        Z302_FriendSettingA.this.finish();
                    }
                }
            });
        } else {
            // 通信結果メッセージがない場合、又はメールアドレスを入力しなかった場合
            if (ActiveData.isStartFlag()) {
                // 開始ホールタイムの登録ダイアログ
                alert.show();
            } else {
                // 前の画面へ戻る
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Bound to the UI thread; used both for the registration reply and for the keyboard request.
     */
    private final Handler handler = new Handler();

    // キーボード表示
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reacts only when the window gains focus while the name field holds it.
        if (hasFocus && edtTxtName == getCurrentFocus()) {
            // Posting through the handler delays showSoftInput until after this focus callback
            // returns.
            Message m = Message.obtain(handler, new Runnable() {
                @Override
                public void run() {
                    InputMethodManager manager = (InputMethodManager) Z302_FriendSettingA.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(edtTxtName, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            handler.sendMessage(m);
        }
    }
}
