/*
 * Stand-in for the app's web service, which can't be had here (see util.Connect for the client side).
 * It keeps accounts, friends, rounds, clubs, hole memos and photos in memory and answers from them;
 * courses, seeded accounts and competitions come from stubs/server/seed.txt.
 * Bound to 127.0.0.1 only. Run alone: java stubs/server/stubserver/WebServiceStub.java PORT [--unconfirmed]
 * (prints the port); in tests: WebServiceStub.start(0) ... stop().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WebServiceStub {

	public static void main(String[] args) throws IOException {
		WebServiceStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.confirmNewAccounts = !Arrays.asList(args).contains("--unconfirmed");
		System.out.println(s.port());
	}

	/** Starts on 127.0.0.1:port (0 = a free port) with the seed at stubs/server/seed.txt (property stub.seed). */
	public static WebServiceStub start(int port) throws IOException {
		return new WebServiceStub(port, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.txt")));
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** When false, accounts created from now on stay unconfirmed until the registration mail is sent again. */
	public volatile boolean confirmNewAccounts = true;

	static class Account {
		int pid;
		String email = "", password = "", nick = "", full = "", live = "", birth = "", note = "", hdcp = "", uid = UUID.randomUUID().toString();
		boolean confirmed = true, provisional;
	}

	/** One side of a friendship: registered 0 asks me, 1 friends, 2 I asked, 3 invited, 4 dummy, 5 denied. */
	static class Rel {
		int registered, following, blocking;
		String label = "", email = "";
	}

	record Hole(int id, int order, int par, int hdcp, int[] yards, String[] tee, String[] green) {}
	record Session(int id, String name, List<Hole> holes) {}
	record Course(String uid, int id, String name, String state, long modified, List<String[]> greens, List<String[]> tees, List<Session> sessions) {}
	record Player(int scoreId, String profileId, int teeId, List<Map<String, String>> holes) {}
	record Round(int id, int owner, long lastModified, Map<String, String> f, List<Player> players) {}
	record Competition(int id, String name, int[] members) {}

	static class Photo {
		int id, owner, gsh;
		String start;
		byte[] data;
	}

	static final String[] ROUND_KEYS = "CourseId CompetitionId ScoreDate Comments Review IdWeather IdOutSession IdInSession IdGreen Visible OverallRating MoneyRating ChallengeRating ServiceRating".split(" ");
	static final String[] HOLE_KEYS = "TotalStroke TotalPutt Penalty Fairway Carry HoleDistanceId TClub OB".split(" ");
	static final Pattern LEAF = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

	private final HttpServer server;
	private final Map<Integer, Account> accounts = new TreeMap<>();
	private final Map<Integer, Map<Integer, Rel>> rels = new HashMap<>();
	private final List<Course> courses = new ArrayList<>();
	private final Set<Integer> distanceIds = new HashSet<>();
	private final List<Competition> competitions = new ArrayList<>();
	private final Map<Integer, Round> rounds = new TreeMap<>();
	private final Map<Integer, Map<Integer, int[]>> clubs = new HashMap<>();
	private final Map<Integer, Map<Integer, String>> memos = new HashMap<>();
	private final Map<Integer, Photo> photos = new TreeMap<>();
	private int nextPid = 101, nextGsh = 5001, nextScore = 9001, nextPhoto = 1;
	private Map<String, String> p;

	private WebServiceStub(int port, Path seed) throws IOException {
		Course c = null;
		Session s = null;
		for (String line : Files.readAllLines(seed, UTF_8)) {
			String[] f = line.split("\\|", -1);
			switch (line.startsWith("#") ? "" : f[0]) {
				case "course" -> courses.add(c = new Course(f[1], Integer.parseInt(f[2]), f[3], f[4],
						f.length > 5 ? Long.parseLong(f[5]) : 0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
				case "green" -> c.greens.add(new String[] {f[1], f[2]});
				case "tee" -> c.tees.add(new String[] {f[1], f[2]});
				case "session" -> c.sessions.add(s = new Session(Integer.parseInt(f[1]), f[2], new ArrayList<>()));
				case "hole" -> {
					Hole h = new Hole(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]),
							Arrays.stream(f[5].split(",")).mapToInt(Integer::parseInt).toArray(),
							f.length > 6 && !f[6].isEmpty() ? f[6].split(",") : null, f.length > 7 && !f[7].isEmpty() ? f[7].split(",") : null);
					s.holes.add(h);
					for (String[] t : c.tees) distanceIds.add(h.id * 10 + Integer.parseInt(t[0]));
				}
				case "account" -> {
					Account a = new Account();
					a.pid = Integer.parseInt(f[1]);
					a.email = f[2]; a.password = f[3]; a.nick = f[4]; a.full = f[5]; a.live = f[6]; a.birth = f[7]; a.note = f[8]; a.hdcp = f[9];
					accounts.put(a.pid, a);
					nextPid = Math.max(nextPid, a.pid + 1);
				}
				case "competition" -> competitions.add(new Competition(Integer.parseInt(f[1]), f[2],
						Arrays.stream(f[3].split(",")).mapToInt(Integer::parseInt).toArray()));
				default -> { }
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath(), type = ex.getRequestHeaders().getFirst("Content-Type");
			p = form(ex.getRequestURI().getRawQuery(), new HashMap<>());
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8), p);
			Object r;
			try {
				r = route(path, body, ex.getRequestHeaders().getFirst("Host"));
			} catch (RuntimeException e) {
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
				return;
			}
			if (r == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] out = r instanceof byte[] b ? b : ((String) r).getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", path.startsWith("/photo/") ? "image/jpeg"
					: path.startsWith("/redirect/") ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
			if (out.length > 0) ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	private Object route(String path, byte[] body, String host) {
		Account me = byUid(q("uid"));
		if (path.startsWith("/photo/")) {
			Photo ph = photos.get(Integer.parseInt(path.substring(7)));
			return ph == null ? null : ph.data;
		}
		switch (path) {
			case "/login", "/checkRegistered": {
				Account a = byEmail(q("email"));
				if (a == null || a.provisional || !a.password.equals(q("password")) || path.equals("/checkRegistered") && !a.confirmed) return "False";
				String[] n = (a.full + " ").split(" ", 2);
				return "True@@@" + a.pid + "@@@" + n[0] + "@@@" + n[1].trim() + "@@@" + a.uid + "@@@" + a.nick;
			}
			case "/createAccount": {
				Account a = byEmail(q("email"));
				if (a != null && !a.provisional) return "0@@@This e-mail address is already registered.";
				if (a == null) a = newAccount(q("email"));
				a.password = q("password"); a.nick = q("displayName"); a.provisional = false; a.confirmed = confirmNewAccounts;
				return "1@@@Your account has been created.\r\nA confirmation e-mail has been sent to " + a.email + ".@@@" + a.pid + "@@@" + a.uid;
			}
			case "/sendRegisteredMail": {
				Account a = accounts.get(qi("userId")), o = byEmail(q("email"));
				if (a == null || a.provisional) return "0@@@This account is not known.";
				if (o != null && o != a) return "0@@@This e-mail address is already registered.";
				a.email = q("email"); a.password = q("password"); a.nick = q("displayName"); a.confirmed = true;
				return "1@@@A registration e-mail has been sent to " + a.email + ".";
			}
			case "/changeEmail": {
				Account o = byEmail(q("newEmail"));
				if (me == null || !me.email.equalsIgnoreCase(q("email")) || !me.password.equals(q("password"))) return "0@@@The e-mail address or password is wrong.";
				if (o != null && o != me) return "0@@@This e-mail address is already registered.";
				me.email = q("newEmail");
				return "1@@@The e-mail address has been changed.";
			}
			case "/searchCourses": {
				StringBuilder sb = new StringBuilder("<Courses>\n");
				for (Course c : courses) {
					if ((c.name + "\n" + c.state).toLowerCase().contains(q("keyword").toLowerCase())) {
						sb.append("<GolfCourse>\n").append(leaf("CourseID", c.id)).append(leaf("CourseName", c.name))
								.append(leaf("StateCode", c.state)).append(leaf("uid", c.uid)).append("</GolfCourse>");
					}
				}
				return sb.append("</Courses>").toString();
			}
			case "/courseDetail": return courseXml(courses.stream().filter(c -> c.uid.equals(q("courseUid"))).findFirst().orElse(null));
			case "/syncCourses": {
				if (me == null) return null;
				Map<String, Long> have = new HashMap<>();
				for (String s : q("courses").split(",")) {
					if (s.contains(":")) have.put(s.substring(0, s.lastIndexOf(':')), Long.parseLong(s.substring(s.lastIndexOf(':') + 1)));
				}
				Set<String> out = new LinkedHashSet<>();
				for (Round r : rounds.values()) {
					for (Course c : courses) if (r.owner == me.pid && ("" + c.id).equals(r.f.get("CourseId")) && !have.containsKey(c.uid)) out.add(c.uid);
				}
				for (Course c : courses) if (have.containsKey(c.uid) && c.modified > have.get(c.uid)) out.add(c.uid);
				return String.join("@@@", out);
			}
			case "/uploadScore": return me == null ? "False" : upload(me, new String(body, UTF_8));
			case "/syncAllData": return sync(new String(body, UTF_8));
			case "/holeMemo": {
				if (me == null) return "False";
				if (q("memo").isEmpty()) memos(me.pid).remove(qi("holeId")); else memos(me.pid).put(qi("holeId"), q("memo"));
				return "True";
			}
			case "/uploadPhoto": {
				if (me == null || body.length == 0) return null;
				Photo ph = new Photo();
				ph.id = nextPhoto++; ph.owner = me.pid; ph.gsh = qi("golfScoreHistoryId"); ph.start = q("startDate"); ph.data = body;
				for (Round r : rounds.values()) if (r.owner == me.pid && !ph.start.isEmpty() && nz(r.f.get("ScoreDate")).startsWith(ph.start)) ph.gsh = r.id;
				photos.put(ph.id, ph);
				return "True";
			}
			case "/photoList": {
				if (me == null) return null;
				StringBuilder sb = new StringBuilder("<Photos>\n");
				for (Photo ph : photos.values()) {
					if (ph.owner == me.pid && ph.gsh == qi("golfScoreHistoryId")) {
						String url = "http://" + host + "/photo/" + ph.id;
						sb.append("<Photo>\n").append(leaf("PhotoId", ph.id)).append(leaf("ThumbUrl", url + "?size=thumb"))
								.append(leaf("FullUrl", url)).append("</Photo>");
					}
				}
				return sb.append("</Photos>").toString();
			}
			case "/registerUser": {
				Account o = accounts.get(qi("ownerUserId")), f = byEmail(q("email"));
				if (o == null || f == o) return "0@@@ @@@0";
				boolean dummy = q("email").endsWith("@dummy.com");
				String msg;
				Rel r;
				if (f != null && !f.provisional) {
					request(o, f);
					r = rel(o.pid, f.pid);
					msg = "A friend request has been sent.";
				} else {
					if (f == null) (f = newAccount(q("email"))).provisional = true;
					(r = rel(o.pid, f.pid)).registered = dummy ? 4 : 3;
					msg = dummy ? " " : "An invitation has been sent.";
				}
				r.label = q("displayName"); r.email = q("email");
				return "1@@@" + msg + "@@@" + f.pid;
			}
			case "/userDetail": {
				Account f = accounts.get(qi("userId"));
				if (me == null || f == null) return null;
				Rel r = rels(me.pid).getOrDefault(f.pid, new Rel());
				return "<UserDetail>\n" + leaf("ProfileId", f.pid) + leaf("NickName", f.nick) + leaf("FullName", f.full) + leaf("Email", f.email)
						+ leaf("LiveState", f.live) + leaf("BirthState", f.birth) + leaf("SelfNote", f.note)
						+ leaf("Following", r.following) + leaf("Blocking", r.blocking) + "</UserDetail>";
			}
			case "/follow", "/block": {
				Rel r = me == null ? null : rels(me.pid).get(qi("userId"));
				if (r == null) return null;
				if (path.equals("/follow")) r.following = qi("value"); else r.blocking = qi("value");
				return "True";
			}
			case "/searchFriends": {
				if (me == null) return null;
				StringBuilder sb = new StringBuilder("<Friends>\n");
				for (Account a : accounts.values()) {
					if (!a.provisional && a != me && (a.nick + "\n" + a.full + "\n" + a.email).toLowerCase().contains(q("keyword").toLowerCase())) {
						sb.append("<Friend>\n").append(leaf("ProfileId", a.pid)).append(leaf("NickName", a.nick)).append(leaf("FullName", a.full))
								.append(leaf("LiveState", a.live)).append(leaf("BirthState", a.birth)).append("</Friend>");
					}
				}
				return sb.append("</Friends>").toString();
			}
			case "/requestFriend": {
				Account t = accounts.get(qi("profileId"));
				if (me == null || t == null || t == me) return null;
				request(me, t);
				return "True";
			}
			case "/respondFriend": {
				int g = qi("golferId");
				if (me == null || !accounts.containsKey(g)) return null;
				if (q("approve").equals("1")) {
					rel(me.pid, g).registered = 1;
					rel(g, me.pid).registered = 1;
				} else {
					rel(me.pid, g).registered = 5;
					rels(g).remove(me.pid);
				}
				return "True";
			}
			case "/redirect/sns", "/redirect/hdcp", "/redirect/compare": {
				if (me == null) return null;
				StringBuilder sb = new StringBuilder("<html><body><h1>" + path.substring(10) + "</h1><p>" + esc(me.nick) + "</p>");
				for (Round r : rounds.values()) {
					if (r.owner == me.pid) sb.append("<p>").append(esc(r.f.get("ScoreDate"))).append(' ').append(strokes(r.players.get(0))[0]).append("</p>");
				}
				return sb.append("</body></html>").toString();
			}
			default: return null;
		}
	}

	private String courseXml(Course c) {
		if (c == null) return null;
		StringBuilder sb = new StringBuilder("<GolfCourse>\n").append(leaf("CourseID", c.id)).append(leaf("CourseName", c.name)).append(leaf("StateCode", c.state));
		for (String[] g : c.greens) sb.append("<GolfGreen>\n").append(leaf("idGreen", g[0])).append(leaf("GreenName", g[1])).append("</GolfGreen>");
		for (Session s : c.sessions) {
			sb.append("<GolfSession>\n").append(leaf("idSession", s.id)).append(leaf("SessionName", s.name));
			for (Hole h : s.holes) {
				sb.append("<GolfHole>\n").append(leaf("HoleID", h.id)).append(leaf("HoleDisplayOrder", h.order)).append(leaf("HDCP", h.hdcp)).append(leaf("PAR", h.par));
				for (int i = 0; i < c.tees.size(); i++) {
					String[] t = c.tees.get(i);
					sb.append("<GolfHoleDistance>\n").append(leaf("HoleDistanceID", h.id * 10 + Integer.parseInt(t[0]))).append(leaf("TeePositionId", t[0]))
							.append(leaf("TeePositionName", t[1])).append(leaf("Distance", h.yards[i])).append(leaf("DisplayOrder", h.order)).append("</GolfHoleDistance>");
				}
				String[][] coords = {h.tee, h.green};
				for (int type = 0; type < 2; type++) {
					if (coords[type] != null) {
						sb.append("<GolfHoleCoordinate>\n").append(leaf("idCoordinates", h.id * 10 + type)).append(leaf("latitude", coords[type][0]))
								.append(leaf("longitude", coords[type][1])).append(leaf("CoordinateType", type)).append("</GolfHoleCoordinate>");
					}
				}
				sb.append("</GolfHole>");
			}
			sb.append("</GolfSession>");
		}
		return sb.append("</GolfCourse>").toString();
	}

	/** Stores the round of a scorecard upload (replacing the owner's round of the same id) and answers id@@@lastModified. */
	private String upload(Account me, String body) {
		Map<String, String> f = leaves(all(body, "GolfScoreHistory").get(0));
		Round old = rounds.get(Integer.parseInt(f.getOrDefault("GolfScoreHistoryId", "0")));
		int id = old != null && old.owner == me.pid ? old.id : nextGsh++;
		f.putIfAbsent("Visible", "1");
		List<Player> players = new ArrayList<>();
		for (String u : all(body, "UserScoreHistory")) {
			Map<String, String> h = leaves(u);
			List<Map<String, String>> holes = new ArrayList<>();
			for (String x : all(u, "UserScoreHole")) {
				Map<String, String> hole = leaves(x);
				hole.put("TotalStroke", hole.remove("TotalStrokes"));
				hole.put("TotalPutt", hole.remove("TotalPutts"));
				holes.add(hole);
			}
			int hd = holes.isEmpty() ? 0 : Integer.parseInt(holes.get(0).get("HoleDistanceId"));
			players.add(new Player(h.containsKey("ScoreId") ? Integer.parseInt(h.get("ScoreId")) : nextScore++, h.get("ProfileId"),
					distanceIds.contains(hd) ? hd % 10 : 0, holes));
		}
		Round r = new Round(id, me.pid, System.currentTimeMillis(), f, players);
		rounds.put(id, r);
		for (Photo ph : photos.values()) {
			if (ph.owner == me.pid && !ph.start.isEmpty() && f.getOrDefault("ScoreDate", "").startsWith(ph.start)) ph.gsh = id;
		}
		return id + "@@@" + r.lastModified;
	}

	/** Applies the clubs and friends sent and answers with everything the owner has. */
	private String sync(String body) {
		Account me = byUid(all(body, "UserId").stream().findFirst().orElse(null));
		if (me == null) return null;
		for (String x : all(body, "Club")) {
			Map<String, String> m = leaves(x);
			try {
				clubs.computeIfAbsent(me.pid, k -> new TreeMap<>()).put(Integer.parseInt(m.get("ClubId")),
						new int[] {Integer.parseInt(m.get("Distance")), Integer.parseInt(m.get("Picked"))});
			} catch (RuntimeException e) {
				// an incomplete club is skipped
			}
		}
		for (String x : all(body, "Friend")) {
			Map<String, String> m = leaves(x);
			Rel r = m.getOrDefault("ProfileId", "").matches("\\d+") ? rels(me.pid).get(Integer.parseInt(m.get("ProfileId"))) : null;
			if (r == null) continue;
			if ("0".equals(m.get("Visible"))) rels(me.pid).remove(Integer.parseInt(m.get("ProfileId")));
			else if (!nz(m.get("DisplayName")).isEmpty()) r.label = m.get("DisplayName");
			if (!nz(m.get("Email")).isEmpty()) r.email = m.get("Email");
		}
		StringBuilder sb = new StringBuilder("<SyncData>\n").append(leaf("TotalUser", accounts.values().stream().filter(a -> !a.provisional).count()));
		friend(sb, me, me.nick, me.email, me.confirmed ? 1 : 3); // the owner's own entry: 1 registered, 3 not yet confirmed (as the app stores it)
		for (Map.Entry<Integer, Rel> e : rels(me.pid).entrySet()) {
			Account a = accounts.get(e.getKey());
			Rel r = e.getValue();
			if (r.registered > 4) continue;
			String email = nz(r.email).isEmpty() ? a.email : r.email;
			friend(sb, a, !nz(r.label).isEmpty() ? r.label : !a.nick.isEmpty() ? a.nick : email, email, r.registered);
		}
		for (Competition c : competitions) {
			if (Arrays.stream(c.members).noneMatch(m -> m == me.pid)) continue;
			sb.append("<Competition>\n").append(leaf("IdCompetition", c.id)).append(leaf("CompetitionName", c.name));
			for (int pid : c.members) {
				Account a = accounts.get(pid);
				if (a != null) sb.append("<Member>\n").append(leaf("ProfileId", a.pid)).append(leaf("Email", a.email)).append(leaf("NickName", a.nick)).append("</Member>");
			}
			sb.append("</Competition>");
		}
		for (Round r : rounds.values()) {
			if (r.owner != me.pid) continue;
			sb.append("<GolfScoreHistory>\n").append(leaf("GolfScoreHistoryId", r.id)).append(leaf("LastModified", r.lastModified));
			for (String k : ROUND_KEYS) sb.append(leaf(k, r.f.get(k)));
			for (int i = 0; i < r.players.size(); i++) {
				Player pl = r.players.get(i);
				int[] sum = strokes(pl);
				sb.append("<UserScoreHistory>\n").append(leaf("ScoreId", pl.scoreId)).append(leaf("ProfileId", pl.profileId)).append(leaf("DisplayOrder", i + 1))
						.append(leaf("TeeId", pl.teeId)).append(leaf("Visible", r.f.get("Visible"))).append(leaf("TotalStrokes", sum[0])).append(leaf("TotalPutts", sum[1]));
				for (Map<String, String> h : pl.holes) {
					sb.append("<UserScoreHole>\n");
					for (String k : HOLE_KEYS) sb.append(leaf(k, h.get(k)));
					sb.append("</UserScoreHole>");
				}
				sb.append("</UserScoreHistory>");
			}
			sb.append("</GolfScoreHistory>");
		}
		for (Map.Entry<Integer, int[]> e : clubs.getOrDefault(me.pid, Map.of()).entrySet()) {
			sb.append("<Club>\n").append(leaf("ClubId", e.getKey())).append(leaf("Distance", e.getValue()[0])).append(leaf("Picked", e.getValue()[1])).append("</Club>");
		}
		for (Map.Entry<Integer, String> e : memos(me.pid).entrySet()) {
			sb.append("<HoleMemo>\n").append(leaf("HoleId", e.getKey())).append(leaf("Memo", e.getValue())).append("</HoleMemo>");
		}
		return sb.append("</SyncData>").toString();
	}

	/** A Friend entry of the sync reply; handicap and rank are left out when the account has none. */
	private void friend(StringBuilder sb, Account a, String nick, String email, Integer registered) {
		sb.append("<Friend>\n").append(leaf("ProfileId", a.pid)).append(leaf("NickName", nick)).append(leaf("Email", email))
				.append(leaf("Hdcp", a.hdcp)).append(leaf("Registered", registered)).append(leaf("Rank", rank(a))).append("</Friend>");
	}

	/** 1 + the number of accounts with a lower handicap; null for an account without one. */
	private Long rank(Account a) {
		return a.hdcp.isEmpty() ? null : 1 + accounts.values().stream()
				.filter(o -> !o.hdcp.isEmpty() && Float.parseFloat(o.hdcp) < Float.parseFloat(a.hdcp)).count();
	}

	/** Total strokes and putts of a player (negative putts count as 0). */
	private static int[] strokes(Player pl) {
		int[] sum = new int[2];
		for (Map<String, String> h : pl.holes) {
			sum[0] += Integer.parseInt(h.get("TotalStroke"));
			sum[1] += Math.max(0, Integer.parseInt(h.get("TotalPutt")));
		}
		return sum;
	}

	/** A asks b to be friends (nothing changes when they already are). */
	private void request(Account a, Account b) {
		if (rel(a.pid, b.pid).registered == 1 && rel(b.pid, a.pid).registered == 1) return;
		rel(a.pid, b.pid).registered = 2;
		rel(b.pid, a.pid).registered = 0;
	}

	private Account newAccount(String email) {
		Account a = new Account();
		a.pid = nextPid++;
		a.email = email;
		accounts.put(a.pid, a);
		return a;
	}

	private Account byEmail(String email) {
		return accounts.values().stream().filter(a -> a.email.equalsIgnoreCase(email)).findFirst().orElse(null);
	}

	private Account byUid(String uid) {
		return accounts.values().stream().filter(a -> a.uid.equals(uid)).findFirst().orElse(null);
	}

	private Map<Integer, Rel> rels(int pid) {
		return rels.computeIfAbsent(pid, k -> new LinkedHashMap<>());
	}

	private Rel rel(int a, int b) {
		return rels(a).computeIfAbsent(b, k -> new Rel());
	}

	private Map<Integer, String> memos(int pid) {
		return memos.computeIfAbsent(pid, k -> new TreeMap<>());
	}

	private String q(String key) {
		return p.getOrDefault(key, "");
	}

	private int qi(String key) {
		return Integer.parseInt(q(key));
	}

	private static String nz(String s) {
		return s == null || s.equals("null") ? "" : s;
	}

	private static Map<String, String> form(String s, Map<String, String> m) {
		for (String kv : s == null ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return m;
	}

	/** Contents of every &lt;tag&gt; element in s (tags not nested in themselves). */
	private static List<String> all(String s, String tag) {
		List<String> l = new ArrayList<>();
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(s);
		while (m.find()) l.add(m.group(1));
		return l;
	}

	/** Child elements of one element, by name, with escapes undone (their own children are not split). */
	private static Map<String, String> leaves(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (Matcher x = LEAF.matcher(s); x.find();) {
			m.put(x.group(1), x.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
		}
		return m;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** An element with escaped text; empty values are left out, as the app's parsers need. */
	private static String leaf(String name, Object v) {
		String s = v == null ? "" : v.toString();
		return s.isEmpty() ? "" : "<" + name + ">" + esc(s) + "</" + name + ">";
	}
}
