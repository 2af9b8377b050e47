/*
 * Supplies the two schedulers UserApiClient needs: one to run requests on and one to deliver
 * results on.
 */
package com.ixtetro.ttqian.util.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler ioScheduler();

    Scheduler mainThreadScheduler();
}
