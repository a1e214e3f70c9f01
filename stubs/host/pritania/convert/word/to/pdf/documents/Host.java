// Stand-in for the Android system around the app, under Robolectric: it launches main, answers the
// document picker, creates each service that the app starts, registers the MediaStore stand-in and
// runs the main looper while background work goes on, recording what main shows.
package pritania.convert.word.to.pdf.documents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

public class Host {
    // Each status text ("text: ...") and progress value ("progress: N") that main showed, in order.
    public static final List<String> shown = new ArrayList<>();
    public static boolean print;
    private static final Map<Class<?>, Service> services = new HashMap<>();
    private static int progress;

    // A new process: the modules' statics are cleared, the MediaStore stand-in is registered.
    public static void reset() throws Exception {
        // Clearing these statics and the flag stands in for a new process; on a device a new
        // process loads these classes afresh instead.
        for (Class<?> c : new Class<?>[]{main.class, srv_wordtopdf_converter.class, httputils2service.class, taivemainserver.class}) {
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
        }
        set(main.class, "processGlobalsInitialized", false);
        BA.delayed.clear();
        services.clear();
        shown.clear();
        progress = 0;
        MediaStoreProvider.rows.clear();
        MediaStoreProvider.root = Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static void set(Class<?> c, String field, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static main launchMain() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        activity._lblstatus.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                show("text: " + s);
            }
        });
        return activity;
    }

    // Clicks the button and answers the document picker with the file.
    public static void pick(main activity, File doc) {
        activity._btnpickword.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
    }

    // Runs the main looper a task at a time, creating the services that were started, until done.
    public static void runUntil(BooleanSupplier done, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Timed out; main showed " + shown);
            startServices();
            if (looper.isIdle()) {
                Thread.sleep(5);
                // Delayed messages fall due only as this 5 ms step moves Robolectric's clock, not
                // as real time passes on a device.
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            } else {
                looper.runOneTask();
                if (main.mostCurrent != null && main.mostCurrent._pbprocess.getProgress() != progress) {
                    progress = main.mostCurrent._pbprocess.getProgress();
                    show("progress: " + progress);
                }
            }
        }
    }

    // The values raised with the event from sender (any sender when null) to a sub waiting on ba.
    public static Object[] waitFor(String event, BA ba, Object sender) throws Exception {
        final Object[][] result = new Object[1][];
        Common.WaitFor(event, ba, new BA.ResumableSub() {
            public void resume(BA ba, Object[] values) {
                result[0] = values;
            }
        }, sender);
        runUntil(() -> result[0] != null, 60);
        return result[0];
    }

    public static boolean shows(String prefix) {
        return !shown.isEmpty() && shown.get(shown.size() - 1).startsWith("text: " + prefix);
    }

    // Main shows how a conversion ended: the PDF saved, or an error.
    public static boolean conversionEnded() {
        return shows("Saving success") || shows("Convert Error") || shows("Network error");
    }

    @SuppressWarnings("unchecked")
    public static void startServices() throws Exception {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            if (services.containsKey(c)) {
                // A service that already exists gets onStartCommand with flags 0 and startId 1
                // every time, whereas Android gives each start request a new startId.
                services.get(c).onStartCommand(i, 0, 1);
            } else {
                ServiceController<? extends Service> controller = Robolectric.buildService(c, i).create();
                services.put(c, controller.get());
                controller.startCommand(0, 1);
            }
        }
    }

    private static void show(String line) {
        shown.add(line);
        if (print)
            System.out.println(line);
    }
}
