package com.brilerix.fxcenter.framework.xbus.annotation;

import com.brilerix.fxcenter.framework.xbus.Bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a public one-parameter method as a receiver of events of the parameter's type (and its subtypes). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusReceiver {

    /** Where the method runs. */
    Bus.EventMode mode() default Bus.EventMode.Sender;
}
