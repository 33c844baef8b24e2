// Stand-in for the FFCS SMS billing SDK's verify-code result listener.
package listener;

import model.VerifyCodeResponse;

public interface VerifyResultListener {
    void onSuccess(VerifyCodeResponse response);

    void onFailure(VerifyCodeResponse response);
}
