/*
 * Holds one ride's fields as read from a downloaded record: ids, name, status, a date string and
 * trackpoint values kept as text. _initialize builds the BA context and runs _class_globals, which
 * resets every field. s_ccm_webuploader._parserides creates instances with new and assigns the
 * fields directly, so the declaration defaults are what apply there.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class smallride extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
       
    /**
     * The sub lookup table is shared by all instances and is loaded once, from the first instance
     * that initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA; later calls keep it and only rerun the class
        // globals.
        if (ba == null) {
    	    ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "co.uk.cylefen.randomridepicker.smallride");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
        // event. Either way the fields return to their defaults.
        if (BA.isShellModeRuntimeCheck(ba)) {   
			this.getClass().getMethod("_class_globals", smallride.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public java.lang.Object callSub(String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
       
    }public anywheresoftware.b4a.keywords.Common __c = null;
public int _rideid = 0;
public String _dateupdated = "";
public String _name = "";
public int _parkid = 0;
public String _status = "";
/**
 * Trackpoint values stay strings, set by _parserides straight from the record attributes without
 * numeric parsing.
 */
public String _trackpointtllatitude = "";
public String _trackpointtllongitude = "";
public String _trackpointbrlatitude = "";
public String _trackpointbrlongitude = "";
public String _trackpointaltitude = "";
public String _trackpointspeed = "";
public String _trackpointzaxis = "";
public co.uk.cylefen.randomridepicker.main _main = null;
public co.uk.cylefen.randomridepicker.s_ccm_parkdata _s_ccm_parkdata = null;
public co.uk.cylefen.randomridepicker.remotedbupdater _remotedbupdater = null;
public co.uk.cylefen.randomridepicker.s_ccm_webuploader _s_ccm_webuploader = null;
public co.uk.cylefen.randomridepicker.editlist _editlist = null;
public co.uk.cylefen.randomridepicker.parkdata _parkdata = null;
public co.uk.cylefen.randomridepicker.s_ccm_localdb _s_ccm_localdb = null;
public co.uk.cylefen.randomridepicker.s_rrp_extracode _s_rrp_extracode = null;
public co.uk.cylefen.randomridepicker.shake _shake = null;
public co.uk.cylefen.randomridepicker.starter _starter = null;
public co.uk.cylefen.randomridepicker.widgetreceiver _widgetreceiver = null;
public co.uk.cylefen.randomridepicker.dbutils _dbutils = null;
public co.uk.cylefen.randomridepicker.httputils2service _httputils2service = null;

public String  _class_globals() throws Exception{
_rideid = 0;
_dateupdated = "";
_name = "";
_parkid = 0;
_status = "";
_trackpointtllatitude = "";
_trackpointtllongitude = "";
_trackpointbrlatitude = "";
_trackpointbrlongitude = "";
_trackpointaltitude = "";
_trackpointspeed = "";
_trackpointzaxis = "";
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
}
