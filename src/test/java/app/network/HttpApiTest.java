/*
 * Exercises HttpApi.sendRequest against an ApiServer started once for the whole class, and parses
 * the replies with ApiResponseParser. The post helper turns alternating name and value arguments
 * into request parameters and sets the method to "Post". The cases cover feedback that is stored
 * and answered with 201, an unknown task answered with 404 whose parsed data stays null, and a
 * method spelled "POST", for which sendRequest returns null.
 */
package app.network;

import app.api.ApiResponseParser;
import app.util.ApiConstants;

import com.cynolix.vo.CommonResVO;
import com.cynolix.vo.FAQVO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A request built with ApiRequest, sent by HttpApi to the stand-in server and read by ApiResponseParser. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start();
    }

    private static String post(String url, String task, Object... params) {
        ApiRequest request = new ApiRequest(url, task);
        request.method = "Post";
        // Arguments are read two at a time as name then value, so each name must be a String and
        // must have a value after it.
        for (int i = 0; i < params.length; i += 2) {
            request.params.put((String) params[i], params[i + 1]);
        }
        return HttpApi.sendRequest(request, 0, null);
    }

    @Test
    public void feedbackIsSentWrappedInDataAndStored() throws Exception {
        String reply = post(ApiConstants.SDK_URL, "feedback", "player_id", "p-1", "feedback", "More questions", "title", "Idea");
        CommonResVO res = new ApiResponseParser(RuntimeEnvironment.getApplication())
                .parseCommonResponse(reply, null);
        assertEquals("201", res.getStatus());
        List<JSONObject> stored = ApiServer.stored("feedback");
        // The newest stored entry is the last one, so feedback stored by earlier tests does not
        // affect the check.
        assertEquals("More questions", stored.get(stored.size() - 1).getString("feedback"));
    }

    @Test
    public void aFailedStatusKeepsOnlyStatusAndMessage() {
        FAQVO faq = new ApiResponseParser(RuntimeEnvironment.getApplication())
                .parseFaq(post(ApiConstants.sdkUrl, "nosuchtask"), null);
        assertEquals("404", faq.getStatus());
        assertNull(faq.getData());
    }

    @Test
    public void onlyPostAndGetBuildARequest() {
        ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "feedback");
        // The method check is case-sensitive: "POST" matches neither "Post" nor "Get".
        request.method = "POST";
        assertNull(HttpApi.sendRequest(request, 3, null));
    }
}
