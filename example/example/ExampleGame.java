/*
 * Runs the SDK end to end as a game would, inside Robolectric. It points the SDK at a local HTTP
 * server through the sdk.link property, then sets the static state a game provides. It then drives
 * the permission dialog, the automatic login animation and the red-point fetch in that order. Each
 * step relies on what an earlier one set: the Activity passed to getInstance becomes the SDK's
 * current activity, and yxfUserInfo must hold a player before the animation shows. Results are
 * printed, not asserted.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.game.sdk.GameSDKApi;
import com.game.sdk.SDKAppService;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.ui.dialog.RequestPermissionDialog;
import com.game.sdk.ui.dialog.ShowLoginAnimDialog;
import com.game.sdk.util.BffKit;
import com.game.sdk.util.Constants;
import com.game.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stub.SdkApiServer;

/**
 * A game that loads the SDK: Robolectric is its Android host, the SDK API stand-in its server.
 * Run: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() throws Exception {
        SdkApiServer server = new SdkApiServer();
        // Must be set before any request, because GetDataImpl reads sdk.link on every call and
        // puts it in place of Constants.LINK at the front of the URL.
        System.setProperty("sdk.link", server.link());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only an Activity updates the SDK's current activity, which the badge and dialogs later
        // draw into.
        GameSDKApi.getInstance(activity);
        SDKAppService.gameid = "1001";
        SDKAppService.agentid = "agent01";
        SDKAppService.logincallBack = (user, loginType) ->
                System.out.println("login listener: " + user.username + ", login type " + loginType);
        GameSDKApi.sOnOfflineCallBack = () -> System.out.println("offline callback: the game is offline");

        System.out.println("guest id: " + BffKit.getGuestId());

        RequestPermissionDialog permissions = new RequestPermissionDialog(activity,
                new RequestPermissionDialog.RequestPermissionCallback() {
                    @Override
                    public void onOpen() {
                        System.out.println("permission callback: open");
                    }

                    @Override
                    public void onCancel() {
                        System.out.println("permission callback: cancel");
                    }
                }, new ArrayList<>(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)));
        permissions.show();
        // Clicking tv_open dismisses the dialog and calls onOpen once, as
        // RequestPermissionDialogTest checks.
        permissions.findViewById(MResource.getIdentifier(activity, "id", "tv_open")).performClick();

        // The login animation shows this player, so it has to be set before the dialog is shown.
        SDKAppService.yxfUserInfo = new UserInfo();
        SDKAppService.yxfUserInfo.username = "player01";
        new ShowLoginAnimDialog(activity,
                MResource.getIdentifier(activity, Constants.Resouce.STYLE, Constants.Resouce.STYLE_NAME), activity).show();
        // Advances the main looper's clock. After 3500 ms the second panel with the name is up,
        // and 1500 ms more closes the dialog and reports the login, as SdkApiTest asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // the red point comes from the SDK API off the UI thread
        int badgeId = MResource.getIdentifier(activity, "id", "tv_red_point");
        // The fetch runs on a background thread, so real time must pass. Up to 100 rounds of 50
        // ms, about 5 seconds, each run what that thread posted to the main looper, and the loop
        // stops once the badge exists.
        for (int i = 0; i < 100 && activity.findViewById(badgeId) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView badge = activity.findViewById(badgeId);
        // The badge is absent when no reply came within the wait.
        System.out.println("red point: " + (badge == null ? "none" : badge.getText()));
        server.stop();
    }
}
