/*
 * Shows the account and password form and, when the login button is pressed, posts both with the
 * game and agent ids to the SDK API's username login. A progress dialog covers the request, which
 * runs in an AsyncTask so the network call stays off the UI thread; the reply is handled back on
 * the UI thread. On code 0 the player is stored in SDKAppService.yxfUserInfo, the form closes and
 * GameSDKApi.LoginSuccess reports login type 1 to the game's listener. Otherwise a toast shows why
 * and the form stays open for another try.
 */
package com.game.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dralato.release.net.JsonCallback;
import com.game.sdk.GameSDKApi;
import com.game.sdk.SDKAppService;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.util.Constants;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with an account and its password through the SDK API.
 */
public class LoginDialog extends Dialog {
    private final static String TAG = "-----LoginDialog-----";
    private final Activity mAcontext;
    EditText et_account, et_password;

    public LoginDialog(Activity acontext) {
        // The theme is found by name through MResource, as are the layout and views below.
        super(acontext, MResource.getIdentifier(acontext, Constants.Resouce.STYLE, Constants.Resouce.STYLE_NAME));
        mAcontext = acontext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getLayoutID(mAcontext, "a_sdk_dialog_login"));
        // Taps outside the form are ignored; only a successful login closes it here.
        setCanceledOnTouchOutside(false);
        et_account = findViewById(MResource.getIdentifier(mAcontext, Constants.Resouce.ID, "et_account"));
        et_password = findViewById(MResource.getIdentifier(mAcontext, Constants.Resouce.ID, "et_password"));
        findViewById(MResource.getIdentifier(mAcontext, Constants.Resouce.ID, "btn_login"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the fields at click time, so each click sends what is typed then;
                        // empty fields go as empty strings.
                        login(et_account.getText().toString(), et_password.getText().toString());
                    }
                });
    }

    private void login(final String account, String password) {
        final JSONObject json = new JSONObject();
        try {
            json.put("gameid", SDKAppService.gameid);
            json.put("agent", SDKAppService.agentid);
            json.put("username", account);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Stays up until onPostExecute dismisses it, whether the login succeeds or fails.
        DialogUtil.showDialog(mAcontext, mAcontext.getString(
                MResource.getIdentifier(mAcontext, "string", "a_sdk_logging_in")));
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                return GetDataImpl.getInstance(mAcontext).loginByUsername(json.toString());
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                DialogUtil.dismissDialog();
                // A null result means the request or its JSON failed in GetDataImpl; any non-zero
                // code is a refusal.
                if (result != null && result.code == 0) {
                    // Set before LoginSuccess, which passes this user to the listener.
                    SDKAppService.yxfUserInfo = new UserInfo();
                    SDKAppService.yxfUserInfo.username = account;
                    dismiss();
                    GameSDKApi.getInstance(mAcontext).LoginSuccess(mAcontext, 1, SDKAppService.logincallBack);
                } else {
                    // The server's msg is shown as it is, for example wrong account or password in
                    // SdkApiTest, and a failed request shows JsonCallback.ERROR_NET.
                    Toast.makeText(mAcontext, result == null ? JsonCallback.ERROR_NET : result.msg,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
