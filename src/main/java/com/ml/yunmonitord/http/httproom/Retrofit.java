/*
 * Builds and caches Retrofit proxies of HttpPostService, one per backend, all using a Gson
 * converter and an RxJava2 call adapter. Each getter checks its cached field and, when it is null,
 * calls the matching requset method, which builds an OkHttp client with a base URL and stores the
 * new proxy. Most clients come from creatBuilder, whose interceptor stamps device and app headers
 * on every request; the push client comes from creatBuilderPush, which adds no headers. The shared
 * object comes from getInstence, and the package info that creatBuilder reads is kept on it for
 * the interceptors to use.
 */
package com.ml.yunmonitord.http.httproom;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit {
    /**
     * Created on the first getInstence call and reused after that; being public and static, other
     * classes can also read or replace it.
     */
    public static com.ml.yunmonitord.http.httproom.Retrofit INSTENCE = null;
    /**
     * The default and push proxies are public statics, so they are shared across instances and
     * visible to other classes; the four below are private to each instance.
     */
    public static com.ml.yunmonitord.http.httproom.HttpPostService INSTENCESERVICE = null;
    public static com.ml.yunmonitord.http.httproom.HttpPostService INSTENCESERVICE_PUSH = null;
    private com.ml.yunmonitord.http.httproom.HttpPostService INSTENCESERVICE_4G = null;
    private com.ml.yunmonitord.http.httproom.HttpPostService INSTENCESERVICE_BURN = null;
    private com.ml.yunmonitord.http.httproom.HttpPostService INSTENCESERVICE_OAUTH = null;
    private com.ml.yunmonitord.http.httproom.HttpPostService INSTENCESERVICE_CLOUD = null;
    /**
     * These base URLs are built once, at class initialization, from string resources, so
     * MyApplication.getInstance() must already return the application when this class is first
     * loaded; the burn URL joins scheme, host and port with a colon.
     */
    public final static String HTTP_Burn_URL = MyApplication.getInstance().getResources().getString(R.string.http) + StringConstantResource.HTTP_BURN_URL + ":" + StringConstantResource.BURN_PROT;
    public final static String HTTP_4G_URL = MyApplication.getInstance().getResources().getString(R.string.http) +"m2m.aicloud-platform.com";
    public final static String HTTP_Cloud_URL = MyApplication.getInstance().getResources().getString(R.string.http) + MyApplication.getInstance().getResources().getString(R.string.cloud_url) + ":10006";

    final String TAG = "Retrofit";

    /**
     * Set by each creatBuilder call and read by the interceptors only when a request runs, so
     * every client sees the most recent lookup; it stays null if the lookup never succeeds.
     */
    private PackageInfo pInfo = null;


    public static com.ml.yunmonitord.http.httproom.Retrofit getInstence() {
        if (null == INSTENCE) {
            INSTENCE = new com.ml.yunmonitord.http.httproom.Retrofit();
        }
        return INSTENCE;
    }

    /**
     * Returns an unbuilt builder so each requset method calls build() itself; connect, read and
     * write each time out after 30 seconds, and failed connections are retried.
     */
    public OkHttpClient.Builder creatBuilder() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        try {
            // Looks up the package named by LOCAL_FILE_ADDRESS with no flags; any exception is
            // only printed, leaving pInfo unchanged (null on the first call).
            pInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(StringConstantResource.LOCAL_FILE_ADDRESS, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for every request sent through clients from this builder, logging the target host
        // and then forwarding a copy with the identifying headers set.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                // 这里做网络请求日志添加
                Log.e(TAG, "request " + request.url().host());
                // header() replaces any same-named header the request already has; client-name
                // joins model and SDK level with '&', so a model "X" on API 29 gives "X&29", and
                // pack-name and version fall back to empty strings when no package info was found.
                // Reusing the original method and body means only the headers differ from the
                // incoming request.
                return chain.proceed(request.newBuilder()
                        .header("client-type", "Android")
                        .header("client-name", android.os.Build.MODEL + "&" + android.os.Build.VERSION.SDK_INT)
                        .header("pack-name", pInfo == null ? "" : pInfo.packageName)
                        .header("version", pInfo == null ? "" : pInfo.versionName)
                        .header("app-vendor", MyApplication.getInstance().getResources().getString(R.string.app_vendor))
                        .header("Connection", "close") //禁用连接复用
                        .method(request.method(), request.body())
                        .build());
            }
        });


        return builder;
    }

    private String resetProt(Request request){
        String newPath = null;
        String path = request.url().url().getPath();
        String host = request.url().url().getHost();
        String protocol = request.url().url().getProtocol();
        String query = request.url().url().getQuery();
        if("/api/v1/devFirmware".equals(path) || "/api/v1/queryLicenseInfo".equals(path) || "/api/v1/deviceBatch".equals(path)  || "/api/v1/deviceInfo".equals(path)){
            if("GET".equals(request.method())){
                newPath = protocol + "://" + StringConstantResource.HTTP_BURN_URL + ":" +StringConstantResource.BURN_PROT+ path+"?"+query;
            }else{
                newPath = protocol + "://" + StringConstantResource.HTTP_BURN_URL + ":" +StringConstantResource.BURN_PROT+ path;
            }
        }else if("/Api/IotApi/querySimInfo".equals(path) || "/Api/IotApi/queryUserPkgInfo".equals(path) ||
                "/Api/IotApi/buildAppPayId".equals(path) || "/Api/IotApi/queryAppPayResult".equals(path) ||
                "/Api/IotApi/queryOrderedPkgInfo".equals(path) || "/Api/IotApi/querySimPkgInfo".equals(path)){
            newPath = protocol + "://" + "m2m.aicloud-platform.com"+ path;
        }else if("/api/cloud/queryUse".equals(path)  || "/admin/v1/check".equals(path)) {
            if("GET".equals(request.method())){
                newPath = protocol + "://" + MyApplication.getInstance().getResources().getString(R.string.account_cn)+":"+"10006" + path+"?"+query;
            }else{
                newPath = protocol + "://" + MyApplication.getInstance().getResources().getString(R.string.account_cn)+":"+"10006" + path;
            }
            Log.e("wy", "====newPath==" + newPath);
        }else{
            if("GET".equals(request.method())){
                newPath = protocol + "://"+host+ ":"+StringConstantResource.ACCOUNT_PROT + path+"?"+query;
            }else{
                newPath = protocol + "://"+host+ ":"+StringConstantResource.ACCOUNT_PROT + path;
            }
        }
        return newPath;
    }

    /**
     * Sets only a 15-second connect timeout, leaving the other timeouts and retry behaviour at
     * OkHttp defaults, and adds none of the identifying headers.
     */
    public OkHttpClient.Builder creatBuilderPush() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        // Rebuilds the request with its own method and body, so it goes out unchanged.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().method(request.method(), request.body()).build());
            }
        });
        return builder;
    }

    /**
     * Default service against getHttpBaseUrl1(); built on the first call and reused afterwards.
     */
    public com.ml.yunmonitord.http.httproom.HttpPostService getSrevice() {
        if (null == INSTENCESERVICE) {
            requsetHttp();
        }
        return INSTENCESERVICE;
    }

    /**
     * Each call makes a new client and proxy and overwrites INSTENCESERVICE, so calling it
     * directly replaces the cached service for every later getSrevice caller.
     */
    public void requsetHttp() {
        retrofit2.Retrofit build = new retrofit2.Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(
                creatBuilder().build()).baseUrl(StringConstantResource.getHttpBaseUrl1()).build();
        INSTENCESERVICE = build.create(com.ml.yunmonitord.http.httproom.HttpPostService.class);

    }

    /**
     * Same lazy pattern as the default service, but against getHttpBaseUrl() instead of
     * getHttpBaseUrl1().
     */
    public com.ml.yunmonitord.http.httproom.HttpPostService getSreviceOauth() {
        if (null == INSTENCESERVICE_OAUTH) {
            requsetHttpOauth();
        }
        return INSTENCESERVICE_OAUTH;
    }

    public void requsetHttpOauth() {
        retrofit2.Retrofit build = new retrofit2.Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(
                creatBuilder().build()).baseUrl(StringConstantResource.getHttpBaseUrl()).build();
        INSTENCESERVICE_OAUTH = build.create(com.ml.yunmonitord.http.httproom.HttpPostService.class);

    }

    /**
     * Unlike the other getters, this one stores the proxy returned by requsetHttpPush instead of
     * relying on the build method to assign the field.
     */
    public com.ml.yunmonitord.http.httproom.HttpPostService getSrevicePush() {
        if (null == INSTENCESERVICE_PUSH) {
            INSTENCESERVICE_PUSH = requsetHttpPush();
        }
        return INSTENCESERVICE_PUSH;
    }

    /**
     * Uses the same base URL as the default service but with the header-free push client, and
     * returns a fresh proxy on every call without caching it.
     */
    public com.ml.yunmonitord.http.httproom.HttpPostService requsetHttpPush() {
        retrofit2.Retrofit build = new retrofit2.Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(
                creatBuilderPush().build()).baseUrl(StringConstantResource.getHttpBaseUrl1()).build();
        return build.create(com.ml.yunmonitord.http.httproom.HttpPostService.class);
    }

    /**
     * Burn service, built on first use against HTTP_Burn_URL with the header-adding client.
     */
    public com.ml.yunmonitord.http.httproom.HttpPostService getSreviceBurn() {
        if (null == INSTENCESERVICE_BURN) {
            requsetHttpBurn();
        }
        return INSTENCESERVICE_BURN;
    }

    /**
     * Overwrites INSTENCESERVICE_BURN each time it is called, so calling it directly replaces the
     * cached burn proxy.
     */
    public void requsetHttpBurn() {
        retrofit2.Retrofit build = new retrofit2.Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(
                creatBuilder().build()).baseUrl(HTTP_Burn_URL).build();
        INSTENCESERVICE_BURN = build.create(com.ml.yunmonitord.http.httproom.HttpPostService.class);

    }

    /**
     * 4G service, built on first use and then reused from INSTENCESERVICE_4G.
     */
    public com.ml.yunmonitord.http.httproom.HttpPostService getSrevice4G() {
        if (null == INSTENCESERVICE_4G) {
            requsetHttp4G();
        }
        return INSTENCESERVICE_4G;
    }

    /**
     * Points at HTTP_4G_URL, a fixed host with no explicit port, using the header-adding client.
     */
    public void requsetHttp4G() {
        retrofit2.Retrofit build = new retrofit2.Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(
                creatBuilder().build()).baseUrl(HTTP_4G_URL).build();
        INSTENCESERVICE_4G = build.create(com.ml.yunmonitord.http.httproom.HttpPostService.class);

    }
    /**
     * Cloud service, built on first use and then reused from INSTENCESERVICE_CLOUD.
     */
    public com.ml.yunmonitord.http.httproom.HttpPostService getSreviceCloud() {
        if (null == INSTENCESERVICE_CLOUD) {
            requsetHttpCloud();
        }
        return INSTENCESERVICE_CLOUD;
    }

    /**
     * Points at HTTP_Cloud_URL, the cloud_url resource host on port 10006, using the header-adding
     * client; each call replaces the cached proxy.
     */
    public void requsetHttpCloud() {
        retrofit2.Retrofit build = new retrofit2.Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(
                creatBuilder().build()).baseUrl(HTTP_Cloud_URL).build();
        INSTENCESERVICE_CLOUD = build.create(com.ml.yunmonitord.http.httproom.HttpPostService.class);

    }



}
