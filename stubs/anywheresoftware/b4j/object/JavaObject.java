// Stand-in for the B4A runtime (anywheresoftware.b4j.object.JavaObject), not the original: calls by reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeContext(BA ba) {
        setObject(ba.context);
    }

    /** Calls the public method of that name and number of parameters; params may be null for none. */
    public JavaObject RunMethodJO(String method, Object[] params) throws Exception {
        Object[] args = params == null ? new Object[0] : params;
        for (Method m : getObject().getClass().getMethods())
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                JavaObject result = new JavaObject();
                result.setObject(m.invoke(getObject(), args));
                return result;
            }
        throw new NoSuchMethodException(method);
    }

    public Object GetField(String field) throws Exception {
        return getObject().getClass().getField(field).get(getObject());
    }
}
