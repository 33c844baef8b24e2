/*
 * OkHttp interceptor for requests to the app's own hosts: it Base64-encodes every parameter value
 * and adds an X-type: sign header. cutOutUrl takes GET query strings apart and cutOutForm does the
 * same for POST form bodies. Both fill the shared paramsMap and mPath, which intercept then uses
 * to rebuild the URL or the form. Because that state belongs to the instance, intercept clears it
 * first and is synchronized, so concurrent requests cannot mix parameters.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import android.text.TextUtils;

import app.util.Base64Util;
import app.util.LogUtil2;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.config.AppConstants;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 加密请求参数的拦截器
 */
public class EncodeInterceptor implements Interceptor {
    public final static String LOG_TAG = "EncodeInterceptor";
    /**
     * Maps each parameter name to its encoded value and is refilled for each request; as a
     * HashMap, the rebuilt order need not match the original.
     */
    public final Map<String, String> paramsMap = new HashMap<>();
    public String mPath = "";

    /**
     * For forms mPath stays the full request URL, query included. Each value is URL-decoded before
     * encoding, and a decode failure skips only that field.
     */
    private void cutOutForm(FormBody body, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mPath = url;
        for (int i = 0; i < body.size(); i++) {
            try {
                String value = Base64Util.encode(URLDecoder.decode(body.encodedValue(i),"UTF-8"));
                paramsMap.put(body.encodedName(i), value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void cutOutUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] array = url.split("[?]");
        if (array.length <= 1) {
            mPath = url;
            return;
        }
        mPath = array[0];
        String[] paramArry = array[1].split("&");
        // map holds the decoded plain values and is used only for the debug log.
        Map<String,String> map = new HashMap<>();
        for (String param : paramArry) {
            String[] keyValue = param.split("=");
            if( keyValue.length > 1) {

                try {
                    paramsMap.put(keyValue[0], Base64Util.encode(URLDecoder.decode(keyValue[1],"UTF-8")));
                    map.put(keyValue[0], URLDecoder.decode(keyValue[1],"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtil2.debug(LOG_TAG," paramsMap -->"+map.toString());
    }

    @Override
    public synchronized Response intercept(@NonNull Chain chain) throws IOException {
        paramsMap.clear();
        mPath = "";
        Request request = chain.request();
        String url = request.url()+"";
        // A request to a host outside these four constants passes through unchanged and without
        // the sign header.
        if (!url.contains(AppConstants.BASE_URL) && !url.contains(AppConstants.WX_BASE_URL)&&
                !url.contains(AppConstants.API_ROOT)&&!url.contains(AppConstants.XIAOKA_MC_URL)) {
            return chain.proceed(request.newBuilder().build());
        }
        LogUtil2.debug(LOG_TAG, "inside url --> " + url);
        RequestBody requestBody = request.body();
        Request.Builder builder = request.newBuilder();

        if (request.method().equals("GET")) {
            cutOutUrl(url);
            url = mPath;
            if (!paramsMap.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("?");
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    sb.append(key).append("=").append(value).append("&");
                }
                // Removes the trailing '&', so two parameters give "?k1=v1&k2=v2".
                sb.delete(sb.length() - 1, sb.length());
                url = url + sb.toString();
            }

            builder.url(url);
            builder.get();

        } else if (request.method().equals("POST")&&
                requestBody instanceof FormBody) {
            cutOutForm((FormBody) requestBody, url);
                FormBody.Builder formBuilder = new FormBody.Builder();
                if (!paramsMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                }

                builder.url(mPath);

                builder.method(request.method(), formBuilder.build());
        }
        // Any other method, or a POST whose body is not a FormBody, keeps its URL and body
        // unchanged but still gets this header.
        request = builder.addHeader("X-type","sign").build();
        return chain.proceed(request);
    }
}
