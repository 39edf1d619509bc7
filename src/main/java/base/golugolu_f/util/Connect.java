/*
 * Sends requests to the web service over HttpURLConnection and hands back reply bodies as UTF-8
 * text. Most public methods go through post, which form-encodes name/value pairs, then send, which
 * turns the bytes from request into a String. The upload methods build their own body and call
 * send directly with a multipart or JPEG content type. request chooses GET or POST by whether a
 * body is given. The service root is read again on every call, so changing the property affects
 * the next request.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.graphics.Bitmap;

import base.golugolu_f.db.GolfCourse;
import base.golugolu_f.db.GolferDao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Webサービスとの通信クラス.<br/>
 *
 * Every request returns the reply body unchanged (UTF-8), "" for an empty reply, and null when the
 * request fails or the status is not 200. No method throws. The service root comes from the
 * system property golugolu.url.
 */
public class Connect {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Only the header is set here; any body passed to uploadScore or syncAllData must separate its
	 * parts with this same boundary string.
	 */
	private static final String MULTIPART = "multipart/form-data; boundary=0xKhTmLbOuNdArY";

	private static String base() {
		return System.getProperty("golugolu.url", "http://www.app.example/");
	}

	public static String login(String email, String password) {
		return post("login", "email", email, "password", password);
	}

	public static String checkWebRegisterd(String email, String password) throws MalformedURLException {
		return post("checkRegistered", "email", email, "password", password);
	}

	public static String createAccount(String email, String password, String displayName) {
		return post("createAccount", "email", email, "password", password, "displayName", displayName);
	}

	public static String sendRegisterdMail(String email, String password, String userId, String displayName) {
		return post("sendRegisteredMail", "email", email, "password", password, "userId", userId,
				"displayName", displayName);
	}

	public static String changeEmail(String email, String password, String uid, String newEmail) {
		return post("changeEmail", "email", email, "password", password, "uid", uid, "newEmail", newEmail);
	}

	public static String searchCourseList(String keyword) {
		return post("searchCourses", "keyword", keyword);
	}

	/** The whole course is always returned; since is passed along for the service. */
	public static String searchCourseDetail(String courseUid, Date since) throws MalformedURLException {
		// A null since sends "0"; otherwise it sends epoch milliseconds, so a Date one second
		// after the epoch sends "1000".
		return post("courseDetail", "courseUid", courseUid, "since", since == null ? "0" : "" + since.getTime());
	}

	/** Sends "uid:createDateMillis" for each local course; the reply lists the course uids to fetch again. */
	public static String syncAllCourseData(String uid, List<GolfCourse> courses) {
		// For course "a" created at epoch ms 5 and course "b" with no date, the list becomes
		// "a:5,b:0". The comma is added only once the builder already holds text.
		StringBuilder sb = new StringBuilder();
		for (GolfCourse gc : courses) {
			sb.append(sb.length() == 0 ? "" : ",").append(gc.getUid()).append(':')
					.append(gc.getCreateDate() == null ? 0 : gc.getCreateDate().getTime());
		}
		return post("syncCourses", "uid", uid, "courses", sb.toString());
	}

	/** The owner is read without a transaction of its own: the caller holds one open. */
	public static String uploadScore(String multipartBody, Context c) {
		try {
			GolferDao golferDao = GolferDao.getInstance();
			// The database is opened before selectOwner reads the owner row. A failure here, or a
			// null owner, ends in the catch and yields null.
			golferDao.getReadableDatabase();
			String uid = golferDao.selectOwner().getUid();
			return send(base() + "uploadScore?uid=" + enc(uid), MULTIPART, multipartBody.getBytes(UTF8));
		} catch (Exception e) {
			return null;
		}
	}

	public static String syncAllData(Context c) {
		try {
			return send(base() + "syncAllData", MULTIPART, SyncUtil.getSyncAllDataXML(c).getBytes(UTF8));
		} catch (Exception e) {
			return null;
		}
	}

	public static String updateHoleMemo(String uid, Integer holeId, String memo) {
		return post("holeMemo", "uid", uid, "holeId", "" + holeId, "memo", memo);
	}

	public static String getPhotoURLs(String uid, Integer golfScoreHistoryId) {
		return post("photoList", "uid", uid, "golfScoreHistoryId", "" + golfScoreHistoryId);
	}

	/** Sends each bitmap as its own JPEG; returns the last reply, or null if any send failed. */
	public static String sendPhoto(String uid, Integer golfScoreHistoryId, Date startDate, List<Bitmap> photos) {
		String result = null;
		try {
			String url = base() + "uploadPhoto?uid=" + enc(uid) + "&golfScoreHistoryId=" + golfScoreHistoryId
					+ "&startDate=" + enc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(startDate));
			for (Bitmap bmp : photos) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Each photo is compressed at JPEG quality 85 and sent as its own POST to the same
				// URL.
				bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
				// The assignment inside the test keeps the latest reply. The first failed photo
				// ends the loop, after any earlier photos have already been sent. An empty list
				// leaves result null.
				if ((result = send(url, "image/jpeg", baos.toByteArray())) == null) {
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/** Never null: a failure gives the caller's own fallback reply. */
	public static String registerUser(String email, Integer ownerUserId, String displayName) {
		String result = post("registerUser", "email", email, "ownerUserId", "" + ownerUserId, "displayName", displayName);
		return result == null ? "0@@@ @@@ " : result;
	}

	public static String getUserDetail(Integer userId, String uid) {
		return post("userDetail", "userId", "" + userId, "uid", uid);
	}

	public static String followUser(String uid, Integer userId, int following) {
		return post("follow", "uid", uid, "userId", "" + userId, "value", "" + following);
	}

	public static String blockedUser(String uid, Integer userId, int blocked) {
		return post("block", "uid", uid, "userId", "" + userId, "value", "" + blocked);
	}

	public static String searchFriends(String uid, String keyword, Context c) {
		return post("searchFriends", "uid", uid, "keyword", keyword);
	}

	public static String requestAddFriend(Integer profileId, String uid) {
		return post("requestFriend", "profileId", "" + profileId, "uid", uid);
	}

	public static String responseFriendRequest(Integer golferId, String uid, boolean approve) throws MalformedURLException {
		return post("respondFriend", "golferId", "" + golferId, "uid", uid, "approve", approve ? "1" : "0");
	}

	public static String getRedirectSNS(String uid) {
		// Only a URL is built here; no request is sent.
		return base() + "redirect/sns?uid=" + enc(uid);
	}

	public static String getRedirectHDCP(String uid) {
		return base() + "redirect/hdcp?uid=" + enc(uid);
	}

	public static String getRedirectCompare(String uid) {
		return base() + "redirect/compare?uid=" + enc(uid);
	}

	public static byte[] getByteArrayFromURL(String url) {
		// A null body and content type make request do a plain GET. The url is used as given and
		// is not joined to the service root.
		return request(url, null, null);
	}

	private static String enc(String s) {
		try {
			// A null s makes URLEncoder throw; the catch turns that into an empty parameter value.
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Posts the name/value pairs form-encoded. */
	private static String post(String path, String... kv) {
		StringBuilder sb = new StringBuilder();
		// kv is read in pairs, with kv[i] as the name and kv[i + 1] as the value, so it must hold
		// an even count. Only values are encoded, so ("email", "a b") becomes "email=a+b".
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(enc(kv[i + 1]));
		}
		return send(base() + path, "application/x-www-form-urlencoded; charset=UTF-8", sb.toString().getBytes(UTF8));
	}

	private static String send(String url, String contentType, byte[] body) {
		byte[] res = request(url, contentType, body);
		// A null from request passes through as null, and an empty body gives "".
		return res == null ? null : new String(res, UTF8);
	}

	/** GET when body is null, else POST. Returns the body of a 200 reply, else null. */
	private static byte[] request(String url, String contentType, byte[] body) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			// Allows 5 s to connect and 30 s to read. A timeout throws and ends in the catch as
			// null.
			con.setConnectTimeout(5000);
			con.setReadTimeout(30000);
			if (body != null) {
				con.setRequestMethod("POST");
				// Output must be enabled before getOutputStream. Writing and closing the body
				// sends the request.
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", contentType);
				OutputStream os = con.getOutputStream();
				os.write(body);
				os.close();
			}
			// Any status other than 200, including other 2xx codes such as 204, counts as a
			// failure and the body is not read.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = con.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies the reply 8 KB at a time until read signals the end of the stream.
			for (int n; (n = is.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toByteArray();
		} catch (Exception e) {
			LogUtil.e("golugolu", "Connect: " + e);
			return null;
		} finally {
			if (con != null) {
				// Runs on every path, success, non-200 or exception, so the connection is always
				// released.
				con.disconnect();
			}
		}
	}
}
