/*
 * A Retrofit converter factory that splits the two directions. Responses are read through a Gson
 * TypeAdapter for the declared type and wrapped in DecodeResponseBodyConverter. Request bodies go
 * unchanged to the stock Gson converter built on the same Gson instance, so both directions share
 * one set of type adapters.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion whose responses go through DecodeResponseBodyConverter.
 */
public class DecodeConverterFactory extends Converter.Factory {
    public final Gson gson;

    public DecodeConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static DecodeConverterFactory create() {
        return new DecodeConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so Retrofit asks no later factory for a response converter once
        // it reaches this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecodeResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
