// Stand-in for the B4A runtime (outside code that no registry serves): B4A's Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * This only holds the Intent; B4A's Intent members, such as Action and GetExtra, are absent.
 */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
