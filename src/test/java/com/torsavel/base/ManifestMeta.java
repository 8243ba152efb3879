package com.torsavel.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

/** The test's own application meta-data, as if the manifest held it. */
public class ManifestMeta {
    public static Bundle get() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.torsavel.base").applicationInfo.metaData;
    }
}
