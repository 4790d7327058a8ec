/*
 * Detects a shake from successive readings of one sensor axis. A swing larger than _shakethreshold
 * starts or continues a count of direction changes. Two such changes, each within _shakewindowms
 * of the last counted swing, raise ShakeEvent. State lives in the shared _axisstate created by
 * _process_globals, which must run before _onsensorchanged.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class shake {
	private static shake mostCurrent = new shake();
	/**
	 * Per-axis tracking: flipCount counts reversals, the sign of lastPeak holds the last
	 * direction, and timeStamp marks the last counted swing.
	 */
	public static class _axisdata{
		public boolean IsInitialized;
		public int  flipCount;
		public float  lastPeak;
		public float  lastValue;
		public long  timeStamp;
	public void Initialize() {
	IsInitialized = true;
			flipCount = 0;
			lastPeak = 0f;
			lastValue = 0f;
			timeStamp = 0;
		}
	@Override
	public String toString() {
		return BA.TypeToString(this,false);
	}
}

	public static _axisdata _axisstate = null;
public static float _shakethreshold = 0f;
public static int _shakewindowms = 0;
public static String _shakeeventsub = "";
public Common __c = null;
public main _main = null;
public s_ccm_parkdata _s_ccm_parkdata = null;
public remotedbupdater _remotedbupdater = null;
public s_ccm_webuploader _s_ccm_webuploader = null;
public editlist _editlist = null;
public parkdata _parkdata = null;
public s_ccm_localdb _s_ccm_localdb = null;
public s_rrp_extracode _s_rrp_extracode = null;
public starter _starter = null;
public widgetreceiver _widgetreceiver = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;

public static Object  getObject()
	{
		throw new RuntimeException("Code module does not support this method.");
	}

 
public static String  _detectshake(BA ba,float _value,_axisdata _s) throws Exception{
float _deltav = 0f;
// Clamps the threshold to a floor of 2, so tiny changes can never count.
if (_shakethreshold<2) { 
_shakethreshold = 2;};
_deltav = _value-_s.lastValue;
_s.lastValue = _value;
// Movements up to the threshold are ignored
if (anywheresoftware.b4a.keywords.Common.Abs(_deltav)<=_shakethreshold) { 
return "";};
// A gap longer than the window restarts the count. The first big swing after startup always
// restarts it, since timeStamp begins at 0. lastValue is restored because Initialize zeroes it.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_s.timeStamp>_shakewindowms) { 
_s.Initialize();
_s.lastValue = _value;
 };
// A negative count means a cooldown after a reported shake
if (_s.flipCount<0) { 
return "";};
// A peak in the opposite direction of the last one counts as a flip
if (_s.lastPeak==0 || (_s.lastPeak<0 && _deltav>0) || (_s.lastPeak>0 && _deltav<0)) { 
_s.flipCount = _s.flipCount+1;
_s.lastPeak = _deltav;
_s.timeStamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_s.flipCount==2) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba.processBA!=null?ba.processBA:ba,_shakeeventsub,"ShakeEvent");
// Nothing counts the cooldown back up. It ends only when a swing arrives more than a window after
// the shake and resets the state.
_s.flipCount = -10; // cooldown
 };
 }else {
// A further swing in the same direction keeps the window open without adding a flip.
_s.timeStamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
return "";
}
public static String  _onsensorchanged(BA ba,float[] _values) throws Exception{
// Only the first value is used, tracked in the single shared _axisstate.
_detectshake(ba,_values[0],_axisstate);
return "";
}
public static String  _process_globals() throws Exception{
_axisstate = new _axisdata();
_shakethreshold = 7.0f;
_shakewindowms = 1000;
_shakeeventsub = "";
return "";
}
}
