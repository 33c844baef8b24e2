package base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the requests a screen starts, so they end with it.
 */
public class BasePresenter {
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void release() {
        subscriptions.clear();
    }

    // The order screens drive an order presenter through these; each order presenter overrides them.
    public void stopTimers() {
    }

    public void startTrip() {
    }

    public void endWaitStartTravel(boolean save) {
    }

    public void endTravelStartWait(boolean save) {
    }

    public void resumeWaitTimer() {
    }

    public void startTravelTimer() {
    }
}
