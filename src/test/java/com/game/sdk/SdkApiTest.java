/*
 * Drives the SDK from the game's side against a local HTTP server started for each test. setUp
 * points sdk.link at the server and fills the static SDK state; tearDown stops the server and
 * clears the property. Background requests are awaited with waitFor, which alternates running the
 * main looper with real sleeps, while the login animation's timers are driven by advancing the
 * looper's clock. The tests cover automatic login with the red point, switching to the login form,
 * the offline and unreachable red-point cases, and the image memory cache.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.UserInfo;
import com.game.sdk.ui.asyTask.GetRedPointTask;
import com.game.sdk.ui.dialog.ShowLoginAnimDialog;
import com.game.sdk.util.Constants;
import com.game.sdk.util.LruCacheUtils;
import com.game.sdk.util.MResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.SdkApiServer;

/**
 * Login, data collection, red point and image loading against the SDK API stand-in; the test
 * plays the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {
    private SdkApiServer server;
    private Activity activity;
    private final List<String> logins = new ArrayList<>();
    private int offline;

    @Before
    public void setUp() throws Exception {
        server = new SdkApiServer();
        // Each server takes a free port, so the link is set anew for every test.
        System.setProperty("sdk.link", server.link());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDKApi.getInstance(activity);
        SDKAppService.gameid = "1001";
        SDKAppService.agentid = "agent01";
        // Records each login as user and type, such as player01 2, so the tests can compare the
        // list as a string.
        SDKAppService.logincallBack = (user, loginType) -> logins.add(user.username + " " + loginType);
        GameSDKApi.sOnOfflineCallBack = () -> offline++;
        SDKAppService.yxfUserInfo = new UserInfo();
        SDKAppService.yxfUserInfo.username = "player01";
    }

    @After
    public void tearDown() {
        server.stop();
        // Without the property GetDataImpl falls back to Constants.LINK.
        System.clearProperty("sdk.link");
    }

    /**
     * Runs the main looper, then sleeps 20 ms, up to 250 times, about 5 seconds, and fails the
     * test if the condition never holds. Running the looper before each check lets results posted
     * from background threads take effect first.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private <T extends View> T view(android.app.Dialog dialog, String id) {
        return dialog.findViewById(MResource.getIdentifier(activity, "id", id));
    }

    /**
     * Null until showRedPointView has added the badge.
     */
    private TextView badge() {
        return activity.findViewById(MResource.getIdentifier(activity, "id", "tv_red_point"));
    }

    private ShowLoginAnimDialog showLoginAnim() {
        ShowLoginAnimDialog dialog = new ShowLoginAnimDialog(activity,
                MResource.getIdentifier(activity, Constants.Resouce.STYLE, Constants.Resouce.STYLE_NAME), activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void autoLoginCompletesAfterTheAnimationAndShowsTheRedPoint() throws Exception {
        ShowLoginAnimDialog dialog = showLoginAnim();
        // At 3500 ms the second panel shows the name, but no login has been reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.VISIBLE, view(dialog, "ll_login_anim2").getVisibility());
        assertEquals("player01", ((TextView) view(dialog, "tv_name2")).getText().toString());
        assertTrue(logins.isEmpty());
        // 1500 ms more closes the dialog and reports login type 2, and the test expects a badge
        // reading 3 for game 1001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(dialog.isShowing());
        assertEquals("[player01 2]", logins.toString());
        waitFor(() -> badge() != null);
        assertEquals("3", badge().getText().toString());
        assertEquals(View.VISIBLE, badge().getVisibility());
    }

    @Test
    public void tapSwitchesToTheLoginUi() throws Exception {
        ShowLoginAnimDialog anim = showLoginAnim();
        // Tapping the first panel opens the login form, which becomes the latest dialog.
        view(anim, "ll_login_anim1").performClick();
        android.app.Dialog login = ShadowDialog.getLatestDialog();
        // Even after the whole animation time no automatic login happens; the animation closes and
        // the form stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(anim.isShowing());
        assertTrue(login.isShowing());
        assertTrue(logins.isEmpty());
        // The switch is expected to send one buried-point event with event 1001 and type 18.
        waitFor(() -> !server.events.isEmpty());
        assertEquals(1001, server.events.get(0).optInt("event"));
        assertEquals(18, server.events.get(0).optInt("type"));

        ((TextView) view(login, "et_account")).setText("player02");
        ((TextView) view(login, "et_password")).setText("pass01");
        view(login, "btn_login").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());

        ((TextView) view(login, "et_password")).setText("pass02");
        view(login, "btn_login").performClick();
        // The right password reports login type 1 and closes the form.
        waitFor(() -> !logins.isEmpty());
        assertEquals("[player02 1]", logins.toString());
        assertFalse(login.isShowing());
    }

    @Test
    public void offlineGameRunsTheOfflineCallbackAndAnUnreachableApiShowsNothing() throws Exception {
        // The test expects game 1002 to reach the offline callback exactly once.
        SDKAppService.gameid = "1002";
        new GetRedPointTask().execute();
        waitFor(() -> offline == 1);

        // With the server gone the task still finishes, but no badge appears and the offline
        // callback does not run again.
        server.stop();
        SDKAppService.gameid = "1001";
        GetRedPointTask task = new GetRedPointTask();
        task.execute();
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(badge());
        assertEquals(1, offline);
    }

    @Test
    public void imageIsDownloadedIntoTheViewThenServedFromMemory() throws Exception {
        String url = server.link() + "/avatar.png";
        ImageView first = new ImageView(activity);
        activity.setContentView(first);
        // The 32-pixel-wide image arrives in the view off the UI thread and is stored in the
        // memory cache under its url.
        ShowLoginAnimDialog.onNetAcition(first, url, 80);
        waitFor(() -> first.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(32, bitmap.getWidth());
        assertSame(bitmap, LruCacheUtils.getInstance().getBitmapFromMemCache(url));

        // With the server stopped, the second view gets the same bitmap at once from memory,
        // without waiting.
        server.stop();
        ImageView second = new ImageView(activity);
        ShowLoginAnimDialog.onNetAcition(second, url, 80);
        assertSame(bitmap, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }
}
