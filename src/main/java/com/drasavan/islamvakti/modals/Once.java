/*
 * Runs a given Runnable at most once per instance; later calls return without running it.
 */
package com.drasavan.islamvakti.modals;

import java.util.concurrent.atomic.AtomicBoolean;

public class Once {
    private AtomicBoolean done = new AtomicBoolean();

    public void run(Runnable runnable) {
        if (done.get()) {
            return;
        }
        // compareAndSet lets exactly one thread win when several pass the first check together.
        if (done.compareAndSet(false, true)) {
            runnable.run();
        }
    }

}
