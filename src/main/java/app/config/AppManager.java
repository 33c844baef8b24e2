package app.config;

import android.app.Activity;

import com.taltanix.daijia.driver.cheyoudaijia.view.BookingWorkCar;
import com.taltanix.daijia.driver.cheyoudaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.WaitingDriverActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkCarLine;

import java.util.Stack;

/**
 * The stack of open screens.
 */
public class AppManager {
    public static AppManager instance;
    public final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.removeIf(Activity::isDestroyed);
        activityStack.add(activity);
    }

    /**
     * The screen on top, or null when none is open.
     */
    public Activity currentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * The driver lost the work-car right: the work-car waiting list closes.
     */
    public void onLoseWorkCar() {
        finishScreens(WaitingDriverActivity.class);
    }

    /**
     * The driver got the work-car right: the line and booking screens close.
     */
    public void onGetWorkCar() {
        finishScreens(WorkCarLine.class, BookingWorkCar.class);
    }

    /**
     * Closes every order screen, i.e. every screen built on OrderBaseActivity.
     */
    public void finishOrderActivities() {
        finishScreens(OrderBaseActivity.class);
    }

    private void finishScreens(Class<?>... screens) {
        for (Activity activity : activityStack) {
            for (Class<?> screen : screens) {
                if (screen.isInstance(activity) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
