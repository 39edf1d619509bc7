/*
 * Collects shared constants as static final fields: unit factors, status and result codes,
 * validation outcome codes, flags, file and database names, screen event codes and per-club
 * default distances. Most groups are small int codes compared by value. -1 is the sentinel for a
 * stroke, par, penalty, hole id, putts or fairway choice that is absent or not entered. Text codes
 * such as True/False and 0/1 are Strings, so they must be compared with equals rather than ==.
 * YARD is the length of one yard in metres, so a yardage times YARD gives metres, e.g. 150 ×
 * 0.9144 = 137.16.
 */
package base.golugolu_f.constant;

/**
 *
 * 定数管理クラス
 *
 */
public class GolugoluConst {

	/**
	 * 1M
	 */
	public static final double METER = 1;
	/**
	 * 1Y
	 */
	public static final double YARD = 0.9144;
	/**
	 * ティーエリア
	 */
	public static final int COORDINATES_TYPE_TEE = 0;
	/**
	 * グリーンエリア
	 */
	public static final int COORDINATES_TYPE_GREEN = 1;
	/**
	 * 天気　晴れ
	 */
	public static final int WEATHER_SUNNY = 1;
	/**
	 * 天気　くもり
	 */
	public static final int WEATHER_CLOUDY = 2;
	/**
     * 天気　雨
	 */
	public static final int WEATHER_RAIN = 3;
	/**
	 * 天气　晴天 
	 */
	public static final String WEATHER_SUNNY_ICON = "sunny.png";
	/**
	 * 天气 阴天
	 */
	public static final String WEATHER_CLOUDY_ICON = "cloudy.png";
	/**
	 * 天气 下雨
	 */
	public static final String WEATHER_RAIN_ICON = "rain.png";
	/**
	 * コンペ　不参加(デフォルト)
	 */
	public static final int DEFAULT_COMPE = 0;
	/**
	 * Strokeを入力していない場合のID
	 */
	public static final int NON_STROKE = -1;
	/**
	 * PARが存在しないとき
	 */
	public static final int NON_PAR = -1;
	/**
	 * ペナルティ無効
	 */
	public static final int NON_PENALTY = -1;
	/**
	 * HOLE_IDが存在しないとき
	 */
	public static final int NON_HOLE_ID = -1;
	/**
	 * Puttsが入力されていない
	 */
	public static final int NON_PUTTS = -1;
	/**
	 * モデル:全て
	 */
	public static final int ALL = 7;
	/**
	 * モデル:Any
	 */
	public static final int REGULAR = 0;
	/**
	 * モデル:iPhone（有料）
	 */
	public static final int I_APP = 2;
	/**
	 * モデル:Android
	 */
	public static final int ANDROID = 3;
	/**
	 * モデル:ブラックベリー
	 */
	public static final int BLACK_BERRY = 4;
	/**
	 * モデル:iPhone無料版
	 */
	public static final int IPHONE_FREE = 5;
	/**
	 * モデル:iPhone有り無し判断用
	 */
	public static final int IPHONE_ALL = 6;
	/**
	 * モデル:Phone
	 */
	public static final int INPHONE = 1;
	
	/**
	 * グリーン　未選択（デフォルト）
	 */
	public static final int DEFAULT_GREEN = 0;
	/**
	 * 同期成功
	 */
	public static final int SYNC_TRUE = 0;
	/**
	 * 同期失敗　通信失敗
	 */
	public static final int SYNC_FAIL_CONNECT = 1;
	/**
	 * 同期失敗　解析失敗
	 */
	public static final int SYNC_FAIL_ANALYSIS = 2;
	/**
	 * フェアウェイ外れ（左）
	 */
	public static final int FAIR_WAY_MISS_LEFT = 3;
	/**
	 * フェアウェイ外れ（右）
	 */
	public static final int FAIR_WAY_MISS_RIGHT = 2;
	/**
	 * フェアウェイ外れ（短）
	 */
	public static final int FAIR_WAY_MISS_SHORT = 5;
	/**
	 * フェアウェイ外れ（長）
	 */
	public static final int FAIR_WAY_MISS_LONG = 4;
	/**
	 * フェアウェイ外れ（0)
	 */
	public static final int FAIR_WAY_MISS = 0;
	/**
	 * フェアウェイ当たり(1)
	 */
	public static final int FAIR_WAY_HIT = 1;
	/**
	 * フェアウェイ未選択
	 */
	public static final int FAIR_WAY_NOT_PICKED = -1;
	/**
	 * パーオン
	 */
	public static final int PAR_ON = 0;
	/**
	 * ボギーオン
	 */
	public static final int BOGEY_ON = 1;
	/**
	 * レスポンス区切り文字
	 */
	public static final String RESPONSE_SPLIT = "@@@";
	/**
	 * 改行
	 */
	public static final String LINE_NEW = "\n";
	/**
	 * ゴルスコ検索（ヒット用数字）
	 */
	public static final int GOLU_SEARCH = 99;
	/**
	 * 認証失敗
	 */
	public static final String AUTHORITY_FALSE = "False";
	/**
	 * 認証成功
	 */
	public static final String AUTHORITY_TRUE = "True";
	/**
	 * 新規ユーザ
	 */
	public static final String NEW_USER_TRUE = "1";
	/**
	 * 既存ユーザ
	 */
	public static final String NEW_USER_FALSE = "0";
	/**
	 * タイトルボタンサイズ
	 */
	public static final int TITLE_BTN_SIZE = 10;
	/**
	 * 同期のXML解析の成功定数
	 */
	public static final int ANALYSIS_XML_TRUE = 0;
	/**
	 * 同期のXML解析の失敗定数
	 */
	public static final int ANALYSIS_XML_FALSE = 1;
	/**
	 * 名前に確認するTYPE（文字）
	 */
	public static final int CHECK_DISP_NAME_LENGTH = 2;
	/**
	 * 名前に確認するTYPE（入力）
	 */
	public static final int CHECK_DISP_NAME_NECESSARY = 1;
	/**
	 * 名前の規定OK値
	 */
	public static final int CHECK_DISP_NAME_OK = 0;
	/**
	 * パスワードに確認するTYPE（文字）
	 */
	public static final int CHECK_PASS_LENGTH = 2;
	/**
	 * パスワードに確認するTYPE（入力）
	 */
	public static final int CHECK_PASS_NECESSARY = 1;
	/**
	 * パスワードに確認するTYPE（確認用入力）
	 */
	public static final int CHECK_PASS_CONFIRM_NECESSARY = 1;
	/**
	 * パスワードに確認するTYPE（確認用一致）
	 */
	public static final int CHECK_PASS_CONFIRM_MATCH = 2;
	/**
	 * パスワードの規定OK値
	 */
	public static final int CHECK_PASS_OK = 0;
	/**
	 * パスワードに確認するTYPE（フォーマット）
	 */
	public static final int CHECK_PASS_FORMAT = 3;
	/**
	 * パスワードの確認用入力の規定OK値
	 */
	public static final int CHECK_PASS_CONFIRM_OK = 0;
	/**
	 * DUMMYメール用サフィックス
	 */
	public static final String DUMMY_EMAIL = "@dummy.com";
	/**
	 * スタートフラグ false
	 */
	public static final boolean START_FALSE = false;
	/**
	 * スタートフラグ true
	 */
	public static final boolean START_TRUE = true;
	/**
	 * スコアカード OUT
	 */
	public static final boolean SCORE_CARD_OUT = true;
	/**
	 * スコアカード IN
	 */
	public static final boolean SCORE_CARD_IN = false;
	/**
	 * DB名
	 */
	public static final String DB_NAME = "GOLUGOLU.sqlite";
	/**
	 * FriendEdit true
	 */
	public static final boolean FRIEND_EDIT = true;
	/**
	 * FriendEdit false
	 */
	public static final boolean FRIEND_NO_EDIT = false;
	/**
	 * Score upload outcome codes 0 to 4, each distinct, with 0 as the full-success value, as with
	 * SYNC_TRUE and COURSE_DETAIL_TRUE.
	 */
	public static final int SCORE_UPLOAD_ALL_SUCCESS = 0;
	public static final int SCORE_UPLOAD_ONLY_UPLOAD = 1;
	public static final int SCORE_UPLOAD_SYNC_FAILED = 2;
	public static final int SCORE_UPLOAD_CONTAINED_ZERO = 3;
	public static final int SCORE_UPLOAD_FAILED = 4;
	/**
	 * Mail check results follow the name and password checks: 0 means OK and non-zero values name
	 * the failed check. The numbers overlap the CHECK_PASS values, so a code is only meaningful
	 * together with the field it came from.
	 */
	public static final int CHECK_MAIL_NECESSARY = 1;
	public static final int CHECK_MAIL_VALIDATION = 2;
	public static final int CHECK_MAIL_NO_INPUT = 3;
	public static final int CHECK_MAIL_OK = 0;
	/**
	 * These upload flags are the strings True and False rather than booleans, the same text as
	 * AUTHORITY_TRUE and AUTHORITY_FALSE; String.equals matching is case-sensitive.
	 */
	public static final String UPLOAD_HOLE_MEMO_TRUE = "True";
	public static final String UPLOAD_HOLE_MEMO_FALSE = "False";
	public static final String UPLOAD_TRUE = "True";
	public static final String UPLOAD_FALSE = "False";
	/**
	 * Mail send results are the strings 0 and 1, the same text as NEW_USER_FALSE and
	 * NEW_USER_TRUE.
	 */
	public static final String SEND_MAIL_DUPLICATE = "0";
	public static final String SEND_MAIL_TRUE = "1";
    /**
     * Visibility flags are boxed Integer values 1 and 0; equals or intValue compares them by value
     * regardless of which Integer instance a caller holds.
     */
    public static final Integer VISIBLE = 1;
    public static final Integer IN_VISIBLE = 0;

    /**
     * Each event code equals the digits in its name, e.g. Z162 is 162, and no two codes share a
     * value, so they can be told apart in a switch.
     */
    public static final int Z002 = 2;//ゴルファー名入力（次へボタン押下）
    public static final int Z003 = 3;//マップ画面表示（表示）
    public static final int Z004 = 4;//	フレンド選択画面表示
    public static final int Z005 = 5;//コース詳細情報表示
    public static final int Z006 = 6;//スコア入力中
    public static final int Z100 = 100;//プレイル選択ボタン押下
    public static final int Z101 = 101;//OUTが設定されていない（エラー）
    public static final int Z102 = 102;//コース設定の取得に失敗（エラー）
    public static final int Z103 = 103;//スタートする
    public static final int Z104 = 104;//コース選択画面表示（選択）
    public static final int Z105 = 105;//マップ画面表示（OUT選択）
    public static final int Z106 = 106;//マップ画面表示（OUT変更）
    public static final int Z110 = 110;//コース情報初期化（フェアウェイボタン）
    public static final int Z111 = 111;//フェアウェイボタン押下
    public static final int Z112 = 112;//	前回結果表示
    public static final int Z120 = 120;//マップ画面表示（OUT変更）
    public static final int Z130 = 130;//コース情報選択画面表示（選択）
    public static final int Z140 = 140;//クラブ情報選択画面表示（選択）
    public static final int Z150 = 150;//前回結果画面表示（選択）
    public static final int Z160 = 160;//	OUT優先ボタン押下
    public static final int Z161 = 161;//	IN優先ボタン押下
    public static final int Z162 = 162;//（スコア保存して次へ）ボタン押下
    public static final int Z201 = 201;//距離単位ボタン押下
    public static final int Z202 = 202;//	設定保存ボタン押下
    public static final int Z203 = 203;//	ファンクションボタン押下
    public static final int Z301 = 301;//天気アイコン押下
    public static final int Z302 = 302;//ガイド画面表示確認
    public static final int Z303 = 303;//複数打ったか開始確認
    public static final int Z304 = 304;//フェアウェイアウェイ確認（スコア保存失敗時）
    public static final int Z305 = 305;//パターアクション（スコア保存失敗時）
    public static final int Z401 = 401;//スコア確認データ取得（自分）
    public static final int Z402 = 402;//	スコア確認データ取得（フレンド・通信失敗時）
    public static final int Z403 = 403;//	成績表画面遷移
    public static final int Z404 = 404;//	成績表画面画像取得
    /**
     * Default distances in the same order as the ClubInfo entries, one slot per club. The index is
     * club id - 1, so id 31 (I7) reads index 30, which holds 140, the same as
     * ClubInfo.I7.defaultDistance. The field is final but the array is not, so writing an element
     * changes it for every reader and it would then no longer match ClubInfo.
     */
    public static final int[] CLUB_DEFAULT_DISTANCE = {240, 230, 215, 210, 190, 190, 180, 170, 160, 150, 140, 130, 120, 110, 100,
            200, 190, 180, 170, 170, 140, 130, 120, 110,
            200, 190, 180, 170, 160, 150, 140, 130, 115, 110, 100, 90, 80, 70, 60,
            105, 95, 95, 75, 65, 80, 45, 35, 0, 15};//default distance for clubs.
    /**
     * Club selection state: 1 enabled, 0 disabled, and -1 when no club is chosen, the same -1
     * sentinel as the NON_ constants.
     */
    public static final int CLUB_ENABLED_TRUE = 1;//クラブ選択画面用
    public static final int CLUB_ENABLED_FALSE = 0;//クラブ選択画面用
    public static final int CLUB_NO_SELECT = -1;//クラブ選択画面用
    /**
     * Category codes 0 to 4 follow the ClubInfo grouping order of woods, hybrids, irons, wedges
     * and others.
     */
    public static final int CLUB_CATEGORY_0 = 0;//	Wood
    public static final int CLUB_CATEGORY_1 = 1;//	Hyrid
    public static final int CLUB_CATEGORY_2 = 2;//	Iron
    public static final int CLUB_CATEGORY_3 = 3;//	Wedge
    public static final int CLUB_CATEGORY_4 = 4;//	その他
    /**
     * Course detail fetch results: 0 success, 1 when the fetch returned no data, 2 on a connection
     * error.
     */
    public static final int COURSE_DETAIL_TRUE = 0;	//成功
    public static final int COURSE_DETAIL_ERR_GET_0 = 1;//失敗　データ取得0
    public static final int COURSE_DETAIL_ERR_CONNECT = 2;	//失敗　接続エラー
}
