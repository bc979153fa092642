/*
 * Keeps the game's local SQLite store. A lazily created singleton opens the database file "data"
 * through the nested SQLiteOpenHelper, which creates ten tables on first open. It offers upsert,
 * read and table-rebuild methods for goals, reward collections and their items, roulette goods,
 * unlocked goods, sent gifts, christmas toys, notifications and a wallpaper flag row. initialize
 * must run first: it sets the ready flag only after the open and the table check succeed, and the
 * methods that read or change tables, other than isDatabaseIntact, return null, -1 or false, or do
 * nothing, while that flag is false. Insert methods map model objects to ContentValues through the
 * to...Values methods and fall back to an update when the key already exists. Most readers walk a
 * cursor into model objects, return null instead of an empty collection when no row matches, and
 * report failures through BirdlandApi.reportError instead of throwing.
 */
package garteto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.util.ArrayList;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.BagItem;
import garteto.cage.CollectionItem;
import garteto.cage.Drop;
import garteto.cage.Goal;
import garteto.cage.GoodRecord;
import garteto.cage.NotificationMessage;
import garteto.cage.RewardCollection;
import garteto.cage.SentRecord;
import garteto.dialog2.AppUtils;

import org.json.JSONException;

/**
 * One shared instance is held in a static field. Its helper and database fields are replaced by
 * each initialize, so every caller of getInstance works on the same connection.
 */
public class DatabaseManager {
    /**
     * Schema version passed to the helper. When the file holds a lower version, SQLiteOpenHelper
     * runs onUpgrade, which here wipes every table.
     */
    private static int databaseVersion;
    private static DatabaseManager instance = null;
    private Context context;
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    /**
     * True only after initialize has opened the database and the table check has passed. It gates
     * every read and write below.
     */
    private boolean ready;

    /**
     * Table definitions here are repeated word for word in the recreate... methods. Keep both in
     * step, or a table rebuilt at runtime will differ from one made on first install.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // The constructor does no file work. The file is opened, and created or upgraded, only
            // when initialize calls getWritableDatabase.
            super(context, "data", null, DatabaseManager.databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is an integer primary key, so it aliases SQLite's rowid and an insert returns
            // the goal id itself as the row id. cur_count and synched default to 0, but status has
            // no default and stays NULL when not written.
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0, achievement_id text);");
            // This table has no key. The code treats it as a single row: reads take the first row
            // and updates run with no where clause.
            db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            // collection_id holds a collection _id by value only. No foreign key is declared, so
            // getCollections links items to collections through its own second query.
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");
            // sent_gift and christmas_toy are keyed by a text id, so each receiver or bag owner
            // has at most one row. A second insert for the same id conflicts and is turned into an
            // update by the insert methods.
            db.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs when the stored version is below databaseVersion. Every one of the ten tables
            // is dropped and rebuilt, so all local rows are lost on any version increase,
            // including ones not yet synched.
            Logger.warn("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("DROP TABLE IF EXISTS wallpaper");
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            // SQLiteOpenHelper calls onUpgrade inside its own transaction. A failure while
            // recreating rolls the drops back with it.
            onCreate(db);
        }
    }

    static {
        // Raising this value makes the next open run onUpgrade and wipe local data.
        databaseVersion = 1;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The instance
     * stays not ready until initialize succeeds.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private DatabaseManager() {
        this.ready = false;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Can be called more than once. The previous helper and database are closed first, with close
     * errors ignored. ready is cleared, so callers see false until the new open passes the check.
     * The context is kept for deleteDatabase on the recovery path.
     */
    public void initialize(Context context) {
        this.context = context;
        this.ready = false;
        // helper is null only before the first call, so the first initialize has nothing to close.
        if (this.helper != null) {
            try {
                this.helper.close();
                this.database.close();
            } catch (Exception e) {
            }
        }
        try {
            this.helper = new DatabaseHelper(this.context);
            // On a device with no file this runs onCreate; a file at a lower version runs
            // onUpgrade.
            this.database = this.helper.getWritableDatabase();
            // An open that succeeds but fails the table check leaves ready false and keeps the
            // file. Only a thrown exception reaches the delete-and-retry path below.
            if (isDatabaseIntact()) {
                this.ready = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The database file is unusable: delete it and let the helper create a fresh one
            this.context.deleteDatabase("data");
            try {
                // The retry reuses the same helper. It now finds no file and runs onCreate. Errors
                // are caught only on this retry; an Error from the first open is not caught and
                // leaves initialize. A second failure leaves ready false and is only printed.
                this.database = this.helper.getWritableDatabase();
                if (isDatabaseIntact()) {
                    this.ready = true;
                }
            } catch (Exception exc2) {
                exc2.printStackTrace();
                this.ready = false;
            } catch (Error e2) {
                e2.printStackTrace();
                this.ready = false;
            }
        }
    }

    // Queries each table once; any failure means the schema is broken
    public boolean isDatabaseIntact() {
        // limit 0,1 means offset 0 and at most one row, so an empty table still passes. Only a
        // query that throws, such as one on a missing table, returns false. Seven tables are
        // probed; notification, roulette_good and christmas_toy are not. The method ignores ready
        // and uses the database field directly, so it needs a prior open.
        try {
            Logger.debug("testIsDbNotCorrupted");
            Cursor call1 = this.database.rawQuery("select * from goals limit 0,1", null);
            call1.close();
            Cursor call2 = this.database.rawQuery("select * from wallpaper limit 0,1", null);
            call2.close();
            Cursor call3 = this.database.rawQuery("select * from collection limit 0,1", null);
            call3.close();
            Cursor call4 = this.database.rawQuery("select * from collection_item limit 0,1", null);
            call4.close();
            Cursor call5 = this.database.rawQuery("select * from sent_gift limit 0,1", null);
            call5.close();
            Cursor call6 = this.database.rawQuery("select * from unlocked_good limit 0,1", null);
            call6.close();
            Cursor call7 = this.database.rawQuery("select * from taken_candy limit 0,1", null);
            call7.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closing the helper closes the database it opened. ready keeps its value; only a new
     * initialize opens a connection again for the methods below.
     */
    public void close() {
        this.helper.close();
    }

    /**
     * Upsert by goal id. A fresh insert returns the new row id, which equals goal.id because _id
     * aliases rowid. A duplicate id makes insertOrThrow throw a constraint SQLException, and the
     * catch rewrites row _id=goal.id. Example: inserting goal 7 twice returns 7 the first time,
     * then -1 with row 7 overwritten. The update count is only logged. An exception from that
     * fallback update is not caught and reaches the caller.
     */
    public long insertGoal(Goal goal) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toGoalValues(goal);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("goals", null, vals);
            if (affectedRowCount == -1) {
                Logger.info("affectedRowCount: " + this.database.update("goals", vals, "_id" + "=" + goal.id, null));
            }
        } catch (SQLException e) {
            Logger.info("SQLException on inserting goal, trying to update, exeption: " + e.getMessage());
            Logger.info("affectedRowCount: " + this.database.update("goals", vals, "_id" + "=" + goal.id, null));
        }
        return affectedRowCount;
    }

    /**
     * Goals open at the player's current level: min_level at or below it and status other than 3,
     * the status that getUnsyncedClaimedGoals selects. max_level is not consulted. A row whose
     * status is NULL is also left out, because NULL != 3 is not true in SQL. Example: at level 4,
     * goals with min_level 5 or with status 3 are skipped, and one with min_level 2 and status 1
     * is kept.
     */
    public ArrayList getAvailableGoals() throws JSONException {
        if (!this.ready) {
            return null;
        }
        ArrayList<Goal> goals = null;
        Cursor cursor = null;
        try {
            // The level is read inside the try. A failure reading it is reported like a query
            // error, and null is returned.
            int currentLevel = UserDataManager.getInstance().userData.level;
            cursor = this.database.rawQuery("select * from goals where min_level <=" + currentLevel + " and status !=3 order by position asc;", null);
            // moveToFirst is false on an empty result, so goals stays null rather than becoming an
            // empty list. Callers get null both for no rows and for not ready.
            if (cursor.moveToFirst()) {
                goals = new ArrayList();
                while (!cursor.isAfterLast()) {
                    goals.add(new Goal(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            // Reported, not thrown. If a Goal constructor fails partway, the list built so far is
            // still returned.
            BirdlandApi.reportError("Exception getting all goals, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
        } finally {
            // Runs on every path, so the cursor is released even after a reported failure. Close
            // errors are ignored.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return goals;
    }

    /**
     * Every goal, whatever its level or status, in position order. Null and partial-list behavior
     * match getAvailableGoals.
     */
    public ArrayList getAllGoals() {
        if (!this.ready) {
            return null;
        }
        ArrayList<Goal> goals = null;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from goals order by position asc;", null);
            if (cursor.moveToFirst()) {
                goals = new ArrayList();
                while (!cursor.isAfterLast()) {
                    goals.add(new Goal(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            BirdlandApi.reportError("Exception getting all goals, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return goals;
    }

    /**
     * Rows with status 3 and synched 0. synched is written from goal.synched in toGoalValues, so a
     * goal leaves this list once it is inserted again with synched set to a non-zero value.
     */
    public ArrayList getUnsyncedClaimedGoals() {
        if (!this.ready) {
            return null;
        }
        ArrayList<Goal> goals = null;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from goals where status=3 and synched=0;", null);
            if (cursor.moveToFirst()) {
                goals = new ArrayList();
                while (!cursor.isAfterLast()) {
                    goals.add(new Goal(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            BirdlandApi.reportError("Exception getting getNotSynchedClaimedGoals, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return goals;
    }

    /**
     * Drops every goal row, synched or not, and recreates the table with the same definition as
     * onCreate. This runs without a transaction, and SQL errors propagate to the caller.
     */
    public boolean recreateGoalsTable() {
        if (!this.ready) {
            return false;
        }
        this.database.execSQL("DROP TABLE IF EXISTS goals");
        this.database.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0, achievement_id text);");
        return true;
    }

    /**
     * receiver_id is the primary key of sent_gift. insertSentGift also uses it to match the row
     * when falling back to an update.
     */
    public ContentValues toSentGiftValues(SentRecord record) {
        ContentValues cv = new ContentValues();
        cv.put("date_sent", Long.valueOf(record.dateSent));
        cv.put("receiver_id", record.receiverId);
        return cv;
    }

    /**
     * Looks up the receiver id through a bound parameter. receiver_id is the primary key, so the
     * loop sees at most one row. The blank SentRecord made first is returned only if building from
     * the row throws. The method returns null when no gift to that id is stored.
     */
    public SentRecord getSentGift(String receiverId) {
        if (!this.ready) {
            return null;
        }
        SentRecord record = null;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from sent_gift where receiver_id=?;", new String[]{receiverId});
            if (cursor.moveToFirst()) {
                record = new SentRecord();
                while (!cursor.isAfterLast()) {
                    record = new SentRecord(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            BirdlandApi.reportError("Exception getting a sent gift, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return record;
    }

    /**
     * Upsert keyed by receiver_id. A second gift to the same receiver conflicts on the key, and
     * the catch rewrites date_sent on the existing row, returning -1. A fresh insert returns
     * SQLite's rowid, which for this text-keyed table is not the receiver id.
     */
    public long insertSentGift(SentRecord record) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toSentGiftValues(record);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("sent_gift", null, vals);
            if (affectedRowCount == -1) {
                Logger.debug("affectedRowCount: " + this.database.update("sent_gift", vals, "receiver_id" + "=?", new String[]{record.receiverId}));
            }
        } catch (SQLException ex) {
            Logger.debug("affectedRowCount: " + this.database.update("sent_gift", vals, "receiver_id" + "=?", new String[]{record.receiverId}));
        }
        return affectedRowCount;
    }

    /**
     * Same lookup pattern as getSentGift, keyed by bag_owner_id. Returns null when that owner has
     * no row.
     */
    public BagItem getChristmasToys(String ownerId) {
        if (!this.ready) {
            return null;
        }
        BagItem candy = null;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from christmas_toy where bag_owner_id=?;", new String[]{ownerId});
            if (cursor.moveToFirst()) {
                candy = new BagItem();
                while (!cursor.isAfterLast()) {
                    candy = new BagItem(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            BirdlandApi.reportError("Exception getting a christmas taken toy, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return candy;
    }

    /**
     * Upsert keyed by bag_owner_id. Only the owner id and date_taken are written, so a conflict
     * replaces date_taken for that owner and the method returns -1.
     */
    public long insertChristmasToy(BagItem candy) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toChristmasToyValues(candy);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("christmas_toy", null, vals);
            if (affectedRowCount == -1) {
                Logger.debug("affectedRowCount: " + this.database.update("christmas_toy", vals, "bag_owner_id" + "=?", new String[]{candy.bagOwnerId}));
            }
        } catch (SQLException ex) {
            Logger.debug("affectedRowCount: " + this.database.update("christmas_toy", vals, "bag_owner_id" + "=?", new String[]{candy.bagOwnerId}));
        }
        return affectedRowCount;
    }

    /**
     * Upsert by record.id. On a conflict the stack trace is printed before the fallback update
     * rewrites good_id and type.
     */
    public long insertUnlockedGood(GoodRecord record) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toUnlockedGoodValues(record);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("unlocked_good", null, vals);
            if (affectedRowCount == -1) {
                Logger.debug("affectedRowCount: " + this.database.update("unlocked_good", vals, "_id" + "=" + record.id, null));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            Logger.debug("affectedRowCount: " + this.database.update("unlocked_good", vals, "_id" + "=" + record.id, null));
        }
        return affectedRowCount;
    }

    /**
     * Reads every unlocked_good row in storage order, or returns null when there are none. This
     * reader has no try block, so a query or GoodRecord failure propagates to the caller instead
     * of being reported.
     */
    public ArrayList getUnlockedGoods() {
        if (!this.ready) {
            return null;
        }
        ArrayList records = null;
        Cursor cursor = this.database.rawQuery("select * from unlocked_good", null);
        if (cursor.moveToFirst()) {
            records = new ArrayList();
            while (!cursor.isAfterLast()) {
                records.add(new GoodRecord(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return records;
    }

    /**
     * Clears all unlocked-good rows and recreates the table with the onCreate definition.
     */
    public boolean recreateUnlockedGoodTable() {
        if (!this.ready) {
            return false;
        }
        this.database.execSQL("DROP TABLE IF EXISTS unlocked_good");
        this.database.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
        return true;
    }

    /**
     * Upsert by collection.id. claimed_count and synched are overwritten from the object, which
     * decides whether the row is returned by getUnsyncedClaimedCollections.
     */
    public long insertCollection(RewardCollection collection) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toCollectionValues(collection);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("collection", null, vals);
            if (affectedRowCount == -1) {
                Logger.debug("affectedRowCount: " + this.database.update("collection", vals, "_id" + "=" + collection.id, null));
            }
        } catch (SQLException ex) {
            Logger.debug("affectedRowCount: " + this.database.update("collection", vals, "_id" + "=" + collection.id, null));
        }
        return affectedRowCount;
    }

    /**
     * Upsert by item.id. The row's collection_id comes from the item, and that value decides which
     * collection getCollections attaches it to.
     */
    public long insertCollectionItem(CollectionItem item) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toCollectionItemValues(item);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("collection_item", null, vals);
            if (affectedRowCount == -1) {
                Logger.debug("affectedRowCount: " + this.database.update("collection_item", vals, "_id" + "=" + item.id, null));
            }
        } catch (SQLException ex) {
            Logger.debug("affectedRowCount: " + this.database.update("collection_item", vals, "_id" + "=" + item.id, null));
        }
        return affectedRowCount;
    }

    /**
     * Builds each collection together with its items. For every collection row, in position order,
     * a second query fetches that collection's item rows, also in position order. Both cursors go
     * to the RewardCollection constructor. The result is keyed by collection id, with capacity set
     * to the row count, and is null when no collection exists.
     */
    public SparseArray getCollections() throws JSONException {
        if (!this.ready) {
            return null;
        }
        SparseArray<RewardCollection> collections = null;
        Cursor cursor = null;
        Cursor subCursor = null;
        try {
            cursor = this.database.rawQuery("select * from collection order by position asc;", null);
            if (cursor.moveToFirst()) {
                collections = new SparseArray(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    int collectionId = cursor.getInt(cursor.getColumnIndex("_id"));
                    // collectionId is an int read from the current row, so the concatenated SQL
                    // holds a plain number, for example collection_id = 12.
                    subCursor = this.database.rawQuery("select * from collection_item where collection_id = " + collectionId + " order by position asc;", null);
                    RewardCollection tmpCollection = new RewardCollection(cursor, subCursor);
                    collections.put(tmpCollection.id, tmpCollection);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures are reported with the full stack trace string rather than just the message,
            // and whatever was built before the failure is returned.
            BirdlandApi.reportError("Exception getting all collections, exception message:  " + AppUtils.getStackTraceString(ex), DinoGame.getInstance().mainActivity);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            if (subCursor != null) {
                try {
                    subCursor.close();
                } catch (Exception e2) {
                }
            }
        }
        return collections;
    }

    /**
     * Returns null when collections are disabled in the config, the same value as when
     * not ready or when there are no rows. Only collections with claimed_count above 0 and
     * synched=0 are included.
     */
    public ArrayList getUnsyncedClaimedCollections() {
        if (!this.ready) {
            return null;
        }
        // userData and config are dereferenced outside the try, so a failure there goes to the
        // caller instead of being reported.
        if (UserDataManager.getInstance().userData.config.showCollections) {
            ArrayList<RewardCollection> collections = null;
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from collection where claimed_count > 0  and synched=0;", null);
                if (cursor.moveToFirst()) {
                    collections = new ArrayList();
                    while (!cursor.isAfterLast()) {
                        collections.add(new RewardCollection(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                BirdlandApi.reportError("Exception getting getNotSynchedClaimedCollections, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
            return collections;
        }
        return null;
    }

    /**
     * Items with synched 0 across all collections, gated on the same showCollections flag. Null
     * when the flag is off, when not ready, or when nothing is pending. The config read sits
     * outside the try.
     */
    public ArrayList getUnsyncedCollectionItems() {
        if (!this.ready) {
            return null;
        }
        if (UserDataManager.getInstance().userData.config.showCollections) {
            ArrayList<CollectionItem> items = null;
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from collection_item where synched=0;", null);
                if (cursor.moveToFirst()) {
                    items = new ArrayList();
                    while (!cursor.isAfterLast()) {
                        items.add(new CollectionItem(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                BirdlandApi.reportError("Exception getting getNotSynchedCollectionItems, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
            return items;
        }
        return null;
    }

    /**
     * One collection's items keyed by item id. The query has no order by, so rows come in storage
     * order, not sorted by position as in getCollections. Returns null for an unknown collection,
     * for one with no items, or when not ready.
     */
    public SparseArray getCollectionItemsByCollectionId(int collectionId) {
        SparseArray items = null;
        if (this.ready) {
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from collection_item where collection_id=" + collectionId + ";", null);
                if (cursor.moveToFirst()) {
                    items = new SparseArray();
                    while (!cursor.isAfterLast()) {
                        CollectionItem rewardCollectionItem = new CollectionItem(cursor);
                        items.put(rewardCollectionItem.id, rewardCollectionItem);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                BirdlandApi.reportError("Exception getting getCollectionItemsByCollectionId, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return items;
    }

    /**
     * Also rebuilds collection_item, so clearing collections clears their items too. The
     * item-table call's result is ignored; it checks the same ready flag that has already passed
     * here.
     */
    public boolean recreateCollectionTable() {
        if (!this.ready) {
            return false;
        }
        this.database.execSQL("DROP TABLE IF EXISTS collection");
        this.database.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
        recreateCollectionItemTable();
        return true;
    }

    /**
     * Drops every item row, including unsynched counts, and recreates the table with the onCreate
     * definition.
     */
    public boolean recreateCollectionItemTable() {
        if (!this.ready) {
            return false;
        }
        this.database.execSQL("DROP TABLE IF EXISTS collection_item");
        this.database.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
        return true;
    }

    /**
     * Upsert by drop.id. On a conflict the stack trace is printed, then count, probability, type,
     * good_id and synched are rewritten.
     */
    public long insertRouletteGood(Drop drop) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toRouletteGoodValues(drop);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("roulette_good", null, vals);
            if (affectedRowCount == -1) {
                Logger.debug("affectedRowCount: " + this.database.update("roulette_good", vals, "_id" + "=" + drop.id, null));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            Logger.debug("affectedRowCount: " + this.database.update("roulette_good", vals, "_id" + "=" + drop.id, null));
        }
        return affectedRowCount;
    }

    /**
     * All roulette goods keyed by drop id, or null when the table is empty or not ready. Failures
     * are reported with the full stack trace string.
     */
    public SparseArray getRouletteGoods() {
        SparseArray goods = null;
        if (this.ready) {
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from roulette_good ;", null);
                if (cursor.moveToFirst()) {
                    goods = new SparseArray();
                    while (!cursor.isAfterLast()) {
                        Drop rouletteGood = new Drop(cursor);
                        goods.put(rouletteGood.id, rouletteGood);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                BirdlandApi.reportError("Exception getting all roulette goods, exception message:  " + AppUtils.getStackTraceString(ex), DinoGame.getInstance().mainActivity);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return goods;
    }

    /**
     * Roulette goods with synched 0, read only when config.showRoulette is set. Otherwise it
     * returns null without touching the table. The config is read outside the try.
     */
    public ArrayList getUnsyncedRouletteGoods() {
        if (!this.ready) {
            return null;
        }
        if (UserDataManager.getInstance().userData.config.showRoulette) {
            ArrayList<Drop> rewards = null;
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select * from roulette_good where synched=0;", null);
                if (cursor.moveToFirst()) {
                    rewards = new ArrayList();
                    while (!cursor.isAfterLast()) {
                        rewards.add(new Drop(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                BirdlandApi.reportError("Exception getting getNotSynchedRouletteGoods, exception message:  " + ex.getMessage(), DinoGame.getInstance().mainActivity);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
            return rewards;
        }
        return null;
    }

    /**
     * Drops all roulette goods and recreates the table with the onCreate definition.
     */
    public boolean recreateRouletteGoodTable() {
        if (!this.ready) {
            return false;
        }
        this.database.execSQL("DROP TABLE IF EXISTS roulette_good");
        this.database.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
        return true;
    }

    /**
     * Fills every column of goals from the Goal, so an update through these values overwrites the
     * whole row, cur_count, status and synched included.
     */
    public ContentValues toGoalValues(Goal goal) {
        ContentValues vals = new ContentValues();
        vals.put("_id", Long.valueOf(goal.id));
        vals.put("count", Integer.valueOf(goal.count));
        vals.put("description", goal.description);
        vals.put("hint", goal.hint);
        vals.put("img_url", goal.imgUrl);
        vals.put("max_level", Integer.valueOf(goal.maxLevel));
        vals.put("min_level", Integer.valueOf(goal.minLevel));
        vals.put("position", Integer.valueOf(goal.position));
        // available is stored in the released column as 1 or 0.
        vals.put("released", Integer.valueOf(goal.available ? 1 : 0));
        // reward is stored as its toString text in a not-null column. A null reward throws
        // NullPointerException here, before any write.
        vals.put("reward", goal.reward.toString());
        vals.put("statistics", goal.statistics);
        vals.put("title", goal.title);
        vals.put("type", Integer.valueOf(goal.type));
        vals.put("value", Integer.valueOf(goal.value));
        vals.put("cur_count", Integer.valueOf(goal.curCount));
        vals.put("cage", Integer.valueOf(goal.cage));
        vals.put("status", Integer.valueOf(goal.status));
        vals.put("synched", Integer.valueOf(goal.synched));
        vals.put("achievement_id", goal.achievementId);
        return vals;
    }

    /**
     * Fills every collection column. released is stored as 1 or 0, and reward as its toString
     * text, which must be non-null for the same reason as in toGoalValues.
     */
    public ContentValues toCollectionValues(RewardCollection rewardCollection) {
        ContentValues vals = new ContentValues();
        vals.put("_id", Integer.valueOf(rewardCollection.id));
        vals.put("img_url", rewardCollection.imgUrl);
        vals.put("released", Integer.valueOf(rewardCollection.released ? 1 : 0));
        vals.put("reward", rewardCollection.reward.toString());
        vals.put("name", rewardCollection.name);
        vals.put("price", Integer.valueOf(rewardCollection.price));
        vals.put("claimed_count", Integer.valueOf(rewardCollection.claimedCount));
        vals.put("position", Integer.valueOf(rewardCollection.position));
        vals.put("max_level", Integer.valueOf(rewardCollection.maxLevel));
        vals.put("min_level", Integer.valueOf(rewardCollection.minLevel));
        vals.put("synched", Integer.valueOf(rewardCollection.synched));
        return vals;
    }

    /**
     * Fills every collection_item column from the item. The repeated position key keeps a single
     * value in ContentValues.
     */
    public ContentValues toCollectionItemValues(CollectionItem collectionItem) {
        ContentValues vals = new ContentValues();
        vals.put("_id", Integer.valueOf(collectionItem.id));
        vals.put("img_url", collectionItem.imgUrl);
        vals.put("released", Integer.valueOf(collectionItem.released ? 1 : 0));
        vals.put("name", collectionItem.name);
        vals.put("price", Integer.valueOf(collectionItem.price));
        vals.put("position", Integer.valueOf(collectionItem.position));
        vals.put("position", Integer.valueOf(collectionItem.position));
        vals.put("probability", Integer.valueOf(collectionItem.probability));
        vals.put("count", Integer.valueOf(collectionItem.count));
        vals.put("max_count", Integer.valueOf(collectionItem.maxCount));
        vals.put("collection_id", Integer.valueOf(collectionItem.collectionId));
        vals.put("synched", Integer.valueOf(collectionItem.synched));
        return vals;
    }

    /**
     * _id is the match key for the update fallback in insertUnlockedGood.
     */
    public ContentValues toUnlockedGoodValues(GoodRecord goodRecord) {
        ContentValues vals = new ContentValues();
        vals.put("_id", Integer.valueOf(goodRecord.id));
        vals.put("good_id", Integer.valueOf(goodRecord.goodId));
        vals.put("type", goodRecord.type);
        return vals;
    }

    /**
     * _id is the match key for the update fallback in insertRouletteGood.
     */
    public ContentValues toRouletteGoodValues(Drop drop) {
        ContentValues vals = new ContentValues();
        vals.put("_id", Integer.valueOf(drop.id));
        vals.put("count", Integer.valueOf(drop.count));
        vals.put("good_id", Integer.valueOf(drop.goodId));
        vals.put("probability", Integer.valueOf(drop.probability));
        vals.put("type", drop.type);
        vals.put("synched", Integer.valueOf(drop.synched));
        return vals;
    }

    /**
     * bag_owner_id is the primary key and the match key for the update fallback in
     * insertChristmasToy.
     */
    public ContentValues toChristmasToyValues(BagItem candy) {
        ContentValues vals = new ContentValues();
        vals.put("bag_owner_id", candy.bagOwnerId);
        vals.put("date_taken", Long.valueOf(candy.dateTaken));
        return vals;
    }

    /**
     * True only when the first wallpaper row holds iswallpaperset = 1. No row gives false. A NULL
     * also gives false, because the SQLite cursor reads it as 0, and rows inserted by
     * setWallpaperChanged leave that column NULL. Unlike most readers, errors here are not caught.
     */
    public boolean isWallpaperSet() {
        boolean z = true;
        if (!this.ready) {
            return false;
        }
        Cursor cursor = this.database.rawQuery("select iswallpaperset from wallpaper", null);
        boolean hasRows = cursor.moveToFirst();
        Log.i("tag", "has rows : " + hasRows);
        if (!hasRows) {
            cursor.close();
            return false;
        }
        if (cursor.getInt(cursor.getColumnIndex("iswallpaperset")) != 1) {
            z = false;
        }
        Log.i("tag", "flag " + z);
        boolean flag = z;
        cursor.close();
        return flag;
    }

    /**
     * Updates ischanged on every wallpaper row, since there is no where clause. When the table is
     * empty the update returns 0 and a row holding only ischanged is inserted. Example: a first
     * call with 1 on an empty table inserts (ischanged 1, iswallpaperset NULL); a later call with
     * 0 updates that row and inserts nothing. An insertOrThrow failure is not caught.
     */
    public void setWallpaperChanged(int value) {
        if (this.ready) {
            ContentValues cs = new ContentValues();
            cs.put("ischanged", Integer.valueOf(value));
            if (this.database.update("wallpaper", cs, null, null) == 0) {
                this.database.insertOrThrow("wallpaper", null, cs);
            }
        }
    }

    // Returns the changed flag and resets it once it has been read as set
    public boolean consumeWallpaperChanged() {
        boolean z = true;
        if (!this.ready) {
            return false;
        }
        // Only the first row is read, which matches setWallpaperChanged keeping a single row.
        Cursor cursor = this.database.rawQuery("select ischanged from wallpaper", null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        if (cursor.getInt(cursor.getColumnIndex("ischanged")) != 1) {
            z = false;
        }
        boolean flag = z;
        // The cursor is closed before the reset writes. A value other than 1 returns false and is
        // left as it is. Example: with ischanged 1 this returns true and stores 0, so the next
        // call returns false.
        cursor.close();
        if (flag) {
            setWallpaperChanged(0);
        }
        return flag;
    }

    /**
     * _id is the match key for the update fallback in insertNotification.
     */
    public ContentValues toNotificationValues(NotificationMessage message) {
        ContentValues vals = new ContentValues();
        vals.put("_id", Integer.valueOf(message.id));
        vals.put("name", message.name);
        vals.put("message", message.message);
        return vals;
    }

    /**
     * Upsert by message.id. On a conflict the stack trace is printed and name and message are
     * rewritten. Logging goes to the Android log under the NOTIFICATION tag instead of Logger.
     */
    public long insertNotification(NotificationMessage message) {
        long affectedRowCount;
        if (!this.ready) {
            return -1;
        }
        ContentValues vals = toNotificationValues(message);
        affectedRowCount = -1;
        try {
            affectedRowCount = this.database.insertOrThrow("notification", null, vals);
            if (affectedRowCount == -1) {
                Log.d("NOTIFICATION", "affectedRowCount: " + this.database.update("notification", vals, "_id" + "=" + message.id, null));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            Log.d("NOTIFICATION", "affectedRowCount: " + this.database.update("notification", vals, "_id" + "=" + message.id, null));
        }
        return affectedRowCount;
    }

    /**
     * All notification rows in storage order, or null when there are none. The passed context is
     * used only for error reporting, in place of DinoGame's main activity used by the other
     * readers.
     */
    public ArrayList getNotifications(Context context) {
        if (!this.ready) {
            return null;
        }
        ArrayList<NotificationMessage> notifications = null;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from notification", null);
            if (cursor.moveToFirst()) {
                notifications = new ArrayList();
                while (!cursor.isAfterLast()) {
                    notifications.add(new NotificationMessage(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            BirdlandApi.reportError("Exception getting getAllNotifications, exception message:  " + ex.getMessage(), context);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return notifications;
    }
}
