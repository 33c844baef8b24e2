/*
 * Exercises the HTTP layer between the app's API clients and the test backend. A login through the
 * Retrofit service yields a token, and the RxJava driver API reads the employ response made with
 * that token. Further tests check that the client leaves nothing on OkHttp's logger, that the
 * response converter accepts plain JSON, and that server error codes become ApiException texts
 * shown as a toast and passed to the error listener. The last test maps codes straight to texts.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.Store;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpPlumbingTest {
    static {
        Host.startBackend();
    }

    /**
     * Logs in with a synchronous Retrofit call and takes employToken from the data object. A
     * failed login leaves body() or the token lookup unable to give a value, so the calling test
     * fails here rather than later.
     */
    private String login(String phone, String password) throws Exception {
        Response<NormalBody> response = app.util.ApiClient.createService(ApiService.class)
                .bbca("device", phone, password, "3", "model", null, null, "android-1", "").execute();
        return response.body().data.getAsJsonObject().get("employToken").getAsString();
    }

    @Test
    public void encodedRequestReachesServerAndEncodedDataIsRead() throws Exception {
        Store.addDriver("13900000001", "pw1", "张三");
        String token = login("13900000001", "pw1");

        // toBlocking().first() waits for the observable's first item, so the assertions below run
        // after the whole round trip.
        EmResult<DriverInfo> result = app.api.ApiClient.getInstance().driverApi.getEmploy(token).toBlocking().first();

        assertEquals(0, result.getCode());
        assertEquals("张三", result.getData().realName);
    }

    @Test
    public void aReleaseBuildLogsNoneOfItsCalls() throws Exception {
        Store.addDriver("13900000002", "pw2", "李四");
        String token = login("13900000002", "pw2");
        List<String> logged = new ArrayList<>();
        // Collects the text of each record logged while the handler is attached; flush and close
        // have nothing to do.
        Handler capture = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler goes on the java.util.logging logger named after OkHttpClient, so anything
        // the client logs there is captured.
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(capture);
        try {
            app.api.ApiClient.getInstance().driverApi.getEmploy(token).toBlocking().first();
        } finally {
            // Removed in finally so a failing call cannot leave the handler on the shared logger
            // for later tests.
            okhttp.removeHandler(capture);
        }

        // Comparing against an empty list prints any captured messages when the test fails.
        assertEquals(List.of(), logged);
    }

    @Test
    public void plainDataIsReadAsItComes() throws Exception {
        // The body is plain JSON with no encoding, and the converter must still hand back its data
        // as a JSON object.
        NormalBody body = new DecodeResponseBodyConverter<>(new Gson().getAdapter(NormalBody.class))
                .convert(ResponseBody.create(MediaType.get("application/json"), "{\"code\":0,\"message\":\"ok\",\"data\":{\"phone\":\"139\"}}"));

        assertEquals("139", body.data.getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void serverErrorBecomesApiExceptionAndReachesListener() {
        Application context = RuntimeEnvironment.getApplication();
        AtomicInteger code = new AtomicInteger();

        // The backend never issued this token, so it answers with code -2. HttpResultFunc turns
        // that answer into an ApiException, and MySubscriber shows its text and passes the code to
        // onError.
        app.api.ApiClient.getInstance().driverApi.getEmploy("no-such-token")
                .map(new HttpResultFunc<>(context))
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<DriverInfo>() {
                    @Override
                    public void onNext(DriverInfo driverInfo) {
                    }

                    @Override
                    public void onError(int errorCode) {
                        code.set(errorCode);
                    }
                }));

        // The code is read right after subscribe without waiting, so the whole chain is expected
        // to finish before subscribe returns.
        assertEquals(-2, code.get());
        assertEquals("登录信息无效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorCodesMapToTheirTexts() {
        Application context = RuntimeEnvironment.getApplication();
        // -2 and -100 come from string resources, -99 from a fixed text, and -86 gets null, so a
        // code without a text gives no message.
        assertEquals(context.getString(R.string.code2), ApiException.getApiExceptionMessage(context, -2));
        assertEquals(context.getString(R.string.code100), ApiException.getApiExceptionMessage(context, -100));
        assertEquals("提现合同未签署", ApiException.getApiExceptionMessage(context, -99));
        assertNull(ApiException.getApiExceptionMessage(context, -86));
    }
}
