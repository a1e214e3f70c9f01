// Stand-in for the JavaObject library (outside code that no registry serves): reflection on an
// object or a class.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeContext(BA ba) {
        setObject(ba.context);
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
        return this;
    }

    // A nested class may be named with '.' (android.provider.MediaStore.Downloads) as well as '$'.
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        while (true) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0)
                    throw e;
                name = name.substring(0, dot) + "$" + name.substring(dot + 1);
            }
        }
    }

    private boolean isStatic() {
        return getObject() instanceof Class;
    }

    private Class<?> type() {
        return isStatic() ? (Class<?>) getObject() : getObject().getClass();
    }

    public Object GetField(String field) throws ReflectiveOperationException {
        return type().getField(field).get(isStatic() ? null : getObject());
    }

    public Object RunMethod(String method, Object[] args) throws ReflectiveOperationException {
        if (args == null)
            args = new Object[0];
        for (Method m : type().getMethods())
            if (m.getName().equals(method) && fits(m.getParameterTypes(), args))
                return m.invoke(isStatic() ? null : getObject(), args);
        throw new NoSuchMethodException(type().getName() + "." + method);
    }

    /**
     * Here a parameter of primitive type never matches, whether the argument is null or not,
     * because Class.isInstance is false for every primitive class, so a method such as one taking
     * an int is never found and RunMethod throws NoSuchMethodException. The library's JavaObject
     * matches boxed arguments like Integer to such parameters.
     */
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++)
            if (args[i] == null ? types[i].isPrimitive() : !types[i].isInstance(args[i]))
                return false;
        return true;
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws ReflectiveOperationException {
        JavaObject result = new JavaObject();
        result.setObject(RunMethod(method, args));
        return result;
    }

    // An implementation of the interface whose calls raise <eventName>_Event(MethodName, Args) on
    // the main looper and give returnValue back.
    public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object returnValue) throws ClassNotFoundException {
        final String event = eventName.toLowerCase() + "_event";
        Class<?> type = findClass(interfaceName);
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class)
                    return method.invoke(this, args);
                ba.raiseEventFromDifferentThread(proxy, event, method.getName(), args);
                return returnValue;
            }
        });
    }
}
