package co.uk.cylefen.randomridepicker;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Class module for one HTTP request. httputils2service sends it, fills in the result and calls onJobDone, which
 * raises JobDone(job) on the target with the job as sender.
 */
public class httpjob extends B4AClass.ImplB4AClass {
public String _jobname = "";
public boolean _success = false;
public String username = "";
public String password = "";
public String _errormessage = "";
public Object _target = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper.OkHttpResponse _response = null;
public int _taskid = 0;
public String _initialize(BA _ba, String _name, Object _target) throws Exception {
ba = new BA(_ba, this, null, "co.uk.cylefen.randomridepicker.httpjob");
_jobname = _name;
this._target = _target;
return "";
}
/**
 * The job reaches httputils2service only after the caller returns, so the caller can still set headers on the request.
 */
public String _download(String _link) throws Exception {
_req = new OkHttpClientWrapper.OkHttpRequest();
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
return "";
}
public OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception {
return _req;
}
/**
 * The body, from the cache file that is named by the task id.
 */
public String _getstring() throws Exception {
return Common.File.ReadString(httputils2service._cachedir, BA.NumberToString(_taskid));
}
public String _release() throws Exception {
Common.File.Delete(httputils2service._cachedir, BA.NumberToString(_taskid));
return "";
}
public void onJobDone(int _id) throws Exception {
_taskid = _id;
Common.CallSubDelayed2(ba, _target, "JobDone", this);
}
}
