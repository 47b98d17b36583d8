package app.thread;

import android.os.Process;

/**
 * Runs its delegate at default priority; the constructor's priority argument is ignored.
 */
final class PriorityRunnable implements Runnable {
  private final Runnable delegate;

  public PriorityRunnable(Runnable runnable, @SuppressWarnings("unused") int priority) {
    this.delegate = runnable;
  }

  @Override
  public final void run() {
    // Always runs the delegate at the default thread priority.
    Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
    delegate.run();
  }
}
