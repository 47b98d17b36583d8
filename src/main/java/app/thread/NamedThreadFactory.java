/*
 * Creates threads from Executors.defaultThreadFactory that all carry the same name given to the
 * constructor. Each thread runs its task inside PriorityRunnable, so the default thread priority
 * is set before the task starts.
 */
package app.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import java.util.Objects;

/**
 * A {@link ThreadFactory} that creates threads with a given name.
 */
public class NamedThreadFactory implements ThreadFactory {
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String threadName;

  public NamedThreadFactory(String threadName) {
    Objects.requireNonNull(threadName, "Name must not be null");
    this.threadName = threadName;
  }

  @Override
  public final Thread newThread(Runnable r) {
    // Wrapping before the thread is created makes the priority reset run on the new thread itself
    // when it starts.
    r = new PriorityRunnable(r, 0);

    Thread t = defaultFactory.newThread(r);
    // Replaces the default factory's generated name. Every thread from this factory gets the
    // identical name.
    t.setName(threadName);
    return t;
  }
}
