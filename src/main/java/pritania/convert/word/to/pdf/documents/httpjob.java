package pritania.convert.word.to.pdf.documents;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

// One HTTP request: submitted to httputils2service, it calls JobDone(job) on its target when done.
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pritania.convert.word.to.pdf.documents.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public Object _tag = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_req = new OkHttpClientWrapper.OkHttpRequest();
_tag = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
return "";
}
// A multipart POST of the fields, then of the files (each a _multipartfiledata); either may be
// uninitialised.
public String  _postmultipart(String _link,Map _namevalues,List _files) throws Exception{
String _boundary = "---------------------------1461124740692";
String _eol = "\r\n";
ByteArrayOutputStream _stream = new ByteArrayOutputStream();
if (_namevalues.IsInitialized()) {
 for (int _i = 0; _i < _namevalues.getSize(); _i++) {
  _stream.write(("--" + _boundary + _eol + "Content-Disposition: form-data; name=\"" + BA.ObjectToString(_namevalues.GetKeyAt(_i)) + "\"" + _eol + _eol + BA.ObjectToString(_namevalues.GetValueAt(_i)) + _eol).getBytes("UTF8"));
 }
}
if (_files.IsInitialized()) {
 for (int _i = 0; _i < _files.getSize(); _i++) {
  _multipartfiledata _fd = (_multipartfiledata) _files.Get(_i);
  _stream.write(("--" + _boundary + _eol + "Content-Disposition: form-data; name=\"" + _fd.KeyName + "\"; filename=\"" + _fd.FileName + "\"" + _eol + "Content-Type: " + _fd.ContentType + _eol + _eol).getBytes("UTF8"));
  File.Copy2(File.OpenInput(_fd.Dir, _fd.FileName).getObject(), _stream);
  _stream.write(_eol.getBytes("UTF8"));
 }
}
_stream.write(("--" + _boundary + "--" + _eol).getBytes("UTF8"));
byte[] _data = _stream.toByteArray();
_req.InitializePost(_link, new ByteArrayInputStream(_data), _data.length);
_req.SetContentType("multipart/form-data; boundary=" + _boundary);
Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
// The answer's body, kept by httputils2service in its temporary folder.
public String  _getstring() throws Exception{
return File.ReadString(httputils2service._tempfolder, BA.NumberToString(_taskid));
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return File.OpenInput(httputils2service._tempfolder, BA.NumberToString(_taskid));
}
public String  _release() throws Exception{
File.Delete(httputils2service._tempfolder, BA.NumberToString(_taskid));
return "";
}
// Called by httputils2service once the job has ended.
public String  _complete(int _id) throws Exception{
_taskid = _id;
Common.CallSubDelayed2(ba, _target, "JobDone", this);
return "";
}
public static class _multipartfiledata{
public boolean IsInitialized;
public String KeyName;
public String Dir;
public String FileName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
KeyName = "";
Dir = "";
FileName = "";
ContentType = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
