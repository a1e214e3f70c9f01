package pritania.convert.word.to.pdf.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConverterServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    // The receiver starts the service with the received intent, which Service_Start then gets.
    @Test
    public void receiverStartsTheServiceWithTheReceivedIntent() throws Exception {
        Intent received = new Intent("pritania.test.WAKE");
        new srv_wordtopdf_converter.srv_wordtopdf_converter_BR().onReceive(app, received);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(srv_wordtopdf_converter.class.getName(), start.getComponent().getClassName());
        assertSame(received, start.getParcelableExtra("b4a_internal_intent"));
        Host.startServices();
        assertTrue(shadowOf(srv_wordtopdf_converter.mostCurrent).isForegroundStopped());
    }

    @Test
    public void fileNameHelpers() throws Exception {
        app.startService(new Intent(app, srv_wordtopdf_converter.class));
        Host.startServices();
        assertEquals("report.v2.docx", srv_wordtopdf_converter._getfilename("/data/docs/report.v2.docx"));
        assertEquals("report.v2", srv_wordtopdf_converter._getfilenamewithoutextension("/data/docs/report.v2.docx"));
        assertEquals("abc", srv_wordtopdf_converter._extractbetween("x taskId = 'abc'; y", "taskId = '", "';"));
        assertEquals("", srv_wordtopdf_converter._extractbetween("no marks here", "taskId = '", "';"));
        assertEquals("", srv_wordtopdf_converter._extractbetween("taskId = 'abc", "taskId = '", "';"));
    }
}
