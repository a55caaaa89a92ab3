/*
 * Walks a type's generic superclass and interfaces, recursing until it reaches declaredClass. It
 * then reads the argument at index from the parameterized form met there. When that argument is a
 * type variable of a class on the way, it is replaced by the argument the caller's parameterized
 * type gave. HttpTask uses it to learn a callback's result type from its class.
 */
package com.brilerix.fxcenter.framework.xutils.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** Finds the actual type argument that a class or type gives to a generic super type. */
public class ParameterizedTypeUtil {

    /**
     * The type argument number index of declaredClass as ownerType (or its super types) fills it in;
     * Object.class when it is left raw.
     */
    public static Type getParameterizedType(Type ownerType, Class<?> declaredClass, int index) {
        Class<?> clazz;
        Type[] args = null;
        // Splits the owner into its raw class and, when it is parameterized, its actual arguments;
        // a plain Class leaves args null.
        if (ownerType instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) ownerType;
            clazz = (Class<?>) pt.getRawType();
            args = pt.getActualTypeArguments();
        } else {
            clazz = (Class<?>) ownerType;
        }
        if (declaredClass == clazz) {
            // Reached declaredClass itself: a parameterized use gives its argument, and a raw use
            // (for example implements CommonCallback without <...>) gives Object.class.
            return args != null ? args[index] : Object.class;
        }

        // Interfaces are searched first and the superclass last; the first branch that can lead to
        // declaredClass decides the answer.
        Type[] interfaces = clazz.getGenericInterfaces();
        Type[] supers = new Type[interfaces.length + 1];
        System.arraycopy(interfaces, 0, supers, 0, interfaces.length);
        supers[interfaces.length] = clazz.getGenericSuperclass();
        for (Type superType : supers) {
            // getGenericSuperclass is null for interfaces and for Object.
            if (superType == null) {
                continue;
            }
            Class<?> raw = superType instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) superType).getRawType() : (Class<?>) superType;
            // Skips branches whose raw class is not a subtype of declaredClass, so recursion only
            // follows paths that end there.
            if (!declaredClass.isAssignableFrom(raw)) {
                continue;
            }
            // Example: for an anonymous new CommonCallback<File>(){...}, the interface
            // CommonCallback<File> recurses, matches declaredClass and returns File.class.
            Type found = getParameterizedType(superType, declaredClass, index);
            // Example: class Base<T> implements CommonCallback<T>, reached as Base<String>,
            // recurses to T. T is found at position 0 of Base's parameters and replaced by
            // args[0], String. When the owner was raw, args is null and T is returned unchanged.
            if (found instanceof TypeVariable && args != null) {
                // a type variable of clazz: take what ownerType puts in its place
                TypeVariable<?>[] vars = clazz.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    if (vars[i].getName().equals(((TypeVariable<?>) found).getName())) {
                        return args[i];
                    }
                }
            }
            return found;
        }
        // No super type leads to declaredClass.
        return Object.class;
    }
}
