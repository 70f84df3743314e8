// Stand-in for the game's server: HTTPS on 127.0.0.1 with a certificate made at start, the
// protocol's XOR cipher (key from assets/data/ChabiData.dat), players kept in memory per device id.
// Every answer is computed from the request and this state.
package com.zenlenix.sig.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.utils.SIGLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer implements HttpHandler {

	private static final String PATH = "/client/ControllerPage.aspx";
	private static final String CHABI_FILE = "src/main/assets/data/ChabiData.dat";
	// SIGConstants.ENC_SALT; copied, since loading SIGConstants off a device fails on android.os.Build.
	private static final byte[] ENC_SALT = { 0x5a, 0x4c, 0x73, 0x69, 0x67, 0x31, 0x2e, 0x31 };
	private static final int OK = 1, FAILED = 0;

	// Godfather offers: offerId, type (1 plain, 2 promotional item, 3 boost), cost in coins, value,
	// item id (type 2), boost hours (type 3).
	private static final int[][] OFFERS = { { 2, 1, 10, 5000, 0, 0 }, { 3, 1, 15, 1, 0, 0 },
			{ 4, 1, 5, 0, 0, 0 }, { 11, 1, 20, 5, 0, 0 }, { 12, 1, 15, 10000, 0, 0 },
			{ 21, 2, 25, 0, 131, 0 }, { 13, 3, 10, 20, 0, 2 }, { 14, 3, 15, 20, 0, 4 },
			{ 15, 3, 10, 20, 0, 2 }, { 16, 3, 18, 20, 0, 4 } };
	private static final String[] OFFER_TEXTS = { "Cash", "Gang member", "Energy refill",
			"Max energy", "Bank limit", "Golden revolver", "Attack boost", "Attack boost",
			"Defense boost", "Defense boost" };
	// In-app coin packs: Google Play SKU, coins, price.
	private static final String[][] COIN_PACKS = { { "mfe15", "15", "0.99" },
			{ "mfe30", "30", "1.99" }, { "mfe70", "70", "3.99" }, { "mfe120", "120", "9.99" },
			{ "mfe300", "300", "39.99" }, { "mfe1500", "1500", "99.99" } };
	// Rush cost in coins by game object (the game data's rushCost); a sync's rushCount and a rushed
	// order it reports are charged.
	private static final Map<Integer, Integer> RUSH_COSTS = Map.of(1, 1, 2, 1, 3, 2, 4, 3, 11, 1, 12, 1, 13, 2);
	// Item type by item id (the game data's InventoryItems.type).
	private static final Map<Integer, Integer> ITEM_TYPES = Map.of(101, 1, 102, 1, 103, 1, 111, 2, 112, 2, 121, 3, 122, 3, 131, 4, 132, 4);

	private final int mPort;
	private final Gson mGson = new Gson();
	private HttpsServer mServer;
	private Certificate mCertificate;
	private char mKey;
	private final Map<String, Player> mByImei = new HashMap<String, Player>();
	private final Map<Integer, Player> mById = new TreeMap<Integer, Player>();
	private final List<Player.Msg> mShoutOuts = new ArrayList<Player.Msg>();
	// Target id to the bounty on them.
	private final Map<Integer, Integer> mHitList = new LinkedHashMap<Integer, Integer>();
	private final Set<String> mPaidOrders = new HashSet<String>();
	private int mNextMsgId = 1;
	private final Map<String, String[]> mNotices = new HashMap<String, String[]>();
	private final Set<String> mFailing = new HashSet<String>();

	public GameServer() {
		this(0);
	}

	/** @param pPort the port to listen on, 0 for any free one */
	public GameServer(int pPort) {
		mPort = pPort;
	}

	public GameServer start() throws Exception {
		mKey = readKey(new File(CHABI_FILE));
		mServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mPort), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		mServer.createContext(PATH, this);
		mServer.start();
		return this;
	}

	public String url() {
		return "https://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
	}

	/** The server's self-signed certificate, for a device that has it installed to trust. */
	public Certificate certificate() {
		return mCertificate;
	}

	/** Runs the server alone until the process is killed; an optional argument gives the port. */
	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println(server.url());
	}

	/** A self-signed certificate for 127.0.0.1, made by the JDK's keytool into a temporary store. */
	private SSLContext sslContext() throws Exception {
		File store = File.createTempFile("standin", ".p12");
		store.delete();
		char[] pass = "standin".toCharArray();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
				"-genkeypair", "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1",
				"-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin",
				"-keypass", "standin").redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, pass);
		}
		store.delete();
		mCertificate = keys.getCertificate("standin");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, pass);
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** The XOR-fold of the CHABI sealed in the key file; 0 (plain text) when it cannot be read. */
	private static char readKey(File pFile) {
		char key = 0;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pFile))) {
			Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("PBEWithMD5AndDES")
					.generateSecret(new PBEKeySpec(SIGConstants.ENC_PASSWORD.toCharArray())),
					new PBEParameterSpec(ENC_SALT, 100));
			String chabi = (String) ((SealedObject) in.readObject()).getObject(cipher);
			for (char c : chabi.toCharArray()) {
				key ^= c;
			}
		} catch (Exception e) {
			SIGLogger.e(e);
		}
		return key;
	}

	/** One request: the form field callParams, XORed unless it is plain JSON; the answer in the same mode. */
	@Override
	public synchronized void handle(HttpExchange pExchange) throws IOException {
		String body = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String call = "";
		for (String pair : body.split("&")) {
			if (pair.startsWith("callParams=")) {
				call = URLDecoder.decode(pair.substring(11), "UTF-8");
			}
		}
		char key = call.startsWith("{") ? 0 : mKey;
		JsonObject answer;
		try {
			JsonObject params = JsonParser.parseString(xor(call, key)).getAsJsonObject().getAsJsonObject("_params");
			if (mFailing.remove(s(params, "pageName"))) {
				pExchange.sendResponseHeaders(500, -1);
				pExchange.close();
				return;
			}
			answer = dispatch(params);
		} catch (Exception e) {
			SIGLogger.e(e);
			answer = env(false, FAILED, "Invalid request", null);
		}
		byte[] out = encode(mGson.toJson(answer), key).getBytes(StandardCharsets.UTF_8);
		pExchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = pExchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static String xor(String pText, char pKey) {
		char[] chars = pText.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= pKey;
		}
		return new String(chars);
	}

	// ASCII only, and no character that the XOR turns into a line break (the client drops those):
	// such characters are written as JSON unicode escapes.
	private static String encode(String pJson, char pKey) {
		StringBuilder out = new StringBuilder();
		for (char c : pJson.toCharArray()) {
			char x = (char) (c ^ pKey);
			if (c > 0x7e || x == '\n' || x == '\r') {
				out.append(xor(String.format("\\u%04x", (int) c), pKey));
			} else {
				out.append(x);
			}
		}
		return out.toString();
	}

	private JsonObject dispatch(JsonObject p) {
		String page = s(p, "pageName");
		Player me = mByImei.get(s(p, "imei_Number"));
		if (page.equals(SIGConstants.LOGIN_PAGE)) {
			return login(me);
		}
		if (page.equals(SIGConstants.REGISTER_PAGE)) {
			return register(p);
		}
		if (me == null) {
			return env(false, 5, "This device is not registered", null);
		}
		switch (page) {
		case SIGConstants.SYNC_PAGE:
			return sync(me, p);
		case SIGConstants.PROMOTE_REFERRAL_PAGE:
			return referral(me, p);
		case SIGConstants.FIGHTLIST_PAGE:
			return fightList(me);
		case SIGConstants.FIGHT_PAGE:
			return fight(me, mById.get(n(p, "targetId")), "1".equals(s(p, "isTutorial")), false);
		case SIGConstants.HITLIST_FIGHT_PAGE:
			return fight(me, mById.get(n(p, "targetId")), false, true);
		case SIGConstants.GET_HITLIST_PAGE:
			return hitList(me);
		case SIGConstants.ADD_HITLIST_PAGE:
			return addHitList(me, mById.get(n(p, "targetId")), n(p, "bountyAmount"));
		case SIGConstants.GET_FRIENDS_PAGE:
			return friends(me, n(p, "last_friend_id"));
		case SIGConstants.ADD_FRIEND_PAGE:
			return addFriend(me, s(p, "name").trim());
		case SIGConstants.ACCEPT_FRIEND_PAGE:
			return answerFriend(me, n(p, "neid"), true);
		case SIGConstants.REJECT_FRIEND_PAGE:
			return answerFriend(me, n(p, "friendId"), false);
		case "cl_viewFriendCity.aspx":
			return viewCity(mById.get(n(p, "userId")));
		case SIGConstants.GET_MESSAGES_PAGE:
			return inbox(me, 0, n(p, "lastMessageId"), 72);
		case SIGConstants.GET_NEWS_PAGE:
			return inbox(me, 1, n(p, "lastNewsId"), 74);
		case SIGConstants.SEND_MESSAGE_PAGE:
			return sendMessage(me, mById.get(n(p, "receiverid")), s(p, "content"));
		case SIGConstants.ShoutOutRecieve_PAGE_NAME:
			return env(true, OK, "", obj("shoutOutData", shoutOuts()));
		case SIGConstants.ShoutOutSending_PAGE_NAME:
			return shoutOut(me, s(p, "message"));
		case SIGConstants.LEADERBOARD_PAGE_NAME:
			return leaderboard(n(p, "LeaderType"));
		case SIGConstants.GET_FEATURED_PAGE:
			return env(true, OK, "", obj("featuredUsers", ranking(1, 5)));
		case SIGConstants.NEWS_STREAM_PAGE:
			return newsStream(me);
		case SIGConstants.GODFATHER_PAGE_NAME:
			return godfatherOffers();
		case SIGConstants.AVAIL_GODFATHER_PAGE_NAME:
			return availOffer(me, n(p, "offerid"), false);
		case SIGConstants.AVAIL_PROMOTIONAL_PAGE_NAME:
			return availOffer(me, n(p, "itemid"), true);
		case SIGConstants.RATING_PAGE:
			return rate(me, mById.get(n(p, "friendId")), n(p, "rating"), s(p, "comment"));
		case SIGConstants.INAPP_OFFERLIST:
			return inAppOffers();
		case SIGConstants.INAPP_PUCHASE:
			return inAppPurchase(me, p);
		case SIGConstants.BANK_DEPOSIT_PAGE:
			return bank(me, n(p, "amount"), true);
		case SIGConstants.BANK_WITHDRAW_PAGE:
			return bank(me, n(p, "amount"), false);
		default:
			return env(false, FAILED, "unknown page", null);
		}
	}

	// ---- login, registration, referral, sync ----

	private JsonObject login(Player me) {
		if (me == null) {
			return env(false, 5, "", null);
		}
		JsonObject data = fullState(me);
		data.addProperty("isNewUser", me.newUser);
		me.newUser = false;
		String[] notice = mNotices.remove(me.imei);
		return env(true, notice == null ? 4 : Integer.parseInt(notice[0]), notice == null ? "" : notice[1], data);
	}

	/** Tests only: the next request of this page fails (HTTP 500), as a lost connection does. */
	public synchronized void failNextForTest(String pPage) {
		mFailing.add(pPage);
	}

	/** Tests only: this device's next login answers this code (9 message, 10 forced update) and message. */
	public synchronized void setLoginNoticeForTest(String pImei, int pCode, String pMessage) {
		mNotices.put(pImei, new String[] { "" + pCode, pMessage });
	}

	/** The player's whole record, as LOGIN and SYNC answer it. */
	private JsonObject fullState(Player me) {
		long now = System.currentTimeMillis();
		JsonArray city = new JsonArray();
		for (SIGGameObjectBO b : me.city.values()) {
			JsonObject o = mGson.toJsonTree(b).getAsJsonObject();
			o.addProperty("remainingTime", (int) Math.max(0, (me.readyAt.get(b.gameObjID) - now + 999) / 1000));
			city.add(o);
		}
		JsonArray inventory = new JsonArray();
		for (SyncableUserInventoryObject item : me.inventory.values()) {
			if (item.getCount() > 0) {
				inventory.add(mGson.toJsonTree(item));
			}
		}
		JsonArray hack = new JsonArray();
		if (me.hackSoftware != null) {
			for (String name : me.hackSoftware) {
				hack.add(obj("softwareName", name));
			}
		}
		return obj("userData", userData(me), "infoObjects", city, "userInventory", inventory,
				"hackSoftwareList", me.hackSoftware == null ? JsonNull.INSTANCE : hack,
				"userEggsSlot", new JsonArray());
	}

	/** Tests only: the cheating tools listed to this device's player (null: no list sent). */
	public synchronized void setHackSoftwareForTest(String pImei, List<String> pNames) {
		mByImei.get(pImei).hackSoftware = pNames;
	}

	private JsonElement userData(Player me) {
		long now = System.currentTimeMillis();
		me.info.setAttackBoosterRemainingTime(Math.max(0, me.attackUntil - now) / 1000.0);
		me.info.setDefenseBoosterRemainingTime(Math.max(0, me.defenceUntil - now) / 1000.0);
		// Seconds to the client's next energy point (it gains one when this runs out).
		me.info.setEnergyRemainingTime(SIGConstants.ENERGY_COMPLETION_TIME_SECONDS - now / 1000 % SIGConstants.ENERGY_COMPLETION_TIME_SECONDS);
		return mGson.toJsonTree(me.info);
	}

	private JsonObject register(JsonObject p) {
		String imei = s(p, "imei_Number");
		String name = s(p, "name").trim();
		if (mByImei.containsKey(imei)) {
			return env(false, FAILED, "This device is already registered", null);
		}
		if (name.isEmpty() || byName(name) != null) {
			return env(false, FAILED, name.isEmpty() ? "Please enter a name" : "The name " + name + " is taken", null);
		}
		register(imei, name, s(p, "email").trim(), s(p, "password"), n(p, "profileId"));
		return env(true, OK, "Registered", null);
	}

	/** Creates the account of a device; REGISTER uses it, and so can a test that needs a rival. */
	public synchronized int register(String pImei, String pName, String pEmail, String pPassword, int pProfileId) {
		Player player = new Player(mById.size() + 1, pImei, pName, pEmail, pPassword, pProfileId);
		mByImei.put(pImei, player);
		mById.put(player.info.getId(), player);
		return player.info.getId();
	}

	private Player byName(String pName) {
		for (Player other : mById.values()) {
			if (other.info.getName().equalsIgnoreCase(pName)) {
				return other;
			}
		}
		return null;
	}

	// 120 rewarded, 123 already referred: both close the dialog; 121 and 122 keep it open.
	private JsonObject referral(Player me, JsonObject p) {
		Player referrer = byName(s(p, "name").trim());
		if (me.referred) {
			return env(false, 123, "You have already named your referrer", null);
		}
		if (referrer == null) {
			return env(false, 121, "No player is called " + s(p, "name").trim(), null);
		}
		if (referrer == me) {
			return env(false, 122, "You can't refer yourself", null);
		}
		me.referred = true;
		referrer.info.setCoins(referrer.info.getCoins() + 10);
		news(referrer, me, me.info.getName() + " joined on your referral: 10 coins for you", 1);
		return env(true, 120, referrer.info.getName() + " gets 10 coins for referring you", null);
	}

	// 11 applied, 12 unreadable, 103 refused: the deltas would make cash, coins or an item count negative.
	private JsonObject sync(Player me, JsonObject p) {
		JsonObject performance;
		try {
			performance = JsonParser.parseString(s(p, "jsonObject")).getAsJsonObject();
		} catch (Exception e) {
			return env(false, 12, "Sync failed", null);
		}
		List<JsonObject> objects = new ArrayList<JsonObject>();
		List<Integer> ids = new ArrayList<Integer>();
		int energySpend = 0;
		for (String list : new String[] { "GOSyncInfoList", "GOSyncUnitInfoList" }) {
			for (Map.Entry<String, JsonElement> e : map(performance, list).entrySet()) {
				objects.add(e.getValue().getAsJsonObject());
				ids.add(Integer.valueOf(e.getKey()));
				energySpend += n(e.getValue().getAsJsonObject(), "energySpend");
			}
		}
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		boolean valid = me.info.getCash() + n(performance, "cashDelta") >= 0 && me.info.getCoins() + n(performance, "coinsDelta") >= 0;
		for (Map.Entry<String, JsonElement> e : map(performance, "inventoryList").entrySet()) {
			JsonObject item = e.getValue().getAsJsonObject();
			SyncableUserInventoryObject old = me.inventory.get(n(item, "id"));
			int count = (old == null ? 0 : old.getCount()) + n(item, "count") - n(item, "sellCount");
			counts.put(n(item, "id"), count);
			valid &= count >= 0;
		}
		if (!valid) {
			return env(false, 103, "Game data invalid, please reload game", null);
		}
		me.info.setCash(me.info.getCash() + n(performance, "cashDelta"));
		me.info.setCoins(me.info.getCoins() + n(performance, "coinsDelta"));
		me.info.setEnergy(Math.max(0, me.info.getEnergy() + n(performance, "energyDelta") - energySpend));
		me.info.setCurrentPopulation(me.info.getCurrentPopulation() + n(performance, "populationDelta"));
		me.info.setMapRows(me.info.getMapRows() + n(performance, "deltaRows"));
		me.info.setMapColumns(me.info.getMapColumns() + n(performance, "deltaColumns"));
		me.info.setEnergyInInventory(me.info.getEnergyInInventory() + n(performance, "energyInInventory"));
		me.info.setNextGOID(Math.max(me.info.getNextGOID(), n(performance, "nextGOID")));
		if (n(performance, "profileId") != 0) {
			me.info.setProfileId(n(performance, "profileId"));
		}
		if (performance.has("collectionNotificationStatus") && n(performance, "collectionNotificationStatus") < 2) {
			me.info.setSendCollectionNotification(n(performance, "collectionNotificationStatus") == 1);
		}
		me.addXp(n(performance, "experienceDelta"));
		for (int i = 0; i < objects.size(); i++) {
			applyObject(me, ids.get(i), objects.get(i));
		}
		for (Map.Entry<String, JsonElement> e : map(performance, "inventoryList").entrySet()) {
			JsonObject item = e.getValue().getAsJsonObject();
			me.inventory.put(n(item, "id"), new SyncableUserInventoryObject(n(item, "id"),
					counts.get(n(item, "id")), 0, n(item, "type")));
		}
		return env(true, 11, "", fullState(me));
	}

	private static JsonObject map(JsonObject pParent, String pKey) {
		JsonElement e = pParent.get(pKey);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** One building's recorded actions: bought, moved, collected, ordered, stored or sold. */
	private void applyObject(Player me, int pId, JsonObject pRecord) {
		SIGGameObjectBO building = me.city.get(pId);
		if (n(pRecord, "objCount") == 0 && (n(pRecord, "sellPriceCash") != 0 || n(pRecord, "sellPriceCoin") != 0)) {
			me.city.remove(pId);
			me.readyAt.remove(pId);
			return;
		}
		if (building == null) {
			// A purchase names its building (the client never sets isNew).
			if (n(pRecord, "metaInfoID") == 0) {
				return;
			}
			building = new SIGGameObjectBO();
			building.gameObjID = pId;
			building.count = 1;
			me.city.put(pId, building);
			me.readyAt.put(pId, 0L);
		}
		if (n(pRecord, "metaInfoID") != 0) {
			building.metaInfoID = n(pRecord, "metaInfoID");
		}
		if (n(pRecord, "tileY") != 0 || n(pRecord, "tileX") != 0) {
			building.placedTileRow = n(pRecord, "tileY");
			building.placedTileColumn = n(pRecord, "tileX");
			me.readyAt.put(pId, System.currentTimeMillis() + 1000L * n(pRecord, "remainingTime"));
		}
		if (n(pRecord, "objCount") > 0) {
			building.count = n(pRecord, "objCount");
		}
		building.isInventory = n(pRecord, "isInventory");
		if (n(pRecord, "productID") != 0) {
			building.productID = n(pRecord, "productID");
		} else if (pRecord.has("orderList") && pRecord.getAsJsonArray("orderList").size() > 0
				|| "true".equals(s(pRecord, "orderCancel"))) {
			building.productID = 0;
		}
		me.attack += n(pRecord, "deltaAttack");
		me.defence += n(pRecord, "deltaDefence");
		int rushes = n(pRecord, "rushCount") + ("true".equals(s(pRecord, "OrderisRushed")) ? 1 : 0);
		me.info.setCoins(me.info.getCoins() - rushes * RUSH_COSTS.getOrDefault(building.metaInfoID, 0));
	}

	// ---- fights and the hit list ----

	private JsonObject fightList(Player me) {
		List<Player> rivals = new ArrayList<Player>(mById.values());
		rivals.remove(me);
		final int level = me.info.getLevel();
		// Nearest level first; among equals, the newest players.
		rivals.sort(Comparator.comparingInt((Player r) -> Math.abs(r.info.getLevel() - level)).thenComparingInt(r -> -r.info.getId()));
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (Player r : rivals.subList(0, Math.min(10, rivals.size()))) {
			list.add(obj("userID", r.info.getId(), "userName", r.info.getName(), "profileID",
					r.info.getProfileId(), "mafiaSize", r.info.getMafiaSize(), "bountyAmount",
					mHitList.getOrDefault(r.info.getId(), 0), "usingBoosters",
					r.attackUntil > now || r.defenceUntil > now));
		}
		return env(true, OK, "", obj("fighterList", list));
	}

	/**
	 * A fight costs the attacker 1 energy. The stronger side wins (ties and tutorial fights go to
	 * the attacker); the winner takes a tenth of the defender's cash, or a twentieth of the
	 * attacker's on a loss. A hit-list win also pays the bounty. 82 won, 83 lost.
	 */
	private JsonObject fight(Player me, Player rival, boolean pTutorial, boolean pHitList) {
		if (rival == null || rival == me) {
			return env(false, 81, "That rival can't be found", null);
		}
		if (pHitList && !mHitList.containsKey(rival.info.getId())) {
			return env(false, 63, rival.info.getName() + " is not on the hit list", null);
		}
		if (me.info.getEnergy() < 1) {
			return env(false, 84, "You need energy to fight", null);
		}
		long now = System.currentTimeMillis();
		boolean won = pTutorial || me.power(true, now) >= rival.power(false, now);
		Player winner = won ? me : rival, loser = won ? rival : me;
		int cash = won ? rival.info.getCash() / 10 : me.info.getCash() / 20;
		int xp = won ? 5 + 2 * Math.max(0, rival.info.getLevel() - me.info.getLevel()) : 1;
		int bounty = won && pHitList ? mHitList.remove(rival.info.getId()) : 0;
		winner.info.setCash(winner.info.getCash() + cash);
		loser.info.setCash(loser.info.getCash() - cash);
		winner.info.setFightsWon(winner.info.getFightsWon() + 1);
		loser.info.setFightsLost(loser.info.getFightsLost() + 1);
		me.info.setTotalFightCount(me.info.getTotalFightCount() + 1);
		rival.info.setTotalFightCount(rival.info.getTotalFightCount() + 1);
		me.info.setEnergy(me.info.getEnergy() - 1);
		me.info.setCash(me.info.getCash() + bounty);
		me.bountyKills += bounty > 0 ? 1 : 0;
		me.addXp(xp);
		news(rival, me, me.info.getName() + (won ? " beat you and took $" : " attacked you and lost $") + cash, 6);
		JsonObject result = obj("fightResult", won, "cashGained", won ? cash : -cash,
				"energyDamage", 1, "expGain", xp);
		JsonObject data = obj("userData", userData(me), "fightResult", result);
		if (pHitList) {
			JsonObject hit = result.deepCopy();
			hit.addProperty("bountyAmount", bounty);
			data.add("hitListFightResponce", hit);
		}
		return env(true, won ? 82 : 83, "", data);
	}

	// 70 the list, 71 empty.
	private JsonObject hitList(Player me) {
		JsonArray list = new JsonArray();
		for (int id : mHitList.keySet()) {
			Player target = mById.get(id);
			if (target != me) {
				list.add(obj("targetId", id, "targetName", target.info.getName(), "profileID",
						target.info.getProfileId(), "mafiaSize", target.info.getMafiaSize()));
			}
		}
		return env(list.size() > 0, list.size() > 0 ? 70 : 71, "", obj("mHitList", list));
	}

	private JsonObject addHitList(Player me, Player target, int pBounty) {
		if (target == null || target == me || pBounty <= 0 || pBounty > me.info.getCash()) {
			return env(false, FAILED, target == null || target == me ? "That rival can't be found"
					: "The bounty must be between $1 and your cash", null);
		}
		me.info.setCash(me.info.getCash() - pBounty);
		mHitList.merge(target.info.getId(), pBounty, Integer::sum);
		news(target, me, me.info.getName() + " put a bounty of $" + pBounty + " on you", 1);
		return env(true, OK, target.info.getName() + " is on the hit list", obj("userData", userData(me)));
	}

	// ---- friends ----

	// The entries that come after this one in the order they were added (all when it is not listed).
	private JsonObject friends(Player me, int pAfterId) {
		JsonArray list = new JsonArray();
		boolean after = !me.friends.containsKey(pAfterId);
		for (Map.Entry<Integer, Integer> f : me.friends.entrySet()) {
			boolean listed = after;
			after |= f.getKey() == pAfterId;
			if (listed && f.getValue() != Player.ASKED_THEM && list.size() < 10) {
				Player other = mById.get(f.getKey());
				list.add(obj("userId", f.getKey(), "name", other.info.getName(), "profileId",
						other.info.getProfileId(), "status", f.getValue()));
			}
		}
		return env(true, OK, "", obj("neighbours", list));
	}

	/** Asks the player with this name (or id, the friend code) to join the gang. */
	private JsonObject addFriend(Player me, String pNameOrCode) {
		Player other = byName(pNameOrCode);
		if (other == null && pNameOrCode.matches("\\d+")) {
			other = mById.get(Integer.valueOf(pNameOrCode));
		}
		if (other == null || other == me) {
			return env(false, FAILED, "No other player is called " + pNameOrCode, null);
		}
		if (me.friends.containsKey(other.info.getId())) {
			return env(false, FAILED, other.info.getName() + " is already in your list", null);
		}
		me.friends.put(other.info.getId(), Player.ASKED_THEM);
		other.friends.put(me.info.getId(), Player.ASKED_ME);
		news(other, me, me.info.getName() + " wants to join your gang", 2);
		return env(true, OK, "Request sent to " + other.info.getName(), null);
	}

	/** Accepts a request (both gangs grow by one) or rejects it, which also ends a friendship. */
	private JsonObject answerFriend(Player me, int pOtherId, boolean pAccept) {
		Player other = mById.get(pOtherId);
		Integer status = me.friends.get(pOtherId);
		if (other == null || status == null || pAccept && status != Player.ASKED_ME) {
			return env(false, FAILED, "There is no such request", null);
		}
		int grow = pAccept ? 1 : status == Player.FRIEND ? -1 : 0;
		for (Player[] pair : new Player[][] { { me, other }, { other, me } }) {
			if (pAccept) {
				// The asker only sees the entry now, so it moves to the end of the asker's list.
				if (pair[0].friends.get(pair[1].info.getId()) == Player.ASKED_THEM) {
					pair[0].friends.remove(pair[1].info.getId());
				}
				pair[0].friends.put(pair[1].info.getId(), Player.FRIEND);
			} else {
				pair[0].friends.remove(pair[1].info.getId());
			}
			pair[0].info.setMafiaSize(pair[0].info.getMafiaSize() + grow);
			pair[0].info.neighborCount += grow;
		}
		if (pAccept) {
			news(other, me, me.info.getName() + " joined your gang", 1);
		}
		return env(true, OK, other.info.getName() + (pAccept ? " joined your gang" : " was removed"), null);
	}

	private JsonObject viewCity(Player other) {
		if (other == null) {
			return env(false, FAILED, "No such city", null);
		}
		JsonObject state = fullState(other);
		return env(true, OK, "", obj("userData", state.get("userData"), "infoObjects", state.get("infoObjects")));
	}

	// ---- messages, news, shout-outs ----

	private void news(Player pTo, Player pFrom, String pText, int pNewsType) {
		pTo.inbox.add(new Player.Msg(mNextMsgId++, pFrom, pText, 1, pNewsType));
	}

	// Messages (type 0, code 72) or news (type 1, code 74) newer than the last id the client holds.
	private JsonObject inbox(Player me, int pType, int pLastId, int pCode) {
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (Player.Msg m : me.inbox) {
			if (m.messageType == pType && m.id > pLastId) {
				list.add(m.toJson(now));
			}
		}
		return env(true, pCode, "", obj("messages", list));
	}

	private JsonObject sendMessage(Player me, Player pTo, String pText) {
		if (pTo == null || pText.trim().isEmpty()) {
			return env(false, FAILED, pTo == null ? "No such player" : "The message is empty", null);
		}
		pTo.inbox.add(new Player.Msg(mNextMsgId++, me, pText, 0, 0));
		return env(true, OK, "Message sent", null);
	}

	// Newest first; time is the age in seconds.
	private JsonArray shoutOuts() {
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (int i = mShoutOuts.size() - 1; i >= 0 && list.size() < 20; i--) {
			Player.Msg m = mShoutOuts.get(i);
			list.add(obj("userId", m.senderId, "name", m.name, "message", m.message, "time",
					String.valueOf((now - m.created) / 1000.0), "profileId", m.profileId));
		}
		return list;
	}

	private JsonObject shoutOut(Player me, String pText) {
		boolean ok = !pText.trim().isEmpty();
		if (ok) {
			mShoutOuts.add(new Player.Msg(mNextMsgId++, me, pText, 0, 0));
		}
		return env(ok, ok ? OK : FAILED, ok ? "" : "The shout-out is empty", obj("shoutOutData", shoutOuts()));
	}

	private JsonObject newsStream(Player me) {
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (Player.Msg m : me.inbox) {
			if (m.messageType == 1) {
				list.add(m.toJson(now));
			}
		}
		return env(true, 124, "", obj("SIGNewsStreamList", list));
	}

	// ---- leaderboard ----

	private JsonObject leaderboard(int pType) {
		if (pType < 1 || pType > 4) {
			return env(false, FAILED, "No such leaderboard", null);
		}
		return env(true, OK, "", obj("leaderboardData", ranking(pType, 20)));
	}

	// 1 level, 2 fights won, 3 bounty kills, 4 gang size; the best first, then by id.
	private JsonArray ranking(final int pType, int pRows) {
		List<Player> players = new ArrayList<Player>(mById.values());
		players.sort(Comparator.comparingLong((Player r) -> -score(r, pType)));
		JsonArray rows = new JsonArray();
		for (Player r : players.subList(0, Math.min(pRows, players.size()))) {
			rows.add(obj("rank", rows.size() + 1, "name", r.info.getName(), "data", score(r, pType),
					"coins", r.info.getCoins(), "peers", r.info.neighborCount, "profileId",
					r.info.getProfileId()));
		}
		return rows;
	}

	private static long score(Player r, int pType) {
		return pType == 1 ? r.info.getLevel() : pType == 2 ? r.info.getFightsWon()
				: pType == 3 ? r.bountyKills : r.info.getMafiaSize();
	}

	// ---- godfather, rating, in-app purchases, bank ----

	private JsonObject godfatherOffers() {
		JsonArray list = new JsonArray();
		for (int type = 1; type <= 3; type++) {
			for (int i = 0; i < OFFERS.length; i++) {
				if (OFFERS[i][1] == type) {
					list.add(obj("offerId", OFFERS[i][0], "type", type, "respectPointsRequired",
							OFFERS[i][2], "cashValue", OFFERS[i][3], "description", OFFER_TEXTS[i],
							"itemId", OFFERS[i][4]));
				}
			}
		}
		return env(true, OK, "", obj("godfatherList", list));
	}

	/** Spends the offer's coins and grants it; a promotional offer (type 2) gives its item. */
	private JsonObject availOffer(Player me, int pOfferId, boolean pPromotional) {
		int[] offer = null;
		for (int[] o : OFFERS) {
			if (o[0] == pOfferId && (o[1] == 2) == pPromotional) {
				offer = o;
			}
		}
		if (offer == null || me.info.getCoins() < offer[2]) {
			return env(false, FAILED, offer == null ? "No such offer" : "Not enough coins", null);
		}
		long now = System.currentTimeMillis();
		me.info.setCoins(me.info.getCoins() - offer[2]);
		switch (offer[0]) {
		case 2:
			me.info.setCash(me.info.getCash() + offer[3]);
			break;
		case 3:
			me.info.setMafiaSize(me.info.getMafiaSize() + offer[3]);
			break;
		case 4:
			me.info.setEnergy(Math.max(me.info.getEnergy(), me.info.getMaxEnergy()));
			break;
		case 11:
			me.info.setMaxEnergy(me.info.getMaxEnergy() + offer[3]);
			break;
		case 12:
			me.info.setMaxDepositLimit(me.info.getMaxDepositLimit() + offer[3]);
			break;
		case 13:
		case 14:
			me.attackUntil = Math.max(now, me.attackUntil) + offer[5] * 3600000L;
			break;
		case 15:
		case 16:
			me.defenceUntil = Math.max(now, me.defenceUntil) + offer[5] * 3600000L;
			break;
		default:
			SyncableUserInventoryObject item = me.inventory.get(offer[4]);
			me.inventory.put(offer[4], new SyncableUserInventoryObject(offer[4],
					item == null ? 1 : item.getCount() + 1, 0, ITEM_TYPES.get(offer[4])));
		}
		return env(true, OK, "", obj("userData", userData(me)));
	}

	private JsonObject rate(Player me, Player pFriend, int pRating, String pComment) {
		if (pFriend == null || pFriend == me || pRating < 0 || pRating > 6) {
			return env(false, FAILED, "The rating could not be given", null);
		}
		double total = pFriend.info.getAverageRating() * pFriend.ratingCount + pRating;
		pFriend.ratingCount++;
		pFriend.info.setAverageRating(total / pFriend.ratingCount);
		if (!pComment.trim().isEmpty()) {
			pFriend.info.setTotalComments(pFriend.info.getTotalComments() + 1);
		}
		news(pFriend, me, me.info.getName() + " rated your city " + pRating + ": " + pComment, 3);
		return env(true, OK, "", null);
	}

	private JsonObject inAppOffers() {
		JsonArray list = new JsonArray();
		for (String[] pack : COIN_PACKS) {
			list.add(obj("id", pack[0], "coins", Integer.parseInt(pack[1]), "amount", pack[2]));
		}
		return env(true, OK, "", obj("listInAppOffers", list));
	}

	/**
	 * Credits a pack only for a purchase the billing reported paid (state 0) with an order id
	 * not credited before; the SKU comes from the purchase data. userData.coins is the number
	 * granted, which the client adds to its coins.
	 */
	private JsonObject inAppPurchase(Player me, JsonObject p) {
		JsonObject purchase;
		try {
			purchase = JsonParser.parseString(s(p, "jsonData")).getAsJsonObject();
		} catch (Exception e) {
			purchase = new JsonObject();
		}
		String order = s(p, "orderId");
		String[] pack = null;
		for (String[] c : COIN_PACKS) {
			if (c[0].equals(s(purchase, "productId"))) {
				pack = c;
			}
		}
		if (pack == null || order.isEmpty() || mPaidOrders.contains(order) || !"0".equals(s(p, "actionType"))
				|| purchase.has("purchaseState") && n(purchase, "purchaseState") != 0) {
			return env(false, FAILED, "The purchase could not be verified", null);
		}
		mPaidOrders.add(order);
		int coins = Integer.parseInt(pack[1]);
		me.info.setCoins(me.info.getCoins() + coins);
		return env(true, OK, "", obj("userData", obj("id", me.info.getId(), "coins", coins)));
	}

	/**
	 * Deposit (111 done, 112 refused): the bank keeps the amount less bankTaxPercent, within
	 * maxDepositLimit. Withdraw (114 done, 115 refused).
	 */
	private JsonObject bank(Player me, int pAmount, boolean pDeposit) {
		int tax = pDeposit ? Math.round(pAmount * me.info.getBankTaxPercent() / 100) : 0;
		int from = pDeposit ? me.info.getCash() : me.info.getCashInBank();
		if (pAmount <= 0 || pAmount > from) {
			return env(false, pDeposit ? 112 : 115, "You don't have that much cash", null);
		}
		if (pDeposit && me.info.getCashInBank() + pAmount - tax > me.info.getMaxDepositLimit()) {
			return env(false, 112, "The bank takes at most $" + me.info.getMaxDepositLimit(), null);
		}
		int sign = pDeposit ? 1 : -1;
		me.info.setCash(me.info.getCash() - sign * pAmount);
		me.info.setCashInBank(me.info.getCashInBank() + sign * (pAmount - tax));
		return env(true, pDeposit ? 111 : 114, pDeposit ? "Deposited $" + (pAmount - tax)
				+ " (tax $" + tax + ")" : "Withdrew $" + pAmount, obj("userData", userData(me)));
	}

	// ---- JSON helpers ----

	private static JsonObject env(boolean pStatus, int pCode, String pMessage, JsonObject pData) {
		return obj("status", pStatus, "statusCode", pCode, "message", pMessage, "data",
				pData == null ? new JsonObject() : pData);
	}

	/** An object from key, value pairs (JsonElement, Number, Boolean or String values). */
	static JsonObject obj(Object... pKeyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pKeyValues.length; i += 2) {
			String key = (String) pKeyValues[i];
			Object v = pKeyValues[i + 1];
			if (v instanceof JsonElement) {
				o.add(key, (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty(key, (Number) v);
			} else if (v instanceof Boolean) {
				o.addProperty(key, (Boolean) v);
			} else {
				o.addProperty(key, (String) v);
			}
		}
		return o;
	}

	private static String s(JsonObject p, String pKey) {
		JsonElement e = p.get(pKey);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int n(JsonObject p, String pKey) {
		try {
			return Integer.parseInt(s(p, pKey).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
