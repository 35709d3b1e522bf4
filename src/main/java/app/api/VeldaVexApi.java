/*
 * Sends requests to a versioned REST backend for sign-up, login, token refresh, profile, contact,
 * feedback and pharma-catalogue operations. Each request method checks connectivity first. It then
 * stores a numeric request code and the caller's response object in a RequestHolder, and buildUrl
 * turns that code into a path and query. buildHeaders adds the common headers, and the shared
 * HttpClient instance sends the GET or POST. The caller's response object is both input and
 * output: it supplies ids, tokens and form fields, and receives the HTTP status and raw body,
 * which most methods then hand to applyResponse.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.rentavik.veldavex.DailyRoundApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.ui.util.DeviceUtil;
import app.ui.util.Logger;
import app.ui.util.NetworkUtils;

import app.data.Contact;
import app.model.Query;
import app.model.Selection;
import app.model.TextValue;
import document.LoginResponse;
import document.PageContainer;
import document.Section;

/**
 * Holds only static methods, so callers use it without an instance; the response object passed in
 * carries all per-call state, and nothing is stored on the class itself.
 */
public class VeldaVexApi extends ResponseParser {

    // 56
    public static void exchange(final Context context, String apiVersion, LoginResponse response) throws IOException, JSONException {
        // Every request method starts with this check; when it fails, no request object is built
        // and the else branch reports the failure without touching the network.
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            // buildUrl switches on this code, so it has to be set before the URL is built; for
            // this method the value only documents the call, since buildExchangeUrl ignores it.
            request.count = 56;
            // The URL builders read userId and paging fields from request.response, and
            // buildHeaders reads clientId from requestBuilder.response, so both holders have to
            // point at the same response object before either builder runs.
            request.response = response;
            requestBuilder.context = context;
            Response apiResponse = HttpClient.getInstance().post(context, buildExchangeUrl(context, request, apiVersion)
                    , buildHeaders(context, requestBuilder), null);
            // The status is stored before the body is read, so a caller still sees the HTTP code
            // even if reading the body throws IOException.
            response.errorCode = apiResponse.code();
            // An OkHttp body can be read only once, so the full text is copied here into
            // responseBody for applyResponse and later callers.
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            // no data connection
            response.success = false;
            // 1001 is four digits, outside the three-digit range of HTTP statuses, so callers can
            // tell "no connection" apart from any status the server could send.
            response.errorCode = 1001;
        }
    }

    // 54
    protected static void verifyContact(final Context context, LoginResponse response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 54;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            if(response.primaryContact!=null)
                jsonObject.put("primary_contact",new JSONObject(response.primaryContact));
            RequestBody post_body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
            Response apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request), buildHeaders(context, requestBuilder), post_body);
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 2
    protected static void login(final Context context, LoginResponse response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 2;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            // Unlike signUp, this lookup is not wrapped in a try block, so any exception from
            // getting the telephony service or the ISO code propagates out of login before any
            // request is sent.
            String countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", response.email);
            jsonObject.put("password", response.password);
            jsonObject.put("device_id", DeviceUtil.getDeviceId(context));
            jsonObject.put("platform", "android");
            // The flag is sent as the string "true", not as a JSON boolean, so the server receives
            // "qa":"true".
            jsonObject.put("qa","true");
            // The SIM country ISO is upper-cased before sending; for example a lookup returning
            // "in" is sent as "country":"IN".
            jsonObject.put("country",countryCode.toUpperCase());
            RequestBody post_body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());

            Response apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request)
                    , buildHeaders(context, requestBuilder), post_body);

            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 1
    protected static void signUp(final Context context, LoginResponse response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 1;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            if (response.fname != null)
                jsonObject.put("fname", response.fname);
            if (response.lname != null)
                jsonObject.put("lname", response.lname);
            if (response.email != null)
                jsonObject.put("email", response.email);
            if (response.password != null)
                jsonObject.put("password", response.password);
            // A Facebook access token switches on four extra feature flags alongside it;
            // email/password sign-ups send none of them.
            if (response.fbAccessToken != null) {
                jsonObject.put("fb_access_token", response.fbAccessToken);

                jsonObject.put("add_more_data", "true");
                jsonObject.put("attach_lib", "true");
                jsonObject.put("dcard", "true");
                jsonObject.put("poll", "true");
            }
            // The country lookup is wrapped so that any failure, such as a missing telephony
            // service, only prints a stack trace and leaves "country" out of the body instead of
            // aborting the sign-up.
            try {
                String country_code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
                jsonObject.put("country", country_code);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // profile_pic is added last, after the optional country, and only when a picture value
            // is present.
            if (response.profilePic != null)
                jsonObject.put("profile_pic", response.profilePic);

            RequestBody post_body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());

            Response apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request), buildHeaders(context, requestBuilder), post_body);
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 41

    /**
     * Upload contact data to store requested batch of contacts on server
     *
     * @param context Android context
     * @param response holds the batch of contacts and the success/error code for the upload operation
     * @throws IOException
     * @throws JSONException
     */
    protected static void uploadContacts(final Context context, PageContainer response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            // Code 41 maps to user/{userId}/contacts, so response.userId has to be set on the
            // PageContainer before upload.
            request.count = 41;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            //Contact.toJson converts the batch of contacts to json and stores it in the contact_data field
            jsonObject.put("contact_data",Contact.toJson(response.pages));
            RequestBody post_body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
            Response apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request), buildHeaders(context, requestBuilder), post_body);
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
            // Logs the size of the batch just sent; it runs after applyResponse, so it reflects
            // whatever pages holds at that point.
            Log.i("ABCD","UploadCount: "+response.pages.size());
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 4
    protected static void updateProfile(final Context context, LoginResponse response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 4;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            if (response.specialty != null)
                jsonObject.put("specialty", response.specialty);
            if (response.profession != null)
                jsonObject.put("profession", response.profession);
            if (response.aboutMe != null)
                jsonObject.put("about_me", response.aboutMe);
            if (response.degree != null)
                jsonObject.put("degree", response.degree);
            // List-valued fields are wrapped in JSONArray and primaryAddress in JSONObject, so
            // they go out as nested JSON instead of strings.
            if (response.affiliation != null)
                jsonObject.put("affiliation", new JSONArray(response.affiliation));
            if (response.award != null)
                jsonObject.put("award", new JSONArray(response.award));
            if (response.education != null)
                jsonObject.put("education", new JSONArray(response.education));
            if (response.primaryAddress != null)
                jsonObject.put("primary_address", new JSONObject(response.primaryAddress));
            if (response.fname != null)
                jsonObject.put("fname", response.fname);
            if (response.lname != null)
                jsonObject.put("lname", response.lname);
            if (response.regId != null)
                jsonObject.put("reg_id", response.regId);
            // Topics are skipped when the list is empty as well as when it is null, so an empty
            // selection cannot be sent through this call.
            if (response.topics != null && response.topics.size() != 0)
                jsonObject.put("topics", new JSONArray(response.topics));

            if(response.primaryContact!=null)
                jsonObject.put("primary_contact",new JSONObject(response.primaryContact));
            // When isCancelled is set, feature flags and a case_type array are added; for example
            // the array is serialised as ["0","1","2"], which are strings, not numbers.
            if (response.isCancelled) {
                jsonObject.put("add_more_data", "true");
                jsonObject.put("attach_lib", "true");
                jsonObject.put("type9","true");
                JSONArray caseType = new JSONArray();
                caseType.put("0").put("1").put("2");
                jsonObject.put("case_type",caseType);
            }
            if (response.profilePic != null)
                jsonObject.put("profile_pic", response.profilePic);
            RequestBody post_body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
            Response apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request)
                    , buildHeaders(context, requestBuilder), post_body);
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 57
    public static void sendFeedback(final Context context, FeedbackRequest response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 57;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content_type", response.contentType);
            jsonObject.put("content_id", response.contentId);
            jsonObject.put("title", response.title);
            jsonObject.put("description", response.description);
            jsonObject.put("feedback_type", response.feedbackType);
            RequestBody post_body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
            Response apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request)
                    , buildHeaders(context, requestBuilder), post_body);
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 6
    protected static void refreshToken(final Context context, LoginResponse response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 6;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            // user_id comes from the response while refresh_token comes from
            // DailyRoundApplication, so both have to be populated before this call.
            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", response.userId)
                    .addFormDataPart("refresh_token", ((DailyRoundApplication) context.getApplicationContext()).getRefreshToken())
                    .build();
            Response apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request)
                    , buildHeaders(context, requestBuilder), formBody);
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }

    }

    // 45
    protected static void getPharmacies(final Context context, TextValue response) throws IOException, JSONException {
        // Without a clientId, buildHeaders would send no Dr-Token, so the method reports 403 and
        // returns without a request. This check comes before the connectivity check, so a missing
        // token yields 403 even while offline.
        if (response.clientId == null) {
            response.errorCode = 403;
            response.success = false;
            return;
        }
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 45;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            Response apiResponse = HttpClient.getInstance().get(context, buildUrl(context, request)
                    , buildHeaders(context, requestBuilder));
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 47
    protected static void getPharmaFiles(final Context context, Selection response) throws IOException, JSONException {
        if (response.clientId == null) {
            response.errorCode = 403;
            response.success = false;
            return;
        }
        if (NetworkUtils.isOnline(context)) {
            Response apiResponse;
            RequestHolder request = new RequestHolder();
            request.count = 47;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            // A single fetch is a GET. In multi mode each string in values is collected into an
            // "_id" array and POSTed; for example values ["a","b"] gives {"_id":["a","b"]}.
            if (!response.isMulti) {
                apiResponse = HttpClient.getInstance().get(context, buildUrl(context, request)
                        , buildHeaders(context, requestBuilder));
            }
            else{
                MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for(String glid:response.values){
                    jsonArray.put(glid);
                }
                jsonObject.put("_id",jsonArray);
                RequestBody post_body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
                apiResponse = HttpClient.getInstance().post(context, buildUrl(context, request)
                        , buildHeaders(context, requestBuilder), post_body);
            }
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
            applyResponse(context, response);
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }

    // 52
    protected static void getIpInfo(final Context context, SyncStatus response) throws IOException, JSONException {
        if (NetworkUtils.isOnline(context)) {
            RequestHolder request = new RequestHolder();
            request.count = 52;
            request.response = response;
            RequestBuilder requestBuilder = new RequestBuilder().setResponse(response);
            requestBuilder.context = context;
            Response apiResponse = HttpClient.getInstance().get(context, buildUrl(context, request)
                    , buildHeaders(context, requestBuilder));
            response.errorCode = apiResponse.code();
            response.responseBody = apiResponse.body().string();
        } else {
            response.success = false;
            response.errorCode = 1001;
        }
    }


    /**
     * The host comes from the "veldavex.api.url" system property, falling back to a built-in
     * default, and only its scheme and authority are kept. Each appendPath segment is
     * percent-encoded; for example apiVersion "v9" and userId "abc" give
     * {scheme}://{host}/v9/user/abc/exchange.
     */
    private static String buildExchangeUrl(Context context, RequestHolder request, String apiVersion) {
        Uri.Builder uriBuilder = new Uri.Builder();
        Uri host = Uri.parse(System.getProperty("veldavex.api.url", "https://api-veldavex-v3.marrow.com"));
        uriBuilder.scheme(host.getScheme())
                .encodedAuthority(host.getEncodedAuthority())
                .appendPath(apiVersion)
                .appendPath("user")
                .appendPath(request.response.userId)
                .appendPath("exchange");
        return uriBuilder.build().toString();
    }

    /**
     * Maps request.count to a path under the fixed "v8" segment and adds query parameters read
     * from request.response; many cases append fields such as userId or lastError directly as path
     * segments, so those fields have to be set for the chosen code.
     */
    private static String buildUrl(Context context, RequestHolder request) {

        Uri.Builder uriBuilder = new Uri.Builder();
        Uri host = Uri.parse(System.getProperty("veldavex.api.url", "https://api-veldavex-v3.marrow.com"));
        uriBuilder.scheme(host.getScheme())
                .encodedAuthority(host.getEncodedAuthority())
                .appendPath("v8");
        Query query;
        // Codes with no case here (29, 30, 32, 33, 44 and 51) fall to default and produce just
        // {host}/v8 with no further path.
        switch (request.count) {
            case 1:
                uriBuilder.appendPath("user");
                break;
            case 2:
                uriBuilder.appendPath("login");
                break;
            case 3:
                uriBuilder.appendPath("forgot_password");
                break;
            case 4:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("settings")
                        .appendQueryParameter("dcard", "1")
                        .appendQueryParameter("poll", "1");
                break;
            case 5:
                uriBuilder.appendPath("challenge");
                // case_type is appended three times, so the query carries the key three times:
                // case_type=0&case_type=1&case_type=2.
                uriBuilder.appendQueryParameter("case_type", "0");
                uriBuilder.appendQueryParameter("case_type", "1");
                uriBuilder.appendQueryParameter("case_type", "2");
                // A non-null lastError is used as a single item id, and the break skips every
                // paging parameter. For example lastError "x1" gives
                // challenge?case_type=0&case_type=1&case_type=2&_id=x1.
                if (request.response.lastError != null) {
                    uriBuilder.appendQueryParameter("_id", request.response.lastError);
                    break;
                }
                if (request.response.secondaryId != null)
                    uriBuilder.appendQueryParameter("max_id", request.response.secondaryId);
                if (request.response.bulkDownloadId != null)
                    uriBuilder.appendQueryParameter("since_id", request.response.bulkDownloadId);
                // last_updated is added only for a positive lastSyncTime, so a zero or unset time
                // fetches without that filter.
                if (request.response.lastSyncTime > 0)
                    uriBuilder.appendQueryParameter("last_updated", String.valueOf(request.response.lastSyncTime));
                break;
            case 6:
                uriBuilder.appendPath("token");
                break;
            case 7:
                uriBuilder.appendPath("talk");
                // retryCount is used as the paging offset: a value of 20 produces skip=20.
                uriBuilder.appendQueryParameter("skip", String.valueOf(request.response.retryCount));
                uriBuilder.appendQueryParameter("qa", "1");
                if (request.response.lastError != null) {
                    uriBuilder.appendQueryParameter("_id", request.response.lastError);
                }
                break;
            case 8:
                uriBuilder.appendPath("talk")
                .appendPath(request.response.lastError);
                // isCompleted chooses the action segment, for example talk/{id}/favourite when
                // true and talk/{id}/unfavourite when false.
                if(request.response.isCompleted)
                    uriBuilder.appendPath("favourite");
                else uriBuilder.appendPath("unfavourite");
                break;
            case 9:
                uriBuilder.appendPath("talk")
                        .appendPath(request.response.lastError)
                        .appendPath("thank");
                break;
            case 10:
                uriBuilder.appendPath("comment")
                        .appendPath(request.response.tag)
                        .appendPath("thank");
                break;
            case 11:
                uriBuilder.appendPath("talk")
                        .appendPath(request.response.lastError)
                        .appendPath("answer");
                break;
            case 12:
                uriBuilder.appendPath("challenge")
                        .appendPath(request.response.lastError)
                        .appendPath("result");
                break;
            case 13:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId);
                break;
            case 14:
                uriBuilder.appendPath("talk");
                break;
            case 15:
                uriBuilder.appendPath("talk")
                        .appendPath("i")
                        .appendPath("talks");
                uriBuilder.appendQueryParameter("skip", String.valueOf(request.response.retryCount));
                // send_status=1 is added only when the listed user is the signed-in user, as read
                // from the application object.
                if (request.response.userId != null) {
                    uriBuilder.appendQueryParameter("user_id", request.response.userId);

                    String ownId = ((DailyRoundApplication) context.getApplicationContext()).getSignedInUserId();

                    if (request.response.userId.equals(ownId)) {
                        uriBuilder.appendQueryParameter("send_status", "1");
                    }
                }
                break;
            case 16:
                uriBuilder.appendPath("talk")
                        .appendPath("i")
                        .appendPath("saved");
                uriBuilder.appendQueryParameter("skip", String.valueOf(request.response.retryCount));
                uriBuilder.appendQueryParameter("verified", "true");
                break;
            case 17:
                uriBuilder.appendPath("comment");
                // A non-empty label takes priority over tag. With a label, retryCount -1 means no
                // skip parameter at all; with neither field set the request is a bare "comment"
                // GET.
                if (!TextUtils.isEmpty(request.response.label)) {
                    uriBuilder.appendQueryParameter("content_id", request.response.label);
                    int skip = request.response.retryCount;
                    if (skip != -1)
                        uriBuilder.appendQueryParameter("skip", String.valueOf(skip));
                } else if (!TextUtils.isEmpty(request.response.tag)) {
                    uriBuilder.appendQueryParameter("_id", request.response.tag);
                }
                break;
            case 18:
                uriBuilder.appendPath("comment");
                break;
            case 19:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("notification");
                break;
            case 20:
                uriBuilder.appendPath("notification");
                uriBuilder.appendQueryParameter("skip", String.valueOf(request.response.retryCount));
                uriBuilder.appendQueryParameter("read_notification", "true");
                break;
            case 21:
                uriBuilder.appendPath("community");
                break;
            case 22:
                uriBuilder.appendPath("notification")
                        .appendPath("i")
                        .appendPath("read_notification");
                break;
            case 23:
                uriBuilder.appendPath("notification")
                        .appendPath(request.response.lastError)
                        .appendPath("mark_read");
                break;
            case 24:
                uriBuilder.appendPath("topic");
                break;
            case 25:
                uriBuilder.appendPath("comment")
                        .appendPath(request.response.label);
                break;
            case 26:
                uriBuilder.appendPath("hashlist");
                break;
            case 27:
                uriBuilder.appendPath("hashlist")
                        .appendPath(request.response.hashListId)
                        .appendPath("talk");
                // Same convention as case 17: a retryCount of -1 leaves out skip, so the server
                // applies its own default offset.
                int hashListSkip = request.response.retryCount;
                if (hashListSkip != -1)
                    uriBuilder.appendQueryParameter("skip", String.valueOf(hashListSkip));
                break;
            case 28:
                uriBuilder.appendPath("talk")
                        .appendPath(request.response.lastError)
                        .appendPath("thumbnail");
                break;
            case 31:
                uriBuilder.appendPath("lib")
                        .appendPath("i")
                        .appendPath("file");
                // lastUpdated is used here as the item id, and data_type is sent twice, as 1 and
                // as 4.
                uriBuilder.appendQueryParameter("_id", request.response.lastUpdated);
                uriBuilder.appendQueryParameter("data_type", "1");
                uriBuilder.appendQueryParameter("data_type", "4");
                break;
            case 34:
                uriBuilder.appendPath("lib")
                        .appendPath("i")
                        .appendPath("file");
                // request.response is used without a cast, so it is already a SyncStatus; since_id
                // is added only when a bulk download id exists.
                SyncStatus syncStatus = request.response;
                if (syncStatus.bulkDownloadId != null)
                    uriBuilder.appendQueryParameter("since_id", syncStatus.bulkDownloadId);
                uriBuilder.appendQueryParameter("data_type", "1");
                uriBuilder.appendQueryParameter("data_type", "4");
                break;
            case 35:
                uriBuilder.appendPath("lib")
                        .appendPath(request.response.lastUpdated);
                // Same saved/unsaved choice as case 48, but under "lib" instead of "pharma".
                if (request.response.isCompleted) {
                    uriBuilder.appendPath("saved");
                } else {
                    uriBuilder.appendPath("unsaved");
                }
                break;
            case 36:
                uriBuilder.appendPath("lib")
                        .appendPath(request.response.lastUpdated)
                        .appendPath("suggest");
                break;
            case 37:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("track_user");
                break;
            case 38:
                SyncStatus searchRequest = request.response;
                // The response has to be a Section, since the title is cast out of it. The path
                // and query are assembled by hand and added with appendEncodedPath, so the "?" and
                // "&" are kept as they are. For example, title "a b" gives
                // search?q=a+b&index=bpharma%2Cpharma.
                try {
                    String encodedQuery = URLEncoder.encode(((Section) searchRequest).getTitle(), "utf-8");
                    String encodedIndex = URLEncoder.encode("bpharma,pharma", "utf-8");
                    StringBuilder searchPath = new StringBuilder("search");
                    String nextPage = searchRequest.nextPage;
                    if (nextPage == null) {
                        searchPath.append("?q=");
                        searchPath.append(encodedQuery);
                        searchPath.append("&index=");
                        searchPath.append(encodedIndex);
                    } else {
                        // the next page already carries its own query string
                        searchPath.append(nextPage);
                        // On later pages the query is appended with "&" because nextPage is
                        // expected to already hold "?"; the index list is not repeated here.
                        searchPath.append("&q=");
                        searchPath.append(encodedQuery);
                    }
                    uriBuilder.appendEncodedPath(searchPath.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 39:
                uriBuilder.appendPath("comment")
                        .appendPath(request.response.tag)
                        .appendPath("unthank");
                break;
            case 40:
                uriBuilder.appendPath("comment")
                        .appendPath(request.response.tag)
                        .appendPath("neutral");
                break;
            case 41:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("contacts");
                break;
            case 42:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("follow");
                break;
            case 43:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("unfollow");
                break;
            case 45:
                // With no nextPage, a non-empty text becomes parent_id and the sync filters are
                // skipped. Otherwise last_updated, since_id and max_id are added only for a
                // positive time or non-null ids. With a nextPage the value goes in the page
                // parameter, and only last_updated is kept.
                TextValue pager = (TextValue) request.response;
                if (pager.nextPage == null) {
                    uriBuilder.appendPath("pharma");
                    if (pager.hasText()) {
                        uriBuilder.appendQueryParameter("parent_id", pager.text);
                    } else {
                        if (request.response.lastSyncTime > 0)
                            uriBuilder.appendQueryParameter("last_updated", String.valueOf(request.response.lastSyncTime));
                        if (request.response.bulkDownloadId != null)
                            uriBuilder.appendQueryParameter("since_id", request.response.bulkDownloadId);
                        if (request.response.secondaryId != null)
                            uriBuilder.appendQueryParameter("max_id", request.response.secondaryId);

                    }
                } else {
                    uriBuilder.appendEncodedPath("pharma");
                    uriBuilder.appendQueryParameter("page", request.response.nextPage);
                    if (request.response.lastSyncTime > 0)
                        uriBuilder.appendQueryParameter("last_updated", String.valueOf(request.response.lastSyncTime));
                }
                break;
            case 46:
                uriBuilder.appendPath("pharma");
                uriBuilder.appendQueryParameter("_id", request.response.lastUpdated);
                break;
            case 47:
                // When there is no nextPage this builds pharma/i/file, with since_id when
                // available. A nextPage is glued directly onto "pharma" without a separator or
                // encoding, so any slash or query text it needs must already be part of nextPage.
                Selection selection = (Selection) request.response;
                if (selection.nextPage == null) {
                    uriBuilder.appendPath("pharma")
                            .appendPath("i")
                            .appendPath("file");
                    SyncStatus syncState = request.response;
                    if (syncState.bulkDownloadId != null)
                        uriBuilder.appendQueryParameter("since_id", syncState.bulkDownloadId);
                } else {
                    uriBuilder.appendEncodedPath("pharma" + selection.nextPage);
                }
                break;
            case 48:
                uriBuilder.appendPath("pharma")
                        .appendPath(request.response.lastUpdated);
                if (request.response.isCompleted) {
                    uriBuilder.appendPath("saved");
                } else {
                    uriBuilder.appendPath("unsaved");
                }
                break;
            case 49:
                // Later pages concatenate nextPage onto "bpharma" unencoded. An exact lookup uses
                // lastUpdated as the id in bpharma/{id}/sbrand. Otherwise a non-null term goes out
                // as ingredient_list when strict or as ingredient when not, and no term gives a
                // bare bpharma.
                query = (Query) request.response;
                if (query.nextPage != null) {
                    uriBuilder.appendEncodedPath("bpharma" + query.nextPage);
                } else {
                    uriBuilder.appendPath("bpharma");
                    if (query.isExact) {
                        //exact search
                        uriBuilder.appendPath(query.lastUpdated)
                                .appendPath("sbrand");

                    } else {
                        if (query.term != null) {
                            if (query.isStrict)
                                uriBuilder.appendQueryParameter("ingredient_list", query.term);
                            else
                                uriBuilder.appendQueryParameter("ingredient", query.term);
                        }
                    }
                }
                break;
            case 50:
                uriBuilder.appendPath("bpharma")
                        .appendPath(((Query) request.response).lastUpdated);
                break;
            case 52:
                // The builder is replaced, so none of the scheme, host or "v8" segment built above
                // survive; the URL becomes {scheme}://{host}/json on the host taken from the same
                // system property or this case's own default.
                uriBuilder = new Uri.Builder();
                Uri lookup = Uri.parse(System.getProperty("veldavex.api.url", "http://ip-api.com"));
                uriBuilder.scheme(lookup.getScheme())
                        .encodedAuthority(lookup.getEncodedAuthority())
                        .appendPath("json");
                break;
            case 53:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("log");
                break;
            case 54:
                uriBuilder.appendPath("user")
                        .appendPath(request.response.userId)
                        .appendPath("verify_contact");
                break;
            case 55:
                uriBuilder.appendPath("bpharma")
                        .appendPath("i")
                        .appendPath("bulk");
                // The response is cast to Query; as in the sync cases, last_updated needs a
                // positive time and since_id a non-null id.
                Query query1 = (Query) request.response;
                if (query1.lastSyncTime > 0)
                    uriBuilder.appendQueryParameter("last_updated", String.valueOf(query1.lastSyncTime));
                if (query1.bulkDownloadId != null)
                    uriBuilder.appendQueryParameter("since_id", query1.bulkDownloadId);
                break;
            case 56:
                // Builds the exchange path under the fixed "v8" segment from the response's
                // userId; exchange() itself calls buildExchangeUrl and never reaches this case.
                SyncStatus syncStatus1 = request.response;
                uriBuilder.appendPath("user")
                        .appendPath(syncStatus1.userId)
                        .appendPath("exchange");
                break;
            case 57:
                uriBuilder.appendPath("feedback");
                break;
            default:
                break;
        }
        // The builder is not changed between the two build calls, so the logged URL, query
        // parameters included, matches the returned one.
        String finalUrl = uriBuilder.build().toString();
        // the token is kept out of the log
        Logger.log("URL:"+finalUrl);
        return uriBuilder.build().toString();
    }

    /**
     * Builds a new header map on each call. The version, platform, app name, device type and
     * session id are always present, and Dr-Token is added only when the response carries a
     * clientId; getPharmacies and getPharmaFiles stop earlier when it is missing.
     */
    private static HashMap<String, String> buildHeaders(Context context, RequestBuilder requestBuilder) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Dr-App-Version", Integer.toString(DeviceUtil.getAppVersion(context)));
        headers.put("Dr-Platform", "android");
        headers.put("Dr-App", "veldavex");
        headers.put("Dr-Device-Type", DeviceUtil.getDeviceType(context));
        headers.put("Dr-Session-Id", DailyRoundApplication.getSessionId(context));
        String clientId = requestBuilder.response.clientId;
        // With a null clientId the header is left out rather than sent empty, so unauthenticated
        // calls such as signUp and login still go through.
        if (clientId != null)
            headers.put("Dr-Token", clientId);
        return headers;
    }
}
