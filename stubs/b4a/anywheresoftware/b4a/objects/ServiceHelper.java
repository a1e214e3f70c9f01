// Stand-in for the B4A runtime (outside code that no registry serves): what a service module
// calls at its start. There is no starter service to wait for, so a start is handled at once.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    // Nothing to prepare for the process.
    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            // foreground and baClass are ignored and the intent is started as given, whereas B4A's
            // helper can start the service in the foreground when asked.
            context.startService(intent);
        }

        public static boolean startFromServiceCreate(BA ba, boolean wait) {
            return true;
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            BA.post(r);
        }

        public static void removeWaitForLayout() {
        }

        // The intent that a receiver handed on, else the starting intent itself.
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper wrapper = new IntentWrapper();
            Intent received = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            wrapper.setObject(received != null ? received : intent);
            return wrapper;
        }
    }
}
