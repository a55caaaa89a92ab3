/*
 * Wraps a class and an object, lets callers build an instance or call a method by name, and hands
 * back another wrapper so calls can be chained, ending with get() for the raw value. Lookup takes
 * the first constructor or public method whose parameter count and types accept the runtime
 * classes of the arguments, with no ranking among overloads. Members are made accessible before
 * use, and an exception thrown by the target comes out unwrapped when unchecked, or wrapped in a
 * RuntimeException when checked.
 */
package com.brilerix.fxcenter.framework.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Fluent reflection: make objects of a class by name and call methods by name. Failures throw a RuntimeException. */
public final class ReflectUtils {

    /**
     * The class searched for constructors and methods; for a wrapped object it is the object's
     * runtime class.
     */
    private final Class<?> type;

    /**
     * The receiver passed to invoke: the wrapped instance, or the Class itself after
     * reflect(Class); invoke ignores the receiver of a static method, so a class wrapper can call
     * static methods.
     */
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return reflect(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static ReflectUtils reflect(Class<?> clazz) {
        return new ReflectUtils(clazz, clazz);
    }

    public static ReflectUtils reflect(Object object) {
        // A null object is wrapped with type Object, so only Object's public methods can be found
        // for it.
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    public ReflectUtils newInstance() {
        return newInstance(new Object[0]);
    }

    /** A new object of the class, made by the constructor that accepts the arguments. */
    public ReflectUtils newInstance(Object... args) {
        Constructor<?> ctor = null;
        // Declared constructors include private ones; the first that accepts the arguments is
        // taken, in the order the class returns them.
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (accepts(c.getParameterTypes(), args)) {
                ctor = c;
                break;
            }
        }
        if (ctor == null) {
            throw new RuntimeException(new NoSuchMethodException(type.getName() + ".<init> for " + args.length + " arguments"));
        }
        try {
            Object instance = accessible(ctor).newInstance(args);
            return new ReflectUtils(type, instance);
        } catch (InvocationTargetException e) {
            // The constructor's own exception surfaces instead of the reflective wrapper around
            // it.
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls the named public method that accepts the arguments; wraps its result, or this object for a void method. */
    public ReflectUtils method(String name, Object... args) {
        Method method = null;
        // getMethods covers public methods, inherited ones included, but not private or protected
        // ones.
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                method = m;
                break;
            }
        }
        if (method == null) {
            throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name + " for " + args.length + " arguments"));
        }
        try {
            Object result = accessible(method).invoke(object, args);
            // A value-returning method's result, even null, is wrapped so the chain goes on with
            // it; for void the chain stays on this wrapper.
            return method.getReturnType() == void.class ? this : reflect(result);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /** Whether the arguments fit the parameters by assignment, primitives by their boxed types. */
    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        // Arguments match by runtime class with no primitive widening: an Integer fits int or
        // Object but not long, and null fits any parameter that is not primitive.
        for (int i = 0; i < params.length; i++) {
            Class<?> param = wrap(params[i]);
            if (args[i] == null) {
                if (params[i].isPrimitive()) {
                    return false;
                }
            } else if (!param.isAssignableFrom(args[i].getClass())) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == short.class) {
            return Short.class;
        }
        // Only void is left among the primitive types here.
        return Void.class;
    }

    private static <T extends AccessibleObject> T accessible(T member) {
        member.setAccessible(true);
        return member;
    }

    /**
     * Returned rather than thrown so callers can write throw rethrow(...) and satisfy the
     * compiler; an Error is thrown here because it cannot be returned as a RuntimeException.
     */
    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }
}
