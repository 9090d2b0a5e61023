/*
 * Part of the host: Robolectric's JobScheduler keeps the job but drops the work that JobIntentService
 * enqueues with it. This shadow keeps each work intent, so that the host hands it to the service the way
 * the system would.
 */
package host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class WorkQueueShadow extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<Intent> queued = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (queued) {
            queued.add(work.getIntent());
        }
        return super.enqueue(job, work);
    }

    static List<Intent> drain() {
        synchronized (queued) {
            List<Intent> out = new ArrayList<>(queued);
            queued.clear();
            return out;
        }
    }
}
