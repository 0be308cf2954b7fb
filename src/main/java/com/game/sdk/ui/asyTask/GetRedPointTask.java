/*
 * Fetches the red-point notice count off the main thread and then acts on the server's reply on
 * the UI thread. doInBackground builds a JSON body from the static game id, agent id and SDK
 * version and passes it to GetDataImpl.getRedPoint. onPostExecute always dismisses the shared
 * dialog first, then either stores the count and shows the red-point view, or hands off to the
 * offline callback.
 */
package com.game.sdk.ui.asyTask;

import android.os.AsyncTask;

import com.game.sdk.GameSDKApi;
import com.game.sdk.SDKAppService;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.util.Constants;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRedPointTask extends AsyncTask<Void, Void, ResultCode> {
    private final static String TAG = "-----GetRedPointTask-----";
    /**
     * Passed unchanged to showRedPointView; the no-argument constructor leaves it false.
     */
    boolean noanim;
    public GetRedPointTask() {
    }

    public GetRedPointTask(boolean noanim) {
        this.noanim = noanim;
    }

    @Override
    protected ResultCode doInBackground(Void... voids) {
        // Stays null if building the JSON throws, in which case onPostExecute only dismisses the
        // dialog.
        ResultCode result = null;
        try {
            JSONObject jsonStr = new JSONObject();
            jsonStr.put("gameid", SDKAppService.gameid);
            jsonStr.put("agent", SDKAppService.agentid);
            jsonStr.put("sdkVersion", Constants.SDK_VERSION_CODE);
            result = GetDataImpl.getInstance(GameSDKApi.getAcontext()).getRedPoint(jsonStr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(ResultCode result) {
        super.onPostExecute(result);
        try {
            // 请求结束后，注销对话框
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            switch (result.code) {
                case 0:
                    // On code 0 the count arrives as text in status, e.g. "3" becomes 3; text that
                    // is not an integer makes parseInt throw here on the UI thread.
                    SDKAppService.redNoticesCount = Integer.parseInt(result.status);
                    GameSDKApi.getInstance(GameSDKApi.getAcontext()).showRedPointView(noanim);
                    break;
                case 1001:
                    // Code 1001 goes to the static offline callback instead of updating the red
                    // point; any other code is ignored.
                    GameSDKApi.sOnOfflineCallBack.Finish();
                    break;
                default:
                    break;
            }
        }
    }

}
