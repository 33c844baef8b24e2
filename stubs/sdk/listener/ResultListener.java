// Stand-in for the Aliyun push SDK's request result listener.
package listener;

public interface ResultListener {
    void onSuccess(String result);

    void onFailure(String errorCode, String errorMsg);
}
