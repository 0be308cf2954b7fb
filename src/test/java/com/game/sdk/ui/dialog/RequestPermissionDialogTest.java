/*
 * Checks that RequestPermissionDialog shows a row for each permission it is given, and that each
 * of its two buttons closes it and calls one callback. JUnit makes a new instance per test, so
 * each test gets its own activity and call log.
 */
package com.game.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.game.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects callback names in call order, each followed by a space.
     */
    private final StringBuilder calls = new StringBuilder();

    private RequestPermissionDialog show(String... permissions) {
        RequestPermissionDialog dialog = new RequestPermissionDialog(activity,
                new RequestPermissionDialog.RequestPermissionCallback() {
                    @Override
                    public void onOpen() {
                        calls.append("open ");
                    }

                    @Override
                    public void onCancel() {
                        calls.append("cancel ");
                    }
                }, new ArrayList<>(Arrays.asList(permissions)));
        dialog.show();
        return dialog;
    }

    private View view(RequestPermissionDialog dialog, String id) {
        return dialog.findViewById(MResource.getIdentifier(activity, "id", id));
    }

    @Test
    public void showsARowForEachAskedPermission() {
        // Both rows show when both permissions are asked for; with READ_PHONE_STATE alone the
        // storage row is gone.
        RequestPermissionDialog both = show(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        assertEquals(View.VISIBLE, view(both, "tv_phone_storage").getVisibility());
        assertEquals(View.VISIBLE, view(both, "tv_phone_info").getVisibility());
        both.dismiss();
        RequestPermissionDialog one = show(Manifest.permission.READ_PHONE_STATE);
        assertEquals(View.GONE, view(one, "tv_phone_storage").getVisibility());
        assertEquals(View.VISIBLE, view(one, "tv_phone_info").getVisibility());
    }

    @Test
    public void eachButtonDismissesAndCallsBackOnce() {
        RequestPermissionDialog open = show(Manifest.permission.READ_PHONE_STATE);
        view(open, "tv_open").performClick();
        assertFalse(open.isShowing());
        RequestPermissionDialog cancel = show(Manifest.permission.READ_PHONE_STATE);
        view(cancel, "tv_cancel").performClick();
        assertFalse(cancel.isShowing());
        // open then cancel, each once, shows that each button calls back only its own callback.
        assertEquals("open cancel ", calls.toString());
    }
}
