/*
 * Records what RetrofitHelper passes to ApiService by giving it a dynamic proxy in place of the
 * real service, so no request is made. Each test makes one call and reads the header map,
 * signature and timestamp from the recorded arguments by their position.
 */
package com.belvono.robot.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvono.robot.App;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.network.api.ApiService;
import com.belvono.robot.network.helper.RetrofitHelper;
import com.belvono.robot.utils.EncryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * RetrofitHelper signs each call with Md5Util over the timestamp and the call's values, and sends
 * the stored session id as the "sid" header.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    private Object[] captured;

    private RetrofitHelper helper() {
        ApiService service = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    // Only the latest call's arguments are kept, and the proxy returns null, so
                    // these tests check only what is sent.
                    captured = args;
                    return null;
                });
        return new RetrofitHelper(service);
    }

    @Test
    public void loginCodeIsSignedOverTimestampTypeAndMobile() {
        helper().getLoginCode("13800000000");
        // getMobileCode(headers, mobile, t, sign, timestamp)
        String timestamp = (String) captured[4];
        assertTrue(timestamp.matches("\\d{14}"));
        assertEquals("LOGIN", captured[2]);
        // The signed text joins the timestamp, the type and the mobile with "&" in that order, so
        // any change in order fails the match.
        assertEquals(EncryptUtil.MD5(timestamp + "&LOGIN&13800000000"), captured[3]);
        // No session was saved in this test, so the header map has no "sid" key at all.
        assertFalse(((Map<?, ?>) captured[0]).containsKey("sid"));
    }

    @Test
    public void storedSessionIsSentAndCallWithoutValuesSignsTimestampOnly() {
        PreferencesUtils.save(App.instance, "sid", "session-1");
        helper().logOut();
        // logOut(headers, sign, timestamp)
        assertEquals("session-1", ((Map<?, ?>) captured[0]).get("sid"));
        // A call with no values signs the bare timestamp, with no "&" after it.
        assertEquals(EncryptUtil.MD5((String) captured[2]), captured[1]);
    }
}
