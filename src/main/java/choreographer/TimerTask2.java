/*
 * One JS timer. callbackId is sent to JavaScript, targetTime in milliseconds is compared against
 * the frame time, and repeating timers reschedule at frame time plus intervalMs.
 */
package choreographer;

  public final class TimerTask2 {
    public final int callbackId;
    public final boolean repeating;
    public long targetTime;
    public final int intervalMs;

    public TimerTask2(int callbackId, long targetTime, int intervalMs, boolean repeating) {
      this.callbackId = callbackId;
      this.targetTime = targetTime;
      this.intervalMs = intervalMs;
      this.repeating = repeating;
    }
  }
