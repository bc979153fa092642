/*
 * Stand-in for the game server (not the real server): the catalogue from catalogue.json, each
 * user's state in memory, and one answer per API call (t=<name>), in the shapes the game parses.
 */
package standin.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Game {
	final JSONObject cat;
	final JSONObject config;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> devices = new HashMap<>();
	final Random random = new Random(7);
	final String base;
	int nextUser = 1001;
	int nextId = 1;

	static class User {
		String id, first, last, fbId = "", gplusId = "", current;
		int money, feather, exp, level = 1, crossLeft;
		boolean firstTime = true, chestOpened, paid;
		final List<JSONObject> cages = new ArrayList<>();
		final Map<String, JSONObject> parrots = new LinkedHashMap<>();
		final Map<String, JSONObject> items = new LinkedHashMap<>();
		final Set<String> themes = new LinkedHashSet<>(), friends = new LinkedHashSet<>(), goals = new LinkedHashSet<>();
		final Map<String, Integer> dresses = new LinkedHashMap<>(), collected = new HashMap<>();
		final JSONArray gifts = new JSONArray(), unlocked = new JSONArray(), crossLog = new JSONArray();
		JSONArray accepted = new JSONArray();
	}

	Game(String base) throws Exception {
		this.base = base;
		try (InputStream in = Game.class.getResourceAsStream("/standin/server/catalogue.json")) {
			cat = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		config = cat.getJSONObject("config");
		// the test runs lay the system property standin.server.config (JSON, set in pom.xml) over it
		JSONObject run = new JSONObject(System.getProperty("standin.server.config", "{}"));
		for (Iterator<String> k = run.keys(); k.hasNext();) {
			String key = k.next();
			config.put(key, run.get(key));
		}
		for (Map.Entry<String, Object> e : GameServer.startChanges.entrySet()) cat.getJSONObject("start").put(e.getKey(), e.getValue());
		for (Map.Entry<String, Object> e : GameServer.configChanges.entrySet()) config.put(e.getKey(), e.getValue());
		JSONArray seeds = cat.getJSONArray("seed_users");
		for (int i = 0; i < seeds.length(); i++) {
			JSONObject s = seeds.getJSONObject(i);
			User u = newUser(null, s);
			u.first = s.getString("first_name");
			u.last = s.getString("last_name");
			u.level = s.getInt("level");
			u.exp = config.getJSONArray("leveling").getInt(u.level - 1);
			u.firstTime = false;
			u.fbId = s.optString("fb_id");
			u.gplusId = s.optString("google_plus_id");
		}
	}

	/** Answers one API call; the result is a JSONObject or, for list calls, a JSONArray. */
	synchronized Object call(String t, Map<String, String> p) throws JSONException {
		if (t.equals("get_user_info")) return userInfo(p);
		if (t.equals("check_new_user")) return checkNewUser(p);
		if (t.equals("get_all_ads")) return cat.getJSONArray("ads");
		User u = user(p.get("user_id"));
		switch (t) {
		case "get_resources": return resources(u, p);
		case "get_cage_info": return cageInfo(u, p);
		case "get_shop_items": return shopItems(u);
		case "get_specie_infos": return specieInfos(u);
		case "get_goals": return goals();
		case "get_user_collections": return collections(u);
		case "sync": return sync(u, p);
		case "sync_cage": return syncCage(u, p);
		case "set_items_position": return setItemsPosition(u, p);
		case "buy_parrot": return totals(u, buyParrot(u, p));
		case "buy_item": return totals(u, buyItem(u, p));
		case "sell_parrot": return sellParrot(u, p);
		case "sell_item": return sellItem(u, p);
		case "breeding": return breed(u, p, false);
		case "crossbreeding": return breed(u, p, true);
		case "get_cross_breeded_parrots": return new JSONObject().put("cross_breed_log", u.crossLog);
		case "set_theme": return setTheme(u, p, false);
		case "buy_theme": return totals(u, setTheme(u, p, true));
		case "add_cage": return addCage(u, p);
		case "set_parrot_name": return rename(u.parrots.get(p.get("user_parrot_id")), p.get("name"));
		case "set_cage_name": return rename(cage(u, p.get("user_cage_id")), p.get("name"));
		case "change_parrot_cage": return move(u, u.parrots.get(p.get("user_parrot_id")), p.get("user_cage_id"));
		case "change_item_cage": return move(u, u.items.get(p.get("user_item_id")), p.get("user_cage_id"));
		case "clean_cage": return cleanCage(u, p);
		case "set_open_chest": return openChest(u);
		case "claim_pearl": return claimPearl(u, p);
		case "unlock_good": return totals(u, unlockGood(u, p));
		case "search_user_by_name": return searchUsers(u, p.getOrDefault("search_text", ""), 20);
		case "get_random_users": return searchUsers(u, "", 10);
		case "add_neighbor": return addNeighbor(u, p);
		case "remove_neighbor": u.friends.remove(p.get("neighbor_id")); return new JSONObject();
		case "rename_user_name": return renameUser(u, p);
		case "add_gift_for_friend": return addGift(u, p);
		case "open_easter_gift": return openGift(u, p);
		case "claim_collection_reward": return claimCollection(u, p);
		case "set_ad_reward_recieved": return adReward(u, p);
		case "buy_dress_up_item": case "set_dress_up_item": case "remove_dress_up_item": return totals(u, dress(u, t, p));
		case "get_parrots_for_race": return raceParrots();
		case "connect_fb": return connect(u, true, p.getOrDefault("fbId", ""));
		case "disconnect_fb": u.fbId = ""; return new JSONObject().put("status", "ok");
		case "connect_google_plus": return connect(u, false, p.getOrDefault("google_plus_id", ""));
		case "update_google_plus_or_fb_map": return mapSocial(u, "fb".equals(p.get("connect_param")), p.getOrDefault("google_plus_or_fb_id", ""));
		case "google_checkout_callback": case "amazon_inapp_purchase":
			u.paid = true;
			return new JSONObject().put("status", "ok");
		default:
			System.err.println("standin server: unknown call t=" + t + " " + p);
			return new JSONObject();
		}
	}

	// ---- users and state ----

	User user(String id) throws JSONException {
		if (blank(id)) return newUser(null, cat.getJSONObject("start"));
		User u = users.get(id);
		return u != null ? u : newUser(id, cat.getJSONObject("start"));
	}

	User newUser(String id, JSONObject start) throws JSONException {
		User u = new User();
		while (id == null && users.containsKey(String.valueOf(nextUser))) nextUser++;
		u.id = id != null ? id : String.valueOf(nextUser++);
		u.first = "Player";
		u.last = u.id;
		u.money = start.optInt("money", 100);
		u.feather = start.optInt("feather", 5);
		u.level = start.optInt("level", 1);
		u.paid = start.optInt("paid") == 1;
		u.exp = config.getJSONArray("leveling").getInt(u.level - 1);
		u.crossLeft = config.getInt("free_cross_breeding_count");
		String theme = start.getString("theme");
		u.themes.add(theme);
		JSONObject cage = newCage(u, "cage", theme).put("dirty", start.optInt("dirty", 0)).put("capacity", start.optInt("capacity", 12));
		for (int i = 1; i < start.optInt("cages", 1); i++) newCage(u, "cage", theme).put("capacity", start.optInt("capacity", 12));
		JSONArray birds = start.getJSONArray("birds");
		for (int i = 0; i < birds.length(); i++) {
			JSONObject b = birds.getJSONObject(i);
			JSONObject np = newParrot(u, b.getString("parrot_id"), cage.getString("user_cage_id"), b.getString("name"), b.getInt("gender"), b.optString("stage", "adult"));
			np.put("level", b.optInt("level", np.getInt("level")));
		}
		JSONArray gifts = start.optJSONArray("gifts");
		for (int i = 0; gifts != null && i < gifts.length(); i++) u.gifts.put(copy(gifts.getJSONObject(i)).put("id", Integer.parseInt(id())).put("claim_time", gifts.getJSONObject(i).optInt("claim_time")).put("expire_time", 7 * 86400));
		JSONObject collected = start.optJSONObject("collected");
		for (Iterator<String> k = collected == null ? null : collected.keys(); k != null && k.hasNext();) {
			String key = k.next();
			u.collected.put(key, collected.getInt(key));
		}
		JSONArray items = start.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) newItem(u, items.getString(i), cage.getString("user_cage_id"), null);
		users.put(u.id, u);
		return u;
	}

	JSONObject newCage(User u, String type, String theme) throws JSONException {
		JSONObject c = new JSONObject().put("user_cage_id", id()).put("type", type).put("name", "").put("current_theme", theme)
				.put("dirty", 0).put("max_parrot", 8).put("capacity", 12).put("max_food", 100).put("current_food", 50);
		u.cages.add(c);
		if (u.current == null) u.current = c.getString("user_cage_id");
		return c;
	}

	JSONObject newParrot(User u, String parrotId, String cageId, String name, int gender, String stage) throws JSONException {
		JSONObject p = copy(find(cat.getJSONArray("birds"), "parrot_id", parrotId));
		p.remove("title");
		p.remove("is_new");
		p.put("user_parrot_id", id()).put("user_cage_id", cageId).put("name", blank(name) ? p.getString("colors") : name)
				.put("gender", gender).put("happiness", p.getInt("max_value")).put("hunger", p.getInt("max_value"))
				.put("birthdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("stage", stage)
				.put("current_value", "0").put("dress_ids", new JSONArray()).put("from_embed", 1).put("_t", now()).put("_b", 0);
		if (u != null) u.parrots.put(p.getString("user_parrot_id"), p);
		return p;
	}

	JSONObject newItem(User u, String itemId, String cageId, String position) throws JSONException {
		JSONObject i = copy(find(cat.getJSONArray("items"), "item_id", itemId));
		for (String k : new String[] {"category", "subcategory", "is_new"}) i.remove(k);
		i.put("user_item_id", id()).put("user_cage_id", cageId).put("current_value", String.valueOf(i.getInt("max_value")));
		if (!blank(position)) i.put("position", position);
		u.items.put(i.getString("user_item_id"), i);
		return i;
	}

	/** A stored parrot as sent: stage and age follow the clock, internal fields are dropped. */
	JSONObject view(JSONObject p) throws JSONException {
		long now = now(), t = p.getLong("_t"), d = 0;
		String[][] steps = {{"egg", "egg_period", "teenage"}, {"teenage", "teen_period", "adult"}};
		for (String[] s : steps) {
			if (!p.getString("stage").equals(s[0])) continue;
			d = p.optLong(s[1], 1) * 60;
			if (now - t < d) break;
			t += d;
			p.put("stage", s[2]).put("_t", t);
		}
		boolean adult = p.getString("stage").equals("adult");
		JSONObject v = copy(p);
		v.remove("_t");
		v.remove("_b");
		long breedAt = p.getLong("_b");
		return v.put("age", adult ? 0 : Math.max(1, t + d - now)).put("can_breed", adult && now >= breedAt ? 1 : 0)
				.put("remain_breed_seconds", Math.max(0, breedAt - now));
	}

	JSONObject fullCage(User u, JSONObject c) throws JSONException {
		String id = c.getString("user_cage_id");
		JSONObject r = copy(c).put("user_id", u.id).put("screen_width", 1280).put("screen_height", 752).put("from_embed", 1)
				.put("cageChestMoneyIsUsed", u.chestOpened ? 1 : 0).put("current_capacity", capacity(u, id));
		JSONArray items = new JSONArray(), parrots = new JSONArray();
		for (JSONObject i : u.items.values()) if (i.getString("user_cage_id").equals(id)) items.put(i);
		for (JSONObject p : u.parrots.values()) if (p.getString("user_cage_id").equals(id)) parrots.put(view(p));
		return r.put("items", items).put("parrots", parrots);
	}

	JSONObject shortCage(User u, JSONObject c) throws JSONException {
		String id = c.getString("user_cage_id");
		int n = 0;
		for (JSONObject p : u.parrots.values()) if (p.getString("user_cage_id").equals(id)) n++;
		return new JSONObject().put("user_cage_id", id).put("type", c.getString("type")).put("name", c.getString("name"))
				.put("max_parrot", c.getInt("max_parrot")).put("cage_parrot_counts", n).put("capacity", c.getInt("capacity"))
				.put("current_capacity", capacity(u, id));
	}

	int capacity(User u, String cageId) throws JSONException {
		int n = 0;
		for (JSONObject p : u.parrots.values()) if (p.getString("user_cage_id").equals(cageId)) n += p.optInt("capacity", 1);
		return n;
	}

	JSONObject cage(User u, String id) throws JSONException {
		for (JSONObject c : u.cages) if (c.getString("user_cage_id").equals(id)) return c;
		return null;
	}

	/** The named cage if the user owns it, else the cage the user is in. */
	JSONObject cageOr(User u, String id) throws JSONException {
		JSONObject c = cage(u, id);
		return c != null ? c : cage(u, u.current);
	}

	JSONObject friendInfo(User u) throws JSONException {
		return new JSONObject().put("uid", u.id).put("first_name", u.first).put("last_name", u.last)
				.put("pic_square", base + "pics/" + u.id + ".png").put("experience", u.exp).put("level", u.level);
	}

	/** Adds coins, feathers and exp (negative amounts charge, never below 0) and levels up. */
	void pay(User u, int coins, int feathers, int exp) throws JSONException {
		if (u.money + coins < 0 || u.feather + feathers < 0) System.err.println("standin server: user " + u.id + " cannot pay " + coins + "/" + feathers);
		u.money = Math.max(0, u.money + coins);
		u.feather = Math.max(0, u.feather + feathers);
		u.exp = Math.max(0, u.exp + exp);
		JSONArray lv = config.getJSONArray("leveling");
		while (u.level < lv.length() - 1 && u.exp >= lv.getInt(u.level)) u.level++;
	}

	/** Charges a catalogue price: coins when the coin price is set, else feathers. */
	/** A paid call's answer carries the user's new totals as "events", as the game reads them after any call. */
	JSONObject totals(User u, JSONObject r) throws JSONException {
		return r.put("events", new JSONObject().put("money", u.money).put("feather", u.feather).put("experience", u.exp));
	}

	void charge(User u, JSONObject o, String coinKey) throws JSONException {
		int coins = o.optInt(coinKey), feathers = o.optInt("buy_price_feather");
		pay(u, coins > 0 ? -coins : 0, coins > 0 ? 0 : -feathers, 0);
	}

	// ---- calls ----

	JSONObject checkNewUser(Map<String, String> p) throws JSONException {
		String dev = p.get("jexp");
		boolean known = !blank(dev) && users.containsKey(devices.get(dev));
		User u = known ? users.get(devices.get(dev)) : user(null);
		if (!blank(dev)) devices.put(dev, u.id);
		return new JSONObject().put("is_new_user", known ? 0 : 1).put("user_id", u.id);
	}

	JSONObject userInfo(Map<String, String> p) throws JSONException {
		String id = p.get("user_id"), dev = p.get("armando");
		if (blank(id) && !blank(dev) && users.containsKey(devices.get(dev))) id = devices.get(dev);
		User u = user(id);
		if (!blank(dev)) devices.put(dev, u.id);
		JSONArray cages = new JSONArray().put(new JSONObject().put("user_cage_id", "0").put("type", "cage"));
		for (JSONObject c : u.cages) cages.put(shortCage(u, c));
		JSONArray themes = new JSONArray(), dresses = new JSONArray(), categories = new JSONArray(), friends = new JSONArray();
		for (String t : u.themes) themes.put(new JSONObject().put("theme_id", t));
		for (Map.Entry<String, Integer> e : u.dresses.entrySet()) dresses.put(new JSONObject().put("dress_id", e.getKey()).put("count", e.getValue()));
		JSONArray di = cat.getJSONArray("dress_items");
		Set<Integer> seen = new LinkedHashSet<>();
		for (int i = 0; i < di.length(); i++)
			if (seen.add(di.getJSONObject(i).getInt("dress_category_id")))
				categories.put(new JSONObject().put("id", di.getJSONObject(i).getInt("dress_category_id")).put("category", di.getJSONObject(i).getString("category")));
		for (String f : u.friends) if (users.containsKey(f)) friends.put(friendInfo(users.get(f)));
		String basket = "1"; // the gifts are keyed by the user's gift basket ("collect" item)
		for (JSONObject i : u.items.values()) if (i.optString("type").equals("collect")) basket = i.getString("user_item_id");
		JSONObject info = friendInfo(u).put("money", u.money).put("feather", u.feather).put("first_time", u.firstTime ? 1 : 0)
				.put("open_chest", u.chestOpened ? 1 : 0).put("has_gift_box", u.gifts.length() > 0 ? 1 : 0)
				.put("cross_breed_left_time", 0L).put("cross_breed_left_count", u.crossLeft).put("user_cages", cages)
				.put("rewarded_ads", new JSONArray()).put("user_themes", themes).put("user_dress_counts", dresses)
				.put("dress_category", categories).put("user_gifts", new JSONObject().put(basket, u.gifts)).put("unlocked_goods", u.unlocked)
				.put("roulette_goods", new JSONArray()).put("completed_goals", String.join(",", u.goals))
				.put("has_payment_transaction", u.paid ? 1 : 0).put("fb_id", u.fbId);
		u.firstTime = false;
		JSONObject first = null;
		for (JSONObject c : u.cages) if (first == null && !c.getString("type").equals("garden")) first = c;
		u.current = first.getString("user_cage_id");
		return new JSONObject().put("user_info", info).put("current_cage", fullCage(u, first))
				.put("cross_breed_pairs", cat.getJSONArray("cross_breed_pairs")).put("config", config).put("friends", friends)
				.put("racing_prices", cat.getJSONArray("racing_prices")).put("racing_reward", cat.getJSONArray("racing_reward"));
	}

	JSONObject resources(User u, Map<String, String> p) throws JSONException {
		JSONObject c = cageOr(u, p.get("sync_user_cage_id"));
		u.current = c.getString("user_cage_id");
		JSONArray birds = new JSONArray(), packs = new JSONArray();
		JSONArray cb = cat.getJSONArray("birds"), ci = cat.getJSONArray("items");
		for (int i = 0; i < cb.length(); i++) birds.put(birdFiles(cb.getJSONObject(i).getString("colors")).put("embed", 1));
		Set<String> seen = new LinkedHashSet<>();
		for (int i = 0; i < ci.length(); i++) {
			String pack = ci.getJSONObject(i).getString("pack_id");
			if (seen.add(pack)) packs.put(packFiles(pack).put("name", pack).put("embed", 1));
		}
		String theme = c.getString("current_theme");
		return new JSONObject().put("url", base + "files/").put("birds", birds).put("items", packs).put("birds_xmls", new JSONArray())
				.put("backgrounds", new JSONArray().put(themeFiles(theme).put("name", theme).put("embed", 1)));
	}

	JSONObject birdFiles(String colors) throws JSONException {
		return new JSONObject().put("images", new JSONArray().put("birds/" + colors + "/skeleton.png"));
	}

	JSONObject packFiles(String pack) throws JSONException {
		return new JSONObject().put("images", new JSONArray().put("items/" + pack + "/pack.png"));
	}

	JSONObject themeFiles(String theme) throws JSONException {
		return new JSONObject().put("images", new JSONArray().put("backgrounds/" + theme + "/skeleton.png"));
	}

	JSONObject birdResult(JSONObject p) throws JSONException {
		return new JSONObject().put("parrot", view(p)).put("resources", new JSONObject().put("url", base + "files/")
				.put("bird", birdFiles(p.getString("colors"))).put("bird_xml", ""));
	}

	JSONObject itemResult(JSONObject i) throws JSONException {
		return new JSONObject().put("item", i).put("resources", new JSONObject().put("url", base + "files/")
				.put("item", packFiles(i.getString("pack_id")).put("from_embed", 1)));
	}

	JSONObject cageInfo(User me, Map<String, String> p) throws JSONException {
		User owner = users.containsKey(p.get("cage_owner_id")) ? users.get(p.get("cage_owner_id")) : me;
		JSONObject c = cage(owner, p.get("sync_user_cage_id"));
		if (c == null) c = owner.cages.get(0);
		JSONArray list = new JSONArray().put(shortCage(owner, c));
		for (JSONObject o : owner.cages) if (o != c) list.put(shortCage(owner, o));
		return fullCage(owner, c).put("cages", list);
	}

	JSONObject shopItems(User u) throws JSONException {
		JSONArray items = new JSONArray(), themes = new JSONArray(), parrots = new JSONArray(), dresses = new JSONArray();
		JSONArray ci = cat.getJSONArray("items"), ct = cat.getJSONArray("themes"), cb = cat.getJSONArray("birds"), cd = cat.getJSONArray("dress_items");
		for (int i = 0; i < ci.length(); i++) {
			JSONObject w = copy(ci.getJSONObject(i));
			// has_item is an owned theme to the game (a tap offers to set it), so goods never have it
			items.put(w.put("locked", 0).put("has_item", 0).put("unused_count", 0).put("standalone", 0));
		}
		for (int i = 0; i < ct.length(); i++) {
			JSONObject w = copy(ct.getJSONObject(i)).put("category", "background").put("type", "theme");
			themes.put(w.put("locked", 0).put("has_item", u.themes.contains(w.getString("item_id")) ? 1 : 0));
		}
		for (int i = 0; i < cb.length(); i++) parrots.put(copy(cb.getJSONObject(i)).put("locked", 0).put("current_count", 0).put("max_count", 0));
		for (int i = 0; i < cd.length(); i++) {
			JSONObject d = copy(cd.getJSONObject(i));
			dresses.put(d.put("locked", 0).put("is_new", d.optInt("is_new")).put("count", u.dresses.getOrDefault(d.getString("item_id"), 0)));
		}
		return new JSONObject().put("version", config.optInt("shop_items_version")).put("items", items).put("themes", themes)
				.put("parrots", parrots).put("dress_items", dresses);
	}

	JSONObject specieInfos(User u) throws JSONException {
		JSONArray out = new JSONArray(), cs = cat.getJSONArray("species");
		for (int i = 0; i < cs.length(); i++) {
			JSONObject s = copy(cs.getJSONObject(i));
			boolean owned = false;
			for (JSONObject p : u.parrots.values()) owned |= p.getString("specie").equals(s.getString("specie_id"));
			out.put(s.put("locked", owned ? 0 : 1));
		}
		return new JSONObject().put("version", config.optInt("species_info_version")).put("species", out);
	}

	JSONArray goals() throws JSONException {
		JSONArray out = new JSONArray(), cg = cat.getJSONArray("goals");
		for (int i = 0; i < cg.length(); i++) {
			JSONObject g = copy(cg.getJSONObject(i));
			out.put(g.put("reward", g.get("reward").toString()).put("img_url", base + "files/goals/" + g.getInt("goal_id") + ".png"));
		}
		return out;
	}

	JSONArray collections(User u) throws JSONException {
		JSONArray out = new JSONArray(), cc = cat.getJSONArray("collections");
		for (int i = 0; i < cc.length(); i++) {
			JSONObject c = copy(cc.getJSONObject(i));
			JSONArray items = c.getJSONArray("items");
			for (int j = 0; j < items.length(); j++) {
				JSONObject it = items.getJSONObject(j);
				String id = String.valueOf(it.getInt("id"));
				it.put("collection_id", c.getInt("id")).put("count", u.collected.getOrDefault(id, 0)).put("img_url", base + "files/collections/" + id + ".png");
			}
			out.put(c.put("img_url", base + "files/collections/c" + c.getInt("id") + ".png"));
		}
		return out;
	}

	JSONObject sync(User u, Map<String, String> p) throws JSONException {
		JSONObject s = new JSONObject(p.getOrDefault("sync", "{}"));
		JSONArray ci = s.optJSONArray("collection_items"), goals = s.optJSONArray("claimed_goals");
		for (int i = 0; ci != null && i < ci.length(); i++) {
			JSONObject o = ci.getJSONObject(i);
			for (Iterator<String> k = o.keys(); k.hasNext();) {
				String key = k.next();
				u.collected.put(key, o.getInt(key));
			}
		}
		for (int i = 0; goals != null && i < goals.length(); i++) u.goals.add(goals.getString(i));
		return new JSONObject().put("collections", 1).put("claimed_goals", 1).put("roulette_goods", 1);
	}

	JSONObject syncCage(User u, Map<String, String> p) throws JSONException {
		pay(u, num(p.get("sending_money")), num(p.get("sending_feather")), num(p.get("sending_exp")));
		JSONObject c = cage(u, u.current);
		if (c != null && p.containsKey("current_food")) c.put("current_food", num(p.get("current_food")));
		JSONArray items = new JSONArray(p.getOrDefault("items", "[]")), parrots = new JSONArray(p.getOrDefault("parrots", "[]"));
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i), it = u.items.get(o.optString("user_item_id"));
			if (it != null) it.put("current_value", String.valueOf(Math.round(o.optDouble("value", 0))));
		}
		for (int i = 0; i < parrots.length(); i++) {
			JSONObject o = parrots.getJSONObject(i), b = u.parrots.get(o.optString("user_parrot_id"));
			if (b == null) continue;
			b.put("happiness", (int) o.optDouble("happiness", b.getInt("happiness"))).put("hunger", (int) o.optDouble("hunger", b.getInt("hunger")))
					.put("current_value", String.valueOf(Math.round(o.optDouble("value", 0))));
			String st = o.optString("stage", "");
			if (rank(st) > rank(b.getString("stage"))) b.put("stage", st).put("_t", now());
		}
		JSONArray expired = new JSONArray(p.getOrDefault("expired_gifts", "[]"));
		for (int i = 0; i < expired.length(); i++) removeGift(u, expired.getInt(i));
		return new JSONObject();
	}

	JSONObject setItemsPosition(User u, Map<String, String> p) throws JSONException {
		JSONArray list = new JSONArray(p.getOrDefault("json", "[]"));
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i), it = u.items.get(o.optString("user_item_id"));
			if (it == null) continue;
			String pos = o.getString("position");
			it.put("position", pos);
			int on = pos.indexOf("onOff:");
			if (on >= 0 && it.getInt("on_off") != -1) it.put("on_off", num(pos.substring(on + 6).split(",")[0]));
			if (cage(u, o.optString("user_cage_id")) != null) it.put("user_cage_id", o.getString("user_cage_id"));
		}
		return new JSONObject();
	}

	JSONObject buyParrot(User u, Map<String, String> p) throws JSONException {
		JSONObject c = cageOr(u, p.get("player_current_cage_id"));
		String stage = p.getOrDefault("stage", "teenage");
		JSONObject b = newParrot(u, p.get("parrot_id"), c.getString("user_cage_id"), p.get("name"), num(p.get("gender")), rank(stage) > 0 ? stage : "teenage");
		charge(u, b, "price");
		pay(u, num(p.get("sending_mon")), num(p.get("sending_fet")), num(p.get("sending_exp")) + b.optInt("buy_exp"));
		return birdResult(b);
	}

	JSONObject buyItem(User u, Map<String, String> p) throws JSONException {
		JSONObject c = cageOr(u, p.get("player_current_cage_id"));
		JSONObject i = newItem(u, p.get("item_id"), c.getString("user_cage_id"), p.get("position"));
		if (!"1".equals(p.get("free"))) charge(u, i, "price");
		pay(u, num(p.get("sending_mon")), num(p.get("sending_fet")), num(p.get("sending_exp")) + i.optInt("buy_exp"));
		return itemResult(i);
	}

	JSONObject sellParrot(User u, Map<String, String> p) throws JSONException {
		JSONObject b = u.parrots.remove(p.get("user_parrot_id"));
		if (b != null) pay(u, b.optInt("sell_price_coins"), b.optInt("sell_price_feather"), b.optInt("sell_exp"));
		return new JSONObject();
	}

	JSONObject sellItem(User u, Map<String, String> p) throws JSONException {
		JSONObject i = u.items.remove(p.get("user_item_id"));
		if (i != null) pay(u, i.optInt("sell_price_coins"), i.optInt("sell_price_feather"), 0);
		return new JSONObject();
	}

	JSONObject breed(User u, Map<String, String> p, boolean cross) throws JSONException {
		JSONObject mother = u.parrots.get(p.get("mother_id")), father = u.parrots.get(p.get("father_id"));
		if (mother == null || father == null) {
			System.err.println("standin server: breeding needs two of the user's parrots: " + p);
			return new JSONObject();
		}
		String m = mother.getString("parrot_id"), f = father.getString("parrot_id");
		String child = random.nextBoolean() ? m : f;
		JSONObject r = new JSONObject();
		int feathers = u.feather; // a breed that charges feathers answers the new totals
		if (cross) {
			JSONArray pairs = cat.getJSONArray("cross_breed_pairs");
			for (int i = 0; i < pairs.length(); i++) {
				JSONObject pair = pairs.getJSONObject(i);
				String a = String.valueOf(pair.getInt("mother_id")), b = String.valueOf(pair.getInt("father_id"));
				boolean match = (a.equals(m) && b.equals(f)) || (a.equals(f) && b.equals(m));
				if (match && (p.containsKey("elixir_id") || random.nextInt(100) < pair.getInt("probability"))) child = String.valueOf(pair.getInt("mix_id"));
			}
			// as the lab tells the price: the elixir's, plus the breed's once the free breeds are used up
			int price = p.containsKey("elixir_id") ? find(config.getJSONArray("elixir"), "id", p.get("elixir_id")).getInt("price") : 0;
			if (u.crossLeft > 0) u.crossLeft--;
			else price += config.getInt("cross_breeding_price");
			pay(u, 0, -price, 0);
			r.put("cross_breed_count_left", u.crossLeft).put("is_cross_breeding", 1);
		}
		JSONObject b = newParrot(u, child, mother.getString("user_cage_id"), p.get("name"), num(p.get("gender")), "egg");
		long next = now() + mother.optLong("breed_period", 4) * 60;
		mother.put("_b", next);
		father.put("_b", next);
		pay(u, 0, 0, config.getInt(cross ? "cross_breeding_exp" : "breeding_exp"));
		if (cross)
			u.crossLog.put(new JSONObject().put("parrot_id_mother", m).put("parrot_id_father", f).put("parrot_id", child)
					.put("user_parrot_id", b.getString("user_parrot_id")).put("user_cage_id", b.getString("user_cage_id"))
					.put("name", b.getString("name")).put("elixir_id", p.getOrDefault("elixir_id", "0")));
		JSONObject res = birdResult(b);
		for (Iterator<String> k = r.keys(); k.hasNext();) {
			String key = k.next();
			res.put(key, r.get(key));
		}
		return u.feather < feathers ? totals(u, res) : res;
	}

	JSONObject setTheme(User u, Map<String, String> p, boolean buy) throws JSONException {
		String theme = p.get(buy ? "item_id" : "theme_id");
		if (buy) {
			charge(u, find(cat.getJSONArray("themes"), "item_id", theme), "price");
			u.themes.add(theme);
		} else {
			cage(u, u.current).put("current_theme", theme);
			u.themes.add(theme);
		}
		return new JSONObject().put("from_embed", 1).put("resources", new JSONObject().put("url", base + "files/").put("background", themeFiles(theme)));
	}

	JSONObject addCage(User u, Map<String, String> p) throws JSONException {
		String type = "garden".equals(p.get("type")) ? "garden" : "cage";
		JSONArray list = config.getJSONArray(type.equals("garden") ? "gardens" : "cages");
		JSONObject price = list.optJSONObject(Math.max(0, Math.min(list.length() - 1, num(p.get("cage_index")))));
		int amount = price == null ? 0 : price.getInt("price");
		boolean coin = price == null || price.getString("type").equals("coin");
		pay(u, coin ? -amount : 0, coin ? 0 : -amount, 0);
		return new JSONObject().put("user_cage", fullCage(u, newCage(u, type, u.themes.iterator().next())))
				.put("events", new JSONObject().put("money", u.money).put("feather", u.feather).put("experience", u.exp));
	}

	JSONObject rename(JSONObject o, String name) throws JSONException {
		if (o != null && name != null) o.put("name", name);
		return new JSONObject();
	}

	JSONObject move(User u, JSONObject o, String cageId) throws JSONException {
		if (o != null && cage(u, cageId) != null) o.put("user_cage_id", cageId);
		return new JSONObject();
	}

	JSONObject cleanCage(User u, Map<String, String> p) throws JSONException {
		JSONObject c = cageOr(u, p.get("user_cage_id"));
		if (c.getInt("dirty") != 0) pay(u, config.getInt("clean_cage_money"), 0, config.getInt("clean_cage_exp"));
		c.put("dirty", 0);
		return new JSONObject();
	}

	JSONObject openChest(User u) throws JSONException {
		if (!u.chestOpened) pay(u, config.getInt("chest_money"), 0, config.getInt("chest_exp"));
		u.chestOpened = true;
		return new JSONObject();
	}

	JSONObject claimPearl(User u, Map<String, String> p) throws JSONException {
		JSONObject i = u.items.get(p.get("user_item_id"));
		if (i != null) i.put("claim_time", config.optInt("oyster_produce_time", 60));
		return new JSONObject();
	}

	JSONObject unlockGood(User u, Map<String, String> p) throws JSONException {
		String type = p.getOrDefault("good_type", ""), id = id();
		u.unlocked.put(new JSONObject().put("id", id).put("type", type).put("good_id", num(p.get("good_id"))));
		pay(u, 0, -config.optInt((type.equals("theme") || type.equals("fish") ? type : "item") + "_unlock_feather"), 0);
		return new JSONObject().put("unlock_id", id);
	}

	JSONObject searchUsers(User me, String text, int max) throws JSONException {
		JSONArray out = new JSONArray();
		String q = text.trim().toLowerCase();
		for (User o : users.values()) {
			if (o == me || out.length() >= max) continue;
			if ((o.first + " " + o.last).toLowerCase().contains(q)) out.put(new JSONObject().put("user_id", o.id).put("name", o.first).put("level", o.level).put("experience", o.exp));
		}
		return new JSONObject().put("users", out);
	}

	JSONObject addNeighbor(User u, Map<String, String> p) throws JSONException {
		User n = users.get(p.get("neighbor_id"));
		if (n == null || n == u) return new JSONObject();
		u.friends.add(n.id);
		n.friends.add(u.id);
		return new JSONObject().put("neighbor", friendInfo(n));
	}

	/** Links a Facebook or Google+ id: "add" when new, "done" when already the player's, "replace" (with the other account) when another player has it. */
	JSONObject connect(User u, boolean fb, String id) throws JSONException {
		for (User o : users.values())
			if (o != u && !id.isEmpty() && id.equals(fb ? o.fbId : o.gplusId))
				return new JSONObject().put("status", "replace").put("restoringUserId", o.id).put("restoringUserLvl", String.valueOf(o.level));
		String had = fb ? u.fbId : u.gplusId;
		if (fb) u.fbId = id; else u.gplusId = id;
		return new JSONObject().put("status", id.equals(had) ? "done" : "add");
	}

	/** Keeps the current account: the id moves to it from the player who had it. */
	JSONObject mapSocial(User u, boolean fb, String id) throws JSONException {
		for (User o : users.values()) if (id.equals(fb ? o.fbId : o.gplusId)) { if (fb) o.fbId = ""; else o.gplusId = ""; }
		if (fb) u.fbId = id; else u.gplusId = id;
		return new JSONObject().put("status", "ok");
	}

	/** Players the user invited joined: invite_bonus feathers each, reported by the user's next answer. */
	synchronized void inviteAccepted(String userId, String... ids) throws JSONException {
		User u = users.get(userId);
		for (String id : ids) u.accepted.put(id);
		pay(u, 0, config.optInt("invite_bonus") * ids.length, 0);
	}

	/** Adds "events" (the user's money, feathers, experience and accepted invites) to an answer while invites wait. */
	synchronized Object withEvents(String userId, Object result) throws JSONException {
		User u = blank(userId) ? null : users.get(userId);
		if (u == null || u.accepted.length() == 0 || !(result instanceof JSONObject)) return result;
		((JSONObject) result).put("events", new JSONObject().put("money", u.money).put("feather", u.feather).put("experience", u.exp).put("accepted_users", u.accepted));
		u.accepted = new JSONArray();
		return result;
	}

	JSONObject renameUser(User u, Map<String, String> p) throws JSONException {
		String name = p.getOrDefault("update_name", u.first).trim();
		// a name another player has is taken: the answer is the player's own name, unchanged
		for (User o : users.values()) if (o != u && (name.equalsIgnoreCase(o.first) || name.equalsIgnoreCase(o.first + " " + o.last))) return new JSONObject().put("name", u.first);
		// kept whole as the first name, as the game keeps it and compares a taken name's answer with it
		u.first = name;
		u.last = "";
		return new JSONObject().put("name", name);
	}

	JSONObject addGift(User u, Map<String, String> p) throws JSONException {
		User to = users.get(p.get("receiver_id"));
		if (to == null) return new JSONObject();
		long now = now();
		to.gifts.put(new JSONObject().put("id", Integer.parseInt(id())).put("good_id", num(p.get("good_id"))).put("type", p.getOrDefault("good_type", "coin"))
				.put("claim_time", 0).put("expire_time", 7 * 86400).put("sender_id", u.id).put("sender_name", u.first)
				.put("message", p.getOrDefault("message", "")));
		return new JSONObject();
	}

	void removeGift(User u, int giftId) throws JSONException {
		for (int i = 0; i < u.gifts.length(); i++) if (u.gifts.getJSONObject(i).getInt("id") == giftId) u.gifts.remove(i--);
	}

	JSONObject openGift(User u, Map<String, String> p) throws JSONException {
		removeGift(u, num(p.get("gift_id")));
		String type = p.getOrDefault("type", "").toLowerCase(), good = p.get("good_id");
		// coins and feathers come in the config's amounts, as the game shows and credits them
		if (type.equals("coin") || type.equals("feather")) good = config.getJSONObject("easter_gifts").optString(type, "0");
		boolean early = "1".equals(p.get("claim_early"));
		if (early) pay(u, 0, -config.optInt("easter_claim_feather"), 0);
		JSONObject r = reward(u, type, good, p.get("position"));
		return early ? totals(u, r) : r;
	}

	/** Gives a bird, item, theme, coins or feathers and answers as the game's reward handlers read it. */
	JSONObject reward(User u, String type, String good, String position) throws JSONException {
		String cageId = u.current;
		switch (type.toLowerCase()) {
		case "bird": case "creature": return birdResult(newParrot(u, good, cageId, null, random.nextInt(2), "teenage"));
		case "item": return itemResult(newItem(u, good, cageId, position));
		case "theme": case "background": u.themes.add(good); return new JSONObject().put("from_embed", 1);
		case "coin": pay(u, num(good), 0, 0); return new JSONObject();
		case "feather": pay(u, 0, num(good), 0); return new JSONObject();
		default: return new JSONObject();
		}
	}

	JSONObject claimCollection(User u, Map<String, String> p) throws JSONException {
		JSONObject c = find(cat.getJSONArray("collections"), "id", p.get("collection_id"));
		JSONObject rw = c.getJSONObject("reward"), r = new JSONObject();
		pay(u, rw.optInt("Coin"), 0, rw.optInt("Exp"));
		if (!rw.optString("Bird").isEmpty()) r = reward(u, "bird", rw.getString("Bird"), null);
		if (!rw.optString("Item").isEmpty()) r = reward(u, "item", rw.getString("Item"), null);
		if (!rw.optString("Theme").isEmpty()) r.put("from_embed", 1);
		JSONArray items = c.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) u.collected.remove(String.valueOf(items.getJSONObject(i).getInt("id")));
		return r;
	}

	JSONObject adReward(User u, Map<String, String> p) throws JSONException {
		return reward(u, p.getOrDefault("reward_type", ""), p.get("reward_value"), p.get("position"));
	}

	JSONObject dress(User u, String t, Map<String, String> p) throws JSONException {
		String item = p.get("item_id"), old = p.get("replaced_item_id");
		JSONObject b = u.parrots.get(p.get("user_parrot_id"));
		if (t.equals("buy_dress_up_item")) charge(u, find(cat.getJSONArray("dress_items"), "item_id", item), "buy_price_coin");
		else if (t.equals("set_dress_up_item")) u.dresses.merge(item, -1, Integer::sum);
		if (b == null) return new JSONObject();
		JSONArray ids = b.getJSONArray("dress_ids"), out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			String d = ids.getString(i);
			if (d.equals(item) || d.equals(old)) u.dresses.merge(d, 1, Integer::sum);
			else out.put(d);
		}
		if (!t.equals("remove_dress_up_item")) out.put(item);
		b.put("dress_ids", out);
		u.dresses.values().removeIf(n -> n <= 0);
		return new JSONObject();
	}

	JSONObject raceParrots() throws JSONException {
		JSONArray out = new JSONArray(), cb = cat.getJSONArray("birds");
		List<String> runners = new ArrayList<>();
		for (int i = 0; i < cb.length(); i++) if (!cb.getJSONObject(i).getString("category").equals("music")) runners.add(cb.getJSONObject(i).getString("parrot_id"));
		for (int i = 0; i < 4; i++) {
			JSONObject r = birdResult(newParrot(null, runners.get(random.nextInt(runners.size())), "0", "Runner " + (i + 1), random.nextInt(2), "adult"));
			out.put(new JSONObject().put("parrot", r.get("parrot")).put("resource", r.get("resources")));
		}
		return new JSONObject().put("parrots", out);
	}

	// ---- helpers ----

	String id() {
		return String.valueOf(nextId++);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static int rank(String stage) {
		return stage.equals("egg") ? 1 : stage.equals("teenage") ? 2 : stage.equals("adult") ? 3 : 0;
	}

	static boolean blank(String s) {
		return s == null || s.isEmpty() || s.equals("null") || s.equals("-1");
	}

	static int num(String s) {
		try {
			return s == null ? 0 : (int) Math.round(Double.parseDouble(s.trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	/** The catalogue entry whose key equals value (compared as text); throws if there is none. */
	static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).get(key).toString().equals(value)) return list.getJSONObject(i);
		throw new JSONException("no catalogue entry with " + key + "=" + value);
	}
}
