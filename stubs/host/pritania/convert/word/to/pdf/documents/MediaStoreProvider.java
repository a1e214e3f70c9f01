// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: a row
// for each insert, deleted by "_display_name = ?", and its file written under
// <root>/<relative_path>/<display name>.
package pritania.convert.word.to.pdf.documents;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    public static final List<ContentValues> rows = new ArrayList<>();
    public static File root;
    private static long lastId;

    public static File file(ContentValues row) {
        return new File(root, row.getAsString("relative_path") + "/" + row.getAsString("_display_name"));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", ++lastId);
        row.put("collection", uri.toString());
        rows.add(row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Any other selection throws here, whereas MediaStore accepts general SQL selections.
        if (!"_display_name = ?".equals(selection))
            throw new UnsupportedOperationException(selection);
        int before = rows.size();
        rows.removeIf(r -> r.getAsString("collection").equals(uri.toString()) && r.getAsString("_display_name").equals(selectionArgs[0]));
        return before - rows.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (ContentValues row : rows) {
            if (row.getAsLong("_id") == ContentUris.parseId(uri)) {
                File f = file(row);
                f.getParentFile().mkdirs();
                return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Always null here, unlike MediaStore, which returns a Cursor over the matching rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, whereas MediaStore updates the matching rows.
        return 0;
    }
}
