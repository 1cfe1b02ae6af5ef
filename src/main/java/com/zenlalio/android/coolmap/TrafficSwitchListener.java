/*
 * Stores the switch button's on or off state as the traffic (ShowTmc) setting through
 * settings.setShowTmc each time the switch changes.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.view.CooldroidSwitchButton;
import com.zenlalio.android.view.SlidableSwitchButton;

class TrafficSwitchListener implements SlidableSwitchButton.OnSwitchListener
{
    final ConfigureAdapter configureAdapter;
    final CooldroidSwitchButton switchButton;

    TrafficSwitchListener( ConfigureAdapter configureAdapter, CooldroidSwitchButton switchButton )
    {
        this.configureAdapter = configureAdapter;
        this.switchButton = switchButton;
    }

    @Override
    public boolean onSwitchChanged( SlidableSwitchButton swb, boolean on )
    {
        // The state comes from switchButton.isOn(), not from the on argument. The method returns
        // true in both branches.
        if ( switchButton.isOn() )
        {// On
            configureAdapter.configureActivity.settings.setShowTmc(true);
        }
        else
        {
            configureAdapter.configureActivity.settings.setShowTmc(false);
        }
        return true;

    }
}
