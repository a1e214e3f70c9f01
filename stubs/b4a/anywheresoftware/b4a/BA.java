// Stand-in for the B4A runtime (outside code that no registry serves): the process and event hub
// that the generated modules call. Written from how this project's files call it.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    // Calls to a component whose BA is missing or paused; each is tried again when a BA is unpaused.
    public static final java.util.List<Runnable> delayed = new ArrayList<Runnable>();
    public HashMap<String, Method> htSubs;
    public Service service;
    public final Context context;
    // The instance whose subs are called (a B4A class), or null for the static subs of a module.
    public final Object target;
    public final String className;
    private boolean paused = true;
    public Exception lastException;

    public BA(Context context, Object layout, HashMap<String, Method> htSubs, String packageName, String className) {
        this.context = context;
        applicationContext = context.getApplicationContext();
        this.htSubs = htSubs;
        this.target = null;
        this.className = className;
    }

    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.htSubs = htSubs;
        this.target = target;
        this.className = className;
        this.paused = false;
    }

    // Each method named _sub is the sub "sub", found in lower case.
    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    // A resumable sub waiting for the event is resumed; otherwise the sub of that name is called.
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase();
        if (Common.resumeWaiter(event, sender, params))
            return null;
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub not found: " + event + " in " + className);
            return null;
        }
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Error in sub " + event + " of " + className, e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    public void raiseEventFromDifferentThread(final Object sender, final String event, final Object... params) {
        post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
        if (!value) {
            ArrayList<Runnable> waiting = new ArrayList<Runnable>(delayed);
            delayed.clear();
            for (Runnable r : waiting)
                post(r);
        }
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public void setLastException(Exception e) {
        lastException = e;
        Log.w("B4A", e);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    // [field=value, ...] of a B4A type's public fields.
    public static String TypeToString(Object o, boolean isB4XType) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    // A sub that can wait: resume(ba, result) runs it on from its state.
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }
}
