/*
 * Shares a logged-in session between this app and other installed packages through two broadcast
 * actions. A logged-out app calls register, which sends a request to every receiver of
 * android.rentavik.ixtalio; a peer handling that request in onReceive answers with its tokens and
 * a nested JSON profile, sent only to packages whose signing certificate matches its own. A
 * logged-out app receiving that reply repackages the credentials as android.daily.autosign and
 * sends them over the LocalBroadcastManager to the receiver that register attached. Any other
 * action delivered to onReceive also makes the app broadcast its own session.
 */
package com.rentavik.veldavex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.assist.UserRepository;

import org.json.JSONException;
import org.json.JSONObject;

import session.AppSession;
import session.UserProfile;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutoSignReceiver extends BroadcastReceiver {

    /**
     * Lists every manifest receiver for the intent's action and collects their package names in a
     * set, so each package gets one copy. Each copy is sent explicitly, and only when
     * checkSignatures returns SIGNATURE_MATCH. If this package declares such a receiver it matches
     * itself, and onReceive then discards that copy through its package-name check.
     */
    private static void sendToSameSignaturePackages(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(intent.getAction()), 0);
        Set<String> packages = new HashSet<>();
        for (ResolveInfo info : receivers) {
            if (info.activityInfo != null) {
                packages.add(info.activityInfo.packageName);
            }
        }
        for (String pkg : packages) {
            if (pm.checkSignatures(context.getPackageName(), pkg) == PackageManager.SIGNATURE_MATCH) {
                // The copy keeps the action and extras; setPackage makes the broadcast explicit to
                // that one package.
                Intent targeted = new Intent(intent);
                targeted.setPackage(pkg);
                context.sendBroadcast(targeted);
            }
        }
    }

    /**
     * Wraps the profile fields twice under a data key, giving {"data":{"data":{...}}}, with
     * last_updated always 0. Returns null when the profile is null or a put throws, and
     * broadcastSignature then sends nothing.
     */
    private static String buildUserDataJson(UserProfile data) {
        try {
            if(data != null) {
                JSONObject d = new JSONObject();
                d.put("_id", data.id);
                d.put("last_updated", 0);
                d.put("degree", data.degree);
                d.put("fname", data.firstName);
                d.put("lname", data.lastName);
                d.put("profession", data.profession);
                d.put("profile_pic", data.profilePic);
                d.put("specialty", data.specialty);
                d.put("thanked_count", data.thankedCount);
                JSONObject t = new JSONObject();
                t.put("data", d);
                JSONObject root = new JSONObject();
                root.put("data", t);
                return root.toString();
            }
        }catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void register(Context context, BroadcastReceiver receiver) {
        // Registers for local autosign intents before deciding, so a peer reply that arrives later
        // still reaches receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("android.daily.autosign"));
        AppSession session = ((DailyRoundApplication)context.getApplicationContext()).getSession();
        // Logged out: ask peers for a session. Logged in: call receiver.onReceive directly with an
        // autosign intent that carries no extras, so the receiver must handle that case.
        if(!session.isLoggedIn()) {
            broadcastSignature(context, null);
        }else {
            receiver.onReceive(context, new Intent("android.daily.autosign"));
        }
    }

    /**
     * A null session means request mode: the intent carries only package and request=true and goes
     * out through a plain sendBroadcast. A non-null session means reply mode: tokens, user id, the
     * fixed exchange_api_version string and the profile JSON are sent only through
     * sendToSameSignaturePackages, and nothing is sent if the profile JSON is null.
     */
    private static void broadcastSignature(Context context, AppSession session) {
        Intent signature = new Intent("android.rentavik.ixtalio");
        signature.putExtra("package", context.getPackageName());
        if(session == null) {
            signature.putExtra("request", true);
            android.util.Log.d("AutoSignReceiver", "requesting signature");
            context.sendBroadcast(signature);
        }else {
            android.util.Log.d("AutoSignReceiver", "broadcasting signature");
            signature.putExtra("request", false);
            signature.putExtra("token", session.token);
            signature.putExtra("userId", session.userId);
            signature.putExtra("refresh_token", session.refreshToken);
            signature.putExtra("exchange_api_version", "v8");
            UserProfile data = UserRepository.getInstance(context).getUserProfile(session.userId, true);
            String usr = buildUserDataJson(data);
            if(usr != null) {
                signature.putExtra("user_data", usr);
                sendToSameSignaturePackages(context, signature);
            }
        }
    }


    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            Bundle data = intent.getExtras();
            AppSession session = ((DailyRoundApplication) context.getApplicationContext()).getSession();
            if("android.rentavik.ixtalio".equals(action)) {
                // Drops broadcasts whose package extra names this app, so the app never answers or
                // accepts its own signature.
                if(context.getPackageName().equals(data.getString("package")))
                    return;
                boolean request = data.getBoolean("request", false);
                android.util.Log.d("AutoSignReceiver", "onReceive "+request+" "+intent.getAction());
                // A peer's request is answered with this app's session from getSession.
                if(request) {
                    broadcastSignature(context, session);
                }else {
                    android.util.Log.d("AutoSignReceiver", "Signature recieved ..");
                    // Only a logged-out app takes the credentials. user_data, token, userId and
                    // refresh_token must all be present, while exchange_api_version may be null
                    // and is passed through as it is.
                    if(!session.isLoggedIn()) {
                        String usr = data.getString("user_data");
                        String token = data.getString("token");
                        String id = data.getString("userId");
                        String refreshToken = data.getString("refresh_token");
                        String apiVer = data.getString("exchange_api_version");
                        if(usr != null && token != null && id != null && refreshToken != null) {
                            Intent autosignintent = new Intent("android.daily.autosign");
                            autosignintent.putExtra("token", token);
                            autosignintent.putExtra("refresh_token", refreshToken);
                            autosignintent.putExtra("userId", id);
                            autosignintent.putExtra("user_data", usr);
                            autosignintent.putExtra("exchange_api_version", apiVer);
                            // The local broadcast reaches only receivers registered in this
                            // process, such as the one passed to register.
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(autosignintent);
                        }
                    }
                }

            }else {
                // The intent's data Uri is read only for the log line, and that read happens
                // before the broadcast.
                android.util.Log.d("AutoSignReceiver", "onReceive "+intent.getData().getEncodedSchemeSpecificPart()+" "+intent.getAction());
                broadcastSignature(context, session);
            }

        }catch(Exception e) {
            e.printStackTrace();
        }

    }
}
