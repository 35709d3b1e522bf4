/*
 * Holds the Room schema migrations from version 1 to 6, each a one-step Migration exposed through
 * a static getter. Room chains the steps, so a version 3 database opened at version 6 runs 3→4,
 * 4→5 and 5→6 in that order. Most steps drop a table and recreate it with the new columns,
 * discarding its rows. Only the 2→3 step keeps existing data, by adding a column to table_search
 * and creating table_dosage only if it is absent. Each CREATE statement must match the schema Room
 * expects for its entity, or Room rejects the database after migrating.
 */
package app.dao;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migrations {

    /**
     * Recreates alternate_brands empty; id, dosageTypes, ingredient and ingredientList are NOT
     * NULL, while the other columns allow NULL.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Fails before any SQL runs if a null database is passed in.
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("DROP TABLE  IF EXISTS `alternate_brands`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `alternate_brands` (`id` TEXT NOT NULL, `dosageTypes` TEXT NOT NULL, `ingredient` TEXT NOT NULL, `ingredientList` TEXT NOT NULL, `ingredients` TEXT, `manufacturer` TEXT, `pharmaType` INTEGER, `mostPopular` REAL, `sortOrder` INTEGER, `title` TEXT, `formulations` TEXT, `combinationString` TEXT, `currency` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
        }
    };
    /**
     * Besides the molecule table, this step adds a nullable ingredient column to table_search,
     * whose existing rows get NULL there, and creates table_dosage only when it is missing, so an
     * existing table_dosage is left as it is.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");

            // Table: table_molecules
            database.execSQL("DROP TABLE  IF EXISTS `table_molecules`");
            // This column set has no linkToID, which the 3→4 step adds by recreating the table
            // again.
            database.execSQL("CREATE TABLE IF NOT EXISTS `table_molecules` (`id` TEXT NOT NULL, `dataType` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `publishedStatus` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");

            // Table: table_search
            database.execSQL("ALTER TABLE `table_search` ADD COLUMN `ingredient` TEXT");

            // Table: table_dosage
            database.execSQL("CREATE TABLE IF NOT EXISTS `table_dosage` (`id` TEXT NOT NULL, `dose` TEXT, `doseType` TEXT, `pharmaBrandId` TEXT, `priceCurrency` TEXT, `priceValue` TEXT, `publishedStatus` TEXT, `quantity` TEXT, `title` TEXT, `currency` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
        }
    };
    /**
     * Recreates table_molecules and table_spotlight from scratch, so both start empty at version
     * 4.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("DROP TABLE  IF EXISTS `table_molecules`");
            // linkToID is nullable, unlike the other columns here.
            database.execSQL("CREATE TABLE IF NOT EXISTS `table_molecules` (`id` TEXT NOT NULL, `dataType` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `publishedStatus` TEXT NOT NULL, `title` TEXT NOT NULL, `linkToID` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("DROP TABLE  IF EXISTS `table_spotlight`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `table_spotlight` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `order` REAL NOT NULL, `references` TEXT NOT NULL, `molecules` TEXT NOT NULL, `brands` TEXT NOT NULL, `categories` TEXT NOT NULL, `image` TEXT NOT NULL, `html` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    /**
     * Recreates table_molecule_info with snake_case column names and `_id` as the primary key;
     * `order` stays backticked because ORDER is an SQL keyword.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("DROP TABLE  IF EXISTS `table_molecule_info`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `table_molecule_info` (`_id` TEXT NOT NULL, `body` TEXT NOT NULL, `comment_count` INTEGER, `data_type` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `order` INTEGER NOT NULL, `parent_id` TEXT NOT NULL, `published_status` TEXT NOT NULL, `sub_title` TEXT, `thanked_count` INTEGER NOT NULL, `theight` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `title` TEXT NOT NULL, `twidth` TEXT NOT NULL, `view_count` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`_id`))");
        }
    };
    /**
     * Because table_spotlight is recreated empty, the new NOT NULL publishedStatus column needs no
     * default value.
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("DROP TABLE  IF EXISTS `table_spotlight`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `table_spotlight` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `publishedStatus` TEXT NOT NULL, `order` REAL NOT NULL, `references` TEXT NOT NULL, `molecules` TEXT NOT NULL, `brands` TEXT NOT NULL, `categories` TEXT NOT NULL, `image` TEXT NOT NULL, `html` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    /**
     * Each getter returns the same shared instance every time.
     */
    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public static final Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public static final Migration getMigration4To5() {
        return MIGRATION_4_5;
    }

    public static final Migration getMigration5To6() {
        return MIGRATION_5_6;
    }
}
