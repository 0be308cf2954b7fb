/*
 * Posts a JSON body to one of three SDK API endpoints and turns the JSON reply into a ResultCode.
 * All three go through request, which blocks on the network and so must run off the UI thread, as
 * it does in LoginDialog and CollectData.
 */
package com.game.sdk.util;

import android.content.Context;

import com.game.sdk.domain.ResultCode;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the SDK's requests to the SDK API. The setting sdk.link (a system property) replaces
 * Constants.LINK at the front of each URL.
 */
public class GetDataImpl {
    private static final String TAG = "-----GetDataImpl-----";
    private static GetDataImpl instance;

    /**
     * The context is unused; one instance serves every caller.
     */
    public static synchronized GetDataImpl getInstance(Context context) {
        if (instance == null) {
            instance = new GetDataImpl();
        }
        return instance;
    }

    public ResultCode getRedPoint(String json) {
        return request(Constants.REDPOINT, json);
    }

    public ResultCode loginByUsername(String json) {
        return request(Constants.NEW_ACC_PWD_LOGIN, json);
    }

    public ResultCode collectBuriedPoint(String json) {
        return request(Constants.COLLECT_BURIED_POINT, json);
    }

    /**
     * Returns the reply, or null when the request or its JSON fails.
     */
    private ResultCode request(String link, String json) {
        String url = System.getProperty("sdk.link", Constants.LINK) + link.substring(Constants.LINK.length());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 5 seconds to connect and 5 to read, so a dead server fails in about that time
            // instead of hanging.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();
            // A 4xx or 5xx status makes getInputStream throw, which ends in null below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            JSONObject reply = new JSONObject(sb.toString());
            ResultCode result = new ResultCode();
            // Missing fields read as code 0 and empty status and msg.
            result.code = reply.optInt("code");
            result.status = reply.optString("status");
            result.msg = reply.optString("msg");
            return result;
        } catch (Exception e) {
            // Any failure, whether network, HTTP status or JSON, is logged with the URL and gives
            // null.
            LogUtil.getInstance(TAG).d("请求失败 " + url + " " + e);
            return null;
        }
    }
}
