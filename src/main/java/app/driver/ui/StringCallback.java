/*
 * Single-method callback through which an operation hands back one string result.
 */
package app.driver.ui;

public interface StringCallback {
    void onResult(String result);
}
