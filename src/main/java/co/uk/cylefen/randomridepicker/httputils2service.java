/*
 * Runs the app's HTTP jobs from a broadcast receiver that keeps all its state in static fields.
 * _submitjob gives each job the next number from _jobcounter, stores it in _jobs under that number
 * and sends it through the "hc" OkHttp client. On success the body is streamed into a cache file,
 * and either the stream's finish event or the client's error event ends in _completejob, which
 * removes the job and calls its onJobDone. _service_create must run before any job is sent; the
 * first broadcast triggers it, and _submitjob also calls it if the jobs map is not yet set up.
 */
package co.uk.cylefen.randomridepicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service extends BroadcastReceiver {
    static httputils2service mostCurrent;
	public static BA processBA;
    private ReceiverHelper _receiver;
public Common __c = null;
public ReceiverHelper _receiverhelper = null;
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
    public static Class<?> getObject() {
		return httputils2service.class;
	}
    @Override
	public void onReceive(Context context, Intent intent) {
        // mostCurrent is set on every receive, so it always points at the latest instance.
        mostCurrent = this;
		// The process-wide BA is built only once; later broadcasts reuse it and skip the global
		// setup below.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "co.uk.cylefen.randomridepicker.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Loads the app's main class by package name and calls its
				// initializeProcessGlobals so process globals exist before any event runs; any
				// failure is rethrown unchecked and ends the receive.
				Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
				c.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
		}
        _receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "co.uk.cylefen.randomridepicker.httputils2service", processBA, _receiver, Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(intent);
        // firstTime is true only for the first broadcast in the process, which lets
        // _receiver_receive run _service_create just once.
        processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
		firstTime = false;
	}
	
	private static boolean firstTime = true;

	public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
Common.LogImpl("77798786","ResponseError. Reason: "+Common.SmartStringFormatter("",_reason)+", Response: "+Common.SmartStringFormatter("",_response.getErrorResponse()),0);
_response.Release();
// A missing entry means the job was already completed and removed, so the event is only logged.
httpjob _j = (httpjob)(_jobs.Get(_taskid));
if (_j== null) {
Common.LogImpl("77798791","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(_taskid),0);
return "";
 }else {
_j._response = _response;
// prefer the server's error body over the reason text
if ((_response.getErrorResponse()).equals("") == false) {
_completejob(_taskid,Common.False,_response.getErrorResponse());
 }else {
_completejob(_taskid,Common.False,_reason);
 };
 };
return "";
}
public static OkHttpClientWrapper _httpclient = null;
public static String _service_create() throws Exception{
_cachedir = Common.File.getDirInternalCache();
// falls back to the internal folder when the cache folder can't be written
try {
Common.File.WriteString(_cachedir,"~test.test","test");
Common.File.Delete(_cachedir,"~test.test");
 } 
       catch (Exception e11) {
			// Stores the exception so LastException can log it before the folder is switched.
			processBA.setLastException(e11);
Common.LogImpl("77340039",BA.ObjectToString(Common.LastException(processBA)),0);
Common.LogImpl("77340040","Switching to File.DirInternal",0);
_cachedir = Common.File.getDirInternal();
 };
// The "hc" prefix routes the client's events to _hc_responsesuccess and _hc_responseerror, and the
// check stops a second create from reinitializing the client.
if (Common.Not(_httpclient.IsInitialized())) { 
_httpclient.Initialize("hc");
 };
// _submitjob checks whether this map is initialized to decide if setup still has to run.
_jobs.Initialize();
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");
 }else {
// On failure the message is taken from the last exception recorded in processBA.
_completejob(_taskid,_success,Common.LastException(processBA).getMessage());
 };
return "";
}
public static String _process_globals() throws Exception{
_httpclient = new OkHttpClientWrapper();
_jobs = new Map();
_cachedir = "";
_jobcounter = 0;
return "";
}
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _intent) throws Exception{
if (_firsttime) { 
_service_create();
 };
return "";
}
public static Map _jobs = null;
public static int _jobcounter = 0;
public static String _cachedir = "";
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String _submitjob(co.uk.cylefen.randomridepicker.httpjob _j) throws Exception{
if (Common.Not(_jobs.IsInitialized())) { 
_service_create();
 };
// Ids start at 1 and only grow; for example, the third job submitted is stored and sent as task 3,
// and every event for it carries 3 back.
_jobcounter = _jobcounter+1;
_jobs.Put(_jobcounter,_j);
// Credentials are sent only when both username and password are non-empty; if either is empty, a
// plain request is sent.
if ((_j.username).equals("") == false && (_j.password).equals("") == false) { 
_httpclient.ExecuteCredentials(processBA,_j._getrequest(),_jobcounter,_j.username,_j.password);
 }else {
_httpclient.Execute(processBA,_j._getrequest(),_jobcounter);
 };
return "";
}
public static String _completejob(int _id,boolean _success,String _errormessage) throws Exception{
co.uk.cylefen.randomridepicker.httpjob _j = (co.uk.cylefen.randomridepicker.httpjob)(_jobs.Get(_id));
if (_j== null) {
Common.LogImpl("77864326","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_id),0);
return "";
 };
// The job is removed before onJobDone runs, so a later event for the same id hits the null check
// above instead of completing the job twice.
_jobs.Remove(_id);
_j._success = _success;
_j._errormessage = _errormessage;
_j.onJobDone(_id);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _j = (httpjob)(_jobs.Get(_taskid));
if (_j== null) {
Common.LogImpl("77667715","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(_taskid),0);
return "";
 }else {
_j._response = _response;
// the body is streamed into a cache file named after the task id
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(_cachedir,BA.NumberToString(_taskid),Common.False);
// The "response" prefix and the task id route the end of the stream to _response_streamfinish with
// the same id, which then completes the job.
_response.GetAsynchronously(processBA,"response",_out.getObject(),Common.True,_taskid);
 };
return "";
}
}
