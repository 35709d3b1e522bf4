/*
 * Sends synchronous GET and POST requests through the OkHttp client held by the application
 * component. Caller headers are attached first, then three device headers: a Unix timestamp in
 * seconds, the OS release with its SDK level, and an "m."-prefixed Android ID. init creates a
 * single instance and getInstance returns it. The context given to init is not kept; each request
 * passes its own context for the device headers.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import com.rentavik.veldavex.DailyRoundApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.ui.util.AndroidIdUtils;
import app.ui.util.AppLogger;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    private static HttpClient instance;
    private HttpClient(Context context) {
    }

    private Headers buildHeaders(Context context, Headers.Builder builder) {
        // Whole seconds since the epoch: 1234567 ms becomes "1234" through integer division.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String appVersion = String.valueOf(74);
        // For release "13" and SDK 33 this yields "13 (33)".
        String osVersion = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        // Produces "m." followed by the Android ID, for example "m.abc" for an ID of "abc".
        String deviceInfo = String.format(Locale.getDefault(), "%s.%s", "m", AndroidIdUtils.getAndroidId(context));

        return builder.add("Dr-Dv-Ts", timestamp)
                .add("Dr-Dv-OSV", osVersion)
                .add("Dr-Dv", deviceInfo)
                .build();
    }

    /**
     * Returns null until init has run; later init calls keep the first instance.
     */
    public static HttpClient getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
    }


    public Response get(Context context, String url, HashMap<String, String> headers) throws IOException {
        Headers.Builder builder = new Headers.Builder();

        // Entries with a null key or value are skipped. If iteration throws NullPointerException,
        // headers added before it are kept and the request still goes out. Because add appends, a
        // caller header with the same name as a device header is sent alongside it rather than
        // replaced.
        if (headers != null) {
            try {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


        AppLogger.log("Before get url " + url);
        Request request = new Request.Builder()
                .url(url)
                .headers(buildHeaders(context, builder))
                .build();

        // execute blocks until the response arrives, so this must run off the main thread;
        // failures surface as IOException, and the caller owns the returned Response and must
        // close it.
        return DailyRoundApplication.instance.getAppComponent().getHttpClient().newCall(request).execute();

    }

    public Response post(Context context, String url, HashMap<String, String> headers, RequestBody body) throws IOException {
        AppLogger.log("Before post url " + url);

        Headers.Builder builder = new Headers.Builder();

        if (headers != null) {
            try {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(buildHeaders(context, builder));

        // Without a body, a form body carrying Dr-Platform=android is posted so the request is
        // still a POST.
        if (body != null) {
            requestBuilder.post(body);
        } else {
            FormBody formBody = new FormBody.Builder()
                    .add("Dr-Platform", "android")
                    .build();
            requestBuilder.post(formBody);
        }

        Request request = requestBuilder.build();
        return DailyRoundApplication.instance.getAppComponent().getHttpClient().newCall(request).execute();
    }
}
