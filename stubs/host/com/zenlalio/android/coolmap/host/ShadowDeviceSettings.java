/*
 * Stand-in for the phone's secure settings as far as location goes: a Robolectric shadow of
 * Settings.Secure whose isLocationProviderEnabled asks the location service, as Android does
 * (Robolectric's location service binder knows none of the providers that LocationManager has).
 */
package com.zenlalio.android.coolmap.host;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

@Implements(Settings.Secure.class)
public class ShadowDeviceSettings extends ShadowSettings.ShadowSecure {

    @Implementation
    protected static boolean isLocationProviderEnabled(ContentResolver cr, String provider) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        return locations.isProviderEnabled(provider);
    }
}
