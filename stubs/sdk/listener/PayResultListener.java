// Stand-in for the FFCS SMS billing SDK's billing result listener.
package listener;

import model.BillingResponse;

public interface PayResultListener {
    void onSuccess(BillingResponse response);

    void onFailure(BillingResponse response);
}
