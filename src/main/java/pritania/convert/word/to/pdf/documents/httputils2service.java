package pritania.convert.word.to.pdf.documents;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

// Runs the requests of httpjobs and keeps each answer's body in a temporary file.
public class httputils2service extends Service {
    static httputils2service mostCurrent;
    public static BA processBA;
    public static Class<?> getObject() {
        return httputils2service.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "pritania.convert.word.to.pdf.documents", "pritania.convert.word.to.pdf.documents.httputils2service");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "service_create");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
public static OkHttpClientWrapper _hc = null;
public static Map _tasktojob = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;

public static String _process_globals() throws Exception {
    _hc = new OkHttpClientWrapper();
    _tasktojob = new Map();
    _tempfolder = "";
    _taskcounter = 0;
    return "";
}
public static String _service_create() throws Exception {
    _tempfolder = File.getDirInternalCache();
    _hc.Initialize("hc");
    _tasktojob.Initialize();
    return "";
}
public static String _submitjob(httpjob _job) throws Exception {
    _taskcounter = _taskcounter + 1;
    _tasktojob.Put(_taskcounter, _job);
    _hc.Execute(processBA, _job._getrequest(), _taskcounter);
    return "";
}
// The body goes to a file named by the task id; a download of taivemainserver counts its bytes.
public static String _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response, int _taskid) throws Exception {
    File.OutputStreamWrapper _out = File.OpenOutput(_tempfolder, BA.NumberToString(_taskid), false);
    httpjob _job = (httpjob) _tasktojob.Get(_taskid);
    if (_job._tag instanceof taivemainserver._jobtag) {
        taivemainserver._jobtag _jt = (taivemainserver._jobtag) _job._tag;
        _jt.Total = _response.getContentLength();
        _jt.CountingStream.Initialize(_out.getObject());
        _out.setObject(_jt.CountingStream.getObject());
    }
    _response.GetAsynchronously(processBA, "response", _out.getObject(), true, _taskid);
    return "";
}
public static String _response_streamfinish(boolean _success, int _taskid) throws Exception {
    if (_success)
        _completejob(_taskid, true, "");
    else
        _completejob(_taskid, false, BA.ObjectToString(processBA.lastException));
    return "";
}
public static String _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response, String _reason, int _statuscode, int _taskid) throws Exception {
    if (_response.getErrorResponse().length() > 0)
        _reason = _response.getErrorResponse();
    _completejob(_taskid, false, _reason);
    return "";
}
public static String _completejob(int _taskid, boolean _success, String _errormessage) throws Exception {
    httpjob _job = (httpjob) _tasktojob.Remove(_taskid);
    _job._success = _success;
    _job._errormessage = _errormessage;
    _job._complete(_taskid);
    return "";
}
}
