package app.util;

import java.net.URI;

/**
 * The server URLs the app calls, taken from DecodedConstants. When the Java system property
 * "cynolix.api" is set (for example http://127.0.0.1:40123), it replaces the server part of each
 * URL, so the app talks to a local stand-in instead. The game services, which are opened as
 * HttpsURLConnection, take the server from "cynolix.api.https" when that is set.
 */
public class ApiConstants {
    private static final String API_PROPERTY = "cynolix.api";
    private static final String HTTPS_PROPERTY = "cynolix.api.https";

    public static String sdkUrl = serverUrl(DecodedConstants.sdkValue);
    public static String sdkUrlSecond = serverUrl(DecodedConstants.sdkValueSecond);
    public static String sdkUrlThird = serverUrl(DecodedConstants.sdkValueThird);
    public static String SDK_URL = sdkUrl;
    public static String s2BaseUrl = secureServerUrl(DecodedConstants.s2Value);
    public static String questionUrl = secureServerUrl(DecodedConstants.questionValue);

    public String baseUrl = sdkUrl;

    /**
     * Keeps the path and query of url and puts the server given by the property in front of them.
     */
    private static String serverUrl(String url) {
        return serverUrl(url, System.getProperty(API_PROPERTY));
    }

    private static String secureServerUrl(String url) {
        String server = System.getProperty(HTTPS_PROPERTY);
        return serverUrl(url, server != null ? server : System.getProperty(API_PROPERTY));
    }

    private static String serverUrl(String url, String server) {
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim().replaceAll("/+$", "");
        try {
            URI uri = new URI(url);
            if (uri.getHost() == null) {
                return server + "/";
            }
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
            return server + (path.startsWith("/") ? path : "/" + path) + query;
        } catch (Exception e) {
            return server + "/";
        }
    }
}
