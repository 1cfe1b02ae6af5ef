/*
 * Turns CityActivity.cityInfos into list rows showing each city's name in black. The array is read
 * from the activity on every call, so the count and the rows follow whatever array the activity
 * holds at the time the list asks.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CityNameAdapter extends BaseAdapter
{
    final CityActivity cityActivity;
    private LayoutInflater mInflater;

    public CityNameAdapter( CityActivity cityActivity, Context context )
    {
        this.cityActivity = cityActivity;
        mInflater = LayoutInflater.from( context );
    }

    @Override
    public int getCount()
    {
        // A null cityInfos throws NullPointerException here, before getView is ever reached.
        return cityActivity.cityInfos.length;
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
        // A recycled row is reused when given. The root of list_item2_original must be a TextView,
        // or the casts below throw ClassCastException.
        if ( convertView == null )
        {
            view = (View) mInflater.inflate(R.layout.list_item2_original, null);
        }
        else
        {
            view = convertView;
        }

        if ( null != cityActivity.cityInfos && 0 != cityActivity.cityInfos.length )
        {
            ( (TextView) view ).setText(cityActivity.cityInfos[position].getName());
            ( (TextView) view ).setTextColor(Color.BLACK);
        }
        else
            view = null;
        return view;
    }
}
