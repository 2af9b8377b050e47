/*
 * SchedulerProvider that returns RxJava's shared io scheduler for background work and the Android
 * main-thread scheduler for results; getInstance creates one instance on first use and is
 * synchronized, so concurrent first calls cannot create two.
 */
package com.ixtetro.ttqian.util.scheduler;

import io.reactivex.Scheduler;

public class DefaultSchedulerProvider implements SchedulerProvider {
    private static DefaultSchedulerProvider INSTANCE = null;

    private DefaultSchedulerProvider() {

    }

    public static synchronized DefaultSchedulerProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DefaultSchedulerProvider();
        }
        return INSTANCE;
    }

    @Override
    public Scheduler ioScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler mainThreadScheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
