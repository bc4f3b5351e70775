/*
 * Answers the step server's calls by dispatching in answer, first on a few query keys that need no
 * password (registration, SMS codes, the anonymous world top and banners), then on the numeric
 * "type". Type 130 logs in; the other types need a known user whose pwd matches, or else they get
 * NO ("0" for the step upload, type 14). Each handler reads or changes the shared Store (users,
 * days, groups, clubs, races, messages) and builds its reply as a JSON string through obj, yes and
 * row, where yes puts "result":"yes" first. Verification needs a set order: sendCode stores a
 * code, checkCode consumes it and marks the mobile verified, and a later register whose account is
 * that mobile takes it as the user's mobile. Rankings come from Store.period and Store.ranked.
 */
package standin.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.Store.Club;
import standin.server.Store.Day;
import standin.server.Store.Group;
import standin.server.Store.Message;
import standin.server.Store.Race;
import standin.server.Store.User;

/**
 * The answers of getdata.php, the step server's one endpoint: each call as the app's LoveWalkApi builds its query,
 * each reply with the keys (and key counts) that the app's parsers read. Bad credentials get {"result":"no"}.
 */
final class StepCalls {
	private static final String NO = "{\"result\":\"no\"}";
	private final Store store;
	private final Random random = new Random();

	StepCalls(Store store) {
		this.store = store;
	}

	String answer(Map<String, String> q, byte[] body, String contentType) {
		if (q.containsKey("reg")) {
			return register(q.get("user"), q.get("pwd"), text(q.get("nickname")));
		} else if (q.containsKey("auth") || q.containsKey("resend")) {
			return sendCode(q.get("mobile"), q.containsKey("resend"));
		} else if (q.containsKey("checkauth")) {
			return checkCode(q.get("mobile"), q.get("code"));
		} else if (q.containsKey("noLoginWrd")) {
			return worldTop(0);
		} else if (q.containsKey("noLoginImg")) {
			return banners();
		}
		int type = number(q.get("type"));
		User me = store.user(q.get("user"));
		if (type == 130) {
			return login(me, q.get("pwd"));
		}
		if (me == null || !me.pwd.equals(q.get("pwd"))) {
			return type == 14 ? "0" : NO;
		}
		switch (type) {
		case 1:
		case 2:
		case 200:
			return days(me, q.get("begin"), q.get("end"), type != 1);
		case 3:
		case 300: case 301: case 302: case 303:
			return worldTop(type == 3 ? 0 : type - 300);
		case 4:
		case 400: case 401: case 402: case 403:
			return rankRows(me, type == 4 ? 0 : type - 400, friendsAndMe(me), null);
		case 6:
		case 600: case 601: case 602: case 603:
			// type 6: from = days back; 600-603 (the world screen): from is the rank kind it files the answer under
			return myRank(me, type == 6 ? Store.DAY : type - 600, type == 6 ? number(q.get("from")) : 0);
		case 10:
			return rankPage(number(q.get("sindex")), number(q.get("from")), number(q.get("itemid")));
		case 14:
			return upload(me, q);
		case 160:
			return uploadRun(me, new String(body, StandardCharsets.UTF_8));
		case 15:
			me.mobile = q.get("contact");
			return yes();
		case 17:
			return yes("data", me.mobile);
		case 18:
			return setField(me, q.get("name"), q.get("value")) ? yes() : NO;
		case 19:
			me.nickname = text(q.get("nickname"));
			return yes();
		case 24:
			for (String field : new String[] { "height", "weight", "mode", "sex", "age" }) {
				setField(me, field, q.get(field));
			}
			me.deviceType = number(q.get("devicetype"));
			return yes();
		case 241:
			me.deviceType = number(q.get("devicetype"));
			return yes();
		case 100:
			return bindDevice(me, q.get("did"));
		case 111:
			return avatar(me, body, contentType);
		case 131:
			return changePassword(me, q.get("password"), q.get("newpasswd1"));
		case 132:
			return yes();
		case 20:
			return friendList(me);
		case 21:
			return search(me, q.get("content"));
		case 22: // in the codes the search result screen reads: 3 friends, already or now by accepting an earlier request
			int asked = store.befriend(me, store.user(number(q.get("fuid"))));
			return yes("type", asked == 4 || asked == 9 ? 3 : asked);
		case 23:
			return yes("type", unfriend(me, store.user(number(q.get("fuid")))) ? 2 : 1);
		case 25:
			return phoneLookup(me, q.get("phone"));
		case 26:
			return yes("type", me.askedBy.remove(number(q.get("fuid"))) ? 2 : 1);
		case 27:
			return friendGroups(me);
		case 29:
			return scanFriend(me, store.user(number(q.get("fuid"))));
		case 70: case 71: case 72: case 73:
			return obj("code", editFriendGroups(me, type, number(q.get("gid")), q.get("gname"), number(q.get("fuid"))))
					.toString();
		case 31:
			return messages(me);
		case 32:
			return acknowledge(me, q.get("msgid"));
		case 65:
			return notices();
		case 90:
			return groups(me);
		case 91:
		case 97:
			return groupMembership(me, store.groups.get(number(q.get("gid"))), type == 91);
		case 92:
			Group group = store.groups.get(number(q.get("gid")));
			return group == null ? NO : rankRows(me, 0, members(group.members), group);
		case 96:
			return obj("code", createGroup(me, text(q.get("gname")))).toString();
		case 147:
			return searchGroups(text(q.get("gname")));
		case 120:
			return clubRank(me, store.clubs.get(number(q.get("clubid"))));
		case 121:
			return myClub(me);
		case 144:
			return allClubs();
		case 145:
			return joinClub(me, store.clubs.get(number(q.get("clubid"))));
		case 50:
		case 62:
			return races(me, type == 62);
		case 51:
			return raceDetail(store.races.get(number(q.get("raceid"))));
		case 52:
			return yes("code", joinRace(me, store.races.get(number(q.get("raceid")))));
		case 59:
			return createRace(me, q);
		case 64:
			return banners();
		case 82:
			return month(me, q.get("ftime"));
		case 139:
			String[] gift = store.gifts.get(number(q.get("msgtype")));
			return gift == null ? yes("code", 8, "url", "", "tomsg", "") : yes("code", 9, "url", gift[0], "tomsg", gift[1]);
		case 140:
			return yes("url", me.rewardUrl, "tomsg", me.rewardText);
		case 141:
			me.rewardUrl = "";
			me.rewardText = "";
			return yes("code", 0);
		case 142:
			boolean first = !me.inOfficialRace;
			me.inOfficialRace = true;
			return yes("code", first ? 7 : 9);
		case 146:
			JSONArray types = new JSONArray();
			store.officialRaceTypes.forEach(t -> types.put(obj("type", String.valueOf(t))));
			return yes("android", obj("single", store.raceUrls[0], "team", store.raceUrls[1]), "data", types);
		default:
			return NO;
		}
	}

	// --- accounts ---

	private String register(String account, String pwd, String nickname) {
		if (account == null || account.length() < 4 || account.length() > 16 || pwd == null || pwd.isEmpty()) {
			return obj("data", "-3").toString();
		}
		if (store.user(account) != null) {
			return obj("data", "-1").toString();
		}
		User u = store.addUser(account, pwd, nickname);
		if (store.verifiedMobiles.remove(account)) {
			u.mobile = account;
		}
		return obj("data", "9", "uid", String.valueOf(u.uid)).toString();
	}

	/** An SMS code for a mobile number, kept for StandInServer.smsCode (no SMS is sent). */
	private String sendCode(String mobile, boolean again) {
		if (mobile == null || !mobile.matches("\\d{5,15}")) {
			return obj("result", "no", "data", 1).toString();
		}
		boolean taken = store.users.values().stream().anyMatch(u -> u.account.equals(mobile) || u.mobile.equals(mobile));
		if (again ? !store.smsCodes.containsKey(mobile) : taken) {
			return obj("result", "no", "data", 2).toString();
		}
		store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
		return yes();
	}

	private String checkCode(String mobile, String code) {
		String issued = store.smsCodes.get(mobile);
		if (issued == null || !issued.equals(code)) {
			return obj("result", "no", "data", issued == null ? 1 : 2).toString();
		}
		store.smsCodes.remove(mobile);
		store.verifiedMobiles.add(mobile);
		return yes();
	}

	private String login(User me, String pwd) {
		if (me == null || !me.pwd.equals(pwd)) {
			return obj("data", me == null ? "-1" : "-2").toString();
		}
		return obj("data", "9", "uid", String.valueOf(me.uid), "nickname", me.nickname, "mobile", me.mobile,
				"devicetype", me.deviceType, "dcode", me.deviceId.isEmpty() ? 1 : 2, "did", me.deviceId, "count", 7,
				"info", row(me.year, me.month, me.day, me.sex, me.height, me.weight, me.mode)).toString();
	}

	private boolean setField(User me, String name, String value) {
		if (value == null) {
			return false;
		}
		switch (String.valueOf(name)) {
		case "height": me.height = value; return true;
		case "weight": me.weight = value; return true;
		case "mode": me.mode = value; return true;
		case "sex": me.sex = value; return true;
		case "age":
			String[] birth = value.split("-");
			if (birth.length != 3) {
				return false;
			}
			me.year = birth[0];
			me.month = birth[1];
			me.day = birth[2];
			return true;
		default:
			return false;
		}
	}

	private String bindDevice(User me, String did) {
		if (did == null || did.isEmpty()) {
			return obj("result", "no", "code", -1).toString();
		}
		if (store.users.values().stream().anyMatch(u -> u != me && u.deviceId.equals(did))) {
			return obj("result", "no", "code", -2).toString();
		}
		me.deviceId = did;
		return yes();
	}

	/** The JPEG of the multipart field "upfile": kept and served back at the account's avatar address. */
	private String avatar(User me, byte[] body, String contentType) {
		String boundary = contentType == null ? "" : contentType.replaceFirst(".*boundary=", "");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n") + 4, end = text.indexOf("\r\n--" + boundary, start);
		if (boundary.isEmpty() || start < 4 || end <= start) {
			return yes("code", 1);
		}
		me.avatar = Arrays.copyOfRange(body, start, end);
		return yes("code", 9);
	}

	private String changePassword(User me, String old, String fresh) {
		if (!me.pwd.equals(old)) {
			return yes("code", -3);
		}
		if (fresh == null || fresh.isEmpty()) {
			return yes("code", -1);
		}
		me.pwd = fresh;
		return yes("code", 0);
	}

	// --- steps and ranks ---

	private String upload(User me, Map<String, String> q) {
		String date = date(q.get("time"));
		int row = number(q.get("i"));
		if (date == null || row == 0) {
			return "0";
		}
		Day day = store.day(me, date);
		day.step = number(q.get("step"));
		day.calorie = number(q.get("calorie"));
		day.distance = number(q.get("distance"));
		return String.valueOf(row);
	}

	/**
	 * POST type=160 (GpsUploader): a finished run as form fields (id, time, steps, calorie, distance, durance,
	 * points, track = "latitude,longitude,time,speed,accuracy" points joined by ';'), kept under its id; a run sent
	 * again replaces the one kept. Code 9 = kept, 1 = no run id or a track point that is no such five-field point.
	 */
	private String uploadRun(User me, String form) {
		Map<String, String> run = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				run.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String track = run.getOrDefault("track", "");
		boolean pointsOk = track.isEmpty() || Arrays.stream(track.split(";")).allMatch(p -> p.split(",", -1).length == 5);
		if (number(run.get("id")) == 0 || !pointsOk) {
			return yes("code", 1);
		}
		me.runs.put(number(run.get("id")), run);
		return yes("code", 9);
	}

	/** type 1: [date, step, calorie, distance, lvl] rows; types 2 and 200 add the raw day blobs as "data". */
	private String days(User me, String begin, String end, boolean withRaw) {
		JSONArray raw = new JSONArray(), steps = new JSONArray();
		for (Map.Entry<String, Day> e : me.days.subMap(date(begin), true, date(end), true).entrySet()) {
			Day d = e.getValue();
			steps.put(row(e.getKey(), s(d.step), s(d.calorie), s(d.distance), s(d.lvl)));
			if (!d.raw.isEmpty()) {
				raw.put(row(e.getKey(), d.raw));
			}
		}
		return withRaw ? yes("data", raw, "step", steps) : yes("data", steps);
	}

	/** type 82: [step, date] for the 31 days up to ftime. */
	private String month(User me, String ftime) {
		String last = date(ftime), first = LocalDate.parse(last).minusDays(30).toString();
		JSONArray rows = new JSONArray();
		me.days.subMap(first, true, last, true).forEach((date, d) -> rows.put(row(s(d.step), date)));
		return yes("data", rows);
	}

	/** The first page (10 rows) of the world ranking; type=10 serves the pages after it. */
	private String worldTop(int tab) {
		String[] period = Store.period(tab, 0);
		JSONArray rows = new JSONArray();
		for (User u : Store.ranked(store.users.values(), period).stream().limit(10).toList()) {
			rows.put(obj("name", u.nickname, "step", s(Store.steps(u, period)), "uid", s(u.uid), "time", Store.today()));
		}
		return yes("data", row(obj("type", s(tab), "data", rows)));
	}

	private String rankPage(int offset, int size, int tab) {
		String[] period = Store.period(tab, 0);
		List<User> ranked = Store.ranked(store.users.values(), period);
		JSONArray rows = new JSONArray();
		for (int i = offset; i < Math.min(ranked.size(), offset + size); i++) {
			User u = ranked.get(i);
			rows.put(obj("name", u.nickname, "step", s(Store.steps(u, period)), "uid", s(u.uid)));
		}
		return yes("data", rows);
	}

	/** type 6 (read by the rank dialog): the 1-based place, 0 with no steps; 600-603 (the world screen adds 1): 0-based. */
	private String myRank(User me, int tab, int back) {
		String[] period = Store.period(tab, back);
		int pos = Store.ranked(store.users.values(), period).indexOf(me);
		if (tab == Store.DAY) {
			pos = Store.steps(me, period) == 0 ? 0 : pos + 1;
		}
		return yes("data", row(obj("pos", pos, "step", Store.steps(me, period), "time", Store.today(), "type",
				Math.max(tab, 0))));
	}

	/** Friend (group == null) or group ranking: {type, data} with 6-key rows, "username" the requester. */
	private String rankRows(User me, int tab, List<User> who, Group group) {
		String[] period = Store.period(tab, 0);
		JSONArray rows = new JSONArray();
		for (User u : Store.ranked(who, period)) {
			int gid = group != null ? group.gid : me.friends.getOrDefault(u.uid, 0);
			rows.put(obj("username", me.account, "name", u.nickname, "uid", s(u.uid), "step",
					s(Store.steps(u, period)), "time", Store.today(), "gid", s(gid)));
		}
		return yes("data", row(obj("type", s(tab), "data", rows)));
	}

	private List<User> friendsAndMe(User me) {
		List<User> who = members(me.friends.keySet());
		who.add(0, me);
		return who;
	}

	private List<User> members(Iterable<Integer> uids) {
		List<User> list = new ArrayList<>();
		uids.forEach(uid -> list.add(store.user(uid)));
		return list;
	}

	// --- friends ---

	private String friendList(User me) {
		JSONArray rows = new JSONArray();
		me.friends.forEach((uid, gid) -> rows.put(obj("fid", uid, "gid", gid, "name", store.user(uid).nickname)));
		return yes("data", rows);
	}

	private String friendGroups(User me) {
		JSONArray rows = new JSONArray();
		me.friendGroups.forEach((gid, name) -> rows.put(obj("name", name, "gid", gid)));
		return yes("data", rows);
	}

	private String search(User me, String keyword) {
		JSONArray rows = new JSONArray();
		for (User u : store.users.values()) {
			if (u != me && keyword != null && !keyword.isEmpty()
					&& (u.account.contains(keyword) || u.nickname.contains(keyword) || u.mobile.equals(keyword))) {
				rows.put(obj("uid", u.uid, "name", u.nickname, "user", u.account));
			}
		}
		return yes("count", rows.length(), "data", rows);
	}

	private boolean unfriend(User me, User other) {
		if (other == null || me.friends.remove(other.uid) == null) {
			return false;
		}
		other.friends.remove(me.uid);
		return true;
	}

	/** type 25: 1 bad number, 9 nobody has it, 4 already friends, 3 friends now (they had asked), 2 request sent. */
	private String phoneLookup(User me, String phone) {
		User other = null;
		for (User u : store.users.values()) {
			if (u.mobile.equals(phone) || u.account.equals(phone)) {
				other = u;
			}
		}
		int type = 1;
		if (other == null && phone != null && phone.matches("\\d+")) {
			type = 9;
		} else if (other != null && other != me) {
			int answer = store.befriend(me, other);
			type = answer == 9 ? 4 : answer == 4 ? 3 : 2;
		}
		return yes("type", type, "phone", phone, "fname", other == null ? "" : other.account);
	}

	private String scanFriend(User me, User other) {
		if (other == null || other == me) {
			return NO;
		}
		store.link(me, other);
		return yes();
	}

	/** 70 rename, 71 delete, 72 create a friend group, 73 move a friend into one: "9" done, "1" name taken, "2" none. */
	private String editFriendGroups(User me, int type, int gid, String name, int fuid) {
		boolean known = me.friendGroups.containsKey(gid);
		if ((type == 70 || type == 72) && me.friendGroups.containsValue(name)) {
			return "1";
		}
		if (type == 72) {
			me.friendGroups.put(store.newId(), name);
		} else if (type == 70 && known) {
			me.friendGroups.put(gid, name);
		} else if (type == 71 && known) {
			me.friendGroups.remove(gid);
			me.friends.replaceAll((uid, g) -> g == gid ? 0 : g);
		} else if (type == 73 && (known || gid == 0) && me.friends.containsKey(fuid)) {
			me.friends.put(fuid, gid);
		} else {
			return "2";
		}
		return "9";
	}

	// --- messages and notices ---

	private String messages(User me) {
		JSONArray rows = new JSONArray();
		for (Message m : store.messages) {
			if (m.toId == me.uid && !m.delivered) {
				rows.put(obj("msgid", m.id, "msgtime", m.time, "msgtype", m.type, "fromid", m.fromId, "nickname",
						m.nickname, "toid", m.toId, "tomsg", m.text));
			}
		}
		return yes("count", rows.length(), "data", rows);
	}

	/** type 32, msgid=(5,8): those messages are delivered and not sent again. */
	private String acknowledge(User me, String ids) {
		for (String id : String.valueOf(ids).replaceAll("[()]", "").split(",")) {
			for (Message m : store.messages) {
				if (m.toId == me.uid && String.valueOf(m.id).equals(id.trim())) {
					m.delivered = true;
				}
			}
		}
		return yes();
	}

	private String notices() {
		JSONArray rows = new JSONArray();
		store.notices.stream().sorted((a, b) -> b[2].compareTo(a[2]))
				.forEach(n -> rows.put(obj("content", n[1], "time", n[2], "id", n[0])));
		return yes("data", rows);
	}

	// --- pass-phrase groups ---

	private String groups(User me) {
		JSONArray mine = new JSONArray(), other = new JSONArray();
		for (Group g : store.groups.values()) {
			(g.members.contains(me.uid) ? mine : other).put(row(s(g.gid), g.name));
		}
		return yes("mylist", mine, "other", other);
	}

	private String createGroup(User me, String name) {
		if (name.isBlank()) {
			return "2";
		}
		if (store.groups.values().stream().anyMatch(g -> g.name.equals(name))) {
			return "1";
		}
		Group g = new Group(store.newId(), name);
		g.members.add(me.uid);
		store.groups.put(g.gid, g);
		return "9";
	}

	private String searchGroups(String text) {
		JSONArray rows = new JSONArray();
		for (Group g : store.groups.values()) {
			if (!text.isEmpty() && g.name.contains(text)) {
				rows.put(obj("tagname", g.name, "tagid", s(g.gid)));
			}
		}
		return yes("count", rows.length(), "data", rows);
	}

	/** type 91 join, 97 leave: code 2 done, 1 not possible. */
	private String groupMembership(User me, Group g, boolean join) {
		if (g == null) {
			return yes("code", 1);
		}
		if (join) {
			g.members.add(me.uid);
			return yes("code", 2);
		}
		return yes("code", g.members.remove(me.uid) ? 2 : 1);
	}

	// --- clubs ---

	private String myClub(User me) {
		Club c = store.clubs.get(me.clubId);
		return c == null ? yes("code", 1)
				: yes("code", 9, "myclub", row(s(c.id), c.name, s(me.departmentId), s(me.unionId)));
	}

	private String allClubs() {
		JSONArray rows = new JSONArray();
		for (Club c : store.clubs.values()) {
			rows.put(obj("name", c.name, "admin_uid", s(c.adminUid), "logo", c.logo, "intro", c.intro, "id", s(c.id)));
		}
		return yes("code", 9, "data", rows);
	}

	private String joinClub(User me, Club c) {
		if (c == null) {
			return yes("code", 2, "data", "No such club");
		}
		if (me.clubId == c.id) {
			return yes("code", 3, "data", "You are already in " + c.name);
		}
		me.clubId = c.id;
		me.departmentId = 0;
		me.unionId = 0;
		return yes("code", 9, "data", "You joined " + c.name);
	}

	/** type 120: departments and unions with their member counts, and the members' ranking (7-key rows). */
	private String clubRank(User me, Club c) {
		if (c == null) {
			return yes("code", 1);
		}
		List<User> members = store.users.values().stream().filter(u -> u.clubId == c.id).toList();
		String[] period = Store.period(Store.DAY, 1); // yesterday, as the detail screen titles it
		JSONArray rows = new JSONArray();
		for (User u : Store.ranked(members, period)) {
			rows.put(obj("username", me.account, "name", u.nickname, "uid", s(u.uid), "step",
					s(Store.steps(u, period)), "time", Store.today(), "did", s(u.departmentId), "unid", s(u.unionId)));
		}
		return yes("code", 9, "list", clubParts(c.departments, members, false), "ulist",
				clubParts(c.unions, members, true), "data", obj("type", "0", "data", rows));
	}

	/** Departments ("did") or unions ("unid") with their member counts; 0 (unnamed) holds those in none. */
	private static JSONArray clubParts(Map<Integer, String> named, List<User> members, boolean unions) {
		Map<Integer, String> parts = new LinkedHashMap<>();
		parts.put(0, "");
		parts.putAll(named);
		JSONArray rows = new JSONArray();
		parts.forEach((id, name) -> {
			String count = String.valueOf(members.stream().filter(u -> (unions ? u.unionId : u.departmentId) == id).count());
			if (id != 0 || !count.equals("0")) {
				rows.put(unions ? obj("uname", name, "unid", s(id), "count", count)
						: obj("dname", name, "did", s(id), "count", count));
			}
		});
		return rows;
	}

	// --- races and banners ---

	/** type 50: every race (11 items a row; the app checks the invitation); type 62: my races (8 items). */
	private String races(User me, boolean mine) {
		JSONArray rows = new JSONArray();
		for (Race r : store.races.values()) {
			String creator = store.user(r.uid).nickname, start = seconds(r.start), end = seconds(r.end);
			String members = s(r.members.size());
			if (!mine) {
				rows.put(row(s(r.id), s(r.uid), creator, s(r.type), r.title, start, end, r.isPublic ? "1" : "0",
						members, String.join(",", r.invited.stream().map(String::valueOf).toList()), s(me.uid)));
			} else if (r.members.contains(me.uid)) {
				rows.put(row(s(r.id), s(r.uid), creator, s(r.type), r.title, start, end, members));
			}
		}
		return mine ? yes("data", rows) : yes("count", rows.length(), "data", rows);
	}

	/** type 51: the description and the members with their steps between the race's first and last day. */
	private String raceDetail(Race r) {
		if (r == null) {
			return NO;
		}
		String[] period = { r.start, r.end };
		JSONArray rows = new JSONArray();
		for (User u : Store.ranked(members(r.members), period)) {
			rows.put(row(s(u.uid), u.nickname, s(Store.steps(u, period))));
		}
		return yes("content", r.content, "type", r.type, "data", rows);
	}

	/** type 52: 0 joined, 1 no such race, 2 ended, 3 already in. */
	private int joinRace(User me, Race r) {
		if (r == null) {
			return 1;
		}
		if (r.end.compareTo(Store.today()) < 0) {
			return 2;
		}
		return r.members.add(me.uid) ? 0 : 3;
	}

	/** type 59: a step race; each invitee gets a msgtype 2 message "raceId,start,end,title,creator,brief". */
	private String createRace(User me, Map<String, String> q) {
		String title = text(q.get("title")), start = date(q.get("start_date")), end = date(q.get("end_date"));
		if (title.isEmpty() || start == null || end == null || end.compareTo(start) < 0) {
			return obj("code", "1").toString();
		}
		List<Integer> invited = new ArrayList<>();
		for (String id : String.valueOf(q.get("invite_user_ids")).split(",")) {
			if (store.user(number(id)) != null) {
				invited.add(number(id));
			}
		}
		Race r = store.addRace(me, 2, title, text(q.get("content")), start, end,
				"1".equals(q.get("ispublic")), invited);
		for (int uid : invited) {
			store.send(me, store.user(uid), 2, r.id + "," + start + "," + end + "," + title + "," + me.nickname + ","
					+ me.nickname + " invites you to a race");
		}
		return obj("code", "9").toString();
	}

	private String banners() {
		JSONArray rows = new JSONArray();
		store.banners.forEach(b -> rows.put(row((Object[]) b)));
		return yes("data", rows);
	}

	// --- helpers ---

	static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				o.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	private static String yes(Object... keysAndValues) {
		Object[] all = new Object[keysAndValues.length + 2];
		all[0] = "result";
		all[1] = "yes";
		System.arraycopy(keysAndValues, 0, all, 2, keysAndValues.length);
		return obj(all).toString();
	}

	private static JSONArray row(Object... items) {
		JSONArray a = new JSONArray();
		for (Object item : items) {
			a.put(item);
		}
		return a;
	}

	private static String s(int n) {
		return String.valueOf(n);
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** yyyy-MM-dd, or null when it is no date; the app may leave out the month's and day's leading 0. */
	static String date(String text) {
		try {
			return LocalDate.parse(text, DateTimeFormatter.ofPattern("y-M-d")).toString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String seconds(String date) {
		return String.valueOf(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
	}

	/** A value the app sends in URL-safe Base64 (nickname, title, content, group names). */
	private static String text(String base64) {
		try {
			return new String(Base64.getUrlDecoder().decode(base64), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return base64 == null ? "" : base64;
		}
	}
}
