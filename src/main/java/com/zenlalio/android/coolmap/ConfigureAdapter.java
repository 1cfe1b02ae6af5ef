/*
 * Builds the four toggle rows of the configure screen, one per position, each with a fixed title
 * and icon. Each row has a CooldroidSwitchButton whose listener writes one flag in
 * configureActivity.settings. On every bind the button state is set from the current setting, so a
 * recycled row shows its new position's state rather than the one it came from. Positions 0 to 3
 * map to traffic (ShowTmc), keep screen on, expanded crossing (ShowExpand) and dark style.
 */
package com.zenlalio.android.coolmap;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.view.CooldroidSwitchButton;
import com.zenlalio.android.view.SwitchButton;

class ConfigureAdapter extends BaseAdapter
{
    final ConfigureActivity configureActivity;

    ConfigureAdapter( ConfigureActivity configureActivity )
    {
        this.configureActivity = configureActivity;
    }

    @Override
    public int getCount()
    {
        // Fixed at four, matching cases 0 to 3 in getView.
        return 4;
    }

    @Override
    public Object getItem( int position )
    {
        return null;
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // Inflation happens only when no recycled row is given. Later binds reuse the row's views
        // and overwrite every field below.
        if ( convertView == null )
        {
            convertView = ConfigureActivity.getInstance().getLayoutInflater().inflate(R.layout.configure_item_view,
                    null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.configre_item_icon);
        TextView title = (TextView) convertView.findViewById(R.id.configre_item_title);
        // The pixel dimension is applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, configureActivity.getResources().getDimensionPixelSize(
                R.dimen.BASIC_FONT_SIZE_C));
        CooldroidSwitchButton switchButton = (CooldroidSwitchButton) convertView.findViewById(R.id.switchButton);
        switch ( position )
        {
        case 0:
            title.setText( R.string.itemSwitch_one );
            icon.setImageResource(R.drawable.traffic_status);
            // A new listener replaces whatever a recycled row carried, so toggling always writes
            // the setting for the position now shown.
            switchButton.setSwitchButtonListener( new TrafficSwitchListener( this, switchButton ) );
            // The button mirrors the stored flag each time the row is bound.
            if ( configureActivity.settings.isShowTmc() )
            {// On;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_ON);
            }
            else
            {// Off;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_OFF);
            }
            break;
        case 1:
            title.setText( R.string.itemSwitch_two );
            icon.setImageResource(R.drawable.screen_awake);
            switchButton.setSwitchButtonListener( new KeepScreenSwitchListener( this, switchButton ) );
            if ( configureActivity.settings.isKeepScreenOn() )
            {// On;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_ON);
            }
            else
            {// Off;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_OFF);
            }
            break;
        case 2:
            title.setText( R.string.itemSwitch_three );
            icon.setImageResource(R.drawable.blowup_crossing);
            switchButton.setSwitchButtonListener( new CrossingSwitchListener( this, switchButton ) );
            if ( configureActivity.settings.isShowExpand() )
            {// On;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_ON);
            }
            else
            {// Off;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_OFF);
            }
            break;
        case 3:
            title.setText( R.string.itemSwitch_four );
            icon.setImageResource(R.drawable.night_mode);
            switchButton.setSwitchButtonListener( new NightModeSwitchListener( this, switchButton ) );
            if ( configureActivity.settings.isDarkStyle() )
            {// On;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_ON);
            }
            else
            {// Off;
                switchButton.setButtonType(SwitchButton.ButtonType.TYPY_OFF);
            }
            break;
        default:
            break;
        }
        return convertView;
    }
}
