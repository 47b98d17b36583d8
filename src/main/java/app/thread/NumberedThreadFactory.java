/*
 * Creates threads from Executors.defaultThreadFactory and names each one with the prefix and a
 * counter in brackets. Each thread runs its task inside PriorityRunnable, so the default thread
 * priority is set before the task starts.
 */
package app.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import java.util.Objects;

/**
 * A {@link ThreadFactory} that creates numbered threads with a given name.
 */
public class NumberedThreadFactory implements ThreadFactory {
  /**
   * Counting starts at 0. getAndIncrement is atomic, so threads created concurrently still get
   * distinct numbers.
   */
  private final AtomicInteger counter = new AtomicInteger();
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String namePrefix;

  public NumberedThreadFactory(String namePrefix) {
    Objects.requireNonNull(namePrefix, "Name must not be null");
    this.namePrefix = namePrefix;
  }

  @Override
  public final Thread newThread(Runnable r) {
    r = new PriorityRunnable(r, 0);

    Thread t = defaultFactory.newThread(r);
    // Example: with the prefix worker, the first two threads are named worker[0] and worker[1].
    t.setName(namePrefix + "[" + counter.getAndIncrement() + "]");
    return t;
  }
}
