package pritania.convert.word.to.pdf.documents;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class main extends Activity {
    public static BA processBA;
    static main mostCurrent;
    private static boolean processGlobalsInitialized;
    private static final int PICK_DOCUMENT = 1;

    public static Class<?> getObject() {
        return main.class;
    }

    // Runs the _process_globals of every module once for the process.
    public static void initializeProcessGlobals() {
        if (processGlobalsInitialized)
            return;
        processGlobalsInitialized = true;
        try {
            starter._process_globals();
            srv_wordtopdf_converter._process_globals();
            httputils2service._process_globals();
            taivemainserver._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "pritania.convert.word.to.pdf.documents", "pritania.convert.word.to.pdf.documents.main");
            processBA.loadHtSubs(main.class);
            initializeProcessGlobals();
        }
        _activity_create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        processBA.setActivityPaused(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                _convertdocument(data.getData());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

public Button _btnpickword = null;
public TextView _lblstatus = null;
public ProgressBar _pbprocess = null;

public static void _activity_create() {
    LinearLayout layout = new LinearLayout(mostCurrent);
    layout.setOrientation(LinearLayout.VERTICAL);
    mostCurrent._btnpickword = new Button(mostCurrent);
    mostCurrent._btnpickword.setText("Choose a Word file");
    mostCurrent._btnpickword.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            _btnpickword_click();
        }
    });
    mostCurrent._lblstatus = new TextView(mostCurrent);
    mostCurrent._pbprocess = new ProgressBar(mostCurrent, null, android.R.attr.progressBarStyleHorizontal);
    mostCurrent._pbprocess.setMax(100);
    layout.addView(mostCurrent._btnpickword);
    layout.addView(mostCurrent._lblstatus);
    layout.addView(mostCurrent._pbprocess);
    mostCurrent.setContentView(layout);
}
// Opens the system document picker for Word files.
public static void _btnpickword_click() {
    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("*/*");
    i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
    mostCurrent.startActivityForResult(i, PICK_DOCUMENT);
}
// Copies the picked document into DirInternalCache under its display name, then hands it to the
// converter service.
public static void _convertdocument(Uri _uri) throws Exception {
    String _name = _uri.getLastPathSegment();
    Cursor c = mostCurrent.getContentResolver().query(_uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
    if (c != null) {
        if (c.moveToFirst() && c.getString(0) != null)
            _name = c.getString(0);
        c.close();
    }
    File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternalCache(), _name, false);
    File.Copy2(mostCurrent.getContentResolver().openInputStream(_uri), _out.getObject());
    _out.Close();
    srv_wordtopdf_converter._file_name_input = _name;
    Common.CallSubDelayed(processBA, srv_wordtopdf_converter.getObject(), "GetILVPDF_ToConvert");
}
public static void _cap_nhat_ben_ui(String _text) {
    mostCurrent._lblstatus.setText(_text);
}
public static void _cap_nhat_gia_tri_process(double _value) {
    mostCurrent._pbprocess.setProgress((int) _value);
}
public static void _onprocess_upload(double _percent) {
    mostCurrent._pbprocess.setProgress((int) _percent);
}
public static void _onprocess_download(double _percent) {
    mostCurrent._pbprocess.setProgress((int) _percent);
}
}
