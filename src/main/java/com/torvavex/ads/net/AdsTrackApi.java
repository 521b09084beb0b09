/*
 * Sends HTTP requests through OkHttp without blocking the caller: get issues a GET and postJson
 * posts a map serialized as JSON, each enqueued and answered later on an OkHttp worker thread
 * through HttpCallback. A successful response hands over its trimmed body text; an unsuccessful
 * status passes its code and message; a transport failure becomes code 500 with the exception
 * message. Each call builds its own OkHttpClient, so nothing is shared between requests.
 */
package com.torvavex.ads.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AdsTrackApi {

    /**
     * The callback may be null here; both result paths check it, and the response is still closed.
     */
    public static void get(String url, HttpCallback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // Connection errors, timeouts and cancellation all arrive here as 500, so the
                    // caller cannot tell them apart from a server that really answered 500.
                    callback.onError(500, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // Reads the whole body into memory as one string before trimming; string()
                        // consumes it, so it can be read only once.
                        String resultStr = response.body().string().trim();
                        callback.onSuccess(resultStr);
                    } else {
                        callback.onError(response.code(), response.message());
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Unlike get, the callback must not be null: both result paths call it without a check.
     */
    public static void postJson(String url, Map<String, Object> json, HttpCallback callback) {
        String jsonStr = new JSONObject(json).toString();

        OkHttpClient client = new OkHttpClient();
        // Derives a client with five-second connect and read timeouts and no automatic retry, so a
        // dropped connection reports through onFailure at once rather than being retried.
        client = client.newBuilder().connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        // The media type declares UTF-8, which OkHttp uses to encode the string body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        client.newCall(new Request.Builder().url(url).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onError(500, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String resultStr = response.body().string().trim();
                            callback.onSuccess(resultStr);
                        } else {
                            callback.onError(response.code(), response.message());
                        }
                        response.close();
                    }
                });
        runPlaceholders();
    }

    private static String placeholderTextA() {
        return "Uz";
    }

    private static int placeholderNumberB() {
        return 9327;
    }

    private static String placeholderTextC() {
        return "zM";
    }

    private static String placeholderTextD() {
        return "fg";
    }

    private static int placeholderNumberE() {
        return 11844;
    }

    private static int placeholderNumberF() {
        return 10344;
    }

    private static String placeholderTextG() {
        return "jq";
    }

    private static int placeholderNumberH() {
        return 9996;
    }

    private static int placeholderNumberI() {
        return 13837;
    }

    private static String placeholderTextJ() {
        return "ba";
    }

    private static int placeholderNumberK() {
        return 16603;
    }

    private static int placeholderNumberL() {
        return 14373;
    }

    // Calls the constant helpers; their results are not used
    private static void runPlaceholders() {
        placeholderTextA();
        placeholderNumberB();
        placeholderTextC();
        placeholderTextD();
        placeholderNumberE();
        placeholderNumberF();
        placeholderTextG();
        placeholderNumberH();
        placeholderNumberI();
        placeholderTextJ();
        placeholderNumberK();
        placeholderNumberL();
    }
}
