/*
 * Builds a buried-point event from the game and agent ids in SDKAppService plus the caller's
 * event, type and extra. It posts the event through GetDataImpl on a new thread, so the caller
 * never waits on the network. The reply is dropped, and a failed request is only logged by
 * GetDataImpl.
 */
package com.game.sdk.task;

import android.content.Context;

import com.game.sdk.SDKAppService;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a buried-point event to the SDK API off the UI thread.
 */
public class CollectData {
    private final static String TAG = "-----CollectData-----";
    private static CollectData instance;

    public static synchronized CollectData getInstance() {
        if (instance == null) {
            instance = new CollectData();
        }
        return instance;
    }

    public void collect(final Context context, int event, int type, String extra) {
        final JSONObject json = new JSONObject();
        try {
            // In org.json a null value removes the key, so an unset id or a null extra is left out
            // of the event.
            json.put("gameid", SDKAppService.gameid);
            json.put("agent", SDKAppService.agentid);
            json.put("event", event);
            json.put("type", type);
            json.put("extra", extra);
        } catch (JSONException e) {
            LogUtil.getInstance(TAG).d("打点数据异常 " + e);
            // A failed put sends nothing.
            return;
        }
        // Each event gets its own thread, so events sent close together may reach the server in
        // any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetDataImpl.getInstance(context).collectBuriedPoint(json.toString());
            }
        }).start();
    }
}
