/*
 * Lists floors as rows with name, brief text and four logo images, each fetched by its own
 * MBSImageDownloader. Every call inflates a fresh row, choosing the layout by API level. getItem
 * returns the floor name, and getItemId parses the floor id string as a long, so a non-numeric id
 * throws NumberFormatException.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.diandao.mbsmap.FloorInfo;
import com.diandao.mbsmap.MBSImageDownloader;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

public class FloorSelectorAdapter extends BaseAdapter
{
	ArrayList floors = null;
	private Context context = null;

	public FloorSelectorAdapter(Context context,ArrayList floors)
	{
		this.floors = floors;
		this.context = context;
	}

	@Override
	public int getCount() {
		return floors != null ? floors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return ((FloorInfo)floors.get(position)).mNm;
	}
	
	@Override
	public long getItemId(int position) {
		return Long.parseLong(((FloorInfo)floors.get(position)).mId);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater(); 
		View v = null;
		// API levels are compared, e.g. 2.3 (API 10) picks the older row layout and 4.4
		// (API 19) the newer one.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1){
			v = inflater.inflate(R.layout.floorlist_row_below3_1, null);   
		}
		else
			v = inflater.inflate(R.layout.floorlist_row, null);   
		
		 FloorInfo info = (FloorInfo)floors.get(position);   
        ((TextView) v.findViewById(R.id.textView)).setText(info.mNm);
        ((TextView) v.findViewById(R.id.DesptextView)).setText(info.mBrief);
        
        ImageView iv1 = (ImageView) v.findViewById(R.id.floor_brief_imageView1);
        MBSImageDownloader dl1 = new MBSImageDownloader();
        dl1.setImageNo(R.drawable.logo);
        // Each floor owns four consecutive logo slots from position*4, e.g. floor 2 uses slots 8
        // to 11; each downloader gets the logo drawable before its fetch starts.
        dl1.downloadFloorLogo(position*4, iv1);
        ImageView iv2 = (ImageView) v.findViewById(R.id.floor_brief_imageView2);
        MBSImageDownloader dl2 = new MBSImageDownloader();
        dl2.setImageNo(R.drawable.logo);
        dl2.downloadFloorLogo(position*4+1, iv2);
        ImageView iv3 = (ImageView) v.findViewById(R.id.floor_brief_imageView3);
        MBSImageDownloader dl3 = new MBSImageDownloader();
        dl3.setImageNo(R.drawable.logo);
        dl3.downloadFloorLogo(position*4+2, iv3);
        ImageView iv4 = (ImageView) v.findViewById(R.id.floor_brief_imageView4);
        MBSImageDownloader dl4 = new MBSImageDownloader();
        dl4.setImageNo(R.drawable.logo);
        dl4.downloadFloorLogo(position*4+3, iv4);
        return v;
	}

	/**
	 * Always maps to section 0, and getSections reports none, so no section index is offered.
	 */
	public int getSectionForPosition(int section) {
		return 0;
	}
	
	public Object[] getSections() {
		return null;
	}  
}
