/*
 * Holds the SDK's single instance and its current Activity, and links login to the red-point
 * badge. getInstance must first be given an Activity, because showRedPointView and showUiLogin
 * draw into that activity. LoginSuccess hands the static yxfUserInfo to the game's listener and
 * then starts GetRedPointTask, whose result the tests see as a badge. showRedPointView builds the
 * badge once per activity and then updates it from SDKAppService.redNoticesCount.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.sdk.domain.UserInfo;
import com.game.sdk.ui.asyTask.GetRedPointTask;
import com.game.sdk.ui.dialog.LoginDialog;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

/**
 * The SDK's entry: the game hands it its Activity, its listeners and callbacks.
 */
public class GameSDKApi {
    private static final String TAG = "-----GameSDKApi-----";
    private static GameSDKApi instance;
    private static Activity acontext;
    public static OnOfflineCallBack sOnOfflineCallBack;
    /**
     * Reused while it belongs to the current activity, and rebuilt after the activity changes.
     */
    private TextView redPointView;

    /**
     * An Activity handed in becomes the SDK's current activity; null keeps the current one.
     */
    public static synchronized GameSDKApi getInstance(Context context) {
        // A non-Activity context or null leaves the current activity as it was, but still returns
        // the instance.
        if (context instanceof Activity) {
            acontext = (Activity) context;
        }
        if (instance == null) {
            instance = new GameSDKApi();
        }
        return instance;
    }

    public static Activity getAcontext() {
        return acontext;
    }

    /**
     * Shows the notice count in a red badge at the top right of the current activity.
     */
    public void showRedPointView(boolean noanim) {
        // A badge built for an earlier activity sits in that activity's views, so a new one is
        // inflated and added when the current activity differs.
        if (redPointView == null || redPointView.getContext() != acontext) {
            redPointView = (TextView) LayoutInflater.from(acontext)
                    .inflate(MResource.getLayoutID(acontext, "a_sdk_red_point"), null);
            ViewGroup content = acontext.findViewById(android.R.id.content);
            // The content root is a FrameLayout, so this gravity pins the badge to its top right
            // corner.
            content.addView(redPointView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        int count = SDKAppService.redNoticesCount;
        redPointView.setText(String.valueOf(count));
        // A count of 0 or less hides the badge but keeps it in the layout.
        redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Pops the badge in by scaling it from 0 to full size around its centre over 300 ms.
        // Hidden badges and noanim calls skip this.
        if (count > 0 && !noanim) {
            ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(300);
            redPointView.startAnimation(anim);
        }
    }

    /**
     * The listener receives SDKAppService.yxfUserInfo, so that field must be set before this call.
     * A null listener only skips the callback; the red-point task still starts.
     */
    public void LoginSuccess(Activity activity, int loginType, OnLoginListener listener) {
        LogUtil.getInstance(TAG).business("登录成功，类型 " + loginType);
        if (listener != null) {
            listener.onLoginSuccess(SDKAppService.yxfUserInfo, loginType);
        }
        new GetRedPointTask().execute();
    }

    /**
     * Uses the stored activity, so getInstance must have been given an Activity beforehand.
     */
    public void showUiLogin() {
        new LoginDialog(acontext).show();
    }

    public interface OnLoginListener {
        void onLoginSuccess(UserInfo user, int loginType);
    }

    public interface OnOfflineCallBack {
        void Finish();
    }
}
