package com.zenlalio.android.base;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.ResourceIds;
import com.zenlalio.android.view.DropListButton;

/**
 * Screen with the common frame (a tab container and a title divider above the body) and helpers
 * for the platform action bar. The menu hooks onCreateMenu and onMenuItemSelected are fed from the
 * options menu; the action bar's up button calls onActionBarUpButtonPressed.
 */
public abstract class BaseActivity extends Activity {

	public enum ActionBarTitleStyle {
		ACTION_BAR_NORMAL_TITLE_STYLE, ACTION_BAR_DROP_LIST_TEXT_STYLE, ACTION_BAR_CUSTOM_TITLE_STYLE
	}

	/** The custom title view of the drop-list and custom styles; null in the normal style. */
	private TextView titleView;

	private DropListButton dropList;

	/**
	 * Sets the content to the common frame with the given layout as its body. The divider stays
	 * hidden until a tab bar shows it.
	 */
	public void setBodyLayout(int layoutResID) {
		LinearLayout page = new LinearLayout(this);
		page.setId(R.id.common_layout_page);
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleTotal = new LinearLayout(this);
		titleTotal.setId(R.id.common_layout_title_total);
		titleTotal.setOrientation(LinearLayout.VERTICAL);
		FrameLayout tabContainer = new FrameLayout(this);
		tabContainer.setId(R.id.common_layout_tab_container);
		titleTotal.addView(tabContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView divider = new ImageView(this);
		divider.setId(R.id.common_title_diliver);
		divider.setVisibility(View.GONE);
		titleTotal.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		page.addView(titleTotal, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		getLayoutInflater().inflate(layoutResID, page);
		setContentView(page);
	}

	public void setActionBarTitle(String title) {
		getActionBar().setTitle(title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setActionBarSubtitle(String subtitle) {
		getActionBar().setSubtitle(subtitle);
	}

	/**
	 * The drop-list style shows the title as a button that opens the drop-list items; the custom
	 * style shows it as a plain text view.
	 */
	public void setActionBarTitleStyle(ActionBarTitleStyle style) {
		if (style == ActionBarTitleStyle.ACTION_BAR_DROP_LIST_TEXT_STYLE) {
			titleView = getDropList();
		} else if (style == ActionBarTitleStyle.ACTION_BAR_CUSTOM_TITLE_STYLE) {
			titleView = new TextView(this);
		} else {
			titleView = null;
		}
		if (titleView != null) {
			titleView.setText(getActionBar().getTitle());
			getActionBar().setCustomView(titleView);
		}
		getActionBar().setDisplayShowCustomEnabled(titleView != null);
		getActionBar().setDisplayShowTitleEnabled(titleView == null);
	}

	public void setActionBarDisplayHomeAsUpEnabled(boolean enabled) {
		getActionBar().setDisplayHomeAsUpEnabled(enabled);
	}

	public void setActionBarDisplayShowHomeEnabled(boolean enabled) {
		getActionBar().setDisplayShowHomeEnabled(enabled);
	}

	public void setActionBarDisplayShowTitleEnabled(boolean enabled) {
		getActionBar().setDisplayShowTitleEnabled(enabled);
	}

	public void setActionBarDropListItems(CharSequence[] items) {
		getDropList().setItems(items);
	}

	public void setActionBarDropListOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getDropList().setOnItemClickListener(listener);
	}

	private DropListButton getDropList() {
		if (dropList == null) {
			dropList = new DropListButton(this);
		}
		return dropList;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		onCreateMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onActionBarUpButtonPressed();
			return true;
		}
		return onMenuItemSelected(item, item);
	}

	/**
	 * Adds this screen's action bar items. Adds none here.
	 */
	public void onCreateMenu(Menu menu) {
	}

	/**
	 * Handles an action bar item other than the up button; both arguments are the selected item.
	 * Returns whether it was handled.
	 */
	public boolean onMenuItemSelected(MenuItem menu, MenuItem item) {
		return false;
	}

	/**
	 * Called for the action bar's up button; closes the screen here.
	 */
	public void onActionBarUpButtonPressed() {
		finish();
	}
}
