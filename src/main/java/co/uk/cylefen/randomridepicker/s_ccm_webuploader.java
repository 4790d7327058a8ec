/*
 * Turns lists of ride and park records, each a map of named attributes, into smallride and park
 * objects and hands them to s_ccm_parkdata for saving. _finishupdate is the entry point. It picks
 * the parser by type and, on success, calls _saveremotedbupdatetime, which counts down the
 * _updatesleft counter held on remotedbupdater. Date handling relies on the shared DateTime date
 * format. Both _convertto_date and _saveremotedbupdatetime change that format and leave it set to
 * yyyy-MM-dd. A network check and a log-and-toast helper complete the module.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class s_ccm_webuploader {
	/**
	 * The static methods reach the other modules through this instance's fields, such as
	 * _remotedbupdater and _s_ccm_parkdata.
	 */
	private static s_ccm_webuploader mostCurrent = new s_ccm_webuploader();
	/**
	 * Set once, when _process_globals runs, from main's _s_decrypt helper.
	 */
	public static String remoteDbKey = "";
	public Common __c = null;
	public main _main = null;
	public s_ccm_parkdata _s_ccm_parkdata = null;
	public remotedbupdater _remotedbupdater = null;
	public editlist _editlist = null;
	public parkdata _parkdata = null;
	public s_ccm_localdb _s_ccm_localdb = null;
	public s_rrp_extracode _s_rrp_extracode = null;
	public shake _shake = null;
	public starter _starter = null;
	public widgetreceiver _widgetreceiver = null;
	public dbutils _dbutils = null;
	public httputils2service _httputils2service = null;

	public static Object  getObject()
	{
		// The module has no instance object, so this call always throws.
		throw new RuntimeException("Code module does not support this method.");
	}

 
public static String  _process_globals() throws Exception{
remoteDbKey = main._s_decrypt(new byte[] {}, 141893);
return "";
}
/**
 * Mobile data is checked first. The method returns true as soon as either test passes and false
 * only when both fail.
 */
public static boolean  _isnetworkavailable(BA ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();

if ((_p.GetDataState()).equals("CONNECTED")) {
return true;};
 // The setting is compared as text, and BA.NumberToString(1) gives the "1" it must equal.
 if ((_p.GetSettings("wifi_on")).equals(BA.NumberToString(1))) {
return true;};
 return false;
}
public static String  _saveremotedbupdatetime(BA ba) throws Exception{
// The time is saved only when both downloads have succeeded, so rows that a failed one missed are
// asked for again next time.
mostCurrent._remotedbupdater._updatesleft = mostCurrent._remotedbupdater._updatesleft - 1;
// Each finished update lowers the counter; for example, 2 becomes 1 and the method returns without
// writing. Only 0 or below falls through to the save.
if (mostCurrent._remotedbupdater._updatesleft > 0) {
return "";};
// The shared format is set before formatting now, so the file holds only the day; the format stays
// set for later DateTime calls.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// Overwrites the remoteDBLastUpdate file in the internal directory with that day string.
anywheresoftware.b4a.keywords.Common.File.WriteString(_getinternaldir(ba),"remoteDBLastUpdate",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
return "";
}
public static String  _logandtoast(BA ba,String _msg,boolean _toast) throws Exception{
// Always logs. The toast is optional and uses the short duration.
anywheresoftware.b4a.keywords.Common.LogImpl("",_msg,0);
if (_toast) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _onremotefailed(BA ba,String _reason,boolean _showtoast) throws Exception{
// The prefix makes remote failures stand out in both the log and the toast.
_logandtoast(ba,"RemoteDB Failed: "+_reason,_showtoast);
return "";
}
/**
 * _type selects the parser: "ride" or "park". A type matching neither leaves both flags true, so
 * it is logged as updated and still counts down the pending updates.
 */
public static String  _finishupdate(BA ba,anywheresoftware.b4a.objects.collections.List _data,String _type,boolean _toast) throws Exception{
boolean _rideok = false;
boolean _parkok = false;
// Only the list matching the given type is parsed; the other one counts as done
_rideok = _type.equals("ride") ? _parserides(ba,_data) : anywheresoftware.b4a.keywords.Common.True;
_parkok = _type.equals("park") ? _parseparks(ba,_data) : anywheresoftware.b4a.keywords.Common.True;
// A failed save skips _saveremotedbupdatetime entirely, so _updatesleft is not lowered and the
// stored date cannot be written in this round through this call.
if (_rideok && _parkok) { 
// The message shows the type, for example "Updated ride" or, below, "Parse Error park".
_logandtoast(ba,"Updated "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_type)),_toast);
_saveremotedbupdatetime(ba);
 }else {
_logandtoast(ba,"Parse Error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_type)),_toast);
 };
return "";
}
public static String  _getinternaldir(BA ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.getDirInternal();
}
/**
 * Builds one smallride per map in _data and returns _saveridesmall's result as the success flag.
 * An empty _data gives a limit of -1, so the loop never runs and an empty list is saved.
 */
public static boolean  _parserides(BA ba,anywheresoftware.b4a.objects.collections.List _data) throws Exception{
anywheresoftware.b4a.objects.collections.List _rides = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _attrs = null;
smallride _ride = null;
_rides = new anywheresoftware.b4a.objects.collections.List();
_rides.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_data.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// Each element must be a java.util.Map, or the cast fails and the exception leaves this method.
_attrs = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i)));
_ride = new smallride();
_ride._rideid /*int*/  = (int)(BA.ObjectToNumber(_attrs.Get((Object)("id"))));
// _convertto_date cuts dateUpdated down to its day and resets the shared date format as it does
// so.
_ride._dateupdated /*String*/  = _convertto_date(ba,BA.ObjectToString(_attrs.Get((Object)("dateUpdated")))) /*String*/ ;
_ride._name /*String*/  = BA.ObjectToString(_attrs.Get((Object)("name")));
_ride._parkid /*int*/  = (int)(BA.ObjectToNumber(_attrs.Get((Object)("parkId"))));
_ride._status /*String*/  = BA.ObjectToString(_attrs.Get((Object)("status")));
_ride._trackpointtllatitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointTLLatitude")));
_ride._trackpointtllongitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointTLLongitude")));
_ride._trackpointbrlatitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointBRLatitude")));
_ride._trackpointbrlongitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointBRLongitude")));
_ride._trackpointaltitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointAltitude")));
_ride._trackpointspeed /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointSpeed")));
_ride._trackpointzaxis /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointZaxis")));
_rides.Add((Object)(_ride));
 }
};
return mostCurrent._s_ccm_parkdata._saveridesmall /*boolean*/ (ba,_rides);
}
/**
 * Follows the same pattern as _parserides, but for park objects saved through _saveparks. Only id
 * is read as a number and only dateUpdated is converted; every other attribute is kept as a
 * string.
 */
public static boolean  _parseparks(BA ba,anywheresoftware.b4a.objects.collections.List _data) throws Exception{
anywheresoftware.b4a.objects.collections.List _parks = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _attrs = null;
park _p = null;
_parks = new anywheresoftware.b4a.objects.collections.List();
_parks.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_data.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_attrs = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i)));
_p = new park();
_p.id /*int*/  = (int)(BA.ObjectToNumber(_attrs.Get((Object)("id"))));
_p.dateUpdated /*String*/  = _convertto_date(ba,BA.ObjectToString(_attrs.Get((Object)("dateUpdated")))) /*String*/ ;
_p.parkName /*String*/  = BA.ObjectToString(_attrs.Get((Object)("parkName")));
_p.parkCode /*String*/  = BA.ObjectToString(_attrs.Get((Object)("parkCode")));
_p.location /*String*/  = BA.ObjectToString(_attrs.Get((Object)("location")));
_p.opened /*String*/  = BA.ObjectToString(_attrs.Get((Object)("opened")));
_p.status /*String*/  = BA.ObjectToString(_attrs.Get((Object)("status")));
_p.incAndroidVersion /*String*/  = BA.ObjectToString(_attrs.Get((Object)("incAndroidVersion")));
_p.parkPack /*String*/  = BA.ObjectToString(_attrs.Get((Object)("parkPack")));
_p.autoStatus /*String*/  = BA.ObjectToString(_attrs.Get((Object)("autoStatus")));
_p.trackpointTLLatitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointTLLatitude")));
_p.trackpointTLLongitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointTLLongitude")));
_p.trackpointBRLatitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointBRLatitude")));
_p.trackpointBRLongitude /*String*/  = BA.ObjectToString(_attrs.Get((Object)("trackpointBRLongitude")));
_parks.Add((Object)(_p));
 }
};
return mostCurrent._s_ccm_parkdata._saveparks /*boolean*/ (ba,_parks);
}
/**
 * Input must follow the yyyy-MM-dd'T'HH:mm:ss pattern. The time of day is dropped, and because
 * setDateFormat is global, the format remains yyyy-MM-dd after the call.
 */
public static String  _convertto_date(BA ba,String _datein) throws Exception{
long _ticks = 0L;
// Parse the full timestamp, then format only the date part
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
_ticks = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_datein);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
return anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks);
}
}
