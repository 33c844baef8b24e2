// Stand-in for the FFCS SMS billing SDK's HTTP callback; called on the main thread.
package callback;

import result.HttpResponse;

public abstract class HttpCallback {
    public abstract void onSuccess(HttpResponse response);

    public abstract void onFailure(String error);
}
