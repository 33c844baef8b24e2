/*
 * Retrofit response converter that reads the whole body as a SignBody. When Base64Util reports the
 * data field as encoded, it decodes that field and hands the rebuilt JSON to the wrapped Gson
 * adapter. Otherwise the adapter parses the original text.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import com.taltanix.daijia.driver.cheyoudaijia.bean.SignBody;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.util.Base64Util;
import app.util.LogUtil2;

import java.io.IOException;

import retrofit2.Converter;

import okhttp3.ResponseBody;

public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;

    public DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * 对json数据进行解密,再把解密之后的数据赋给原响应体。
     */
    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // string() consumes the body, so the text is kept here and reused by the unencoded branch.
        String response = responseBody.string();
        SignBody signBody = new Gson().fromJson(response, SignBody.class);
        if (signBody.data != null && Base64Util.isEncoded(signBody.data.toString())) {
            // The decoded text is parsed as a plain Object, so data becomes an untyped JSON tree
            // before it is serialised again.
            signBody.data = new Gson().fromJson(Base64Util.decode(signBody.data == null ? "" : signBody.data.toString()), Object.class);

            LogUtil2.debug("content",new Gson().toJson(signBody));
            // Re-serialising the SignBody means that only the fields SignBody declares reach the
            // adapter.
            return adapter.fromJson(new Gson().toJson(signBody));

        } else {
            return adapter.fromJson(response);
        }
    }
}
