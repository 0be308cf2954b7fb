/*
 * Feeds JsonCallback.response four replies and checks where each one goes. Code 0 goes to
 * onSuccess with the parsed object, and another code goes to onFail with the reply's msg. An empty
 * body goes to onFail with ERROR_NET, and a body that is not JSON goes to onFail with
 * ERROR_JSON_PARSE.
 */
package com.dralato.release.net;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class JsonCallbackTest {
    /**
     * Overwritten by each callback, so each assert sees only the latest reply's route.
     */
    private String routed;

    private final JsonCallback callback = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            routed = "success " + jsonObject.optString("status");
        }

        @Override
        public void onFail(String errMsg) {
            routed = "fail " + errMsg;
        }
    };

    @Test
    public void routesEachReply() {
        callback.response("{\"code\":0,\"status\":\"3\"}");
        assertEquals("success 3", routed);
        callback.response("{\"code\":1001,\"msg\":\"offline\"}");
        assertEquals("fail offline", routed);
        callback.response("");
        assertEquals("fail " + JsonCallback.ERROR_NET, routed);
        callback.response("<html>502</html>");
        assertEquals("fail " + JsonCallback.ERROR_JSON_PARSE, routed);
    }
}
