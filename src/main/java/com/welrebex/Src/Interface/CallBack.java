/*
 * Single-method generic consumer of a result, usable as a lambda target.
 */
package com.welrebex.Src.Interface;

/**
 * Receives one result.
 */
public interface CallBack<T>
{
    void accept(T t);
}
