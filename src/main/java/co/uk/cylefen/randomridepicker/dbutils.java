package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Code module with the database helpers. A String[] argument holds the query's parameters (null for none), and an
 * int argument is a row limit (0 for none).
 */
public class dbutils {
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Every row, as a String[] in the query's column order.
 */
public static List _queryrows(BA _ba, SQL _sql, String _query, String[] _args, int _limit) throws Exception {
List _rows = new List();
_rows.Initialize();
SQL.CursorWrapper _cur = _sql.ExecQuery2(_query, _args);
for (int _r = 0; _r < _cur.getRowCount() && (_limit == 0 || _r < _limit); _r++) {
_cur.setPosition(_r);
String[] _row = new String[_cur.getColumnCount()];
for (int _c = 0; _c < _row.length; _c++) {
_row[_c] = _cur.GetString2(_c);
}
_rows.Add(_row);
}
_cur.Close();
return _rows;
}
/**
 * The first column of every row.
 */
public static List _querylist(BA _ba, SQL _sql, String _query, String[] _args, int _limit) throws Exception {
List _rows = _queryrows(_ba, _sql, _query, _args, _limit);
List _list = new List();
_list.Initialize();
for (int _i = 0; _i < _rows.getSize(); _i++) {
_list.Add(((String[]) _rows.Get(_i))[0]);
}
return _list;
}
/**
 * The first row, keyed by its column names in lower case. The map is not initialised when no row matches.
 */
public static Map _querymap(BA _ba, SQL _sql, String _query, String[] _args) throws Exception {
Map _map = new Map();
SQL.CursorWrapper _cur = _sql.ExecQuery2(_query, _args);
if (_cur.getRowCount() > 0) {
_map.Initialize();
_cur.setPosition(0);
for (int _c = 0; _c < _cur.getColumnCount(); _c++) {
_map.Put(_cur.GetColumnName(_c).toLowerCase(), _cur.GetString2(_c));
}
}
_cur.Close();
return _map;
}
/**
 * Sets the columns in _fields on the rows whose columns in _where hold the given values.
 */
public static String _updaterecord(BA _ba, SQL _sql, String _table, Map _fields, Map _where) throws Exception {
List _args = new List();
_args.Initialize();
String _set = "";
for (Object _col : _fields.getObject().keySet()) {
_set = _set + (_set.length() > 0 ? ", [" : "[") + _col + "] = ?";
_args.Add(_fields.Get(_col));
}
String _cond = "";
for (Object _col : _where.getObject().keySet()) {
_cond = _cond + (_cond.length() > 0 ? " AND [" : "[") + _col + "] = ?";
_args.Add(_where.Get(_col));
}
_sql.ExecNonQuery2("UPDATE [" + _table + "] SET " + _set + " WHERE " + _cond, _args);
return "";
}
/**
 * Inserts each java.util.Map as a row, in one transaction. True when every row went in; otherwise none did.
 */
public static boolean _insertrecords(BA _ba, SQL _sql, String _table, List _rows) throws Exception {
_sql.BeginTransaction();
try {
for (int _i = 0; _i < _rows.getSize(); _i++) {
java.util.Map<?, ?> _row = (java.util.Map<?, ?>) _rows.Get(_i);
List _args = new List();
_args.Initialize();
String _cols = "";
String _marks = "";
for (java.util.Map.Entry<?, ?> _e : _row.entrySet()) {
_cols = _cols + (_cols.length() > 0 ? ", [" : "[") + _e.getKey() + "]";
_marks = _marks + (_marks.length() > 0 ? ", ?" : "?");
_args.Add(_e.getValue());
}
_sql.ExecNonQuery2("INSERT INTO [" + _table + "] (" + _cols + ") VALUES (" + _marks + ")", _args);
}
_sql.TransactionSuccessful();
return true;
} catch (Exception e) {
Common.LogImpl("", e.toString(), 0);
return false;
} finally {
_sql.EndTransaction();
}
}
}
