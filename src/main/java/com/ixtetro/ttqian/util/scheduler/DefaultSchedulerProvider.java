package com.ixtetro.ttqian.util.scheduler;

import d.a.l;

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
    public l mainThreadScheduler() {
        return d.a.h.b_2.Ua();
    }

    @Override
    public l ioScheduler() {
        return d.a.a.b.b_2.vn();
    }
}
