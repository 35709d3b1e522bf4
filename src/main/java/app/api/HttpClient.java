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

import tj.b0_2;
import tj.f0_2;
import tj.g0_2;
import tj.h0_2;
import tj.x_2;

/**
 * init must run before getInstance, or getInstance returns null.
 */
public class HttpClient {
    private static HttpClient instance;
    private HttpClient(Context context) {
    }

    private x_2 buildHeaders(Context context, x_2.a_2 builder) {
        // Whole seconds, e.g. 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String appVersion = String.valueOf(74);
        String osVersion = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        // Gives "m." followed by the Android ID.
        String deviceInfo = String.format(Locale.getDefault(), "%s.%s", "m", AndroidIdUtils.getAndroidId(context));

        // Caller headers are already on builder, so these device headers go onto the same builder
        // after them.
        return builder.a("Dr-Dv-Ts", timestamp)
                .a("Dr-Dv-OSV", osVersion)
                .a("Dr-Dv", deviceInfo)
                .f();
    }

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
    }


    public h0_2 get(Context context, String url, HashMap<String, String> headers) throws IOException {
        x_2.a_2 builder = new x_2.a_2();

        // A null map adds no caller headers. Entries with a null key or value are skipped.
        if (headers != null) {
            try {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.a(entry.getKey(), entry.getValue());
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


        AppLogger.log("Before get url " + url);
        f0_2 request = new f0_2.a_2()
                .i(url)
                .d(buildHeaders(context, builder))
                .b();

        return DailyRoundApplication.instance.getAppComponent().getHttpClient().b(request).f();

    }

    public h0_2 post(Context context, String url, HashMap<String, String> headers, g0_2 body) throws IOException {
        AppLogger.log("Before post url " + url);

        x_2.a_2 builder = new x_2.a_2();

        if (headers != null) {
            try {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.a(entry.getKey(), entry.getValue());
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        f0_2.a_2 requestBuilder = new f0_2.a_2();
        requestBuilder.i(url);
        requestBuilder.d(buildHeaders(context, builder));

        // With no body given, formBody with Dr-Platform=android is sent instead, so a body is
        // always set.
        if (body != null) {
            requestBuilder.f(body);
        } else {
            b0_2 formBody = new b0_2.a_2()
                    .a("Dr-Platform", "android")
                    .d();
            requestBuilder.f(formBody);
        }

        f0_2 request = requestBuilder.b();
        return DailyRoundApplication.instance.getAppComponent().getHttpClient().b(request).f();
    }
}
