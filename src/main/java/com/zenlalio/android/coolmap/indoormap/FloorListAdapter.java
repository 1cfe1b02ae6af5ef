/*
 * Shows floor names in a list and highlights one selected floor. selectedPosition holds an index
 * into floors; when reversed is true rows count from the end, so methods flip between row and
 * floors index with size - position - 1. Row taps go through FloorItemClickListener, which updates
 * the selection and tells the switch helper.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.diandao.mbsmap.FloorInfo;
import com.diandao.mbsmap.MBSFloorSwitchHelper;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

public class FloorListAdapter extends BaseAdapter {

    private Context mContext;
    public ArrayList floors;
    /**
     * -1 means no floor is selected.
     */
    int selectedPosition = -1;
    public MBSFloorSwitchHelper switchHelper = null;
    private int normalColor = 0;
    private int selectedColor = 0;
    /**
     * When true, rows list floors in reverse order and use the other row layout.
     */
    boolean reversed = false;
    AdapterView.OnItemClickListener itemClickListener = new FloorItemClickListener(this);

    public FloorListAdapter(Context c, ArrayList floors)
    {
    	this.mContext = c;
    	this.floors = floors;
    }
    
    public void setFloors(ArrayList floors, int selectedPosition)
    {
    	this.floors = floors;
    	setSelectedPosition(selectedPosition);
    }
    
    public void setSelectedPosition(int position)
    {
    	// Ignores an empty list and positions past the end, keeping the old selection.
    	if(floors == null || floors.size() <= 0 || position >= floors.size())
    		return;
    	// With five floors, row 1 maps to floors index 5 - 1 - 1 = 3.
    	if(reversed)
    		position = floors.size() - position - 1;
        // Redraws only when the selection actually changes.
        if(position != selectedPosition)
        {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
    
    public void setNormalColor(int color)
    {
    	normalColor = color;
    }
    
    public void setSelectedColor(int color)
    {
    	selectedColor = color;
    }
    
    public void bindItemClickListener(AdapterView listView)
    {
        listView.setOnItemClickListener(itemClickListener);
    }
    
    public int getSelectedPosition()
    {
    	if(floors == null || floors.size() <= 0 || selectedPosition < 0 || selectedPosition >= floors.size())
    		return -1;
    	// Converts back to a row position, the inverse of the mapping in setSelectedPosition.
    	return reversed ? (floors.size() - selectedPosition - 1) : selectedPosition;
    }

	@Override
	public int getCount() 
	{
		return floors == null ? 0 : floors.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return floors.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(floors == null || floors.size() <= 0 || position >= floors.size())
			return null;
		
		View v = null;
		
		if(reversed)
			position = floors.size() - position - 1;
		
        ViewHolder holder;
        if (convertView == null) 
        {
        	if(!reversed)
        		v = ((Activity)mContext).getLayoutInflater().inflate(R.layout.floornm_hl_view_item, null);
        	else
        		v = ((Activity)mContext).getLayoutInflater().inflate(R.layout.floornm_vl_view_item, null);
                  
            holder = new ViewHolder(this);
            holder.titleView = (TitleTextView)v.findViewById(R.id.title);
            v.setBackgroundColor(normalColor);
            v.setTag(holder);
        } 
        else 
        {
            // A recycled row may still carry an earlier highlight, so its color is reset before
            // the selection check.
            convertView.setBackgroundColor(normalColor);
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Compared after the reversal, so both sides are floors indexes.
        if(selectedPosition != -1 && selectedPosition == position)
            v.setBackgroundColor(selectedColor);
        holder.titleView.setText(((FloorInfo) floors.get(position)).mNm);
       
        return v;
    }
}
