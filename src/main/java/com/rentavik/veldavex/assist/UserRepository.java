/*
 * Reads and writes user profiles in the public_user table through the content resolver, with a
 * per-user cache so repeated reads skip the query. saveProfile updates or inserts a row and caches
 * the object. getUserProfile serves the cache unless asked to refresh, otherwise it queries and
 * caches a found row. The observer that empties the cache is registered only between start and
 * stop, which are counted so that several screens can share it.
 */
package com.rentavik.veldavex.assist;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.rentavik.veldavex.database.ContentUris;

import java.util.HashMap;
import java.util.Map;

import app.phone.PhoneNumber;
import session.UserProfile;

/**
 * User profiles kept in the public_user table, with a memory cache. While started (screens call
 * start in onStart and stop in onStop) a change to the table empties the cache.
 */
public class UserRepository {
    /**
     * This is the process-wide instance made by getInstance, and it keeps the application context,
     * so no activity is held past its life.
     */
    private static UserRepository instance;
    private final Context context;
    /**
     * The cache is keyed by user id, and every access locks on the map itself, a different lock
     * from the instance lock taken by start and stop.
     */
    private final Map<String, UserProfile> cache = new HashMap<>();
    /**
     * This counts start calls not yet matched by stop, and the observer is registered only while
     * it is above zero. While it is zero, table changes leave cached profiles in place.
     */
    private int started;
    /**
     * Its handler is on the main looper, so onChange and the clear run on the main thread, and any
     * change drops every cached profile, not only the changed one.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            synchronized (cache) {
                cache.clear();
            }
        }
    };

    private UserRepository(Context context) {
        this.context = context;
    }

    public static synchronized UserRepository getInstance(Context context) {
        if (instance == null) {
            instance = new UserRepository(context.getApplicationContext());
        }
        return instance;
    }

    /** Writes the profile's row (update, else insert) and caches it. */
    public static void saveProfile(Context context, UserProfile profile) {
        ContentValues values = new ContentValues();
        values.put("user_id", profile.id);
        values.put("firstname", profile.firstName);
        values.put("lastname", profile.lastName);
        values.put("profession", profile.profession);
        values.put("speciality", profile.specialty);
        values.put("profile_pic", profile.profilePic);
        values.put("degree", profile.degree);
        values.put("thank_count", profile.thankedCount);
        values.put("is_following", profile.isFollowing ? 1 : 0);
        values.put("follower_count", profile.followersCount);
        values.put("following_count", profile.followCount);
        values.put("published_count", profile.publishedCount);
        values.put("user_badge", profile.badges);
        values.put("last_updated_tsp", profile.fetchedAt);
        // update returns the number of rows changed, and zero means this id has no row yet, so one
        // is inserted.
        if (context.getContentResolver().update(ContentUris.PublicUserUris.silentUri, values, "user_id = ?", new String[]{profile.id}) == 0) {
            context.getContentResolver().insert(ContentUris.PublicUserUris.silentUri, values);
        }
        UserRepository repository = getInstance(context);
        synchronized (repository.cache) {
            // The caller's own object is cached, so a later read without refresh returns this same
            // instance.
            repository.cache.put(profile.id, profile);
        }
    }

    /** The stored profile of the user, or null; refresh reads the table even when the profile is cached. */
    public UserProfile getUserProfile(String userId, boolean refresh) {
        // Only non-null profiles are ever put, so a cached key always yields a profile. The lock
        // is released before the query, so two callers can both query the same id.
        synchronized (cache) {
            if (!refresh && cache.containsKey(userId)) {
                return cache.get(userId);
            }
        }
        UserProfile profile = null;
        Cursor cursor = context.getContentResolver().query(ContentUris.PublicUserUris.silentUri, null, "user_id = ?", new String[]{userId}, null);
        if (cursor != null) {
            // With no row, profile stays null and any older cache entry is left as it was. A
            // refresh for a deleted row therefore returns null while the cache still holds the old
            // profile.
            if (cursor.moveToFirst()) {
                profile = new UserProfile(userId);
                profile.firstName = cursor.getString(cursor.getColumnIndexOrThrow("firstname"));
                profile.lastName = cursor.getString(cursor.getColumnIndexOrThrow("lastname"));
                profile.profession = cursor.getString(cursor.getColumnIndexOrThrow("profession"));
                profile.specialty = cursor.getString(cursor.getColumnIndexOrThrow("speciality"));
                profile.profilePic = cursor.getString(cursor.getColumnIndexOrThrow("profile_pic"));
                profile.degree = cursor.getString(cursor.getColumnIndexOrThrow("degree"));
                profile.thankedCount = cursor.getInt(cursor.getColumnIndexOrThrow("thank_count"));
                // saveProfile stores this flag as 1 or 0, so any other value reads as false.
                profile.isFollowing = cursor.getInt(cursor.getColumnIndexOrThrow("is_following")) == 1;
                profile.followersCount = cursor.getInt(cursor.getColumnIndexOrThrow("follower_count"));
                profile.followCount = cursor.getInt(cursor.getColumnIndexOrThrow("following_count"));
                profile.publishedCount = cursor.getInt(cursor.getColumnIndexOrThrow("published_count"));
                profile.badges = cursor.getString(cursor.getColumnIndexOrThrow("user_badge"));
                profile.fetchedAt = cursor.getLong(cursor.getColumnIndexOrThrow("last_updated_tsp"));
                // phone_number holds JSON that PhoneNumber.fromJson parses, and a null column
                // leaves phone as the constructor set it.
                String contact = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
                if (contact != null) {
                    profile.phone = PhoneNumber.fromJson(contact, PhoneNumber.class);
                }
                synchronized (cache) {
                    cache.put(userId, profile);
                }
            }
            cursor.close();
        }
        return profile;
    }

    /**
     * The first call registers for exactly the notifying URI, not its descendants, and later calls
     * only add to the count. For example, two screens start it (count 2), the first stop leaves 1
     * with the observer still registered, and the second stop unregisters it.
     */
    public synchronized void start() {
        if (started++ == 0) {
            context.getContentResolver().registerContentObserver(ContentUris.PublicUserUris.notifyingUri, false, observer);
        }
    }

    public synchronized void stop() {
        // A stop at zero is ignored, so the count never goes negative.
        if (started > 0 && --started == 0) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
