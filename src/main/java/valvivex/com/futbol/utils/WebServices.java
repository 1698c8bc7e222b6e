/*
 * Builds a GET URL from a base, a method name and form-encoded parameters, then reads the whole
 * reply into a UTF-8 string. An instance keeps only the base URL, so it can serve any number of
 * calls, and each call opens and closes its own connection.
 */
package valvivex.com.futbol.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Client of a web service reached by HTTP GET.
 */
public class WebServices {

    /**
     * The method name is appended straight after this, with no slash added, so the base must end
     * where a method name can follow.
     */
    private final String webServiceUrl;

    public WebServices(String url) {
        this.webServiceUrl = url;
    }

    /**
     * GETs the service URL followed by the method name and the encoded parameters, and returns the
     * body as UTF-8 text. A reply other than 2xx throws IOException.
     */
    public String webGet(String methodName, Map<String, String> params) throws IOException {
        StringBuilder getUrl = new StringBuilder(webServiceUrl).append(methodName);
        // Starts the query with '&' when the base or method name already holds a '?': method
        // "list?day=0" with {a=b} gives "list?day=0&a=b".
        char separator = getUrl.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : params.entrySet()) {
            getUrl.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl.toString()).openConnection();
        connection.setConnectTimeout(10 * 1000);
        // Each wait is capped at ten seconds; a stalled server ends in SocketTimeoutException,
        // which is an IOException.
        connection.setReadTimeout(10 * 1000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the reply declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
