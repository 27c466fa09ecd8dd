package com.opera.app.newslite;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric 4.18.1 answers getProviderInfo(ComponentName, int) from the manifest but not the
 * ComponentInfoFlags form that API 33 and up call; this hands that form on to the first.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ProviderInfoShadow extends ShadowApplicationPackageManager {
    @Implementation
    protected ProviderInfo getProviderInfo(ComponentName component, PackageManager.ComponentInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return getProviderInfo(component, (int) flags.getValue());
    }
}
