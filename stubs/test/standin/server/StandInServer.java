package standin.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.Store.Club;
import standin.server.Store.Group;
import standin.server.Store.User;

/**
 * Stand-in for the app's server, which can't be had: the step server (www.stepserver.example/enc/getdata.php:
 * accounts, SMS codes, steps, ranks, friends, groups, clubs, races, messages, notices, rewards, GPS runs) and the
 * fixed files of the other hosts the app names: version.json and Move.apk (downloads.example,
 * www.app-vendor.example), avatars (www.avatar-host.example), club logos and banners (/image/..., as small PNGs made here), and plain HTML pages for
 * the web pages the app opens (www.race-portal.example, www.app.example ...). A JDK HttpServer on 127.0.0.1 port 80;
 * the JVM finds it through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts). It starts empty and keeps all in memory.
 * Tests start a fresh one, seed it with the calls below, and stop it.
 */
public final class StandInServer {
	private static final String AVATARS = "/ucenter/data/avatar/";
	private final Store store = new Store();
	private final StepCalls calls = new StepCalls(store);
	private final HttpServer http;
	/** What version.json tells; by default the app's own version, so that no update is offered. */
	public int versionCode = 1, needUpdate = 0;
	public String versionName = "1.0", versionText = "";

	private StandInServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		http.createContext("/", this::serve);
	}

	public static StandInServer start() throws IOException {
		StandInServer server = new StandInServer();
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath(), type = "text/html; charset=utf-8";
			byte[] body = exchange.getRequestBody().readAllBytes(), reply;
			synchronized (this) {
				if (path.equals("/enc/getdata.php")) {
					String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
					reply = calls.answer(query(uri.getRawQuery()), body, contentType).getBytes(UTF_8);
					type = "text/plain; charset=utf-8";
				} else if (path.endsWith("/version.json")) {
					reply = ("[" + StepCalls.obj("verCode", String.valueOf(versionCode), "verName", versionName,
							"needUpdate", needUpdate, "text", versionText) + "]").getBytes(UTF_8);
					type = "application/json";
				} else if (path.endsWith(".apk")) {
					reply = apk();
					type = "application/vnd.android.package-archive";
				} else if (path.startsWith(AVATARS)) {
					String digits = path.substring(AVATARS.length()).replaceAll("_avatar_small\\.jpg$|/", "");
					User user = store.user(StepCalls.number(digits));
					reply = user != null && user.avatar != null ? user.avatar : png(48, 48, digits.hashCode());
					type = user != null && user.avatar != null ? "image/jpeg" : "image/png";
				} else if (path.startsWith("/image/")) {
					reply = png(64, 32, path.hashCode());
					type = "image/png";
				} else {
					String page = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "")
							+ path.replace("&", "&amp;").replace("<", "&lt;");
					reply = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head>"
							+ "<body><h1>" + page + "</h1><p>A page of the app's server stand-in.</p></body></html>")
							.getBytes(UTF_8);
				}
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new LinkedHashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return query;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	/** The update's body: a zip whose size and content follow the version held. */
	private byte[] apk() {
		byte[] classes = new byte[16 * 1024];
		new Random(versionCode).nextBytes(classes);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry("classes.dex");
			entry.setTime(0); // the same bytes on each request
			zip.putNextEntry(entry);
			zip.write(classes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** A solid-colour PNG: signature, IHDR (8-bit RGB), one deflated IDAT, IEND. */
	static byte[] png(int width, int height, int rgb) {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			pixels.write(0);
			for (int x = 0; x < width; x++) {
				pixels.write(rgb >> 16);
				pixels.write(rgb >> 8);
				pixels.write(rgb);
			}
		}
		ByteArrayOutputStream deflated = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
			pixels.writeTo(z);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", deflated.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(UTF_8));
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(type.getBytes(UTF_8));
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	// --- what tests seed (accounts by name; dates yyyy-MM-dd) ---

	private User user(String account) {
		User user = store.user(account);
		if (user == null) {
			throw new IllegalArgumentException("no account " + account);
		}
		return user;
	}

	/** A new account; returns its uid. */
	public synchronized int addUser(String account, String pwd, String nickname) {
		return store.addUser(account, pwd, nickname).uid;
	}

	public synchronized int uid(String account) {
		return user(account).uid;
	}

	/** The GPS runs the account uploaded (type=160), in the order first sent: their form fields. */
	public synchronized List<Map<String, String>> runs(String account) {
		return new ArrayList<>(user(account).runs.values());
	}

	/** The SMS code last issued for this mobile number (auth=1 / resend=1), or null. */
	public synchronized String smsCode(String mobile) {
		return store.smsCodes.get(mobile);
	}

	public synchronized void setDay(String account, String date, int step, int calorie, int distance) {
		Store.Day day = store.day(user(account), date);
		day.step = step;
		day.calorie = calorie;
		day.distance = distance;
	}

	/** The raw day blob (hex of 114-byte hour records) that types 2 and 200 serve. */
	public synchronized void setRawDay(String account, String date, String hex) {
		store.day(user(account), date).raw = hex;
	}

	public synchronized void makeFriends(String account, String other) {
		store.link(user(account), user(other));
	}

	/** A friend request from one account to another, with its msgtype 1 message. */
	public synchronized void askFriend(String from, String to) {
		store.befriend(user(from), user(to));
	}

	/** A friend group of the account's, holding these of its friends; returns its gid. */
	public synchronized int addFriendGroup(String account, String name, String... friends) {
		int gid = store.newId();
		user(account).friendGroups.put(gid, name);
		Arrays.stream(friends).forEach(friend -> user(account).friends.put(user(friend).uid, gid));
		return gid;
	}

	/** A pass-phrase group with these members; returns its gid. */
	public synchronized int addGroup(String name, String... members) {
		Group group = new Group(store.newId(), name);
		Arrays.stream(members).forEach(account -> group.members.add(user(account).uid));
		store.groups.put(group.gid, group);
		return group.gid;
	}

	/** A club (logo: a file name under www.club-images.example/image/club/); returns its id. */
	public synchronized int addClub(String name, String admin, String logo, String intro) {
		Club club = new Club(store.newId(), name, user(admin).uid, logo, intro);
		store.clubs.put(club.id, club);
		return club.id;
	}

	/** A department (union = false) or union of a club; returns its id. */
	public synchronized int addClubPart(int clubId, String name, boolean union) {
		int id = store.newId();
		Club club = store.clubs.get(clubId);
		(union ? club.unions : club.departments).put(id, name);
		return id;
	}

	public synchronized void joinClub(String account, int clubId, int departmentId, int unionId) {
		User user = user(account);
		user.clubId = clubId;
		user.departmentId = departmentId;
		user.unionId = unionId;
	}

	/** A race (type 2 = step race) of its creator; returns its id. */
	public synchronized int addRace(String creator, int type, String title, String content, String start, String end,
			boolean isPublic, String... invited) {
		return store.addRace(user(creator), type, title, content, start, end, isPublic,
				Arrays.stream(invited).map(account -> user(account).uid).toList()).id;
	}

	/** A message (msgtype 1 friend request, 2 race invitation "raceId,start,end,title,...,brief", 3 ...). */
	public synchronized void addMessage(String from, String to, int msgtype, String text) {
		store.send(user(from), user(to), msgtype, text);
	}

	/** A notice; its content's lines are separated by ';'. */
	public synchronized void addNotice(String content, String date) {
		store.notices.add(new String[] { String.valueOf(store.newId()), content, date });
	}

	/** A banner; its image is a PNG served by this stand-in. raceurl "" = not a race. */
	public synchronized void addBanner(String weburl, String raceurl, String racetitle) {
		String id = String.valueOf(store.newId());
		store.banners.add(new String[] { id, id, "http://www.stepserver.example/image/banner/" + id + ".png", weburl,
				raceurl, racetitle });
	}

	/** The day's red-envelope notice for msgtype 1 or 2 (type=139); without one the server answers code 8. */
	public synchronized void setGift(int msgtype, String url, String text) {
		store.gifts.put(msgtype, new String[] { url, text });
	}

	/** The reward link offered to an account (type=140) until it is taken (type=141). */
	public synchronized void setReward(String account, String url, String text) {
		user(account).rewardUrl = url;
		user(account).rewardText = text;
	}

	/** The official races' pages and which of them run (1 single, 2 team): the race settings. */
	public synchronized void setRaceConfig(String singleUrl, String teamUrl, Integer... types) {
		store.raceUrls = new String[] { singleUrl, teamUrl };
		store.officialRaceTypes.clear();
		store.officialRaceTypes.addAll(Arrays.asList(types));
	}
}
