/*
 * Fragment that only inflates the contact tab layout and returns it. Saving state adds nothing
 * beyond the base class.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalio.android.coolmap.R;

public class ContactFragment extends Fragment{

	@Override
	public void onSaveInstanceState(Bundle instanceState) {
		super.onSaveInstanceState(instanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the framework attaches the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.navi_tab_contact, container, false);
		
		return view;
	}
	
	
}
