/*
 * Checks two client paths without a server: a leaderboard call fails with NetworkException as soon
 * as there is no active network. LeaderboardCallback numbers ranked entries from the page's first
 * rank and reports unparsable replies as UnknownException.
 */
package android.sdk.gamehoop.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.sdk.gamehoop.CloudJobsTest.Result;
import android.sdk.gamehoop.GameHoopSdk;
import android.sdk.gamehoop.error.NetworkException;
import android.sdk.gamehoop.error.UnknownException;
import android.sdk.gamehoop.model.RankingEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetryingCloudClientTest {

    @Test
    public void withoutConnectivityTheCallFailsAtOnceWithConnectionFailed() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Result result = new Result();
        new LeaderboardApi(context, GameHoopSdk.getInstance()).getLeaderboard("arcade", 10, 0, result);
        // The error is read right after the call, without running the looper, so the failure has
        // to be reported synchronously.
        assertTrue(result.error instanceof NetworkException);
        assertEquals("No connection available", result.error.getMessage());
    }

    @Test
    public void leaderboardPageIsNumberedFromItsFirstRank() {
        Result result = new Result();
        // Page 2 of size 20 starts at rank 2 × 20 + 1 = 41, so the two entries get ranks 41 and
        // 42.
        new LeaderboardCallback(null, 20, 2, result).done("[{score:9,player:{id:'a'}},{score:8,player:{id:'b'}}]", null);
        @SuppressWarnings("unchecked")
        List<RankingEntry> entries = (List<RankingEntry>) result.value;
        assertEquals(41, entries.get(0).position);
        assertEquals(42, entries.get(1).position);
        assertEquals("b", entries.get(1).user.getId());

        Result broken = new Result();
        new LeaderboardCallback(null, 20, 0, broken).done("not json", null);
        assertTrue(broken.error instanceof UnknownException);
    }
}
