/*
 * Plays a short auto-login animation for the stored user and then completes the login, while a tap
 * lets the user switch to the manual login screen instead. onCreate fills in the name, starts a
 * spinning circle and posts message 0 after 3.5 s. The handler then swaps to the second panel and
 * posts message 1 after 1.5 s, which dismisses the dialog and calls LoginSuccess. The static
 * helpers, a looping rotation and an image loader that tries the memory cache, then local storage,
 * then the network, need no dialog instance.
 */
package com.game.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.GameSDKApi;
import com.game.sdk.SDKAppService;
import com.game.sdk.task.CollectData;
import com.game.sdk.util.BitmapCache;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.LruCacheUtils;
import com.game.sdk.util.MResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowLoginAnimDialog extends Dialog {
    private final static String TAG = "-----ShowLoginAnimDialog-----";
    RelativeLayout ll_login_anim1,ll_login_anim2;
    ImageView       iv_img, iv_circle;
    TextView        tv_name1,tv_name2;
    /**
     * Only the three-argument constructor sets this; the one-argument constructor leaves it null.
     */
    Activity        mAcontext;
    Context         mContext;
    /**
     * Drives the two-step timeline: message 0 swaps panels and schedules message 1, and message 1
     * finishes the login; any other what value is left unhandled by returning false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ll_login_anim1.setVisibility(View.GONE);
                    ll_login_anim2.setVisibility(View.VISIBLE);
                    // Counted from onCreate, the login finishes after 3500 + 1500 = 5000 ms unless
                    // the first panel is tapped.
                    handler.sendEmptyMessageDelayed(1, 1500);
                    return true;
                case 1:
                    dismiss();
                    GameSDKApi.getInstance(mAcontext)
                              .LoginSuccess(mAcontext, 2,
                                      SDKAppService.logincallBack);
                    return true;
            }
            return false;
        }
    });


    public ShowLoginAnimDialog(Context context, int themeResId, Activity acontext) {
        super(context, themeResId);
        mContext = context;
        mAcontext = acontext;
    }

    public ShowLoginAnimDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a context no layout can be resolved, so no view is set and no timer starts, and
        // LoginSuccess is never reached from this dialog.
        if (mContext == null) {
            LogUtil.getInstance(TAG).d("登录动画-----ShowLoginAnimDialog========= ");
            return;
        } else {
            setContentView(MResource.getLayoutID(mContext, "a_sdk_dialog_login_anim"));
            setCanceledOnTouchOutside(false);
            ll_login_anim1=findViewById(MResource.getIdentifier(mContext, "id", "ll_login_anim1"));
            ll_login_anim2=findViewById(MResource.getIdentifier(mContext, "id", "ll_login_anim2"));
            iv_img = findViewById(MResource.getIdentifier(mContext, "id", "iv_img"));
            iv_circle = findViewById(MResource.getIdentifier(mContext, "id", "iv_circle"));
            tv_name1 = findViewById(MResource.getIdentifier(mContext, "id", "tv_name1"));
            tv_name2 = findViewById(MResource.getIdentifier(mContext, "id", "tv_name2"));
            ll_login_anim1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing null clears every pending message, both 0 and 1, so the automatic
                    // login cannot complete behind the manual login screen.
                    handler.removeCallbacksAndMessages(null);
                    // Both auto-login flags are reset before the manual login UI opens.
                    SDKAppService.isAutomatic = false;
                    SDKAppService.buffLogin=false;
                    CollectData.getInstance().collect(getContext(),1001,18,null);
                    GameSDKApi.getInstance(mAcontext).showUiLogin();
                    dismiss();
                }
            });

            iv_img.setImageResource(
                  MResource.getIdentifier(mContext, "drawable", "a_sdk_user_icon"));
            // SDKAppService.yxfUserInfo must already be set when the dialog is created, or this
            // line throws.
            tv_name1.setText(SDKAppService.yxfUserInfo.username);
            tv_name2.setText(SDKAppService.yxfUserInfo.username);
            iv_circle.startAnimation(rotaAnimation());
            // Message 0 starts the timeline described at the handler.
            handler.sendEmptyMessageDelayed(0, 3500);
        }
    }

    public static Animation rotaAnimation() {//旋转动画
        // Turns 0 to 355 degrees about the view's centre in 888 ms at constant speed, restarting
        // from 0 forever until the view clears it.
        RotateAnimation ra = new RotateAnimation(0, 355f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        ra.setInterpolator(lin);//设置旋转是匀速
        ra.setDuration(888);//设置旋转时间
        ra.setRepeatCount(Animation.INFINITE);
        ra.setStartOffset(0);
        ra.setRepeatMode(Animation.RESTART);
        return ra;
    }

    public interface OnGetBitmapCallBack {
        void getBitmap(Bitmap bitmap);
    }

    /**
     * Sets the image from the memory cache when possible. On a miss it shows any local copy at
     * once and still starts a download, which replaces that image when it arrives. A null
     * imageview gives a null context and only fills the caches; ratio is passed through to
     * BitmapCache when the download is saved.
     */
    public static void onNetAcition(final ImageView imageview, final String url, final int ratio) {
        Bitmap bitmap;
        Context context = imageview == null ? null : imageview.getContext();
        bitmap = LruCacheUtils.getInstance().getBitmapFromMemCache(url);
        if (bitmap != null) {
            if (imageview != null) {
                imageview.setImageBitmap(bitmap);
            }
        } else {
            BitmapCache cache = new BitmapCache();
            bitmap = cache.getBitmapFromLocal(url, context);
            if (bitmap != null && imageview != null) {
                imageview.setImageBitmap(bitmap);
            }
            getBitmap4UrlCon(url, new OnGetBitmapCallBack() {
                @Override
                public void getBitmap(final Bitmap bitmap) {
                    // without a view there is no UI thread to post to; only cache the bitmap
                    if (imageview == null) {
                        if (bitmap != null) {
                            LruCacheUtils.getInstance().addBitmapToMemoryCache(url, bitmap);
                        }
                        return;
                    }
                    // The callback runs on the download thread, so the view update is posted to
                    // the view's own UI thread.
                    imageview.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                if (imageview != null) {
                                    imageview.setImageBitmap(bitmap);
                                }
                                // Only downloaded bitmaps enter the memory cache; a local hit is
                                // not added, so the next call for that url reads local storage and
                                // downloads again.
                                LruCacheUtils.getInstance().addBitmapToMemoryCache(url, bitmap);
                            }
                        }
                    });
                }
            }, context, ratio);
        }

    }

    public static void getBitmap4UrlCon(final String url, final OnGetBitmapCallBack callBack,
                                        final Context context, final int ratio) {
        // A null or empty url does nothing, and the callback is never called.
        if (!TextUtils.isEmpty(url)) {
            // Each call opens its own thread and connection.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        URL imgUrl = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
                        conn.setUseCaches(true);
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        BitmapCache bitmapCache = new BitmapCache();
                        // The decoded bitmap is saved locally before the null check; decodeStream
                        // gives null for data it cannot decode.
                        bitmapCache.setBitmap2Local(url, bitmap, context, ratio);
                        is.close();
                        // The callback fires only for a decoded bitmap, so a failed decode or an
                        // IOException leaves the caller without any answer.
                        if (bitmap != null) {
                            callBack.getBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }).start();
        }
    }
}
