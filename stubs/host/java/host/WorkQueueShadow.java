/*
 * Part of the host: Robolectric's JobScheduler keeps the job but drops the work that JobIntentService
 * enqueues with it. This shadow keeps each work intent, so that the host hands it to the service the way
 * the system would.
 */
package host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class WorkQueueShadow extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    /** One queued piece of work: the job's service and the work intent handed to it. */
    static final class Work {
        final ComponentName service;
        final Intent intent;

        Work(ComponentName service, Intent intent) {
            this.service = service;
            this.intent = intent;
        }
    }

    private static final List<Work> queued = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (queued) {
            queued.add(new Work(job.getService(), work.getIntent()));
        }
        return super.enqueue(job, work);
    }

    static List<Work> drain() {
        synchronized (queued) {
            List<Work> out = new ArrayList<>(queued);
            queued.clear();
            return out;
        }
    }
}
