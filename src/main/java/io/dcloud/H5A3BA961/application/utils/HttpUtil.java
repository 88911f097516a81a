package io.dcloud.H5A3BA961.application.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous HTTP calls for the worker-thread runnables. The token goes unchanged into the
 * "authorization" header. Each call returns the body text, "401" when the server answers 401,
 * or null when the request fails or gets any other non-2xx reply.
 */
public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the map as form fields; a null value is sent as "".
     */
    public static String post(String url, HashMap<String, String> params, String token) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder()
                .url(url)
                .header("authorization", token)
                .post(form.build())
                .build();
        return execute(request);
    }

    public static String get(String url, String token) {
        Request request = new Request.Builder()
                .url(url)
                .header("authorization", token)
                .get()
                .build();
        return execute(request);
    }

    private static String execute(Request request) {
        try (Response response = client.newCall(request).execute()) {
            if (response.code() == 401) {
                return "401";
            }
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
