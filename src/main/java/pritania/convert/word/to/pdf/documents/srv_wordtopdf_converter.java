package pritania.convert.word.to.pdf.documents;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class srv_wordtopdf_converter extends Service {
	public static class srv_wordtopdf_converter_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (srv_wordtopdf_converter) OnReceive **");
			Intent in = new Intent(context, srv_wordtopdf_converter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    static srv_wordtopdf_converter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return srv_wordtopdf_converter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "pritania.convert.word.to.pdf.documents", "pritania.convert.word.to.pdf.documents.srv_wordtopdf_converter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "pritania.convert.word.to.pdf.documents.srv_wordtopdf_converter", processBA, _service, Common.Density);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (srv_wordtopdf_converter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (srv_wordtopdf_converter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (srv_wordtopdf_converter) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (srv_wordtopdf_converter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public Common __c = null;
public static int _trackcounter = 0;
public static Map _requestheaders = null;
public static String _convertserverhost = "";
public static String _currentserverhost = "";
public static Map _convertresult = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public utils _utils = null;
public act_pdf_reader_builtin _act_pdf_reader_builtin = null;
public taive2server _taive2server = null;
public taivemainserver _taivemainserver = null;
public ultils_model _ultils_model = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static fileutils _fileutils = null;
public static String _file_name_input = "";
public static int _postcounter = 0;
public static B4XViewWrapper.XUI _xui = null;

public static void _addtogallery_complete() throws Exception {
}
public static void _complete(String _path) throws Exception {
}
public static Common.ResumableSubWrapper _checkservertoconvert(int _idhost) throws Exception {
    ResumableSub_CheckServerToConvert rsub = new ResumableSub_CheckServerToConvert(null, _idhost);
    rsub.resume(processBA, null);
    return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CheckServerToConvert extends BA.ResumableSub {
    public ResumableSub_CheckServerToConvert(srv_wordtopdf_converter parent, int _idhost) {
        this.parent = parent;
        this._idhost = _idhost;
    }
    srv_wordtopdf_converter parent;
    int _idhost;
    boolean _live = false;
    httpjob _j = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    _live = false;
                    _j = new httpjob();
                    _j._initialize(processBA, "", srv_wordtopdf_converter.getObject());
                    _j._download("https://api" + BA.NumberToString(_idhost) + "w.ilovepdf.com/status.json");
                    Common.WaitFor("jobdone", processBA, this, _j);
                    this.state = 9;
                    return;
                case 9:
                    this.state = 1;
                    _j = (httpjob) result[0];
                    continue;
                case 1:
                    this.state = 8;
                    if (_j._success) {
                        this.state = 3;
                    }
                    continue;
                case 3:
                    this.state = 4;
                    Common.LogImpl("04390919", _j._getstring(), 0);
                    continue;
                case 4:
                    this.state = 7;
                    if (_j._getstring().toLowerCase().contains("{\"status\":\"up\"}")) {
                        this.state = 6;
                    }
                    continue;
                case 6:
                    this.state = 7;
                    _live = true;
                    continue;
                case 7:
                    this.state = 8;
                    continue;
                case 8:
                    this.state = -1;
                    _j._release();
                    Common.ReturnFromResumableSub(this, _live);
                    return;
                default:
                    continue;
            }
        }
    }
}
public static void _dd_complete(taivejob _job) throws Exception {
    new ResumableSub_dd_Complete(null, _job).resume(processBA, null);
}
public static class ResumableSub_dd_Complete extends BA.ResumableSub {
    public ResumableSub_dd_Complete(srv_wordtopdf_converter parent, taivejob _job) {
        this.parent = parent;
        this._job = _job;
    }
    srv_wordtopdf_converter parent;
    taivejob _job;
    File.OutputStreamWrapper _o = null;
    String _tenfiless = "";

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    this.state = -1;
                    Common.ProgressDialogHide();
                    _tenfiless = new java.io.File(((taivemainserver._jobtag) _job._tag).Data.filenamesave).getName();
                    _o = File.OpenOutput(File.getDirInternal(), _tenfiless, false);
                    File.Copy2(_job._getinputstream().getObject(), _o.getObject());
                    _o.Close();
                    _job._release();
                    Common.LogImpl("05308429", "da tai xong", 0);
                    _fileutils._addfiletogallery(srv_wordtopdf_converter.getObject(), File.getDirInternal(), _tenfiless);
                    Common.WaitFor("addtogallery_complete", processBA, this, null);
                    this.state = 1;
                    return;
                case 1:
                    this.state = -1;
                    Common.LogImpl("05308434", "Check xem co phai convert o day nua khong da nhe", 0);
                    Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Saving success...." + _tenfiless);
                    return;
                default:
                    continue;
            }
        }
    }
}
public static String _dd_progress(long _current, long _total) throws Exception {
    Common.LogImpl("05111809", "Dang tai ve tien hanh cap naht ui", 0);
    if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
        double _percent = (double) _current / _total * 100.0;
        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_nhat_gia_tri_process", (float) _percent);
        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Saving " + Common.NumberFormat(_percent, 0, 2) + " %");
    }
    return "";
}
public static String _extractbetween(String _source, String _startstr, String _endstr) throws Exception {
    try {
        int _i = _source.lastIndexOf(_startstr);
        int _j = _source.indexOf(_endstr, _i);
        return _source.substring(_i + _startstr.length(), _j).trim();
    } catch (Exception e) {
        processBA.setLastException(e);
        return "";
    }
}
public static String _getfilenamewithoutextension(String _filepath) throws Exception {
    String _filename = _getfilename(_filepath);
    return _filename.substring(0, _filename.lastIndexOf("."));
}
public static String _getfilename(String _filepath) throws Exception {
    return _filepath.substring(_filepath.lastIndexOf("/") + 1);
}
public static Common.ResumableSubWrapper _getilvpdf_toconvert() throws Exception {
    ResumableSub_GetILVPDF_ToConvert rsub = new ResumableSub_GetILVPDF_ToConvert(null);
    rsub.resume(processBA, null);
    return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetILVPDF_ToConvert extends BA.ResumableSub {
    public ResumableSub_GetILVPDF_ToConvert(srv_wordtopdf_converter parent) {
        this.parent = parent;
    }
    srv_wordtopdf_converter parent;
    Map _mapkq = null;
    Map _mapsenddata = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    Common.WaitFor("complete", processBA, this, _selectservertoconvert());
                    this.state = 11;
                    return;
                case 11:
                    this.state = 1;
                    _convertserverhost = (String) result[0];
                    Common.WaitFor("complete", processBA, this, _getvaluelovetoconvert());
                    this.state = 12;
                    return;
                case 12:
                    this.state = 1;
                    _mapkq = (Map) result[0];
                    continue;
                case 1:
                    this.state = 10;
                    if (_mapkq.Get("result").equals("SUCCESS")) {
                        this.state = 3;
                        continue;
                    }
                    this.state = 5;
                    continue;
                case 3:
                    this.state = 10;
                    _mapsenddata = new Map();
                    _mapsenddata.Initialize();
                    _mapsenddata.Put("name", _file_name_input);
                    _mapsenddata.Put("chunk", "0");
                    _mapsenddata.Put("chunks", "1");
                    _mapsenddata.Put("task", _mapkq.Get("task"));
                    _mapsenddata.Put("preview", "1");
                    _mapsenddata.Put("pdfinfo", "0");
                    _mapsenddata.Put("pdfforms", "0");
                    _mapsenddata.Put("pdfresetforms", "0");
                    _mapsenddata.Put("v", "web.0");
                    _requestheaders.Put("accept", "application/json");
                    _requestheaders.Put("Accept-Language", "en-GB,en;q=0.9,en-US;q=0.8");
                    _requestheaders.Put("authorization", "Bearer " + BA.ObjectToString(_mapkq.Get("token")));
                    _requestheaders.Put("Origin", "https://www.ilovepdf.com");
                    _requestheaders.Put("Referer", "https://www.ilovepdf.com/word_to_pdf");
                    _requestheaders.Put("sec-ch-ua", "\"Chromium\";v=\"104\", \" Not A;Brand\";v=\"99\", \"Microsoft Edge\";v=\"104\"");
                    _requestheaders.Put("sec-ch-ua-mobile", "?0");
                    _requestheaders.Put("sec-ch-ua-platform", "\"Windows\"");
                    _requestheaders.Put("Sec-Fetch-Dest", "empty");
                    _requestheaders.Put("Sec-Fetch-Mode", "cors");
                    _requestheaders.Put("Sec-Fetch-Site", "same-site");
                    _requestheaders.Put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.5112.102 Safari/537.36 Edg/104.0.1293.63");
                    Common.WaitFor("complete", processBA, this, _uploadfile("https://" + _convertserverhost + "/v1/upload", _mapkq, _mapsenddata, _createmultipartfiledata("file", File.getDirInternalCache(), _file_name_input)));
                    this.state = 13;
                    return;
                case 13:
                    this.state = 10;
                    continue;
                case 5:
                    this.state = 6;
                    Common.LogImpl("04587555", "ERROR", 0);
                    continue;
                case 6:
                    this.state = 9;
                    if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                        this.state = 8;
                    }
                    continue;
                case 8:
                    this.state = 9;
                    Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Convert Error!");
                    continue;
                case 9:
                    this.state = 10;
                    continue;
                case 10:
                    this.state = -1;
                    continue;
                default:
                    continue;
            }
        }
    }
}
public static Common.ResumableSubWrapper _getvaluelovetoconvert() throws Exception {
    ResumableSub_GetValueLOVEToConvert rsub = new ResumableSub_GetValueLOVEToConvert(null);
    rsub.resume(processBA, null);
    return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetValueLOVEToConvert extends BA.ResumableSub {
    public ResumableSub_GetValueLOVEToConvert(srv_wordtopdf_converter parent) {
        this.parent = parent;
    }
    srv_wordtopdf_converter parent;
    httpjob _j = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    _convertresult.Initialize();
                    _convertresult.Put("result", "ERROR");
                    _j = new httpjob();
                    _j._initialize(processBA, "", srv_wordtopdf_converter.getObject());
                    _j._download("https://www.ilovepdf.com/word_to_pdf");
                    _j._getrequest().SetHeader("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
                    _j._getrequest().SetHeader("accept-language", "en-US,en;q=0.9");
                    _j._getrequest().SetHeader("referer", "https://www.ilovepdf.com/word_to_pdf");
                    _j._getrequest().SetHeader("sec-fetch-dest", "document");
                    _j._getrequest().SetHeader("sec-fetch-mode", "navigate");
                    _j._getrequest().SetHeader("sec-fetch-site", "same-origin");
                    _j._getrequest().SetHeader("sec-fetch-user", "?1");
                    _j._getrequest().SetHeader("upgrade-insecure-requests", "1");
                    _j._getrequest().SetHeader("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
                    _j._getrequest().setTimeout(60000);
                    Common.WaitFor("jobdone", processBA, this, _j);
                    this.state = 7;
                    return;
                case 7:
                    this.state = 1;
                    _j = (httpjob) result[0];
                    continue;
                case 1:
                    this.state = 6;
                    if (_j._success) {
                        this.state = 3;
                        continue;
                    }
                    this.state = 5;
                    continue;
                case 3:
                    this.state = 6;
                    _convertresult.Put("result", "SUCCESS");
                    // task id and token are read from the page source
                    _convertresult.Put("task", _extractbetween(_j._getstring(), "ilovepdfConfig.taskId = '", "';"));
                    _convertresult.Put("token", _extractbetween(_j._getstring(), "\"token\":\"", "\",\""));
                    continue;
                case 5:
                    this.state = 6;
                    _convertresult.Put("result", "ERROR");
                    continue;
                case 6:
                    this.state = -1;
                    _j._release();
                    Common.ReturnFromResumableSub(this, _convertresult);
                    return;
                default:
                    continue;
            }
        }
    }
}
public static Common.ResumableSubWrapper _selectservertoconvert() throws Exception {
    ResumableSub_selectServerToConvert rsub = new ResumableSub_selectServerToConvert(null);
    rsub.resume(processBA, null);
    return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_selectServerToConvert extends BA.ResumableSub {
    public ResumableSub_selectServerToConvert(srv_wordtopdf_converter parent) {
        this.parent = parent;
    }
    srv_wordtopdf_converter parent;
    int limit15;
    int limit3;
    int limit6;
    int step15;
    int step3;
    int step6;
    List _listrnd = null;
    int _i = 0;
    int _j = 0;
    Object _k = null;
    boolean _live = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = 1;
                    _listrnd = new List();
                    _listrnd.Initialize();
                    continue;
                case 1:
                    // server numbers 1 to 69
                    this.state = 4;
                    step3 = 1;
                    limit3 = 69;
                    _i = 1;
                    this.state = 16;
                    continue;
                case 16:
                    this.state = 4;
                    if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) {
                        this.state = 3;
                    }
                    continue;
                case 3:
                    this.state = 17;
                    _listrnd.Add(_i);
                    continue;
                case 17:
                    this.state = 16;
                    _i = _i + step3;
                    continue;
                case 4:
                    // shuffle the server numbers
                    this.state = 7;
                    step6 = -1;
                    limit6 = 0;
                    _i = _listrnd.getSize() - 1;
                    this.state = 18;
                    continue;
                case 18:
                    this.state = 7;
                    if (step6 > 0 && _i <= limit6 || step6 < 0 && _i >= limit6) {
                        this.state = 6;
                    }
                    continue;
                case 6:
                    this.state = 19;
                    _j = Common.Rnd(0, _i + 1);
                    _k = _listrnd.Get(_j);
                    _listrnd.Set(_j, _listrnd.Get(_i));
                    _listrnd.Set(_i, _k);
                    continue;
                case 19:
                    this.state = 18;
                    _i = _i + step6;
                    continue;
                case 7:
                    this.state = 8;
                    _currentserverhost = "api" + BA.ObjectToString(_listrnd.Get(0)) + "w.ilovepdf.com";
                    continue;
                case 8:
                    // take the first server that reports itself up
                    this.state = 15;
                    step15 = 1;
                    limit15 = _listrnd.getSize() - 1;
                    _i = 0;
                    this.state = 20;
                    continue;
                case 20:
                    this.state = 15;
                    if (step15 > 0 && _i <= limit15 || step15 < 0 && _i >= limit15) {
                        this.state = 10;
                    }
                    continue;
                case 10:
                    this.state = 11;
                    Common.WaitFor("complete", processBA, this, _checkservertoconvert((int) BA.ObjectToNumber(_listrnd.Get(_i))));
                    this.state = 22;
                    return;
                case 22:
                    this.state = 11;
                    _live = (Boolean) result[0];
                    continue;
                case 11:
                    this.state = 14;
                    if (_live) {
                        this.state = 13;
                    }
                    continue;
                case 13:
                    this.state = 14;
                    _currentserverhost = "api" + BA.ObjectToString(_listrnd.Get(_i)) + "w.ilovepdf.com";
                    this.state = 15;
                    continue;
                case 14:
                    this.state = 21;
                    continue;
                case 21:
                    this.state = 20;
                    _i = _i + step15;
                    continue;
                case 15:
                    this.state = -1;
                    Common.ReturnFromResumableSub(this, _currentserverhost);
                    return;
                default:
                    continue;
            }
        }
    }
}
public static String _service_create() throws Exception {
    _fileutils._initialize(processBA);
    _requestheaders.Initialize();
    return "";
}
public static String _service_destroy() throws Exception {
    return "";
}
public static String _service_start(IntentWrapper _startingintent) throws Exception {
    mostCurrent._service.StopAutomaticForeground();
    return "";
}
public static String _applyheaders(httpjob _job) throws Exception {
    int limit = _requestheaders.getSize() - 1;
    for (int _i = 0; _i <= limit; _i++) {
        _job._getrequest().SetHeader(BA.ObjectToString(_requestheaders.GetKeyAt(_i)), BA.ObjectToString(_requestheaders.GetValueAt(_i)));
    }
    return "";
}
public static void _jobdone(httpjob _job) throws Exception {
}
public static String _on_process(long _current, long _total) throws Exception {
    if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "OnProcess_Download", (double) _current / _total * 100.0);
    }
    return "";
}
public static String _process_globals() throws Exception {
    _currentserverhost = "";
    _convertresult = new Map();
    _file_name_input = "";
    _xui = new B4XViewWrapper.XUI();
    _postcounter = 0;
    _trackcounter = 0;
    _requestheaders = new Map();
    _convertserverhost = "";
    _fileutils = new fileutils();
    return "";
}
public static void _trackprogress(CountingStreams.CountingInput _cin, int _length) throws Exception {
    new ResumableSub_TrackProgress(null, _cin, _length).resume(processBA, null);
}
public static class ResumableSub_TrackProgress extends BA.ResumableSub {
    public ResumableSub_TrackProgress(srv_wordtopdf_converter parent, CountingStreams.CountingInput _cin, int _length) {
        this.parent = parent;
        this._cin = _cin;
        this._length = _length;
    }
    srv_wordtopdf_converter parent;
    CountingStreams.CountingInput _cin;
    int _length;
    int _myindex = 0;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    // only the most recently started tracker keeps reporting
                    this.state = 1;
                    _trackcounter++;
                    _myindex = _trackcounter;
                    continue;
                case 1:
                    this.state = 13;
                    if (_myindex == _trackcounter) {
                        this.state = 3;
                    }
                    continue;
                case 3:
                    this.state = 4;
                    Common.LogImpl("04980740", Common.SmartStringFormatter("1.2", (double) (_cin.getCount() * 100L) / _length) + "%", 0);
                    continue;
                case 4:
                    this.state = 7;
                    if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                        this.state = 6;
                    }
                    continue;
                case 6:
                    this.state = 7;
                    Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "OnProcess_Upload", (double) (_cin.getCount() * 100L) / _length);
                    continue;
                case 7:
                    this.state = 12;
                    if (_cin.getCount() == _length) {
                        this.state = 9;
                    }
                    continue;
                case 9:
                    this.state = 13;
                    continue;
                case 12:
                    this.state = 1;
                    Common.Sleep(processBA, this, 100);
                    this.state = 14;
                    return;
                case 14:
                    this.state = 1;
                    continue;
                case 13:
                    this.state = -1;
                    continue;
                default:
                    continue;
            }
        }
    }
}
public static Common.ResumableSubWrapper _uploadfile(String _urltouploadfix, Map _mapkq, Map _mapformdata, httpjob._multipartfiledata _fd) throws Exception {
    ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(null, _urltouploadfix, _mapkq, _mapformdata, _fd);
    rsub.resume(processBA, null);
    return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UploadFile extends BA.ResumableSub {
    public ResumableSub_UploadFile(srv_wordtopdf_converter parent, String _urltouploadfix, Map _mapkq, Map _mapformdata, httpjob._multipartfiledata _fd) {
        this.parent = parent;
        this._urltouploadfix = _urltouploadfix;
        this._mapkq = _mapkq;
        this._mapformdata = _mapformdata;
        this._fd = _fd;
    }
    srv_wordtopdf_converter parent;
    String _urltouploadfix;
    Map _mapkq;
    Map _mapformdata;
    httpjob._multipartfiledata _fd;
    httpjob _job = null;
    JSONParser _parser = null;
    Map _root = null;
    String _server_filename = "";
    Map _mapguiconvert = null;
    httpjob _httpstartconvert = null;
    String _status = "";
    String _linktaive = "";
    taivemainserver._downloaddata _dd = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            try {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 4;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_nhat_gia_tri_process", 0);
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Converting....");
                        continue;
                    case 4:
                        this.state = 5;
                        Common.LogImpl("05046277", _urltouploadfix, 0);
                        continue;
                    case 5:
                        this.state = 12;
                        if (!_urltouploadfix.trim().startsWith("http")) {
                            this.state = 7;
                        }
                        continue;
                    case 7:
                        this.state = 8;
                        continue;
                    case 8:
                        this.state = 11;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 10;
                        }
                        continue;
                    case 10:
                        this.state = 11;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Convert Error!");
                        continue;
                    case 11:
                        this.state = 12;
                        Common.LogImpl("05046283", "new convert o day", 0);
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 12:
                        this.state = 13;
                        _job = _submitmultipartpost(_urltouploadfix, _mapformdata, Common.ArrayToList(new Object[]{_fd}));
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 67;
                        return;
                    case 67:
                        this.state = 13;
                        _job = (httpjob) result[0];
                        // remove the temporary multipart body file
                        File.Delete(B4XViewWrapper.XUI.getDefaultFolder(), BA.ObjectToString(_job._tag));
                        if (_job._success) {
                            Common.LogImpl("05046291", _job._getstring(), 0);
                        }
                        continue;
                    case 13:
                        this.state = 66;
                        if (_job._success) {
                            this.state = 15;
                            continue;
                        }
                        this.state = 61;
                        continue;
                    case 15:
                        this.state = 16;
                        continue;
                    case 16:
                        this.state = 59;
                        this.catchState = 54;
                        this.state = 18;
                        continue;
                    case 18:
                        this.state = 19;
                        this.catchState = 54;
                        _parser = new JSONParser();
                        _parser.Initialize(_job._getstring());
                        _root = _parser.NextObject();
                        _server_filename = BA.ObjectToString(_root.Get("server_filename"));
                        _mapguiconvert = new Map();
                        _mapguiconvert.Initialize();
                        _mapguiconvert.Put("output_filename", "{filename}");
                        _mapguiconvert.Put("packaged_filename", "ilovepdf_converted");
                        _mapguiconvert.Put("tool", "officepdf");
                        _mapguiconvert.Put("task", _mapkq.Get("task"));
                        _mapguiconvert.Put("files[0][server_filename]", _server_filename);
                        _mapguiconvert.Put("files[0][filename]", _file_name_input);
                        _httpstartconvert = new httpjob();
                        _httpstartconvert._initialize(processBA, "", srv_wordtopdf_converter.getObject());
                        _httpstartconvert._postmultipart("https://" + _convertserverhost + "/v1/process", _mapguiconvert, AbsObjectWrapper.ConvertToWrapper(new List(), Common.Null));
                        _httpstartconvert._getrequest().SetHeader("Accept", "application/json");
                        _httpstartconvert._getrequest().SetHeader("Authorization", "Bearer " + BA.ObjectToString(_mapkq.Get("token")));
                        _httpstartconvert._getrequest().SetHeader("Referer", "https://www.ilovepdf.com/word_to_pdf");
                        _httpstartconvert._getrequest().SetHeader("Origin", "https://www.ilovepdf.com");
                        _httpstartconvert._getrequest().SetHeader("Sec-Fetch-Dest", "empty");
                        _httpstartconvert._getrequest().SetHeader("Sec-Fetch-Mode", "cors");
                        _httpstartconvert._getrequest().SetHeader("Sec-Fetch-Site", "same-site");
                        _httpstartconvert._getrequest().SetHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.5112.102 Safari/537.36 Edg/104.0.1293.63");
                        _httpstartconvert._getrequest().setTimeout(600000);
                        Common.WaitFor("jobdone", processBA, this, _httpstartconvert);
                        this.state = 68;
                        return;
                    case 68:
                        this.state = 19;
                        _httpstartconvert = (httpjob) result[0];
                        continue;
                    case 19:
                        this.state = 52;
                        if (_httpstartconvert._success) {
                            this.state = 21;
                            continue;
                        }
                        this.state = 37;
                        continue;
                    case 21:
                        this.state = 22;
                        _parser = new JSONParser();
                        _parser.Initialize(_httpstartconvert._getstring());
                        _root = _parser.NextObject();
                        _status = BA.ObjectToString(_root.Get("status"));
                        continue;
                    case 22:
                        this.state = 35;
                        if (_status.equals("TaskSuccess")) {
                            this.state = 24;
                            continue;
                        }
                        this.state = 30;
                        continue;
                    case 24:
                        this.state = 25;
                        Common.LogImpl("05046358", BA.ObjectToString(_root), 0);
                        Common.LogImpl("05046359", "thuc hien tiep o day", 0);
                        _linktaive = "https://" + _convertserverhost + "/v1/download/" + BA.ObjectToString(_mapkq.Get("task"));
                        Common.LogImpl("05046362", _linktaive, 0);
                        _dd = new taivemainserver._downloaddata();
                        _dd.url = _linktaive;
                        Common.LogImpl("05046370", "Saving....", 0);
                        continue;
                    case 25:
                        this.state = 28;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 27;
                        }
                        continue;
                    case 27:
                        this.state = 28;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Saving....");
                        continue;
                    case 28:
                        this.state = 35;
                        _dd.EventName = "dd";
                        _dd.Target = srv_wordtopdf_converter.getObject();
                        _dd.filenamesave = BA.ObjectToString(_root.Get("download_filename"));
                        Common.CallSubDelayed2(processBA, mostCurrent._taivemainserver.getObject(), "StartDownload", _dd);
                        continue;
                    case 30:
                        this.state = 31;
                        continue;
                    case 31:
                        this.state = 34;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 33;
                        }
                        continue;
                    case 33:
                        this.state = 34;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Convert Error!");
                        continue;
                    case 34:
                        this.state = 35;
                        Common.LogImpl("05046393", "new convert o day", 0);
                        continue;
                    case 35:
                        this.state = 52;
                        continue;
                    case 37:
                        this.state = 38;
                        continue;
                    case 38:
                        this.state = 51;
                        if (_httpstartconvert._errormessage.contains("WrongPassword")) {
                            this.state = 40;
                            continue;
                        }
                        this.state = 46;
                        continue;
                    case 40:
                        this.state = 41;
                        continue;
                    case 41:
                        this.state = 44;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 43;
                        }
                        continue;
                    case 43:
                        this.state = 44;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Convert Error!");
                        continue;
                    case 44:
                        this.state = 51;
                        Common.LogImpl("05046402", "new convert o day", 0);
                        continue;
                    case 46:
                        this.state = 47;
                        continue;
                    case 47:
                        this.state = 50;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 49;
                        }
                        continue;
                    case 49:
                        this.state = 50;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Convert Error!");
                        continue;
                    case 50:
                        this.state = 51;
                        Common.LogImpl("05046408", "new convert o day", 0);
                        continue;
                    case 51:
                        this.state = 52;
                        continue;
                    case 52:
                        this.state = 59;
                        continue;
                    case 54:
                        this.state = 55;
                        this.catchState = 0;
                        continue;
                    case 55:
                        this.state = 58;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 57;
                        }
                        continue;
                    case 57:
                        this.state = 58;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Network error! Please try again!");
                        continue;
                    case 58:
                        this.state = 59;
                        Common.LogImpl("05046416", "new convert o day", 0);
                        continue;
                    case 59:
                        this.state = 66;
                        this.catchState = 0;
                        continue;
                    case 61:
                        this.state = 62;
                        continue;
                    case 62:
                        this.state = 65;
                        if (!Common.IsPaused(processBA, mostCurrent._main.getObject())) {
                            this.state = 64;
                        }
                        continue;
                    case 64:
                        this.state = 65;
                        Common.CallSubDelayed2(processBA, mostCurrent._main.getObject(), "Cap_Nhat_ben_UI", "Convert Error!");
                        continue;
                    case 65:
                        this.state = 66;
                        Common.LogImpl("05046424", "new convert o day", 0);
                        continue;
                    case 66:
                        this.state = -1;
                        _job._release();
                        if (_httpstartconvert != null) {
                            _httpstartconvert._release();
                        }
                        continue;
                    default:
                        continue;
                }
            } catch (Exception e) {
                if (this.catchState == 0) {
                    throw e;
                }
                this.state = this.catchState;
                processBA.setLastException(e);
            }
        }
    }
}
public static httpjob._multipartfiledata _createmultipartfiledata(String _name, String _dir, String _filename) throws Exception {
    httpjob._multipartfiledata _fd = new httpjob._multipartfiledata();
    _fd.Initialize();
    _fd.KeyName = _name;
    _fd.Dir = _dir;
    _fd.FileName = _filename;
    return _fd;
}
public static boolean _writeseparator(File.OutputStreamWrapper _b, boolean _firstitem) throws Exception {
    if (!_firstitem) {
        _b.WriteBytes(new byte[]{13, 10}, 0, 2);
    } else {
        _firstitem = false;
    }
    return _firstitem;
}
public static httpjob _submitmultipartpost(String _url, Map _fields, List _files) throws Exception {
    String _boundary = "---------------------------1461124740692";
    _postcounter = _postcounter + 1;
    String _filename = "post-" + BA.NumberToString(_postcounter);
    // the multipart body is written to a temporary file first
    File.OutputStreamWrapper _b = File.OpenOutput(B4XViewWrapper.XUI.getDefaultFolder(), _filename, false);
    boolean _firstitem = true;
    String _base = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
    byte[] _header;
    if (_fields != null && _fields.IsInitialized()) {
        BA.IterableList _keys = _fields.Keys();
        int size = _keys.getSize();
        for (int _i = 0; _i < size; _i++) {
            String _key = BA.ObjectToString(_keys.Get(_i));
            String _value = BA.ObjectToString(_fields.Get(_key));
            _firstitem = _writeseparator(_b, _firstitem);
            _header = ("--" + Common.SmartStringFormatter("", _boundary) + "\nContent-Disposition: form-data; name=\"" + Common.SmartStringFormatter("", _key) + "\"\n\n" + Common.SmartStringFormatter("", _value)).replace("\n", _base).getBytes("UTF8");
            _b.WriteBytes(_header, 0, _header.length);
        }
    }
    if (_files != null && _files.IsInitialized()) {
        int size = _files.getSize();
        for (int _i = 0; _i < size; _i++) {
            httpjob._multipartfiledata _fd = (httpjob._multipartfiledata) _files.Get(_i);
            _firstitem = _writeseparator(_b, _firstitem);
            _header = ("--" + Common.SmartStringFormatter("", _boundary) + "\nContent-Disposition: form-data; name=\"" + Common.SmartStringFormatter("", _fd.KeyName) + "\"; filename=\"" + Common.SmartStringFormatter("", _fd.FileName) + "\"\nContent-Type: " + Common.SmartStringFormatter("", _fd.ContentType) + "\n\n").replace("\n", _base).getBytes("UTF8");
            _b.WriteBytes(_header, 0, _header.length);
            File.InputStreamWrapper _in = File.OpenInput(_fd.Dir, _fd.FileName);
            File.Copy2(_in.getObject(), _b.getObject());
        }
    }
    _writeseparator(_b, _firstitem);
    _header = ("--" + Common.SmartStringFormatter("", _boundary) + "--\n").replace("\n", _base).getBytes("UTF8");
    _b.WriteBytes(_header, 0, _header.length);
    httpjob _j = new httpjob();
    _j._initialize(processBA, "", getObject());
    _b.Close();
    int _count = (int) File.Size(B4XViewWrapper.XUI.getDefaultFolder(), _filename);
    File.InputStreamWrapper _in = File.OpenInput(B4XViewWrapper.XUI.getDefaultFolder(), _filename);
    CountingStreams.CountingInput _cin = new CountingStreams.CountingInput();
    _cin.Initialize(_in.getObject());
    OkHttpClientWrapper.OkHttpRequest _req = _j._getrequest();
    _req.InitializePost(_url, _cin.getObject(), _count);
    _req.SetContentType("multipart/form-data; boundary=" + _boundary);
    _req.SetContentEncoding("UTF8");
    _trackprogress(_cin, _count);
    _j._tag = _filename;
    _applyheaders(_j);
    Common.CallSubDelayed2(processBA, mostCurrent._httputils2service.getObject(), "SubmitJob", _j);
    return _j;
}
}
