/*
 * Provides static lookups of park names and codes, all handed to the s_ccm_parkdata module, plus
 * one method that merges a park's ride list with user edits kept in preferences. That method takes
 * the ride list from s_ccm_parkdata, adds or removes entries named in the park's custom preference
 * string, then sorts the result.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;

public class parkdata {
    private static parkdata mostCurrent = new parkdata();
	public static Object getObject() {
		// A code module has no instance object, so asking for one always throws.
		throw new RuntimeException("Code module does not support this method.");
	}
public Common __c = null;
public main _main = null;
public s_ccm_parkdata _s_ccm_parkdata = null;
public remotedbupdater _remotedbupdater = null;
public s_ccm_webuploader _s_ccm_webuploader = null;
public editlist _editlist = null;
public s_ccm_localdb _s_ccm_localdb = null;
public s_rrp_extracode _s_rrp_extracode = null;
public shake _shake = null;
public starter _starter = null;
public widgetreceiver _widgetreceiver = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String _getparkname(BA ___ba,String _parkcode) throws Exception{
return mostCurrent._s_ccm_parkdata._getparknamebycode /*String*/ (___ba,_parkcode);
}
public static String _getparkcode(BA ___ba,String _parkname) throws Exception{
return mostCurrent._s_ccm_parkdata._getparkcodebyname /*String*/ (___ba,_parkname);
}
public static List  _getparklistwithcustom(BA ___ba,String _parkcode) throws Exception{
List _templst = null;
_templst = new List();
_templst.Initialize();
// The rides are copied into a new list, so the edits below work on that list rather than the one
// s_ccm_parkdata returned.
_templst.AddAll(mostCurrent._s_ccm_parkdata._getrideparknames /*List*/ (___ba,_parkcode));
// Custom entries are stored per park under the key parkcode + "_Cust".
String _custstr = mostCurrent._main.preferenceManager.GetString(_parkcode+"_Cust");
// custom entries: "*name" adds a ride, "¬name" removes one
if (_custstr.length()>2) { 
List _custlst = new List();
_custlst.Initialize();
String[] _custarr = Regex.Split(",",_custstr);
for (String _item : _custarr){
_custlst.Add(_item);
};
// The loop starts at index 1, so the first comma-separated item is never applied; for example,
// "x,*Ride A,¬Ride B" adds "Ride A" and removes "Ride B" but ignores "x".
for (int _i = 1; _i < _custlst.getSize(); _i++) {
if (BA.ObjectToString(_custlst.Get(_i)).charAt(0)==BA.ObjectToChar("*")) { 
// replace strips every '*' in the item, not only the leading one.
_templst.Add(BA.ObjectToString(_custlst.Get(_i)).replace("*",""));
 }else if(BA.ObjectToString(_custlst.Get(_i)).charAt(0)==BA.ObjectToChar("¬")) { 
// Only the first matching ride is removed, and a name that is not in the list is skipped.
if (_templst.IndexOf(BA.ObjectToString(_custlst.Get(_i)).replace("¬",""))!=-1) { 
_templst.RemoveAt(_templst.IndexOf(BA.ObjectToString(_custlst.Get(_i)).replace("¬","")));
 };
 };
 }
;
 };
// The list is sorted in ascending order ignoring case, so added rides end up among the others.
_templst.SortCaseInsensitive(Common.True);
return _templst;
}
public static List  _getallparks(BA ___ba) throws Exception{
List _templst = null;
_templst = new List();
_templst.Initialize();
// Returns a new list holding the park names.
_templst.AddAll(mostCurrent._s_ccm_parkdata._getparknames /*List*/ (___ba));
return _templst;
}
}
