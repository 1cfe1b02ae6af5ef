/*
 * Turns CityActivity.provinceNames into list rows, each showing a province name in black on a
 * reused or newly inflated list_item2_original view. The array is read from the activity on every
 * call, so the rows follow its current contents.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ProvinceNameAdapter extends BaseAdapter
{
    final CityActivity cityActivity;
    private LayoutInflater mInflater;

    public ProvinceNameAdapter( CityActivity cityActivity, Context context )
    {
        this.cityActivity = cityActivity;
        mInflater = LayoutInflater.from( context );
    }

    @Override
    public int getCount()
    {
        // A null provinceNames throws NullPointerException here.
        return cityActivity.provinceNames.length;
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
        View view;
        if ( convertView == null )
        {
            // The root of list_item2_original must be a TextView, or the casts below throw
            // ClassCastException.
            view = (View) mInflater.inflate(R.layout.list_item2_original, null);
        }
        else
        {
            view = convertView;
        }

        if ( null != cityActivity.provinceNames && 0 != cityActivity.provinceNames.length )
        {
            ( (TextView) view ).setText(cityActivity.provinceNames[position]);
            ( (TextView) view ).setTextColor(Color.BLACK);
        } else
            view = null;
        return view;
    }
}
