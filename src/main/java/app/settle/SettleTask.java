/*
 * Defers one settlement submission: every form value for an order is fixed as a final field when
 * the task is built, and run later hands them to the activity. The submission therefore happens on
 * whichever thread or queue executes this Runnable, not where the task was created. Nothing is
 * computed, checked or converted here; a null part passes through exactly as given.
 */
package app.settle;

import com.taltanix.daijia.driver.cheyoudaijia.view.SettleActivity;

import okhttp3.MultipartBody;

/**
 * Holds an order type, twenty-three MultipartBody.Part values and an order id, and passes them all unchanged to
 * the activity's submitConfirmTask when run.
 */
public final class SettleTask implements Runnable {
    /**
     * Target of run; the task keeps a strong reference to this activity for as long as the task
     * itself is held, for example while it waits in a queue.
     */
    public final SettleActivity activity;
    /**
     * Forwarded first and as a plain String, unlike the other values, which are already built as
     * multipart parts.
     */
    public final String orderType;
    /**
     * The order id travels twice, once as this part and once as the raw long in orderId, and both
     * are forwarded.
     */
    public final MultipartBody.Part orderIdBody;
    public final MultipartBody.Part realCashBody;
    public final MultipartBody.Part tolltoBody;
    public final MultipartBody.Part yonchentoBody;
    public final MultipartBody.Part otherMoneyBody;
    public final MultipartBody.Part mileageBody;
    public final MultipartBody.Part waitedTimeBody;
    public final MultipartBody.Part travelTimeBody;
    public final MultipartBody.Part toPlaceLngBody;
    public final MultipartBody.Part toPlaceLatBody;
    public final MultipartBody.Part toPlaceBody;
    public final MultipartBody.Part waitPriceBody;
    public final MultipartBody.Part startPriceBody;
    public final MultipartBody.Part mileagePriceBody;
    public final MultipartBody.Part runTimePriceBody;
    public final MultipartBody.Part appKeyBody;
    public final MultipartBody.Part disCountBody;
    /**
     * Held exactly as given; the task neither builds nor checks it, so it must be complete before
     * construction.
     */
    public final MultipartBody.Part signBody;
    public final MultipartBody.Part appIdBody;
    public final MultipartBody.Part justMoneyBody;
    public final MultipartBody.Part justKilometresBody;
    public final MultipartBody.Part memoBody;
    public final MultipartBody.Part needCarInfoBody;
    /**
     * Forwarded last; nothing here checks that it matches the value carried in orderIdBody.
     */
    public final long orderId;

    /**
     * Only assigns fields, so every part must be fully built by the caller beforehand; the task
     * copies no values and builds no parts.
     */
    public SettleTask(SettleActivity activity, String orderType, MultipartBody.Part orderIdBody, MultipartBody.Part realCashBody, MultipartBody.Part tolltoBody, MultipartBody.Part yonchentoBody, MultipartBody.Part otherMoneyBody, MultipartBody.Part mileageBody, MultipartBody.Part waitedTimeBody, MultipartBody.Part travelTimeBody, MultipartBody.Part toPlaceLngBody, MultipartBody.Part toPlaceLatBody, MultipartBody.Part toPlaceBody, MultipartBody.Part waitPriceBody, MultipartBody.Part startPriceBody, MultipartBody.Part mileagePriceBody, MultipartBody.Part runTimePriceBody, MultipartBody.Part appKeyBody, MultipartBody.Part disCountBody, MultipartBody.Part signBody, MultipartBody.Part appIdBody, MultipartBody.Part justMoneyBody, MultipartBody.Part justKilometresBody, MultipartBody.Part memoBody, MultipartBody.Part needCarInfoBody, long orderId) {
        this.activity = activity;
        this.orderType = orderType;
        this.orderIdBody = orderIdBody;
        this.realCashBody = realCashBody;
        this.tolltoBody = tolltoBody;
        this.yonchentoBody = yonchentoBody;
        this.otherMoneyBody = otherMoneyBody;
        this.mileageBody = mileageBody;
        this.waitedTimeBody = waitedTimeBody;
        this.travelTimeBody = travelTimeBody;
        this.toPlaceLngBody = toPlaceLngBody;
        this.toPlaceLatBody = toPlaceLatBody;
        this.toPlaceBody = toPlaceBody;
        this.waitPriceBody = waitPriceBody;
        this.startPriceBody = startPriceBody;
        this.mileagePriceBody = mileagePriceBody;
        this.runTimePriceBody = runTimePriceBody;
        this.appKeyBody = appKeyBody;
        this.disCountBody = disCountBody;
        this.signBody = signBody;
        this.appIdBody = appIdBody;
        this.justMoneyBody = justMoneyBody;
        this.justKilometresBody = justKilometresBody;
        this.memoBody = memoBody;
        this.needCarInfoBody = needCarInfoBody;
        this.orderId = orderId;
    }

    /**
     * Each call repeats the same submitConfirmTask call with the same values, so running or
     * posting the task twice submits twice.
     */
    @Override
    public final void run() {
        // The argument order must match submitConfirmTask's parameters exactly. The Part values share
        // one type, so swapping two of them still compiles.
        this.activity.submitConfirmTask(this.orderType, this.orderIdBody, this.realCashBody, this.tolltoBody, this.yonchentoBody, this.otherMoneyBody, this.mileageBody, this.waitedTimeBody, this.travelTimeBody, this.toPlaceLngBody, this.toPlaceLatBody, this.toPlaceBody, this.waitPriceBody, this.startPriceBody, this.mileagePriceBody, this.runTimePriceBody, this.appKeyBody, this.disCountBody, this.signBody, this.appIdBody, this.justMoneyBody, this.justKilometresBody, this.memoBody, this.needCarInfoBody, this.orderId);
    }
}
