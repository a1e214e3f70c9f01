// Stand-in for the B4A runtime (outside code that no registry serves): B4A's File. The async
// calls work on a background thread and raise their events on the main looper from the object
// that they return.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class File {
    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static long LastModified(String dir, String fileName) {
        return new java.io.File(dir, fileName).lastModified();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        return new String(Files.readAllBytes(new java.io.File(dir, fileName).toPath()), StandardCharsets.UTF_8);
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws FileNotFoundException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws FileNotFoundException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(new FileInputStream(new java.io.File(dir, fileName)));
        return in;
    }

    // Copies all of in to out, then closes in; out stays open.
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } finally {
            in.close();
        }
    }

    // Raises Complete(Success) when done.
    public static Object Copy2Async(final BA ba, final InputStream in, final OutputStream out) {
        final Object sender = new Object();
        new Thread(new Runnable() {
            public void run() {
                boolean success = false;
                try {
                    Copy2(in, out);
                    success = true;
                } catch (IOException e) {
                    ba.setLastException(e);
                }
                ba.raiseEventFromDifferentThread(sender, "complete", success);
            }
        }).start();
        return sender;
    }

    // Raises Complete(Success, Files); a folder that can't be listed gives an uninitialised list.
    public static Object ListFilesAsync(final BA ba, final String dir) {
        final Object sender = new Object();
        new Thread(new Runnable() {
            public void run() {
                String[] names = new java.io.File(dir).list();
                List files = new List();
                if (names != null) {
                    files.Initialize();
                    for (String name : names)
                        files.Add(name);
                }
                ba.raiseEventFromDifferentThread(sender, "complete", names != null, files);
            }
        }).start();
        return sender;
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
            getObject().write(buffer, start, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }
}
