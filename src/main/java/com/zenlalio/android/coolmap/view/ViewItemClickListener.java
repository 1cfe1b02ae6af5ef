/*
 * Callback for a click on a view together with that item's list position.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;

public interface ViewItemClickListener {
	public void onClick(View view, int position);
}
