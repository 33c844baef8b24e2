package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.jetbrains.annotations.NotNull;

import vh.k0_2;

/**
 * Every draw goes to the calling thread's ThreadLocalRandom, so one instance can be shared between
 * threads.
 */
public final class ThreadLocalRandomSource extends ai.a_2 {

    @Override
    @NotNull
    public Random getImpl() {
        // Fetched on each call rather than kept, since current() gives the generator of whichever
        // thread asks.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        k0_2.o(current, "ThreadLocalRandom.current()");
        return current;
    }

    @Override
    public double nextDouble(double bound) {
        return ThreadLocalRandom.current().nextDouble(bound);
    }

    @Override
    public int nextInt(int origin, int bound) {
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public long nextLong(long bound) {
        return ThreadLocalRandom.current().nextLong(bound);
    }

    @Override
    public long nextLong(long origin, long bound) {
        return ThreadLocalRandom.current().nextLong(origin, bound);
    }
}
