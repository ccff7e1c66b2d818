/* Stand-in for WebObjects' NSSelector, which can't be had here: only the members this project calls. */
package com.webobjects.foundation;

import java.lang.reflect.InvocationTargetException;

/**
 * Names a public method and its parameter types, and invokes it on a target
 * by reflection. When the target is a Class, its static method is invoked.
 */
public class NSSelector {
    private String _name;
    private Class[] _parameterTypes;

    public NSSelector(String name, Class[] parameterTypes) {
        _name = name;
        _parameterTypes = parameterTypes;
    }

    /**
     * Unchecked exceptions thrown by the method come out as they are; checked
     * ones, and a missing method, wrapped in a RuntimeException.
     */
    public Object invoke(Object target, Object[] arguments) {
        // WebObjects' invoke declares the checked reflection exceptions instead of wrapping them.
        boolean isStatic = (target instanceof Class);
        Class targetClass = isStatic ? (Class)target : target.getClass();
        try {
            return targetClass.getMethod(_name, _parameterTypes).invoke(isStatic ? null : target, arguments);
        } catch (InvocationTargetException exception) {
            Throwable cause = exception.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException)cause;
            if (cause instanceof Error)
                throw (Error)cause;
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException exception) {
            throw new RuntimeException(exception);
        }
    }
}
