/*
 * Checks how ApiResponseParser handles a reply it cannot read. Passing parseCoinHistory an HTML
 * error page yields a result with a null status. It also logs the JSONException under the
 * Crashlytics tag and stores one message in the server's "exceptions" list, naming the task, URL,
 * parameters and raw reply. The test counts reports before and after, so reports left by earlier
 * steps do not matter.
 */
package app.api;

import com.cynolix.AppRun;
import com.cynolix.activity.VelvavelActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.database.AppDatabase;
import app.network.ApiRequest;
import app.util.ApiConstants;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseParserTest {

    @Before
    public void freshInstall() {
        // Clears the static database handle, so the next sign-in opens its own database instead of
        // reusing one from an earlier test.
        AppDatabase.instance = null;
    }

    /**
     * Builds a coinpurchase request for player 101. The method string decides whether a parse
     * failure is reported.
     */
    static ApiRequest coinRequest(String method) {
        ApiRequest request = new ApiRequest(ApiConstants.sdkUrlSecond, "coinpurchase");
        request.params.put("player_id", "101");
        request.method = method;
        return request;
    }

    @Test
    public void unparseableReplyIsReportedToTheServer() throws Exception {
        VelvavelActivity home = (VelvavelActivity) AppRun.home();
        // The reports already stored, so that only this test's report is counted.
        int reports = ApiServer.stored("exceptions").size();
        assertNull(home.responseParser.parseCoinHistory("<html>502 Bad Gateway</html>", coinRequest("Post")).getStatus());
        // The report is sent in the background, and idling lets it reach the server before the
        // store is read.
        AppRun.idle();
        List<JSONObject> stored = ApiServer.stored("exceptions");
        assertEquals(reports + 1, stored.size());
        String message = stored.get(reports).getString("message");
        assertTrue(message, message.startsWith("Error in:coinpurchase,Url:" + ApiConstants.sdkUrlSecond)
                && message.contains("\"player_id\":\"101\"") && message.endsWith("Response :<html>502 Bad Gateway</html>"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= "Crashlytics".equals(item.tag) && item.throwable instanceof org.json.JSONException;
        }
        assertTrue(logged);

        // Only "Post" requests are reported; a parsed reply reports nothing.
        home.responseParser.parseCoinHistory("not json", coinRequest("Get"));
        // Neither the "Get" request with bad text nor a readable JSON reply on "Post" may add a
        // report, so the count stays at reports + 1.
        home.responseParser.parseCoinHistory("{\"status\":\"404\"}", coinRequest("Post"));
        AppRun.idle();
        assertEquals(reports + 1, ApiServer.stored("exceptions").size());
    }
}
