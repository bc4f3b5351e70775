package standin.server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The step server stand-in's memory: accounts with their day totals, friends, pass-phrase groups, clubs, races,
 * messages, notices and banners, and the ranks computed from the day totals. Nothing is kept on disk.
 */
final class Store {
	/** Tab numbers of the rank periods: 0 week (from Monday), 1 month, 2 year, 3 all time; DAY is one day. */
	static final int DAY = -1;

	static final class User {
		final int uid;
		final String account;
		String pwd, nickname, mobile = "", deviceId = "";
		int deviceType = 1;
		String year = "0", month = "0", day = "0", sex = "0", height = "0", weight = "0", mode = "0";
		final TreeMap<String, Day> days = new TreeMap<>();
		final Map<Integer, Integer> friends = new LinkedHashMap<>(); // friend's uid -> my friend group's gid (0 = none)
		final Set<Integer> askedBy = new LinkedHashSet<>(); // uids whose friend request waits for my answer
		final Map<Integer, String> friendGroups = new LinkedHashMap<>();
		int clubId = -1, departmentId, unionId;
		byte[] avatar;
		String rewardUrl = "", rewardText = "";
		boolean inOfficialRace;
		final Map<Integer, Map<String, String>> runs = new LinkedHashMap<>(); // GPS runs by id, as uploaded

		User(int uid, String account, String pwd, String nickname) {
			this.uid = uid;
			this.account = account;
			this.pwd = pwd;
			this.nickname = nickname;
		}
	}

	static final class Day {
		int step, calorie, distance, lvl;
		String raw = "";
	}

	static final class Group {
		final int gid;
		final String name;
		final Set<Integer> members = new LinkedHashSet<>();

		Group(int gid, String name) {
			this.gid = gid;
			this.name = name;
		}
	}

	static final class Club {
		final int id, adminUid;
		final String name, logo, intro;
		final Map<Integer, String> departments = new LinkedHashMap<>(), unions = new LinkedHashMap<>();

		Club(int id, String name, int adminUid, String logo, String intro) {
			this.id = id;
			this.name = name;
			this.adminUid = adminUid;
			this.logo = logo;
			this.intro = intro;
		}
	}

	static final class Race {
		int id, uid, type;
		String title, content, start, end;
		boolean isPublic;
		final List<Integer> invited = new ArrayList<>();
		final Set<Integer> members = new LinkedHashSet<>();
	}

	static final class Message {
		int id, type, fromId, toId;
		String time, nickname, text;
		boolean delivered;
	}

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<Integer, Group> groups = new LinkedHashMap<>();
	final Map<Integer, Club> clubs = new LinkedHashMap<>();
	final Map<Integer, Race> races = new LinkedHashMap<>();
	final List<Message> messages = new ArrayList<>();
	final List<String[]> notices = new ArrayList<>(); // id, content, time
	final List<String[]> banners = new ArrayList<>(); // id, imgid, imgurl, weburl, raceurl, racetitle
	final Map<Integer, String[]> gifts = new HashMap<>(); // msgtype -> url, text
	final Map<String, String> smsCodes = new HashMap<>();
	final Set<String> verifiedMobiles = new LinkedHashSet<>();
	String[] raceUrls = { "", "" };
	final List<Integer> officialRaceTypes = new ArrayList<>();
	private int lastId = 1000;

	int newId() {
		return ++lastId;
	}

	User user(String account) {
		for (User u : users.values()) {
			if (u.account.equals(account)) {
				return u;
			}
		}
		return null;
	}

	User user(int uid) {
		return users.get(uid);
	}

	User addUser(String account, String pwd, String nickname) {
		User u = new User(newId(), account, pwd, nickname);
		users.put(u.uid, u);
		return u;
	}

	Race addRace(User creator, int type, String title, String content, String start, String end, boolean isPublic,
			List<Integer> invited) {
		Race r = new Race();
		r.id = newId();
		r.uid = creator.uid;
		r.type = type;
		r.title = title;
		r.content = content;
		r.start = start;
		r.end = end;
		r.isPublic = isPublic;
		r.invited.addAll(invited);
		r.members.add(creator.uid);
		races.put(r.id, r);
		return r;
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** The first and last day (yyyy-MM-dd) of the period of this tab, `back` periods before the current one. */
	static String[] period(int tab, int back) {
		LocalDate t = LocalDate.now(), first;
		switch (tab) {
		case DAY:
			first = t.minusDays(back);
			return new String[] { first.toString(), first.toString() };
		case 0:
			first = t.with(DayOfWeek.MONDAY).minusWeeks(back);
			return new String[] { first.toString(), first.plusDays(6).toString() };
		case 1:
			first = t.withDayOfMonth(1).minusMonths(back);
			return new String[] { first.toString(), first.plusMonths(1).minusDays(1).toString() };
		case 2:
			first = t.withDayOfYear(1).minusYears(back);
			return new String[] { first.toString(), first.plusYears(1).minusDays(1).toString() };
		default:
			return new String[] { "0000-00-00", "9999-99-99" };
		}
	}

	static int steps(User u, String[] period) {
		int sum = 0;
		for (Day d : u.days.subMap(period[0], true, period[1], true).values()) {
			sum += d.step;
		}
		return sum;
	}

	/** These users by their steps in the period, most first. */
	static List<User> ranked(Iterable<User> who, String[] period) {
		List<User> list = new ArrayList<>();
		who.forEach(list::add);
		list.sort(Comparator.comparingInt((User u) -> -steps(u, period)));
		return list;
	}

	Day day(User u, String date) {
		return u.days.computeIfAbsent(date, d -> new Day());
	}

	void link(User a, User b) {
		a.friends.putIfAbsent(b.uid, 0);
		b.friends.putIfAbsent(a.uid, 0);
		a.askedBy.remove(b.uid);
		b.askedBy.remove(a.uid);
	}

	/**
	 * Me asking other to be friends (or accepting other's request): 1 no such user, 2 asked, 5 asked before and still
	 * waiting, 4 now friends, 9 already.
	 */
	int befriend(User me, User other) {
		if (other == null || other == me) {
			return 1;
		}
		if (me.friends.containsKey(other.uid)) {
			return 9;
		}
		if (me.askedBy.contains(other.uid)) {
			link(me, other);
			return 4;
		}
		if (!other.askedBy.add(me.uid)) {
			return 5;
		}
		send(me, other, 1, me.nickname + " wants to be your friend");
		return 2;
	}

	void send(User from, User to, int type, String text) {
		Message m = new Message();
		m.id = newId();
		m.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		m.type = type;
		m.fromId = from.uid;
		m.nickname = from.nickname;
		m.toId = to.uid;
		m.text = text;
		messages.add(m);
	}
}
