// Host runner: starts the app under Robolectric on the Word file named by -Ddoc=FILE, against the
// conversion site's stand-in (all 69 servers up), and prints what main
// shows, then where the PDF was saved. Run: mvn -q test -Dtest=HostRunner -Ddoc=FILE
package pritania.convert.word.to.pdf.documents;

import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;

import anywheresoftware.b4a.objects.streams.File;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostRunner {
    @Test
    public void run() throws Exception {
        String doc = System.getProperty("doc");
        assertNotNull("Name the Word file with -Ddoc=FILE", doc);
        // One local server answers for all 69 numbers, so every status check reports up here.
        SiteServer site = new SiteServer(IntStream.rangeClosed(1, 69).boxed().toArray(Integer[]::new));
        try {
            Host.reset();
            Host.print = true;
            main activity = Host.launchMain();
            Host.pick(activity, new java.io.File(doc));
            Host.runUntil(Host::conversionEnded, 600);
            if (Host.shows("Saving success")) {
                String name = activity._lblstatus.getText().toString().substring("Saving success....".length());
                System.out.println("saved: " + File.Combine(File.getDirInternal(), name));
                for (ContentValues row : MediaStoreProvider.rows)
                    System.out.println("saved: " + MediaStoreProvider.file(row));
            }
        } finally {
            site.stop();
        }
    }
}
