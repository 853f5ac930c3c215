// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no Maven repository serves:
// GET requests through okhttp3 with per-call time-outs; callbacks run on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private final OkHttpClient.Builder client = CLIENT.newBuilder();

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall connTimeOut(long ms) {
            client.connectTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall readTimeOut(long ms) {
            client.readTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall writeTimeOut(long ms) {
            client.writeTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        /**
         * Unlike okhttputils, no onBefore or onAfter is called around the request, and only a
         * FileCallBack is taken.
         */
        public void execute(FileCallBack callBack) {
            client.build().newCall(request).enqueue(callBack);
        }
    }
}
