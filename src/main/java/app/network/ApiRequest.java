/*
 * Holds one HTTP call's URL, method, task header value, parameters and ad detail lists; the
 * constructor sets URL and task, starts both maps empty and leaves method null.
 */
package app.network;

import com.cynolix.vo.AdsArrayVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRequest {
    public transient String url;
    public transient String method;
    public transient Map<String, Object> params;
    public transient String task;

    public transient Map<String, List<AdsArrayVO>> details;

    public ApiRequest(String url, String task) {
        params = new HashMap<>();
        details = new HashMap<>();
        this.url = url;
        this.task = task;
    }
}
