// Stand-in for the B4A runtime (outside code that no registry serves): B4A's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }

    public int getSize() {
        return getObject().size();
    }

    // Sorts items of a B4A type on the value of one of their fields.
    public void SortType(String fieldName, final boolean ascending) throws NoSuchFieldException {
        if (getSize() == 0)
            return;
        final java.lang.reflect.Field field = Get(0).getClass().getField(fieldName);
        Collections.sort(getObject(), new Comparator<Object>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Object a, Object b) {
                try {
                    int c = ((Comparable) field.get(a)).compareTo(field.get(b));
                    return ascending ? c : -c;
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
