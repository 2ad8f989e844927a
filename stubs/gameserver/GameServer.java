/*
 * Stand-in for the game's server: the Parse backend with the game's cloud code, which the real
 * Parse 1.13.1 client reaches under /parse/ (cloud functions, objects, users and session tokens,
 * files, installations, analytics events), and the web host of the version-check XML. It listens
 * on loopback only and keeps its data in memory; the achievement and coin-pack definitions and the
 * version-check XML are the files beside this class.
 *
 * The challenge flags are sent as the SDK reads them (ChallengeClient.toggleChallenge,
 * ChallengeLoadCallback, ChallengeListController): "wasDraw" = 1 once a contestant has taken the
 * challenge up (the contestant's toggle then closes it), "isAccepted" = 1 when it was settled
 * without a winner.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.parse.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class GameServer {
    private static final String OFFER_CHART = "shapeit_offerchart_v_android.xml";
    private static final JSONArray ACHIEVEMENTS = definitions("achievements.json", "achievements");
    private static final JSONArray COIN_PACKS = definitions("coinpacks.json", "coinPacks");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    private static HttpServer server;
    /** Stored objects by class name, then object id, in the order they were created. */
    private static final Map<String, Map<String, JSONObject>> classes = new HashMap<>();
    /** Session token to user id. */
    private static final Map<String, String> sessions = new HashMap<>();
    /** User id to achievement ddid to the step reached. */
    private static final Map<String, Map<String, Integer>> steps = new HashMap<>();
    /** Stored file name to {content type, bytes}. */
    private static final Map<String, Object[]> files = new HashMap<>();
    /** Order ids of the purchases already credited. */
    private static final Set<String> orders = new HashSet<>();
    /** The version and force the version-check file offers instead of its own, or null for the file as it is. */
    private static String offeredVersion;
    private static boolean offerForced;

    /** Requests allowed a second, 0 for no limit; past it the server answers 155, as Parse does. */
    private static int requestLimit;
    private static final Deque<Long> recentRequests = new ArrayDeque<>();

    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Binds 127.0.0.1:port once per JVM; later calls do nothing. */
    public static synchronized void start(int port) throws IOException, InterruptedException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", GameServer::handle);
        // Started from a daemon thread, so its dispatcher thread is a daemon and does not keep the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /**
     * Drops every stored object, session, file, achievement step and order. Definitions stay, and so
     * do the installations, which the devices keep on their side.
     */
    public static synchronized void reset() {
        classes.keySet().retainAll(Set.of("_Installation"));
        sessions.clear();
        steps.clear();
        files.clear();
        orders.clear();
        limitRequests(0);
        offer(null, false);
    }

    /** A test's own switch: the version-check file offers this version, forced or not (null: the file as it is). */
    public static synchronized void offer(String version, boolean force) {
        offeredVersion = version;
        offerForced = force;
    }

    public static synchronized void limitRequests(int perSecond) {
        requestLimit = perSecond;
        recentRequests.clear();
    }

    /** Copies of the stored objects of a class, in the order they were created. */
    public static synchronized List<JSONObject> objects(String className) throws JSONException {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject o : table(className).values()) {
            copies.add(new JSONObject(o.toString()));
        }
        return copies;
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            long now = System.currentTimeMillis();
            while (!recentRequests.isEmpty() && recentRequests.peekFirst() <= now - 1000) {
                recentRequests.removeFirst();
            }
            if (requestLimit > 0 && recentRequests.size() >= requestLimit) {
                throw new Fail(ParseException.REQUEST_LIMIT_EXCEEDED, "Request limit exceeded");
            }
            recentRequests.addLast(now);
            if (path.equals("/" + OFFER_CHART)) {
                String chart = text(resource(OFFER_CHART));
                if (offeredVersion != null) {
                    chart = chart.replaceFirst("<version>.*</version>", "<version>" + offeredVersion + "</version>")
                            .replaceFirst("<force>.*</force>", "<force>" + offerForced + "</force>");
                }
                send(ex, 200, "text/xml", chart.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith("/parse/")) {
                throw new Fail(ParseException.OPERATION_FORBIDDEN, "Unknown path " + path);
            }
            String[] p = path.substring("/parse/".length()).split("/");
            // The X-Parse-Application-Id, REST key and master key headers are never read, so every
            // request is served; Parse Server refuses a request that carries no application id.
            String token = ex.getRequestHeaders().getFirst("X-Parse-Session-Token");
            String user = token == null ? null : sessions.get(token);
            JSONObject reply;
            switch (p[0]) {
                case "functions":
                    reply = new JSONObject().put("result", function(p[1], new JSONObject(text(body)), user));
                    break;
                case "classes":
                    // Objects are read and written here with no session, ACL or class-level
                    // permission check, unlike Parse Server, which enforces them. A GET without an
                    // object id is not answered as a query either, where Parse Server lists the
                    // class's objects under "results".
                    reply = object(method, p[1], p.length > 2 ? p[2] : null, text(body));
                    break;
                case "users":
                    if (user == null || p.length < 2 || !p[1].equals("me")) {
                        throw new Fail(ParseException.INVALID_SESSION_TOKEN, "Invalid session token");
                    }
                    reply = new JSONObject(get("_User", user).toString()).put("sessionToken", token);
                    break;
                case "files":
                    if (method.equals("GET")) {
                        Object[] file = files.get(p[1]);
                        if (file == null) {
                            throw new Fail(ParseException.OBJECT_NOT_FOUND, "File not found");
                        }
                        send(ex, 200, (String) file[0], (byte[]) file[1]);
                        return;
                    }
                    String name = newId() + "_" + p[1];
                    files.put(name, new Object[] {ex.getRequestHeaders().getFirst("Content-Type"), body});
                    reply = new JSONObject().put("name", name)
                            .put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/parse/files/" + name);
                    break;
                case "events":
                    // Each analytics event is kept as an _Event object, which reset() drops. Parse
                    // Server's default analytics adapter stores nothing and only answers with an
                    // empty object.
                    create("_Event", new JSONObject(body.length == 0 ? "{}" : text(body)).put("name", p[1]));
                    reply = new JSONObject();
                    break;
                default:
                    throw new Fail(ParseException.OPERATION_FORBIDDEN, "Unknown path " + path);
            }
            send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            error(ex, f.code, f.getMessage());
        } catch (JSONException e) {
            error(ex, ParseException.INVALID_JSON, "Invalid JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            error(ex, ParseException.INTERNAL_SERVER_ERROR, e.toString());
        }
    }

    /** GET, POST (create) and PUT (update) of a stored object; field operations: AddUnique. */
    private static JSONObject object(String method, String cls, String id, String body) throws Fail, JSONException {
        JSONObject o = id == null ? null : table(cls).get(id);
        if (id != null && o == null) {
            throw new Fail(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
        if (method.equals("GET")) {
            return new JSONObject(o.toString());
        }
        // Every method but GET reaches this point, so a DELETE is handled as a write and removes
        // nothing, unlike Parse Server, which deletes the object.
        JSONObject fields = new JSONObject(body);
        if (id == null) {
            o = create(cls, new JSONObject());
            apply(o, fields);
            // A create is answered with HTTP 200 and no Location header. Parse Server answers it
            // with 201 Created and a Location header.
            return new JSONObject().put("objectId", o.getString("objectId")).put("createdAt", o.getString("createdAt"));
        }
        apply(o, fields);
        return new JSONObject().put("updatedAt", o.getString("updatedAt"));
    }

    private static void apply(JSONObject o, JSONObject fields) throws Fail, JSONException {
        for (String key : fields.keySet()) {
            Object value = fields.get(key);
            JSONObject op = value instanceof JSONObject ? (JSONObject) value : null;
            if (op != null && op.has("__op")) {
                // Only AddUnique is applied. Parse Server also supports Increment, Add, Remove,
                // Delete and the relation operations, which fail here with code 111.
                if (!op.getString("__op").equals("AddUnique")) {
                    throw new Fail(ParseException.INCORRECT_TYPE, "Unsupported operation " + op.getString("__op"));
                }
                JSONArray values = o.optJSONArray(key) != null ? o.getJSONArray(key) : new JSONArray();
                JSONArray added = op.getJSONArray("objects");
                for (int i = 0; i < added.length(); i++) {
                    boolean present = false;
                    for (int j = 0; j < values.length(); j++) {
                        // A JSONObject value, such as a pointer, equals no other instance under
                        // org.json, so it is always appended. Parse Server treats an equal pointer
                        // or object as already present and skips it.
                        present |= values.get(j).equals(added.get(i));
                    }
                    if (!present) {
                        values.put(added.get(i));
                    }
                }
                value = values;
            }
            o.put(key, value);
        }
        touch(o);
    }

    private static Object function(String name, JSONObject in, String uid) throws Fail, JSONException {
        if (name.equals("deviceAuthentication")) {
            return deviceAuthentication(param(in, "deviceId"));
        }
        if (uid == null) {
            throw fail(2002, "No valid session");
        }
        JSONObject user = get("_User", uid);
        switch (name) {
            case "updatePlayerProfile":
                return updatePlayerProfile(user, in.optString("displayName", null), in.optString("email", null));
            case "updatePlayerContext": {
                String userData = param(in, "userData");
                try {
                    new JSONObject(userData);
                } catch (JSONException e) {
                    throw fail(2001, "userData is not a JSON object");
                }
                touch(user.put("userData", userData));
                return true;
            }
            case "getLeaderboard": {
                List<JSONObject> best = best(param(in, "gameModeId"));
                int length = in.optInt("length", 10), from = in.optInt("page") * length;
                return scores(best.subList(Math.min(from, best.size()), Math.min(from + length, best.size())));
            }
            case "getUserLeaderboard": {
                // The user's own scores, best first: the SDK numbers them from 1 and shows each as the user's.
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject s : sorted(param(in, "gameModeId"))) {
                    if (owner(s).equals(uid)) {
                        own.add(s);
                    }
                }
                return scores(own.subList(0, Math.min(in.optInt("length", 10), own.size())));
            }
            case "getRanking": {
                List<JSONObject> best = best(param(in, "gameModeId"));
                for (int i = 0; i < best.size(); i++) {
                    if (owner(best.get(i)).equals(uid)) {
                        return new JSONObject().put("rank", i + 1).put("score", score(best.get(i))).toString();
                    }
                }
                return "{}";
            }
            case "getAchievements": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < ACHIEVEMENTS.length(); i++) {
                    list.put(achievement(uid, ACHIEVEMENTS.getJSONObject(i)));
                }
                return list.toString();
            }
            case "unlockAchievement":
                return unlockAchievement(user, param(in, "ddid"), in.optInt("currentStep"));
            case "createChallenge": {
                int bet = in.optInt("coinsBet");
                String mode = param(in, "gameModeId");
                if (bet < 0) {
                    throw fail(2001, "coinsBet must not be negative");
                }
                pay(user, bet);
                return challenge(create("Challenge", new JSONObject().put("gameMode", mode).put("coinsBet", bet)
                        .put("status", "Created").put("challenger", uid)));
            }
            case "acceptChallenge": {
                JSONObject c = challenge(in, "Open");
                if (c.getString("challenger").equals(uid)) {
                    throw fail(2000, "A challenge cannot be accepted by its creator");
                }
                pay(user, c.getInt("coinsBet"));
                touch(c.put("contestant", uid).put("status", "Accepted"));
                return challenge(c);
            }
            case "openChallenge": {
                JSONObject c = challenge(in, "Created");
                touch(c.put("challengerScore", ownScore(in, c, uid, "challenger")).put("status", "Open"));
                return challenge(c);
            }
            case "closeChallenge":
                return closeChallenge(challenge(in, "Accepted"), in, uid);
            case "getOpenChallenges":
            case "getChallengeHistory": {
                JSONArray list = new JSONArray();
                for (JSONObject c : table("Challenge").values()) {
                    String status = c.getString("status");
                    boolean listed = name.equals("getOpenChallenges")
                            ? status.equals("Open") && !c.getString("challenger").equals(uid)
                            // The history shows a challenge once the scores it lists are in.
                            : (status.equals("Open") || status.equals("Closed"))
                                    && (c.getString("challenger").equals(uid) || uid.equals(c.optString("contestant")));
                    if (listed) {
                        list.put(new JSONObject(challenge(c)));
                    }
                }
                return list.toString();
            }
            case "getCoinPacks":
                return COIN_PACKS.toString();
            case "completeCoinPackPurchase": {
                JSONObject pack = find(COIN_PACKS, "objectId", param(in, "coinPackId"));
                if (pack == null || !pack.getString("googleSku").equals(
                        new JSONObject(param(in, "jsonData")).optString("productId"))) {
                    throw fail(2001, "The purchase is not of this coin pack");
                }
                if (!orders.add(param(in, "orderId"))) {
                    throw fail(2000, "This order was already credited");
                }
                credit(user, pack.getInt("numberOfCoins"));
                return true;
            }
            default:
                throw new Fail(ParseException.SCRIPT_ERROR, "Invalid function: \"" + name + "\"");
        }
    }

    /** Finds the device's user or creates it with its player; answers a new session token. */
    private static String deviceAuthentication(String deviceId) throws JSONException {
        JSONObject user = null;
        for (JSONObject u : table("_User").values()) {
            if (u.getString("username").equals(deviceId)) {
                user = u;
            }
        }
        if (user == null) {
            JSONObject player = create("Player", new JSONObject());
            player.put("displayName", "Player " + player.getString("objectId").substring(0, 5));
            user = create("_User", new JSONObject().put("username", deviceId).put("coinBalance", 0)
                    .put("wonChallenges", 0).put("totalChallenges", 0).put("player", new JSONObject()
                            .put("__type", "Pointer").put("className", "Player").put("objectId", player.getString("objectId"))));
        }
        String token = newId() + newId();
        sessions.put(token, user.getString("objectId"));
        return new JSONObject().put("sessionToken", token).toString();
    }

    private static boolean updatePlayerProfile(JSONObject user, String displayName, String email) throws Fail, JSONException {
        if (email != null) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(ParseException.INVALID_EMAIL_ADDRESS, "Email address format is invalid.");
            }
            for (JSONObject u : table("_User").values()) {
                if (u != user && email.equalsIgnoreCase(u.optString("email"))) {
                    throw new Fail(ParseException.EMAIL_TAKEN, "Account already exists for this email address.");
                }
            }
            user.put("email", email);
        }
        if (displayName != null) {
            touch(player(user.getString("objectId")).put("displayName", displayName));
        }
        touch(user);
        return true;
    }

    /** Raises the user's step (up to the definition's number of steps); a newly unlocked one pays its reward. */
    private static String unlockAchievement(JSONObject user, String ddid, int currentStep) throws Fail, JSONException {
        JSONObject definition = find(ACHIEVEMENTS, "ddid", ddid);
        if (definition == null) {
            throw fail(2001, "Unknown achievement " + ddid);
        }
        String uid = user.getString("objectId");
        Map<String, Integer> reached = steps.computeIfAbsent(uid, k -> new HashMap<>());
        int max = definition.optInt("numberOfSteps", 1), before = reached.getOrDefault(ddid, 0);
        int step = Math.min(max, Math.max(before, currentStep));
        reached.put(ddid, step);
        if (before < max && step == max) {
            credit(user, definition.optInt("coinReward"));
        }
        return achievement(uid, definition).toString();
    }

    private static JSONObject achievement(String uid, JSONObject definition) throws JSONException {
        int step = steps.getOrDefault(uid, Map.of()).getOrDefault(definition.getString("ddid"), 0);
        return new JSONObject(definition.toString()).put("currentStep", step)
                .put("unlocked", step >= definition.optInt("numberOfSteps", 1));
    }

    /** Settles with the contestant's score: the higher score takes both stakes, a draw returns them. */
    private static String closeChallenge(JSONObject c, JSONObject in, String uid) throws Fail, JSONException {
        c.put("contestantScore", ownScore(in, c, uid, "contestant"));
        double challenger = get("Score", c.getString("challengerScore")).getDouble("score");
        double contestant = get("Score", c.getString("contestantScore")).getDouble("score");
        int bet = c.getInt("coinsBet");
        for (String side : new String[] {"challenger", "contestant"}) {
            JSONObject u = get("_User", c.getString(side));
            touch(u.put("totalChallenges", u.getInt("totalChallenges") + 1));
            if (challenger == contestant) {
                credit(u, bet);
            }
        }
        if (challenger != contestant) {
            String winner = c.getString(challenger > contestant ? "challenger" : "contestant");
            JSONObject u = get("_User", winner);
            credit(u.put("wonChallenges", u.getInt("wonChallenges") + 1), 2 * bet);
            c.put("winner", winner);
        }
        touch(c.put("status", "Closed").put("draw", challenger == contestant));
        return challenge(c);
    }

    /** The challenge named by challengeId, which must be in the given status. */
    private static JSONObject challenge(JSONObject in, String status) throws Fail, JSONException {
        JSONObject c = table("Challenge").get(param(in, "challengeId"));
        if (c == null || !c.getString("status").equals(status)) {
            throw fail(2000, "No " + status + " challenge " + in.optString("challengeId"));
        }
        return c;
    }

    /** The id of the caller's score in the challenge's mode, where the caller is the given side. */
    private static String ownScore(JSONObject in, JSONObject c, String uid, String side) throws Fail, JSONException {
        JSONObject s = table("Score").get(param(in, "scoreId"));
        if (!uid.equals(c.optString(side)) || s == null || !owner(s).equals(uid)
                || !s.getString("gameMode").equals(c.getString("gameMode"))) {
            throw fail(2001, "Not your score or challenge");
        }
        return s.getString("objectId");
    }

    private static String challenge(JSONObject c) throws JSONException {
        JSONObject json = new JSONObject().put("id", c.getString("objectId")).put("gameMode", c.getString("gameMode"))
                .put("status", c.getString("status")).put("coinsBet", c.getInt("coinsBet"))
                .put("wasDraw", c.has("contestant") ? 1 : 0).put("isAccepted", c.optBoolean("draw") ? 1 : 0)
                .put("challenger", playerJson(c.getString("challenger")));
        if (c.has("challengerScore")) {
            json.put("challengerScore", score(get("Score", c.getString("challengerScore"))));
        }
        if (c.has("contestant")) {
            json.put("contestant", playerJson(c.getString("contestant")));
        }
        if (c.has("contestantScore")) {
            json.put("contestantScore", score(get("Score", c.getString("contestantScore"))));
        }
        if (c.has("winner")) {
            json.put("winner", new JSONObject().put("id", c.getString("winner")));
        }
        return json.toString();
    }

    /** The mode's saved scores, highest first (earlier first on equal scores). */
    private static List<JSONObject> sorted(String mode) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : table("Score").values()) {
            if (mode.equals(s.optString("gameMode"))) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingDouble((JSONObject s) -> -s.optDouble("score")));
        return list;
    }

    /** Each user's best score of the mode, in rank order. */
    private static List<JSONObject> best(String mode) throws JSONException {
        Map<String, JSONObject> best = new LinkedHashMap<>();
        for (JSONObject s : sorted(mode)) {
            best.putIfAbsent(owner(s), s);
        }
        return new ArrayList<>(best.values());
    }

    private static String scores(List<JSONObject> scores) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject s : scores) {
            list.put(score(s));
        }
        return list.toString();
    }

    private static JSONObject score(JSONObject s) throws JSONException {
        return new JSONObject().put("gameMode", s.getString("gameMode")).put("score", s.getDouble("score"))
                .put("minorScore", s.optDouble("minorScore", 0)).put("player", playerJson(owner(s)));
    }

    private static String owner(JSONObject score) throws JSONException {
        return score.getJSONObject("user").getString("objectId");
    }

    private static JSONObject player(String uid) throws JSONException {
        return get("Player", get("_User", uid).getJSONObject("player").getString("objectId"));
    }

    /** The public view of a user and its player object, as the SDK's PlayerParser reads it. */
    private static JSONObject playerJson(String uid) throws JSONException {
        JSONObject user = get("_User", uid), player = player(uid);
        JSONObject avatar = player.optJSONObject("avatar");
        return new JSONObject().put("id", uid).put("displayName", player.optString("displayName"))
                .put("avatarUrl", avatar == null ? null : avatar.getString("url"))
                .put("coinBalance", user.getInt("coinBalance")).put("wonChallenges", user.getInt("wonChallenges"))
                .put("totalChallenges", user.getInt("totalChallenges"));
    }

    private static void pay(JSONObject user, int coins) throws Fail, JSONException {
        if (user.getInt("coinBalance") < coins) {
            throw fail(2000, "Not enough coins");
        }
        credit(user, -coins);
    }

    private static void credit(JSONObject user, int coins) throws JSONException {
        touch(user.put("coinBalance", user.getInt("coinBalance") + coins));
    }

    private static JSONObject create(String cls, JSONObject fields) throws JSONException {
        String now = DATE.format(Instant.now());
        String id = newId();
        table(cls).put(id, fields.put("objectId", id).put("createdAt", now).put("updatedAt", now));
        return fields;
    }

    private static JSONObject touch(JSONObject o) throws JSONException {
        return o.put("updatedAt", DATE.format(Instant.now()));
    }

    private static JSONObject get(String cls, String id) {
        return table(cls).get(id);
    }

    private static Map<String, JSONObject> table(String cls) {
        return classes.computeIfAbsent(cls, k -> new LinkedHashMap<>());
    }

    private static JSONObject find(JSONArray definitions, String key, String value) throws JSONException {
        for (int i = 0; i < definitions.length(); i++) {
            if (definitions.getJSONObject(i).getString(key).equals(value)) {
                return definitions.getJSONObject(i);
            }
        }
        return null;
    }

    private static String param(JSONObject in, String key) throws Fail, JSONException {
        String value = in.optString(key, "");
        if (value.isEmpty()) {
            throw fail(2003, "Missing parameter " + key);
        }
        return value;
    }

    /** The game's own error codes travel as cloud-code errors (141) with a JSON message. */
    private static Fail fail(int code, String message) throws JSONException {
        return new Fail(ParseException.SCRIPT_ERROR, new JSONObject().put("code", code).put("message", message).toString());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        String json = "{\"code\":" + code + ",\"error\":" + JSONObject.quote(message) + "}";
        // Every error goes out as HTTP 400. Parse Server sends 500 for an internal server error
        // and 404 for an object that is not found.
        send(ex, 400, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    private static byte[] resource(String name) {
        try (InputStream in = GameServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static JSONArray definitions(String name, String key) {
        try {
            return new JSONObject(text(resource(name))).getJSONArray(key);
        } catch (JSONException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static String text(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
