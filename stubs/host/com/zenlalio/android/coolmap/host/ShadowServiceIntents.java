/*
 * Stand-in for the phone's rule on service intents: a Robolectric shadow of ContextImpl that lets
 * an app whose targetSdkVersion is below 21 start and stop services by implicit action, as Android
 * does for such apps (Robolectric refuses every implicit service intent).
 */
package com.zenlalio.android.coolmap.host;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceIntents extends ShadowContextImpl {

    @Override
    protected void validateServiceIntent(Intent service) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }
}
