// Stand-in for the FFCS SMS billing SDK's HTTP client: sends the parameters as a form on a worker thread and
// answers on the main thread.
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import callback.HttpCallback;
import method.HttpMethod;
import result.HttpResponse;
import util.CommonUtil;

public class HttpRequest {
    private final int timeout;

    public HttpRequest(int timeout) {
        this.timeout = timeout;
    }

    public void send(HttpMethod method, String url, CommonUtil params, HttpCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
                boolean post = method == HttpMethod.POST;
                HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method.name());
                if (post) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                }
                int code = conn.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    byte[] buf = new byte[1024];
                    for (int n; in != null && (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                }
                HttpResponse response = new HttpResponse(code, body.toString("UTF-8"));
                main.post(() -> callback.onSuccess(response));
            } catch (IOException e) {
                main.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
