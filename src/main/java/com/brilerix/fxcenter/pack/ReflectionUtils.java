/*
 * Static reflection helpers: collecting every supertype of a class, checking for the Android main
 * thread, and dumping a Method's signature details to standard output. getAllSupertypes walks the
 * superclass chain and hands each class's interfaces to collectInterfaces, which recurses into
 * super-interfaces and adds them all to one shared set.
 */
package com.brilerix.fxcenter.pack;

import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashSet;
import java.util.Set;

public final class ReflectionUtils {

    /**
     * Depth-first recursion; the set absorbs duplicates when an interface is reached along several
     * paths, but such an interface's super-interfaces are walked again because add's result is not
     * checked.
     */
    public static void collectInterfaces(Set<Class<?>> classes, Class<?>[] interfaces) {
        for (Class<?> inter : interfaces) {
            classes.add(inter);
            collectInterfaces(classes, inter.getInterfaces());
        }
    }

    public static Set<Class<?>> getAllSupertypes(Class<?> clazz) {
        HashSet<Class<?>> result = new HashSet<>();
        while (clazz != null) {
            result.add(clazz);
            collectInterfaces(result, clazz.getInterfaces());
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    /**
     * A thread without a Looper gets null from myLooper, so it is reported as not the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Builds one report per call: the name, raw and generic parameter types, type variables,
     * declared and all annotations, and exception types, each entry followed by a separator, then
     * the return type, generic return type and declaring class. The report goes to System.out, not
     * Log.
     */
    public static void printMethodInfo(Method m) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(m.getName()).append("\n");
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        for (Class<?> clazz : m.getParameterTypes()) {
            sb.append(clazz.getName()).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        for (Type t : m.getGenericParameterTypes()) {
            sb.append(t).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        for (TypeVariable<?> v : m.getTypeParameters()) {
            sb.append(v.getName()).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        for (Annotation annotation : m.getDeclaredAnnotations()) {
            sb.append(annotation).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        for (Annotation annotation : m.getAnnotations()) {
            sb.append(annotation).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        for (Class<?> c : m.getExceptionTypes()) {
            sb.append(c.getName()).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sb.append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(m.getReturnType()).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(m.getGenericReturnType()).append(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).append(m.getDeclaringClass()).append("\n");
        System.out.println(sb.toString());
    }
}
