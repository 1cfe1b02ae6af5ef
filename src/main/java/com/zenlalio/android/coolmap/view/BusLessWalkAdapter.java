/*
 * Supplies the rows of the less-walk route list. Each row shows a padded number, the route name
 * and its total distance, read by position from the owning fragment's route list. The row count
 * comes from the fragment's routeCount, which onCreateView sets before it creates this adapter.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.api.bus.object.TransferApiObject;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.RoutingDetailActivity;

class BusLessWalkAdapter extends BaseAdapter{
    final BusLessWalkFragment fragment;
    BusLessWalkAdapter(BusLessWalkFragment fm){
       this.fragment = fm;
    }
               	/**
               	 * This stays 0 until the fragment's onCreateView copies routes.size() into
               	 * routeCount.
               	 */
               	public int getCount() {
		    return  fragment.routeCount;
		}


	 	public Object getItem(int position) {

		        return  null;
		}

	  	public long getItemId(int position) {
		      return 0;
		}

		public View getView(int position, View convertView,
		                  ViewGroup parent) { 
		       
		           

                // A recycled row is filled in again as it is, and only a missing row is inflated.
                // The new row is inflated with no parent, through the routing activity's inflater.
                if (convertView == null) {

				   convertView =RoutingDetailActivity.getInstance().getLayoutInflater().inflate(R.layout.busroutinglist_item, null);
						
		     }
		      
		   TransferApiObject tabo = (TransferApiObject) fragment.routes.get(position);
		   TextView roadNum = (TextView) (convertView.findViewById(R.id.busroadnum));
		   TextView roadName = (TextView) (convertView.findViewById(R.id.busname));
		   TextView roadDetail = (TextView) (convertView.findViewById(R.id.busdetail));
		   ImageView iv = (ImageView) (convertView.findViewById(R.id.expandbusdetail));						   
		// Numbers below ten get a leading zero: position 0 shows 01, position 8 shows 09, and
		// position 9 shows 10.
		if (position < 9) {
			roadNum.setText("0" + (position + 1));
		}else{
			
			roadNum.setText(String.valueOf(position + 1));
		}
		
		roadName.setText(tabo.getName());
		// The label, the distance and the unit are joined with no separator between them.
		roadDetail.setText(fragment.getString(R.string.wholeDistance) + tabo.getDistance()+fragment.getString(R.string.kilometer));
		iv.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.common_background_text_right_image));
			
		return convertView;
	}

		
	
}
