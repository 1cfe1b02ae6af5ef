/*
 * Stores the switch button's on or off state as the dark-style setting through
 * settings.setDarkStyle each time the switch changes.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.view.CooldroidSwitchButton;
import com.zenlalio.android.view.SlidableSwitchButton;

class NightModeSwitchListener implements SlidableSwitchButton.OnSwitchListener
{
    final ConfigureAdapter configureAdapter;
    final CooldroidSwitchButton switchButton;

    NightModeSwitchListener( ConfigureAdapter configureAdapter, CooldroidSwitchButton switchButton )
    {
        this.configureAdapter = configureAdapter;
        this.switchButton = switchButton;
    }

    public boolean onSwitchChanged( SlidableSwitchButton swb, boolean on )
    {
        // The state comes from switchButton.isOn() rather than the on argument. The method returns
        // true either way.
        if ( switchButton.isOn() )
        {
            configureAdapter.configureActivity.settings.setDarkStyle(true);
        }
        else
        {
            configureAdapter.configureActivity.settings.setDarkStyle(false);
        }
        return true;
    }
}
