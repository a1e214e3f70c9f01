// Stand-in for the B4A runtime (outside code that no registry serves): B4A's ContentResolver.
package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ContentResolverWrapper extends AbsObjectWrapper<ContentResolver> {
    public void Initialize(String eventName) {
        // The event name is ignored and no events are ever raised, whereas B4A's ContentResolver
        // raises its query and observer events under it.
        setObject(BA.applicationContext.getContentResolver());
    }

    public int Delete(Uri uri, String selection, String[] selectionArgs) {
        return getObject().delete(uri, selection, selectionArgs);
    }

    public UriWrapper Insert(UriWrapper uri, ContentValues values) {
        UriWrapper inserted = new UriWrapper();
        inserted.setObject(getObject().insert(uri.getObject(), values));
        return inserted;
    }

    public static class ContentValuesWrapper extends AbsObjectWrapper<ContentValues> {
        public void Initialize() {
            setObject(new ContentValues());
        }

        public void PutString(String key, String value) {
            getObject().put(key, value);
        }
    }

    public static class UriWrapper extends AbsObjectWrapper<Uri> {
    }
}
