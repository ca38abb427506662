/*
 * Builds and caches one Retrofit instance on an OkHttp client that keeps cookies in memory and
 * uses fixed timeouts. The client logs request and response bodies and adds an Access-Token header
 * to every request. The token is read from SpUtil once, when the instance is built, so
 * clearInstance must be called after the token changes so that the next getInstance rebuilds the
 * client with the new value. Callers get API interfaces such as RetrofitService from create.
 */
package com.misazo.love.http;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.misazo.love.util.LogUtil;
import com.misazo.love.util.SpUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 使用单例创建Retrofit
 */
public class RetrofitManager {

    private static RetrofitManager manager;
    private Retrofit mRetrofit;

    private RetrofitManager() {
        initRetrofit();
    }

    // 同步的单例
    public static synchronized RetrofitManager getInstance() {
        if (manager == null) {
            manager = new RetrofitManager();
        }
        return manager;
    }

    // 清除实例，下次获取时重新创建retrofit
    public static void clearInstance() {
        // Dropping the reference is enough to force a rebuild. Service objects already created
        // keep using the old client and the old token.
        manager = null;
    }

    private void initRetrofit() {
        // The token is final because the anonymous interceptor captures it. Its value is fixed for
        // the life of this Retrofit instance.
        final String token = SpUtil.getString(SpUtil.TOKEN);

        // 对okhttpclient.Builder设置Cookie管理器
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL keeps cookies from any host. The manager lives only in memory, so cookies are
        // lost whenever the instance is rebuilt.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new JavaNetCookieJar(cookieManager));
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);    // 失败重试
        // Application interceptors run in the order they were added, so this logger sees each
        // request before the interceptor below adds the token header.
        builder.addInterceptor(initLog());    // 添加日志
        // 添加拦截器 添加token
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // addHeader appends rather than replaces, so a request that already carries
                // Access-Token would send the header twice.
                request.addHeader("Access-Token", token);
                return chain.proceed(request.build());
            }
        });

        OkHttpClient okHttpClient = builder.build();

        // The base URL comes from the love.api.url system property when it is set, otherwise from
        // the built-in default.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("love.api.url", "http://api.example"))
                .addConverterFactory(GsonConverterFactory.create())//创建并返回一个使用Gson的Converter.Factory
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//创建并返回一个Retrofit工厂用于将一个类型解析成另一个类型
                .client(okHttpClient)//指定配置好的OkHttpClient用于此服务
                .build();

        mRetrofit.create(RetrofitService.class);
    }

    /**
     * 创建OkhttpLogInterceptor
     */
    private HttpLoggingInterceptor initLog() {
        // Level.BODY writes headers and full request and response bodies to LogUtil.
        return new HttpLoggingInterceptor(message ->
                LogUtil.i("retrofitBack = " + message))
                .setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    // 获取service实例
    public <T> T create(Class<T> serviceClass) {
        // Each call builds a new proxy for the given interface on the shared client.
        return mRetrofit.create(serviceClass);
    }
}
