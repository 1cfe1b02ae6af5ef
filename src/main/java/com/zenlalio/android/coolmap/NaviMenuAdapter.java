/*
 * List adapter for the navigation menu that shows one row per entry in naviActivity.poiKeys, with
 * the matching poiNames entry as title and the key as subtitle. It reads both lists from the
 * activity on every call, so they must be the same length; getItem and getItemId return null and
 * 0.
 */
package com.zenlalio.android.coolmap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.android.coolmap.view.ItemView;

class NaviMenuAdapter extends BaseAdapter
{
    final NaviActivity naviActivity;
    
    NaviMenuAdapter(NaviActivity naviActivity)
    {
        super();
        this.naviActivity = naviActivity;
    }
    @Override
    public int getCount()
    {
        // A null key list gives an empty menu.
        return naviActivity.poiKeys != null ? naviActivity.poiKeys.size() : 0;
    }

    @Override
    public Object getItem(int arg0)
    {
        return null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2)
    {
        ItemView itemview;
        // A recycled row is reused as an ItemView; otherwise a new one is inflated from list_item
        // without a parent.
        if(arg1 != null)
        {
            itemview = (ItemView)arg1;
        } else
        {
            LayoutInflater layoutinflater = (LayoutInflater)naviActivity.mContext.getSystemService("layout_inflater");
            itemview = (ItemView)layoutinflater.inflate(R.layout.list_item, null);
        }
        
        TextView textView = (TextView)itemview.findViewById(R.id.item_title);
        textView.setText((CharSequence)naviActivity.poiNames.get(arg0));
        TextView textView1 = (TextView)itemview.findViewById(R.id.item_sub_title);
        // The subtitle width is capped at 300 dip, converted to pixels for the current screen.
        textView1.setMaxWidth(MainMapExActivity.dip2px(naviActivity.mContext, 300F));
        textView1.setText((CharSequence)naviActivity.poiKeys.get(arg0));
        return itemview;
    }
    
}
