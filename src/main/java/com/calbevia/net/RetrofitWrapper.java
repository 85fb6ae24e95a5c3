/*
 * Builds and caches one Retrofit client per backend host, keyed by the hash of that host's default
 * base URL. getInstance accepts only apiHostHash or youkuHostHash and creates the wrapper on first
 * use. The private constructor stores itself in instances, so later calls return the same object.
 * Each client uses OkHttp with body-level logging, RxJava call adaptation and a Jackson converter
 * built on the shared objectMapper, and createService turns an API interface into a working proxy.
 */
package com.calbevia.net;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class RetrofitWrapper {
    /**
     * 单例
     */
    private static volatile HashMap<Integer, RetrofitWrapper> instances = new HashMap<>();
    /**
     * 服务器主机哈希
     */
    public static final int apiHostHash = "https://api.figure-shop.example:10610/figure/services/".hashCode();
    /**
     * 优酷主机哈希
     */
    public static final int youkuHostHash = "\thttps://openapi.youku.com/".hashCode();
    /**
     * retrofit field
     */
    private Retrofit retrofit;

    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Unknown JSON properties are ignored, so server fields missing from the model classes do
        // not fail parsing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // setSerializationInclusion keeps a single setting, so this call replaces the NON_NULL
        // setting made just above.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_DEFAULT);
        objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, false);
        objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private RetrofitWrapper(int type) {
        // System properties api.base.url and youku.api.base.url, when set, replace the two hosts.
        String baseUrl = type == youkuHostHash ? System.getProperty("youku.api.base.url", "\thttps://openapi.youku.com/") : System.getProperty("api.base.url", "https://api.figure-shop.example:10610/figure/services/");
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK);
                        return chain.proceed(chain.request());
                    }
                })
                .addInterceptor(logging)
                .build();


        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();


        instances.put(type, this);
    }

    /**
     * Synchronized so that two threads cannot both see an empty slot and build two wrappers for
     * one host.
     */
    public static synchronized RetrofitWrapper getInstance(int type) {
        if (type == apiHostHash) {
            return instances.get(type) == null ? new RetrofitWrapper(type) : instances.get(type);
        }
        if (type == youkuHostHash) {
            return instances.get(type) == null ? new RetrofitWrapper(type) : instances.get(type);
        }

        throw new RuntimeException("获取RotrofitWrapper时,type不存在" + type);
    }


    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
