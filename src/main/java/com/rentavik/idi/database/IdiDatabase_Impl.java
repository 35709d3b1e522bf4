/*
 * Provides the app's SQLite database of seven tables (table_molecule_info, table_brand,
 * alternate_brands, table_search, table_dosage, table_molecules, table_spotlight) and hands out
 * one lazily built DAO object per DAO interface, each constructed with this database instance.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates or drops the tables, checks on
 * each open that every live table matches the expected columns, and starts the invalidation
 * tracker built by createInvalidationTracker. The DAO getters, clearAllTables and the tracker all
 * share the open helper held by the RoomDatabase superclass, which Room builds through
 * createOpenHelper during database init, before any DAO query can run. clearAllTables empties the
 * seven tables in one transaction and then checkpoints and compacts the file.
 */
package com.rentavik.idi.database;

import androidx.room.InvalidationTracker;

import app.categories.CategoryDao;
import app.categories.CategoryDaoImpl;

import app.dao.AlternateBrandDao;
import app.dao.BrandDetailDao;
import app.dao.BrandMoleculeDao;
import app.dao.MoleculeDao;
import app.dao.MoleculeInfoDao;
import app.dao.SearchDao;
import app.dao.SearchDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import app.spotlight.SpotlightDao;
import app.spotlight.SpotlightDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every public getter returns the same DAO object for the life of this database instance, and
 * every DAO implementation receives this instance, so all queries go through the one helper
 * created in createOpenHelper and share its transactions and invalidation tracking.
 */
public final class IdiDatabase_Impl extends IdiDatabase {
    /**
     * Volatile so that a DAO assigned by one thread inside the lock is seen fully constructed by
     * another thread that reads the field on the unlocked fast path; without it a reader could
     * observe a non-null but not yet initialised reference.
     */
    private volatile MoleculeInfoDao moleculeInfoDao;

    /**
     * Holds the BrandMoleculeDao; stays null until getBrandMoleculeDao first runs and is never
     * reset afterwards.
     */
    private volatile BrandMoleculeDao brandDao;

    /**
     * Holds the SpotlightDao returned by getSpotlightDao, despite the field name.
     */
    private volatile SpotlightDao pharmaDao;

    /**
     * Holds the AlternateBrandDao returned by getAlternateBrandDao; when editing a getter, follow
     * the field that getter actually uses rather than the one whose name looks related.
     */
    private volatile AlternateBrandDao searchDao;

    /**
     * Holds the BrandDetailDao returned by getBrandDetailDao.
     */
    private volatile BrandDetailDao dosageDao;

    /**
     * Holds the SearchDao returned by getSearchDao.
     */
    private volatile SearchDao spotlightDao;

    /**
     * Holds the MoleculeDao returned by getMoleculeDao.
     */
    private volatile MoleculeDao moleculeDao;

    /**
     * Holds the CategoryDao returned by getCategoryDao.
     */
    private volatile CategoryDao historyDao;

    /**
     * Double-checked locking: if two threads call this at once while the field is null, both miss
     * the fast path, one takes the lock and builds the DAO, and the second, entering the lock
     * afterwards, finds the field set and returns that same object, so at most one
     * AlternateBrandDaoImpl is ever created.
     */
    @Override
    public AlternateBrandDao getAlternateBrandDao() {
        // Fast path with no locking once the DAO exists, which is every call after the first.
        if (this.searchDao != null) {
            return this.searchDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock because another thread may have built the DAO between
                // the first check and acquiring the monitor; dropping this check would let a
                // second object replace the first.
                if(this.searchDao == null) {
                    this.searchDao = new com.rentavik.idi.database.AlternateBrandDaoImpl(this);
                }
                return this.searchDao;
            }
        }
    }


    /**
     * Same lazy, single-instance pattern as above, storing the BrandDetailDaoImpl in dosageDao and
     * locking on this database object.
     */
    @Override
    public BrandDetailDao getBrandDetailDao() {
        if (this.dosageDao != null) {
            return this.dosageDao;
        } else {
            synchronized(this) {
                if(this.dosageDao == null) {
                    this.dosageDao = new com.rentavik.idi.database.BrandDetailDaoImpl(this);
                }
                return this.dosageDao;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern, storing the BrandMoleculeDaoImpl in brandDao.
     */
    @Override
    public BrandMoleculeDao getBrandMoleculeDao() {
        if (this.brandDao != null) {
            return this.brandDao;
        } else {
            synchronized(this) {
                if(this.brandDao == null) {
                    this.brandDao = new com.rentavik.idi.database.BrandMoleculeDaoImpl(this);
                }
                return this.brandDao;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern for the category DAO, whose implementation lives in the
     * app.categories package and is kept in historyDao.
     */
    @Override
    public CategoryDao getCategoryDao() {
        if (this.historyDao != null) {
            return this.historyDao;
        } else {
            synchronized(this) {
                if(this.historyDao == null) {
                    this.historyDao = new app.categories.CategoryDaoImpl(this);
                }
                return this.historyDao;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern for the MoleculeInfoDaoImpl kept in moleculeInfoDao.
     */
    @Override
    public MoleculeInfoDao getMoleculeInfoDao() {
        if (this.moleculeInfoDao != null) {
            return this.moleculeInfoDao;
        } else {
            synchronized(this) {
                if(this.moleculeInfoDao == null) {
                    this.moleculeInfoDao = new com.rentavik.idi.database.MoleculeInfoDaoImpl(this);
                }
                return this.moleculeInfoDao;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern for the MoleculeDaoImpl kept in moleculeDao.
     */
    @Override
    public MoleculeDao getMoleculeDao() {
        if (this.moleculeDao != null) {
            return this.moleculeDao;
        } else {
            synchronized(this) {
                if(this.moleculeDao == null) {
                    this.moleculeDao = new com.rentavik.idi.database.MoleculeDaoImpl(this);
                }
                return this.moleculeDao;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern for the SearchDaoImpl from app.dao, kept in spotlightDao.
     */
    @Override
    public SearchDao getSearchDao() {
        if (this.spotlightDao != null) {
            return this.spotlightDao;
        } else {
            synchronized(this) {
                if(this.spotlightDao == null) {
                    this.spotlightDao = new app.dao.SearchDaoImpl(this);
                }
                return this.spotlightDao;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern for the SpotlightDaoImpl from app.spotlight, kept in
     * pharmaDao; all eight getters lock on the same monitor, so first calls to different getters
     * briefly wait on one another.
     */
    @Override
    public SpotlightDao getSpotlightDao() {
        if (this.pharmaDao != null) {
            return this.pharmaDao;
        } else {
            synchronized(this) {
                if(this.pharmaDao == null) {
                    this.pharmaDao = new app.spotlight.SpotlightDaoImpl(this);
                }
                return this.pharmaDao;
            }
        }
    }

    /**
     * Deletes every row from the seven tables as a single all-or-nothing step, then folds the
     * write-ahead log into the main file and rebuilds it with VACUUM to give back freed space.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed on the
        // builder, because the deletes and VACUUM block on disk I/O.
        super.assertNotMainThread();
        // Getting the writable database may open or create the file, which runs the delegate's
        // create, migrate and validate steps below before any DELETE executes.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through the RoomDatabase transaction methods rather than calling _db directly
            // keeps Room's invalidation tracking in step, so observers of these tables are told
            // about the change once the transaction ends.
            super.beginTransaction();
            // Order of the deletes does not matter: the schema check below expects no foreign keys
            // on any table, so no row deletion can be blocked by another table.
            _db.execSQL("DELETE FROM `table_molecule_info`");
            _db.execSQL("DELETE FROM `table_brand`");
            _db.execSQL("DELETE FROM `alternate_brands`");
            _db.execSQL("DELETE FROM `table_search`");
            _db.execSQL("DELETE FROM `table_dosage`");
            _db.execSQL("DELETE FROM `table_molecules`");
            _db.execSQL("DELETE FROM `table_spotlight`");
            // Reached only if all seven DELETE statements succeeded; if any throws, this is
            // skipped, endTransaction rolls back, and every table keeps its rows.
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure so the transaction is always closed and the lock released.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log contents into the main database file so
            // the following VACUUM works on the complete data; the returned cursor is closed at
            // once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller had
            // already opened an outer transaction that endTransaction above did not finish.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds the tracker that records writes to the listed tables so observers of query results
     * can be told to re-run.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here is an FTS shadow table and the database
        // defines no views.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These seven names must match the tables created in createAllTables; asking the tracker
        // to observe a table that is not named here fails rather than being silently ignored.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_molecule_info","table_brand","alternate_brands","table_search","table_dosage","table_molecules","table_spotlight");
    }

    /**
     * Returns the SQLite helper built by the configured factory, with a RoomOpenHelper as its
     * callback so creation, upgrade and open events pass through the delegate defined here.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 6 is the schema version: RoomOpenHelper compares it with the version stored in the
        // file to decide between creating tables, running migrations, or the destructive path.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            // Runs only when the database file is new; each CREATE statement must agree column for
            // column with the expectations in onValidateSchema, or the very next open fails
            // validation.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // For example table_molecule_info has 16 columns with `_id` as TEXT primary key
                // and only comment_count, sub_title and url nullable, exactly the 16 entries
                // checked at the start of onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_molecule_info` (`_id` TEXT NOT NULL, `body` TEXT NOT NULL, `comment_count` INTEGER, `data_type` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `order` INTEGER NOT NULL, `parent_id` TEXT NOT NULL, `published_status` TEXT NOT NULL, `sub_title` TEXT, `thanked_count` INTEGER NOT NULL, `theight` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `title` TEXT NOT NULL, `twidth` TEXT NOT NULL, `view_count` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_brand` (`id` TEXT NOT NULL, `dosageTypes` TEXT NOT NULL, `ingredient` TEXT, `ingredientList` TEXT NOT NULL, `ingredients` TEXT, `mostPopular` REAL, `manufacturer` TEXT, `pharmaType` INTEGER, `title` TEXT, `formulations` TEXT, `combinationString` TEXT, `currency` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alternate_brands` (`id` TEXT NOT NULL, `dosageTypes` TEXT NOT NULL, `ingredient` TEXT NOT NULL, `ingredientList` TEXT NOT NULL, `ingredients` TEXT, `manufacturer` TEXT, `pharmaType` INTEGER, `mostPopular` REAL, `sortOrder` INTEGER, `title` TEXT, `formulations` TEXT, `combinationString` TEXT, `currency` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_search` (`id` TEXT NOT NULL, `contentId` TEXT NOT NULL, `contentType` TEXT NOT NULL, `pharmaType` INTEGER, `manufacturer` TEXT, `sortOrder` INTEGER NOT NULL, `ingredient` TEXT, `ingredientList` TEXT, `ingredients` TEXT NOT NULL, `title` TEXT NOT NULL, `currentTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_dosage` (`id` TEXT NOT NULL, `dose` TEXT, `doseType` TEXT, `pharmaBrandId` TEXT, `priceCurrency` TEXT, `priceValue` TEXT, `publishedStatus` TEXT, `quantity` TEXT, `title` TEXT, `currency` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_molecules` (`id` TEXT NOT NULL, `dataType` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `publishedStatus` TEXT NOT NULL, `title` TEXT NOT NULL, `linkToID` TEXT, PRIMARY KEY(`id`))");
                // Column names such as `order` and `references` are SQL keywords, which is why
                // every identifier is wrapped in backticks; removing them would break these
                // statements.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_spotlight` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `publishedStatus` TEXT NOT NULL, `order` REAL NOT NULL, `references` TEXT NOT NULL, `molecules` TEXT NOT NULL, `brands` TEXT NOT NULL, `categories` TEXT NOT NULL, `image` TEXT NOT NULL, `html` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table stores the schema identity hash that RoomOpenHelper compares
                // on later opens to confirm the file was built for this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, so rerunning this after a
                // destructive rebuild overwrites rather than duplicates the stored hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07d537fb7c960b6802c0431fca704e7c')");
            }

            // Used on the destructive path, where RoomOpenHelper drops everything and then calls
            // createAllTables; all stored data is lost.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS lets this run on a file where some tables were never created.
                _db.execSQL("DROP TABLE IF EXISTS `table_molecule_info`");
                _db.execSQL("DROP TABLE IF EXISTS `table_brand`");
                _db.execSQL("DROP TABLE IF EXISTS `alternate_brands`");
                _db.execSQL("DROP TABLE IF EXISTS `table_search`");
                _db.execSQL("DROP TABLE IF EXISTS `table_dosage`");
                _db.execSQL("DROP TABLE IF EXISTS `table_molecules`");
                _db.execSQL("DROP TABLE IF EXISTS `table_spotlight`");
                // mCallbacks is null when no callbacks were added on the builder; each registered
                // callback is told about the destructive migration after the tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called after createAllTables on a brand new file; it only forwards the event to any
            // registered callbacks, in registration order.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Called on every open, after creation or migration and after validation has passed.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the tracker is initialised and before
                // callbacks run, so both already see a usable database through the superclass.
                mDatabase = _db;
                // Sets up change tracking on this connection before callbacks run, so writes they
                // make are noticed by observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes any FTS synchronisation triggers before migrations alter tables, so a
            // migration is not tripped up by triggers tied to the old layout.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing needs restoring after migration in this schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares each table's live schema, read from the file, with the layout this code
            // expects and reports the first mismatch; a false result makes the open fail with the
            // message built here.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Capacity 16 equals the number of columns added below. Each Column takes name,
                // SQL type, not-null flag, position in the primary key (0 when not part of it) and
                // default value.
                final HashMap<String, TableInfo.Column> _columnsTableMoleculeInfo = new HashMap<String, TableInfo.Column>(16);
                // Primary key position 1 marks `_id` as the only primary-key column, matching
                // PRIMARY KEY(`_id`) in createAllTables.
                _columnsTableMoleculeInfo.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("data_type", new TableInfo.Column("data_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("published_status", new TableInfo.Column("published_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("sub_title", new TableInfo.Column("sub_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("thanked_count", new TableInfo.Column("thanked_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("theight", new TableInfo.Column("theight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("twidth", new TableInfo.Column("twidth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMoleculeInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty, so the live table must also have no foreign keys and no
                // indices; adding an index to the table without listing it here makes validation
                // fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableMoleculeInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableMoleculeInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableMoleculeInfo = new TableInfo("table_molecule_info", _columnsTableMoleculeInfo, _foreignKeysTableMoleculeInfo, _indicesTableMoleculeInfo);
                // Reads the table's actual columns, foreign keys and indices from the file, so the
                // comparison reflects what migrations really produced.
                final TableInfo _existingTableMoleculeInfo = TableInfo.read(_db, "table_molecule_info");
                // Returning on the first unequal table stops validation there; the message shows
                // both layouts so a mismatched column's type or nullability can be spotted
                // directly.
                if (!_infoTableMoleculeInfo.equals(_existingTableMoleculeInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_molecule_info(com.rentavik.idi.model.info.MoleculeInfoResponse).\n"
                            + " Expected:\n" + _infoTableMoleculeInfo + "\n"
                            + " Found:\n" + _existingTableMoleculeInfo);
                }
                // table_brand expects 13 columns; only id, dosageTypes and ingredientList are not
                // null, and mostPopular is REAL.
                final HashMap<String, TableInfo.Column> _columnsTableBrand = new HashMap<String, TableInfo.Column>(13);
                _columnsTableBrand.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("dosageTypes", new TableInfo.Column("dosageTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("ingredient", new TableInfo.Column("ingredient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("ingredientList", new TableInfo.Column("ingredientList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("mostPopular", new TableInfo.Column("mostPopular", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("pharmaType", new TableInfo.Column("pharmaType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("formulations", new TableInfo.Column("formulations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("combinationString", new TableInfo.Column("combinationString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBrand.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableBrand = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableBrand = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableBrand = new TableInfo("table_brand", _columnsTableBrand, _foreignKeysTableBrand, _indicesTableBrand);
                final TableInfo _existingTableBrand = TableInfo.read(_db, "table_brand");
                if (!_infoTableBrand.equals(_existingTableBrand)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_brand(com.rentavik.idi.model.brand.BrandMoleculeResponse).\n"
                            + " Expected:\n" + _infoTableBrand + "\n"
                            + " Found:\n" + _existingTableBrand);
                }
                // alternate_brands expects 14 columns: the same as table_brand plus a nullable
                // sortOrder, and here ingredient is not null, so rows copied from table_brand need
                // a non-null ingredient.
                final HashMap<String, TableInfo.Column> _columnsAlternateBrands = new HashMap<String, TableInfo.Column>(14);
                _columnsAlternateBrands.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("dosageTypes", new TableInfo.Column("dosageTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("ingredient", new TableInfo.Column("ingredient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("ingredientList", new TableInfo.Column("ingredientList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("pharmaType", new TableInfo.Column("pharmaType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("mostPopular", new TableInfo.Column("mostPopular", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("formulations", new TableInfo.Column("formulations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("combinationString", new TableInfo.Column("combinationString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlternateBrands.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlternateBrands = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAlternateBrands = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAlternateBrands = new TableInfo("alternate_brands", _columnsAlternateBrands, _foreignKeysAlternateBrands, _indicesAlternateBrands);
                final TableInfo _existingAlternateBrands = TableInfo.read(_db, "alternate_brands");
                if (!_infoAlternateBrands.equals(_existingAlternateBrands)) {
                    return new RoomOpenHelper.ValidationResult(false, "alternate_brands(com.rentavik.idi.model.brand.AlternateBrandsResponse).\n"
                            + " Expected:\n" + _infoAlternateBrands + "\n"
                            + " Found:\n" + _existingAlternateBrands);
                }
                // table_search expects 11 columns; unlike alternate_brands its sortOrder is not
                // null, and ingredients and title are required while ingredient and ingredientList
                // may be null.
                final HashMap<String, TableInfo.Column> _columnsTableSearch = new HashMap<String, TableInfo.Column>(11);
                _columnsTableSearch.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("pharmaType", new TableInfo.Column("pharmaType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("ingredient", new TableInfo.Column("ingredient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("ingredientList", new TableInfo.Column("ingredientList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("ingredients", new TableInfo.Column("ingredients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSearch.put("currentTimeStamp", new TableInfo.Column("currentTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableSearch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableSearch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableSearch = new TableInfo("table_search", _columnsTableSearch, _foreignKeysTableSearch, _indicesTableSearch);
                final TableInfo _existingTableSearch = TableInfo.read(_db, "table_search");
                if (!_infoTableSearch.equals(_existingTableSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_search(com.rentavik.idi.model.search.Search).\n"
                            + " Expected:\n" + _infoTableSearch + "\n"
                            + " Found:\n" + _existingTableSearch);
                }
                // table_dosage expects 11 columns in which only the id primary key is not null.
                final HashMap<String, TableInfo.Column> _columnsTableDosage = new HashMap<String, TableInfo.Column>(11);
                _columnsTableDosage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("dose", new TableInfo.Column("dose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("doseType", new TableInfo.Column("doseType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("pharmaBrandId", new TableInfo.Column("pharmaBrandId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("priceCurrency", new TableInfo.Column("priceCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("priceValue", new TableInfo.Column("priceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("publishedStatus", new TableInfo.Column("publishedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDosage.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableDosage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableDosage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableDosage = new TableInfo("table_dosage", _columnsTableDosage, _foreignKeysTableDosage, _indicesTableDosage);
                final TableInfo _existingTableDosage = TableInfo.read(_db, "table_dosage");
                if (!_infoTableDosage.equals(_existingTableDosage)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_dosage(com.rentavik.idi.model.brand.BrandDetailResponse).\n"
                            + " Expected:\n" + _infoTableDosage + "\n"
                            + " Found:\n" + _existingTableDosage);
                }
                // table_molecules expects 7 columns; every column except linkToID is not null, and
                // dataType is TEXT here while table_molecule_info stores data_type as INTEGER.
                final HashMap<String, TableInfo.Column> _columnsTableMolecules = new HashMap<String, TableInfo.Column>(7);
                _columnsTableMolecules.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMolecules.put("dataType", new TableInfo.Column("dataType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMolecules.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMolecules.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMolecules.put("publishedStatus", new TableInfo.Column("publishedStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMolecules.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMolecules.put("linkToID", new TableInfo.Column("linkToID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableMolecules = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableMolecules = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableMolecules = new TableInfo("table_molecules", _columnsTableMolecules, _foreignKeysTableMolecules, _indicesTableMolecules);
                final TableInfo _existingTableMolecules = TableInfo.read(_db, "table_molecules");
                if (!_infoTableMolecules.equals(_existingTableMolecules)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_molecules(com.rentavik.idi.model.molecule.MoleculeResponse).\n"
                            + " Expected:\n" + _infoTableMolecules + "\n"
                            + " Found:\n" + _existingTableMolecules);
                }
                // table_spotlight expects 12 columns, all not null, with order stored as REAL and
                // publishedAt and lastUpdated as INTEGER.
                final HashMap<String, TableInfo.Column> _columnsTableSpotlight = new HashMap<String, TableInfo.Column>(12);
                _columnsTableSpotlight.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("publishedStatus", new TableInfo.Column("publishedStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("order", new TableInfo.Column("order", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("references", new TableInfo.Column("references", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("molecules", new TableInfo.Column("molecules", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("brands", new TableInfo.Column("brands", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableSpotlight.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableSpotlight = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableSpotlight = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableSpotlight = new TableInfo("table_spotlight", _columnsTableSpotlight, _foreignKeysTableSpotlight, _indicesTableSpotlight);
                final TableInfo _existingTableSpotlight = TableInfo.read(_db, "table_spotlight");
                if (!_infoTableSpotlight.equals(_existingTableSpotlight)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_spotlight(com.rentavik.idi.model.spotlight.SpotlightResponse).\n"
                            + " Expected:\n" + _infoTableSpotlight + "\n"
                            + " Found:\n" + _existingTableSpotlight);
                }
                // Reached only when all seven tables matched; the null message is unused on
                // success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "07d537fb7c960b6802c0431fca704e7c", "24455cf08a3cb8d24330987a9861316b");
        // The configuration carries the context and database name from Room's configuration, plus
        // the RoomOpenHelper as callback, so the helper forwards its create, upgrade and open
        // events to the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        // The concrete helper comes from the factory chosen in the Room configuration, so swapping
        // the factory on the builder changes the SQLite implementation without touching this
        // class.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No automatic migrations are declared, so moving an older file to version 6 relies on
     * migrations registered on the builder or on the destructive path in dropAllTables.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Empty because no automatic migration needs a spec object supplied at build time.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation declares as needed, so
     * Room can check at init that every required converter instance was supplied.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MoleculeInfoDao.class, com.rentavik.idi.database.MoleculeInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BrandMoleculeDao.class, com.rentavik.idi.database.BrandMoleculeDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SpotlightDao.class, SpotlightDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(AlternateBrandDao.class, com.rentavik.idi.database.AlternateBrandDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BrandDetailDao.class, com.rentavik.idi.database.BrandDetailDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SearchDao.class, SearchDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MoleculeDao.class, com.rentavik.idi.database.MoleculeDaoImpl.getRequiredConverters());
        // The category implementation exposes its list through requiredConverters, not
        // getRequiredConverters like the others, so a rename on either side must be mirrored here.
        _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.requiredConverters());
        return _typeConvertersMap;
    }
}
