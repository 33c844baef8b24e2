package app.settle;

/**
 * Contract for reporting loading state, a retry request and failure.
 */
public interface ViewCallback {
    void setLoading(boolean loading);
    void onRetry();
    void onFailure();
}
