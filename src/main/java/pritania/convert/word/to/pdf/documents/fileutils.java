/*
 * Gives a B4A-style class file helpers for three jobs: listing a folder's PDF files sorted by name
 * or modification time, publishing a file to shared storage so other apps can see it, and mapping
 * file names to MIME types. The two asynchronous jobs are resumable state machines. The framework
 * re-enters resume after each WaitFor, passing the event's arguments in result, and the state
 * field picks the next step. _initialize must run first, because both state machines and the event
 * raising depend on the ba it creates. Sorting hands its list back through a ResumableSubWrapper,
 * while publishing signals the caller with a delayed AddToGallery_Complete call.
 */
package pritania.convert.word.to.pdf.documents;

import android.os.Build;
import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class fileutils extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance: the first initialization loads the sub table, and later
     * BA objects reuse it.
     */
    private static HashMap<String, Method> htSubs;
    // Read by name through _getfieldvalue
    public static final String DIRECTORY_ALARMS = Environment.DIRECTORY_ALARMS;
    public static final String DIRECTORY_DCIM = Environment.DIRECTORY_DCIM;
    public static final String DIRECTORY_DOCUMENTS = Environment.DIRECTORY_DOCUMENTS;
    public static final String DIRECTORY_DOWNLOADS = Environment.DIRECTORY_DOWNLOADS;
    public static final String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
    public static final String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
    public static final String DIRECTORY_NOTIFICATIONS = Environment.DIRECTORY_NOTIFICATIONS;
    public static final String DIRECTORY_PICTURES = Environment.DIRECTORY_PICTURES;
    public static final String DIRECTORY_PODCASTS = Environment.DIRECTORY_PODCASTS;
    public static final String DIRECTORY_RINGTONES = Environment.DIRECTORY_RINGTONES;
    public static final String separator = File.separator;
    private void innerInitialize(BA _ba) throws Exception {
        // The null check keeps the same BA when _initialize is called more than once on one
        // instance.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pritania.convert.word.to.pdf.documents.fileutils");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called through reflection; otherwise it is raised as an
        // event. Either path creates _contextjava.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", pritania.convert.word.to.pdf.documents.fileutils.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Replaced by a fresh wrapper on every _getfieldvalue call.
 */
public JavaObject _contextjava = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public srv_wordtopdf_converter _srv_wordtopdf_converter = null;
public utils _utils = null;
public act_pdf_reader_builtin _act_pdf_reader_builtin = null;
public taive2server _taive2server = null;
public taivemainserver _taivemainserver = null;
public ultils_model _ultils_model = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Returns as soon as the first wait is registered, before any bytes are copied. Completion reaches
 * the caller only through AddToGallery_Complete on _sourceobj.
 */
public void _addfiletogallery(Object _sourceobj,String _folder,String _filename) throws Exception{
new ResumableSub_AddFileToGallery(this,_sourceobj,_folder,_filename).resume(ba, null);
}
public String  _class_globals() throws Exception{
_contextjava = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public void _complete(boolean _success) throws Exception{
}
// Reads one of this class's public fields by name through reflection
public String  _getfieldvalue(String _fieldname) throws Exception{
// Wrapping this instance lets GetField read a public field by its name. For example, "separator"
// yields File.separator, which is "/" on Android.
_contextjava = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
return BA.ObjectToString(_contextjava.GetField(_fieldname));
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
// Stores the sender and reports every sub name as not found.
return BA.SubDelegator.SubNotFound;
}
public void _scancompleted_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * Runs until the first WaitFor on ListFilesAsync, then returns the wrapper at once. Callers wait
 * on that wrapper to get the result.
 */
public Common.ResumableSubWrapper  _sortfilebydate(String _folder,boolean _sortnametext) throws Exception{
ResumableSub_SortFileByDate rsub = new ResumableSub_SortFileByDate(this,_folder,_sortnametext);
rsub.resume(ba, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SortFileByDate extends BA.ResumableSub {
public ResumableSub_SortFileByDate(pritania.convert.word.to.pdf.documents.fileutils parent,String _folder,boolean _sortnametext) {
this.parent = parent;
this._folder = _folder;
this._sortnametext = _sortnametext;
}
pritania.convert.word.to.pdf.documents.fileutils parent;
String _folder;
boolean _sortnametext;
/**
 * The loop bounds are kept in fields because the loop is spread over several resume calls. step8
 * is always 1.
 */
int limit8;
int step8;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _sortedfilebynameanddate = null;
int _i = 0;
pritania.convert.word.to.pdf.documents.fileutils._filenameanddate _fstatus = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// State 1 is set before WaitFor and 24 after it. When "complete" fires, resume runs case 24 with
// result[0] as the success flag and result[1] as the name list.
Common.WaitFor("complete", ba, this, anywheresoftware.b4a.objects.streams.File.ListFilesAsync(ba,_folder));
this.state = 24;
return;
case 24:
this.state = 1;
_success = (Boolean) result[0];
_lstfiles = (List) result[1];
break;

case 1:
this.state = 23;
// If the listing produced no initialized list, case 22 hands that uninitialized list back instead
// of a sorted one.
if (_lstfiles.IsInitialized()) { 
this.state = 3;
}else {
this.state = 22;
}
break;

case 3:
this.state = 4;
_sortedfilebynameanddate = new anywheresoftware.b4a.objects.collections.List();
_sortedfilebynameanddate.Initialize();
break;

case 4:
this.state = 15;
step8 = 1;
// For an empty folder the limit is -1, so the test 0 <= -1 fails, the loop is skipped, and an
// empty list is sorted and returned.
limit8 = _lstfiles.getSize()-1;
_i = 0;
this.state = 25;
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 14;
// Directories are skipped
if (!anywheresoftware.b4a.objects.streams.File.IsDirectory(_folder,BA.ObjectToString(_lstfiles.Get(_i)))) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_fstatus = new pritania.convert.word.to.pdf.documents.fileutils._filenameanddate();
_fstatus.filenamestr = BA.ObjectToString(_lstfiles.Get(_i));
// Milliseconds since the epoch, stored in TimeStr as a long.
_fstatus.TimeStr = anywheresoftware.b4a.objects.streams.File.LastModified(_folder,_fstatus.filenamestr);
break;

case 10:
this.state = 13;
// Matching ignores case: "Report.PDF" is kept and "notes.txt" is dropped.
if (_fstatus.filenamestr.toLowerCase().endsWith(".pdf")) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_sortedfilebynameanddate.Add(_fstatus);
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 26;
break;

case 15:
this.state = 20;
if (_sortnametext) { 
this.state = 17;
}else {
this.state = 19;
}
break;

case 17:
this.state = 20;
// Ascending by file name.
_sortedfilebynameanddate.SortType("filenamestr",true);
break;

case 19:
this.state = 20;
// Descending by time, so the newest file comes first. For example, times 1000, 3000 and 2000 come
// out as 3000, 2000, 1000.
_sortedfilebynameanddate.SortType("TimeStr",false);
break;

case 20:
this.state = 23;
// The list holds _filenameanddate items. Case 22, by contrast, returns the raw listing of names.
Common.ReturnFromResumableSub(this,_sortedfilebynameanddate);
return;

case 22:
this.state = 23;
Common.ReturnFromResumableSub(this,_lstfiles);
return;

case 23:
this.state = -1;
break;

case 25:
this.state = 15;
// The generic for-loop test. With step8 at 1, only the first half of the condition ever applies.
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 6;
break;
case 26:
this.state = 25;
// Advances the index, then returns to the test in case 25.
_i = _i + step8;
break;
}
}

}
}
// Android 10+ writes through MediaStore; older versions copy to Downloads and run the media scanner
public static class ResumableSub_AddFileToGallery extends BA.ResumableSub {
public ResumableSub_AddFileToGallery(pritania.convert.word.to.pdf.documents.fileutils parent,Object _sourceobj,String _folder,String _filename) {
this.parent = parent;
this._sourceobj = _sourceobj;
this._folder = _folder;
this._filename = _filename;
}
pritania.convert.word.to.pdf.documents.fileutils parent;
Object _sourceobj;
String _folder;
String _filename;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4a.objects.ContentResolverWrapper _cr = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper _values = null;
String _mimetype = "";
anywheresoftware.b4j.object.JavaObject _mediastore = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _external_content_uri = null;
anywheresoftware.b4j.object.JavaObject _inserteduri = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;
String _filepath = "";
anywheresoftware.b4j.object.JavaObject _mediascannerconnection = null;
Object _interface = null;
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_p = new anywheresoftware.b4a.phone.Phone();
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
break;

case 1:
this.state = 16;
// Q is API 29. From that version on, writes go through a MediaStore insert instead of a direct
// path under external storage.
if (Phone.getSdkVersion()>=Build.VERSION_CODES.Q) { 
this.state = 3;
}else {
this.state = 15;
}
break;

case 3:
this.state = 4;
_cr = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_cr.Initialize("cr");
_values = new anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper();
_values.Initialize();
// The MIME type decides both the MediaStore collection and the top-level folder.
_mimetype = parent._getmimetype(_filename);
_values.PutString("_display_name",_filename);
_values.PutString("mime_type",_mimetype);
_mediastore = new anywheresoftware.b4j.object.JavaObject();
break;

case 4:
this.state = 13;
if (_mimetype.toLowerCase().contains("image/")) { 
this.state = 6;
}else if(_mimetype.toLowerCase().contains("video/")) { 
this.state = 8;
}else if(_mimetype.toLowerCase().contains("audio/")) { 
this.state = 10;
}else {
this.state = 12;
}
break;

case 6:
this.state = 13;
_mediastore.InitializeStatic("android.provider.MediaStore.Images$Media");
// The relative path becomes, for example, "Pictures" + "/" + starter._folder_save.
_values.PutString("relative_path",parent._getfieldvalue("DIRECTORY_PICTURES")+parent._getfieldvalue("separator")+starter._folder_save);
break;

case 8:
this.state = 13;
_mediastore.InitializeStatic("android.provider.MediaStore.Video$Media");
_values.PutString("relative_path",parent._getfieldvalue("DIRECTORY_MOVIES")+parent._getfieldvalue("separator")+starter._folder_save);
break;

case 10:
this.state = 13;
_mediastore.InitializeStatic("android.provider.MediaStore.Audio$Media");
_values.PutString("relative_path",parent._getfieldvalue("DIRECTORY_MUSIC")+parent._getfieldvalue("separator")+starter._folder_save);
break;

case 12:
this.state = 13;
_mediastore.InitializeStatic("android.provider.MediaStore.Downloads");
_values.PutString("relative_path",parent._getfieldvalue("DIRECTORY_DOWNLOADS")+parent._getfieldvalue("separator")+starter._folder_save);
break;

case 13:
this.state = 16;
_external_content_uri = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper(), _mediastore.GetField("EXTERNAL_CONTENT_URI"));
// Removes any row in this collection with the same display name, so repeated saves of one name
// leave a single entry.
_cr.Delete(_external_content_uri.getObject(),"_display_name = ?",new String[]{_filename});
// Insert creates the row and returns its content URI. The output stream is then opened on that URI
// through the context's ContentResolver.
_inserteduri = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _cr.Insert(_external_content_uri,_values.getObject()).getObject());
_out = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), _ctxt.RunMethodJO("getContentResolver",(Object[])(Common.Null)).RunMethod("openOutputStream",new Object[]{_inserteduri.getObject()}));
// Copies the source file into the MediaStore stream. The "complete" event resumes at case 17 with
// the success flag.
Common.WaitFor("complete", ba, this, anywheresoftware.b4a.objects.streams.File.Copy2Async(ba,anywheresoftware.b4a.objects.streams.File.OpenInput(_folder,_filename).getObject(),_out.getObject()));
this.state = 17;
return;

case 15:
this.state = 16;
// Before Q the file goes straight to "Download/" + filename under the external root. Passing false
// as append overwrites any existing file.
_out = anywheresoftware.b4a.objects.streams.File.OpenOutput(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(),parent._getfieldvalue("DIRECTORY_DOWNLOADS")+"/"+_filename,false);
Common.WaitFor("complete", ba, this, anywheresoftware.b4a.objects.streams.File.Copy2Async(ba,anywheresoftware.b4a.objects.streams.File.OpenInput(_folder,_filename).getObject(),_out.getObject()));
this.state = 18;
return;

case 16:
this.state = -1;
// Runs after every branch, so the caller is notified whether the copy succeeded or not.
Common.CallSubDelayed(ba,_sourceobj,"AddToGallery_Complete");
break;

case 17:
this.state = 16;
_success = (Boolean) result[0];
Common.LogImpl("02818081","Success: "+BA.ObjectToString(_success),0);
// The stream is closed only after the async copy has finished.
_out.Close();
Common.LogImpl("02818083","finito SDK >=29",0);
break;

case 18:
this.state = 16;
_success = (Boolean) result[0];
Common.LogImpl("02818090","Success: "+BA.ObjectToString(_success),0);
_out.Close();
_filepath = anywheresoftware.b4a.objects.streams.File.Combine(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(),parent._getfieldvalue("DIRECTORY_DOWNLOADS")+"/"+_filename);
_mediascannerconnection = new anywheresoftware.b4j.object.JavaObject();
_mediascannerconnection.InitializeStatic("android.media.MediaScannerConnection");
// Creates a listener proxy that raises ScanCompleted_Event on the UI thread. The WaitFor below
// matches that event name and receives the method name and its arguments.
_interface = _mediascannerconnection.CreateEventFromUI(ba,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",Common.Null);
// The path and MIME arrays each have one element, so only the copied file is scanned.
_mediascannerconnection.RunMethod("scanFile",new Object[]{_ctxt.getObject(),new String[]{_filepath},new String[]{_mimetype},_interface});
Common.WaitFor("scancompleted_event", ba, this, null);
this.state = 19;
return;

case 19:
this.state = 16;
_methodname = (String) result[0];
// For onScanCompleted, args[0] is the scanned path and args[1] is the URI that was assigned.
_args = (Object[]) result[1];
Common.LogImpl("02818099",BA.ObjectToString(_args[0]),0);
Common.LogImpl("02818100",BA.ObjectToString(_args[1]),0);
break;
}
}

}
}
public String  _getmimetype(String _sfilename) throws Exception{
if (_sfilename.toLowerCase().endsWith(".zip")) { 
return "application/zip";}
if (_sfilename.toLowerCase().endsWith(".gif")) { 
return "image/gif";}
if (_sfilename.toLowerCase().endsWith(".doc")) { 
return "application/msword";}
if (_sfilename.toLowerCase().endsWith(".txt")) { 
return "text/plain";}
if (_sfilename.toLowerCase().endsWith(".xps")) { 
return "application/vnd.ms-xpsdocument";}
if (_sfilename.toLowerCase().endsWith(".epub")) { 
return "application/epub+zip";}
if (_sfilename.toLowerCase().endsWith(".mobi")) { 
return "application/x-mobipocket-ebook";}
if (_sfilename.toLowerCase().endsWith(".azw3")) { 
return "application/vnd.amazon.mobi8-ebook";}
if (_sfilename.toLowerCase().endsWith(".docx")) { 
return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";}
if (_sfilename.toLowerCase().endsWith(".pdf")) { 
return "application/pdf";}
if (_sfilename.toLowerCase().endsWith(".jpg") || _sfilename.toLowerCase().endsWith(".png") || _sfilename.toLowerCase().endsWith(".gif") || _sfilename.toLowerCase().endsWith(".bmp")) { 
return "image/*";}
if (_sfilename.toLowerCase().endsWith(".mp4") || _sfilename.toLowerCase().endsWith(".ts")) { 
return "video/*";}
if (_sfilename.toLowerCase().endsWith(".mp3") || _sfilename.toLowerCase().endsWith(".m4a")) { 
return "audio/*";}
return "*/*";
}
/**
 * One listing entry. SortType looks up the field names filenamestr and TimeStr by name, so
 * renaming either one breaks sorting.
 */
public static class _filenameanddate{
public boolean IsInitialized;
public String filenamestr;
public long TimeStr;
public void Initialize() {
IsInitialized = true;
filenamestr = "";
TimeStr = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
