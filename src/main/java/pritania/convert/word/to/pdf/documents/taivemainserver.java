package pritania.convert.word.to.pdf.documents;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

// Downloads a file for another module, raising <EventName>_Progress(Current, Total) on its Target
// while bytes arrive, then <EventName>_Complete(Job).
public class taivemainserver extends Service {
    static taivemainserver mostCurrent;
    public static BA processBA;
    public static Class<?> getObject() {
        return taivemainserver.class;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "pritania.convert.word.to.pdf.documents", "pritania.convert.word.to.pdf.documents.taivemainserver");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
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

public static String _process_globals() throws Exception {
    return "";
}
public static String _startdownload(_downloaddata _dd) throws Exception {
    _jobtag _jt = new _jobtag();
    _jt.Initialize();
    _jt.Data = _dd;
    taivejob _j = new taivejob();
    _j._initialize(processBA, _dd.url, getObject());
    _j._tag = _jt;
    _j._download(_dd.url);
    new ResumableSub_TrackDownload(_jt).resume(processBA, null);
    return "";
}
public static String _jobdone(httpjob _job) throws Exception {
    _jobtag _jt = (_jobtag) _job._tag;
    _jt.Completed = true;
    if (_job._success)
        _sendprogress(_jt);
    Common.CallSubDelayed2(processBA, _jt.Data.Target, _jt.Data.EventName + "_Complete", _job);
    return "";
}
public static void _sendprogress(_jobtag _jt) {
    Common.CallSubDelayed3(processBA, _jt.Data.Target, _jt.Data.EventName + "_Progress", _jt.CountingStream.getCount(), _jt.Total);
}
// Reports the bytes counted so far every 200 ms until the job is done.
public static class ResumableSub_TrackDownload extends BA.ResumableSub {
    public ResumableSub_TrackDownload(_jobtag _jt) {
        this._jt = _jt;
    }
    _jobtag _jt;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        if (_jt.Completed)
            return;
        if (_jt.CountingStream.IsInitialized())
            _sendprogress(_jt);
        Common.Sleep(processBA, this, 200);
    }
}
public static class _downloaddata{
public boolean IsInitialized;
public String url;
public Object Target;
public String EventName;
public String filenamesave;
public void Initialize() {
IsInitialized = true;
url = "";
Target = null;
EventName = "";
filenamesave = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _jobtag{
public boolean IsInitialized;
public _downloaddata Data;
public CountingStreams.CountingOutput CountingStream;
public long Total;
public boolean Completed;
public void Initialize() {
IsInitialized = true;
Data = new _downloaddata();
CountingStream = new CountingStreams.CountingOutput();
Total = 0L;
Completed = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
