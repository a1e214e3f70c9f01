package pritania.convert.word.to.pdf.documents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Context app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, srv_wordtopdf_converter.class));
        Host.startServices();
    }

    private static List sorted(String folder, boolean byName) throws Exception {
        return (List) Host.waitFor("complete", srv_wordtopdf_converter.processBA, srv_wordtopdf_converter._fileutils._sortfilebydate(folder, byName))[0];
    }

    private static String[] names(List files) {
        String[] names = new String[files.getSize()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((fileutils._filenameanddate) files.Get(i)).filenamestr;
        return names;
    }

    // Only PDFs, in any letter case, and no folders; by name, or the newest first.
    @Test
    public void sortFileByDateListsThePdfsByNameOrNewestFirst() throws Exception {
        java.io.File dir = Files.createTempDirectory("pdfs").toFile();
        String[] files = {"a.pdf", "B.PDF", "c.txt"};
        for (int i = 0; i < files.length; i++) {
            java.io.File f = new java.io.File(dir, files[i]);
            Files.write(f.toPath(), new byte[]{1});
            f.setLastModified(i == 0 ? 3000000 : 1000000 * i);
        }
        new java.io.File(dir, "folder.pdf").mkdir();
        assertArrayEquals(new String[]{"B.PDF", "a.pdf"}, names(sorted(dir.toString(), true)));
        assertArrayEquals(new String[]{"a.pdf", "B.PDF"}, names(sorted(dir.toString(), false)));
    }

    @Test
    public void sortFileByDateGivesAnUninitialisedListForAMissingFolder() throws Exception {
        assertFalse(sorted(new java.io.File(File.getDirInternal(), "missing").toString(), true).IsInitialized());
    }

    private static ContentValues add(String name, byte[] data) throws Exception {
        Files.write(new java.io.File(File.getDirInternal(), name).toPath(), data);
        srv_wordtopdf_converter._fileutils._addfiletogallery(srv_wordtopdf_converter.getObject(), File.getDirInternal(), name);
        Host.waitFor("addtogallery_complete", srv_wordtopdf_converter.processBA, null);
        for (ContentValues row : MediaStoreProvider.rows)
            if (row.getAsString("_display_name").equals(name))
                return row;
        throw new AssertionError("no row for " + name);
    }

    // The PDF's bytes reach Download/<folder_save>; a second add of the name leaves one row.
    @Test
    public void addFileToGallerySavesIntoDownloadsOnceAndCallsBack() throws Exception {
        add("report.pdf", new byte[]{1, 2});
        ContentValues row = add("report.pdf", new byte[]{3, 4, 5});
        assertEquals(1, MediaStoreProvider.rows.size());
        assertEquals("Download/WordToPDF", row.getAsString("relative_path"));
        assertEquals("application/pdf", row.getAsString("mime_type"));
        assertArrayEquals(new byte[]{3, 4, 5}, Files.readAllBytes(MediaStoreProvider.file(row).toPath()));
    }

    // The MIME type picks the collection and its folder.
    @Test
    public void addFileToGalleryPicksTheCollectionByMimeType() throws Exception {
        String[][] cases = {
            {"photo.png", "image/*", "Pictures", "content://media/external/images/media"},
            {"clip.mp4", "video/*", "Movies", "content://media/external/video/media"},
            {"song.mp3", "audio/*", "Music", "content://media/external/audio/media"}};
        for (String[] c : cases) {
            ContentValues row = add(c[0], new byte[]{7});
            assertEquals(c[1], row.getAsString("mime_type"));
            assertEquals(c[2] + "/WordToPDF", row.getAsString("relative_path"));
            assertEquals(c[3], row.getAsString("collection"));
        }
    }
}
