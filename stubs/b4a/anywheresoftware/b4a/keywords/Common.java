// Stand-in for the B4A runtime (outside code that no registry serves): the keywords that the
// generated modules call (waiting, delayed calls to modules, formatting).
package anywheresoftware.b4a.keywords;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static final Object Null = null;
    /**
     * Fixed at 1 in this stub, whereas B4A reads Density from the device's display metrics.
     */
    public static float Density = 1;
    private static final Random random = new Random();
    private static final java.util.List<Waiter> waiters = new ArrayList<Waiter>();

    private static class Waiter {
        final String event;
        final BA ba;
        final BA.ResumableSub rs;
        final Object sender;

        Waiter(String event, BA ba, BA.ResumableSub rs, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.sender = sender;
        }
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // rs waits for the event from sender (a wrapper stands for the sub it wraps), or from any sender.
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof ResumableSubWrapper)
            sender = ((ResumableSubWrapper) sender).getObject();
        waiters.add(new Waiter(event.toLowerCase(), ba, rs, sender));
    }

    public static boolean resumeWaiter(String event, Object sender, Object[] params) {
        for (Waiter w : waiters) {
            if (w.event.equals(event) && (w.sender == null || w.sender == sender)) {
                waiters.remove(w);
                resume(w.rs, w.ba, params);
                return true;
            }
        }
        return false;
    }

    private static void resume(BA.ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // The value reaches a sub waiting for this one; no sub is called when none waits.
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.post(new Runnable() {
            public void run() {
                resumeWaiter("complete", rs, new Object[]{value});
            }
        });
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.postDelayed(new Runnable() {
            public void run() {
                resume(rs, ba, null);
            }
        }, ms);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, new Object[]{arg});
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, new Object[]{arg1, arg2});
    }

    // Runs the sub of a module (its Class) from the main looper once its BA is live and unpaused;
    // a service is started first. The sender is the caller's instance.
    private static void callSubDelayed(BA ba, final Object component, final String sub, final Object[] args) {
        final Object sender = ba.target;
        BA.post(new Runnable() {
            public void run() {
                BA target = processBA(component);
                if (target == null || target.isActivityPaused()) {
                    Class<?> cls = (Class<?>) component;
                    // Only a service is started here. A non-service whose processBA is null is not
                    // launched, so the call just waits in BA.delayed, whereas B4A's CallSubDelayed
                    // brings such an activity to the front.
                    if (target == null && Service.class.isAssignableFrom(cls))
                        BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
                    BA.delayed.add(this);
                } else {
                    target.raiseEvent2(sender, true, sub, false, args);
                }
            }
        });
    }

    private static BA processBA(Object component) {
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = processBA(component);
        return target == null || target.isActivityPaused();
    }

    // No progress dialog is ever shown by this project, so there is none to hide.
    public static void ProgressDialogHide() {
    }

    public static void LogImpl(String id, String message, int color) {
        // id and color are ignored here and only the message reaches logcat, whereas B4A also uses
        // them to colour and link the entry in its IDE log.
        Log.i("B4A", message);
    }

    // A random integer from min (included) to max (excluded).
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        return nf.format(number);
    }

    // "" gives the value as text; "i.f" formats a number with at least i integer digits and at
    // most f fraction digits.
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0)
            return BA.ObjectToString(value);
        // Only the two forms above are handled. B4A's other formatters, such as date, time,
        // datetime and xml, reach Integer.parseInt here and throw NumberFormatException.
        String[] parts = format.split("\\.");
        return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return list;
    }
}
