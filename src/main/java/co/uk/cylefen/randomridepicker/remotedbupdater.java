/*
 * Runs as an Android service that, each time it starts, reads the stored date of the last remote
 * update and starts two downloads, "park" and "ride", of rows changed since that date. Each
 * download is a resumable state machine that waits for an http job to finish. A 204 reply only
 * saves the update time, a body is parsed as a JSON array and passed on, and a failure is reported
 * to the uploader module. The two downloads share the static counter _downloadsleft, and the
 * service stops itself when both have ended.
 */
package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class remotedbupdater extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service, attaching the received intent as an extra so that the
	 * start handling can expose it.
	 */
	public static class remotedbupdater_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (remotedbupdater) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, remotedbupdater.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the download states dereference it, so they expect
     * the service to still exist when they resume.
     */
    static remotedbupdater mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return remotedbupdater.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The process BA and the process globals are set up only once per process, and later
        // service instances reuse them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "co.uk.cylefen.randomridepicker", "co.uk.cylefen.randomridepicker.remotedbupdater");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure of the reflective call is rethrown, so the service is not created at
                // all.
                Class p = Class.forName(BA.applicationContext.getPackageName() + ".main");
                p.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null,true, "CREATE", true, "co.uk.cylefen.randomridepicker.remotedbupdater", 
                    this.processBA,
                    this._service, anywheresoftware.b4a.keywords.Common.Density);}
// When this returns false, service_create is not raised here; the runnable queued in
// onStartCommand raises it just before handleStart.
if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(this.processBA, false) == false) {
				
		}
        else {
            this.processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (remotedbupdater) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
            processBA.runHook("oncreate", this, null);
	}
		
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start calls take the same path, with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
       
        // If the helper accepts the runnable it runs handleStart itself; otherwise a waiting
        // runnable raises service_create, handles the start, then clears the wait.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (remotedbupdater) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Once killed, the service is not recreated by the system, so unfinished downloads are
		// dropped until the next start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
       
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (remotedbupdater) Start **");
    	// service_start gets an IntentWrapper only if its sub declares a parameter; if the sub
    	// does not exist, nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (remotedbupdater) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // The service reference is cleared after service_destroy has run, so the event handler
        // still sees the service.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public co.uk.cylefen.randomridepicker.main _main = null;
public co.uk.cylefen.randomridepicker.s_ccm_parkdata _s_ccm_parkdata = null;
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
public static boolean _showtoast = false;
// Downloads of this start that have not ended, and that have not saved their rows
public static int _downloadsleft = 0;
public static int _updatesleft = 0;

public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _process_globals() throws Exception{
_showtoast = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static void  _startdownload(String _requesttype,String _formattedlastupdateddate) throws Exception{
// The parent is null. That is harmless because no state calls it.
ResumableSub_DownloadData rsub = new ResumableSub_DownloadData(null,_requesttype,_formattedlastupdateddate);
rsub.resume(processBA, null);
}
/**
 * resume is first called with a null result and later called again with the finished job; state
 * records where to continue, and catchState records where an exception goes.
 */
public static class ResumableSub_DownloadData extends BA.ResumableSub {
public ResumableSub_DownloadData(co.uk.cylefen.randomridepicker.remotedbupdater parent,String _requesttype,String _formattedlastupdateddate) {
this.parent = parent;
this._requesttype = _requesttype;
this._formattedlastupdateddate = _formattedlastupdateddate;
}
co.uk.cylefen.randomridepicker.remotedbupdater parent;
String _requesttype;
String _formattedlastupdateddate;
httpjob _j = null;
String _url = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _data = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

while (true) {
try {

// Paths: 0, 1, then with a network 3, 4, 6, wait, 25, 7, and then either 9, 10, 12 or 14, or 17,
// and on to 15 and 18, then 21 and 24. An exception leads to 20, 21, 24, and no network leads to
// 23, 24.
switch (state) {
case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 24;
// Without a network no job is made, so the path skips the release in 21 but still reaches the
// decrement in 24.
if (mostCurrent._s_ccm_webuploader._isnetworkavailable(processBA)) { 
this.state = 3;
}else {
this.state = 23;
}if (true) break;

case 3:
this.state = 4;
_j = new httpjob();
_j._initialize(processBA,_requesttype,remotedbupdater.getObject());
if (true) break;

case 4:
this.state = 21;
// From here until state 21, an exception sends control to state 20 instead of propagating.
this.catchState = 20;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 20;
// The URL joins remoteDbKey, the request type and the date, so a key of "base/" with type "ride"
// gives "base/ride?lastUpdated=" followed by the date text, with no encoding.
_url = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._s_ccm_webuploader.remoteDbKey)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_requesttype)+"?lastUpdated="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_formattedlastupdateddate);
anywheresoftware.b4a.keywords.Common.LogImpl("72162695",_url,0);
_j._download(_url);
_j._getrequest().SetHeader("appid","YOUR_APP_ID");
// Returns now; the jobdone event for _j calls resume again, with the job in result[0] and the
// state set to 25.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 25;
return;
case 25:
this.state = 7;
_j = (httpjob) result[0];
;
if (true) break;

case 7:
this.state = 18;
if (_j._success) { 
this.state = 9;
;}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// A 204 means no rows changed since the date, so only the update time is saved; any other
// successful reply must hold a JSON array.
if (_j._response.getStatusCode()==java.net.HttpURLConnection.HTTP_NO_CONTENT) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
mostCurrent._s_ccm_webuploader._logandtoast(processBA,"No new "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_requesttype)+" data",_showtoast);
mostCurrent._s_ccm_webuploader._saveremotedbupdatetime(processBA);
 if (true) break;

case 14:
this.state = 15;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_data = new anywheresoftware.b4a.objects.collections.List();
_data = _parser.NextArray();
// The job name is the request type given at initialisation, which tells _finishupdate which table
// the rows belong to.
mostCurrent._s_ccm_webuploader._finishupdate(processBA,_data,_j._jobname,_showtoast);
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
// Logs the status, the error body and the message, then reports the status code as text.
anywheresoftware.b4a.keywords.Common.LogImpl("72162711",BA.NumberToString(_j._response.getStatusCode()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("72162712",_j._response.getErrorResponse(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("72162713",_j._errormessage,0);
mostCurrent._s_ccm_webuploader._onremotefailed(processBA,BA.NumberToString(_j._response.getStatusCode()),_showtoast);
 if (true) break;

case 18:
this.state = 21;
;
 if (true) break;

case 20:
this.state = 21;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("72162717",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
// Reached only through an exception thrown inside the catch region, and it is reported the same
// way as a missing network.
mostCurrent._s_ccm_webuploader._onremotefailed(processBA,"connection",_showtoast);
 if (true) break;

case 21:
this.state = 24;
this.catchState = 0;
// Every path that created a job passes through here, so each job is released once.
_j._release();
 if (true) break;

case 23:
this.state = 24;
mostCurrent._s_ccm_webuploader._onremotefailed(processBA,"connection",_showtoast);
 if (true) break;

case 24:
this.state = -1;
// The service stops once both downloads have ended.
_downloadsleft = _downloadsleft - 1;
// Each download decrements exactly once, so the second one to end stops the service.
if (_downloadsleft == 0) {
anywheresoftware.b4a.keywords.Common.StopService(processBA, remotedbupdater.getObject());};
;
if (true) break;

}
}
catch (Exception e) {
// outside a Try block the exception propagates, inside it the catch state runs next
if (catchState == 0) {
    throw e;
}
else {
    state = catchState;
processBA.setLastException(e);}
}
}
}
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
String _lastupdate = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._s_ccm_webuploader._getinternaldir(processBA),"remoteDBLastUpdate");
// The counters are set before the downloads start because, with no network, a download runs to its
// decrement synchronously; set afterwards, the count would go below zero and never stop the
// service.
_downloadsleft = 2;
_updatesleft = 2;
_startdownload("park",_lastupdate);
_startdownload("ride",_lastupdate);
return "";
}
}
