/*
 * Adds app, device, token and key headers to each HTTP call, then reads the JSON of each 200
 * response for server instructions. A version_update block with type 3 or 4 raises an update
 * event. Error code 1202 triggers a token refresh against /v8/token on the same host; the stored
 * tokens are then replaced and the request is replayed by recursing with a higher retry count.
 * Code 1203 posts a logout event, 1208 marks the app outdated, and 404 throws
 * ContentNotAvailableException. The preference store is the state shared between concurrent calls,
 * and its USER_TOKEN decides which token each request sends.
 */
package veldavex.network;

import com.ixtalio.clinicalcore.model.exception.DRError;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.idi.exceptions.ContentNotAvailableException;
import com.rentavik.idi.model.UpdateResponse;
import com.rentavik.idi.model.user.UserResponse;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.support.PrefsHelper;
import session.AppSession;
import security.KeyHelper;
import eventbus.Event;
import eventbus.EventBus;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

public final class TokenRefreshInterceptor implements Interceptor {
    /**
     * Read and written on every request. USER_TOKEN, USER_REFRESH_TOKEN and the update flags are
     * kept here.
     */
    private final PrefsHelper sharedPreference;

    public TokenRefreshInterceptor(PrefsHelper drSharedPreference) {
        this.sharedPreference = drSharedPreference;
    }

    /**
     * The stored USER_TOKEN is used first. If it is absent, the session token is used and copied
     * into preferences so later calls find it there. If neither exists, no Dr-Token header is
     * sent. nowTime is the seconds string shared by Dr-Dv-Ts and encryptionKey, so the two agree.
     */
    private final void addHeaders(Request.Builder builder, PrefsHelper drSharedPreference,String nowTime) {
        builder.addHeader("Dr-App", "veldavex");
        String appVers = "74";
        builder.addHeader("Dr-App-Version", appVers);
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Dr-Dv-Os", DailyRoundApplication.osName);
        builder.addHeader("Dr-Dv", "m." + DailyRoundApplication.Companion.getVersionName());
        DailyRoundApplication application = DailyRoundApplication.Companion.getApplication();
        AppSession session = application.getSession();
        if (drSharedPreference.getString("USER_TOKEN", null) != null) {
            builder.addHeader("Dr-Token", drSharedPreference.getString("USER_TOKEN", null));
        } else if (session != null) {
            String token = session.token;
            if (token != null) {
                drSharedPreference.putString("USER_TOKEN", token);
                builder.addHeader("Dr-Token", session.token);
            }
        }
        builder.addHeader("Dr-Platform", "android");
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Dr-Dv-Ts",nowTime);
        KeyHelper keyHelper = KeyHelper.INSTANCE;
        // The encryption key depends on the same timestamp as Dr-Dv-Ts, while the decryption key
        // depends only on the version name and platform.
        builder.addHeader("ENC_PRIVATE_KEY",keyHelper.encryptionKey(nowTime, "m." + DailyRoundApplication.Companion.getVersionName(),"android"));
        builder.addHeader("DEC_PRIVATE_KEY",keyHelper.decryptionKey("m." + DailyRoundApplication.Companion.getVersionName(),"android"));
    }

    private final void postLogoutEvent() {
        EventBus.INSTANCE.post("app_events", new Event(false, "logout_event"));
    }

    /**
     * Posts the parsed UpdateResponse itself, exactly as postOptionalUpdateEvent does. Subscribers
     * therefore tell a forced update from an optional one by its type, not by which method posted
     * it.
     */
    private final void postUpdateEvent( UpdateResponse response) {
        EventBus.INSTANCE.post("app_events", new Event(false, response));
    }

    private final void postOptionalUpdateEvent(UpdateResponse response) {
        EventBus.INSTANCE.post("app_events", new Event(false, response));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return proceedWithRefresh(chain, request, 0,this.sharedPreference);
    }

    /**
     * The request that is sent is always rebuilt from chain.request(), using header values read
     * from preferences at that moment. originalRequest only supplies the scheme, host and port of
     * the refresh call. A replay therefore picks up a new token through USER_TOKEN, not through
     * the request passed in.
     */
    public final Response proceedWithRefresh(Interceptor.Chain chain,Request originalRequest,int retryCount,PrefsHelper drSharedPreference ) throws IOException {
        try {
            Request.Builder builder = chain.request().newBuilder();

            long nowMs = System.currentTimeMillis();
            // Headers carry whole seconds. For example, 12345678 ms becomes 12345.
            long nowSeconds = nowMs / 1000;
            addHeaders(builder, drSharedPreference,String.valueOf(nowSeconds));

            Response response = chain.proceed(builder.build());

             // Only HTTP 200 bodies are inspected; a response with any other status goes back to
             // the caller unchanged.
             if (response.code() == 200) {
                ResponseBody body = response.body();
                BufferedSource source = body.source();
                // Buffers the whole body and reads from a clone of the buffer, so the caller can
                // still consume the response body afterwards.
                source.request(Long.MAX_VALUE);
                Buffer bufferCopy = source.buffer();
                Charset.forName("UTF-8");

                MediaType contentType = body.contentType();
                // The charset comes from the Content-Type header and defaults to UTF-8 when the
                // header names none.
                Charset charset = contentType.charset(StandardCharsets.UTF_8);
                String jsonString = bufferCopy.clone().readString(charset);
                JSONObject jsonObject = new JSONObject(jsonString);

                // optJSONObject returns null when data is missing or not an object, and that skips
                // the update check.
                if (jsonObject.optJSONObject("data") != null) {

                    if (jsonObject.getJSONObject("data").has("env_var") && jsonObject.getJSONObject("data").getJSONObject("env_var").has("version_update")) {
                        JsonAdapter<UpdateResponse> jsonAdapter = new Moshi.Builder().build().adapter(UpdateResponse.class);
                        JSONObject envObject = jsonObject.getJSONObject("data").getJSONObject("env_var");
                        JSONObject updateResponseStr = envObject != null ? envObject.getJSONObject("version_update") : null;

                        UpdateResponse updateResponse = jsonAdapter.fromJson(String.valueOf(updateResponseStr));

                        // Type 3 records 74 as the outdated version, sets is_update_needed and
                        // stores the raw update JSON under update_response before posting. Type 4
                        // only posts. Any other type is ignored.
                        int type = updateResponse.getType();
                        if (type == 3) {

                            drSharedPreference.putInt("outdated_app_version", 74);
                            drSharedPreference.putBoolean("is_update_needed", true);


                            drSharedPreference.putString("update_response", String.valueOf(updateResponseStr));
                            this.postUpdateEvent(updateResponse);

                        } else if (type == 4) {
                            this.postOptionalUpdateEvent(updateResponse);

                        }

                    }

                }

                // Error bodies arrive here with HTTP 200, so the code field of DRError decides
                // what follows, not the HTTP status.
                if (jsonObject.has("error_msg")) {
                    JsonAdapter<DRError> jsonAdapter = new Moshi.Builder().build().adapter(DRError.class);

                    DRError drError = jsonAdapter.fromJson(jsonString);
                    boolean ignoreDbFlush = jsonObject.optBoolean("ignore_db_flush", false);

                    int code = drError.getCode();
                    // This is thrown inside the try, so the catch below rethrows it unchanged.
                    if (code == 404) {
                        throw new ContentNotAvailableException();
                    }
                    // 1208 takes the final else, 1202 refreshes, and 1203 logs out. Any other code
                    // returns the response as it is.
                    if (code != 1208) {
                        if (code != 1202) {
                            if (code == 1203) {
                                this.postLogoutEvent();
                                return response;
                            }

                        } else {
                            synchronized (TokenRefreshInterceptor.class) { // one refresh at a time: a refresh token is good for one use
                            // If the token this response was sent with no longer matches
                            // USER_TOKEN, another thread refreshed while this one waited for the
                            // lock. The call is then replayed with the stored token instead of
                            // spending the refresh token again. For example, if A was sent and B
                            // is now stored, it recurses with retryCount + 1.
                            String sentToken = response.request().header("Dr-Token");
                            if (sentToken != null && !sentToken.equals(drSharedPreference.getString("USER_TOKEN", null))) return proceedWithRefresh(chain, originalRequest, retryCount + 1, drSharedPreference);
                            // A replay that still gets 1202 returns that response instead of
                            // refreshing a second time, which bounds the recursion when the server
                            // keeps rejecting the token.
                            if (retryCount > 0) return response;


                            DailyRoundApplication application = DailyRoundApplication.Companion.getApplication();
                            AppSession session = application.getSession();
                            String userId = session != null ? session.userId : null;
                            // A null user id is treated like an empty one. Without a user id the
                            // refresh cannot be sent, so the user is logged out.
                            if (userId == null) userId = "";
                            if (userId.length() == 0) {
                                postLogoutEvent();
                                return response;
                            }

                            // The refresh token is looked up in preferences, then in the session,
                            // then falls back to empty, which leads to logout below.
                            String refreshToken = drSharedPreference.getString("USER_REFRESH_TOKEN", null);
                                if (refreshToken == null) {
                                    refreshToken = session != null ? session.refreshToken : null;
                                    if (refreshToken == null) {
                                        refreshToken = "";
                                    }
                                }

                                String hosturl = originalRequest.url().host();

                                int port = originalRequest.url().port();
                                String scheme = originalRequest.url().scheme();

                                if (refreshToken.length() == 0) {
                                    postLogoutEvent();
                                    return response;
                                }


                                JSONObject refreshBody = new JSONObject();
                                refreshBody.put("user_id", userId);
                                refreshBody.put("refresh_token", refreshToken);
                                String body2Json = refreshBody.toString();
                                // Despite its name, this holds seconds, matching the other
                                // timestamp headers.
                                long nowMs2 = System.currentTimeMillis() / 1000;

                                RequestBody body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body2Json);
                                Request.Builder requestBuilder = new Request.Builder();

                                addHeaders(requestBuilder, drSharedPreference,String.valueOf(nowMs2));
                                // chain.proceed sends the refresh through the remaining
                                // interceptors and the network, not back through this interceptor,
                                // so a 1202 on the refresh itself cannot start another refresh.
                                Response refreshTokenResponse = chain.proceed(requestBuilder.url(scheme + "://" + hosturl + ":" + port + "/v8/token").post(body2).build().newBuilder().build());

                                ResponseBody responseBody = refreshTokenResponse.body();
                                // string() reads the whole refresh body and closes it.
                                String responseString = responseBody.string();


                                JSONObject jsonObject2 = new JSONObject(responseString);
                                boolean isError = false;
                                // An error_msg or a missing data field counts as a failed refresh,
                                // and the original 1202 response is returned. A 1203 from the
                                // refresh endpoint also logs the user out.
                                isError = jsonObject2.has("error_msg") || !jsonObject2.has("data");
                                boolean ignoreDbFlush2 = jsonObject2.optBoolean("ignore_db_flush", false);


                                if (isError) {
                                    if (jsonObject2.optInt("code") == 1203) {
                                        postLogoutEvent();
                                    }
                                    return response;
                                }

                                // Unlike the other adapters in this class, this one adds
                                // KotlinJsonAdapterFactory for decoding UserResponse.
                                JsonAdapter<UserResponse> jsonAdapter1 = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(UserResponse.class);
                                UserResponse userResponse = jsonAdapter1.fromJson(responseString);

                                // If parsing yields null, control leaves the lock and the original
                                // 1202 response is returned.
                                if (userResponse != null) {
                                    String newToken = userResponse.getData().getData().getToken();
                                    // An empty string stands in for a missing token in the replay
                                    // header only. For any token the response lacks, preferences
                                    // keep their old value.
                                    if (newToken == null) newToken = "";

                                    if (userResponse.getData().getData().getToken() != null) {
                                        // Preferences are written while the lock is still held.
                                        // Threads waiting at the check above therefore see the new
                                        // token and replay without refreshing.
                                        drSharedPreference.putString("USER_TOKEN", userResponse.getData().getData().getToken());
                                    }
                                    if (userResponse.getData().getData().getRefreshToken() != null) {
                                        drSharedPreference.putString("USER_REFRESH_TOKEN",userResponse.getData().getData().getRefreshToken());
                                    }

                                    Request.Builder builder1 = originalRequest.newBuilder();
                                    long nowSeconds3 = System.currentTimeMillis() / 1000;
                                    addHeaders(builder1, drSharedPreference,String.valueOf(nowSeconds3));
                                    Request request = builder1.header("Dr-Token", newToken).build();
                                    // The replay counts as a retry, so a further 1202 is returned
                                    // instead of refreshing again.
                                    return proceedWithRefresh(chain, request, retryCount + 1,drSharedPreference);
                                }
                            }
                        }


                    } else {
                        // For 1208, this build's version code is stored as outdated,
                        // is_update_needed is set and app_update_event is posted. The response is
                        // still returned.
                        drSharedPreference.putInt("outdated_app_version", DailyRoundApplication.Companion.getVersionCode());
                        drSharedPreference.putBoolean("is_update_needed", true);
                        this.postAppUpdateEvent();

                    }
                }

            }


            return response;
        } catch (Throwable thrown) {
            // Any failure, including a JSONException from a 200 body that is not a JSON object,
            // leaves this method unchanged. The throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    public final void postAppUpdateEvent() {
        EventBus.INSTANCE.post("app_events", new Event(false, "app_update_event"));

    }

    // Rethrows checked exceptions such as JSONException unchanged past the IOException-only signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // Throwable pass without being wrapped.
        throw (T) thrown;
    }

}
