/*
 * Lets the user turn each golf club on or off and set its distance. onCreateSub reads the distance
 * unit from the app settings. setLayouts then maps club IDs to their label, toggle and row layout
 * in three TreeMaps. Next it loads all clubs, and setEvents attaches listeners to every club whose
 * ID has a mapped row. Toggling a club writes its enabled flag to the database; turning it on also
 * opens a three-digit picker dialog, whose Save button writes the new distance. The maps, the
 * single reused dialog builder and view, and the picker fields are shared by these steps, so
 * setLayouts must run before setEvents, and builder and numView must exist before any dialog
 * opens.
 */
package base.golugolu_f.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.component.NumberPicker;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.Club;
import base.golugolu_f.db.ClubDao;

import java.util.List;
import java.util.TreeMap;

/**
 * クラブ設定
 * 
 */
public class Z404_ClubSettingA extends BaseActivity {

    //各種コンポーネント
    private TreeMap<Integer, ToggleButton> btnMap = new TreeMap<Integer, ToggleButton>();
    /**
     * Keys are the club IDs stored in the database, and the same key must be used in all three
     * maps. A club whose ID has no entry here is never wired.
     */
    private TreeMap<Integer, LinearLayout> layoutMap = new TreeMap<Integer, LinearLayout>();
    /**
     * textMap, context, builder and numView are instance fields, so they hold the views of this
     * instance of this screen.
     */
    private TreeMap<Integer, TextView> textMap = new TreeMap<Integer, TextView>();
    /**
     * Kept so the anonymous listeners can build a ClubDao with the activity as its context.
     */
    private Context context;

    //距離設定画面
    private AlertDialog.Builder builder;
    /**
     * Inflated once and reused for every club's dialog, so openDistanceDialog has to detach it
     * from the previous dialog before attaching it again.
     */
    private View numView;
    /**
     * These hold the hundreds, tens and ones digits. They are looked up again on each dialog open
     * and read later by the Save handler.
     */
    NumberPicker handredDistancePicker;
    NumberPicker tenDistancePicker;
    NumberPicker oneDistancePicker;

    //単位
    private String unitDistance;

    /**
     * onCreate
     * 
     */
    @Override
    public void onCreateSub(Bundle savedInstanceState) {
        setContentView(R.layout.z404_club_setting);
        context = this;

        //距離の単位
        AppSettingDao appDao = AppSettingDao.getInstance();
        // The unit is read only once, when the screen is created, so every label built on this
        // screen uses the unit chosen at that moment.
        appDao.beginAll();
        AppSetting app = appDao.select();
        appDao.endAll();
        // Only the yard and meter settings choose a unit label; that label is appended after a
        // space to every distance label built later.
        if(app.getDistance() == AppSetting.DISTANCE_YARD){
            unitDistance  = getResources().getString(R.string.Yard);
        }else if(app.getDistance() == AppSetting.DISTANCE_METER){
            unitDistance  = getResources().getString(R.string.Meter);
        }

        //各種コンポーネントをセット
        setLayouts();

        // データベースからクラブデータを読み込み
        ClubDao clubDao = new ClubDao(this);
        clubDao.beginAll();
        // setEvents matches each club to its views by club ID, not by list position, so the order
        // select returns does not matter.
        List<Club> clubList = clubDao.select();
        clubDao.endTransaction();

        //ビルダーインスタンスを作成
        LayoutInflater inflater = LayoutInflater.from(this);
        // A single builder serves every dialog; each openDistanceDialog call replaces its view and
        // both buttons before showing it.
        builder = new AlertDialog.Builder(this);

        //コンテントの設定
        numView = inflater.inflate(R.layout.dialog_setting_club_distance, null);

        //イベントをセット
        setEvents(clubList);

        // タイトル設定
        setTitle(R.string.SettingTitle, null, null, this);
    }

    /**
     * setEvents：クラブ距離の変更イベントを生成
     */
    private void setEvents(List<Club> clubList){
        // tmpClub is declared final so that each listener captures the club from its own loop
        // iteration rather than the last one.
        int totalCount = clubList.size();
        for(int i = 0; i < totalCount; i++){
            final Club tmpClub = clubList.get(i);
            int tmpClubId = tmpClub.getClubId();
            final LinearLayout targetLayout = layoutMap.get(tmpClubId);
            final TextView targetText = textMap.get(tmpClubId);
            final ToggleButton targetBtn = btnMap.get(tmpClubId);

             // A club is skipped entirely when its ID has no row layout, for example ID 48, which
             // setLayouts never registers.
             if(targetLayout != null){
                 //クラブ距離を変更
                 targetLayout.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            openDistanceDialog(tmpClub.getClubId());
                        }
                 });
                 //enableがfalseの場合は入力不可
                 if(tmpClub.getEnabled() == GolugoluConst.CLUB_ENABLED_FALSE){
                     // This must come after setOnClickListener, because setting a click listener
                     // makes a view clickable again. A disabled club keeps its listener but
                     // ignores taps.
                     targetLayout.setClickable(false);
                 }
                 //距離の設定
                 if(tmpClub.getEnabled() == GolugoluConst.CLUB_ENABLED_TRUE){
                     // For example, a stored distance of 150 with the unit label U shows as "150
                     // U". A disabled club's label is left as the layout defines it.
                     targetText.setText(tmpClub.getDistance() + " " + unitDistance);
                 }
                 //ボタンの設定
                 targetBtn.setChecked(tmpClub.getEnabled() == GolugoluConst.CLUB_ENABLED_TRUE);
                 //使う・使わないの切替
                 targetBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                        // The initial setChecked call above runs before this listener is attached,
                        // so loading the screen writes nothing to the database.
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            //使うをセットした場合は距離設定画面へ飛ぶ
                            if(isChecked){
                                //距離情報の更新
                                ClubDao clubDao = new ClubDao(context);
                                // The club is read again by ID instead of reusing tmpClub, because
                                // tmpClub still holds the state from when the screen loaded and
                                // may be out of date after earlier saves.
                                clubDao.beginAll();
                                Club club = clubDao.selectByClubId(tmpClub.getClubId());
                                club.setEnabled(GolugoluConst.CLUB_ENABLED_TRUE);
                                // Every write on this screen sets the dirty flag to 1 together
                                // with the change itself.
                                club.setIsDirty(1);
                                clubDao.updateByClubId(club);
                                clubDao.endAll();
                                //テキストボックス
                                TextView txt = textMap.get(club.getClubId());
                                txt.setText(club.getDistance() + " " + unitDistance);
                                //コンポーネントの使用可
                                LinearLayout lay = layoutMap.get(club.getClubId());
                                lay.setClickable(true);

                                // The enabled flag is already saved before the dialog opens, so
                                // pressing Cancel leaves the club enabled with its previous
                                // distance.
                                openDistanceDialog(club.getClubId());
                            }
                            //使わないをセットした場合は表示なし
                            else{
                                //距離情報の更新
                                ClubDao clubDao = new ClubDao(context);
                                clubDao.beginAll();
                                Club club = clubDao.selectByClubId(tmpClub.getClubId());
                                club.setEnabled(GolugoluConst.CLUB_ENABLED_FALSE);
                                club.setIsDirty(1);
                                clubDao.updateByClubId(club);
                                // Only the enabled flag changes here; the stored distance stays in
                                // the database and is shown again when the club is turned back on.
                                clubDao.endAll();
                                //コンポーネントの使用不可
                                LinearLayout lay = layoutMap.get(club.getClubId());
                                lay.setClickable(false);
                                //テキストボックス
                                TextView txt = textMap.get(club.getClubId());
                                txt.setText("");
                            }
                        }
                 });
             }
        }
    }

    /**
     * openDistanceDialog：クラブ距離設定画面を開く
     */
    private void openDistanceDialog(int clubId){
        //データベースからクラブの距離をセットする
        ClubDao clubDao = new ClubDao(context);
        // Reading the club fresh means the pickers start from the stored distance, including an
        // enabled flag the toggle listener has just written.
        clubDao.beginAll();
        Club club = clubDao.selectByClubId(clubId);
        clubDao.endTransaction();

        // 既に親ビューに追加されている場合は外す
        ViewGroup vg = (ViewGroup) numView.getParent(); //親コンテナ
        // A view can have only one parent, and the previous dialog still holds numView. Handing an
        // attached view to a new dialog would fail when that dialog is shown.
        if(vg != null){
            vg.removeView(numView);
        }
        builder.setView(numView);

        //クラブの距離
        // NumberPickerのRangeセット
        handredDistancePicker = (NumberPicker) numView.findViewById(R.id.clubDistance1);
        // Hundreds are limited to 0–5, so the largest distance that can be entered is 599.
        handredDistancePicker.setRange(0, 5);
        // NumberPickerのRangeセット
        tenDistancePicker = (NumberPicker) numView.findViewById(R.id.clubDistance2);
        tenDistancePicker.setRange(0, 9);
        // NumberPickerのRangeセット
        oneDistancePicker = (NumberPicker) numView.findViewById(R.id.clubDistance3);
        oneDistancePicker.setRange(0, 9);
        //NumberPickerにデフォルトの値をセット
        if(club.getEnabled() == GolugoluConst.CLUB_ENABLED_TRUE){
            // Splits the distance into digits. For 187: 187 / 100 = 1, 187 / 10 % 10 = 8, and 187
            // % 10 = 7.
            handredDistancePicker.setCurrent(club.getDistance() / 100);
            tenDistancePicker.setCurrent(club.getDistance() / 10 % 10);
            oneDistancePicker.setCurrent(club.getDistance() % 10);
        }

        //保存ボタン
        final int tmpClubId = club.getClubId();
        // This handler is replaced on every call and captures the current club's ID, while the
        // pickers it reads are the fields assigned just above.
        builder.setPositiveButton(getResources().getText(R.string.Save), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog,int which){
                  ToggleButton btn = btnMap.get(tmpClubId);
                  // A CompoundButton only notifies its listener when its state actually changes.
                  // When the dialog was opened from the toggle, the toggle is already on, so no
                  // second write happens here.
                  btn.setChecked(true);

                  //距離情報の更新
                  ClubDao clubDao = new ClubDao(context);
                  clubDao.beginAll();
                  Club club = clubDao.selectByClubId(tmpClubId);
                  // Rebuilds the distance from the three digits. For 1, 8 and 7: 1*100 + 8*10 + 7
                  // = 187.
                  int distance =
                  handredDistancePicker.getCurrent()*100 + tenDistancePicker.getCurrent()*10 + oneDistancePicker.getCurrent();
                  club.setDistance(distance);
                  club.setIsDirty(1);
                  clubDao.updateByClubId(club);
                  clubDao.endAll();
                  //テキストボックス
                  TextView txt = textMap.get(tmpClubId);
                  txt.setText(distance + " " + unitDistance);
              }
        });
        //キャンセルボタン
        builder.setNegativeButton(getResources().getText(R.string.Cancel), new DialogInterface.OnClickListener() {
              // Cancel does nothing beyond the dialog's own dismissal, so no database write
              // occurs.
              @Override
              public void onClick(DialogInterface dialog,int which){

              }
        });
        // show() creates a new dialog from the builder each time it is called, which is why
        // numView has to be detached first on the next open.
        builder.show();
    }

    /**
     * setLayouts：各種コンポーネントをセットする
     */
    private void setLayouts(){
        //ウッド
        textMap.put(1, (TextView)this.findViewById(R.id.w1));
        // Each club ID gets a label, a toggle and a row layout. The IDs used are 1–15 for woods,
        // 16–24 for hybrids, 25–39 for irons, and 40–47 plus 49 for wedges and the chipper.
        textMap.put(2, (TextView)this.findViewById(R.id.w2));
        textMap.put(3, (TextView)this.findViewById(R.id.w3));
        textMap.put(4, (TextView)this.findViewById(R.id.w4));
        textMap.put(5, (TextView)this.findViewById(R.id.w5));
        textMap.put(6, (TextView)this.findViewById(R.id.w6));
        textMap.put(7, (TextView)this.findViewById(R.id.w7));
        textMap.put(8, (TextView)this.findViewById(R.id.w8));
        textMap.put(9, (TextView)this.findViewById(R.id.w9));
        textMap.put(10, (TextView)this.findViewById(R.id.w10));
        textMap.put(11, (TextView)this.findViewById(R.id.w11));
        textMap.put(12, (TextView)this.findViewById(R.id.w12));
        textMap.put(13, (TextView)this.findViewById(R.id.w13));
        textMap.put(14, (TextView)this.findViewById(R.id.w14));
        textMap.put(15, (TextView)this.findViewById(R.id.w15));
        btnMap.put(1, (ToggleButton)this.findViewById(R.id.w1TgglBtn));
        btnMap.put(2, (ToggleButton)this.findViewById(R.id.w2TgglBtn));
        btnMap.put(3, (ToggleButton)this.findViewById(R.id.w3TgglBtn));
        btnMap.put(4, (ToggleButton)this.findViewById(R.id.w4TgglBtn));
        btnMap.put(5, (ToggleButton)this.findViewById(R.id.w5TgglBtn));
        btnMap.put(6, (ToggleButton)this.findViewById(R.id.w6TgglBtn));
        btnMap.put(7, (ToggleButton)this.findViewById(R.id.w7TgglBtn));
        btnMap.put(8, (ToggleButton)this.findViewById(R.id.w8TgglBtn));
        btnMap.put(9, (ToggleButton)this.findViewById(R.id.w9TgglBtn));
        btnMap.put(10, (ToggleButton)this.findViewById(R.id.w10TgglBtn));
        btnMap.put(11, (ToggleButton)this.findViewById(R.id.w11TgglBtn));
        btnMap.put(12, (ToggleButton)this.findViewById(R.id.w12TgglBtn));
        btnMap.put(13, (ToggleButton)this.findViewById(R.id.w13TgglBtn));
        btnMap.put(14, (ToggleButton)this.findViewById(R.id.w14TgglBtn));
        btnMap.put(15, (ToggleButton)this.findViewById(R.id.w15TgglBtn));
        layoutMap.put(1, (LinearLayout)this.findViewById(R.id.w1l));
        layoutMap.put(2, (LinearLayout)this.findViewById(R.id.w2l));
        layoutMap.put(3, (LinearLayout)this.findViewById(R.id.w3l));
        layoutMap.put(4, (LinearLayout)this.findViewById(R.id.w4l));
        layoutMap.put(5, (LinearLayout)this.findViewById(R.id.w5l));
        layoutMap.put(6, (LinearLayout)this.findViewById(R.id.w6l));
        layoutMap.put(7, (LinearLayout)this.findViewById(R.id.w7l));
        layoutMap.put(8, (LinearLayout)this.findViewById(R.id.w8l));
        layoutMap.put(9, (LinearLayout)this.findViewById(R.id.w9l));
        layoutMap.put(10, (LinearLayout)this.findViewById(R.id.w10l));
        layoutMap.put(11, (LinearLayout)this.findViewById(R.id.w11l));
        layoutMap.put(12, (LinearLayout)this.findViewById(R.id.w12l));
        layoutMap.put(13, (LinearLayout)this.findViewById(R.id.w13l));
        layoutMap.put(14, (LinearLayout)this.findViewById(R.id.w14l));
        layoutMap.put(15, (LinearLayout)this.findViewById(R.id.w15l));
        //ハイブリッド
        textMap.put(16, (TextView)this.findViewById(R.id.hy1));
        textMap.put(17, (TextView)this.findViewById(R.id.hy2));
        textMap.put(18, (TextView)this.findViewById(R.id.hy3));
        textMap.put(19, (TextView)this.findViewById(R.id.hy4));
        textMap.put(20, (TextView)this.findViewById(R.id.hy5));
        textMap.put(21, (TextView)this.findViewById(R.id.hy6));
        textMap.put(22, (TextView)this.findViewById(R.id.hy7));
        textMap.put(23, (TextView)this.findViewById(R.id.hy8));
        textMap.put(24, (TextView)this.findViewById(R.id.hy9));
        btnMap.put(16, (ToggleButton)this.findViewById(R.id.hy1TgglBtn));
        btnMap.put(17, (ToggleButton)this.findViewById(R.id.hy2TgglBtn));
        btnMap.put(18, (ToggleButton)this.findViewById(R.id.hy3TgglBtn));
        btnMap.put(19, (ToggleButton)this.findViewById(R.id.hy4TgglBtn));
        btnMap.put(20, (ToggleButton)this.findViewById(R.id.hy5TgglBtn));
        btnMap.put(21, (ToggleButton)this.findViewById(R.id.hy6TgglBtn));
        btnMap.put(22, (ToggleButton)this.findViewById(R.id.hy7TgglBtn));
        btnMap.put(23, (ToggleButton)this.findViewById(R.id.hy8TgglBtn));
        btnMap.put(24, (ToggleButton)this.findViewById(R.id.hy9TgglBtn));
        layoutMap.put(16, (LinearLayout)this.findViewById(R.id.hy1l));
        layoutMap.put(17, (LinearLayout)this.findViewById(R.id.hy2l));
        layoutMap.put(18, (LinearLayout)this.findViewById(R.id.hy3l));
        layoutMap.put(19, (LinearLayout)this.findViewById(R.id.hy4l));
        layoutMap.put(20, (LinearLayout)this.findViewById(R.id.hy5l));
        layoutMap.put(21, (LinearLayout)this.findViewById(R.id.hy6l));
        layoutMap.put(22, (LinearLayout)this.findViewById(R.id.hy7l));
        layoutMap.put(23, (LinearLayout)this.findViewById(R.id.hy8l));
        layoutMap.put(24, (LinearLayout)this.findViewById(R.id.hy9l));
        //アイアン
        textMap.put(25, (TextView)this.findViewById(R.id.i1));
        textMap.put(26, (TextView)this.findViewById(R.id.i2));
        textMap.put(27, (TextView)this.findViewById(R.id.i3));
        textMap.put(28, (TextView)this.findViewById(R.id.i4));
        textMap.put(29, (TextView)this.findViewById(R.id.i5));
        textMap.put(30, (TextView)this.findViewById(R.id.i6));
        textMap.put(31, (TextView)this.findViewById(R.id.i7));
        textMap.put(32, (TextView)this.findViewById(R.id.i8));
        textMap.put(33, (TextView)this.findViewById(R.id.i9));
        textMap.put(34, (TextView)this.findViewById(R.id.i10));
        textMap.put(35, (TextView)this.findViewById(R.id.i11));
        textMap.put(36, (TextView)this.findViewById(R.id.i12));
        textMap.put(37, (TextView)this.findViewById(R.id.i13));
        textMap.put(38, (TextView)this.findViewById(R.id.i14));
        textMap.put(39, (TextView)this.findViewById(R.id.i15));
        btnMap.put(25, (ToggleButton)this.findViewById(R.id.i1TgglBtn));
        btnMap.put(26, (ToggleButton)this.findViewById(R.id.i2TgglBtn));
        btnMap.put(27, (ToggleButton)this.findViewById(R.id.i3TgglBtn));
        btnMap.put(28, (ToggleButton)this.findViewById(R.id.i4TgglBtn));
        btnMap.put(29, (ToggleButton)this.findViewById(R.id.i5TgglBtn));
        btnMap.put(30, (ToggleButton)this.findViewById(R.id.i6TgglBtn));
        btnMap.put(31, (ToggleButton)this.findViewById(R.id.i7TgglBtn));
        btnMap.put(32, (ToggleButton)this.findViewById(R.id.i8TgglBtn));
        btnMap.put(33, (ToggleButton)this.findViewById(R.id.i9TgglBtn));
        btnMap.put(34, (ToggleButton)this.findViewById(R.id.i10TgglBtn));
        btnMap.put(35, (ToggleButton)this.findViewById(R.id.i11TgglBtn));
        btnMap.put(36, (ToggleButton)this.findViewById(R.id.i12TgglBtn));
        btnMap.put(37, (ToggleButton)this.findViewById(R.id.i13TgglBtn));
        btnMap.put(38, (ToggleButton)this.findViewById(R.id.i14TgglBtn));
        btnMap.put(39, (ToggleButton)this.findViewById(R.id.i15TgglBtn));
        layoutMap.put(25, (LinearLayout)this.findViewById(R.id.i1l));
        layoutMap.put(26, (LinearLayout)this.findViewById(R.id.i2l));
        layoutMap.put(27, (LinearLayout)this.findViewById(R.id.i3l));
        layoutMap.put(28, (LinearLayout)this.findViewById(R.id.i4l));
        layoutMap.put(29, (LinearLayout)this.findViewById(R.id.i5l));
        layoutMap.put(30, (LinearLayout)this.findViewById(R.id.i6l));
        layoutMap.put(31, (LinearLayout)this.findViewById(R.id.i7l));
        layoutMap.put(32, (LinearLayout)this.findViewById(R.id.i8l));
        layoutMap.put(33, (LinearLayout)this.findViewById(R.id.i9l));
        layoutMap.put(34, (LinearLayout)this.findViewById(R.id.i10l));
        layoutMap.put(35, (LinearLayout)this.findViewById(R.id.i11l));
        layoutMap.put(36, (LinearLayout)this.findViewById(R.id.i12l));
        layoutMap.put(37, (LinearLayout)this.findViewById(R.id.i13l));
        layoutMap.put(38, (LinearLayout)this.findViewById(R.id.i14l));
        layoutMap.put(39, (LinearLayout)this.findViewById(R.id.i15l));
        //ウエッジ
        textMap.put(40, (TextView)this.findViewById(R.id.pitchingWedge));
        textMap.put(41, (TextView)this.findViewById(R.id.gapWedge));
        textMap.put(42, (TextView)this.findViewById(R.id.approveWedge));
        textMap.put(43, (TextView)this.findViewById(R.id.dualWedge));
        textMap.put(44, (TextView)this.findViewById(R.id.utilityWedge));
        textMap.put(45, (TextView)this.findViewById(R.id.sandWedge));
        textMap.put(46, (TextView)this.findViewById(R.id.lobWedge));
        textMap.put(47, (TextView)this.findViewById(R.id.ultraLobWedge));
        // ID 48 is skipped here, so a club stored with that ID gets no label, toggle or row and is
        // passed over in setEvents.
        textMap.put(49, (TextView)this.findViewById(R.id.chipper));
        btnMap.put(40, (ToggleButton)this.findViewById(R.id.pitchingWedgeTgglBtn));
        btnMap.put(41, (ToggleButton)this.findViewById(R.id.gapWedgeTgglBtn));
        btnMap.put(42, (ToggleButton)this.findViewById(R.id.approveWedgeTgglBtn));
        btnMap.put(43, (ToggleButton)this.findViewById(R.id.dualWedgeTgglBtn));
        btnMap.put(44, (ToggleButton)this.findViewById(R.id.utilityWedgeTgglBtn));
        btnMap.put(45, (ToggleButton)this.findViewById(R.id.sandWedgeTgglBtn));
        btnMap.put(46, (ToggleButton)this.findViewById(R.id.lobWedgeTgglBtn));
        btnMap.put(47, (ToggleButton)this.findViewById(R.id.ultraLobWedgeTgglBtn));
        btnMap.put(49, (ToggleButton)this.findViewById(R.id.chipperTgglBtn));
        layoutMap.put(40, (LinearLayout)this.findViewById(R.id.pwl));
        layoutMap.put(41, (LinearLayout)this.findViewById(R.id.gwl));
        layoutMap.put(42, (LinearLayout)this.findViewById(R.id.awl));
        layoutMap.put(43, (LinearLayout)this.findViewById(R.id.dwl));
        layoutMap.put(44, (LinearLayout)this.findViewById(R.id.uwl));
        layoutMap.put(45, (LinearLayout)this.findViewById(R.id.swl));
        layoutMap.put(46, (LinearLayout)this.findViewById(R.id.lwl));
        layoutMap.put(47, (LinearLayout)this.findViewById(R.id.ulwl));
        layoutMap.put(49, (LinearLayout)this.findViewById(R.id.cl));
    }

    /**
     * onKeyDown
     * 
     * @param keyCode
     *            キーコード
     * @param event
     *            Event
     * @return 戻るキーの場合はfalse、それ以外は親クラスの処理結果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuccess = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back reports RESULT_OK to the calling screen and closes this one. isSuccess
                // stays false, so this key is reported as not handled even though the screen
                // finishes.
                setResult( RESULT_OK );
                finish();
                break;
            default:
                // Any other key goes to the base class handling, and its result is returned as is.
                isSuccess = super.onKeyDown(keyCode, event);
                break;
        }
        return isSuccess;
    }
}
