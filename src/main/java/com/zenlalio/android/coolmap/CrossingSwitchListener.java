/*
 * Stores the switch button's on or off state as the expanded-crossing setting through
 * settings.setShowExpand each time the switch changes.
 */
package com.zenlalio.android.coolmap;

import com.zenlalio.android.view.CooldroidSwitchButton;
import com.zenlalio.android.view.SlidableSwitchButton;

class CrossingSwitchListener implements SlidableSwitchButton.OnSwitchListener
{
    final ConfigureAdapter configureAdapter;
    final CooldroidSwitchButton switchButton;

    CrossingSwitchListener( ConfigureAdapter configureAdapter, CooldroidSwitchButton switchButton )
    {
        this.configureAdapter = configureAdapter;
        this.switchButton = switchButton;
    }

    public boolean onSwitchChanged( SlidableSwitchButton swb, boolean on )
    {
        // The state comes from switchButton.isOn() rather than the on argument. The method returns
        // true whichever way it goes.
        if ( switchButton.isOn() )
        {
            configureAdapter.configureActivity.settings.setShowExpand(true);
        }
        else
        {
            configureAdapter.configureActivity.settings.setShowExpand(false);
        }
        return true;
    }
}
