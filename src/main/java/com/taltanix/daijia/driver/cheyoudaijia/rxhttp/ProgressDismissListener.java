/*
 * Callback for the end of a request's progress display; MySubscriber implements it.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

public interface ProgressDismissListener {
    void onProgressDismiss();
}
