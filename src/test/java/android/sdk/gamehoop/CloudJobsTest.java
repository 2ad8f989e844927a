/*
 * Runs the SDK's cloud calls and the scoreloop controllers built on it from end to end, against a
 * local game server started on the port of the configured Parse server URL. Each test logs in, or
 * creates other players through raw HTTP helpers, then makes a call. It then waits on the shared
 * Result by running the main looper, where callbacks land. Outcomes are checked both in the SDK's
 * cached player and in the objects the server stored. The one Result field is reused, so each call
 * must be consumed by ok() or failed() before the next one starts.
 */
package android.sdk.gamehoop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.sdk.gamehoop.billing.BillingHelperTest;
import android.sdk.gamehoop.error.ApiException;
import android.sdk.gamehoop.error.EmailTakenException;
import android.sdk.gamehoop.error.InvalidEmailException;
import android.sdk.gamehoop.error.InvalidParameterException;
import android.sdk.gamehoop.error.NetworkException;
import android.sdk.gamehoop.error.ServerException;
import android.sdk.gamehoop.model.CoinPack;
import android.sdk.gamehoop.model.RankingEntry;

import com.android.vending.billing.PlayStoreBillingService;
import com.parse.ParseUser;
import com.scoreloop.client.android.controller.BaseController;
import com.scoreloop.client.android.controller.ChallengeListController;
import com.scoreloop.client.android.controller.ControllerListener;
import com.scoreloop.client.android.controller.EntryListController;
import com.scoreloop.client.android.controller.FriendListController;
import com.scoreloop.client.android.controller.LeaderboardController;
import com.scoreloop.client.android.controller.ScoreListController;
import com.scoreloop.client.android.controller.ScoreSubmitController;
import com.scoreloop.client.android.controller.SubmitScoreController;
import com.scoreloop.client.android.controller.UserController;
import com.scoreloop.client.android.controller.ProfileController;
import com.scoreloop.client.android.model.Achievement;
import com.scoreloop.client.android.model.Amount;
import com.scoreloop.client.android.model.Challenge;
import com.scoreloop.client.android.model.Game;
import com.scoreloop.client.android.model.Score;
import com.scoreloop.client.android.model.SearchList;
import com.scoreloop.client.android.model.Session;
import com.scoreloop.client.android.session.SessionBootstrap;
import com.selratix.shapeit.play.Device;
import com.selratix.shapeit.play.R;

import gameserver.GameServer;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cloud calls of the SDK and of the scoreloop controllers over it, against the game's server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudJobsTest {
    /**
     * Game mode id used for every score, leaderboard and challenge in these tests.
     */
    private static final String MODE = "classic";
    /**
     * Achievement id whose unlock is expected to pay a 50-coin reward.
     */
    private static final String SUPPORTER = "com.pixelmindsgames.shapeit.playwhack.1supporter";

    private Application app;
    private GameHoopSdk sdk;
    /**
     * Default callback for every call except where a test needs two answers at once.
     */
    private final Result r = new Result();

    /** What an SDK call or a controller reports; reused, one call at a time. */
    @SuppressWarnings("rawtypes")
    public static final class Result implements ResultCallback, ControllerListener {
        public Object value;
        public Exception error;
        /**
         * Set by every callback path and cleared by ok() and failed(), which is how the helpers
         * tell one call's answer from the one before it.
         */
        boolean done;

        public void success(Object value) {
            this.value = value;
            done = true;
        }

        public void error(ApiException error) {
            this.error = error;
            done = true;
        }

        /**
         * A controller's answer counts as success with the controller itself as the value, so
         * tests read results from the controller's fields.
         */
        public void requestControllerDidReceiveResponse(BaseController controller) {
            success(controller);
        }

        public void requestControllerDidFail(BaseController controller, Exception error) {
            this.error = error;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server listens on the port from the parse_server_url resource, so the SDK and the
        // raw request helpers below reach the same server; reset runs before every test.
        GameServer.start(URI.create(app.getString(R.string.parse_server_url)).getPort());
        GameServer.reset();
        sdk = GameHoopSdk.getInstance();
        // Parse is set up once per process; each test starts as a device that never logged in.
        Device.grantPermissions(app);
        new SessionBootstrap(app, "shapeit", "client-key");
        Device.forget(app, true);
    }

    @Test
    public void deviceLoginBecomesTheUserAndRegistersTheInstallation() throws Exception {
        // Both the user's username and the installation's deviceId are expected to come from this
        // ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        login();
        JSONObject user = GameServer.objects("_User").get(0);
        assertEquals("a1b2c3d4", user.getString("username"));
        assertEquals(user.getString("objectId"), sdk.userManager.getPlayer().getId());
        assertEquals(user.getString("objectId"), ParseUser.getCurrentUser().getObjectId());
        // The installation is saved asynchronously after login, so this polls until it exists and
        // points at the logged-in user.
        waitFor(() -> !GameServer.objects("_Installation").isEmpty() && GameServer.objects("_Installation").get(0)
                .getJSONObject("user").getString("objectId").equals(user.getString("objectId")));
        JSONObject installation = GameServer.objects("_Installation").get(0);
        assertEquals("a1b2c3d4", installation.getString("deviceId"));
        // The channels field is polled in the same way rather than read once.
        waitFor(() -> "[\"\"]".equals(String.valueOf(GameServer.objects("_Installation").get(0).optJSONArray("channels"))));
    }

    @Test
    public void playerContextIsStoredAndComesBackWithTheRefreshedPlayer() throws Exception {
        login();
        Map<String, Object> context = new HashMap<>();
        context.put("dots", 1200);
        context.put("theme", "neon");
        sdk.playerApi.updatePlayerContext(context);
        // The confirmed context is the cached player's at once, before any refresh.
        waitFor(() -> "neon".equals(sdk.userManager.getPlayer().properties.get("theme")));
        assertEquals(1200, sdk.userManager.getPlayer().properties.get("dots"));
        // The purchase credits 5000 coins, which the profile standing must show as the balance
        // below.
        buy(token(), "GPA.1");

        ProfileController profile = new ProfileController(r);
        profile.user = Session.getInstance().getUser();
        // loadStanding refreshes the player from the server, and the context set above must
        // survive that round trip.
        profile.loadStanding();
        ok();
        assertEquals(1200, sdk.userManager.getPlayer().properties.get("dots"));
        assertEquals("neon", sdk.userManager.getPlayer().properties.get("theme"));
        assertEquals(5000, profile.user.balance.value.intValue());

        // Offline, the refresh fails rather than passing off the cached player as refreshed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sdk.userManager.refreshPlayer(r);
        assertTrue(failed() instanceof NetworkException);
    }

    @Test
    public void profileUpdateIsSavedAndEmailErrorsReachTheCaller() throws Exception {
        // Another device's player takes this address first, so the same address must fail later
        // for this user with EmailTakenException.
        fn(device("other"), "updatePlayerProfile", "{email:'taken@example.com'}");
        login();
        ProfileController profile = new ProfileController(r);
        profile.user = Session.getInstance().getUser();
        profile.user.pendingDisplayName = "Ann";
        profile.user.pendingEmail = "ann@example.com";
        // The pending name and email are checked in three places: the cached player, the stored
        // user and the stored Player.
        profile.saveUser();
        ok();
        assertEquals("Ann", sdk.userManager.getPlayer().displayName);
        assertEquals("ann@example.com", me().getString("email"));
        assertEquals("Ann", myPlayer().getString("displayName"));

        // Neither failed update may change the stored email, as the last assertion checks.
        sdk.playerApi.updateProfile(null, "no address", r);
        assertTrue(failed() instanceof InvalidEmailException);
        sdk.playerApi.updateProfile(null, "taken@example.com", r);
        assertTrue(failed() instanceof EmailTakenException);
        assertEquals("ann@example.com", me().getString("email"));
    }

    @Test
    public void avatarIsUploadedAndServedBackFromItsUrl() throws Exception {
        login();
        // The bytes are arbitrary; they must come back byte for byte from the served URL.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        ProfileController profile = new ProfileController(r);
        profile.user = Session.getInstance().getUser();
        profile.user.image = png;
        profile.saveUser();
        ok();
        // saveUser fills avatarUrl after the upload, and the same URL must appear in the cached
        // player and in the stored Player's avatar file.
        String url = profile.user.avatarUrl;
        assertEquals(url, sdk.userManager.getPlayer().avatarUrl);
        assertEquals(url, myPlayer().getJSONObject("avatar").getString("url"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void submittedScoreIsSavedForTheUserAlone() throws Exception {
        login();
        SubmitScoreController submit = new SubmitScoreController(r);
        // Major score 1250, minor score 45.
        submit.submit(new Score(MODE, 1250.0, 45.0));
        ok();
        JSONObject score = GameServer.objects("Score").get(0);
        // After the save, the controller's score carries the server's object id.
        assertEquals(score.getString("objectId"), submit.score.getIdentifier());
        assertEquals(1250, score.getDouble("score"), 0);
        assertEquals(45, score.getDouble("minorScore"), 0);
        assertEquals(me().getString("objectId"), score.getJSONObject("user").getString("objectId"));
        // The stored ACL has exactly one entry.
        assertEquals(1, score.getJSONObject("ACL").length());
    }

    @Test
    public void leaderboardsRankEachPlayersBestScore() throws Exception {
        // Best scores end up as ace 900, low 300 and this user 500, so the global order is 900,
        // 500, 300.
        String ace = device("ace"), low = device("low");
        saveScore(ace, 700);
        saveScore(ace, 900);
        saveScore(low, 300);
        login();
        submitScore(200);
        submitScore(500);

        ScoreListController global = new ScoreListController(r);
        global.gameId = MODE;
        global.pageSize = 2;
        // Page 0 with page size 2 holds the first two: 900 at rank 1 and 500 at rank 2.
        global.loadPage(0);
        ok();
        assertScores(global.scores, 900, 1, 500, 2);
        // Asking with 3 yields only the 300 at rank 3, the last of the three players' best scores.
        global.loadPage(3);
        ok();
        assertScores(global.scores, 300, 3);

        ScoreListController own = new ScoreListController(r);
        own.gameId = MODE;
        own.pageSize = 10;
        // The user search list ranks only this user's own scores: 500, then 200.
        own.searchList = SearchList.createUserSearchList();
        own.loadPage(0);
        ok();
        assertScores(own.scores, 500, 1, 200, 2);

        LeaderboardController rank = new LeaderboardController(r);
        // Rank 2, since only ace's 900 beats this user's best of 500.
        rank.loadRanking(Session.getInstance().getUser(), MODE);
        ok();
        assertEquals(2, rank.ranking.rank.intValue());

        // Pages hold 50 at most, so the second page of 80 asked for starts at rank 51.
        for (int i = 0; i < 48; i++) {
            // With 3 + 48 = 51 players, a page of at most 50 leaves exactly one entry for page 1.
            saveScore(device("p" + i), 100);
        }
        sdk.leaderboardApi.getLeaderboard(MODE, 80, 1, r);
        List<?> second = (List<?>) ok();
        assertEquals(1, second.size());
        assertEquals(51, ((RankingEntry) second.get(0)).position);
    }

    @Test
    public void achievementsAreListedAndAnUnlockPaysItsReward() throws Exception {
        login();
        // load fills a static entry list, which getEntries and findById then read.
        new EntryListController(r).load();
        ok();
        assertEquals(6, EntryListController.getEntries().size());
        Achievement supporter = EntryListController.findById(SUPPORTER);
        assertFalse(supporter.completed);

        // Progress 1 completes the achievement; after the submit it must be marked completed with
        // its changed flag cleared.
        supporter.setProgress(1);
        UserController unlock = new UserController(r);
        unlock.achievement = supporter;
        unlock.submitAchievement();
        ok();
        assertTrue(supporter.completed);
        assertFalse(supporter.changed);
        // The reward reaches the cached player asynchronously, so it is polled; the stored balance
        // goes from 0 to 50.
        waitFor(() -> sdk.userManager.getPlayer().coinBalance == 50);
        assertEquals(50, me().getInt("coinBalance"));

        sdk.achievementManager.unlockAchievement("no.such.achievement", 1, r);
        assertTrue(failed() instanceof InvalidParameterException);
    }

    @Test
    public void createdChallengeOpensWithTheCreatorsScore() throws Exception {
        login();
        // The purchase gives 5000 coins, and the 100-coin bet is taken at creation, leaving 4900.
        buy(token(), "GPA.1");
        ScoreSubmitController challengeController = new ScoreSubmitController(r);
        challengeController.createChallenge(MODE, new Amount(new BigDecimal(100)));
        ok();
        // The challenge is in state 0 right after creation; markPending moves it to pending.
        assertEquals(0, challengeController.challenge.state);
        assertEquals(4900, me().getInt("coinBalance"));
        challengeController.markPending();
        ok();
        assertTrue(challengeController.challenge.isPending());
        // The score id from submitScore(800) is attached, and the challenge stays in PendingState,
        // open to others.
        challengeController.submitChallengeScore(submitScore(800));
        ok();
        assertEquals(Challenge.PendingState, challengeController.challenge.state);

        String id = challengeController.challenge.getIdentifier();
        // A rival device's open list shows the challenge, the creator's own open list is empty,
        // and the creator's history holds it with score 800.
        assertEquals(id, new JSONArray((String) fn(device("rival"), "getOpenChallenges", "{}")).getJSONObject(0).getString("id"));
        ChallengeListController list = new ChallengeListController(r);
        list.loadOpenChallenges();
        ok();
        assertTrue(list.challenges.isEmpty());
        list.loadChallengeHistory();
        ok();
        assertEquals(id, ((Challenge) list.challenges.get(0)).getIdentifier());
        assertEquals(800, ((Challenge) list.challenges.get(0)).creatorScore.value, 0);
    }

    @Test
    public void acceptedChallengeIsSettledForTheBetterScore() throws Exception {
        // The rival's purchase gives 5000 coins; the rival bets 100 and opens the challenge with a
        // score of 500.
        String rival = device("rival");
        buy(rival, "GPA.1");
        String id = new JSONObject((String) fn(rival, "createChallenge", "{coinsBet:100, gameModeId:'" + MODE + "', type:'open'}"))
                .getString("id");
        fn(rival, "openChallenge", "{challengeId:'" + id + "', scoreId:'" + saveScore(rival, 500) + "'}");
        login();
        // This purchase uses its own order id, distinct from the rival's.
        buy(token(), "GPA.2");

        ChallengeListController list = new ChallengeListController(r);
        list.loadOpenChallenges();
        ok();
        ScoreSubmitController challengeController = new ScoreSubmitController(r);
        challengeController.challenge = (Challenge) list.challenges.get(0);
        assertEquals(id, challengeController.challenge.getIdentifier());
        // Accept, then submit 900, which beats the rival's 500.
        challengeController.acceptChallenge();
        ok();
        assertEquals(Challenge.AcceptedState, challengeController.challenge.state);
        challengeController.submitChallengeScore(submitScore(900));
        ok();
        assertTrue(challengeController.challenge.isCancelled());
        assertEquals(me().getString("objectId"), challengeController.challenge.winner.getIdentifier());

        // _User index 0 is the rival, created first; balances become 5000 + 100 = 5100 and 5000 −
        // 100 = 4900.
        JSONObject mine = me(), theirs = GameServer.objects("_User").get(0);
        assertEquals(5100, mine.getInt("coinBalance"));
        assertEquals(4900, theirs.getInt("coinBalance"));
        assertEquals(1, mine.getInt("wonChallenges"));
        assertEquals(1, theirs.getInt("totalChallenges"));
        assertEquals(0, theirs.getInt("wonChallenges"));
        list.loadChallengeHistory();
        ok();
        // After settling, the history shows the challenge in state 4.
        assertEquals(4, ((Challenge) list.challenges.get(0)).state);
    }

    @Test
    public void coinPacksAreListedWithTheStorePrices() throws Exception {
        // Billing must be set up before the packs can be listed.
        connectStore();

        FriendListController packs = new FriendListController(r);
        packs.loadCoinPacks();
        ok();
        // Four packs are listed; the first is pack5000, worth 5000 coins, with the store price
        // placed in details.notes.
        assertEquals(4, packs.coinPacks.size());
        Game first = (Game) packs.coinPacks.get(0);
        assertEquals("pack5000", first.getIdentifier());
        assertEquals(5000, first.getCoins().value.intValue());
        assertEquals("$0.99", first.details.notes);
    }

    @Test
    public void requestsOverTheServersLimitAreRetriedUntilTheyGoThrough() throws Exception {
        login();
        submitScore(100);
        // With the limit at one, the two ranking calls below are sent back to back.
        GameServer.limitRequests(1);
        Result first = new Result(), second = new Result();
        // Separate Results are used so that both answers can be awaited.
        sdk.leaderboardApi.getRanking(MODE, first);
        sdk.leaderboardApi.getRanking(MODE, second);
        // At most one of the two goes through at first; the other is answered 155 and retried after its backoff.
        waitRetried(first, second);
        assertNull(first.error);
        assertNull(second.error);

        // A login under the limit: the player's fetch right after the session is taken is answered 155, then retried.
        Device.forget(app, true);
        Result loggedIn = new Result();
        sdk.login(loggedIn);
        waitRetried(loggedIn);
        assertNull(loggedIn.error);
    }

    /** Runs the main looper, moving its clock on so that retries come due, until each result is in. */
    private static void waitRetried(Result... results) throws Exception {
        for (Result result : results) {
            waitFor(() -> {
                // idleFor moves the looper clock on by 5 ms each round, so retries delayed by a
                // backoff come due; plain idle runs only tasks that are already due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
                return result.done;
            });
        }
    }

    @Test
    public void coinPackIsCreditedOnlyOnceThePlayPurchaseGoesThrough() throws Exception {
        login();
        connectStore();
        sdk.billingApi.getCoinPacks(r);
        CoinPack pack = (CoinPack) ((List<?>) ok()).get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Purchases are not yet set to go through, so the server rejects this one with
        // ServerException and no coins are credited.
        sdk.billingApi.purchaseCoinPack(pack, activity, r);
        BillingHelperTest.answerBuyScreen(activity, sdk.billingApi);
        assertTrue(failed() instanceof ServerException);
        assertEquals(0, me().getInt("coinBalance"));

        // This is a static switch, restored in finally so that later tests see purchases fail
        // again even if this one fails.
        PlayStoreBillingService.setPurchasesGoThrough(true);
        try {
            sdk.billingApi.purchaseCoinPack(pack, activity, r);
            BillingHelperTest.answerBuyScreen(activity, sdk.billingApi);
            ok();
        } finally {
            PlayStoreBillingService.setPurchasesGoThrough(false);
        }
        assertEquals(pack.numberOfCoins, me().getInt("coinBalance"));
        // Consumed before the server was told, so nothing is left owned.
        sdk.billingApi.getBillingHelper().queryInventoryAsync(new ArrayList<String>(), (result, inventory) -> {
            r.success(inventory.purchases.isEmpty());
        });
        assertEquals(true, ok());

        // onDestroy releases the billing helper, so the getter must return null afterwards.
        sdk.billingApi.onDestroy();
        assertNull(sdk.billingApi.getBillingHelper());
    }

    /** Registers the Play Store billing stand-in as this device's and sets billing up. */
    private void connectStore() throws Exception {
        Device.installPlayStore(app);
        // initialize answers through r, so ok() waits until billing setup has finished.
        sdk.billingApi.initialize(app, r);
        ok();
    }

    private void login() throws Exception {
        // On success, login answers true through the shared result.
        sdk.login((ResultCallback<Boolean>) r);
        assertEquals(true, ok());
    }

    /** Submits a score through the controller and answers its id. */
    private String submitScore(double value) throws Exception {
        // Minor score 0; the helper returns the id the server assigned.
        SubmitScoreController submit = new SubmitScoreController(r);
        submit.submit(new Score(MODE, value, 0.0));
        ok();
        return submit.score.getIdentifier();
    }

    private static void assertScores(List<?> scores, double... valueRankPairs) {
        // Values and ranks come in pairs: (900, 1, 500, 2) expects two scores, 900 at rank 1 and
        // 500 at rank 2.
        assertEquals(valueRankPairs.length / 2, scores.size());
        for (int i = 0; i < scores.size(); i++) {
            assertEquals(valueRankPairs[2 * i], ((Score) scores.get(i)).value, 0);
            assertEquals((int) valueRankPairs[2 * i + 1], ((Score) scores.get(i)).rank);
        }
    }

    private Object ok() throws Exception {
        // ok() clears done but not error; any non-null error fails the test with its text in the
        // message.
        waitFor(() -> r.done);
        r.done = false;
        assertNull(String.valueOf(r.error), r.error);
        return r.value;
    }

    private Exception failed() throws Exception {
        waitFor(() -> r.done);
        Exception error = r.error;
        // Both flags are cleared, so the next ok() starts from a clean result.
        r.done = false;
        r.error = null;
        assertNotNull(error);
        return error;
    }

    /** Runs the main looper, where the SDK's callbacks arrive, until the check holds. */
    public static void waitFor(Callable<Boolean> check) throws Exception {
        // 30-second deadline; each round runs the main looper's due tasks, then sleeps 5 ms so
        // network threads can post their callbacks.
        long end = System.currentTimeMillis() + 30000;
        while (!check.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static JSONObject me() throws Exception {
        // Reads the server's stored user object for the current Parse user.
        return stored("_User", ParseUser.getCurrentUser().getObjectId());
    }

    private static JSONObject myPlayer() throws Exception {
        // Follows the stored user's player pointer to its Player object.
        return stored("Player", me().getJSONObject("player").getString("objectId"));
    }

    private static JSONObject stored(String className, String id) throws Exception {
        for (JSONObject o : GameServer.objects(className)) {
            if (o.getString("objectId").equals(id)) {
                return o;
            }
        }
        // Fails the test with the class and id when no stored object matches.
        throw new AssertionError(className + " " + id);
    }

    private static String token() {
        // This token lets raw requests act as the logged-in player, as buy() does.
        return ParseUser.getCurrentUser().getSessionToken();
    }

    // Other players' devices, and purchases, sent to the server as the Parse client sends them.

    public static String device(String deviceId) throws Exception {
        // Sent without a session token, as a new device; each distinct device id is expected to
        // yield its own user and session token.
        return new JSONObject((String) fn(null, "deviceAuthentication", "{deviceId:'" + deviceId + "'}")).getString("sessionToken");
    }

    private static void buy(String token, String orderId) throws Exception {
        // Credits pack5000 to the token's user; callers pass a different order id for each
        // purchase.
        fn(token, "completeCoinPackPurchase", "{coinPackId:'pack5000', orderId:'" + orderId + "', signature:'s',"
                + " jsonData:\"{'productId':'com.selratix.shapeit.play.5000dotsunmanaged'}\"}");
    }

    public static String saveScore(String token, double value) throws Exception {
        // The token's user id is fetched so the score can point at it; the score is then posted
        // straight into the Score class, with no cloud function involved.
        String user = request(token, "GET", "users/me", null).getString("objectId");
        return request(token, "POST", "classes/Score", new JSONObject().put("score", value).put("gameMode", MODE)
                .put("user", new JSONObject().put("__type", "Pointer").put("className", "_User").put("objectId", user))
                .toString()).getString("objectId");
    }

    public static Object fn(String token, String name, String params) throws Exception {
        // org.json's lenient parser accepts the single quotes and unquoted keys in params, and
        // toString sends them as standard JSON.
        JSONObject reply = request(token, "POST", "functions/" + name, new JSONObject(params).toString());
        // A reply without a result key fails the test and shows the whole reply.
        assertTrue(reply.toString(), reply.has("result"));
        return reply.get("result");
    }

    private static JSONObject request(String token, String method, String path, String body) throws Exception {
        String server = RuntimeEnvironment.getApplication().getString(R.string.parse_server_url);
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        c.setRequestMethod(method);
        // The session header is sent only for a logged-in caller; deviceAuthentication passes
        // null.
        if (token != null) {
            c.setRequestProperty("X-Parse-Session-Token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Status 400 and above is read from the error stream, so error replies are still parsed as
        // JSON.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
