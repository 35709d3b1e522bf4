/*
 * Writes server and device data into the app's content-provider tables and preferences. A login
 * response goes from saveProfileFromLogin into saveProfileResponse, which stores tokens, builds
 * and saves a UserProfile, upserts the local-user row, calls saveUserDetails for the public-user
 * row, then fills speciality scores. Most writes update by an id column first and insert only when
 * no row matched, so repeated syncs overwrite rather than add rows. Contacts, drug files and index
 * folders are synced in batches. clearAllData wipes the listed tables, the KeyValueStore registry
 * and the default shared preferences.
 */
package com.rentavik.veldavex.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import com.facebook.login.LoginManager;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.assist.UserRepository;

import model.DrugItem;
import model.MoleculeEntity;
import content.model.ContentItem;
import app.data.Contact;
import session.UserProfile;
import app.api.SyncStatus;
import document.LoginResponse;
import app.support.PrefsHelper;
import app.ui.util.AppLogger;
import app.ui.util.JsonHelper;
import app.ui.util.ListCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataWriter {
	private static final String logTag = "a";
	/**
	 * PrefsHelper resolved lazily through Koin. The static saveToken and saveRefreshToken create a
	 * throwaway AppDataWriter only to reach this field.
	 */
	private final Lazy<PrefsHelper> userSession = KoinJavaComponent.inject(PrefsHelper.class);

	public static void clearAllData(Context appContext) {
		AppLogger.log("clear data");

		// A logout failure is logged and swallowed so that the local wipe below still runs.
		try {
			LoginManager.getInstance().logOut();
		} catch (Exception e) {
			Log.e("logout", e.toString());
		}

		// Each delete has a null selection, so it removes all rows of that table.
		appContext.getContentResolver().delete(ContentUris.FolderUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.LocalUserUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.PublicUserUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.RegistryUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.NetworkRetryUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.InAppMessageUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.RecentFileSearchUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.ConUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.PharmaFileUris.notifyingUri, null, null);
		appContext.getContentResolver().delete(ContentUris.PharmaFolderUris.notifyingUri, null, null);

		KeyValueStore.getInstance(appContext).clear(appContext);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
		Editor edit = sp.edit();
		edit.clear();
		// commit() writes synchronously, so the preferences are already empty when this method
		// returns.
		edit.commit();
	}

	/**
	 * Returns up to limit contacts whose is_sent is 0, in Id order. It returns an empty list when
	 * the cursor is null or has no rows.
	 */
	public static ArrayList<Contact> getUnsentContacts(Context appContext, int limit) {

		String[] projection = {"Id", "name", "phone", "email"};
		String sortOrder = "Id";

		// ContentResolver.query has no limit parameter, so LIMIT is appended to the sort order.
		// For example, limit 50 gives "Id LIMIT 50".
		Cursor cur = appContext.getContentResolver().query(ContentUris.ConUris.silentUri, projection, "is_sent=0", null, sortOrder + " LIMIT " + limit);

		ArrayList<Contact> cons = new ArrayList<Contact>();

		if (cur != null) {

			if (cur.moveToFirst()) {
				do {

					Contact con = new Contact();
					con.name = cur.getString(cur.getColumnIndex("name"));
					String numbs = cur.getString(cur.getColumnIndex("phone"));
					String emails = cur.getString(cur.getColumnIndex("email"));
					con.id = cur.getString(cur.getColumnIndex("Id"));

					// The phone and email columns hold JSON-array strings written by upsertContact
					// through ListCodec.toJsonArray. parseList turns them back into lists.
					con.phoneNumbers = ListCodec.parseList(numbs);
					con.emails = ListCodec.parseList(emails);
					cons.add(con);


				} while (cur.moveToNext());
			}
			cur.close();
		}
		return cons;
	}

	/**
	 * Inserts one row per entry of speciality_list_array_new with both scores set to zero. It does
	 * a plain insert with no lookup first.
	 */
	public static void insertSpecialityDefaults(Context ctx) {

		String[] speciality_array = ctx.getResources().getStringArray(
				R.array.speciality_list_array_new);
		List<String> data = Arrays.asList(speciality_array);

		int val = 0;
		Integer zero = Integer.valueOf(val);
		for (int i = 0; i < data.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("attemted_speciality", data.get(i));
			values.put("speciality_possible_score", zero);
			values.put("speciality_total_score", zero);
			ctx.getContentResolver().insert(ContentUris.SpecialityUris.silentUri, values);
		}


	}

	/**
	 * Expects a response shaped as {"data":{"data":{...}}}. It returns without writing when the
	 * response is null, either data level is missing, or the inner object is empty. Missing _id,
	 * possible_score, score, fname or lname makes it throw JSONException.
	 */
	public static void saveProfileResponse(Context appContext, String response, String password) throws JSONException, IOException {


		Log.d(logTag, " Profile data updated ");

		if (response == null)
			return;

		JSONObject jRes = new JSONObject(response);

		if (jRes.has("data")) {
			JSONObject _res = jRes.getJSONObject("data");
			if (_res.has("data")) {
				JSONObject jData = _res.getJSONObject("data");
				if (jData.length() != 0) {

					JSONObject allProfileData = jData;

					ContentValues values = new ContentValues();
					if (allProfileData.has("email")) {
						AppLogger.log("Profile DATA email " + allProfileData.getString("email"));
						values.put("user_email", allProfileData.getString("email"));
					}
					values.put("user_id", allProfileData.getString("_id"));
					values.put("country", allProfileData.optString("country", null));
					values.put("location", allProfileData.optString("location", null));
					// getInt throws when the key is absent. Because this happens before any write,
					// the method then aborts with nothing stored.
					values.put("total_possible_score", allProfileData.getInt("possible_score"));
					values.put("total_score", allProfileData.getInt("score"));
					values.put("topics", allProfileData.optString("topics", null));

					// A token without refresh_token throws on the next line, before either token
					// is saved. Tokens go both into the local-user row and into
					// PrefsHelper/KeyValueStore.
					if (allProfileData.has("token")) {
						values.put("token", allProfileData.getString("token"));
						values.put("refresh_token", allProfileData.getString("refresh_token"));

						AppDataWriter.saveToken(appContext, allProfileData.getString("token"));
						AppDataWriter.saveRefreshToken(appContext, allProfileData.getString("refresh_token"));


					}
					//Save UserProfile
					buildUserProfile(appContext, allProfileData);

					//Save Local User
					if (appContext.getContentResolver().update(ContentUris.LocalUserUris.notifyingUri, values, null, null) == 0) {
						// This insert runs only when the update changed no rows. The update has no
						// selection, so when rows exist it rewrites all of them.
						appContext.getContentResolver().insert(ContentUris.LocalUserUris.notifyingUri, values);
					}
					// saveUserDetails parses the whole response string again, rather than reusing
					// allProfileData.
					saveUserDetails(appContext, response);

					if (allProfileData.has("my_talk")) {

						// Any my_talk key, whatever its value, seeds the default speciality rows.
						// The score loop below then updates the matching rows.
						insertSpecialityDefaults(appContext);
					}
					// specialty_score maps a speciality name to {possible_score, score}. For
					// example, {"Cardiology":{"possible_score":10,"score":7}} upserts a row with
					// attemted_speciality Cardiology, 10 and 7.
					if (allProfileData.has("specialty_score") && allProfileData.getJSONObject("specialty_score").length() != 0) {
						JSONObject jspeciality = allProfileData.getJSONObject("specialty_score");

						for (Iterator keyIter = jspeciality.keys(); keyIter.hasNext(); ) {
							String key = (String) keyIter.next();
							Log.d("Speciality", "Speciality value which is key is =" + key);


							// The try is per key, so a malformed entry is printed and skipped and
							// the other keys are still stored.
							try {

								JSONObject speciality_score = (JSONObject) jspeciality.get(key);

								int possible_score = speciality_score.getInt("possible_score");
								int total_score = speciality_score.getInt("score");

								ContentValues _values = new ContentValues();

								_values.put("attemted_speciality", key);
								_values.put("speciality_possible_score", possible_score);
								_values.put("speciality_total_score", total_score);
								if (appContext.getContentResolver().update(
										ContentUris.SpecialityUris.notifyingUri, _values, "attemted_speciality = ? ",
										new String[]{key}) == 0) {
									appContext.getContentResolver().insert(ContentUris.SpecialityUris.notifyingUri, _values);
								}
								Log.d("SCORE SPECIALITY", " Data inserted into speciality table : " + key + " SCORE " + total_score);
							} catch (Exception e) {
								e.printStackTrace();

							}


						}
					}


				}
			}


		}

	}

	/**
	 * Ignores a null response and passes the raw body on to saveProfileResponse.
	 */
	public static void saveProfileFromLogin(Context ctx, LoginResponse resp, String password) throws IOException, JSONException {
		if (resp == null) return;
		String data = resp.responseBody;
		saveProfileResponse(ctx, data, password);

	}

	/**
	 * Writes the refresh token to PrefsHelper under USER_REFRESH_TOKEN and to KeyValueStore under
	 * refresh_token. saveToken writes only to PrefsHelper.
	 */
	private static void saveRefreshToken(Context context, String refreshToken) {
		(new AppDataWriter()).userSession.getValue().putString("USER_REFRESH_TOKEN", refreshToken);
		KeyValueStore.getInstance(context).put("refresh_token", refreshToken);

	}

	/**
	 * Updates by user_id. user_id is added to the values only for the insert, because the update's
	 * selection already picks the row. resp must be non-null.
	 */
	public static void updateProfessionAndSpeciality(Context appContext, LoginResponse resp) {
		ContentValues v = new ContentValues();
		v.put("profession", resp.profession);
		v.put("speciality", resp.specialty);

		if (appContext.getContentResolver().update(ContentUris.PublicUserUris.notifyingUri, v, "user_id = ?",
				new String[]{resp.userId}) == 0) {
			v.put("user_id", resp.userId);
			appContext.getContentResolver().insert(ContentUris.PublicUserUris.notifyingUri, v);
		}
	}

	private static void saveToken(Context context, String token) {
		(new AppDataWriter()).userSession.getValue().putString("USER_TOKEN", token);
	}

	/**
	 * Upserts the public-user row from the same data.data shape. _id and fname are required.
	 * optString without a default stores "" for missing about_me, country, lname and location.
	 * Keys read with a null default store NULL instead.
	 */
	public static void saveUserDetails(Context appContext, String response) throws JSONException {

		JSONObject jRes = new JSONObject(response);
		if (jRes.has("data")) {
			JSONObject data = jRes.getJSONObject("data");
			if (data.has("data")) {
				JSONObject allProfileData = data.getJSONObject("data");
				ContentValues values = new ContentValues();
				values.put("user_id", allProfileData.getString("_id"));
				// When last_updated is missing, the current time is used, so the row still gets a
				// timestamp.
				values.put("last_updated_tsp", allProfileData.optLong("last_updated", System.currentTimeMillis()));
				values.put("about_me", allProfileData.optString("about_me"));
				values.put("country", allProfileData.optString("country"));
				values.put("degree", allProfileData.optString("degree", null));
				values.put("firstname", allProfileData.getString("fname"));
				values.put("lastname", allProfileData.optString("lname"));
				values.put("location", allProfileData.optString("location"));
				values.put("profession", allProfileData.optString("profession", null));
				values.put("reg_id", allProfileData.optString("reg_id", null));
				values.put("profile_pic", allProfileData.optString("profile_pic", null));
				values.put("speciality", allProfileData.optString("specialty", null));
				values.put("thank_count", allProfileData.optString("thanked_count", null));
				// Booleans are stored as 1/0 integer columns.
				values.put("is_following", allProfileData.optBoolean("is_following", false) ? 1 : 0);
				values.put("follower_count", allProfileData.optLong("followers_count", 0L));
				values.put("following_count", allProfileData.optLong("follow_count", 0L));


				if (allProfileData.has("affiliation")) {
					values.put("affiliations", allProfileData.getJSONArray("affiliation").toString());
				}

				if (allProfileData.has("primary_address")) {
					values.put("address", allProfileData.getJSONObject("primary_address").toString());
				}

				if (allProfileData.has("primary_contact")) {
					values.put("phone_number", allProfileData.getJSONObject("primary_contact").toString());
				}

				if (allProfileData.has("award")) {
					values.put("awards", allProfileData.getJSONArray("award").toString());
				}

				if (allProfileData.has("education")) {
					values.put("education", allProfileData.getJSONArray("education").toString());
				}

				if (allProfileData.has("badge")) {
					// Badge ids: 1 = star list, 2 = square list
					JSONArray badges = new JSONArray();
					JSONObject _jbadge = allProfileData.getJSONObject("badge");
					// Only flags that are present and true are added. For example, star true and
					// square false gives "[1]", and both false gives "[]".
					if (_jbadge.has("badge_star_list") && _jbadge.getBoolean("badge_star_list")) {
						badges.put(1);
					}
					if (_jbadge.has("badge_square_list") && _jbadge.getBoolean("badge_square_list")) {
						badges.put(2);
					}
					values.put("user_badge", badges.toString());

				} else {
					// A profile without a badge object gets SQL NULL, not an empty array, so it
					// can be told apart from "[]".
					values.putNull("user_badge");
				}

				ContentResolver r = appContext.getContentResolver();
				// Upserts keyed on _id, inserting only when the update matched no row.
				if (r.update(ContentUris.PublicUserUris.notifyingUri, values, "user_id = ? ", new String[]{allProfileData.getString("_id")}) == 0)
					appContext.getContentResolver().insert(ContentUris.PublicUserUris.notifyingUri, values);


			}
		}
	}


	/**
	 * Builds a UserProfile from the inner profile object, persists it through
	 * UserRepository.saveProfile and returns it. fname and lname are required. Without a badge
	 * object, badges keeps whatever value UserProfile starts with. fetchedAt is stamped with the
	 * current time.
	 */
	public static UserProfile buildUserProfile(final Context appContext, final JSONObject jProfile) throws JSONException {
		final JSONObject jData = jProfile;
		final String userId = jProfile.getString("_id");
		UserProfile userprofile = new UserProfile(userId);

		userprofile.firstName = jData.getString("fname");
		userprofile.lastName = jData.getString("lname");
		userprofile.profession = jData.optString("profession", null);
		userprofile.specialty = jData.optString("specialty", null);
		userprofile.profilePic = jData.optString("profile_pic", null);
		String about = jData.optString("about_me", null);
		userprofile.degree = jData.optString("degree", null);
		userprofile.thankedCount = jData.optInt("thanked_count", 0);
		String reg_id = jData.optString("reg_id", null);
		userprofile.isFollowing = jData.optBoolean("is_following", false);

		userprofile.followersCount = jData.optInt("followers_count", 0);
		userprofile.followCount = jData.optInt("follow_count", 0);
		userprofile.publishedCount = jData.optInt("published_count", 0);


		if (jData.has("badge")) {
			JSONArray badges = new JSONArray();
			JSONObject _jbadge = jData.getJSONObject("badge");
			if (_jbadge.has("badge_star_list") && _jbadge.getBoolean("badge_star_list")) {
				badges.put(1);
			}
			if (_jbadge.has("badge_square_list") && _jbadge.getBoolean("badge_square_list")) {
				badges.put(2);
			}
			userprofile.badges = badges.toString();
		}

		userprofile.fetchedAt = System.currentTimeMillis();


		UserRepository.saveProfile(appContext, userprofile);

		return userprofile;
	}

	/**
	 * Replaces the local-user table with a single row, then stores the public-user details parsed
	 * from profileObj. Any exception, including a JSON parse error, returns false. A failure after
	 * the delete leaves the local-user table without the old row.
	 */
	public static boolean saveSession(Context context, String token, String refreshToken, String userId, String profileObj) {
		try {
			ContentValues _user_values = new ContentValues();
			_user_values.put("token", token);
			_user_values.put("user_id", userId);
			_user_values.put("refresh_token", refreshToken);
			context.getContentResolver().delete(ContentUris.LocalUserUris.silentUri, null, null);
			context.getContentResolver().insert(ContentUris.LocalUserUris.notifyingUri, _user_values);
			AppDataWriter.saveUserDetails(context, profileObj);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;


	}

	/**
	 * Writes the contact when it has no stored row, its name differs, it has an email or number
	 * not in the stored lists, or isSent is true. Only additions count. For example, stored
	 * ["a","b"] and new ["a"] is not treated as a change.
	 */
	public static void upsertContact(Context context, Contact con, boolean isSent) {
		ContentResolver res = context.getContentResolver();

		// Starting at true means a contact with no stored row is always written.
		boolean dataUpdated = true;
		Cursor _cur = res.query(ContentUris.ConUris.silentUri, null, "Id=?",
				new String[]{con.id}, null);


		if (_cur != null) {

			if (_cur.moveToFirst()) {
				dataUpdated = false;

				String oldemails = _cur.getString(_cur.getColumnIndex("email"));
				String oldNumbers = _cur.getString(_cur.getColumnIndex("phone"));
				String oldName = _cur.getString(_cur.getColumnIndex("name"));

				if (!ListCodec.isEqual(oldName, con.name)) {
					dataUpdated = true;
				}
				List<String> oldNums = new ArrayList<>();
				List<String> oldEmails = new ArrayList<>();

				try {
					// If the stored column fails to parse as JSON, the old list stays empty. Every
					// new entry then counts as added and the contact is rewritten.
					JSONArray jNum = new JSONArray(oldemails);
					for (int j = 0; j < jNum.length(); j++) {
						oldEmails.add(jNum.getString(j));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					_cur.close();
				}
				try {
					JSONArray jNum = new JSONArray(oldNumbers);
					for (int j = 0; j < jNum.length(); j++) {
						oldNums.add(jNum.getString(j));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					_cur.close();
				}
				if (!dataUpdated) {
					for (int i = 0; i < con.emails.size(); i++) {
						if (!oldEmails.contains(con.emails.get(i))) {
							dataUpdated = true;

						}

					}
				}
				if (!dataUpdated) {
					for (int i = 0; i < con.phoneNumbers.size(); i++) {
						if (!oldNums.contains(con.phoneNumbers.get(i))) {
							dataUpdated = true;
						}

					}

				}


			}
			_cur.close();

		}


		// is_sent is written from isSent. A changed contact saved with isSent false goes back to
		// 0, so getUnsentContacts returns it again.
		if (dataUpdated || isSent) {

			ContentValues v = new ContentValues();
			v.put("Id", con.id);
			v.put("is_sent", isSent ? 1 : 0);
			v.put("name", con.name);
			v.put("phone", ListCodec.toJsonArray(con.phoneNumbers).toString());
			v.put("email", ListCodec.toJsonArray(con.emails).toString());
			if (res.update(ContentUris.ConUris.notifyingUri, v, "Id = ? ",
					new String[]{con.id}) == 0) {
				res.insert(ContentUris.ConUris.notifyingUri, v);
			}


		}
	}

	/**
	 * fromLogin is passed straight through as isSent for every contact.
	 */
	public static void upsertContacts(Context context, ArrayList<Contact> conList, boolean fromLogin) {

		for (Contact con : conList) {

			upsertContact(context, con, fromLogin);

		}
	}

	/**
	 * Deleted or unpublished drugs are removed from the file table by id. The rest are
	 * bulk-inserted at their own array index. getPublishedStatus must be non-null.
	 */
	public static void saveDrugs(Context appContext, DrugItem[] items) {

		ContentValues[] values = new ContentValues[(items.length )];


		for (int i = 0; i < (items.length); i++) {
			DrugItem item = items[ i];

			if (item.getPublishedStatus().equalsIgnoreCase("deleted") || item.getPublishedStatus().equalsIgnoreCase("unpublished")) {


				appContext.getContentResolver().delete(ContentUris.PharmaFileUris.silentUri,
						"id =  ? ", new String[]{item.getId()});
			} else {

				ContentValues cv = new ContentValues();
				cv.put("id", item.getId());
				cv.put("is_fav", item.isFav() ? 1 : 0);
				cv.put("last_updated", item.getLastUpdated());
				cv.put("is_outdated", item.isOutdated() ? 1 : 0);
				cv.put("data", item.getData());
				cv.put("dont_consider", 0);
				cv.put("published_status", item.getPublishedStatus());
				// Full drug rows get is_part_of_bulk_dwnld 1 and dont_consider 0. The stub rows
				// from saveIndexItems use the opposite values.
				cv.put("is_part_of_bulk_dwnld", 1);
				cv.put("ingredient_list", item.getIngredientList());
				cv.put("fda", item.getFda());
				cv.put("pharma_type", item.getPharmaType());


				values[i] = cv;
			}
		}
		appContext.getContentResolver().bulkInsert(ContentUris.PharmaFileUris.notifyingUri, values);
		appContext.getContentResolver().notifyChange(ContentUris.PharmaFileUris.notifyingUri, null);


	}

	/**
	 * For each index item, a deleted or unpublished one is removed from both folder and file
	 * tables. Otherwise its folder row is updated or queued for insert. isSent is stored as
	 * is_data_from_login.
	 */
	public static void saveIndexItems(Context appContext, MoleculeEntity[] items, boolean isSent) {

		ContentValues[] values = new ContentValues[(items.length )];
		ContentValues[] _fvalues = new ContentValues[(items.length )];


		for (int i = 0; i < (items.length); i++) {
			// MoleculeEntity is used through its ContentItem type.
			ContentItem item = items[ i];
			if (item.getPublishedStatus().equalsIgnoreCase("deleted") || item.getPublishedStatus().equalsIgnoreCase("unpublished")) {


				appContext.getContentResolver().delete(ContentUris.PharmaFolderUris.silentUri,
						"id =  ? ", new String[]{item.getItemId()});

				appContext.getContentResolver().delete(ContentUris.PharmaFileUris.silentUri,
						"id =  ? ", new String[]{item.getItemId()});
			} else {

				ContentValues cv = new ContentValues();
				cv.put("id", item.getItemId());
				cv.put("is_fav", item.isSaved() ? 1 : 0);
				cv.put("type", item.getDataType());
				cv.put("list_type", item.getListView());
				cv.put("parentid", item.getParentId());
				cv.put("sub_title", item.getSubTitle());
				cv.put("img_height", item.getThumbHeight());
				cv.put("img_width", item.getThumbWidth());
				cv.put("title", item.getTitle());
				cv.put("thumbnail", item.getThumbnail());
				cv.put("link_to", item.getLinkTo());
				cv.put("published_status", item.getPublishedStatus());
				cv.put("last_updated", item.getLastUpdated());
				cv.put("is_data_from_login", isSent?1:0);
				cv.put("_order", item.getOrder());
				cv.put("child_count", item.getChildCount());
				cv.put("view_count", item.getViewCount());
				cv.put("intro_title", item.getIntroduction());

				// Outdated files also get a file-table row marked as not to be considered
				if (item.isUpdated() && item.isDataTypeOne()) {

					// This is the stub file row: it uses the same id and is queued for insert only
					// when no file row exists yet.
					ContentValues _cv = new ContentValues();
					_cv.put("id", item.getItemId());
					_cv.put("is_fav", item.isSaved() ? 1 : 0);
					_cv.put("last_updated", item.getLastUpdated());
					_cv.put("is_outdated", item.isUpdated() ? 1 : 0);
					_cv.put("dont_consider", 1);
					_cv.put("published_status", item.getPublishedStatus());
					_cv.put("is_part_of_bulk_dwnld", 0);


					int r = appContext.getContentResolver().update(ContentUris.PharmaFileUris.silentUri, _cv, "id = ? ",
							new String[]{item.getItemId()});

					if (r == 0)
						_fvalues[i] = _cv;


				}

				int r = appContext.getContentResolver().update(ContentUris.PharmaFolderUris.silentUri, cv, "id = ? ",
						new String[]{item.getItemId()});

				if (r == 0)
					values[i] = cv;
			}

		}
		// The inserts run after the loop, so they add only rows whose update matched nothing.
		// Folder and recent-search observers are then notified.
		appContext.getContentResolver().bulkInsert(ContentUris.PharmaFolderUris.notifyingUri, values);
		appContext.getContentResolver().bulkInsert(ContentUris.PharmaFileUris.notifyingUri, _fvalues);
		appContext.getContentResolver().notifyChange(ContentUris.PharmaFolderUris.notifyingUri, null);
		appContext.getContentResolver().notifyChange(ContentUris.RecentFileSearchUris.notifyingUri, null);


	}

	/**
	 * Serializes requestData with JsonHelper into the retry table, tagged with reqType. rounds_id
	 * is set only when groupId is non-null. An IOException from toJson propagates before anything
	 * is inserted.
	 */
	public static void queueRetryRequest(Context context, SyncStatus requestData, int reqType, String groupId) throws IOException {
		ContentValues _cv = new ContentValues();
		if (groupId != null) _cv.put("rounds_id", groupId);
		_cv.put("type", reqType);
		_cv.put("request", JsonHelper.toJson(requestData));

		context.getContentResolver().insert(ContentUris.NetworkRetryUris.notifyingUri, _cv);
		AppLogger.log("WRITE RETRY ROUNDS DONE");
	}


}
