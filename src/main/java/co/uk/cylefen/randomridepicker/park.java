/*
 * Holds one park record as public text fields plus a numeric id, set up through the B4A class
 * runtime. _initialize creates the instance's BA on the first call and then runs _class_globals,
 * which resets every field. Callers therefore fill the fields only after initializing.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class park extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This sub lookup table is shared by all instances and filled by the first instance to
     * initialize.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Guards against building a second BA when _initialize is called again on the same object.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "co.uk.cylefen.randomridepicker.park");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is called by reflection; otherwise it runs through the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", co.uk.cylefen.randomridepicker.park.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender, then reports that no sub matches for any name, so calls by name are
        // never handled here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public Common __c = null;
public int id = 0;
public String dateUpdated = "";
public String parkName = "";
public String parkCode = "";
public String location = "";
public String opened = "";
public String status = "";
public String incAndroidVersion = "";
public String parkPack = "";
public String autoStatus = "";
public String trackpointTLLatitude = "";
public String trackpointTLLongitude = "";
public String trackpointBRLatitude = "";
public String trackpointBRLongitude = "";
public main _main = null;
public s_ccm_parkdata _s_ccm_parkdata = null;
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
/**
 * Resets the id to 0 and all thirteen text fields to empty.
 */
public String  _class_globals() throws Exception{
id = 0;
dateUpdated = "";
parkName = "";
parkCode = "";
location = "";
opened = "";
status = "";
incAndroidVersion = "";
parkPack = "";
autoStatus = "";
trackpointTLLatitude = "";
trackpointTLLongitude = "";
trackpointBRLatitude = "";
trackpointBRLongitude = "";
return "";
}
/**
 * Must be called before the fields are used; a repeat call keeps the BA but resets all fields
 * again.
 */
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
}
