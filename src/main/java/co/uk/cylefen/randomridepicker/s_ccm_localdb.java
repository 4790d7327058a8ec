/*
 * Opens the app's SQLite database once per process in the internal directory. The bundled
 * project.ccm is copied from the assets when it is missing, and it replaces the local copy when
 * its newest smallRide dateUpdated is later than the local one. Each date comes from
 * _getlastdateupdated, which opens its own connection to the file, reads the newest date, closes
 * it and parses it.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.sql.SQL;

public class s_ccm_localdb {
private static s_ccm_localdb mostCurrent = new s_ccm_localdb();
public static SQL _database = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public co.uk.cylefen.randomridepicker.main _main = null;
public co.uk.cylefen.randomridepicker.s_ccm_parkdata _s_ccm_parkdata = null;
public co.uk.cylefen.randomridepicker.remotedbupdater _remotedbupdater = null;
public co.uk.cylefen.randomridepicker.s_ccm_webuploader _s_ccm_webuploader = null;
public co.uk.cylefen.randomridepicker.editlist _editlist = null;
public co.uk.cylefen.randomridepicker.parkdata _parkdata = null;
public co.uk.cylefen.randomridepicker.s_rrp_extracode _s_rrp_extracode = null;
public co.uk.cylefen.randomridepicker.shake _shake = null;
public co.uk.cylefen.randomridepicker.starter _starter = null;
public co.uk.cylefen.randomridepicker.widgetreceiver _widgetreceiver = null;
public co.uk.cylefen.randomridepicker.dbutils _dbutils = null;
public co.uk.cylefen.randomridepicker.httputils2service _httputils2service = null;

public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _initdatabase(anywheresoftware.b4a.BA _ba) throws Exception{
String _path = "";
_path = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// Once the database is open, later calls return at once, so the copying and the comparison run
// only on the first call.
if (mostCurrent._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"project.ccm")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"project.ccm",_path,"project.ccm");
 };
// copy the bundled database aside to compare its age with the local one
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"project.ccm",_path,"tempproject.ccm");
// Compares the two dates as milliseconds. When the dates are equal, or the bundled copy is older,
// the local file is kept along with any rows it has since received.
if (_getlastdateupdated(_ba,_path,"tempproject.ccm")>_getlastdateupdated(_ba,_path,"project.ccm")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("74259859","LOCAL DB OVERWRITE",0);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"project.ccm",_path,"project.ccm");
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"tempproject.ccm");
 };
// The True flag creates the file if it does not exist.
mostCurrent._database.Initialize(_path,"project.ccm",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Starts as an SQL object that is not yet initialised, which is what lets the first _initdatabase
// call open it.
_database = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static long  _getlastdateupdated(anywheresoftware.b4a.BA _ba,String _path,String _filename) throws Exception{
anywheresoftware.b4a.sql.SQL _d = null;
String _lastdate = "";
_d = new anywheresoftware.b4a.sql.SQL();
_d.Initialize(_path,_filename,anywheresoftware.b4a.keywords.Common.True);
_lastdate = _d.ExecQuerySingleResult("SELECT dateUpdated FROM smallRide ORDER BY dateUpdated desc LIMIT 1");
_d.Close();
// This changes the shared DateTime format used by later calls too, and dateUpdated must match
// yyyy-MM-dd for the parse to succeed.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
return anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_lastdate);
}
}
