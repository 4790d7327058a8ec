/*
 * Reads and writes park and ride records in the local database that _s_ccm_localdb holds, using
 * the _dbutils query, insert and update helpers. Each read method first calls _initdatabase, then
 * runs one query and returns raw rows, a list of one column's values, a single string, or a filled
 * park, smallride or _rideandcoords object. The two save methods upsert: for each item they look
 * the id up through _getparkbyid or _getsmallridebyid, update at once if a row exists, and
 * otherwise queue the values for one batch insert at the end. All methods are static and reach the
 * database and helpers through the shared mostCurrent instance.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class s_ccm_parkdata {
    /**
     * The single shared instance whose module fields every method uses to reach the database and
     * helpers.
     */
    private static s_ccm_parkdata mostCurrent = new s_ccm_parkdata();

    /**
     * Of these module references, the methods below use _s_ccm_localdb for the database connection
     * and _dbutils for the query, insert and update helpers.
     */
    public Common __c = null;
    public main _main = null;
    public remotedbupdater _remotedbupdater = null;
    public s_ccm_webuploader _s_ccm_webuploader = null;
    public editlist _editlist = null;
    public parkdata _parkdata = null;
    public s_ccm_localdb _s_ccm_localdb = null;
    public s_rrp_extracode _s_rrp_extracode = null;
    public shake _shake = null;
    public starter _starter = null;
    public widgetreceiver _widgetreceiver = null;
    public dbutils _dbutils = null;
    public httputils2service _httputils2service = null;

    public static Object getObject() {
        // Always throws, with the message saying a code module does not support this method.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * One smallRide row's name and trackpoint columns, all kept as strings, as filled by
     * _arc_getaarcomparisondata.
     */
    public static class _rideandcoords {
        public boolean IsInitialized;
        public String rideName;
        public String trackTLLatitude;
        public String trackTLLongitude;
        public String trackBRLatitude;
        public String trackBRLongitude;
        public String trackAlt;
        public String trackSpeed;
        public String trackZ;

        /**
         * Marks the record initialized and sets every text field to the empty string.
         */
        public void Initialize() {
            IsInitialized = true;
            rideName = "";
            trackTLLatitude = "";
            trackTLLongitude = "";
            trackBRLatitude = "";
            trackBRLongitude = "";
            trackAlt = "";
            trackSpeed = "";
            trackZ = "";
        }

        @Override
        public String toString() {
            // Uses the runtime's generic type formatter to print the record's fields.
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Returns an empty string and sets no state.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Builds one _rideandcoords per matching ride. The result list is initialized first, so when
     * no ride matches the caller gets an empty list rather than an uninitialized one.
     */
    public static List _arc_getaarcomparisondata(BA ba, String _parkcode) throws Exception {
        List _data = new List();
        _data.Initialize();
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        // Rides with no top-left latitude, or with '0.0' or '0', are left out. If no park has the
        // code, the subquery is NULL and no rows match.
        String _query = "SELECT name, trackpointTLLatitude, trackpointTLLongitude, trackpointBRLatitude, trackpointBRLongitude,                                                 trackpointAltitude, trackpointSpeed, trackpointZaxis FROM smallRide\n                            WHERE trackpointTLLatitude IS NOT NULL\n\t\t\t\t\t\t\tAND trackpointTLLatitude <> '0.0' AND trackpointTLLatitude <> '0'\n                            AND park_id = (SELECT id FROM park WHERE parkCode = ?)";
        List _rows = new List();
        _rows.Initialize();
        // Each returned row is a String array whose columns follow the SELECT order, and the index
        // mapping in the loop below depends on that order.
        _rows = mostCurrent._dbutils._queryrows(ba, mostCurrent._s_ccm_localdb._database, _query,
                new String[] { Common.SmartStringFormatter("", (Object) (_parkcode)) }, (int) (0));
        // With zero rows, getSize() - 1 is -1 and the loop body never runs.
        for (int i = 0; i <= _rows.getSize() - 1; i++) {
            String[] row = (String[]) _rows.Get(i);
            // The fields are set straight from the row without calling Initialize, so
            // IsInitialized stays false on these records.
            _rideandcoords c = new _rideandcoords();
            // row[0] is name and row[7] is trackpointZaxis, matching the SELECT list; adding or
            // reordering columns there means shifting these indices.
            c.rideName = row[0];
            c.trackTLLatitude = row[1];
            c.trackTLLongitude = row[2];
            c.trackBRLatitude = row[3];
            c.trackBRLongitude = row[4];
            c.trackAlt = row[5];
            c.trackSpeed = row[6];
            c.trackZ = row[7];
            _data.Add(c);
        }
        return _data;
    }

    /**
     * Returns every park's code and two corner coordinates as raw rows, in the SELECT's column
     * order, with no filter on status or on missing coordinates.
     */
    public static List _arc_getautoaddparkdata(BA ba) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        String _query = "SELECT parkCode, trackpointTLLatitude, trackpointTLLongitude, trackpointBRLatitude, trackpointBRLongitude FROM park";
        return mostCurrent._dbutils._queryrows(ba, mostCurrent._s_ccm_localdb._database, _query, (String[]) (Common.Null),
                (int) (0));
    }

    public static List _arc_listautoaddrides(BA ba, String _parkcode) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        // Applies the same latitude filter as _arc_getaarcomparisondata and also requires status
        // 'O', sorted by name. With an unknown park code the subquery yields NULL, the comparison
        // is never true and the list is empty.
        String _query = "SELECT name FROM smallRide WHERE park_id = (SELECT id FROM park WHERE parkCode = ?"
                + ") AND trackpointTLLatitude IS NOT NULL AND trackpointTLLatitude <> '0.0' AND trackpointTLLatitude <> '0' AND status = 'O' ORDER BY name asc";
        return mostCurrent._dbutils._querylist(ba, mostCurrent._s_ccm_localdb._database, _query,
                new String[] { Common.SmartStringFormatter("", (Object) (_parkcode)) }, (int) (0));
    }

    public static String _getparknamebycode(BA ba, String _parkcode) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        String _query = "SELECT parkName FROM park WHERE parkCode = ?";
        // ExecQuerySingleResult2 gives the first column of the first result row, so if several
        // parks share a code only one name comes back.
        return mostCurrent._s_ccm_localdb._database.ExecQuerySingleResult2(_query,
                new String[] { Common.SmartStringFormatter("", (Object) (_parkcode)) });
    }

    /**
     * Inverse of _getparknamebycode, looking a park's code up by its exact name.
     */
    public static String _getparkcodebyname(BA ba, String _parkname) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        String _query = "SELECT parkCode FROM park WHERE parkName = ?";
        return mostCurrent._s_ccm_localdb._database.ExecQuerySingleResult2(_query,
                new String[] { Common.SmartStringFormatter("", (Object) (_parkname)) });
    }

    public static park _getparkbyid(BA ba, int _id) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        // The whole park row is fetched and mapped field by field into a park object below.
        String _query = "SELECT * FROM park WHERE id = " + Common.SmartStringFormatter("", (Object) (_id));
        Map _results = new Map();
        _results = mostCurrent._dbutils._querymap(ba, mostCurrent._s_ccm_localdb._database, _query, (String[]) (Common.Null));
        // A result map that isn't initialized means no row matched, and null is returned;
        // _saveparks relies on this null to choose an insert over an update.
        if (_results.IsInitialized()) {
            park _h = new park();
            // The map is read with lowercase keys, such as "parkname" for the parkName column, so
            // these lookup names must stay lowercase.
            _h.id = (int) (BA.ObjectToNumber(_results.Get((Object) ("id"))));
            _h.dateUpdated = BA.ObjectToString(_results.Get((Object) ("dateupdated")));
            _h.parkName = BA.ObjectToString(_results.Get((Object) ("parkname")));
            _h.parkCode = BA.ObjectToString(_results.Get((Object) ("parkcode")));
            _h.location = BA.ObjectToString(_results.Get((Object) ("location")));
            _h.opened = BA.ObjectToString(_results.Get((Object) ("opened")));
            _h.status = BA.ObjectToString(_results.Get((Object) ("status")));
            _h.incAndroidVersion = BA.ObjectToString(_results.Get((Object) ("incandroidversion")));
            _h.parkPack = BA.ObjectToString(_results.Get((Object) ("parkpack")));
            _h.autoStatus = BA.ObjectToString(_results.Get((Object) ("autostatus")));
            // The four corner coordinates go through _getnulltozerostring, so a NULL column
            // becomes a zero string instead of null; the other text fields use ObjectToString
            // directly.
            _h.trackpointTLLatitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointtllatitude")));
            _h.trackpointTLLongitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointtllongitude")));
            _h.trackpointBRLatitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointbrlatitude")));
            _h.trackpointBRLongitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointbrlongitude")));
            return _h;
        }
        return (park) (Common.Null);
    }

    /**
     * Same lookup as _getparkbyid for the smallRide table, mapping id to _rideid and park_id to
     * _parkid.
     */
    public static smallride _getsmallridebyid(BA ba, int _id) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        String _query = "SELECT * FROM smallRide WHERE id = " + Common.SmartStringFormatter("", (Object) (_id));
        Map _results = new Map();
        _results = mostCurrent._dbutils._querymap(ba, mostCurrent._s_ccm_localdb._database, _query, (String[]) (Common.Null));
        if (_results.IsInitialized()) {
            smallride _sr = new smallride();
            _sr._rideid = (int) (BA.ObjectToNumber(_results.Get((Object) ("id"))));
            _sr._dateupdated = BA.ObjectToString(_results.Get((Object) ("dateupdated")));
            _sr._name = BA.ObjectToString(_results.Get((Object) ("name")));
            _sr._parkid = (int) (BA.ObjectToNumber(_results.Get((Object) ("park_id"))));
            _sr._status = BA.ObjectToString(_results.Get((Object) ("status")));
            // The corner coordinates become a zero string when NULL; a ride saved back with that
            // value is then left out by the ride queries that skip '0.0' and '0'.
            _sr._trackpointtllatitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointtllatitude")));
            _sr._trackpointtllongitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointtllongitude")));
            _sr._trackpointbrlatitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointbrlatitude")));
            _sr._trackpointbrlongitude = _getnulltozerostring(ba, _results.Get((Object) ("trackpointbrlongitude")));
            // Altitude, speed and z-axis are read without the null-to-zero step.
            _sr._trackpointaltitude = BA.ObjectToString(_results.Get((Object) ("trackpointaltitude")));
            _sr._trackpointspeed = BA.ObjectToString(_results.Get((Object) ("trackpointspeed")));
            _sr._trackpointzaxis = BA.ObjectToString(_results.Get((Object) ("trackpointzaxis")));
            return _sr;
        }
        return (smallride) (Common.Null);
    }

    /**
     * Upserts each park by id and returns true when nothing needed inserting, including for an
     * empty list; the results of the per-row updates are not checked. For example, parks with ids
     * 1, 2 and 5 where 1 and 5 already exist give two updates and one batch insert of id 2, and
     * the method returns the insert's result.
     */
    public static boolean _saveparks(BA ba, List _parks) throws Exception {
        List _hMaps = new List();
        _hMaps.Initialize();
        for (int i = 0; i <= _parks.getSize() - 1; i++) {
            park _p = (park) _parks.Get(i);
            Map _hValues = new Map();
            _hValues.Initialize();
            // Map keys are the park table's column names, and each value is written to the column
            // of that name.
            _hValues.Put((Object) ("id"), (Object) (_p.id));
            _hValues.Put((Object) ("dateUpdated"), (Object) (_p.dateUpdated));
            _hValues.Put((Object) ("parkName"), (Object) (_p.parkName));
            _hValues.Put((Object) ("parkCode"), (Object) (_p.parkCode));
            _hValues.Put((Object) ("location"), (Object) (_p.location));
            _hValues.Put((Object) ("opened"), (Object) (_p.opened));
            _hValues.Put((Object) ("status"), (Object) (_p.status));
            _hValues.Put((Object) ("incAndroidVersion"), (Object) (_p.incAndroidVersion));
            _hValues.Put((Object) ("parkPack"), (Object) (_p.parkPack));
            _hValues.Put((Object) ("autoStatus"), (Object) (_p.autoStatus));
            _hValues.Put((Object) ("trackpointTLLatitude"), (Object) (_p.trackpointTLLatitude));
            _hValues.Put((Object) ("trackpointTLLongitude"), (Object) (_p.trackpointTLLongitude));
            _hValues.Put((Object) ("trackpointBRLatitude"), (Object) (_p.trackpointBRLatitude));
            _hValues.Put((Object) ("trackpointBRLongitude"), (Object) (_p.trackpointBRLongitude));
            Map _whereValues = new Map();
            _whereValues.Initialize();
            _whereValues.Put((Object) ("id"), (Object) (_p.id));
            // This lookup also calls _initdatabase, which must happen before the database is used
            // by the update below. Since lookups run before any insert, two parks in one list with
            // the same new id both land in the insert batch.
            park _check = _getparkbyid(ba, _p.id);
            if (_check != null) {
                mostCurrent._dbutils._updaterecord(ba, mostCurrent._s_ccm_localdb._database, "park", _hValues,
                        _whereValues);
            } else {
                // New parks are held back and inserted together after the loop, as the underlying
                // maps that _insertrecords receives.
                _hMaps.Add((Object) (_hValues.getObject()));
            }
        }
        if (_hMaps.getSize() > 0) {
            // Returns the batch insert's own result.
            return mostCurrent._dbutils._insertrecords(ba, mostCurrent._s_ccm_localdb._database, "park", _hMaps);
        }
        return true;
    }

    /**
     * Follows the same rules as _saveparks, keyed on _rideid.
     */
    public static boolean _saveridesmall(BA ba, List _srides) throws Exception {
        List _hMaps = new List();
        _hMaps.Initialize();
        for (int i = 0; i <= _srides.getSize() - 1; i++) {
            smallride _sr = (smallride) _srides.Get(i);
            Map _hValues = new Map();
            _hValues.Initialize();
            // The smallRide id column is taken from _rideid, and it is also the key for the lookup
            // and the update's where clause.
            _hValues.Put((Object) ("id"), (Object) (_sr._rideid));
            _hValues.Put((Object) ("dateupdated"), (Object) (_sr._dateupdated));
            _hValues.Put((Object) ("name"), (Object) (_sr._name));
            _hValues.Put((Object) ("park_id"), (Object) (_sr._parkid));
            _hValues.Put((Object) ("status"), (Object) (_sr._status));
            _hValues.Put((Object) ("trackpointTLLatitude"), (Object) (_sr._trackpointtllatitude));
            _hValues.Put((Object) ("trackpointTLLongitude"), (Object) (_sr._trackpointtllongitude));
            _hValues.Put((Object) ("trackpointBRLatitude"), (Object) (_sr._trackpointbrlatitude));
            _hValues.Put((Object) ("trackpointBRLongitude"), (Object) (_sr._trackpointbrlongitude));
            _hValues.Put((Object) ("trackpointAltitude"), (Object) (_sr._trackpointaltitude));
            _hValues.Put((Object) ("trackpointSpeed"), (Object) (_sr._trackpointspeed));
            _hValues.Put((Object) ("trackpointZaxis"), (Object) (_sr._trackpointzaxis));
            Map _whereValues = new Map();
            _whereValues.Initialize();
            _whereValues.Put((Object) ("id"), (Object) (_sr._rideid));
            // Like the park lookup, this opens the database before any update runs.
            smallride _check = _getsmallridebyid(ba, _sr._rideid);
            if (_check != null) {
                mostCurrent._dbutils._updaterecord(ba, mostCurrent._s_ccm_localdb._database, "smallride", _hValues,
                        _whereValues);
            } else {
                _hMaps.Add((Object) (_hValues.getObject()));
            }
        }
        if (_hMaps.getSize() > 0) {
            // New rides are inserted together after all updates are done.
            return mostCurrent._dbutils._insertrecords(ba, mostCurrent._s_ccm_localdb._database, "smallRide", _hMaps);
        }
        return true;
    }

    /**
     * Returns every park name, sorted by name.
     */
    public static List _getparknames(BA ba) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        String _query = "SELECT parkName FROM park ORDER BY parkName asc";
        return mostCurrent._dbutils._querylist(ba, mostCurrent._s_ccm_localdb._database, _query, (String[]) (Common.Null),
                (int) (0));
    }

    public static List _getrideparknames(BA ba, String _parkcode) throws Exception {
        mostCurrent._s_ccm_localdb._initdatabase(ba);
        // Lists the ride names of a park that have status 'O'; unlike _arc_listautoaddrides this
        // does not require coordinates.
        String _query = "SELECT name FROM smallRide WHERE park_id = (SELECT id FROM park WHERE parkCode = ?"
                + ") AND status = 'O' ORDER BY name asc";
        return mostCurrent._dbutils._querylist(ba, mostCurrent._s_ccm_localdb._database, _query,
                new String[] { Common.SmartStringFormatter("", (Object) (_parkcode)) }, (int) (0));
    }

    /**
     * Returns the string form of zero for null and the value's string form otherwise. It is only
     * used for the four corner coordinate columns of parks and rides.
     */
    public static String _getnulltozerostring(BA ba, Object _value) throws Exception {
        if (_value == null)
            return BA.NumberToString(0.0);
        return BA.ObjectToString(_value);
    }

}
