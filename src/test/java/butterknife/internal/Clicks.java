package butterknife.internal;

/**
 * ButterKnife ignores clicks until a runnable it posts on the main looper runs; Robolectric drops that runnable
 * when a test ends, so a test that ends on a click would leave clicks off for the next one.
 */
public final class Clicks {
    private Clicks() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
