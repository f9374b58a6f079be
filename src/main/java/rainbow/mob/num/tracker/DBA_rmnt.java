/*
 * Wraps one SQLite database with three tables: place and pin details by state and district, saved
 * circles, and saved operators. A caller builds the adapter and calls open() to create the private
 * helper and get a writable database. It then runs inserts, deletes and list queries, and finally
 * calls close(). The database handle is static, so every adapter instance shares whichever handle
 * was opened last, and close() on any instance shuts it for all of them. Each query method runs
 * raw SQL, copies one column of every row into a new list, and closes its cursor before returning.
 */
package rainbow.mob.num.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class DBA_rmnt {

    /*Your all Database details stored here*/
    private final Context context;
    //Table Name
    public static final String TABLE_INDIAPINLIST = "TABLE_INDIAPINLIST";
    public static final String TABLE_CLIST = "TABLE_CLIST";
    public static final String TABLE_OLIST = "TABLE_OLIST";

    // Table Columns names
    public static final String INDIASERIAL_ID = "SERIAL_ID";
    public static final String INDIA_STATENAME = "STATE_NAME";
    public static final String INDIA_DISTRICNAME = "DISTRIC_NAME";
    public static final String INDIACOLUMNPIN_NAME = "PINCODEPLACE_NAME";
    public static final String INDIACOLUMNPIN_NO = "PINCODEPLACE_NO";
    /**
     * Spliced into the SELECT strings below as the SQL keyword, not used as a column name.
     */
    public static final String DISTINCT = "DISTINCT";
    //column of TABLE_CLIST
    public static final String CCOLUMN_ID = BaseColumns._ID;
    public static final String CCOLUMN_CIRCLE = "CIRCLE_NAME";
    public static final String CCOLUMN_DESC = "CIRCLE_DESC";

    //Column of TABLE_OLIST
    public static final String OCOLUMN_ID = BaseColumns._ID;
    public static final String OCOLUMN_OP = "OP_NAME";
    public static final String OCOLUMN_DESC = "OP_DESC";


    //All 'CREATE TABLE' Statements
    static final String DBTABLE_CIRCLE = " create table " + TABLE_CLIST + " (" + CCOLUMN_ID + " integer primary key autoincrement, " + CCOLUMN_CIRCLE + " text , "
            + CCOLUMN_DESC + " text);";
    /**
     * Column order is _id, OP_NAME, OP_DESC (and _id, CIRCLE_NAME, CIRCLE_DESC for circles); the
     * SELECT * readers below pick columns by index, so they depend on this order.
     */
    private static final String DBTABLE_OPERATOR = " create table " + TABLE_OLIST + " (" + OCOLUMN_ID + " integer primary key autoincrement, " + OCOLUMN_OP + " text , "
            + OCOLUMN_DESC + " text);";
    private static final String DBTABLE_INDIAPIN = " create table " + TABLE_INDIAPINLIST + " (" + INDIASERIAL_ID + " integer primary key autoincrement, " + INDIA_STATENAME + " text , "
            + INDIA_DISTRICNAME + " text , "
            + INDIACOLUMNPIN_NAME + " text , "
            + INDIACOLUMNPIN_NO + " text);";
    //DataBase , Database Version
    private static final String DATABASE_NAME = "pincode_rmnt.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops all three tables and
     * their rows.
     */
    private static final int DATABASE_VERSION = 1;

    private DatabaseHelper mDbHelper;
    /**
     * Static, so it is shared by every DBA_rmnt instance; the last open() wins and any close()
     * closes it for all.
     */
    private static SQLiteDatabase mDb;

    public DBA_rmnt(Context context) {
        this.context = context;
    }

    /**
     * open() must have run on this instance first, otherwise mDbHelper is null and this throws
     * NullPointerException.
     */
    public void close() {
        mDbHelper.close();
        mDb.close();
        System.out.println("Database closed");
    }

    /**
     * A new helper is built on every call; getWritableDatabase runs onCreate only if the database
     * file does not exist yet.
     */
    public DBA_rmnt open() throws SQLException {
        mDbHelper = new DatabaseHelper(context);
        mDb = mDbHelper.getWritableDatabase();
        System.out.println("Database opened");
        return this;
    }

    public void delete_Saved_Circles() {
        // A null where clause deletes every row in the table.
        mDb.delete(TABLE_CLIST, null, null);
    }

    public void delete_Saved_Operators() {
        mDb.delete(TABLE_OLIST, null, null);
    }


    /*METHOD TO GET ALL DISTINCT VALUES FROM TABLE*/
    public List<String> getPinCodePlaceName() {
        List<String> labels = new ArrayList<String>();

        // Distinct pin code query
        String selectQuery = "SELECT " + DISTINCT + "(" + INDIACOLUMNPIN_NO + ")," + INDIACOLUMNPIN_NAME + " FROM " + TABLE_INDIAPINLIST;

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Index 1 is the place name; a NULL place name makes getString return null, and
                // the toString call then throws NullPointerException.
                labels.add(cursor.getString(1).toString());
            } while (cursor.moveToNext());

        }

        // closing connection
        cursor.close();

        // returning lables
        return labels;
    }

    public List<String> getPinCodeNumber() {
        List<String> labels = new ArrayList<String>();

        // Distinct pin code query
        String selectQuery = "SELECT " + DISTINCT + "(" + INDIACOLUMNPIN_NO + ")," + INDIACOLUMNPIN_NO + " FROM " + TABLE_INDIAPINLIST;

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0).toString());
            } while (cursor.moveToNext());

        }

        // closing connection
        cursor.close();

        // returning lables
        return labels;
    }

    public List<String> getAll4DigitNumber() {
        List<String> labels = new ArrayList<String>();

        // Distinct pin code query
        String selectQuery = "SELECT " + DISTINCT + "(" + INDIACOLUMNPIN_NO + ")," + INDIACOLUMNPIN_NAME + " FROM " + TABLE_INDIAPINLIST;

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0).toString());
            } while (cursor.moveToNext());

        }

        // closing connection
        cursor.close();

        // returning lables
        return labels;
    }


    /*Method to Stored CIRCLES to DB *///insert values
    public long insertCircle(String circleName, String circleDesc) {
        ContentValues values = new ContentValues();
        values.put(CCOLUMN_CIRCLE, circleName);
        values.put(CCOLUMN_DESC, circleDesc);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return mDb.insert(TABLE_CLIST, null, values);
    }

    public long insertOperator(String opName, String opDesc) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(OCOLUMN_OP, opName);
        initialValues.put(OCOLUMN_DESC, opDesc);
        return mDb.insert(TABLE_OLIST, null, initialValues);
    }


    /*Method to fetch all circle descriptions from the DB*/

    public List<String> getSavedCirclesDesc() {
        List<String> labels = new ArrayList<String>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_CLIST;

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // With SELECT * the order is _id, CIRCLE_NAME, CIRCLE_DESC, so index 2 is the
                // description; an empty table makes moveToFirst false and returns an empty list.
                labels.add(cursor.getString(2).toString());
            } while (cursor.moveToNext());
        }


        // closing connection
        cursor.close();

        // returning lables
        return labels;
    }

    /*Method to fetch all operator detail from the DB*/
    public List<String> getSavedOperatorsName() {
        List<String> labels = new ArrayList<String>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_OLIST;

        Cursor cursor = mDb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Index 2 of SELECT * on TABLE_OLIST is OP_DESC, so the list holds the operator
                // description column.
                labels.add(cursor.getString(2).toString());
            } while (cursor.moveToNext());
        }


        // closing connection
        cursor.close();

        // returning lables
        return labels;
    }

    // Upload Pincode Details
    //insert values
    public long insertStateDistricPlacePinDetail(String stateName, String distric_Name, String pinCodePLName, String pinCode) {
        ContentValues values = new ContentValues();
        values.put(INDIA_STATENAME, stateName);
        values.put(INDIA_DISTRICNAME, distric_Name);
        values.put(INDIACOLUMNPIN_NAME, pinCodePLName);
        values.put(INDIACOLUMNPIN_NO, pinCode);
        // All four values, the pin included, are stored in text columns.
        return mDb.insert(TABLE_INDIAPINLIST, null, values);
    }


    /*DATABASE HELPER METHOD*/
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file is first created; this is where all three tables come
         * into being.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            //Create New Table
            db.execSQL(DBTABLE_INDIAPIN);
            db.execSQL(DBTABLE_CIRCLE);
            db.execSQL(DBTABLE_OPERATOR);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Upgrading discards every stored row, because the tables are dropped and then rebuilt
            // empty by onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_INDIAPINLIST);

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLIST);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_OLIST);
            onCreate(db);
        }
    }


}
