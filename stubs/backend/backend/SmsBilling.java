package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the SMS carrier billing service of iap.sms (paths under /iapSms/ws/v3.0.1/emp/): a validation opens a
 * trade and "sends" a 6-digit code (kept in {@link #codes}); billing with the right code answers unpaid (res_code 1)
 * unless a test sets {@link #charging}; a wrong code gets 412.
 */
public class SmsBilling implements HttpHandler {
    /** Verify code of each open trade, by trade id. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Whether the carrier takes payments; off, so a billing answers unpaid. */
    public static volatile boolean charging;
    private static final Random RANDOM = new Random();

    /** Serves the billing paths on 127.0.0.1; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/iapSms/", new SmsBilling());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        String path = ex.getRequestURI().getPath();
        String trade = p.get("trade_id");
        String answer;
        if (path.endsWith("/validate")) {
            if (p.get("app_id") == null || p.get("sign") == null || p.get("pay_code") == null || p.get("phone") == null) {
                answer = result(400, "参数错误", "");
            } else {
                trade = "T" + System.nanoTime();
                codes.put(trade, newCode());
                answer = result(0, "验证码已发送", ",\"trade_id\":\"" + trade + "\",\"verify_method\":\"1\"");
            }
        } else if (trade == null || !codes.containsKey(trade)) {
            answer = result(404, "交易不存在", "");
        } else if (path.endsWith("/refreshVerifyCode")) {
            codes.put(trade, newCode());
            answer = result(0, "验证码已发送", "");
        } else if (!codes.get(trade).equals(p.get("verifyCode"))) {
            answer = result(412, "验证码错误", "");
        } else {
            answer = charging ? result(0, "支付成功", "") : result(1, "未支付", "");
        }
        byte[] out = answer.getBytes(UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String newCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    private static String result(int code, String message, String more) {
        return "{\"res_code\":" + code + ",\"res_message\":\"" + message + "\"" + more + "}";
    }
}
