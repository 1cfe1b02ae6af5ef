/*
 * Handles a tap on a contact row: it reads that row's address and district from the activity's
 * parallel lists, logs them, updates the data manager's around city and launches a routing-search
 * screen with the address as keyword and the district as city. The activity stays open.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class NaviContactClickListener implements AdapterView.OnItemClickListener {

	final NaviActivity activity;

	NaviContactClickListener(NaviActivity activity) {
	    this.activity = activity;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
	    // The same position indexes poiAddresses and poiDistricts, so both lists must hold Strings
	    // and be at least position+1 long.
	    String text = (String) activity.poiAddresses.get(position);
	    String citycn = (String) activity.poiDistricts.get(position);
	    
	    Log.d("CP_Coolmap", "NaviActivity click contact cityname =" + citycn + ",Text =" + text);
	    
	    // An empty district keeps the previous around city. A null one still reaches
	    // setAroundCity, because "".equals(null) is false.
	    if (!"".equals(citycn)) {
	        activity.dataManager.setAroundCity(citycn);
	    }
	    
	    Intent intent = new Intent();
        intent.setAction("yulong.intent.action.SEARCH_ROUTING");
        Bundle bundle = new Bundle();
        bundle.putInt("searchPointType", 1);
        bundle.putString("searchContactCity", citycn);
        bundle.putString("searchContactKeyword", text);
        intent.putExtras(bundle);
        activity.startActivity(intent);
	}

}
