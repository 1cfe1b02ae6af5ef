/*
 * Feeds the mall list view from the mallList owned by MallListViewActivity, reading that field on
 * every call instead of keeping its own list, so the adapter always follows the activity's current
 * list. Each row shows the mall name, an arrow and a logo fetched by the activity's image
 * downloader. destory empties and drops the shared list, after which the adapter reports no rows.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.diandao.mbsmap.MBSMallItemInfo;
import com.diandao.mbsmap.MBSOperations;
import com.zenlalio.android.coolmap.R;

import java.io.File;

public class MallListAdapter extends BaseAdapter
{

    /**
     * Used only to get the inflater for new rows.
     */
    private Context mContext;

    final MallListViewActivity activity;
    MallListAdapter(final MallListViewActivity activity, Context context)
    {
    	this.activity = activity;
        mContext = context;
    }

    /**
     * The list is cleared before the field is nulled, so any other holder of the same list object
     * also sees it empty; getCount then returns 0.
     */
    public void destory()
    {
        if (activity.mallList != null)
        {
            activity.mallList.clear();
            activity.mallList = null;
        }
    }

    public int getCount() {

		return (activity.mallList != null) ? activity.mallList.size():0;

    }

    public Object getItem(int position) {
        // Unlike getCount there is no bounds check, so callers must pass a position below
        // getCount.
        return (activity.mallList != null) ? activity.mallList.get(position) : null;
    }

    /**
     * Row ids are just positions, so an id does not follow its item if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
		
    	View currentView = null;
    	MallListViewHolder myHolder = null;
		
        // Returns null in place of a row when the list, or the item at position, is missing.
        if (activity.mallList == null) {
        	return null;
        }
        
        else  {
        	MBSMallItemInfo mallItemInfo = (MBSMallItemInfo)activity.mallList.get(position);
        	
        	if (mallItemInfo == null) {
            	return null;
            }
        	
            // Rows are recycled through the holder in the view tag. Title and icon are set only
            // when present and cleared otherwise, so a recycled row drops what it showed before.
            if (null == convertView) {
    			LayoutInflater mInflater = LayoutInflater.from(mContext);
    			// Inflated with no parent, so the layout root's layout parameters are not resolved
    			// against the list.
    			currentView = mInflater.inflate(R.layout.malllist_item, null);
    			myHolder = new MallListViewHolder(this);
    			myHolder.mIcon = (ImageView)currentView.findViewById(R.id.list_item_icon);
    			myHolder.titleText = (TextView)currentView.findViewById(R.id.list_item_title);
    			myHolder.expandArrow = (ImageView)currentView.findViewById(R.id.expandArrow);

    			currentView.setTag(myHolder);

            }
            else {
            	currentView = convertView;
            	myHolder = (MallListViewHolder)currentView.getTag();
            	
            
            }
            if (mallItemInfo.mNm != null) {
            	myHolder.titleText.setText(mallItemInfo.mNm);

            } else {
            	myHolder.titleText.setText("");
            }
            
            // The arrow background is set on every bind, for new and recycled rows alike.
            myHolder.expandArrow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.common_background_text_right_image));
            
            // The URL is the logo base URL, a path separator and the item's logo name, e.g. base +
            // "/" + "x.png"; it is only used when mLogo is set.
            String iconUrlString = MBSOperations.getMallLogoBaseUrl() + File.separator + mallItemInfo.mLogo;
			if(mallItemInfo.mLogo != null)
			{
				activity.imageDownloader.download(iconUrlString, myHolder.mIcon);
			}
			else
			{
				// Clearing the image keeps a recycled row from showing the previous mall's logo.
				myHolder.mIcon.setImageDrawable(null);
			}

		}
		return currentView;
    }



}
