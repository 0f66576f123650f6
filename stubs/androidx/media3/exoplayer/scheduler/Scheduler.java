// Stand-in for androidx.media3.exoplayer.scheduler.Scheduler (androidx.media3 is not served here): restarts a
// download service once unmet requirements are met.
package androidx.media3.exoplayer.scheduler;

public interface Scheduler {
    /** Schedules the service action to run when [requirements] are met; false if it cannot be scheduled. */
    boolean schedule(Requirements requirements, String servicePackage, String serviceAction);

    /** Cancels what schedule() set up. */
    boolean cancel();
}
