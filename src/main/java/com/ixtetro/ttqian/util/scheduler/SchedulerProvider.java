package com.ixtetro.ttqian.util.scheduler;

import d.a.l;

public interface SchedulerProvider {

    l mainThreadScheduler();

    l ioScheduler();
}
