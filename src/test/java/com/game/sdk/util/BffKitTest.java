/*
 * Checks how BffKit makes and keeps a guest id, both without and with permission to write external
 * storage. setUp clears BffKit's private static guestId by reflection, so each test makes the id
 * anew instead of reusing one from an earlier test. It also gives the SDK a current activity.
 */
package com.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.game.sdk.GameSDKApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BffKitTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDKApi.getInstance(activity);
        Field guestId = BffKit.class.getDeclaredField("guestId");
        guestId.setAccessible(true);
        guestId.set(null, null);
    }

    @Test
    public void withoutPermissionTheIdIsMadeOnceAndKeptInTheCache() {
        // Without the storage permission the id is still made, it matches the cached UUID, and a
        // second call returns the same id.
        String id = BffKit.getGuestId();
        assertNotNull(id);
        assertEquals(id, BffKit.getCacheUUID());
        assertEquals(id, BffKit.getGuestId());
    }

    @Test
    public void withPermissionTheIdIsKeptOnSharedStorage() throws Exception {
        // With the permission granted, the file yxFan/init_uuid on external storage holds exactly
        // the id, and the cache holds it too.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String id = BffKit.getGuestId();
        File shared = new File(Environment.getExternalStorageDirectory(), "yxFan/init_uuid");
        assertEquals(new String(Files.readAllBytes(shared.toPath())), id);
        assertEquals(id, BffKit.getCacheUUID());
    }
}
