/*
 * Defines the app's local SQLite schema at version 3 and how older databases are brought up to it.
 * onCreate builds every table through createTables. onUpgrade first empties pharma_brand for
 * version 1 databases, then, for any version at or below 2, drops the listed tables plus
 * local_user and recreates the schema. Each CREATE uses IF NOT EXISTS, so rerunning createTables
 * leaves tables that survived the drop untouched rather than failing.
 */
package veldavex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VeldaVexOpenHelper extends SQLiteOpenHelper {
    public VeldaVexOpenHelper(Context context) {
        // The file name is fixed and the schema version is 3. SQLiteOpenHelper compares this
        // number with the stored version to choose between onCreate and onUpgrade, so a schema
        // change needs it raised and a matching branch in onUpgrade.
        super(context, "veldavex.db", null, 3);
    }

    /**
     * Every statement is CREATE TABLE IF NOT EXISTS. Calling this after a partial drop only adds
     * the missing tables and keeps the others with their existing columns and rows.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(" CREATE TABLE IF NOT EXISTS folders ( id TEXT PRIMARY KEY, parentid TEXT , title TEXT , sub_title TEXT , published_status TEXT , last_updated TEXT , type INTEGER , is_fav INTEGER , list_type INTEGER , thumbnail TEXT , link_to TEXT , view_count INTEGER DEFAULT 0  , child_count INTEGER DEFAULT 0  , intro_title TEXT , is_data_from_login INTEGER DEFAULT 0 , _order INTEGER DEFAULT 0 , img_height INTEGER , img_width INTEGER );");
        db.execSQL(" CREATE TABLE IF NOT EXISTS public_user ( user_id TEXT PRIMARY KEY, about_me TEXT, country TEXT, degree TEXT, firstname TEXT, lastname TEXT, location TEXT, profession TEXT, reg_id TEXT, speciality TEXT, user_badge TEXT, profile_pic TEXT, affiliations TEXT, education TEXT, address TEXT, phone_number TEXT, awards TEXT, last_updated_tsp INTEGER, is_following INTEGER, follower_count INTEGER, following_count INTEGER, published_count INTEGER, thank_count INTEGER )");
        db.execSQL(" CREATE TABLE IF NOT EXISTS local_user ( user_id TEXT UNIQUE, user_email TEXT UNIQUE, country TEXT, topics TEXT, location TEXT, total_possible_score INTEGER, total_score INTEGER, token TEXT, refresh_token TEXT )");
        db.execSQL(" CREATE TABLE IF NOT EXISTS registry ( key TEXT  PRIMARY KEY , value TEXT );");
        // This table has no primary key. The UNIQUE pair (type, rounds_id) keeps one row per kind
        // of retried request, and a plain insert of a duplicate pair fails with a constraint
        // error.
        db.execSQL(" CREATE TABLE IF NOT EXISTS network_retry ( rounds_id TEXT , type INTEGER , request BLOB , UNIQUE( type,rounds_id));");
        db.execSQL(" CREATE TABLE IF NOT EXISTS inappmessages ( _id TEXT PRIMARY KEY , content_type TEXT, published INTEGER, last_updated INTEGER, content_id TEXT, thumbnail TEXT, title TEXT, sort_order INTEGER, status INTEGER, count INTEGER DEFAULT 0, user_id TEXT)");
        db.execSQL(" CREATE TABLE IF NOT EXISTS recentfilesearch ( recentsearch_fileid TEXT PRIMARY KEY, lastsearchtime TEXT , search_count INTEGER );");
        db.execSQL(" CREATE TABLE IF NOT EXISTS con ( Id TEXT PRIMARY KEY, name TEXT, phone TEXT, email TEXT, is_sent INTEGER DEFAULT 0); ");
        // pharma_folders repeats the folders column set exactly, so row-mapping code written for
        // one table fits the other.
        db.execSQL(" CREATE TABLE IF NOT EXISTS pharma_folders ( id TEXT PRIMARY KEY, parentid TEXT , title TEXT , sub_title TEXT , published_status TEXT , last_updated TEXT , type INTEGER , is_fav INTEGER , list_type INTEGER , thumbnail TEXT , link_to TEXT , view_count INTEGER DEFAULT 0  , child_count INTEGER DEFAULT 0  , intro_title TEXT , is_data_from_login INTEGER DEFAULT 0 , _order INTEGER DEFAULT 0 , img_height INTEGER , img_width INTEGER );");
        db.execSQL(" CREATE TABLE IF NOT EXISTS pharma_file ( id TEXT PRIMARY KEY, last_updated INTEGER , is_fav INTEGER , dont_consider INTEGER DEFAULT 0, published_status TEXT , is_outdated INTEGER DEFAULT 0 , is_part_of_bulk_dwnld INTEGER DEFAULT 0, ingredient_list TEXT , pharma_type INTEGER DEFAULT 0, fda TEXT , data BLOB );");
        db.execSQL(" CREATE TABLE IF NOT EXISTS view_count ( content_id TEXT PRIMARY KEY, content_type TEXT , _count INTEGER );");
        db.execSQL(" CREATE TABLE IF NOT EXISTS pharma_brand ( _id TEXT PRIMARY KEY, title TEXT , manufacturer TEXT , published_status TEXT , last_updated TEXT , type INTEGER , is_fav INTEGER , list_type INTEGER , ingredient_list TEXT , ingredient TEXT , mIngredientTitle TEXT , body_encrypt TEXT , dosage_types TEXT , info TEXT , price REAL , currency TEXT , view_count INTEGER DEFAULT 0  , child_count INTEGER DEFAULT 0  , dont_consider INTEGER DEFAULT 0  , is_part_of_bulk_dwnld INTEGER DEFAULT 0  , is_data_from_login INTEGER DEFAULT 0 , _order INTEGER );");
    }

    /**
     * public_user and pharma_file are not in this list. They keep their rows through an upgrade,
     * and the createTables call that follows leaves them as they were.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE  IF EXISTS folders");
        db.execSQL("DROP TABLE  IF EXISTS registry");
        db.execSQL("DROP TABLE  IF EXISTS network_retry");
        db.execSQL("DROP TABLE  IF EXISTS inappmessages");
        db.execSQL("DROP TABLE  IF EXISTS recentfilesearch");
        db.execSQL("DROP TABLE  IF EXISTS con");
        db.execSQL("DROP TABLE  IF EXISTS pharma_folders");
        db.execSQL("DROP TABLE  IF EXISTS libraryfile");
        db.execSQL("DROP TABLE  IF EXISTS view_count");
        db.execSQL("DROP TABLE  IF EXISTS pharma_brand");
    }

    /**
     * This is kept apart from dropTables, but onUpgrade calls both. local_user, which holds the
     * token and refresh_token columns, is therefore wiped on a rebuild too.
     */
    private void dropLocalUserTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE  IF EXISTS local_user");

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs only for databases created at version 1. Such a database also passes the next
        // check, so the emptied pharma_brand is then dropped and recreated. For example,
        // oldVersion 1 runs both branches, while oldVersion 2 runs only the rebuild.
        if (oldVersion <=1){
            db.execSQL("DELETE FROM pharma_brand");
        }
        // Tables are dropped before they are created, because the IF NOT EXISTS statements would
        // otherwise keep the old table definitions.
        if (oldVersion <= 2) {
            dropTables(db);
            dropLocalUserTable(db);
            createTables(db);
        }
    }
}
