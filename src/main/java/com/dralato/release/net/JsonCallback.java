/*
 * Turns a raw HTTP response string into exactly one callback. Empty input reports the network
 * error, and text that fails to parse as a JSON object reports the parse error. A parsed object
 * goes to onSuccess when codeOk accepts it, and to onFail with getRespMsg's text otherwise.
 */
package com.dralato.release.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback implements IHttpResponse {
    public static final String ERROR_NET = "网络异常";
    public static final String ERROR_JSON_PARSE = "数据解析异常";
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final int CODE_OK = 0;

    @Override
    public void response(String str) {
        if (TextUtils.isEmpty(str)) {
            onFail(ERROR_NET);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            if (codeOk(jsonObject)) {
                onSuccess(jsonObject);
            } else {
                onFail(getRespMsg(jsonObject));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onFail(ERROR_JSON_PARSE);
        }
    }

    /**
     * 允许子类复写判断代码来决定自己是否成功
     */
    public boolean codeOk(JSONObject jsonObject) {
        // optInt yields 0 for a missing or non-numeric "code", so such objects count as success.
        return jsonObject.optInt(KEY_CODE) == CODE_OK;
    }

    /**
     * 获取服务器端返回的错误信息
     */
    public String getRespMsg(JSONObject jsonObject) {
        // A missing "msg" gives an empty string.
        return jsonObject.optString(KEY_MSG);
    }

    public abstract void onSuccess(JSONObject jsonObject);

    public abstract void onFail(String errMsg);
}
