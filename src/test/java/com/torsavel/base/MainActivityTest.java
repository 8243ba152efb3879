package com.torsavel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsavel.base.sdk.PlatformManager;
import com.torsavel.base.sdk.google.GoogleSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startChoosesTheManifestChannel() {
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(PlatformManager.getInstance().getPlatform() instanceof GoogleSDK);
        assertEquals(215, PlatformManager.getInstance().getCurrentChannel());
    }
}
