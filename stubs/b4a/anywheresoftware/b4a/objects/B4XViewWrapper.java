// Stand-in for the B4A runtime (outside code that no registry serves): only XUI's default folder
// is used.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.objects.streams.File;

public class B4XViewWrapper {
    public static class XUI {
        public static String getDefaultFolder() {
            return File.getDirInternal();
        }
    }
}
