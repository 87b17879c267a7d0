/*
 * Sends one blocking HTTP POST with form-encoded parameters and collects the reply as text; it
 * cannot run on Android's main thread, where network access is refused.
 */
package syledor.videostatuslyricalsong.fed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    /**
     * POSTs the params form-encoded and returns the response body, or "" when the request fails.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder response = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            // Connecting and each read give up after 15 seconds, which ends in the catch below.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoOutput(true);

            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // An ampersand goes before every pair except the first; for example, {name: "a b",
                // id: "7"} gives name=a+b&id=7 or id=7&name=a+b, because HashMap order is not
                // fixed.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line reply comes back joined without
                // separators.
                response.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // An error status, a timeout or a null parameter value lands here, and any lines
            // already read stay in the result.
            e.printStackTrace();
        }
        return response.toString();
    }
}
