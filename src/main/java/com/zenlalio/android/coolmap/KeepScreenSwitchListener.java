/*
 * Stores the switch button's on or off state as the keep-screen-on setting through
 * settings.setKeepScreenOn each time the switch changes.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.view.CooldroidSwitchButton;
import com.zenlalio.android.view.SlidableSwitchButton;

class KeepScreenSwitchListener implements SlidableSwitchButton.OnSwitchListener
{
    final ConfigureAdapter configureAdapter;
    final CooldroidSwitchButton switchButton;

    KeepScreenSwitchListener( ConfigureAdapter configureAdapter, CooldroidSwitchButton switchButton )
    {
        this.configureAdapter = configureAdapter;
        this.switchButton = switchButton;
    }

    @Override
    public boolean onSwitchChanged( SlidableSwitchButton swb, boolean on )
    {
        // The state comes from switchButton.isOn(), not from the on argument. The method returns
        // true in both cases.
        if ( switchButton.isOn() )
        {
            configureAdapter.configureActivity.settings.setKeepScreenOn(true);
        }
        else
        {
            configureAdapter.configureActivity.settings.setKeepScreenOn(false);
        }
        return true;
    }
}
