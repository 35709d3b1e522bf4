/*
 * Interprets JSON server responses. applyResponse copies success, error, paging and cache flags
 * into a SyncStatus. It also mirrors an in-app notification count into the content provider and
 * version-update settings into KeyValueStore. The other methods pull the array or flag nested at
 * data.data. A top-level code key is treated as an error; everything else is read from the data
 * object.
 */
package app.api;

import android.content.ContentValues;
import android.content.Context;

import app.ui.util.AppLogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rentavik.veldavex.database.ContentUris;
import com.rentavik.veldavex.database.KeyValueStore;

import java.net.HttpURLConnection;

import model.DrugItem;
import model.MoleculeEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    protected static void applyResponse(Context context, SyncStatus status) throws JSONException {
    // Any other errorCode leaves success, statusCode and the rest untouched, so they keep whatever
    // values the caller set before.
    if (status.errorCode == HttpURLConnection.HTTP_OK) {
        if (status.responseBody != null) {
            JSONObject jsonObject = new JSONObject(status.responseBody);
            // A code key marks failure even under HTTP 200. getString throws JSONException if
            // message is absent, and that exception propagates because this branch sits outside
            // the try.
            if (jsonObject.has("code")) {
                status.success = false;
                // read the errorCode and set
                status.statusCode = jsonObject.getInt("code");
                status.errorMessage = jsonObject.getString("message");
            } else {
                // success is set before data is parsed. Any exception in the block below is
                // printed and swallowed, so success stays true and fields already assigned keep
                // their values.
                status.success = true;

                try {
                    if (jsonObject.has("data")) {
                        JSONObject dataobject = jsonObject.getJSONObject("data");
                        status.hasMoreData = dataobject.optBoolean("load_more", false);
                        status.hasMore = dataobject.optBoolean("flush_cache", false);
                        AppLogger.log("Flushdata " + status.hasMore);
                        // page_info is required: if it is missing, getJSONObject throws and the
                        // notification count and env_var steps after it are skipped.
                        JSONObject pageinfo = dataobject.getJSONObject("page_info");
                        status.nextPage = pageinfo.optString("next", null);
                        if (dataobject.has("inpp_notification_count")) {
                            ContentValues values = new ContentValues();
                            values.put("count", dataobject.getInt("inpp_notification_count"));
                            // insert the row when there is none to update
                            if (context.getContentResolver().update(ContentUris.InAppMessageUris.notifyingUri, values, null, null) == 0) {
                                values.put("_id", "-1");
                                context.getContentResolver().insert(ContentUris.InAppMessageUris.notifyingUri, values);
                            }
                            AppLogger.log("INAPP_NOTIFICATION_COUNT " + dataobject.getInt("inpp_notification_count"));
                        }
                        KeyValueStore keyValueStore = KeyValueStore.getInstance(context);
                        // Read before env_var is processed, so it holds the type stored by an
                        // earlier response, not any type written below.
                        int notificationType = keyValueStore.getInt("notificationtype", 0);

                        if (dataobject.has("env_var")) {
                            JSONObject envvar = dataobject.getJSONObject("env_var");
                            keyValueStore.put("first_tab", envvar.optInt("first_tab", 0));

                            if (envvar.has("version_update")) {
                                long id = KeyValueStore.getInstance(context).getLong("notificationid", -1);
                                JSONObject verionUpdateJsonObject = envvar.getJSONObject("version_update");

                                long notificationid = verionUpdateJsonObject.getLong("_id");
                                keyValueStore.put("vesionnotificationjson", verionUpdateJsonObject.toString());
                                keyValueStore.put("versiontobeupdated", 74);
                                // The stored id defaults to -1. With 5 stored, an incoming 5
                                // rewrites id and type but keeps notificationshowncount, and an
                                // incoming 6 also resets the shown count to 0. An incoming 4
                                // changes neither, though the JSON and versiontobeupdated above
                                // are still written.
                                if (notificationid >= id) {
                                    keyValueStore.put("notificationid", verionUpdateJsonObject.getLong("_id"));
                                    keyValueStore.put("notificationtype", verionUpdateJsonObject.optInt("type", 0));
                                    if (notificationid > id) {
                                        keyValueStore.put("notificationshowncount", 0);
                                    }
                                }
                            } else if (notificationType == 4) {
                                keyValueStore.put("vesionnotificationjson", "");
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            status.success = false;
        }
    }
}
    /**
     * Returns null when data or data.data is absent. Throws JSONException when the body is not a
     * JSON object or data.data is not an array. The array is re-serialized and mapped by Gson onto
     * DrugItem.
     */
    protected static DrugItem[] parseDrugItems(String responseBody) throws JSONException {
    JSONObject jsonObject = new JSONObject(responseBody);
    if (jsonObject.has("data")) {
        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject.has("data")) {
            JSONArray array = dataObject.getJSONArray("data");
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            Gson gson = builder.create();
            return gson.fromJson(array.toString(), DrugItem[].class);
        }
    }
    return null;
}
    /**
     * Follows the same data.data path as parseDrugItems, mapping onto MoleculeEntity instead.
     */
    public static MoleculeEntity[] parseMoleculeEntities(String responseBody) throws JSONException {
    JSONObject jsonObject = new JSONObject(responseBody);
    if (jsonObject.has("data")) {
        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject.has("data")) {
            JSONArray array = dataObject.getJSONArray("data");
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            Gson gson = builder.create();
            return gson.fromJson(array.toString(), MoleculeEntity[].class);
        }
    }
    return null;
}
    // reads the verify_contact flag from data.data

    public static boolean parseVerifyContact(Context context, String responseBody) {
    // Returns false for malformed JSON, a missing data or data.data object, or a missing
    // verify_contact, since getBoolean then throws JSONException and it is caught here.
    try {
        JSONObject obj = new JSONObject(responseBody);
        if (obj.has("data")) {
            JSONObject dataObject = obj.getJSONObject("data");
            if (dataObject.has("data")) {
                return dataObject.getJSONObject("data").getBoolean("verify_contact");
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    return false;
}
}
