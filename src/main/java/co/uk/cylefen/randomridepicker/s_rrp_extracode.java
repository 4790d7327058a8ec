/*
 * Supplies theme resource ids chosen by Android version. It also picks colors according to whether
 * the device is in night mode, returning them as decimal strings of packed ARGB ints. Each color
 * getter calls _isdarkmode, which reads the current configuration on every call. No state is
 * cached, so the results follow a mode switch.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class s_rrp_extracode {
	private static s_rrp_extracode mostCurrent = new s_rrp_extracode();
	public Common __c = null;
	public main _main = null;
	public s_ccm_parkdata _s_ccm_parkdata = null;
	public remotedbupdater _remotedbupdater = null;
	public s_ccm_webuploader _s_ccm_webuploader = null;
	public editlist _editlist = null;
	public parkdata _parkdata = null;
	public s_ccm_localdb _s_ccm_localdb = null;
	public shake _shake = null;
	public starter _starter = null;
	public widgetreceiver _widgetreceiver = null;
	public dbutils _dbutils = null;
	public httputils2service _httputils2service = null;

	public static Object  getObject()
	{
		throw new RuntimeException("Code module does not support this method.");
	}

 
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Looks up the style named MyTheme by name through XmlLayoutBuilder at run time.
 */
public static int  _getmythemeid(BA ba) throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _xml = null;
_xml = new anywheresoftware.b4a.object.XmlLayoutBuilder();
return _xml.GetResourceId("style","MyTheme");
}
public static int  _getthemeresourceid(BA ba) throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _xml = null;
anywheresoftware.b4a.phone.Phone _p = null;
_xml = new anywheresoftware.b4a.object.XmlLayoutBuilder();
_p = new anywheresoftware.b4a.phone.Phone();
// By API level: up to 10 gets the platform Theme, 11 to 19 gets Holo, and 21 and up gets the app's
// DarkTheme. Level 20 matches none of these and falls through to the final Theme return.
if (_p.getSdkVersion()<=android.os.Build.VERSION_CODES.GINGERBREAD_MR1) { 
return android.R.style.Theme;
 }else if(_p.getSdkVersion()>android.os.Build.VERSION_CODES.GINGERBREAD_MR1 && _p.getSdkVersion()<=android.os.Build.VERSION_CODES.KITKAT) { 
return _xml.GetResourceId("style","android:style/Theme.Holo");
 }else if(_p.getSdkVersion()>=android.os.Build.VERSION_CODES.LOLLIPOP) { 
return _xml.GetResourceId("style","DarkTheme");
 }else {
return android.R.style.Theme;
 }
}
public static boolean  _isdarkmode(BA ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _cfg = null;
_cfg = new anywheresoftware.b4j.object.JavaObject();
// Uses the process BA when one exists, so the context comes from the process rather than the
// caller.
_cfg.InitializeContext(ba.processBA!=null?ba.processBA:ba);
// Checks the night bits of the configuration's uiMode
return anywheresoftware.b4a.keywords.Common.Bit.And((int)(BA.ObjectToNumber(_cfg.RunMethodJO("getResources",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getConfiguration",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).GetField("uiMode"))),android.content.res.Configuration.UI_MODE_NIGHT_MASK)==android.content.res.Configuration.UI_MODE_NIGHT_YES;
}
public static String  _getpanelcolor(BA ba) throws Exception{
if (_isdarkmode(ba)) { 
// Colors.RGB packs an opaque ARGB int. For example, RGB(250,250,250) is 0xFFFAFAFA, which
// NumberToString renders as -328966.
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB(238,238,238));
 }else {
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB(72,72,72));
 }
}
public static String  _getbackgroundcolor(BA ba) throws Exception{
if (_isdarkmode(ba)) { 
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB(39,39,39));
 }else {
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB(250,250,250));
 }
}
public static String  _getdarkawaretextcolor(BA ba) throws Exception{
if (_isdarkmode(ba)) { 
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,0,0));
 }else {
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.RGB(238,238,238));
 }
}
}
