/*
 * Static helpers for a golf scoring app: formatting and input checks, building the nine-hole
 * ScoreCard lists for the out and in halves, filling them with stored scores, computing totals and
 * statistics, saving per-hole and per-player results, and uploading pending rounds through
 * SyncUtil. The methods share the current round through ActiveData, which holds the two card
 * lists, golfers, tee ids, sessions and score ids. Cards are built by setScoreCardHoleData, filled
 * by setScoreCardScoreData or setUsrScrHlInScrCrd, then given total rows by setTotalScore: the out
 * list gets a tenth row, the in list rows for OUT, IN and TOTAL. setHistoryFinish reads those
 * total rows, so setTotalScore must run first.
 */
package base.golugolu_f.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.golugolu_f.activity.R;
import base.golugolu_f.constant.ClubInfo;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSetting;
import base.golugolu_f.db.GolfCourse;
import base.golugolu_f.db.GolfCourseDao;
import base.golugolu_f.db.GolfGreen;
import base.golugolu_f.db.GolfGreenDao;
import base.golugolu_f.db.GolfHole;
import base.golugolu_f.db.GolfHoleCoordinates;
import base.golugolu_f.db.GolfHoleCoordinatesDao;
import base.golugolu_f.db.GolfHoleDao;
import base.golugolu_f.db.GolfHoleDistance;
import base.golugolu_f.db.GolfHoleDistanceDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.GolfSessionStartPosition;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.TeePosition;
import base.golugolu_f.db.TeePositionDao;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.db.UserScoreHole;
import base.golugolu_f.db.UserScoreHoleDao;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GolugoluUtil {
	private static String OUT = "OUT";
	private static String IN = "IN";
	/**
	 * Label of the grand total row that setTotalScore appends to the in list; setStrings replaces
	 * it for rows built afterwards.
	 */
	private static String TOTAL = "\ufffd\ufffd\ufffdv";
	/**
	 * Seven spaces used as the yard text of every total row, so total rows keep the yard column
	 * width.
	 */
	private static String DUMMY_YARD_SPACE = "       ";

	/**
	 * Only rows built after this call get the new labels; cards already built keep the old ones.
	 */
	public static void setStrings(String total, String dummyYardSpace) {
		GolugoluUtil.TOTAL = total;
		GolugoluUtil.DUMMY_YARD_SPACE = dummyYardSpace;
	}

	/**
	 * 日付を文字列(yyyy/M/d)に変換する。
	 *
	 * @param cal
	 * @return 日付の文字列
	 */
	public static String getDateString(Calendar cal) {
		// The pattern adds the day of week in brackets after the date, in the default locale; a
		// new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/M/d (E)");
		return df.format(cal.getTime());
	}

	/**
	 * 曜日を文字列で返す。
	 *
	 * @param cal
	 * @return 日付の文字列
	 */
	public static String getDayOfWeek(Calendar cal) {
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each case returns a fixed
		// bracketed label, and any other value gives an empty string.
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			return "(\ufffd\ufffd)";
		case 2:
			return "(\ufffd\ufffd)";
		case 3:
			return "(\ufffd\ufffd)";
		case 4:
			return "(\ufffd\ufffd)";
		case 5:
			return "(\ufffd\ufffd)";
		case 6:
			return "(\ufffd\ufffd)";
		case 7:
			return "(\ufffdy)";
		default:
			return "";
		}
	}

	/**
	 * 警告ダイアログを表示する。
	 *
	 * @param context
	 *            コンテキスト
	 * @param message
	 *            警告メッセージ
	 * @param listener
	 *            OKボタンのリスナー
	 */
	public static void openAlertDialog(Context context, CharSequence message, DialogInterface.OnClickListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.ok, listener);

		builder.show();

	}

	/**
	 *
	 * @param dspName
	 *            string dspName
	 * @param txtView
	 *            TextView型配列
	 */
	public static void setDisplayName(String dspName, TextView[] txtView) {
		// Spreads the name one character per TextView over five views, so txtView needs at least
		// five entries. With "ABCDEFG" the first five letters are shown at size 16 and the
		// clearing loop does not run; with "AB" both letters are shown at size 20 and views 2 to 4
		// are cleared and shrunk to size 1.
		int textSize = 20;
		if (dspName.length() >= 5) {
			textSize = 16;
		}
		int i;

		for (i = 0; i < (dspName.length() > 5 ? 5 : dspName.length()); i++) {
			txtView[i].setText(dspName.substring(i, i + 1));
			txtView[i].setTextSize(textSize);
		}
		// Starts at the name length, so only the views past the last character are cleared; names
		// of five or more characters skip this loop.
		for (i = dspName.length(); i < 5; i++) {
			txtView[i].setText(null);
			txtView[i].setTextSize(1);
		}
	}

	/**
	 * e-mail欄を正規表現でチェック
	 *
	 * @param editMail
	 *            eメールを表す文字列
	 * @param necessary
	 *            入力必須ならtrue
	 */
	public static int checkInputMail(String editMail, boolean necessary) {
		// Empty or null input gives CHECK_MAIL_NECESSARY or CHECK_MAIL_NO_INPUT depending on
		// necessary; otherwise the whole string must match the pattern, or CHECK_MAIL_VALIDATION
		// is returned.
		int i = GolugoluConst.CHECK_MAIL_NO_INPUT;
		if (editMail == null || "".equals(editMail)) {
			i = necessary ? GolugoluConst.CHECK_MAIL_NECESSARY : GolugoluConst.CHECK_MAIL_NO_INPUT;
		} else {
			String ptnStr = "[\\w\\.\\-]+@(?:[\\w\\-]+\\.)+[\\w\\-]+";
			Pattern ptn = Pattern.compile(ptnStr);
			Matcher mc = ptn.matcher(editMail);
			i = mc.matches() ? GolugoluConst.CHECK_MAIL_OK : GolugoluConst.CHECK_MAIL_VALIDATION;
		}
		return i;
	}

	/**
	 * Password欄をチェック
	 *
	 * @param password
	 *            password
	 * @param strict
	 *            桁数もチェックするならtrue
	 */
	public static int checkInputPassword(String password, boolean strict) {
		// Empty or null always gives CHECK_PASS_NECESSARY; the length rule applies only when
		// strict, so a strict check of a six-character password returns CHECK_PASS_LENGTH while a
		// non-strict one returns CHECK_PASS_OK.
		int i = GolugoluConst.CHECK_PASS_OK;
		if (password == null || "".equals(password)) {
			i = GolugoluConst.CHECK_PASS_NECESSARY;
		} else if (strict) {
			if (7 > password.length()) {
				i = GolugoluConst.CHECK_PASS_LENGTH;
			}
		}
		return i;
	}

	/**
	 * 名前欄をチェック
	 *
	 * @param dispName
	 *            表示名
	 */
	public static int checkInputDispName(String dispName) {
		// Names of up to 20 characters pass; a 21-character name gives CHECK_DISP_NAME_LENGTH.
		int i = GolugoluConst.CHECK_DISP_NAME_OK;
		if ((dispName == null) || "".equals(dispName)) {
			i = GolugoluConst.CHECK_DISP_NAME_NECESSARY;
		} else {
			if (dispName.length() > 20) {
				i = GolugoluConst.CHECK_DISP_NAME_LENGTH;
			}
		}
		return i;
	}

	/**
	 * nullを空文字に変換する。
	 *
	 * @param obj
	 *            nullを確認する値
	 * @return CharSequence
	 */
	public static CharSequence nToB(Object obj) {
		return obj == null ? "" : String.valueOf(obj);
	}

	/**
	 * nullを０に変換する。
	 *
	 * @param obj
	 *            nullを確認する値
	 * @return Integer
	 */
	public static Integer nToZ(Integer obj) {
		return obj == null ? 0 : obj;
	}

	/**
	 * null または負数を０に変換する。
	 *
	 * @param obj
	 *            nullを確認する値
	 * @return Integer
	 */
	public static Integer nmToZ(Integer obj) {
		// Scores and putts use negative values for holes with nothing entered, so sums pass them
		// through here to count them as 0.
		return obj == null || obj < 0 ? 0 : obj;
	}

	/**
	 * nullを空文字に変換して、指定した数字で文字列をカットする。
	 *
	 * @param obj
	 *            nullを確認する値
	 * @param start
	 *            切り取る文字数
	 * @return String
	 */
	public static String subStr(String obj, int start) {
		// subStr("golf", 2) gives "go"; a string shorter than start is returned whole.
		return obj == null ? "" : obj.substring(0, obj.length() > start ? start : obj.length());
	}

	/**
	 * nullを空文字に変換して、指定した数字で文字列をカットする。 指定した数字をオーバーする場合は末尾に...を付ける。
	 *
	 * @param obj
	 *            nullを確認する値
	 * @param start
	 *            切り取る文字数
	 * @return String
	 */
	public static String subStrContinue(String obj, int start) {
		// The ellipsis is added only when the string is longer than start: ("fairway", 4) gives
		// "fair...", while ("golf", 4) gives "golf" unchanged.
		return obj == null ? "" : (obj.length() > start ? obj.substring(0, start) + "..." : obj
				.substring(0, obj.length()));
	}

	/**
	 * 天気値を文字列に変換する。
	 *
	 * @param weatherVal
	 *            天気を表す値
	 * @param context
	 *            コンテキスト
	 * @return String
	 */
	public static String getWeatherWrd(int weatherVal, Context context) {
		// Any value other than the three weather constants returns an empty string.
		String result = "";

		if (GolugoluConst.WEATHER_SUNNY == weatherVal) {
			result = context.getResources().getString(R.string.Sunny);
		} else if (GolugoluConst.WEATHER_CLOUDY == weatherVal) {
			result = context.getResources().getString(R.string.Cloudy);
		} else if (GolugoluConst.WEATHER_RAIN == weatherVal) {
			result = context.getResources().getString(R.string.Rain);
		}
		return result;
	}

	/**
	 * 天気値を天気アイコンに変換する。
	 *
	 * @param weatherVal
	 *            天気を表す値
	 * @return Integer
	 */
	public static Integer getWeatherImg(int weatherVal) {
		// Unknown weather values return null, so callers must check before using the result as a
		// drawable id.
		Integer result = null;

		if (GolugoluConst.WEATHER_SUNNY == weatherVal) {
			result = R.drawable.sunny;
		} else if (GolugoluConst.WEATHER_CLOUDY == weatherVal) {
			result = R.drawable.cloudy;
		} else if (GolugoluConst.WEATHER_RAIN == weatherVal) {
			result = R.drawable.rain;
		}
		return result;
	}

	/**
	 * ホールデータをセットして、ScoreCardを作成する。
	 *
	 * @param glfCrsId
	 * @param outIn
	 * @return list ArrayList<ScoreCard> 型
	 */
	public static ArrayList<ScoreCard> setScoreCardHoleData(int glfCrsId, boolean outIn) {
		// Builds fresh cards without carrying over scores from the current ActiveData cards.
		return setScoreCardHoleData(glfCrsId, outIn, false);
	}

	/**
	 * ホールデータをセットして、ScoreCardを作成する。
	 *
	 * @param glfCrsId
	 * @param outIn
	 * @param keepScores
	 *            既存スコアを引き継ぐならtrue
	 * @return list ArrayList<ScoreCard> 型
	 */
	public static ArrayList<ScoreCard> setScoreCardHoleData(int glfCrsId, boolean outIn, boolean keepScores) {
		// Loads the holes of the chosen half (out or in session from ActiveData) for the first
		// golfer's tee, makes one card per hole with its order, handicap, par, distance and
		// coordinates, and with keepScores copies scores and per-hole details from the current
		// ActiveData card at the same position.
		ArrayList<ScoreCard> list = new ArrayList<ScoreCard>();

		// DBからCourse情報を取得
		GolfHoleDistanceDao ghdDao = GolfHoleDistanceDao.getInstance();
		GolfHoleCoordinatesDao golfHoleCoordinatesDao = GolfHoleCoordinatesDao.getInstance();
		// トランザクション開始
		ghdDao.beginAll();
		int selectedSession = 0;
		if (outIn) {
			selectedSession = ActiveData.getOutSession();
		} else {
			selectedSession = ActiveData.getInSession();
		}
		// Distances use the tee of the golfer at index 0 for every player on the card.
		List<GolfHoleDistance> golfHoleList = ghdDao.selectHoleByCourseSessionTeeId(glfCrsId, selectedSession, ActiveData.getTeeId().get(0));

		List<List<UserScoreHole>> uSHLstLst = new ArrayList<List<UserScoreHole>>();

		List<ScoreCard> preScoreCard;
		if (outIn) {
			preScoreCard = ActiveData.getScoreDataOut();
		} else {
			preScoreCard = ActiveData.getScoreDataIn();
		}

		// DBから取得したHole情報→ScoreCardに変換
		ScoreCard scoreCard;
		List<GolfHoleCoordinates> golfHoleCoordinates;
		int c = 0;
		for (GolfHoleDistance golfHole : golfHoleList) {
			scoreCard = new ScoreCard();
			scoreCard.setHoleId(golfHole.getGolfHole());
			scoreCard.setHole(String.valueOf(golfHole.getHoleDisplayOrder()));
			scoreCard.setHdcp(golfHole.getHdcp());
			scoreCard.setPar(golfHole.getPar());
			scoreCard.setYard(String.valueOf(golfHole.getDistance()));
			scoreCard.setHoleDistanceId(golfHole.getHoleDisanceId());
			golfHoleCoordinates = golfHoleCoordinatesDao.selectByHoleId(golfHole.getGolfHole());
			scoreCard.setGolfHoleCorrdinates(golfHoleCoordinates);
			// The copy is by position, not by hole id, and happens only when the previous list
			// holds at least nine cards.
			if (keepScores && 9 <= preScoreCard.size()) {
				int[] scores = scoreCard.getScores();
				scores[0] = preScoreCard.get(c).getScores()[0];
				scores[1] = preScoreCard.get(c).getScores()[1];
				scores[2] = preScoreCard.get(c).getScores()[2];
				scores[3] = preScoreCard.get(c).getScores()[3];
				scoreCard.setScores(scores);
				scoreCard.setCarry(preScoreCard.get(c).getCarry());
				scoreCard.setFairWay(preScoreCard.get(c).getFairWay());
				scoreCard.setPenalty(preScoreCard.get(c).getPenalty());
				scoreCard.setOb(preScoreCard.get(c).getOb());
				scoreCard.setTeeClub(preScoreCard.get(c).getTeeClub());
				scoreCard.setTotalPutts(preScoreCard.get(c).getTotalPutts());
				scoreCard.setNdContest(preScoreCard.get(c).isNdContest());
			}
			list.add(scoreCard);
			c++;
		}
		ghdDao.endTransaction();
		// Nd flags are stored per session as nine booleans; when an array exists for the session,
		// the list must already hold at least nine cards or get(i) throws.
		boolean[] ndArry = ActiveData.getNdMap().get(selectedSession);
		if(ndArry != null) {
			for (int i = 0; i <9 ; i++) {
				list.get(i).setNdContest(ndArry[i]);
			}
		}
		return list;
	}

	/**
	 * 設定済スコアをスコアカードにセットする
	 *
	 * @param courseId
	 *            Integer
	 * @param uSHLstLst
	 *            List<List<UserScoreHole>> 型
	 * @param outScoreCards
	 *            List<ScoreCard> 型
	 * @param inScoreCards
	 *            List<ScoreCard> 型
	 */
	public static void setScoreCardScoreData(Integer courseId, List<List<UserScoreHole>> uSHLstLst,
			List<ScoreCard> outScoreCards, List<ScoreCard> inScoreCards) {
		// Each inner list holds one player's holes in play order, with j the player's column:
		// holes 0 to 8 go to outCards, 9 to 17 to inCards, and anything past 18 is ignored. An
		// exception is printed and stops filling, but the partly filled cards are still stored
		// below.
		try {
			for (int j = 0; j < uSHLstLst.size(); j++) {
				List<UserScoreHole> userScoreHoleList = uSHLstLst.get(j);
				int t = 0;
				int jEnd = 0;
				if (userScoreHoleList.size() < 18) {
					jEnd = userScoreHoleList.size();
				} else {
					jEnd = 18;
				}
				for (int i = 0; i < jEnd; i++) {
					ScoreCard sc;

					UserScoreHole userScoreHole = userScoreHoleList.get(i);
					if (t < 9) {
						sc = outScoreCards.get(t);
					} else {
						sc = inScoreCards.get(t - 9);
					}

					sc.getScores()[j] = userScoreHole.getTotalStrokes();
					// Only the first player's putts, penalty, fairway, tee club, OB and carry are
					// shown on the cards.
					if (j == 0) {
						// ここにストローク以外のデータ設定を書く。
						sc.setCarry(userScoreHole.getCarry());
						sc.setTotalPutts(userScoreHole.getTotalPutts());
						sc.setPenalty(userScoreHole.getPenalty());
						sc.setFairWay(userScoreHole.getFairWay());
						sc.setTeeClub(userScoreHole.getTClub());
						sc.setOb(userScoreHole.getOb());
					}
					t++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The lists are stored in ActiveData even when filling stopped on an exception, so the
		// cards keep whatever was written before it.
		ActiveData.setScoreDataOut(outScoreCards);
		ActiveData.setScoreDataIn(inScoreCards);
	}

	/**
	 * １スコア履歴とN人分のユーザースコア履歴
	 *
	 * @param glfScrHstry
	 *            GolfScoreHistory 型
	 * @param usrScrHstryList
	 *            List<UserScoreHistory> 型
	 * @param usrScrHlListList
	 *            List<List<UserScoreHole>> 型
	 * @param context
	 *            Context 型
	 */
	public static void setUsrScrHlInUsrScrHl(GolfScoreHistory glfScrHstry,
			List<UserScoreHistory> usrScrHstryList, List<List<UserScoreHole>> usrScrHlListList, Context context) {
		// コンテキストの準備
		GolfHoleDistanceDao golfHoleDisDao = new GolfHoleDistanceDao(context);
		// For each player history, in the same order as usrScrHlListList, sets the round's history
		// id and uid and stamps every hole with the player's score id. Only for the owner does it
		// also total strokes, putts, par-on, bogey-on, fairway and the score distribution; other
		// players' histories receive only the ids.
		GolferDao gDao = new GolferDao(context);

		Golfer owner = gDao.selectOwner();

		// 合計スコアの準備
		int totalStrokes;
		int totalPutts;
		int parOn;
		int bogeyOn;
		int fairway;
		int fairwayCon;
		int counterGolfer;
		boolean puttsFlag;
		// Slots of the seven-entry distribution arrays: 0 albatross through 6 triple bogey or
		// worse.
		int albatrossIdx = 0;
		int eagleIdx = 1;
		int birdieIdx = 2;
		int parIdx = 3;
		int bogeyIdx = 4;
		int doubleBogeyIdx = 5;
		int tripleBogeyIdx = 6;
		int[] par3List;
		int[] par4List;
		int[] par5List;

		// データを設定
		counterGolfer = 0;
		for (UserScoreHistory usrScrHstry : usrScrHstryList) {
			// 合計スコアをクリア
			totalStrokes = 0;
			totalPutts = 0;
			parOn = 0;
			bogeyOn = 0;
			fairway = 0;
			fairwayCon = 0;
			puttsFlag = false;
			par3List = new int[7];
			par4List = new int[7];
			par5List = new int[7];
			// 1プレイヤーぶんの１スコア履歴を設定
			usrScrHstry.setGolfScoreHistory(glfScrHstry.getGolfScoreHistoryId());
			usrScrHstry.setUid(glfScrHstry.getUid());
			List<UserScoreHole> usrScrHlList = usrScrHlListList.get(counterGolfer);
			for (UserScoreHole userHole : usrScrHlList) {
				int par = golfHoleDisDao.ParByDistanceId(userHole.getHoleDistance());
				// ユーザースコアホールのユーザースコア履歴にもIDセット
				int stroke = userHole.getTotalStrokes();
				totalStrokes += stroke;
				userHole.setUserScoreHistory(usrScrHstry.getScoreId());
				// アルバトロス数、イーグル数、バーディ数、パー数、ボギー数などを測定
				// ちなみに測定対象はパー３，４，５の場合
				switch (par) {
				case 3:
					if (5 < stroke) {
						par3List[tripleBogeyIdx] += 1;
					} else {
						par3List[stroke] += 1;
					}
					break;
				case 4:
					if (6 < stroke) {
						par4List[tripleBogeyIdx] += 1;
					} else if (stroke > 0) {
						par4List[stroke - 1] += 1;
					}
					break;
				case 5:
					if (stroke == 1) {
						par5List[albatrossIdx] += 1;
					} else if (1 < stroke && stroke <= 7) {
						par5List[stroke - 2] += 1;
					} else if (7 < stroke) {
						par5List[tripleBogeyIdx] += 1;
					}
					break;
				}
				// オーナーに対してパット数とか
				if (usrScrHstry.getGolfer().compareTo(owner.getUserId()) == 0) {
					int tmpPutts = userHole.getTotalPutts();
					if (tmpPutts > -1) {
						totalPutts += tmpPutts;
						// パーオン、ボギーオンの設定
						if (isParOn(par, stroke, tmpPutts)) {
							parOn += 1;
						}
						if (isBogeyOn(par, stroke, tmpPutts)) {
							bogeyOn += 1;
						}
						puttsFlag = true;
					}
					// フェアウェイ
					if (userHole.getFairWay() != GolugoluConst.FAIR_WAY_NOT_PICKED) {
						if (userHole.getFairWay() == GolugoluConst.FAIR_WAY_HIT) {
							fairway += 1;
						}
						fairwayCon += 1;
					}
				}

			}
			// 合計スコアを設定
			if (usrScrHstry.getGolfer().compareTo(owner.getUserId()) == 0) {
				if (puttsFlag == true) {
					usrScrHstry.setTotalPutts(totalPutts);
					// puttsFlag guarantees at least one hole, so the divisor is never zero. The
					// quotient keeps the dividend's scale of 0, so the result is a whole percent
					// rounded half up: 5 par-ons over 18 holes is 500/18 = 27.8, stored as 28.
					usrScrHstry.setParOnScore(new BigDecimal(parOn * 100).divide(new BigDecimal(usrScrHlList.size()), BigDecimal.ROUND_HALF_UP).floatValue());
					usrScrHstry.setBogeyOnScore(new BigDecimal(bogeyOn * 100).divide(new BigDecimal(usrScrHlList.size()), BigDecimal.ROUND_HALF_UP)
							.floatValue());
				} else {
					usrScrHstry.setTotalPutts(0);
					usrScrHstry.setParOnScore(0);
					usrScrHstry.setBogeyOnScore(0);
				}
				// No fairway result gives -1 for both scores; results without a hit give 0 kept
				// and 100 missed; 7 hits out of 14 give 50 and 50.
				if (fairwayCon > 0) {
					if (fairway == 0) {
						usrScrHstry.setFairWayKeepScore(0);
						usrScrHstry.setFairWayMissScore(100);
					} else {
						float fwk = new BigDecimal(fairway * 100).divide(new BigDecimal(fairwayCon), BigDecimal.ROUND_HALF_UP).floatValue();
						usrScrHstry.setFairWayKeepScore((fwk));
						usrScrHstry.setFairWayMissScore(100 - fwk);
					}
				} else {
					usrScrHstry.setFairWayKeepScore(-1);
					usrScrHstry.setFairWayMissScore(-1);
				}

				// Total strokes and the distribution are set only for the owner.
				usrScrHstry.setTotalStrokes(totalStrokes);
				usrScrHstry.setAlbatross3(par3List[albatrossIdx]);
				usrScrHstry.setAlbatross4(par4List[albatrossIdx]);
				usrScrHstry.setAlbatross5(par5List[albatrossIdx]);
				usrScrHstry.setEagle3(par3List[eagleIdx]);
				usrScrHstry.setEagle4(par4List[eagleIdx]);
				usrScrHstry.setEagle5(par5List[eagleIdx]);
				usrScrHstry.setBirdie3(par3List[birdieIdx]);
				usrScrHstry.setBirdie4(par4List[birdieIdx]);
				usrScrHstry.setBirdie5(par5List[birdieIdx]);
				usrScrHstry.setPar3(par3List[parIdx]);
				usrScrHstry.setPar4(par4List[parIdx]);
				usrScrHstry.setPar5(par5List[parIdx]);
				usrScrHstry.setBogey3(par3List[bogeyIdx]);
				usrScrHstry.setBogey4(par4List[bogeyIdx]);
				usrScrHstry.setBogey5(par5List[bogeyIdx]);
				usrScrHstry.setDoubleBogey3(par3List[doubleBogeyIdx]);
				usrScrHstry.setDoubleBogey4(par4List[doubleBogeyIdx]);
				usrScrHstry.setDoubleBogey5(par5List[doubleBogeyIdx]);
				usrScrHstry.setTripleBogey3(par3List[tripleBogeyIdx]);
				usrScrHstry.setTripleBogey4(par4List[tripleBogeyIdx]);
				usrScrHstry.setTripleBogey5(par5List[tripleBogeyIdx]);
			}
			counterGolfer += 1;
		}
	}

	/**
	 * 設定済のユーザースコアをスコアカードにセット。
	 *
	 * @param userScoreHoleList
	 *            List<UserScoreHole> 型
	 * @param golferNo
	 *            プレーヤー番号
	 * @param context
	 *            Context 型
	 */
	public static void setUsrScrHlInScrCrd(List<UserScoreHole> userScoreHoleList, int golferNo, Context context) {
		// Writes one player's stored holes into both halves by matching hole distance ids. Player
		// 0 also gets fairway, putts, penalty and carry; players 1 to 3 get strokes only, and any
		// other golferNo writes nothing. A half that is null or has fewer than nine cards is
		// skipped, but it is still written back to ActiveData.
		List<ScoreCard> scoreCardOut = ActiveData.getScoreDataOut();
		List<ScoreCard> scoreCardIn = ActiveData.getScoreDataIn();
		List<ScoreCard> targetSCL;

		// スコアカードに入れる
		for (int j = 0; j < 2; j++) {

			if (j == 0) {
				targetSCL = scoreCardOut;
			} else {
				targetSCL = scoreCardIn;
			}
			if (targetSCL != null && targetSCL.size() >= 9) {
				for (UserScoreHole userScoreHole : userScoreHoleList) {
					for (int n = 0; n < 9; n++) {
						// Cards are matched by comparing the card's hole distance id with the
						// score's hole distance id. Scores with no matching card are dropped.
						if (targetSCL.get(n).getHoleDistanceId() == userScoreHole.getHoleDistance()) {
							int[] scores = targetSCL.get(n).getScores();
							switch (golferNo) {
							case 0:
								scores[0] = userScoreHole.getTotalStrokes();
								targetSCL.get(n).setScores(scores);
								targetSCL.get(n).setFairWay(userScoreHole.getFairWay());
								targetSCL.get(n).setTotalPutts(userScoreHole.getTotalPutts());
								targetSCL.get(n).setPenalty(userScoreHole.getPenalty());
								targetSCL.get(n).setCarry(userScoreHole.getCarry());
								break;
							case 1:
								scores[1] = userScoreHole.getTotalStrokes();
								targetSCL.get(n).setScores(scores);
								break;
							case 2:
								scores[2] = userScoreHole.getTotalStrokes();
								targetSCL.get(n).setScores(scores);
								break;
							case 3:
								scores[3] = userScoreHole.getTotalStrokes();
								targetSCL.get(n).setScores(scores);
								break;
							}
						}
					}
				}
			}
			// The write-back stores the same list objects, already changed in place, so it matters
			// only when ActiveData returns copies.
			if (j == 0) {
				ActiveData.setScoreDataOut(targetSCL);
			} else {
				ActiveData.setScoreDataIn(targetSCL);
			}
		}
	}

	/**
	 * ホールデータをセットして、ScoreCardを作成する。
	 *
	 * @param golfSession
	 * @param courseId
	 * @param outIn
	 * @return list List<ScoreCard> 型
	 */
	public static List<ScoreCard> replaceScoreCard(int golfSession, int courseId, boolean outIn, Context context) {
		// DBからCourse情報を取得
		GolfHoleDao golfHoleDao = new GolfHoleDao(context);
		// Refreshes the hole data of the existing ActiveData cards for one half. It keeps the
		// course holes for the first golfer's tee whose start session equals golfSession, and
		// fills the cards in that order, so the card list must be at least as long as the number
		// of matching holes.
		GolfHoleCoordinatesDao golfHoleCoordinatesDao = new GolfHoleCoordinatesDao(context);
		// トランザクション開始
		golfHoleDao.beginAll();
		List<GolfHole> golfHoleList = golfHoleDao.selectCourseId(courseId, ActiveData.getTeeId().get(0));
		golfHoleDao.endTransaction();

		List<ScoreCard> scoreCardList = null;
		if (outIn) {
			scoreCardList = ActiveData.getScoreDataOut();
		} else {
			scoreCardList = ActiveData.getScoreDataIn();
		}
		// DBから取得したHole情報→ScoreCardに変換
		int counter = 0;
		// トランザクション開始
		golfHoleCoordinatesDao.beginAll();

		// The unit suffix stays empty when the distance unit is neither yard nor meter; a hole
		// with no yard value gets an empty string with no unit.
		String unitShow = "";
		if (ActiveData.getDistanceUnit() == AppSetting.DISTANCE_YARD) {
			unitShow = context.getResources().getText(R.string.Yard).toString();
		} else if (ActiveData.getDistanceUnit() == AppSetting.DISTANCE_METER) {
			unitShow = context.getResources().getText(R.string.Meter).toString();
		}
		for (GolfHole golfHole : golfHoleList) {
			if (golfSession == golfHole.getGolfStartSession()) {
				scoreCardList.get(counter).setHoleDistanceId(golfHole.getHoleDistanceId());
				scoreCardList.get(counter).setHoleId(golfHole.getHoleId());
				scoreCardList.get(counter).setHole(String.valueOf(golfHole.getHoleDisplayOrder()));
				scoreCardList.get(counter).setHdcp(golfHole.getHdcp());
				scoreCardList.get(counter).setPar(golfHole.getPar());
				scoreCardList.get(counter)
						.setYard(golfHole.getYard() != null ? String.valueOf(golfHole.getYard()) + unitShow : "");
				scoreCardList.get(counter).setGolfHoleCorrdinates(golfHoleCoordinatesDao.selectByHoleId(golfHole.getHoleId()));
				counter += 1;
			}
		}

		golfHoleCoordinatesDao.setTransactionSuccessful();
		golfHoleCoordinatesDao.endTransaction();

		return scoreCardList;
	}

	/**
	 * Scoreの合計をセットする。
	 *
	 * @param list
	 *            List<ScoreCard> scoreCardList
	 * @param outInFlag
	 *            OUTならtrue
	 * @return list List<ScoreCard> 型
	 */
	public static List<ScoreCard> setTotalScore(List<ScoreCard> list, boolean outInFlag) {
		// Cutting back to nine cards drops total rows from an earlier call, so calling again
		// recomputes rather than stacking rows. Card score arrays must hold at least four entries,
		// since all four columns are summed.
		while (list.size() > 9) {
			list.remove(9);
		}
		Integer totalPar = 0;
		Integer putt1 = 0;
		Integer score1 = 0;
		Integer score2 = 0;
		Integer score3 = 0;
		Integer score4 = 0;
		Integer penalty = 0;

		int scoreNo = 0;
		for (int i = 0; i < 9; i++) {
			ScoreCard scoreCard = list.get(i);
			int[] scores = scoreCard.getScores();

			totalPar = totalPar + nToZ(scoreCard.getPar());
			// ペナルティとパットも入れる。
			penalty = penalty + nmToZ(scoreCard.getPenalty());
			putt1 = putt1 + nmToZ(scoreCard.getTotalPutts());
			// 合計スコアを入れる
			score1 += nToZ(scores[scoreNo] > 0 ? scores[scoreNo] : 0);
			score2 += nToZ(scores[scoreNo + 1] > 0 ? scores[scoreNo + 1] : 0);
			score3 += nToZ(scores[scoreNo + 2] > 0 ? scores[scoreNo + 2] : 0);
			score4 += nToZ(scores[scoreNo + 3] > 0 ? scores[scoreNo + 3] : 0);
		}
		ScoreCard tmpTotalCard = new ScoreCard();
		tmpTotalCard.setHole(outInFlag ? OUT : IN);
		int[] tmpScores = tmpTotalCard.getScores();
		// 以下、フォールスルーで４人打ちまで対応。
		switch (ActiveData.getGolferCount()) {
		case 4:
			tmpScores[3] = score4;
		case 3:
			tmpScores[2] = score3;
		case 2:
			tmpScores[1] = score2;
		case 1:
			tmpTotalCard.setHdcp(null);
			tmpTotalCard.setPar(totalPar);
			tmpTotalCard.setPenalty(penalty);
			tmpTotalCard.setYard(DUMMY_YARD_SPACE);
			tmpTotalCard.setTotalPutts(putt1);
			tmpScores[0] = score1;
			tmpTotalCard.setScores(tmpScores);
		}

		// INやったら
		if (outInFlag == false) {
			// The in list also shows the out total, so when the out list has no total row yet,
			// this call computes it first. That changes the ActiveData out list in place.
			List<ScoreCard> outCardList = ActiveData.getScoreDataOut();
			if (10 > outCardList.size()) {
				outCardList = setTotalScore(outCardList, true);
			}
			list.add(outCardList.get(9));
		}

		// After this, an in list holds its nine holes, the OUT row at index 9, the IN row at index
		// 10 and, below, the grand total at index 11.
		list.add(tmpTotalCard);
		if (outInFlag == false) {
			int[] tmpScores9 = list.get(9).getScores();
			int[] tmpScores10 = list.get(10).getScores();
			int[] totalScores = new int[4];
			totalScores[0] = -1;
			totalScores[1] = -1;
			totalScores[2] = -1;
			totalScores[3] = -1;
			ScoreCard allTotalCard = new ScoreCard();
			allTotalCard.setHole(TOTAL);
			allTotalCard.setYard(DUMMY_YARD_SPACE);
			allTotalCard.setHdcp(null);
			int par = list.get(9).getPar();
			// Example: OUT par 36 and IN par 35 give 71; a player with 45 out and 48 in gets 93 in
			// that column.
			allTotalCard.setPar(list.get(10).getPar() + par);
			int penaltyOut = list.get(9).getPenalty();
			allTotalCard.setPenalty(list.get(10).getPenalty() + penaltyOut);
			int totalPutts = list.get(9).getTotalPutts();
			allTotalCard.setTotalPutts(list.get(10).getTotalPutts() + totalPutts);
			totalScores[3] = tmpScores9[3] + tmpScores10[3];
			totalScores[2] = tmpScores9[2] + tmpScores10[2];
			totalScores[1] = tmpScores9[1] + tmpScores10[1];
			totalScores[0] = tmpScores9[0] + tmpScores10[0];
			allTotalCard.setScores(totalScores);

			list.add(allTotalCard);
		}

		return list;
	}

	/**
	 * ハーフスコアがすべて入っているかどうかを判定する
	 *
	 * @param outIn
	 *            boolean
	 * @return boolean
	 */
	public static boolean isFullScore(boolean outIn) {
		// Checks only player 1's column; any hole below 1 means the half is incomplete. Both this
		// and isOnceScore need at least nine cards in the chosen list.
		List<ScoreCard> list;
		if (outIn) {
			list = ActiveData.getScoreDataOut();
		} else {
			list = ActiveData.getScoreDataIn();
		}
		// スコアが0のものが1つでもあれば、falseを返す。
		for (int i = 0; i < 9; i++) {
			if (list.get(i).getScores()[0] < 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * ハーフスコアが1つでも入っているかどうかを判定する
	 *
	 * @param outIn
	 *            boolean
	 * @return boolean
	 */
	public static boolean isOnceScore(boolean outIn) {
		List<ScoreCard> list;
		if (outIn) {
			list = ActiveData.getScoreDataOut();
		} else {
			list = ActiveData.getScoreDataIn();
		}
		// スコアが0を超えるものが1つでもあれば、trueを返す。
		for (int i = 0; i < 9; i++) {
			// Returns at the first hole with a positive score for player 1, so a single entered
			// hole is enough.
			if (0 < list.get(i).getScores()[0]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定した文字数になるまで、空白を付け足す。
	 *
	 * @param strin
	 *            string
	 * @param length
	 *            int
	 * @param before
	 *            trueなら後ろに、falseなら前に付け足す
	 * @return String
	 */
	public static String paddingB(String strin, int length, boolean before) {
		// before = true appends spaces at the end and false prepends them: ("12", 4, true) gives
		// "12  ", ("12", 4, false) gives "  12". Strings already longer than length come back
		// unchanged.
		if (strin.length() <= length) {
			if (before) {
				for (int i = strin.length(); i < length; i++) {
					strin += " ";
				}
			} else {
				for (int i = strin.length(); i < length; i++) {
					strin = " " + strin;
				}
			}
		}
		return strin;
	}

	/**
	 * ＦＷキープ率を計算して返す
	 *
	 * @return String
	 */
	public static String getFairWayStr() {
		List<ScoreCard> scoreCardList = ActiveData.getScoreDataOut();
		List<ScoreCard> scoreCardList2 = ActiveData.getScoreDataIn();

		int totalCase = 0;
		int fairWay = 0;

		for (int i = 0; i < 9; i++) {
			// The inner loop runs once for each half holding at least nine cards, so a full round
			// checks 18 holes for player 1.
			for (int n = 0; n < ((scoreCardList.size() >= 9 ? 1 : 0) + (scoreCardList2.size() >= 9 ? 1 : 0)); n++) {
				ScoreCard sc;
				if (n == 0) {
					sc = scoreCardList.get(i);
				} else {
					sc = scoreCardList2.get(i);
				}
				if (sc.getFairWay() != GolugoluConst.FAIR_WAY_NOT_PICKED) {
					totalCase += 1;
					if (sc.getFairWay() == GolugoluConst.FAIR_WAY_HIT) {
						fairWay += 1;
					}
				}
			}
		}
		StringBuffer result = new StringBuffer();
		if (totalCase == 0) {
			result.append("0");
		} else {
			// Integer division truncates: 5 hits in 7 results gives "71%(5/7)"; with no results
			// the text is "0%(0/0)".
			result.append(fairWay * 100 / totalCase);
		}
		result.append("%(");
		result.append(fairWay);
		result.append("/");
		result.append(totalCase);
		result.append(")");

		return result.toString();
	}

	/**
	 * パーオン率またはボギーオン率を計算して返す
	 *
	 * @return String
	 */
	public static String getParBogeyOnStr(int condition, boolean halfFlag) {

		List<ScoreCard> scoreCardList = ActiveData.getScoreDataOut();
		List<ScoreCard> scoreCardList2 = ActiveData.getScoreDataIn();

		int totalCase = 0;
		int pullScore = 0;
		// Margin below par allowed for strokes before putting: 2 for par-on (condition 0), 1 for
		// bogey-on (condition 1), 0 for any other value.
		if (condition == 0) {
			// パーオンが条件ならば
			pullScore = 2;
		} else if (condition == 1) {
			// ボギーオンが条件ならば
			pullScore = 1;
		}
		for (int i = 0; i < 9; i++) {
			for (int n = 0; n < (halfFlag ? 1 : 2); n++) {
				ScoreCard sc;
				if (n == 0) {
					sc = scoreCardList.get(i);
				} else {
					sc = scoreCardList2.get(i);
				}
				// Par 4 with 5 strokes and 2 putts: 3 strokes to the green is not within 4 - 2 =
				// 2, so no par-on, but it is within 4 - 1 = 3, so it counts as bogey-on.
				if (sc.getScores()[0] - sc.getTotalPutts() <= sc.getPar() - pullScore) {
					totalCase += 1;
				}
			}
		}
		StringBuffer result = new StringBuffer();
		// The denominator is always 9 or 18 holes, not the number of holes played; 7 of 18 gives
		// 700/18 = 38.9, rounded half up to "39%(7/18)".
		result.append(new BigDecimal(totalCase * 100).divide(new BigDecimal(halfFlag ? 9 : 18), BigDecimal.ROUND_HALF_UP));
		result.append("%(");
		result.append(totalCase);
		result.append("/");
		result.append(halfFlag ? 9 : 18);
		result.append(")");

		return result.toString();
	}

	/**
	 * パーの個数、バーディの個数などを算出して、返す
	 *
	 * @param Integer
	 *            int ownerUserId オーナーユーザーID
	 * @param List
	 *            <ScoreCard> outCards ScoreCardList
	 * @param List
	 *            <ScoreCard> inCards ScoreCardList
	 * @param List
	 *            <int[]> ユーザー個別の比率計算用
	 * @param boolean
	 *            ハーフのみならtrue
	 * @return List<int[]> パー3,4,5ごとの配列を追加したリスト。
	 *         配列の添字はアルバトロス=0，以下イーグルからトリプルボギーを表す.
	 */
	public static List<int[]> getAnalysisScore(Integer ownerUserId, List<ScoreCard> outCards,
											   List<ScoreCard> inCards, List<int[]> resultList, boolean halfFlag) {
		// Finds the owner's column among the active golfers, then counts the owner's results per
		// par into the first three arrays of resultList, changing them in place. If no golfer
		// matches, targetNo stays -1, the first score lookup throws, and the exception is only
		// logged.
		int albatrossIdx = 0;
		int eagleIdx = 1;
		int birdieIdx = 2;
		int parIdx = 3;
		int bogeyIdx = 4;
		int doubleBogeyIdx = 5;
		int tripleBogeyIdx = 6;
		int[] par3List = resultList.get(0);
		int[] par4List = resultList.get(1);
		int[] par5List = resultList.get(2);

		int targetNo = -1;
		try {
			for (int t = 0; t < ActiveData.getGolferCount(); t++) {
				if (ownerUserId == ActiveData.getGolfer().get(t).getUserId()) {
					targetNo = t;
					break;
				}
			}
			for (int i = 0; i < (halfFlag ? 9 : 18); i++) {
				int par;
				int score;
				ScoreCard scoreCard;
				if (i < 9) {
					scoreCard = outCards.get(i);
				} else {
					scoreCard = inCards.get(i - 9);
				}
				par = scoreCard.getPar();
				score = scoreCard.getScores()[targetNo];
				// アルバトロス数、イーグル数、バーディ数、パー数、ボギー数などを測定
				// ちなみに測定対象はパー３，４，５の場合
				switch (par) {
				case 3:
					// For par 3, a score of 1 goes to the eagle slot and 2 to 5 to birdie through
					// double bogey; only scores above 5 add to triple. Scores of 0 or less match
					// no case and are not counted.
					switch (score) {
					case 1:
						par3List[eagleIdx] += 1;
						break;
					case 2:
						par3List[birdieIdx] += 1;
						break;
					case 3:
						par3List[parIdx] += 1;
						break;
					case 4:
						par3List[bogeyIdx] += 1;
						break;
					case 5:
						par3List[doubleBogeyIdx] += 1;
						break;
					}
					if (score > 5) {
						par3List[tripleBogeyIdx] += 1;
					}
					break;
				case 4:
					switch (score) {
					case 1:
						par4List[albatrossIdx] += 1;
						break;
					case 2:
						par4List[eagleIdx] += 1;
						break;
					case 3:
						par4List[birdieIdx] += 1;
						break;
					case 4:
						par4List[parIdx] += 1;
						break;
					case 5:
						par4List[bogeyIdx] += 1;
						break;
					case 6:
						par4List[doubleBogeyIdx] += 1;
						break;
					}
					if (score > 6) {
						par4List[tripleBogeyIdx] += 1;
					}
					break;
				case 5:
					// For par 5, scores 1 and 2 both go to the albatross slot, and 3 to 7 to eagle
					// through double bogey.
					switch (score) {
					case 1:
						par5List[albatrossIdx] += 1;
						break;
					case 2:
						par5List[albatrossIdx] += 1;
						break;
					case 3:
						par5List[eagleIdx] += 1;
						break;
					case 4:
						par5List[birdieIdx] += 1;
						break;
					case 5:
						par5List[parIdx] += 1;
						break;
					case 6:
						par5List[bogeyIdx] += 1;
						break;
					case 7:
						par5List[doubleBogeyIdx] += 1;
						break;
					}
					if (score > 7) {
						par5List[tripleBogeyIdx] += 1;
					}
					break;
				}
			}
		} catch (Exception ex) {
			LogUtil.e("error", "owner is\t not found");
		}

		resultList.add(par3List);
		resultList.add(par4List);
		resultList.add(par5List);
		return resultList;
	}

	/**
	 * スコア分布のバーの表示を調整する
	 *
	 * @param int[]
	 *            上記で取得したデータの配列
	 * @param LinearLayout[]
	 *            Barのレイアウトの配列
	 * @param TextView[]
	 *            件数表示の配列
	 */
	public static void adjustScoreBar(int[] appLst, LinearLayout[] lytArray, TextView[] txtArray) {
		// Expects seven bars and seven labels in distribution order. A zero count hides its bar;
		// otherwise the count becomes the layout weight, so with counts 2 and 6 the second bar
		// takes three times the first bar's share of spare width.
		int result;
		for (int n = 0; n < 7; n++) {
			result = appLst[n];
			if (result == 0) {
				lytArray[n].setVisibility(View.GONE);
			} else {
				lytArray[n].setVisibility(View.VISIBLE);
				lytArray[n].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, result));
				txtArray[n].setText("(" + result + ")");
			}
		}
	}

	/**
	 * Writes one hole's row for each active golfer, taking the user score history id from
	 * ActiveData's score id list by position. Player 0's row also carries fairway, putts, penalty,
	 * OB, tee club and carry. Each row is deleted by hole and history and then inserted, so saving
	 * the same hole again replaces the row, and all rows commit together.
	 */
	public static void saveScoreCard(ScoreCard scoreCard, Integer userScoreHistoryId) {
		// 既存のホールスコアを消してから入れる。
		UserScoreHoleDao userScoreHoleDao = UserScoreHoleDao.getInstance();
		// トランザクション開始
		userScoreHoleDao.beginAll();
		for (int i = 0; i < ActiveData.getGolferCount(); i++) {
			UserScoreHole ush = new UserScoreHole();
			switch (i) {
			case 0:
				ush.setTotalStrokes(scoreCard.getScores()[0]);
				ush.setFairWay(scoreCard.getFairWay());
				ush.setTotalPutts(scoreCard.getTotalPutts());
				ush.setPenalty(scoreCard.getPenalty());
				ush.setOb(scoreCard.getOb());
				ush.setTClub(scoreCard.getTeeClub());
				ush.setCarry(scoreCard.getCarry());
				ush.setUserScoreHistory(ActiveData.getScoreIdList().get(0));
				break;
			case 1:
				ush.setTotalStrokes(scoreCard.getScores()[1]);
				ush.setUserScoreHistory(ActiveData.getScoreIdList().get(1));
				break;
			case 2:
				ush.setTotalStrokes(scoreCard.getScores()[2]);
				ush.setUserScoreHistory(ActiveData.getScoreIdList().get(2));
				break;
			case 3:
				ush.setTotalStrokes(scoreCard.getScores()[3]);
				ush.setUserScoreHistory(ActiveData.getScoreIdList().get(3));
				break;
			}
			ush.setHoleDistance(scoreCard.getHoleDistanceId());
			userScoreHoleDao.deleteByHlAndScrHsty(ush);
			userScoreHoleDao.insert(ush);
		}
		userScoreHoleDao.setTransactionSuccessful();
		userScoreHoleDao.endTransaction();
	}

	public static String getTeeName(int teeId) {
		List<TeePosition> tees = ActiveData.getTees();
		String teeName = "";
		// Linear search of the course tees in ActiveData; an unknown id gives an empty name.
		for (TeePosition tee : tees) {
			if (teeId == tee.getTeeId()) {
				teeName = tee.getTeePositionName();
				break;
			}
		}
		return teeName;
	}

	public static String getGreenName(int greenId) {
		List<base.golugolu_f.db.GolfGreen> greens = ActiveData.getGreens();
		String greenName = "";
		for (GolfGreen green : greens) {
			if (greenId == green.getIdGreen()) {
				greenName = green.getGreenName();
				break;
			}
		}
		return greenName;
	}

	public static String getSessionName(int sessionId) {
		// Session id 0 is treated as no session and gives an empty name without searching.
		if (sessionId != 0) {
			List<base.golugolu_f.db.GolfSessionStartPosition> sessions = ActiveData.getSessions();
			String sessionName = "";
			for (GolfSessionStartPosition session : sessions) {
				if (sessionId == session.getIdSession()) {
					sessionName = session.getSessionName();
					break;
				}
			}
			return sessionName;
		} else {
			return "";
		}
	}

	public static String cnvLastModified(float lastModified) {
		Calendar cal = Calendar.getInstance();
		// The time in milliseconds arrives as a float; near current epoch values consecutive
		// floats are 131072 ms apart, so the instant is rounded to about two minutes before only
		// the day is formatted.
		Float flt = new Float(lastModified);
		cal.setTimeInMillis(flt.longValue());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(cal.getTime());
	}

	public static String dateCnv(Timestamp dateString, int mode) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dateString.getTime());
		String pattern = "";

		// Modes 0 to 3 pick the patterns below; any other mode keeps the empty pattern, and the
		// result is an empty string.
		switch (mode) {
		case 0:
			pattern = "yyyy/MM/dd";
			break;
		case 1:
			pattern = "MM/dd";
			break;
		case 2:
			pattern = "d/M/yyyy";
			break;
		case 3:
			pattern = "M/d";
			break;
		default:
			break;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(cal.getTime());
	}

	/**
	 * １スコア履歴からコース、プレーヤー、スコアのデータをＤＢから取得し、<br/>
	 * アクティブデータとスコアカードに復元する。
	 *
	 * @param glfScrHstry
	 *            GolfScoreHistory 型 １スコア履歴
	 */
	public static void restoreScoreHistory(GolfScoreHistory glfScrHstry) {
		// 文字列その他データをアクティブデータに設定
		ActiveData.setGshUid(glfScrHstry.getUid());
		// Rebuilds the whole active round from one stored history. Header fields go into
		// ActiveData first, then course, greens, sessions and tees. The tees must be set before
		// the player loop, because getTeeName reads them. The loop must also run before the cards
		// are built, because setScoreCardHoleData reads the first tee id. Both halves are then
		// rebuilt and filled with the stored hole scores.
		ActiveData.setCompeId(glfScrHstry.getCompetition());
		ActiveData.setCourseId(glfScrHstry.getGolfCourse());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(glfScrHstry.getScoreDate().getTime());
		ActiveData.setStartDate(cal);
		ActiveData.setWeather(glfScrHstry.getWeather());
		ActiveData.setGreenId(glfScrHstry.getGreenName());
		ActiveData.setComment(glfScrHstry.getComment());
		ActiveData.setOutSession(glfScrHstry.getOutSessionName());
		ActiveData.setInSession(glfScrHstry.getInSessionName());

		// コースをDBから取得
		GolfCourseDao gcDao = GolfCourseDao.getInstance();
		// トランザクション開始
		gcDao.beginAll();
		GolfCourse golfCourse = gcDao.selectByCourseId(glfScrHstry.getGolfCourse());
		GolfGreenDao ggDao = GolfGreenDao.getInstance();
		List<GolfGreen> golfGreenList = ggDao.selectByCourseId(glfScrHstry.getGolfCourse());
		ActiveData.setGreens(golfGreenList);
		ActiveData.setCourseName(golfCourse.getCourseName());
		GolfSessionStartPositionDao gsspDao = GolfSessionStartPositionDao.getInstance();
		List<GolfSessionStartPosition> sessionList = gsspDao.selectByCourseId(glfScrHstry.getGolfCourse());
		ActiveData.setSessions(sessionList);
		TeePositionDao teePositionDao = TeePositionDao.getInstance();
		List<TeePosition> teeList = teePositionDao.selectByCourseId(glfScrHstry.getGolfCourse());
		ActiveData.setTees(teeList);

		// プレーヤーごとのスコア履歴、ティー、ゴルファーを設定
		UserScoreHistoryDao ushDao = UserScoreHistoryDao.getInstance();
		List<UserScoreHistory> userScoreHistorys = ushDao.selectByGolfScoreHistoryId(glfScrHstry.getGolfScoreHistoryId());
		GolferDao golferDao = GolferDao.getInstance();
		List<Golfer> golferList = new ArrayList<Golfer>();
		// The list is reset to empty here; the int overload in the loop then adds the score ids in
		// the stored history order, which fixes each player's column.
		ActiveData.setScoreIdList(new ArrayList<Integer>());
		for(UserScoreHistory ush: userScoreHistorys  ) {
			ActiveData.setScoreIdList(ush.getScoreId());
			int teeId = ush.getTeePositionName();
			ActiveData.setTee(teeId, getTeeName(teeId));
			Golfer playingGolfer = golferDao.selectByUserId(ush.getGolfer());
			golferList.add(playingGolfer);
		}
		ActiveData.setGolfer(golferList);

		List<ScoreCard> outCards = GolugoluUtil.setScoreCardHoleData(glfScrHstry.getGolfCourse(), true);
		List<ScoreCard> inCards = GolugoluUtil.setScoreCardHoleData(glfScrHstry.getGolfCourse(), false);

		UserScoreHoleDao userScoreHoleDao = UserScoreHoleDao.getInstance();
		List<List<UserScoreHole>> userScoreHoleListList = userScoreHoleDao.selectByGolfScoreHistoryId(
				userScoreHistorys, ActiveData.getOutSession());

		// スコアデータをスコアカードにセット
		if (userScoreHoleListList != null) {
			GolugoluUtil.setScoreCardScoreData(glfScrHstry.getGolfCourse(), userScoreHoleListList, outCards, inCards);
		}
		// Every session of the course gets nine false nd flags, so a restored round starts with
		// none set.
		Map<Integer, boolean[]> ndMap = new HashMap<Integer, boolean[]>();
		for(GolfSessionStartPosition gssp: ActiveData.getSessions()) {
			ndMap.put(gssp.getIdSession(), new boolean[9]);
		}
		ActiveData.setNdMap(ndMap);
		gcDao.endAll();

	}

	/**
	 * An id that is not in the list gives 0, the same as the first item.
	 */
	public static int getSessionItemPos(List<GolfSessionStartPosition> sessionList, Integer session) {
		int counter = 0;
		for (GolfSessionStartPosition glfSession : sessionList) {
			if (glfSession.getIdSession().compareTo(session) == 0) {
				return counter;
			} else {
				counter += 1;
			}
		}
		return 0;
	}

	/**
	 * 天気のポジションから値を取得 Activityの天気の配置が変わったら、
	 * 天気配列も変更が必要。
	 *
	 * @param position
	 * @return value
	 */
	public static int getWeatherItemPos(int position) {
		// Maps spinner positions 0, 1 and 2 to values 1, 2 and 3; any other position throws
		// ArrayIndexOutOfBoundsException.
		int[] weatherList = new int[] { 1, 2, 3 };
		return weatherList[position];
	}

	/**
	 * 天気の値からポジションを取得 Activityの天気の配置が変わったら、
	 * 天気配列も変更が必要。
	 *
	 * @param value
	 * @return position
	 */
	public static int getWeatherItemValue(int value) {

		// The reverse lookup: values 1 to 3 give positions 0 to 2, and an unknown value gives 3,
		// the array length.
		int[] weatherList = new int[] { 1, 2, 3 };
		int counter = 0;
		for (int w : weatherList) {
			if (w == value) {
				return counter;
			} else {
				counter += 1;
			}
		}
		return counter;
	}

	/**
	 * Like getSessionItemPos, an unknown green id gives position 0.
	 */
	public static int getGreenItemPos(List<GolfGreen> greenList, Integer idGreen) {
		int counter = 0;
		for (GolfGreen glfGreen : greenList) {
			if (glfGreen.getIdGreen().compareTo(idGreen) == 0) {
				return counter;
			} else {
				counter += 1;
			}
		}
		return 0;
	}

	/**
	 * Marks the unfinished history as finished and returns true, or returns false when there is
	 * none; the transaction ends on both paths.
	 */
	public static boolean updateUploadedFinished(Context context) {
		GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(context);
		gshDao.beginAll();
		GolfScoreHistory gsh = gshDao.selectNoFinished();
		if (gsh != null) {
			gsh.setFinished(GolfScoreHistory.FINISHED_TRUE);
			gshDao.updateByGolfScoreHistoryId(gsh);
			gshDao.endAll();
			return true;
		} else {
			gshDao.endAll();
			return false;
		}
	}

	/**
	 * Treats null and 0 alike, as an unset id.
	 */
	public static boolean isZ(Integer id) {
		if (id == null || id.compareTo(0) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds a new list in reverse order and leaves the input unchanged; reverseListUsh does the
	 * same for user histories.
	 */
	public static List<GolfScoreHistory> reverseList(List<GolfScoreHistory> lst) {
		List<GolfScoreHistory> resLst = new ArrayList<GolfScoreHistory>();

		for (int i = 0; i < lst.size(); i++) {
			resLst.add(lst.get(lst.size() - 1 - i));
		}
		return resLst;
	}

	public static List<UserScoreHistory> reverseListUsh(List<UserScoreHistory> lst) {
		List<UserScoreHistory> resLst = new ArrayList<UserScoreHistory>();

		for (int i = 0; i < lst.size(); i++) {
			resLst.add(lst.get(lst.size() - 1 - i));
		}
		return resLst;
	}

	/**
	 * ＤＢに格納されてる個人のスコアを更新。
	 *
	 * @param targetNo
	 *            プレーヤー番号(1始まり)
	 * @param userScoreHistoryId
	 *            ユーザースコア履歴ID
	 * @param context
	 *            Context 型
	 */
	public static void updateDirty(int targetNo, Integer userScoreHistoryId, Context context) {
		// targetNo is 1-based. The player's total strokes are recomputed from the ActiveData
		// cards; a round with in session 0 counts as a half, so only the nine out holes are read.
		// Player 1 also gets putts and fairway. The parent history's comment and last-modified
		// time are updated in the same transaction, which is committed only when the user history
		// exists.
		UserScoreHistoryDao ushDao = new UserScoreHistoryDao(context);
		ushDao.beginAll();
		UserScoreHistory ush = ushDao.selectByScoreId(userScoreHistoryId);
		boolean halfFlag = false;
		if (ActiveData.getInSession() == 0) {
			halfFlag = true;
		}
		if (ush != null) {
			int totalScore = 0;
			int totalPutts = 0;
			int totalFairway = 0;
			int totalFairwayCon = 0;
			try {
				for (int t = 0; t < (halfFlag ? 9 : 18); t++) {
					ScoreCard scoreCard;
					if (t < 9) {
						scoreCard = ActiveData.getScoreDataOut().get(t);
					} else {
						scoreCard = ActiveData.getScoreDataIn().get(t - 9);
					}
					// Non-positive scores are skipped, so unentered holes do not lower the total.
					totalScore += (scoreCard.getScores()[targetNo - 1] > 0 ? scoreCard.getScores()[targetNo - 1] : 0);
					if (targetNo == 1) {
						totalPutts += (scoreCard.getTotalPutts() > 0 ? scoreCard.getTotalPutts() : 0);
						// Negative fairway codes are left out of both the hits and the count.
						if (scoreCard.getFairWay() >= 0) {
							totalFairway += (scoreCard.getFairWay() == GolugoluConst.FAIR_WAY_HIT ? 1 : 0);
							totalFairwayCon++;
						}
					}

				}
				if (targetNo == 1) {
					if (totalFairwayCon > 0) {
						// Hits (fairway code 1) over the holes with a fairway result, rounded half
						// up to a whole percent: 2 hits out of 3 give 67 kept and 33 missed. -1 for
						// both means no fairway was recorded.
						totalFairway = new BigDecimal(totalFairway * 100).divide(new BigDecimal(totalFairwayCon), BigDecimal.ROUND_HALF_UP).intValue();
					} else {
						totalFairway = -1;
					}
					ush.setTotalPutts(totalPutts);
					ush.setFairWayKeepScore(totalFairway);
					ush.setFairWayMissScore(totalFairway < 0 ? -1 : 100 - totalFairway);
				}
				ush.setTotalStrokes(totalScore);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ushDao.updateDirty(ush, userScoreHistoryId);
			GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(context);
			GolfScoreHistory gsh = gshDao.selectByGolfScoreHistoryId(ush.getGolfScoreHistory());
			gsh.setComment(ActiveData.getComment());
			gsh.setLastModified(System.currentTimeMillis());
			gshDao.updateByGolfScoreHistoryId(gsh);
			ushDao.setTransactionSuccessful();
		}
		ushDao.endTransaction();
	}

	/**
	 * uploadIsDirty
	 *
	 * @Return int 成功数
	 */
	public static int uploadIsDirty(Context context) {
		// Dirtyでスコア履歴IDのリストを取得

		UserScoreHistoryDao ushDao = new UserScoreHistoryDao(context);
		// The dirty history ids are read in a short transaction of their own, before any uploads.
		ushDao.beginAll();
		List<Integer> historyIdLst = ushDao.selectIsDirty();
		ushDao.endTransaction();
		GolfScoreHistory gsh;
		GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(context);
		List<UserScoreHistory> ushLst;
		int result;
		int successCount = 0;

		// Each history is restored into ActiveData before upload, which replaces the current round
		// state; here ActiveData is left holding the last restored history.
		for (Integer historyId : historyIdLst) {
			gsh = gshDao.selectByGolfScoreHistoryId(historyId);
			GolugoluUtil.restoreScoreHistory(gsh);
			result = SyncUtil.uploadScoreRecord(gsh, context);
			// Only full success clears the dirty flag on every player history of that round and
			// counts it; other results leave the round dirty.
			if (result == GolugoluConst.SCORE_UPLOAD_ALL_SUCCESS) {
				ushDao.beginAll();
				ushLst = ushDao.selectByGolfScoreHistoryId(historyId);
				for (UserScoreHistory ush : ushLst) {
					ush.setIsDirty(UserScoreHistory.IS_DIRTY_FALSE);
					ushDao.updateByScoreId(ush);
				}
				ushDao.setTransactionSuccessful();
				ushDao.endTransaction();
				successCount++;
			}
		}
		return successCount;
	}

	/**
	 * uploadNonUpload。未アップロードのスコア履歴をアップロードする。
	 *
	 * @Return int 成功数
	 */
	public static int uploadNonUpload(Context context) {
		// 未アップロードのスコア履歴のリストを取得

		int successCount = 0;
		int result;
		int errCnt = 0;

		// Restores each history that is not yet uploaded, uploads it, and resets ActiveData after
		// each one. It counts full successes and logs every failure; if any failed, it posts one
		// toast for the whole batch.
		GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(context);
		gshDao.beginAll();
		List<GolfScoreHistory> gshLst = gshDao.selectNoUploaded();
		gshDao.endTransaction();

		boolean zeroContained = false;
		for (GolfScoreHistory gsh : gshLst) {
			GolugoluUtil.restoreScoreHistory(gsh);
			result = SyncUtil.uploadScoreRecord(gsh, context);
			ActiveData.resetAllData();
			switch (result) {
			case GolugoluConst.SCORE_UPLOAD_ALL_SUCCESS:
				successCount++;
				break;
			// Code 3 (a score of 0) falls through into the error branch: it is logged and counted
			// like codes 1, 2 and 4, and it also switches the toast text to zero_contained.
			case GolugoluConst.SCORE_UPLOAD_CONTAINED_ZERO:
				zeroContained = true;
			case GolugoluConst.SCORE_UPLOAD_ONLY_UPLOAD:
			case GolugoluConst.SCORE_UPLOAD_SYNC_FAILED:
			case GolugoluConst.SCORE_UPLOAD_FAILED:
				LogUtil.e("syncError", String.valueOf(result));
				errCnt++;
			}
			LogUtil.i("nonUpleaded score Upload ", String.valueOf(result));
		}
		if (errCnt > 0) {
			// The handler reads these fields when it handles the message, so they must be set
			// before sendMessage.
			GolugoluUtil.tmpContext = context;
			GolugoluUtil.tmpMessage = R.string.err_master;
			if (zeroContained) {
				GolugoluUtil.tmpMessage = R.string.zero_contained;
			}
			GolugoluUtil.showToast.sendMessage(Message.obtain());
		}
		return successCount;
	}

	/**
	 * 指定したスコア履歴を非表示にする
	 *
	 * @param uid
	 *            スコア履歴のUID
	 * @param context
	 *            Context 型
	 */
	public static void updateInVisible(String uid, Context context) {
		// Finds the history by uid, hides it, flags it as not uploaded again and stamps the
		// current time; the uid must exist, because the result is used without a null check.
		GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(context);
		gshDao.beginAll();
		GolfScoreHistory gsh = gshDao.selectByUid(uid);
		gsh.setVisible(GolugoluConst.IN_VISIBLE);
		gsh.setUploaded(GolfScoreHistory.UPLOADED_FALSE);
		// 時刻セット
		Calendar cal = Calendar.getInstance();
		gsh.setLastModified(cal.getTimeInMillis());
		gshDao.updateByGolfScoreHistoryId(gsh);
		gshDao.endAll();
	}

	/** 未完了のスコア履歴を完了にして、プレーヤーごとの集計を保存する。 */
	public static GolfScoreHistory setHistoryFinish(Context context) {
		// 既存のスコア履歴取得
		GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(context);
		// Finishes the open round. The history gets the round settings from ActiveData, is marked
		// finished, not uploaded and visible, and gets competition round -1 and last-modified 0.
		// Each player history with the same uid is then filled with its golfer's distribution, and
		// for the first golfer also the par-on, bogey-on, fairway and putt figures. It reads the
		// total rows that setTotalScore adds: index 9 for a half round, index 11 for a full one.
		gshDao.beginAll();
		GolfScoreHistory gsh = gshDao.selectNoFinished();

		// プレイしたホール数を調べる
		// 前半のみか否か？のみでＯＫ
		boolean halfFlag = false;
		if (ActiveData.getInSession() == 0) {
			halfFlag = true;
		}

		// 値セットとアップデート
		gsh.setCarry(ActiveData.getCarry());
		gsh.setComment(ActiveData.getComment());
		gsh.setFinished(GolfScoreHistory.FINISHED_TRUE);
		gsh.setLastModified(0.0F);
		gsh.setUploaded(GolfScoreHistory.UPLOADED_FALSE);
		gsh.setVisible(GolugoluConst.VISIBLE);
		gsh.setCompetition(ActiveData.getCompeId());
		gsh.setCompetitionRound(-1);
		gsh.setGolfCourse(ActiveData.getCourseId());
		gsh.setGreenName(ActiveData.getGreenId());
		gsh.setInSessionName(ActiveData.getInSession());
		gsh.setOutSessionName(ActiveData.getOutSession());
		gsh.setWeather(ActiveData.getWeather());
		long result = gshDao.updateByGolfScoreHistoryId(gsh);

		UserScoreHistoryDao ushDao = new UserScoreHistoryDao(context);
		List<UserScoreHistory> ushList = ushDao.selectByUid(gsh.getUid());
		for (UserScoreHistory ush : ushList) {

			int target = -1;
			// Picks the ActiveData column whose golfer matches this history; with no match target
			// stays -1, the stroke lookup throws, and that player is skipped by the catch below.
			for (int i = 0; i < ActiveData.getGolferCount(); i++) {
				if (ActiveData.getGolfer().get(i).getUserId() == ush.getGolfer()) {
					target = i;
				}
			}

			int alba3 = 0;
			int eagle3 = 0;
			int birdie3 = 0;
			int par3 = 0;
			int bogey3 = 0;
			int dbogey3 = 0;
			int tbogey3 = 0;
			int alba4 = 0;
			int eagle4 = 0;
			int birdie4 = 0;
			int par4 = 0;
			int bogey4 = 0;
			int dbogey4 = 0;
			int tbogey4 = 0;
			int alba5 = 0;
			int eagle5 = 0;
			int birdie5 = 0;
			int par5 = 0;
			int bogey5 = 0;
			int dbogey5 = 0;
			int tbogey5 = 0;
			int parOn = 0;
			int bogeyOn = 0;
			int fairway = 0;
			int fairwayCon = 0;
			List<ScoreCard> scoreCard;
			// For a half round the out list is used for the total row; for a full round the in
			// list is both the second pass and the source of the grand total row.
			if (halfFlag) {
				scoreCard = ActiveData.getScoreDataOut();
			} else {
				scoreCard = ActiveData.getScoreDataIn();
			}
			// アルバトロス数、イーグル数、バーディ数、パー数、ボギー数などを測定
			try {
				for (int t = 0; t < (halfFlag ? 1 : 2); t++) {
					List<ScoreCard> scLst;
					if (t == 0) {
						scLst = ActiveData.getScoreDataOut();
					} else {
						scLst = scoreCard;
					}

					for (int n = 0; n < 9; n++) {
						ScoreCard tmpSC = scLst.get(n);
						int stroke = tmpSC.getScores()[target];
						// ちなみに測定対象はパー３，４，５の場合
						switch (tmpSC.getPar()) {
						case 3:
							// Buckets by par minus strokes: 2 is eagle, 1 birdie, 0 par, -1 bogey,
							// -2 double bogey, -3 or lower triple bogey. A par 3 never counts an
							// albatross; par 5 counts one when par minus strokes is 3 or more.
							if (2 == 3 - stroke) {
								eagle3++;
							} else if (1 == 3 - stroke) {
								birdie3++;
							} else if (3 - stroke == 0) {
								par3++;
							} else if (-1 == 3 - stroke) {
								bogey3++;
							} else if (-2 == 3 - stroke) {
								dbogey3++;
							} else if (-3 >= 3 - stroke) {
								tbogey3++;
							}
							break;
						case 4:
							if (3 == 4 - stroke) {
								alba4++;
							} else if (2 == 4 - stroke) {
								eagle4++;
							} else if (1 == 4 - stroke) {
								birdie4++;
							} else if (4 - stroke == 0) {
								par4++;
							} else if (-1 == 4 - stroke) {
								bogey4++;
							} else if (-2 == 4 - stroke) {
								dbogey4++;
							} else if (-3 >= 4 - stroke) {
								tbogey4++;
							}
							break;
						case 5:
							if (3 <= 5 - stroke) {
								alba5++;
							} else if (2 == 5 - stroke) {
								eagle5++;
							} else if (1 == 5 - stroke) {
								birdie5++;
							} else if (5 - stroke == 0) {
								par5++;
							} else if (-1 == 5 - stroke) {
								bogey5++;
							} else if (-2 == 5 - stroke) {
								dbogey5++;
							} else if (-3 >= 5 - stroke) {
								tbogey5++;
							}
							break;
						}
						if (target == 0) {
							if (tmpSC.getFairWay() > -1) {
								fairway += tmpSC.getFairWay() == GolugoluConst.FAIR_WAY_HIT ? 1 : 0;
								fairwayCon++;
							}
							// par - stroke + putts is par minus the strokes taken before putting:
							// par 4 with 5 strokes and 2 putts gives 1, so bogey-on only; with 4
							// strokes and 2 putts it gives 2, so both.
							if (tmpSC.getPar() - stroke + tmpSC.getTotalPutts() >= 1) {
								bogeyOn++;
								if (tmpSC.getPar() - stroke + tmpSC.getTotalPutts() >= 2) {
									parOn++;
								}
							}
						}
					}
				}
				ush.setAlbatross3(alba3);
				ush.setAlbatross4(alba4);
				ush.setAlbatross5(alba5);
				ush.setEagle3(eagle3);
				ush.setEagle4(eagle4);
				ush.setEagle5(eagle5);
				ush.setBirdie3(birdie3);
				ush.setBirdie4(birdie4);
				ush.setBirdie5(birdie5);
				ush.setPar3(par3);
				ush.setPar4(par4);
				ush.setPar5(par5);
				ush.setBogey3(bogey3);
				ush.setBogey4(bogey4);
				ush.setBogey5(bogey5);
				ush.setDoubleBogey3(dbogey3);
				ush.setDoubleBogey4(dbogey4);
				ush.setDoubleBogey5(dbogey5);
				ush.setTripleBogey3(tbogey3);
				ush.setTripleBogey4(tbogey4);
				ush.setTripleBogey5(tbogey5);
				if (target == 0) {
					float fairwayResult;
					if (bogeyOn == 0) {
						ush.setParOnScore(0);
						ush.setBogeyOnScore(0);
					} else {
						// Percentages are over all 9 or 18 holes, rounded half up to a whole
						// number: 10 par-ons in 18 holes gives 1000/18 = 55.6, stored as 56.
						ush.setParOnScore(new BigDecimal(parOn * 100).divide(new BigDecimal(halfFlag ? 9 : 18), BigDecimal.ROUND_HALF_UP).floatValue());
						ush.setBogeyOnScore(new BigDecimal(bogeyOn * 100).divide(new BigDecimal(halfFlag ? 9 : 18), BigDecimal.ROUND_HALF_UP).floatValue());
					}
					// When no hole has a fairway result, both fairway scores keep their stored
					// values.
					if (fairwayCon > 0) {
						fairwayResult = new BigDecimal(fairway * 100).divide(new BigDecimal(fairwayCon), BigDecimal.ROUND_HALF_UP).floatValue();
						ush.setFairWayKeepScore(fairwayResult);
						ush.setFairWayMissScore(100 - fairwayResult);
					}
					// 合計行のパット数を入れる
					if (halfFlag) {
						ush.setTotalPutts(scoreCard.get(9).getTotalPutts());
					} else {
						ush.setTotalPutts(scoreCard.get(11).getTotalPutts());
					}
				}

				// total情報をこの時点で更新
				if (halfFlag) {
					ush.setTotalStrokes(scoreCard.get(9).getScores()[target]);
				} else {
					ush.setTotalStrokes(scoreCard.get(11).getScores()[target]);
				}
				ush.setVisible(GolugoluConst.VISIBLE);
				// 表示順は簡単
				ush.setDisplayOrder(target + 1);
				ush.setIsDirty(UserScoreHistory.IS_DIRTY_FALSE);
				ush.setLastModfied(System.currentTimeMillis());
				ush.setTeePositionName(ActiveData.getTeeId().get(target));
				ush.setGolfer(ActiveData.getGolfer().get(target).getUserId());
				ushDao.updateByScoreId(ush);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gshDao.endAll();
		LogUtil.i("result", String.valueOf(result));
		return gsh;
	}

	/**
	 * 指定ユーザーのスコア履歴を先頭にして、残りの表示順を振り直す。
	 *
	 * @param ushLst
	 *            List<UserScoreHistory> ushLst
	 * @param ushoLstLst
	 *            List<List<UserScoreHole>> ushoLstLst
	 * @param userId
	 *            Integer
	 */
	public static void sortDisplayOrder(List<UserScoreHistory> ushLst, List<List<UserScoreHole>> ushoLstLst,
			Integer userId) {
		// 入れ替えながら指定ユーザーのものが一番前に来るようにして、2番めの人を起点に、display
		// orderの整った履歴に仕上げる。

		for (int i = 0; i < ushLst.size(); i++) {
			// Each match is swapped to index 0, and the hole lists are swapped the same way so
			// both lists stay aligned by index. With user ids 7, 3, 9 and userId 9, the order
			// becomes 9, 3, 7: user 9 gets FIRST_DISPLAY_ORDER, 3 gets the next value, and 7 the
			// one after.
			if (ushLst.get(i).getGolfer().compareTo(userId) == 0) {

				// DisplayFirst
				ushLst.get(i).setDisplayOrder(UserScoreHistory.FIRST_DISPLAY_ORDER);
				// 一番目と入れ替える
				UserScoreHistory tmpUsh = ushLst.get(0);
				ushLst.set(0, ushLst.get(i));
				ushLst.set(i, tmpUsh);
				List<UserScoreHole> tmpUsho = ushoLstLst.get(0);
				ushoLstLst.set(0, ushoLstLst.get(i));
				ushoLstLst.set(i, tmpUsho);
			}
		}
		int dspOrdr = UserScoreHistory.FIRST_DISPLAY_ORDER + 1;
		for (int i = 1; i < ushLst.size(); i++) {
			if (ushLst.get(i).getGolfer().compareTo(userId) != 0) {
				// DisplayOrder
				ushLst.get(i).setDisplayOrder(dspOrdr);
				dspOrdr += 1;
			}
		}
	}

	public static float getLastModified() {
		Calendar cal = Calendar.getInstance();
		// The long time in milliseconds is widened to float, with the same rounding of about two
		// minutes as in cnvLastModified.
		return cal.getTimeInMillis();
	}

	public static boolean isParOn(Integer par, Integer stroke, Integer putts) {
		// Par-on means strokes before the first putt are at most par minus 2: par 5 with 5 strokes
		// and 2 putts gives 3, within 3, so true. Null arguments throw on unboxing, here and in
		// isBogeyOn.
		return (par - 2) >= (stroke - putts);
	}

	public static boolean isBogeyOn(Integer par, Integer stroke, Integer putts) {
		return (par - 1) >= (stroke - putts);
	}

	public static PointF getTextPoint(Paint textPaint, String text, int x, int y) {
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The result is the baseline origin that centres the text on (x, y). Ascent is negative
		// and descent positive, so with ascent -30 and descent 8 the baseline is placed 11 pixels
		// below y.
		float textWidth = textPaint.measureText(text);
		float baseX = x - (textWidth / 2);
		float baseY = y - (fontMetrics.ascent + fontMetrics.descent) / 2;
		return new PointF(baseX, baseY);
	}

	public static boolean checkValidate(Object obj) {
		// Strings must be non-empty and Integers zero or more (0 passes, -1 fails); null fails
		// every instanceof test and falls to false, as does any other type.
		if (obj instanceof String) {
			String tmpObj = (String) obj;
			if (tmpObj == null || "".equals(tmpObj)) {
				return false;
			}
		} else if (obj instanceof Integer) {
			Integer tmpObj = (Integer) obj;
			if (tmpObj == null || tmpObj.compareTo(0) < 0) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	public static double divide(int up, int under, int roundMode, int scale) {
		// A zero divisor returns 0 instead of throwing; divide(2, 3, ROUND_HALF_UP, 2) gives 0.67.
		if (under == 0) {
			return 0;
		} else {
			return new BigDecimal(up).divide(new BigDecimal(under), scale, roundMode).doubleValue();
		}
	}

	public static int divide(int up, int under, int roundMode) {
		if (under == 0) {
			return 0;
		} else {
			// Without a scale the quotient keeps the dividend's scale of 0, so the result is a
			// whole number: divide(7, 2, ROUND_HALF_UP) gives 4.
			return new BigDecimal(up).divide(new BigDecimal(under), roundMode).intValue();
		}
	}

	public static int divide(int up, int under) {
		if (under == 0) {
			return 0;
		} else {
			// Half-even rounding sends ties to the even neighbour: 5/2 gives 2, 7/2 gives 4.
			return new BigDecimal(up).divide(new BigDecimal(under), BigDecimal.ROUND_HALF_EVEN).intValue();
		}
	}

	public static String transformWebMsg(String str) {
		if (str == null || "".equals(str)) {
			return str;
		} else {
			// Turns CRLF line breaks into LF; null and empty strings are returned as they are.
			return str.replaceAll("\r\n", "\n");
		}
	}

	public static void setForcusWhite(final ImageButton imageButton) {
		imageButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageButton.setBackgroundResource(R.drawable.forcus);
					break;
				case MotionEvent.ACTION_UP:
					imageButton.setBackgroundColor(Color.TRANSPARENT);
					break;
				}
				// Returning false leaves the event unconsumed, so the button's own press and click
				// handling still run.
				return false;
			}
		});

	}

	/**
	 * paddingSpace("7", 2, 1) gives "  7 "; counts of 0 or less add nothing.
	 */
	public static String paddingSpace(String target, int head, int tail) {
		StringBuilder tmpStr = new StringBuilder();
		for (int i = 0; i < head; i++) {
			tmpStr.append(" ");
		}
		tmpStr.append(target);
		for (int i = 0; i < tail; i++) {
			tmpStr.append(" ");
		}
		return tmpStr.toString();
	}

	/**
	 * モバイルかwifiで接続されているかを返す
	 *
	 * @param context
	 *            コンテキスト
	 * @return 接続されていればtrue
	 */
	public static boolean getConnectState(Context context) {
		// コネクションのチェックを行う

		boolean connectState = false;
		// A network type the device lacks gives null info and stays UNKNOWN, so only a CONNECTED
		// mobile or Wi-Fi state makes the result true.
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// MOBILEのステータス
		NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;
		NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null) {
			mobile = info.getState();
		}

		// wifiのステータス
		NetworkInfo.State wifi = NetworkInfo.State.UNKNOWN;
		info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			wifi = info.getState();
		}

		// つながっている事をチェック
		if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
			connectState = true;
		}
		return connectState;
	}

	public static Bitmap getBitmap(String imageUrl) {
		Bitmap image;
		// A cache hit returns at once; on a miss the bytes are downloaded, decoded, and the
		// decoded image is stored under the same URL.
		image = ImageCache.getImage(imageUrl);
		if (image == null) {
			byte[] byteArray = Connect.getByteArrayFromURL(imageUrl);
			if (byteArray != null) {
				image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				ImageCache.setImage(imageUrl, image);
			}
		}
		return image;
	}

	protected static Object fetch(String address) throws MalformedURLException, IOException {
		// A malformed address throws MalformedURLException before any connection; the type of the
		// returned object depends on the content handler for the response.
		URL url = new URL(address);
		Object content = url.getContent();
		return content;
	}

	/**
	 * The ampersand is replaced first so the & in the entities added afterwards is not escaped
	 * again: "a<b&c" gives "a&lt;b&amp;c". Null gives an empty string.
	 */
	public static String convertXMLChar(String str) {

		if (str == null) {
			return "";
		} else {
			// &,>,<
			return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
	}

	/**
	 * コネクションの有無チェックと実行準備<br/>
	 * 接続されていなければトーストを出してfalseを返す
	 *
	 * @param con
	 *            コンテキスト
	 * @param thread
	 *            スレッド
	 * @return boolean
	 */
	public static boolean connecCheckThread(Context con, Runnable thread) {
		// The work runs on a new background thread only when connected, and this returns without
		// waiting for it; otherwise a long toast is shown and nothing runs.
		boolean result = true;
		if (getConnectState(con)) {
			Thread thr = new Thread(thread);
			thr.start();
		} else {
			Toast.makeText(con, con.getResources().getText(R.string.err_connect).toString(), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	public static String getClubShortName(int id) {
		// "--" is returned when no ClubInfo entry has the given id.
		String result = "--";
		for (ClubInfo clubInfo : ClubInfo.values()) {
			if (id == clubInfo.id) {
				result = clubInfo.shortName;
				break;
			}
		}
		return result;

	}

	/**
	 * Built with the no-argument constructor, the Handler posts to the looper of the thread that
	 * first initialized this class. It reads tmpContext and tmpMessage only when the message is
	 * handled, so a later caller that sets them again before that replaces what is shown.
	 */
	private static final Handler showToast = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(tmpContext, tmpContext.getResources().getText(tmpMessage).toString(), Toast.LENGTH_LONG)
					.show();
		}
	};
	private static Context tmpContext;
	private static int tmpMessage;

}
