// Stand-in for the B4A runtime (anywheresoftware.b4a.sql.SQL), not the original: over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Wraps one SQLiteDatabase opened by Initialize; queries bind String arguments, ExecNonQuery2
 * binds the list's items, and cursors from ExecQuery2 stay open until the caller closes them.
 */
public class SQL {
    private SQLiteDatabase db;

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public String GetColumnName(int column) {
            return getObject().getColumnName(column);
        }

        public String GetString2(int column) {
            return getObject().getString(column);
        }

        public void Close() {
            getObject().close();
        }
    }

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public boolean IsInitialized() {
        return db != null;
    }

    public void Close() {
        db.close();
    }

    public String ExecQuerySingleResult(String query) {
        return ExecQuerySingleResult2(query, null);
    }

    /** The first column of the first row, or null when no row matches. */
    public String ExecQuerySingleResult2(String query, String[] args) {
        try (Cursor c = db.rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public CursorWrapper ExecQuery2(String query, String[] args) {
        CursorWrapper cursor = new CursorWrapper();
        cursor.setObject(db.rawQuery(query, args));
        return cursor;
    }

    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    public void BeginTransaction() {
        db.beginTransaction();
    }

    public void TransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void EndTransaction() {
        db.endTransaction();
    }
}
