/*
 * Holds mobile number series and name/code pairs for PIN, STD and ISD in a SQLite database that is
 * filled from a text asset the first time it is created. open() must run before any query, since
 * every query reads the SQLiteDatabase it stores, and close() releases it through the helper. The
 * helper's onCreate builds four tables and inserts each asset line into the table named by its
 * first field, so the asset decides what every table holds. Single-column reads share getColumn,
 * and the lookups return an empty list when nothing matches.
 */
package rainbow.mob.num.tracker;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class MobileCircleDatabase {

    /*Mobile series, PIN, STD and ISD codes, loaded from the assets*/
    private final Context context;
    //Table Name
    public static final String TABLE_SERIES = "TABLE_SERIES";
    public static final String TABLE_PIN = "TABLE_PIN";
    public static final String TABLE_STD = "TABLE_STD";
    public static final String TABLE_ISD = "TABLE_ISD";

    // Table Columns names
    public static final String SCOLUMN_DIGITS = "DIGITS";
    public static final String SCOLUMN_CIRCLE = "CIRCLE";
    public static final String SCOLUMN_OPERATOR = "OPERATOR";
    public static final String SCOLUMN_COMPANY = "COMPANY";
    //columns of TABLE_PIN, TABLE_STD and TABLE_ISD
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_CODE = "CODE";

    //Rows of every table: the table's name, then its columns, split by '|'
    private static final String DATA_FILE = "mobile_circle.txt";
    //DataBase , Database Version
    private static final String DATABASE_NAME = "mobilecircle_rmnt.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Both stay null until open(), so every query and close() need open() to have run first.
     */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public MobileCircleDatabase(Context context) {
        this.context = context;
    }

    /**
     * On the first open of a new database file, getWritableDatabase runs onCreate, which loads the
     * whole asset, so a failed load comes out of this call as an SQLException.
     */
    public MobileCircleDatabase open() throws SQLException {
        mDbHelper = new DatabaseHelper(context);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /*First four digits of every series, for the suggestions*/
    public List<String> getAll4Digit() {
        // No DISTINCT is used, so a digit string stored in several rows comes back once per row.
        return getColumn("SELECT " + SCOLUMN_DIGITS + " FROM " + TABLE_SERIES);
    }

    /*Circle, operator and company of a series; empty when it is not known*/
    public Vector<String> getLocation(String fourDigits) {
        Vector<String> location = new Vector<String>();
        Cursor cursor = mDb.rawQuery("SELECT " + SCOLUMN_CIRCLE + "," + SCOLUMN_OPERATOR + "," + SCOLUMN_COMPANY
                + " FROM " + TABLE_SERIES + " WHERE " + SCOLUMN_DIGITS + " = ?", new String[]{fourDigits});
        // Only the first matching row is read; the loop's fixed 3 matches the three columns in the
        // select list, in the order circle, operator, company.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < 3; i++) {
                location.add(cursor.getString(i));
            }
        }
        cursor.close();
        return location;
    }

    public List<String> getAllPlaceName() {
        return getAllNames(TABLE_PIN);
    }

    public List<String> getAllPINCODEName() {
        // Returns the codes of TABLE_PIN, one per row, in the same unsorted way as getAllPlaceName
        // returns the names.
        return getColumn("SELECT " + COLUMN_CODE + " FROM " + TABLE_PIN);
    }

    /*Place name and pin code of a place name or a pin code*/
    public List<String> place(String placeOrPin) {
        return find(TABLE_PIN, placeOrPin);
    }

    /*Names of TABLE_PIN, TABLE_STD or TABLE_ISD*/
    public List<String> getAllNames(String table) {
        return getColumn("SELECT " + COLUMN_NAME + " FROM " + table);
    }

    /*Name and code of a name or a code of TABLE_PIN, TABLE_STD or TABLE_ISD; empty when nothing matches*/
    public List<String> find(String table, String nameOrCode) {
        List<String> found = new ArrayList<String>();
        // The one input is bound to both placeholders, so it may be either field: "delhi" matches
        // a NAME of "Delhi" because of NOCASE, while a CODE must match exactly. Only the first row
        // is kept, giving [name, code]. The table name is concatenated, so callers must pass one
        // of the table constants.
        Cursor cursor = mDb.rawQuery("SELECT " + COLUMN_NAME + "," + COLUMN_CODE + " FROM " + table + " WHERE "
                + COLUMN_NAME + " = ? COLLATE NOCASE OR " + COLUMN_CODE + " = ?", new String[]{nameOrCode, nameOrCode});
        if (cursor.moveToFirst()) {
            found.add(cursor.getString(0));
            found.add(cursor.getString(1));
        }
        cursor.close();
        return found;
    }

    public List<String> getAllCircles() {
        return getColumn("SELECT DISTINCT " + SCOLUMN_CIRCLE + " FROM " + TABLE_SERIES);
    }

    /*Operator and company of each operator of a circle*/
    public List<String[]> getOperators(String circle) {
        List<String[]> operators = new ArrayList<String[]>();
        // Pairs are distinct as a whole, so an operator listed with two companies in a circle
        // yields two entries.
        Cursor cursor = mDb.rawQuery("SELECT DISTINCT " + SCOLUMN_OPERATOR + "," + SCOLUMN_COMPANY + " FROM "
                + TABLE_SERIES + " WHERE " + SCOLUMN_CIRCLE + " = ?", new String[]{circle});
        while (cursor.moveToNext()) {
            operators.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        return operators;
    }

    /**
     * Reads column 0 of every row; the query takes no bound arguments, so it must be built only
     * from the constants above.
     */
    private List<String> getColumn(String selectQuery) {
        List<String> labels = new ArrayList<String>();
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            labels.add(cursor.getString(0));
        }
        cursor.close();
        return labels;
    }

    /*DATABASE HELPER METHOD*/
    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Kept so that onCreate can open the asset file.
         */
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //Create New Table
            db.execSQL("create table " + TABLE_SERIES + " (" + SCOLUMN_DIGITS + " text, " + SCOLUMN_CIRCLE + " text, "
                    + SCOLUMN_OPERATOR + " text, " + SCOLUMN_COMPANY + " text);");
            for (String table : new String[]{TABLE_PIN, TABLE_STD, TABLE_ISD}) {
                db.execSQL("create table " + table + " (" + COLUMN_NAME + " text, " + COLUMN_CODE + " text);");
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    // The pipe is escaped because split takes a regex. For example,
                    // "TABLE_STD|Delhi|011" gives the table TABLE_STD and the values
                    // ["Delhi","011"]. Trailing empty fields are dropped by split, which leaves
                    // fewer values than columns and makes the insert fail.
                    String[] row = line.split("\\|");
                    String[] values = Arrays.copyOfRange(row, 1, row.length);
                    // One placeholder is made per value, so "TABLE_STD|Delhi|011" becomes "INSERT
                    // INTO TABLE_STD VALUES (?,?)".
                    db.execSQL("INSERT INTO " + row[0] + " VALUES (" + TextUtils.join(",", Collections.nCopies(values.length, "?")) + ")", values);
                }
                reader.close();
            } catch (IOException e) {
                throw new SQLException("Can't load " + DATA_FILE, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            //only version 1 so far
        }
    }
}
