/*
 * Stand-in for the services the game talks to over the network, none of which can be had here:
 *  - the game server (https://api.example/v3/..., https://gameserver.example/v3/sales/...,
 *    https://billing.example/v3/products/..., the failover report at https://failover.example/),
 *  - Facebook's Graph API (graph.facebook.com), login dialog (www.facebook.com/dialog/oauth) and
 *    page (www.facebook.com/blackjack.king),
 *  - Twitter's API as twitter4j 3.0.6 calls it (api.twitter.com/oauth/*, /1.1/statuses/update.json,
 *    /1.1/friendships/create.json) and the v1 timeline TwitterFragment reads over plain HTTP.
 * One JDK HttpServer (127.0.0.1:80) and HttpsServer (127.0.0.1:443, key store server.p12 beside this
 * file, password changeit) share one handler that dispatches on the Host header and the path. All
 * state is in memory and every answer is computed from it and from the request.
 * The JVM under test points the host names here with -Djdk.net.hosts.file=stubs/server/hosts and
 * trusts the certificate with -Djavax.net.ssl.trustStore=stubs/server/truststore.p12.
 * Run alone (ports 80/443 need root): java stubs/server/StandInServer.java [dir-with-server.p12]
 * The tests start it as its own process (AppRunner.prepareHost) when nothing listens on 443; in one JVM,
 * StandInServer.start("stubs/server") starts it once and returns quietly if the ports are taken.
 * Test controls, called only by tests (api.example/standin/...): fail_next?path=P makes the next request
 * to path P answer success:false; backdate/USER/N starts that account's bankroll history N days ago;
 * lottery/USER/N makes that account's next daily_lottery draw a win of N (even if today's was drawn);
 * account/USER answers that account's bankroll, achievements and password-reset count.
 * Mails (the password made at sign-up or by a reset) are written to the log: standard output, which
 * the tests send to target/stand-in-server.log.
 * The daily lottery wins only so, or by chance with -Dstandin.lottery.chance=P (default 0) when run alone.
 */
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance serves both ports and every host. All state is in static fields, read and changed
 * only inside route under LOCK, so the HTTP and HTTPS servers share one set of accounts, tokens
 * and tweets.
 */
public class StandInServer implements HttpHandler {
	/**
	 * Set once the servers are up or once the ports prove taken. After that, start returns at
	 * once, so many tests can call it.
	 */
	private static boolean started;

	public static synchronized void start(String dir) {
		if (started) return;
		HttpServer http = null;
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// A missing or unreadable key store throws here and ends in the generic catch, which
			// wraps it in IllegalStateException.
			try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) { ks.load(in, "changeit".toCharArray()); }
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
			// Plain HTTP is bound first. If the HTTPS bind then fails, both catch blocks stop it,
			// so no half-started pair stays bound.
			http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			StandInServer handler = new StandInServer();
			for (HttpServer s : new HttpServer[] {http, https}) {
				s.createContext("/", handler);
				// The worker threads are daemons, so they never keep a JVM alive by themselves.
				s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; }));
				s.start();
			}
			started = true;
			System.out.println("[stand-in] listening on 127.0.0.1:80 and :443");
		} catch (BindException e) {
			if (http != null) http.stop(0);
			started = true; // another instance already serves these ports
		} catch (Exception e) {
			if (http != null) http.stop(0);
			throw new IllegalStateException("stand-in server failed to start", e);
		}
	}

	public static void main(String[] args) throws Exception {
		String dir = args.length > 0 ? args[0] : null;
		// When run as a single source file, the .java path is among the JVM's arguments, so the
		// key store is looked for beside it unless a directory was given.
		for (String a : ProcessHandle.current().info().arguments().orElse(new String[0]))
			if (dir == null && a.endsWith("StandInServer.java")) dir = new File(a).getAbsoluteFile().getParent();
		start(dir != null ? dir : ".");
		// Blocks forever; the daemon server threads alone would let the process exit.
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- state

	static final Object LOCK = new Object();
	/**
	 * Supplies every token, password, verifier and lottery draw.
	 */
	static final SecureRandom RND = new SecureRandom();
	/**
	 * The date shown on the seeded news items.
	 */
	static final Date STARTED = new Date();
	/**
	 * Only these keys are kept, accepted in round_complete deltas, and returned, always in this
	 * order.
	 */
	static final String[] STAT_KEYS = {"xp", "player_bj", "dealer_bj", "hands_won", "hands_lost", "hands_push", "dds_won", "dds_lost",
			"splits_made", "insurance_success", "insurance_fail", "insurance_declined_success", "insurance_declined_fail"};
	static final long START_BANKROLL = 10000;

	static class Account {
		String id, name, email, password, fbId, gameId = "googleplay-BJKA";
		/**
		 * top only rises: setBankroll keeps the highest bankroll ever set.
		 */
		long bankroll = START_BANKROLL, top = START_BANKROLL;
		/**
		 * Raised by every login and by an overwrite merge that lands on this account; sent as a
		 * string in replies.
		 */
		int sessionCounter;
		Date created = new Date(), lastActivity = new Date();
		/**
		 * Session tokens from e-mail logins. Each login adds one, and none expires until an
		 * overwrite merge clears them.
		 */
		Set<String> tokens = new HashSet<>();
		Map<String, Long> stats = new LinkedHashMap<>();
		Map<String, Long> achievements = new TreeMap<>();
		/**
		 * Bankroll by day. A history reads the last entry on or before each day, so days without
		 * change repeat the earlier value.
		 */
		TreeMap<LocalDate, Long> daily = new TreeMap<>();
		/**
		 * The day of the last lottery draw; a second draw on the same day always loses.
		 */
		LocalDate lotteryDay;
		Long nextLottery; // test control: the next draw wins this
		int resets;
		/**
		 * Set when an overwrite merge moves this account's identity away. The account then leaves
		 * rankings and its own routes answer unknown user, though byId still holds it.
		 */
		boolean merged;
	}
	/**
	 * Kept in creation order; newAccount derives ids from this list's size.
	 */
	static final List<Account> accounts = new ArrayList<>();
	/**
	 * byEmail is keyed by the lower-cased address, byFb by Facebook id, and byId by the decimal id
	 * string.
	 */
	static final Map<String, Account> byId = new HashMap<>(), byEmail = new HashMap<>(), byFb = new HashMap<>();
	static final List<Map<String, Object>> failoverReports = new ArrayList<>();
	/**
	 * Holds raw paths. The next request to a listed path removes its entry and fails, so
	 * registering a path twice still fails only one request.
	 */
	static final Set<String> failNext = new HashSet<>(); // paths whose next request fails (test control)

	static class FbUser { String id, name, username; List<Map<String, Object>> posts = new ArrayList<>(); }
	static final Map<String, FbUser> fbUsers = new LinkedHashMap<>();
	/**
	 * Every login dialog adds a token here, and the permissions DELETE removes one.
	 */
	static final Map<String, String> fbTokens = new HashMap<>(); // access token -> fb id
	static final FbUser PAGE = new FbUser();

	/**
	 * following holds user ids. A user's follower count is the number of users whose set contains
	 * its id, so following twice counts once.
	 */
	static class TwUser { long id; String screen, name; Date created = new Date(); Set<Long> following = new HashSet<>(); }
	static final Map<Long, TwUser> twUsers = new LinkedHashMap<>();
	/**
	 * Oldest first: timelines walk from the end for newest-first order.
	 */
	static final List<Map<String, Object>> tweets = new ArrayList<>(); // oldest first
	/**
	 * The verifier and user slots stay null until authenticate fills them. access_token removes
	 * the entry, so a request token works once.
	 */
	static final Map<String, String[]> requestTokens = new HashMap<>(); // token -> {secret, callback, verifier, userId}
	static final Map<String, TwUser> twAccess = new HashMap<>();
	/**
	 * Pre-incremented in addTweet, so the first tweet gets this value plus one.
	 */
	static long nextTweetId = 300000000000000000L;

	/** Chip packs: product_id, SKU (product_name), title, current price, default price, chips. */
	static final String[][] CHIP_PACKS = {
			{"1", "chips_50000", "50,000 Chips", "0.99", "0.99", "50000"},
			{"2", "chips_150000", "150,000 Chips", "1.99", "2.99", "150000"},
			{"3", "chips_500000", "500,000 Chips", "4.99", "4.99", "500000"},
			{"4", "chips_1500000", "1,500,000 Chips", "9.99", "14.99", "1500000"}};
	/**
	 * Language code in upper case mapped to a welcome title and message.
	 */
	static final Map<String, String[]> WELCOME = new HashMap<>();

	static {
		// Seeds the Facebook page with two posts and the studio's Twitter user (id 1000) with one
		// tweet. The twitter routes treat id 1000 as the studio and never hand it out to a login.
		PAGE.id = "401455879919741"; PAGE.name = "ExampleStudio"; PAGE.username = "ExampleStudio";
		fbUsers.put(PAGE.id, PAGE);
		fbPost(PAGE, "Welcome to Blackjack King! Follow this page for news and chip sales.", "status", null);
		fbPost(PAGE, "Get Blackjack King on Google Play", "link", "https://play.google.com/store/apps/details?id=com.ralvidor.blackjackking");
		TwUser studio = new TwUser(); studio.id = 1000; studio.screen = "ExampleStudio"; studio.name = "ExampleStudio";
		twUsers.put(studio.id, studio);
		addTweet(studio, "Blackjack King is live! Sit down at the table and beat the dealer.");
		WELCOME.put("EN", new String[] {"Welcome!", "Welcome to Blackjack King. Good luck at the tables!"});
		WELCOME.put("FR", new String[] {"Bienvenue !", "Bienvenue dans Blackjack King. Bonne chance aux tables !"});
		WELCOME.put("DE", new String[] {"Willkommen!", "Willkommen bei Blackjack King. Viel Gl\u00fcck an den Tischen!"});
		WELCOME.put("ES", new String[] {"\u00a1Bienvenido!", "Bienvenido a Blackjack King. \u00a1Buena suerte en las mesas!"});
		WELCOME.put("ID", new String[] {"Selamat datang!", "Selamat datang di Blackjack King. Semoga beruntung!"});
		WELCOME.put("IT", new String[] {"Benvenuto!", "Benvenuto in Blackjack King. Buona fortuna ai tavoli!"});
		WELCOME.put("JA", new String[] {"\u3088\u3046\u3053\u305d\uff01", "Blackjack King\u3078\u3088\u3046\u3053\u305d\u3002"});
		WELCOME.put("PT", new String[] {"Bem-vindo!", "Bem-vindo ao Blackjack King. Boa sorte nas mesas!"});
		WELCOME.put("ZH", new String[] {"\u6b22\u8fce\uff01", "\u6b22\u8fce\u6765\u5230 Blackjack King\u3002"});
	}

	// ---------------------------------------------------------------- transport

	static class Resp {
		/**
		 * Extra headers are added after Content-Type in handle; header() returns this so calls
		 * chain.
		 */
		int status; String type; byte[] body; Map<String, String> headers = new LinkedHashMap<>();
		Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
		Resp header(String k, String v) { headers.put(k, v); return this; }
	}

	static class Req {
		String method, host, path, rawQuery, contentType, cookie, auth;
		boolean secure;
		/**
		 * q holds decoded query parameters and form holds decoded body fields, from a url-encoded
		 * form or the text parts of a multipart body.
		 */
		Map<String, String> q = new LinkedHashMap<>(), form = new LinkedHashMap<>();
		Map<String, Integer> files = new LinkedHashMap<>(); // multipart file parts: name -> size
		byte[] body;
		String[] seg;
		String text() { return new String(body, StandardCharsets.UTF_8); }
		/**
		 * A query parameter wins over a body field of the same name.
		 */
		String p(String k) { String v = q.get(k); return v != null ? v : form.get(k); }
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.secure = ex instanceof HttpsExchange;
		// A request without Host becomes the string "null", which no route matches, so it answers
		// 404.
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT);
		// Drops a port suffix, so a host with a port and without one route the same.
		r.host = host.replaceFirst(":\\d+$", "");
		URI uri = ex.getRequestURI();
		// The raw path is kept for exact matches such as fail_next. Segments are decoded one by
		// one below, so an encoded slash stays inside its segment.
		r.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
		r.rawQuery = uri.getRawQuery();
		r.body = ex.getRequestBody().readAllBytes();
		r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
		r.cookie = ex.getRequestHeaders().getFirst("Cookie");
		r.auth = ex.getRequestHeaders().getFirst("Authorization");
		r.seg = Arrays.stream(r.path.split("/")).filter(s -> !s.isEmpty()).map(StandInServer::dec).toArray(String[]::new);
		parseForm(r.rawQuery, r.q);
		if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) parseForm(r.text(), r.form);
		if (r.contentType != null && r.contentType.startsWith("multipart/form-data")) parseMultipart(r);
		Resp resp;
		try {
			// Routing under LOCK means the two servers' thread pools touch the state one request
			// at a time.
			synchronized (LOCK) { resp = route(r); }
		} catch (IllegalArgumentException | ClassCastException | NullPointerException | IndexOutOfBoundsException e) {
			// These exceptions come from bad input, such as a missing field, a wrong JSON shape or
			// a non-number, and answer 400 in the game's error shape.
			resp = json(400, obj("success", false, "error_detail", errDetail("Bad request", String.valueOf(e.getMessage()))));
		} catch (RuntimeException e) {
			// Any other runtime failure is printed and answers 500 in the same shape.
			e.printStackTrace();
			resp = json(500, obj("success", false, "error_detail", errDetail("Server error", String.valueOf(e))));
		}
		System.out.println("[stand-in] " + r.method + " " + r.host + uri + " -> " + resp.status);
		ex.getResponseHeaders().set("Content-Type", resp.type);
		resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
		// For HttpExchange, -1 means no body, while 0 would mean a chunked body of unknown length,
		// so an empty reply must use -1.
		ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(resp.body); }
	}

	/**
	 * Chooses the service by host. The sales and billing hosts each accept only one method and
	 * path, and every other request, unknown hosts included, ends in a JSON 404.
	 */
	static Resp route(Req r) {
		switch (r.host) {
			case "api.example": return gameApi(r);
			case "gameserver.example":
				if (r.method.equals("GET") && r.path.equals("/v3/sales/chip_list/googleplay")) return chipList();
				break;
			case "billing.example":
				if (r.method.equals("POST") && r.path.startsWith("/v3/products/2.0/notify")) return verifyPurchase(r);
				break;
			case "failover.example": return failover(r);
			case "graph.facebook.com": return graph(r);
			case "www.facebook.com": return facebookWeb(r);
			case "api.twitter.com": return twitter(r);
		}
		return json(404, obj("success", false, "error_detail", errDetail("Not found", r.method + " " + r.host + r.path)));
	}

	// ---------------------------------------------------------------- game server

	static Resp gameApi(Req r) {
		String[] s = r.seg;
		String m = r.method;
		// The test controls come before the fail_next check, so they are never failed themselves,
		// and they need no token.
		if (match(s, "standin", "fail_next")) { failNext.add(r.q.get("path")); return json(200, obj("success", true)); }
		if (match(s, "standin", "backdate", "*", "*") && byId.containsKey(s[2])) {
			Account b = byId.get(s[2]);
			// Adds an entry N days back holding the account's first recorded value, so histories
			// reach N days further with the starting bankroll. For example, N=10 on a fresh
			// account puts 10000 at today minus 10.
			b.daily.put(LocalDate.now().minusDays(num(s[3])), b.daily.firstEntry().getValue());
			return json(200, obj("success", true));
		}
		if (match(s, "standin", "lottery", "*", "*") && byId.containsKey(s[2])) {
			byId.get(s[2]).nextLottery = (long) num(s[3]);
			// Clearing lotteryDay lets the set prize be drawn even if the account already drew
			// today.
			byId.get(s[2]).lotteryDay = null;
			return json(200, obj("success", true));
		}
		if (match(s, "standin", "account", "*") && byId.containsKey(s[2])) {
			Account b = byId.get(s[2]);
			return json(200, obj("success", true, "bankroll", b.bankroll, "achievements", b.achievements, "password_resets", b.resets));
		}
		// remove both checks the path and consumes the entry. The failure answers 200 with success
		// false, as the game's own errors do.
		if (failNext.remove(r.path)) return fail("Request failed", "The stand-in was asked to fail " + r.path + ".");
		// Every route below lives under v3.
		if (s.length < 2 || !s[0].equals("v3")) return notFound(r);
		if (match(s, "v3", "users", "login")) return m.equals("POST") ? login(body(r)) : badMethod(r);
		if (match(s, "v3", "users", "reset", "password")) return m.equals("POST") ? resetPassword(body(r)) : badMethod(r);
		if (match(s, "v3", "news", "*", "googleplay")) return news(s[2]);
		if (match(s, "v3", "news", "icon.png")) return png(r.path, 64);
		if (match(s, "v3", "leaders", "bankroll", "global", "*")) return board("global_leader_board", ranked(), 0, num(s[4]));
		Account a = null;
		// Leaderboard paths carry the user id in the fourth segment, all others in the third. An
		// unknown id leaves a null, which each route answers with noUser.
		if (s.length >= 3) a = byId.get(s[1].equals("leaders") && s.length > 3 ? s[3] : s[2]);
		if (match(s, "v3", "leaders", "bankroll", "*", "around", "*")) {
			if (a == null) return noUser();
			List<Account> all = ranked();
			int n = num(s[5]), i = all.indexOf(a);
			// Centres a window of n ranks on the user and clamps it to the list. With 10 players,
			// the user at index 8 and n=4: min(8-2, 10-4) = 6, so ranks 7 to 10 are shown; index 1
			// gives -1, clamped to 0.
			int from = Math.max(0, Math.min(i - n / 2, all.size() - n));
			return board("around_user_leader_board", all, from, n);
		}
		if (match(s, "v3", "leaders", "bankroll", "*", "friends", "*")) {
			if (!m.equals("POST")) return badMethod(r);
			if (a == null) return noUser();
			Set<String> friends = new HashSet<>();
			Object list = body(r).get("friends");
			// Takes each friend_id from the body's friends list. A missing list leaves only the
			// user on the board.
			if (list instanceof List) for (Object f : (List<?>) list) friends.add(str((Map<?, ?>) f, "friend_id"));
			List<Account> mine = new ArrayList<>();
			// The user plus every account whose linked Facebook id is in the list, kept in global
			// ranking order.
			for (Account o : ranked()) if (o == a || (o.fbId != null && friends.contains(o.fbId))) mine.add(o);
			return board("friends_leader_board", mine, 0, num(s[5])); // rank = place among friends
		}
		// From here on every route needs a known, unmerged account at the third segment.
		if (s.length < 3 || a == null || a.merged) return noUser();
		if (match(s, "v3", "achievements", "*")) {
			if (m.equals("GET")) {
				List<Object> list = new ArrayList<>();
				a.achievements.forEach((id, pg) -> list.add(obj("id", id, "pg", pg)));
				return json(200, obj("success", true, "achievement_data", list));
			}
			Map<String, Object> b = body(r);
			// Writes need a token that authorized accepts for this account.
			if (!authorized(a, str(b, "token"))) return unauthorized();
			// A missing achievement_data makes the loop throw NullPointerException, which answers
			// 400.
			for (Object o : (List<?>) b.get("achievement_data")) {
				Map<?, ?> e = (Map<?, ?>) o;
				a.achievements.put(str(e, "id"), lng(e, "pg")); // absolute counter: overwrite
			}
			touch(a);
			return json(200, obj("success", true));
		}
		if (match(s, "v3", "stats", "*")) return m.equals("GET") ? json(200, obj("success", true, "stats", stats(a))) : badMethod(r);
		if (match(s, "v3", "stats", "*", "xp")) return m.equals("GET") ? json(200, obj("success", true, "xp", stat(a, "xp"))) : badMethod(r);
		if (match(s, "v3", "stats", "*", "round_complete")) {
			if (!m.equals("POST")) return badMethod(r);
			Map<String, Object> b = body(r);
			if (!authorized(a, str(b, "token"))) return unauthorized();
			Map<?, ?> d = (Map<?, ?>) b.get("stats_update");
			// Adds each delta only for the listed stat keys. Other keys are ignored, and a missing
			// stats_update changes nothing.
			for (String k : STAT_KEYS) if (d != null && d.containsKey(k)) a.stats.put(k, stat(a, k) + lng(d, k));
			touch(a);
			return json(200, obj("success", true, "stats", stats(a)));
		}
		if (match(s, "v3", "users", "*", "bankroll", "relative_update")) {
			if (!m.equals("POST")) return badMethod(r);
			Map<String, Object> b = body(r);
			if (!authorized(a, str(b, "token"))) return unauthorized();
			// The adjustment may be negative. For example, 10000 plus a 50000 purchase gives
			// 60000, which also becomes top and today's history entry.
			setBankroll(a, a.bankroll + lng(b, "bankroll_adjustment"));
			touch(a);
			return json(200, obj("success", true, "bankroll", a.bankroll));
		}
		// N weeks become N*7 days for history.
		if (match(s, "v3", "users", "*", "bankroll_history", "weeks", "*")) return history(a, num(s[5]) * 7);
		// A day count of 0 makes history return months instead of days.
		if (match(s, "v3", "users", "*", "bankroll_history", "monthly")) return history(a, 0);
		if (match(s, "v3", "users", "*", "daily_lottery")) {
			// This route takes its token from the query, not from a JSON body.
			if (!authorized(a, r.q.get("token"))) return unauthorized();
			LocalDate today = LocalDate.now();
			if (today.equals(a.lotteryDay)) return json(200, obj("success", true, "lottery_won", false));
			a.lotteryDay = today;
			// With the default chance of 0, nextDouble, which is never below 0, always loses, so
			// only the lottery control makes a draw win.
			double chance = Double.parseDouble(System.getProperty("standin.lottery.chance", "0"));
			Long set = a.nextLottery;
			a.nextLottery = null;
			if (set == null && RND.nextDouble() >= chance) return json(200, obj("success", true, "lottery_won", false));
			// The client credits the prize itself with a relative_update (MenuActivity.onSuccess), so it is not added here.
			long prize = set != null ? set : 500L * (1 + RND.nextInt(20));
			// A random prize is 500 times 1 to 20, so between 500 and 10000 in steps of 500.
			return json(200, obj("success", true, "lottery_won", true, "lottery_value", prize, "lottery_date", fmtDay(today)));
		}
		if (match(s, "v3", "profile", "*", "merge")) return m.equals("POST") ? merge(a, body(r)) : badMethod(r);
		return notFound(r);
	}

	static Resp login(Map<String, Object> b) {
		String type = str(b, "third_party_type"), id = str(b, "third_party_id"), token = str(b, "token");
		Account a;
		Map<String, Object> extra = new LinkedHashMap<>();
		if ("fb".equals(type)) {
			// A Facebook login needs a token that the login dialog issued for exactly this
			// Facebook id.
			if (id == null || id.isEmpty() || token == null || !id.equals(fbTokens.get(token)))
				return fail("Facebook login failed", "Your Facebook session is not valid. Please log in with Facebook again.");
			a = byFb.get(id);
			if (a == null) {
				// A new account is named by user_name, or by the Facebook display name when that
				// is missing or empty.
				a = newAccount(nonEmpty(str(b, "user_name"), fbUsers.get(id).name));
				a.fbId = id;
				byFb.put(id, a);
			}
		} else if ("local_email".equals(type)) {
			// Accepts one @ with no whitespace on either side, for example a@b, and nothing
			// stricter.
			if (id == null || !id.matches("[^@\\s]+@[^@\\s]+")) return fail("Login failed", "Please enter a valid e-mail address.");
			String key = id.toLowerCase(Locale.ROOT);
			a = byEmail.get(key);
			// Sign-up happens only for an unknown address sent without a password. The random
			// 8-character password is returned once in the reply and written to the log as mail.
			if (a == null && (token == null || token.isEmpty())) { // sign-up
				a = newAccount(id.substring(0, id.indexOf('@')));
				a.email = id;
				a.password = randomString(8);
				byEmail.put(key, a);
				extra.put("password", a.password);
				mail(a, b, "Welcome to");
			} else if (a == null || token == null || !token.equals(a.password)) {
				// Reached by a known address with a missing or wrong password, or by an unknown
				// address sent with a password.
				return fail("Login failed", "The e-mail address or password is wrong.");
			}
			// Every e-mail login adds a new session token, and the older ones stay valid.
			String session = randomString(32);
			a.tokens.add(session);
			extra.put("token", session);
		} else {
			return fail("Login failed", "Unknown login type.");
		}
		// A sent game_id replaces the stored one and shows on leaderboards as most_recent_game_id.
		if (str(b, "game_id") != null) a.gameId = str(b, "game_id");
		a.sessionCounter++;
		touch(a);
		// The password and session token, when present, come after the account fields.
		Map<String, Object> out = accountReply(a);
		out.putAll(extra);
		return json(200, out);
	}

	static Resp merge(Account a, Map<String, Object> b) {
		if (!authorized(a, str(b, "token"))) return unauthorized();
		Map<?, ?> t = (Map<?, ?>) b.get("merge_target");
		String fbId = t == null ? null : str(t, "third_party_id"), fbToken = t == null ? null : str(t, "token");
		// The merge target must carry a live Facebook token for its own id.
		if (fbId == null || fbToken == null || !fbId.equals(fbTokens.get(fbToken)))
			return fail("Link failed", "Your Facebook session is not valid. Please log in with Facebook again.");
		Account owner = byFb.get(fbId);
		if (owner == null || owner == a) { // mm_link: this account takes the Facebook identity
			// Any Facebook identity this account linked before is dropped from the index, so each
			// identity maps to one account.
			if (a.fbId != null) byFb.remove(a.fbId);
			a.fbId = fbId;
			byFb.put(fbId, a);
			touch(a);
			Map<String, Object> out = accountReply(a);
			out.put("merge_mode", "mm_link");
			return json(200, out);
		}
		if (!Boolean.TRUE.equals(b.get("data_loss_ok"))) { // the Facebook identity owns another account
			// The warning changes no state. It returns this account with the Facebook account's
			// achievements and stats, and only a repeat request with data_loss_ok true goes on to
			// overwrite.
			Map<String, Object> out = accountReply(a);
			List<Object> list = new ArrayList<>();
			owner.achievements.forEach((id, pg) -> list.add(obj("id", id, "pg", pg)));
			out.put("merge_mode", "mm_warn");
			out.put("achievements", list);
			out.put("stats", stats(owner));
			return json(200, out);
		}
		// mm_overwrite: the e-mail identity moves to the Facebook account; this account (bankroll included) is dropped.
		// The client uploads the merged achievements and adds this account's stats to the Facebook account itself.
		owner.email = a.email;
		owner.password = a.password;
		// The e-mail index now points at the Facebook account, so later e-mail logins with the
		// same password reach it.
		if (a.email != null) byEmail.put(a.email.toLowerCase(Locale.ROOT), owner);
		owner.sessionCounter++;
		// Clearing the tokens makes this account's sessions fail authorized, and merged hides it
		// from rankings and user routes.
		a.merged = true;
		a.tokens.clear();
		touch(owner);
		Map<String, Object> out = accountReply(owner);
		out.put("merge_mode", "mm_overwrite");
		return json(200, out);
	}

	static Resp resetPassword(Map<String, Object> b) {
		String email = str(b, "third_party_id");
		Account a = email == null ? null : byEmail.get(email.toLowerCase(Locale.ROOT));
		// An unknown address changes nothing.
		if (a != null) {
			// The count is read back through the account control.
			a.resets++;
			a.password = randomString(8);
			mail(a, b, "Your new password for");
		}
		// The answer does not tell whether the address is known.
		return json(200, obj("success", true));
	}

	/** "Sends" the account's password by mail: the mail (to, subject, password) goes to this server's log. */
	static void mail(Account a, Map<String, Object> b, String subject) {
		// Language and game title come from the request body and print as "null" when absent.
		System.out.println("[stand-in] mail to " + a.email + " (" + str(b, "language") + "): " + subject + " " + str(b, "game_title") + " | password: " + a.password);
	}

	/**
	 * The purchase check the app asks for before it credits chips: the store's signed data must list
	 * orders, each purchased (state 0) for the package that posts it.
	 */
	static Resp verifyPurchase(Req r) {
		boolean ok = false;
		try {
			// signed_data may come in the query or the form. Text that is not a JSON object
			// throws, and the catch below turns that into a failed check.
			List<?> orders = (List<?>) ((Map<?, ?>) parse(String.valueOf(r.p("signed_data")))).get("orders");
			// A missing or empty order list fails the check.
			ok = orders != null && !orders.isEmpty();
			for (Object o : orders == null ? List.of() : orders) {
				Map<?, ?> order = (Map<?, ?>) o;
				// Every order must be purchased (state 0) for the package that posted it, so one
				// bad order fails the whole request. The billing stub's paid orders carry state 0
				// and the app's package, so they pass.
				ok &= lng(order, "purchaseState") == 0 && String.valueOf(r.p("package_name")).equals(str(order, "packageName"));
			}
		} catch (RuntimeException e) {
			ok = false;
		}
		// Always 200; the result is carried only in success.
		return json(200, obj("success", ok));
	}

	static Resp chipList() {
		List<Object> list = new ArrayList<>();
		for (String[] p : CHIP_PACKS) {
			// A pack is on sale when its current price is below its default: pack 2 at 1.99
			// against 2.99 and pack 4 at 9.99 against 14.99.
			boolean sale = Double.parseDouble(p[3]) < Double.parseDouble(p[4]);
			list.add(obj("product_id", p[0], "product_name", p[1], "title", p[2],
					"description", p[2] + (sale ? " - on sale, was $" + p[4] : ""), "current_price", p[3], "default_price", p[4], "chip_value", p[5]));
		}
		return json(200, obj("success", true, "chip_list", list));
	}

	static Resp news(String lang) {
		// An unknown language falls back to the English welcome.
		String[] w = WELCOME.getOrDefault(lang.toUpperCase(Locale.ROOT), WELCOME.get("EN"));
		String icon = "https://api.example/v3/news/icon.png";
		List<Object> items = new ArrayList<>();
		List<Account> all = ranked();
		// The chip-leader item appears only once some unmerged account exists, and it reports the
		// total count of ranked players.
		if (!all.isEmpty()) {
			Account top = all.get(0);
			items.add(obj("title", "Chip leader", "message", top.name + " leads " + all.size() + " player(s) with $" + top.bankroll + ".",
					"date", fmtGame(top.lastActivity), "icon_url", icon));
		}
		StringBuilder sale = new StringBuilder();
		// Builds one line from the sale packs, here "150,000 Chips for $1.99, 1,500,000 Chips for
		// $9.99".
		for (String[] p : CHIP_PACKS) if (Double.parseDouble(p[3]) < Double.parseDouble(p[4])) sale.append(sale.length() > 0 ? ", " : "").append(p[2]).append(" for $").append(p[3]);
		if (sale.length() > 0) items.add(obj("title", "Chip sale", "message", sale + ".", "date", fmtGame(STARTED), "icon_url", icon));
		// The welcome item is always last and links to the Facebook page.
		items.add(obj("title", w[0], "message", w[1], "date", fmtGame(STARTED), "icon_url", icon, "url", "https://www.facebook.com/blackjack.king"));
		return json(200, obj("success", true, "news", items));
	}

	static Resp history(Account a, int days) {
		List<Object> list = new ArrayList<>();
		// Every account records its creation day, so daily is never empty and firstKey cannot
		// throw.
		LocalDate today = LocalDate.now(), first = a.daily.firstKey();
		if (days > 0) {
			// Walks back from today, stopping at the first recorded day or after the given number
			// of days. With 7 days it lists today through today minus 6, fewer for a newer
			// account.
			for (LocalDate d = today; !d.isBefore(first) && d.isAfter(today.minusDays(days)); d = d.minusDays(1))
				list.add(obj("end_of_day", obj("end_of_day_bankroll", a.daily.floorEntry(d).getValue(), "day", fmtDay(d))));
			return json(200, obj("success", true, "daily_bankrolls", list));
		}
		// One entry per month, from the current month back to the month of the first entry. Each
		// holds the bankroll at month end (the latest value for the current month) and is labelled
		// with the month's first day.
		for (YearMonth ym = YearMonth.from(today); !ym.isBefore(YearMonth.from(first)); ym = ym.minusMonths(1))
			list.add(obj("end_of_month", obj("end_of_month_bankroll", a.daily.floorEntry(ym.atEndOfMonth()).getValue(), "month", fmtDay(ym.atDay(1)))));
		return json(200, obj("success", true, "monthly_bankrolls", list));
	}

	static Resp board(String key, List<Account> list, int from, int n) {
		List<Object> out = new ArrayList<>();
		// Rank is position plus one in the given list, so the friends board ranks among friends
		// while the global and around boards keep global ranks.
		for (int i = Math.max(0, from); i < list.size() && i < from + n; i++) {
			Account a = list.get(i);
			out.add(obj("rank", i + 1, "user_name", a.name, "bankroll", a.bankroll, "top_bankroll", a.top, "most_recent_game_id", a.gameId));
		}
		return json(200, obj("success", true, key, out));
	}

	/** Takes a report only over HTTPS, as a form body (it holds tokens, which no URL may carry). */
	static Resp failover(Req r) {
		// Refuses anything sent over plain HTTP, and any report whose request_url is not a form
		// field.
		if (!r.secure || !r.form.containsKey("request_url"))
			return json(400, obj("title", "Report refused", "message", "Reports are taken over HTTPS as a form body."));
		String url = r.form.get("request_url");
		Map<String, Object> report = obj("build", r.form.get("buildid"), "device", r.form.get("device"), "api", r.form.get("api"),
				"request_url", url, "request_parameters", r.form.get("request_parameters"));
		// Reports are kept for the server's whole run, and their count numbers the next report in
		// the message.
		failoverReports.add(report);
		return json(200, obj("title", "Connection problem",
				"message", "The request to " + url + " failed. Report #" + failoverReports.size() + " was sent; please try again later."));
	}

	static Account newAccount(String name) {
		Account a = new Account();
		// Ids count up from 1001 in creation order; accounts are never removed, so ids are never
		// reused.
		a.id = String.valueOf(1001 + accounts.size());
		a.name = name;
		// The history starts today with the starting bankroll.
		a.daily.put(LocalDate.now(), a.bankroll);
		for (String k : STAT_KEYS) a.stats.put(k, 0L);
		accounts.add(a);
		byId.put(a.id, a);
		return a;
	}

	static Map<String, Object> accountReply(Account a) {
		List<Object> linked = new ArrayList<>();
		if (a.fbId != null) linked.add(obj("fb", a.fbId)); // element 0 (AccountLinkVerifier reads index 0)
		if (a.email != null) linked.add(obj("local_email", a.email));
		// session_counter is sent as a string, and the Facebook profile, when linked, is always
		// the first linked profile.
		return obj("success", true, "user", obj("user_id", a.id, "user_name", a.name, "bankroll", a.bankroll, "top_bankroll", a.top,
				"account_creation_date", fmtGame(a.created), "last_activity_date", fmtGame(a.lastActivity), "most_recent_game_id", a.gameId),
				"session_counter", String.valueOf(a.sessionCounter), "linked_profiles", linked);
	}

	/**
	 * top never falls, and a second change on the same day overwrites that day's history entry.
	 */
	static void setBankroll(Account a, long v) { a.bankroll = v; a.top = Math.max(a.top, v); a.daily.put(LocalDate.now(), v); }
	static void touch(Account a) { a.lastActivity = new Date(); }
	static long stat(Account a, String k) { return a.stats.getOrDefault(k, 0L); }
	static Map<String, Object> stats(Account a) { Map<String, Object> m = new LinkedHashMap<>(); for (String k : STAT_KEYS) m.put(k, stat(a, k)); return m; }
	/** A token the server issued at an e-mail login, or any live Facebook token of the account's Facebook identity. */
	static boolean authorized(Account a, String token) {
		// Accepts a null token nowhere. An account without a Facebook link can pass only with one
		// of its e-mail sessions.
		return token != null && (a.tokens.contains(token) || (a.fbId != null && a.fbId.equals(fbTokens.get(token))));
	}

	static List<Account> ranked() {
		List<Account> l = new ArrayList<>();
		for (Account a : accounts) if (!a.merged) l.add(a);
		// Highest bankroll first; equal bankrolls go by numeric id, so the older account ranks
		// higher.
		l.sort(Comparator.comparingLong((Account a) -> -a.bankroll).thenComparing(a -> Integer.parseInt(a.id)));
		return l;
	}

	/**
	 * Answers 200 with success false, while noUser, unauthorized, badMethod and notFound use real
	 * HTTP error statuses.
	 */
	static Resp fail(String title, String message) { return json(200, obj("success", false, "error_detail", errDetail(title, message))); }
	static Map<String, Object> errDetail(String title, String message) { return obj("error", obj("title", title, "message", message)); }
	static Resp noUser() { return json(404, obj("success", false, "error_detail", errDetail("Unknown user", "No such user."))); }
	static Resp unauthorized() { return json(401, obj("success", false, "error_detail", errDetail("Session expired", "Please log in again."))); }
	static Resp badMethod(Req r) { return json(405, obj("success", false, "error_detail", errDetail("Method not allowed", r.method + " " + r.path))); }
	static Resp notFound(Req r) { return json(404, obj("success", false, "error_detail", errDetail("Not found", r.method + " " + r.host + r.path))); }

	// ---------------------------------------------------------------- Facebook

	static Resp graph(Req r) {
		String[] s = r.seg;
		String token = r.p("access_token");
		// me is null without a token, and also with a token that was never issued or has been
		// revoked.
		FbUser me = token == null || fbTokens.get(token) == null ? null : fbUsers.get(fbTokens.get(token));
		if (s.length == 0) return graphError(400, "Unsupported get request.", "GraphMethodException", 100);
		FbUser node = s[0].equals("me") ? me : fbNode(s[0]);
		// Pictures need no token. Size is 200 for large, 100 for normal and 50 otherwise, and each
		// is cached by node id.
		if (s.length == 2 && s[1].equals("picture") && node != null)
			return png(node.id, "large".equals(r.q.get("type")) ? 200 : "normal".equals(r.q.get("type")) ? 100 : 50);
		// A missing token and an unknown token give different messages and codes.
		if (me == null) return graphError(400, token == null ? "An active access token must be used to query information about the current user."
				: "Invalid OAuth access token.", "OAuthException", token == null ? 2500 : 190);
		if (node == null) return graphError(404, "(#803) Some of the aliases you requested do not exist: " + s[0], "OAuthException", 803);
		if (s.length == 1 && r.method.equals("GET")) {
			// Splits the name at its first space. A one-word name is the first name, and the last
			// name is empty.
			int sp = node.name.indexOf(' ');
			return json(200, obj("id", node.id, "name", node.name, "first_name", sp < 0 ? node.name : node.name.substring(0, sp),
					"last_name", sp < 0 ? "" : node.name.substring(sp + 1), "username", node.username, "link", "https://www.facebook.com/" + node.username));
		}
		if (s.length == 2 && s[1].equals("friends") && r.method.equals("GET")) {
			if (node != me) return graphError(400, "Can only read friends of the current user.", "OAuthException", 200);
			List<Object> data = new ArrayList<>();
			// Lists every Facebook identity linked to a game account except the caller's own.
			for (String fb : byFb.keySet()) if (!fb.equals(me.id)) data.add(obj("name", fbUsers.get(fb).name, "id", fb));
			return json(200, obj("data", data, "paging", obj()));
		}
		if (s.length == 2 && s[1].equals("feed") && r.method.equals("GET")) {
			// Default limit 25, newest post first.
			int limit = r.q.containsKey("limit") ? num(r.q.get("limit")) : 25;
			boolean rfc = "r".equals(r.q.get("date_format"));
			List<Object> data = new ArrayList<>();
			for (int i = node.posts.size() - 1; i >= 0 && data.size() < limit; i--) {
				// Copies the post, so the formatted date never replaces the stored Date.
				Map<String, Object> p = new LinkedHashMap<>(node.posts.get(i));
				// date_format=r gives an RFC-style date; otherwise an ISO-style one with a numeric
				// zone.
				p.put("created_time", rfc ? fmt("EEE, dd MMM yyyy HH:mm:ss Z", (Date) p.get("created_time")) : fmt("yyyy-MM-dd'T'HH:mm:ssZ", (Date) p.get("created_time")));
				data.add(p);
			}
			return json(200, obj("data", data, "paging", obj()));
		}
		if (s.length == 2 && (s[1].equals("feed") || s[1].equals("photos")) && r.method.equals("POST")) {
			// Only the token's own user may post to a feed.
			if (node != me) return graphError(403, "(#200) The user hasn't authorized the application to perform this action", "OAuthException", 200);
			boolean photo = s[1].equals("photos");
			// A photo post needs a file part named source or picture; its size is all the server
			// keeps.
			if (photo && !r.files.containsKey("source") && !r.files.containsKey("picture"))
				return graphError(400, "(#324) Requires upload file", "OAuthException", 324);
			if (!photo && (r.p("message") == null || r.p("message").isEmpty()) && r.p("link") == null)
				return graphError(400, "(#100) Missing message or attachment", "OAuthException", 100);
			// The type is photo for photos, link when a link is given, and status otherwise.
			Map<String, Object> post = fbPost(me, r.p("message"), photo ? "photo" : r.p("link") != null ? "link" : "status", r.p("link"));
			String id = (String) post.get("id");
			// A photo answer gives the part after the underscore as id, next to the full post id.
			return photo ? json(200, obj("id", id.substring(id.indexOf('_') + 1), "post_id", id)) : json(200, obj("id", id));
		}
		// Removing permissions on the caller's own node revokes the token used, so it fails every
		// later call.
		if (s.length == 2 && s[1].equals("permissions") && r.method.equals("DELETE") && node == me) { // logout revokes the token
			fbTokens.remove(token);
			return json(200, obj("success", true));
		}
		return graphError(400, "Unsupported " + r.method.toLowerCase(Locale.ROOT) + " request.", "GraphMethodException", 100);
	}

	static FbUser fbNode(String key) {
		// Looks up by id or by username ignoring case, scanning every user.
		for (FbUser u : fbUsers.values()) if (u.id.equals(key) || key.equalsIgnoreCase(u.username)) return u;
		return null;
	}

	static Map<String, Object> fbPost(FbUser u, String message, String type, String link) {
		// The post number is one more than the posts of all users together, so ids stay unique.
		// After the two seeded page posts, the next one ends in _3.
		Map<String, Object> p = obj("id", u.id + "_" + (1 + fbUsers.values().stream().mapToInt(x -> x.posts.size()).sum()), "from", obj("name", u.name, "id", u.id));
		if (message != null) p.put("message", message);
		p.put("type", type);
		if (link != null) p.put("link", link);
		p.put("created_time", new Date());
		u.posts.add(p);
		return p;
	}

	static Resp graphError(int status, String message, String type, int code) {
		return json(status, obj("error", obj("message", message, "type", type, "code", code)));
	}

	static Resp facebookWeb(Req r) {
		if (r.path.endsWith("/dialog/oauth")) {
			// The "browser" keeps its Facebook user in a cookie, as the WebView would; without one a new user signs in.
			String cookieId = cookie(r, "c_user");
			FbUser u = cookieId == null ? null : fbUsers.get(cookieId);
			// A cookie that names the page also starts a new user, so no login ever becomes the
			// page.
			if (u == null || u == PAGE) {
				u = new FbUser();
				u.id = String.valueOf(100000000000000L + fbUsers.size());
				u.name = "Facebook Player " + fbUsers.size();
				u.username = "player." + u.id;
				fbUsers.put(u.id, u);
			}
			// Each visit to the dialog issues a fresh token for the user. The expires_in below is
			// fixed, and tokens are never expired by time.
			String token = "FB" + randomString(40);
			fbTokens.put(token, u.id);
			String redirect = nonEmpty(r.q.get("redirect_uri"), "fbconnect://success");
			String to = redirect + "#access_token=" + token + "&expires_in=5184000";
			// The redirect target is also sent as a link in the body, and the cookie keeps the
			// same Facebook user for the next dialog visit.
			return text(302, "text/html; charset=utf-8", "<html><body><a href=\"" + to + "\">Continue</a></body></html>")
					.header("Location", to).header("Set-Cookie", "c_user=" + u.id + "; Path=/");
		}
		// A one-segment path names the page by its path name, or any user by id or username.
		FbUser page = r.seg.length == 1 ? (r.seg[0].equals("blackjack.king") ? PAGE : fbNode(r.seg[0])) : null;
		if (page != null) {
			StringBuilder h = new StringBuilder("<html><body><h1>" + html(page.name) + "</h1><p>" + byFb.size() + " players play with Facebook</p>");
			for (int i = page.posts.size() - 1; i >= 0; i--) h.append("<p>").append(html(String.valueOf(page.posts.get(i).get("message")))).append("</p>");
			return text(200, "text/html; charset=utf-8", h.append("</body></html>").toString());
		}
		return text(404, "text/html; charset=utf-8", "<html><body>This page isn't available.</body></html>");
	}

	// ---------------------------------------------------------------- Twitter

	static Resp twitter(Req r) {
		// Reads only the parameter values from the Authorization header.
		Map<String, String> oa = oauthHeader(r.auth);
		String p = r.path;
		if (p.equals("/oauth/request_token") && r.method.equals("POST")) {
			String token = randomString(32), secret = randomString(40);
			// The callback comes from the header, then from the query or body, and is oob when
			// neither gives one.
			requestTokens.put(token, new String[] {secret, nonEmpty(oa.get("oauth_callback"), nonEmpty(r.p("oauth_callback"), "oob")), null, null});
			return text(200, "text/plain; charset=utf-8", "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
		}
		if (p.equals("/oauth/authenticate")) {
			String[] rt = requestTokens.get(String.valueOf(r.q.get("oauth_token")));
			if (rt == null) return text(401, "text/html; charset=utf-8", "<html><body>Invalid request token.</body></html>");
			String twid = cookie(r, "twid");
			TwUser u = twid == null || !twid.matches("\\d+") ? null : twUsers.get(Long.parseLong(twid));
			// A missing cookie, an unknown id or the studio's id 1000 makes a new user. New ids
			// are 1000 plus the user count, so the first player is 1001.
			if (u == null || u.id == 1000) {
				u = new TwUser();
				u.id = 1000 + twUsers.size();
				u.screen = "player" + u.id;
				u.name = "Player " + u.id;
				twUsers.put(u.id, u);
			}
			// Binds a verifier and user to the request token. Visiting again replaces both.
			rt[2] = randomString(20);
			rt[3] = String.valueOf(u.id);
			// Appends with & when the callback already carries a query.
			String to = rt[1] + (rt[1].contains("?") ? "&" : "?") + "oauth_token=" + r.q.get("oauth_token") + "&oauth_verifier=" + rt[2];
			return text(302, "text/html; charset=utf-8", "<html><body><a href=\"" + to + "\">Continue</a></body></html>")
					.header("Location", to).header("Set-Cookie", "twid=" + u.id + "; Path=/");
		}
		if (p.equals("/oauth/access_token") && r.method.equals("POST")) {
			String token = oa.get("oauth_token"), verifier = nonEmpty(oa.get("oauth_verifier"), r.p("oauth_verifier"));
			String[] rt = token == null ? null : requestTokens.get(token);
			// The verifier must match the one bound by authenticate. Removing the entry right
			// after makes each request token good for one exchange.
			if (rt == null || rt[2] == null || !rt[2].equals(verifier)) return text(401, "text/plain; charset=utf-8", "Invalid request token");
			requestTokens.remove(token);
			TwUser u = twUsers.get(Long.parseLong(rt[3]));
			// The access token starts with the user's id and a dash, which TwitterTest splits off
			// to name the player's timeline.
			String access = u.id + "-" + randomString(32), secret = randomString(40);
			twAccess.put(access, u);
			return text(200, "text/plain; charset=utf-8", "oauth_token=" + access + "&oauth_token_secret=" + secret + "&user_id=" + u.id + "&screen_name=" + u.screen);
		}
		// endsWith lets the old and the 1.1 timeline paths share this route, and it needs no
		// token.
		if (p.endsWith("/statuses/user_timeline.json") && r.method.equals("GET")) {
			TwUser u = twByName(r.q.get("screen_name"));
			if (u == null) return twError(404, 34, "Sorry, that page does not exist");
			int count = r.q.containsKey("count") ? num(r.q.get("count")) : 20;
			List<Object> out = new ArrayList<>();
			// Newest first, only this user's tweets, up to count (default 20).
			for (int i = tweets.size() - 1; i >= 0 && out.size() < count; i--) if (tweets.get(i).get("_user") == u) out.add(statusJson(tweets.get(i)));
			return json(200, out);
		}
		if (p.startsWith("/profile_images/")) return png(p, 48);
		// me is null without an access token or with one this server never issued.
		TwUser me = twAccess.get(String.valueOf(oa.get("oauth_token")));
		if (p.equals("/1.1/statuses/update.json") && r.method.equals("POST")) {
			if (me == null) return twError(401, 89, "Invalid or expired token");
			String status = r.p("status");
			if (status == null || status.isEmpty()) return twError(403, 170, "Missing required parameter: status");
			// Compares only with the user's most recent tweet: the loop breaks at the first tweet
			// of that user from the end.
			for (int i = tweets.size() - 1; i >= 0; i--)
				if (tweets.get(i).get("_user") == me) { if (status.equals(tweets.get(i).get("text"))) return twError(403, 187, "Status is a duplicate."); break; }
			return json(200, statusJson(addTweet(me, status)));
		}
		if (p.equals("/1.1/friendships/create.json") && r.method.equals("POST")) {
			if (me == null) return twError(401, 89, "Invalid or expired token");
			TwUser u = twByName(r.p("screen_name"));
			if (u == null) return twError(404, 34, "Sorry, that page does not exist");
			// Adding to a set makes a repeated follow change nothing.
			me.following.add(u.id);
			Map<String, Object> out = userJson(u);
			out.put("following", true);
			return json(200, out);
		}
		return twError(404, 34, "Sorry, that page does not exist");
	}

	static TwUser twByName(String screen) {
		for (TwUser u : twUsers.values()) if (u.screen.equalsIgnoreCase(screen)) return u;
		return null;
	}

	static Map<String, Object> addTweet(TwUser u, String text) {
		// _user holds the TwUser object itself. write skips keys starting with an underscore, and
		// statusJson puts the user JSON in its place.
		Map<String, Object> t = obj("_user", u, "id", ++nextTweetId, "text", text, "created_at", new Date());
		tweets.add(t);
		return t;
	}

	static Map<String, Object> statusJson(Map<String, Object> t) {
		return obj("created_at", fmtTwitter((Date) t.get("created_at")), "id", t.get("id"), "id_str", String.valueOf(t.get("id")), "text", t.get("text"),
				"source", "web", "truncated", false, "in_reply_to_status_id", null, "in_reply_to_user_id", null, "in_reply_to_screen_name", null,
				"user", userJson((TwUser) t.get("_user")), "geo", null, "coordinates", null, "place", null, "contributors", null,
				"retweet_count", 0, "favorite_count", 0, "entities", obj("hashtags", List.of(), "symbols", List.of(), "urls", List.of(), "user_mentions", List.of()),
				"favorited", false, "retweeted", false, "lang", "en");
	}

	static Map<String, Object> userJson(TwUser u) {
		// Counted anew on every call from all users' follow sets.
		long followers = twUsers.values().stream().filter(o -> o.following.contains(u.id)).count();
		long statuses = tweets.stream().filter(t -> t.get("_user") == u).count();
		// The image path is on this host, so the profile_images route answers it.
		String img = "api.twitter.com/profile_images/" + u.id + ".png";
		return obj("id", u.id, "id_str", String.valueOf(u.id), "name", u.name, "screen_name", u.screen, "location", "", "description", "",
				"url", null, "protected", false, "followers_count", followers, "friends_count", u.following.size(), "listed_count", 0,
				"created_at", fmtTwitter(u.created), "favourites_count", 0, "utc_offset", null, "time_zone", null, "geo_enabled", false,
				"verified", false, "statuses_count", statuses, "lang", "en", "profile_image_url", "http://" + img, "profile_image_url_https", "https://" + img);
	}

	static Resp twError(int status, int code, String message) { return json(status, obj("errors", List.of(obj("message", message, "code", code)))); }

	static Map<String, String> oauthHeader(String h) {
		Map<String, String> m = new HashMap<>();
		// Without the OAuth prefix the map is empty, so token lookups give null.
		if (h == null || !h.startsWith("OAuth ")) return m;
		for (String part : h.substring(6).split(",")) {
			int eq = part.indexOf('=');
			// Trims each part, strips its quotes and URL-decodes it; parts without '=' are
			// skipped.
			if (eq > 0) m.put(part.substring(0, eq).trim(), dec(part.substring(eq + 1).trim().replaceAll("^\"|\"$", "")));
		}
		return m;
	}

	// ---------------------------------------------------------------- helpers

	static final Map<String, byte[]> PNGS = new HashMap<>();

	/** A small plain avatar (one solid square in a colour made from the key), made once per key and size. */
	static Resp png(String key, int size) {
		// Cached by key and size, so the same avatar is drawn only once.
		byte[] data = PNGS.computeIfAbsent(key + "@" + size, k -> {
			BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			// Keeps each colour channel between 0x40 and 0x7F: low hash bytes of 0xFF give 0x7F,
			// and 0x00 gives 0x40.
			int bg = 0x404040 | (key.hashCode() & 0x7f7f7f);
			for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, bg);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
			return out.toByteArray();
		});
		// Not image/png: java.net.URL.getContent() (the app's image loader on the JDK) turns image/* into an ImageProducer, not an InputStream.
		return new Resp(200, "application/octet-stream", data);
	}

	static Resp json(int status, Object o) { StringBuilder b = new StringBuilder(); write(b, o); return text(status, "application/json; charset=utf-8", b.toString()); }
	static Resp text(int status, String type, String s) { return new Resp(status, type, s.getBytes(StandardCharsets.UTF_8)); }

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		// Keys sit at even positions and values at odd ones. The LinkedHashMap keeps this order in
		// the JSON written.
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static boolean match(String[] s, String... pattern) {
		if (s.length != pattern.length) return false;
		// The lengths must be equal, and "*" matches any one segment.
		for (int i = 0; i < s.length; i++) if (!pattern[i].equals("*") && !pattern[i].equals(s[i])) return false;
		return true;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> body(Req r) {
		Object o = parse(r.text());
		// A body that is not a JSON object throws IllegalArgumentException, which answers 400.
		if (!(o instanceof Map)) throw new IllegalArgumentException("expected a JSON object body");
		return (Map<String, Object>) o;
	}

	/**
	 * String.valueOf turns numbers into strings, so an id sent as 5 reads as "5".
	 */
	static String str(Map<?, ?> m, String k) { Object v = m.get(k); return v == null ? null : String.valueOf(v); }
	static long lng(Map<?, ?> m, String k) {
		Object v = m.get(k);
		// Takes a parsed number or a string of digits; a missing key answers 400 through handle.
		if (v instanceof Number) return ((Number) v).longValue();
		if (v == null) throw new IllegalArgumentException("missing " + k);
		return Long.parseLong(String.valueOf(v));
	}
	static int num(String s) {
		// Rethrows with a message naming the value; both exceptions answer 400.
		try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new IllegalArgumentException("not a number: " + s); }
	}
	static String nonEmpty(String s, String dflt) { return s == null || s.isEmpty() ? dflt : s; }
	static String randomString(int n) {
		// The alphabet leaves out I, O, l, 0 and 1.
		String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) b.append(abc.charAt(RND.nextInt(abc.length())));
		return b.toString();
	}
	/**
	 * A malformed percent escape leaves the text as it came.
	 */
	static String dec(String s) { try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; } }
	/**
	 * Escapes only &, < and >, enough for element text.
	 */
	static String html(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
	static String cookie(Req r, String name) {
		// Splits at the first '=' only, so cookie values may contain '='.
		if (r.cookie != null) for (String c : r.cookie.split(";")) { String[] kv = c.trim().split("=", 2); if (kv.length == 2 && kv[0].equals(name)) return kv[1]; }
		return null;
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			// A pair without '=' gets an empty value, and a repeated key keeps its last value.
			into.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
		}
	}

	/** multipart/form-data as the old Facebook SDK's openUrl sends it: text fields into form, file parts counted in files. */
	static void parseMultipart(Req r) {
		// Takes the boundary from the content type, quoted or not.
		String boundary = r.contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		// ISO-8859-1 maps each byte to one char, so splitting keeps file bytes intact and their
		// length counts bytes.
		String all = new String(r.body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) continue;
			// The content starts after the blank line, and the CRLF before the next boundary is
			// dropped.
			String head = part.substring(0, end), content = part.substring(end + 4).replaceFirst("\r\n$", "");
			String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			// When the header has no name, the regex leaves it unchanged, so parts such as the
			// closing one are skipped.
			if (name.equals(head)) continue;
			if (head.contains("filename=")) r.files.put(name, content.length());
			else r.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Uses the JVM's default time zone; only fmtTwitter forces UTC.
	 */
	static String fmt(String pattern, Date d) { return new SimpleDateFormat(pattern, Locale.US).format(d); }
	static String fmtGame(Date d) { return fmt("yyyy/MM/dd HH:mm:ss", d); }
	static String fmtDay(LocalDate d) { return d.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")); }
	static String fmtTwitter(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone(ZoneId.of("UTC")));
		return f.format(d);
	}

	// Minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, integers -> Long, other numbers -> Double.
	static Object parse(String s) {
		// The position lives in a one-element array, so the recursive calls share and advance it.
		int[] p = {0};
		Object v = value(s, p);
		skip(s, p);
		// Anything but whitespace after the value is an error.
		if (p[0] != s.length()) throw new IllegalArgumentException("trailing characters in JSON");
		return v;
	}

	static void skip(String s, int[] p) { while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++; }

	static Object value(String s, int[] p) {
		skip(s, p);
		if (p[0] >= s.length()) throw new IllegalArgumentException("unexpected end of JSON");
		char c = s.charAt(p[0]);
		if (c == '{' || c == '[') {
			boolean isObj = c == '{';
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> l = new ArrayList<>();
			p[0]++;
			skip(s, p);
			// Handles an empty object or array at once.
			if (p[0] < s.length() && s.charAt(p[0]) == (isObj ? '}' : ']')) { p[0]++; return isObj ? m : l; }
			while (true) {
				if (isObj) {
					Object k = value(s, p);
					skip(s, p);
					// An object key must be a string followed by a colon.
					if (!(k instanceof String) || p[0] >= s.length() || s.charAt(p[0]++) != ':') throw new IllegalArgumentException("bad JSON object");
					m.put((String) k, value(s, p));
				} else l.add(value(s, p));
				skip(s, p);
				// Running out of input reads as 0, which is neither closer nor comma, so it
				// throws.
				char d = p[0] < s.length() ? s.charAt(p[0]++) : 0;
				if (d == (isObj ? '}' : ']')) return isObj ? m : l;
				if (d != ',') throw new IllegalArgumentException("bad JSON at " + p[0]);
			}
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (p[0]++; ; ) {
				// An unterminated string runs off the end and throws
				// StringIndexOutOfBoundsException, which handle answers with 400.
				char d = s.charAt(p[0]++);
				if (d == '"') return b.toString();
				if (d != '\\') { b.append(d); continue; }
				char e = s.charAt(p[0]++);
				switch (e) {
					case 'n': b.append('\n'); break;
					case 't': b.append('\t'); break;
					case 'r': b.append('\r'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u': b.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; break;
					// Any other escaped character, such as a quote, backslash or slash, stands for
					// itself.
					default: b.append(e);
				}
			}
		}
		for (String lit : new String[] {"true", "false", "null"})
			if (s.startsWith(lit, p[0])) { p[0] += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
		// Scans number characters loosely and leaves the checking to Long.valueOf and
		// Double.valueOf, whose NumberFormatException answers 400.
		int start = p[0];
		while (p[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(p[0])) >= 0) p[0]++;
		String n = s.substring(start, p[0]);
		if (n.isEmpty()) throw new IllegalArgumentException("bad JSON value at " + start);
		// A plain integer becomes a Long and anything else a Double: "12" gives 12L and "1.5"
		// gives 1.5.
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
	}

	static void write(StringBuilder b, Object o) {
		if (o == null) b.append("null");
		else if (o instanceof Number || o instanceof Boolean) b.append(o);
		else if (o instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (String.valueOf(e.getKey()).startsWith("_")) continue; // internal fields
				b.append(sep);
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			String sep = "";
			for (Object e : (Collection<?>) o) { b.append(sep); write(b, e); sep = ","; }
			b.append(']');
		} else {
			// Anything that is not null, a number, a boolean, a map or a collection is written as
			// a string from toString.
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c)); // ASCII only: the app decodes with the platform charset
				else b.append(c);
			}
			b.append('"');
		}
	}
}
