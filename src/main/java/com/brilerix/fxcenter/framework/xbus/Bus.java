/*
 * Keeps a flat list of receivers, one per annotated method of each registered object, shared by
 * register, unregister and post. post matches the event's class and super types against each
 * receiver's parameter type and hands a delivery task to the receiver's scheduler. Register and
 * unregister are synchronized, while post reads the copy-on-write list without locking.
 */
package com.brilerix.fxcenter.framework.xbus;

import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xbus.scheduler.MainScheduler;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;
import com.brilerix.fxcenter.pack.ReflectionUtils;
import com.brilerix.fxcenter.pack.SyncScheduler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus: an event posted goes to every registered receiver method (see {@link BusReceiver}) whose parameter
 * type is the event's class or one of its super types, on the scheduler of the receiver's mode.
 */
public class Bus {

    /** Where a receiver runs: on the posting thread or on the main thread. */
    public enum EventMode {
        Sender, Main
    }

    private static class Holder {
        /**
         * Created when getDefault is first called, through class initialization.
         */
        static final Bus INSTANCE = new Bus();
    }

    /** A receiver method of a registered object. */
    private static class Receiver {
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Scheduler scheduler;

        Receiver(Object target, Method method, Scheduler scheduler) {
            this.target = target;
            this.method = method;
            // register admits only one-parameter methods, so index 0 always exists.
            this.eventType = method.getParameterTypes()[0];
            this.scheduler = scheduler;
        }
    }

    /**
     * Copy-on-write, so post and deliver can walk it while other threads add or remove receivers.
     */
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private final Scheduler senderScheduler = new SyncScheduler(this);

    private final Scheduler mainScheduler = new MainScheduler();

    private boolean debug;

    public static Bus getDefault() {
        return Holder.INSTANCE;
    }

    /** In debug mode each receiver method found is printed. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Adds the public one-parameter @BusReceiver methods of the object's class and its super classes; once per object. */
    public synchronized void register(Object target) {
        // Registration is keyed by object identity; registering the same object again adds
        // nothing.
        for (Receiver receiver : receivers) {
            if (receiver.target == target) {
                return;
            }
        }
        for (Method method : target.getClass().getMethods()) {
            BusReceiver annotation = method.getAnnotation(BusReceiver.class);
            // Bridge methods are skipped so a generic override is not registered twice.
            if (annotation == null || method.isBridge() || method.getParameterTypes().length != 1) {
                continue;
            }
            if (debug) {
                ReflectionUtils.printMethodInfo(method);
            }
            // Needed for public methods declared in non-public classes.
            method.setAccessible(true);
            receivers.add(new Receiver(target, method, scheduler(annotation.mode())));
        }
    }

    public synchronized void unregister(Object target) {
        // Removing while looping is allowed because the iterator walks a snapshot; every receiver
        // of the object goes.
        for (Receiver receiver : receivers) {
            if (receiver.target == target) {
                receivers.remove(receiver);
            }
        }
    }

    /** Delivers the event; an exception thrown by a receiver run on the sender's thread comes out here. */
    public void post(final Object event) {
        Set<Class<?>> types = ReflectionUtils.getAllSupertypes(event.getClass());
        for (final Receiver receiver : receivers) {
            // Exact membership: a receiver taking an interface gets the event only if
            // getAllSupertypes includes that interface.
            if (types.contains(receiver.eventType)) {
                receiver.scheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(receiver, event);
                    }
                });
            }
        }
    }

    private void deliver(Receiver receiver, Object event) {
        // a receiver unregistered before a posted delivery runs gets nothing
        if (!receivers.contains(receiver)) {
            return;
        }
        try {
            receiver.method.invoke(receiver.target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked exceptions and errors from the receiver surface unchanged; checked ones
            // are wrapped.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private Scheduler scheduler(EventMode mode) {
        // Any mode other than Main runs on the sender scheduler.
        return mode == EventMode.Main ? mainScheduler : senderScheduler;
    }
}
