/*
 * Wraps one lazily opened SQLite database behind synchronized methods that open the handle on
 * first use and turn errors into neutral results. Each data call first runs openDatabase, which
 * opens the connection under a class-wide lock when it is null or closed, using the create SQL
 * from the shared context. Outside a transaction, failures are printed and dropped: query yields
 * an empty cursor, update and delete return 0, insert returns -1 and execSql returns nothing.
 * Inside a transaction the same error is rethrown to the caller instead.
 */
package com.bytedance.applog.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.applog.util.LogHelper;

class CacheDbHelper {
    private CacheDatabase database;
    private Context appContext;
    /**
     * Static, so every helper and wrapper instance shares one lock for opening the database.
     */
    private final static Object lock = new Object();

    /**
     * If taking the application context or building the wrapper throws, the error is swallowed and
     * the fields stay null.
     */
    CacheDbHelper(Context context) {
        try {
            this.appContext = context.getApplicationContext();
            if (database == null) {
                database = new CacheDatabase();
            }
        } catch (Throwable t) {

        }
    }

    static Object getLock() {
        return lock;
    }

    /**
     * Null when the constructor failed, so callers get no wrapper in that case.
     */
    public CacheDatabase getDatabase() {
        return database;
    }

    public class CacheDatabase {
        /**
         * Volatile so a handle set under the lock is seen by threads reading it later.
         */
        private volatile SQLiteDatabase db = null;

        /**
         * Synchronized on this wrapper and also on the static lock, so two wrappers from different
         * helpers cannot open a connection at the same time.
         */
        private synchronized void openDatabase() {
            try {
                synchronized (CacheDbHelper.getLock()) {
                    if (db == null || !db.isOpen()) {
                        db = AppLogContext.getInstance().getCacheConfig().open(AppLogContext.getInstance().getCreateSql());
                        // Turns off the database's own locking; access through this wrapper is
                        // serialized by its synchronized methods.
                        db.setLockingEnabled(false);
                        LogHelper.logError("---------------DB CREATE  SUCCESS------------");
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // An open failure is rethrown only while an older handle is mid-transaction;
                // otherwise db may stay null and the caller's next call on it fails.
                if (isInTransaction()) {
                    throw e;
                }
            }
        }

        /**
         * False when no handle exists yet, which sends every failure path to its neutral result.
         */
        private synchronized boolean isInTransaction() {
            return db != null && db.inTransaction();
        }

        public synchronized void execSql(String statement) throws SQLException {
            try {
                openDatabase();
                // If the open failed outside a transaction, db is null here and the resulting
                // exception is caught and dropped below.
                db.execSQL(statement);
            } catch (Throwable t) {
                if (isInTransaction()) {
                    throw t;
                }
            }
        }

        public synchronized Cursor query(String
                                                 table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                                         String having, String orderBy) {
            try {
                openDatabase();
                return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            } catch (Throwable e) {
                e.printStackTrace();

                // Built before the transaction check so it is only handed back when nothing is
                // rethrown.
                Cursor cursor = new EmptyCursor();
                if (isInTransaction()) {
                    throw e;// rethrow to the caller
                }
                return cursor;
            }
        }

        public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            try {
                openDatabase();
                return db.update(table, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;// rethrow to the caller
                }
                return 0;
            }
        }

        public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
            try {
                openDatabase();
                return db.insert(table, nullColumnHack, values);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;// rethrow to the caller
                }
                // -1 matches the value SQLiteDatabase.insert returns for a failed insert.
                return -1;
            }
        }

        public synchronized int delete(String table, String whereClause, String[] whereArgs) {
            try {
                openDatabase();
                return db.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction()) {
                    throw e;// rethrow to the caller
                }
                return 0;
            }
        }
    }


    // Returned by a failed query outside a transaction instead of throwing.
    private class EmptyCursor extends AbstractCursor {
        @Override
        public int getCount() {
            // With a count of 0, moveToFirst and moveToNext return false, so read loops end at
            // once.
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            // Every column reads as null, matching getString returning null.
            return true;
        }
    }
}
