/*
 * Displays an indoor mall map and its floor switcher. On first entry it copies the intent extras
 * (city, mall id and name, store, floor) into the map view and the shared SingletonFloorManager,
 * and registers for floor-data callbacks. Once the manager has the mall's floors, it picks the
 * starting floor and builds the floor list. The activity also serves as the map view's helper: it
 * supplies drawing colours, popup views and zoom and progress updates. A search action toggles a
 * StoreListView laid over the content, and a configuration change rebuilds the layout through
 * initViews while carrying over map state and search text.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.diandao.mbsmap.FloorDataUpdatedCallback;
import com.diandao.mbsmap.FocusableImageView;
import com.diandao.mbsmap.MBSIndoorMapView;
import com.diandao.mbsmap.MBSMapViewHelper;
import com.diandao.mbsmap.SingletonFloorManager;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.utils.ResourceUtils;

public class IndoorMapActivity
extends BaseActivity
implements FloorDataUpdatedCallback, MBSMapViewHelper
{
	/**
	 * Root of the inflated layout; showStoreList adds the store list to it as a child, and it is
	 * passed when hiding the soft keyboard.
	 */
	RelativeLayout contentView = null;
	/**
	 * Null until the first search; initViews drops it because the old list belonged to the
	 * replaced layout.
	 */
	StoreListView storeListView = null;
	MBSIndoorMapView indoorMapView = null;
	private FloorListAdapter floorAdapter;
	private AdapterView floorSwitchList;
	TextView floorTitleView = null;
	ImageView zoomInButton = null;
	ImageView zoomOutButton = null;
	Button storeListButton = null;

	/**
	 * Popup title that switchToDetailView treats as having no detail screen to open.
	 */
	String newStoreReportTitle = "";
	/**
	 * 44 dp in pixels, computed only on first entry.
	 */
	int titleBarHeightPx = 0;

	ProgressBar mProgressBar = null;
	
	/**
	 * Holds the search text only while onConfigurationChanged rebuilds the views; null otherwise.
	 */
	String mSearchText = null; 
	String cityCode = null;

	Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		initViews();
	}

	/**
	 * Runs from onCreate and again from onConfigurationChanged; a non-null indoorMapView is what
	 * tells the second kind of call apart.
	 */
	private void initViews() {
		contentView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.custom_map_layout, null);
		setContentView(contentView);
		setActionBarDisplayHomeAsUpEnabled(true);
		
		newStoreReportTitle = mContext.getString(R.string.new_shop_to_report);

		// On re-entry (e.g. configuration change) the previous map view hands its state to the new one
		MBSIndoorMapView oldMapView = null;
		boolean mReenter = false;
		// indoorMapView is only assigned near the end of a previous initViews, so a value here
		// means re-entry.
		if (indoorMapView != null) {
			oldMapView = indoorMapView;
			indoorMapView = null;
			mReenter = true;
		}
		
		MBSIndoorMapView mapView = (MBSIndoorMapView)findViewById(R.id.custom_map_layout_map_view);
		floorTitleView = (TextView)findViewById(R.id.titlebar_floor);
		SingletonFloorManager sFloorManager = SingletonFloorManager.getInstance();
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (mReenter) {
			// The listener registration and data load from the first entry still hold, so re-entry
			// only transfers status and finishes the old view.
			mapView.getStatusFromOldMap(oldMapView);
			oldMapView.onFinish();
		} else {
			Bundle bundle =getIntent().getExtras();
			if (bundle != null) {
				String cityCodeStr = bundle.getString("cityCode");
				if (cityCodeStr != null) {
					cityCode = cityCodeStr;
					sFloorManager.setCityCode(cityCode);
				}

				String mallIdStr = bundle.getString("mallId");
				// The mall id goes to the map view first, and the manager then reads it back
				// through getMallId.
				mapView.setMallId(mallIdStr);
				sFloorManager.setMallid(mapView.getMallId());

				String name = bundle.getString("mallName");
				if(name != null && !name.equals(""))
					mapView.setMallName(name);

				String nextunitIdStr = bundle.getString("storeId");
				// Long.valueOf throws NumberFormatException if the storeId extra is not numeric.
				if (nextunitIdStr != null)
					mapView.setNextUnitId(Long.valueOf(nextunitIdStr));
			}

			// Registered once per activity; onDestroy removes it.
			sFloorManager.addToFloorDataListeners(this);

			// Converts 44 dp to pixels, e.g. at 480 dpi 44*480/160 = 132 px.
			titleBarHeightPx = (int)(44*dm.densityDpi/160f);
		}

		TextView mapTitle = (TextView)findViewById(R.id.titlebar_text);
		WindowManager wm = this.getWindowManager();  
		int winWidth = wm.getDefaultDisplay().getWidth(); 
		// Leaves 125 dp beside the title, e.g. a 1080 px wide screen at 480 dpi gives 1080 - 375 =
		// 705 px.
		int titleWidth = (int)(winWidth - 125*dm.densityDpi/160f);
		mapTitle.setMaxWidth(titleWidth);
		mapTitle.setText(mapView.getMallName());
		setActionBarTitle(mapView.getMallName());
		
		// Assigned only after the old view has been read, so the re-entry test above keeps
		// working.
		indoorMapView = mapView;
		indoorMapView.setViewHelper(this);

		// Hides the switcher from the previous orientation before the one for the current layout
		// is looked up.
		if (floorSwitchList != null) {
			floorSwitchList.setVisibility(View.GONE);
		}

		// Landscape uses a vertical ListView and portrait a HorizontalListView; setupFloorSwitcher
		// and setFloorAndDraw tell them apart with instanceof.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  
			floorSwitchList = (ListView)findViewById(R.id.lv_floor_switch_control);
			LinearLayout zoomContainerLayout = (LinearLayout)findViewById(R.id.custom_map_layout_zoom_container);
			zoomContainerLayout.setClickable(true);
			zoomContainerLayout.setVisibility(View.VISIBLE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			floorSwitchList = (HorizontalListView)findViewById(R.id.hlv_floor_switch_control);
			LinearLayout zoomContainerLayout = (LinearLayout)findViewById(R.id.custom_map_layout_zoom_container);
			zoomContainerLayout.setClickable(true);
			zoomContainerLayout.setVisibility(View.VISIBLE);
		}
		floorSwitchList.setVisibility(View.VISIBLE);
		
		mProgressBar = (ProgressBar)findViewById(R.id.custom_map_layout_progress_bar);

		// The stream is closed in finally even if decoding throws; a failure to close is ignored.
		InputStream northArrowStream = getResources().openRawResource(R.drawable.north_arrow);
		try {
			mapView.setNorthArrowBitmap(BitmapFactory.decodeStream(northArrowStream));
		} finally {
			try {
				northArrowStream.close();
			} catch (IOException e) {
			}
		}

		zoomInButton = (ImageView)findViewById(R.id.custom_map_layout_zoom_in);
		zoomInButton.setOnClickListener(zoomInListener);
		zoomOutButton = (ImageView)findViewById(R.id.custom_map_layout_zoom_out);
		zoomOutButton.setOnClickListener(zoomOutListener);

		// The popup views must exist before a floor is drawn.
		setupPopupOverlay();

		// initData returning true means the floors are available now; otherwise applyIntentFloor
		// runs later from onFloorDataUpdateSucess. On re-entry the switcher is rebuilt directly
		// from the manager's floor list.
		if (!mReenter) {
			boolean dataInited = sFloorManager.initData(mapView.getMallId());
			if (dataInited) {
				applyIntentFloor();
			}
		} else {
			setupFloorSwitcher();
		}

		Button backButton = (Button)findViewById(R.id.custom_map_layout_navigation_back_button);
		backButton.setOnClickListener(backButtonListener);

		storeListButton = (Button)findViewById(R.id.button_store_list);
		storeListButton.setOnClickListener(storeListButtonListener);
		storeListButton.setVisibility(View.VISIBLE);

		if (storeListView != null) {
			storeListView = null;
		}
	}
	
	@Override
	public void onCreateMenu(Menu menu) {
		// onMenuItemSelected matches this item by its title, not by the id 1.
		MenuItem search = menu.add(Menu.NONE, 1, 1, getString(R.string.search));
		search.setIcon(ResourceUtils.getControlsDrawable(this, 41));
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		super.onCreateMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item, MenuItem item2) {
		// Toggles the store list: the first use creates it; after that, each use flips its
		// visibility. The button shows the x icon while the list is open and the search icon while
		// it is closed.
		if (item.getTitle().equals(getString(R.string.search))) {
			if (storeListView == null) {
				showStoreList();
			} else if (storeListView.getVisibility() == View.GONE) {
				storeListView.setVisibility(View.VISIBLE);
				storeListView.refreshSearch();
				storeListButton.setBackgroundResource(R.drawable.x);
			} else if (storeListView.getVisibility() == View.VISIBLE) {
				CommonUtils.hideSoftInput(this, contentView);
				storeListView.setVisibility(View.GONE);
				storeListButton.setBackgroundResource(R.drawable.bar_search);
			}
		}

		return super.onMenuItemSelected(item, item2);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Search text is kept only when the list is showing; a hidden list is discarded along with
		// its text.
		if (storeListView != null && storeListView.getVisibility() == View.VISIBLE) {
			mSearchText = storeListView.getCurrentSearchText();
		}else{
			storeListView = null;
		}
		
		super.onConfigurationChanged(newConfig);
		initViews();
		
		// Recreates the list in the new layout and restores the search text, then clears
		// mSearchText so it is not reused.
		if(mSearchText != null){
			showStoreList();
			storeListView.setSearchText(mSearchText);
			mSearchText = null;
		}
	}

	/**
	 * Builds a new list view on each call and asks it for the mall's grouped stores using the city
	 * code and the map's mall id and name.
	 */
	final void showStoreList() {
		storeListView = new StoreListView(this);
		storeListView.setParentActivity(this);
		storeListView.setPadding(0, 0, 0, 0);
		storeListView.setDividerDrawable();
		
		contentView.addView(storeListView);
		storeListView.requestGroupedStores(cityCode, indoorMapView.getMallId(), indoorMapView.getMallName());
		storeListView.setVisibility(View.VISIBLE);
		storeListButton.setBackgroundResource(R.drawable.x);
	}

	/**
	 * Created during construction, before onCreate, so initViews can attach them.
	 */
	View.OnClickListener backButtonListener = new CloseClickListener(this);
	View.OnClickListener storeListButtonListener = new SearchToggleListener(this);
	View.OnClickListener zoomInListener = new ZoomInClickListener(this);
	View.OnClickListener zoomOutListener = new MapZoomOutListener(this);

	/**
	 * A floorIndex extra takes precedence over floorNo; if neither is present, the map keeps its
	 * current floor. The switcher is rebuilt in every case.
	 */
	protected void applyIntentFloor() {
		Bundle bundle = getIntent().getExtras();
		String floorIndexStr = bundle.getString("floorIndex");
		if (floorIndexStr == null) {
			String floorNoStr = bundle.getString("floorNo");
			if (floorNoStr != null)
				indoorMapView.setCurrentFloorNumber(floorNoStr);
		} else {
			indoorMapView.setCurrentFloorIndex(Integer.valueOf(floorIndexStr));
		}
		setupFloorSwitcher();
	}

	/**
	 * Builds a fresh adapter over the manager's floor list and selects the map's current floor in
	 * it.
	 */
	private void setupFloorSwitcher() {
		
		// The vertical list shows the top floor first, so positions are mirrored
		boolean reversed = floorSwitchList instanceof HorizontalListView ? false : true;
		
		SingletonFloorManager sFloorManager = SingletonFloorManager.getInstance();
		floorAdapter = new FloorListAdapter(this, sFloorManager.getFloorList());
		floorAdapter.reversed = reversed;
		floorAdapter.switchHelper = indoorMapView;
		floorAdapter.bindItemClickListener(floorSwitchList);
		floorAdapter.setNormalColor(Color.DKGRAY);
		floorAdapter.setSelectedColor(Color.argb(255,51,181,230));
		
		int floorIndex = indoorMapView.getCurrentFloorIndex();
		if (floorAdapter.reversed) {
			// Mirrors the position for the vertical list, e.g. 5 floors with current index 1 gives
			// position 5 - 1 - 1 = 3.
			floorIndex = floorAdapter.getCount() - floorIndex - 1;
		}

		// The adapter is attached before selecting so that the position refers to loaded items.
		floorSwitchList.setAdapter(floorAdapter);
		floorAdapter.setSelectedPosition(floorIndex);
		floorSwitchList.setSelection(floorIndex);
		
		indoorMapView.kickOffDrawCurrentFloor();
	}
	
	/**
	 * Builds the balloon popup and its anchor only when the map view has none yet; each focusable
	 * image gets a focused and an unfocused drawable.
	 */
	public void setupPopupOverlay(){
		if(indoorMapView.mPopView == null){
			indoorMapView.mPopView = LayoutInflater.from(this).inflate(R.layout.indoor_balloon_overlay, null);
			indoorMapView.mPopView.setOnTouchListener(indoorMapView.mPopViewTouchListener);

			indoorMapView.mPopAnchor = new FocusableImageView(this);
			Drawable anchorFocus = getResources().getDrawable(R.drawable.pop_anchor_focused);
			Drawable anchorUnfocus = getResources().getDrawable(R.drawable.pop_anchor_unfocused);
			indoorMapView.mPopAnchor.setFocusDrawable(anchorFocus);
			indoorMapView.mPopAnchor.setUnfocusDrawable(anchorUnfocus);

			indoorMapView.mPopTitle = (TextView)indoorMapView.mPopView.findViewById(R.id.cus_balloon_item_title);

			indoorMapView.mPopDetail = (TextView)indoorMapView.mPopView.findViewById(R.id.cus_balloon_item_detail);
			indoorMapView.mPopFurtherDetailIndicator = (FocusableImageView)indoorMapView.mPopView.findViewById(R.id.cus_balloon_disclose);
			Drawable furtherInfo = getResources().getDrawable(R.drawable.balloon_disclosure);
			Drawable furtherInfoAdd = getResources().getDrawable(R.drawable.balloon_add);
			indoorMapView.mPopFurtherDetailIndicator.setFocusDrawable(furtherInfo);
			indoorMapView.mPopFurtherDetailIndicator.setUnfocusDrawable(furtherInfoAdd);
		}
		indoorMapView.setUseForAutoNavi(true);
	}
	
	/**
	 * Back closes an open store list first; only when no list is showing does the key go to the
	 * base activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (storeListView != null && storeListView.getVisibility() == View.VISIBLE) {
				CommonUtils.hideSoftInput(this, contentView);
				storeListView.setVisibility(View.GONE);
				storeListButton.setBackgroundResource(R.drawable.bar_search);
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} break;

		default: {
			handled = super.onKeyDown(keyCode, event);
		} break;
		}
		
		return handled;
	}

	@Override
	public void takeBackFloorSwitcherIfNeeded() {
	}

	/**
	 * Fixed colours and stroke widths, from 0.5 to 1.5, that the map view uses when drawing
	 * floors.
	 */
	@Override
	public int getSideLineStrokeColor() {
		return Color.argb(255, 227, 215, 174);
	}

	@Override
	public int getSideLineFillColor() {
		return Color.argb(255, 245, 245, 233);
	}

	@Override
	public int getEmptyStrokeColor() {
		return Color.argb(255,217,217,217);
	}

	@Override
	public int getEmptyFillColor() {
		return Color.argb(255,255,255,255);
	}

	@Override
	public int getUnusedFillColor() {
		return Color.argb(255,217,217,217);
	}

	@Override
	public int getStoreFillColor() {
		return Color.argb(255,191, 223, 247);
	}
	
	@Override
	public int getStoreStrokeColor() {
		return Color.argb(255,89,161,215);
	}

	@Override
	public int getIconStrokeColor()
	{
		return Color.WHITE;
	}

	@Override
	public int getIconFillColor() {
		return Color.argb(255, 128, 128, 128);
	}

	@Override
	public int getNameStrokeColor() {
		return Color.argb(255, 16, 80, 129);
	}

	@Override
	public float getMaxStrokeWidth() {
		return 1.5f;
	}

	@Override
	public float getMinStrokeWidth() {
		return 0.5f;
	}

	/**
	 * Only updates for this activity's mall apply the floor; updates for other malls are ignored.
	 */
	@Override
	public void onFloorDataUpdateSucess(String msg) {	
		if (indoorMapView != null && msg.equals(indoorMapView.getMallId())) {
			applyIntentFloor();
		}
	}
	
	@Override
	public void onFloorDataUpdateFailure(String msg) {	
		// Posted through mHandler so the task runs on the thread that created the activity.
		if (indoorMapView != null && msg.equals(indoorMapView.getMallId()))
			mHandler.post(hideProgressTask);
	}
	
	/**
	 * Draws the given floor and moves the list highlight to match, mirroring the position the same
	 * way as setupFloorSwitcher.
	 */
	public void setFloorAndDraw(String flrId, String flrNo) {
		boolean reversed = floorSwitchList instanceof HorizontalListView ? false : true;
		indoorMapView.setCurrentFloorAndDraw(flrId, flrNo);
		int floorIndex = indoorMapView.getCurrentFloorIndex();
		if (reversed) {
			floorIndex = floorAdapter.getCount() - floorIndex - 1;
		}
		floorAdapter.setSelectedPosition(floorIndex);
		floorSwitchList.setSelection(floorIndex);
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the shared manager so it stops calling back into this activity, then
		// lets the map view finish.
		SingletonFloorManager sFloorManager = SingletonFloorManager.getInstance();
		if (sFloorManager != null)
			sFloorManager.removeFromDataListeners(this);
		if (indoorMapView != null)
			indoorMapView.onFinish();
		super.onDestroy();
	}
	@Override
	public void switchPopUpImage(boolean isFocused)
	{
		// Swaps the balloon background between focused and unfocused; it does nothing before the
		// popup exists.
		if (indoorMapView != null && indoorMapView.mPopView != null) {
			if (isFocused) {
				indoorMapView.mPopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.balloon_indoor_focused));
			} else {
				indoorMapView.mPopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.balloon_indoor_unfocused));
			}
		}
	}
	
	public void onPopupReset()
	{
	}

	/**
	 * true shows the search icon and false shows the x icon, matching the closed and open states
	 * of the list.
	 */
	public void updateStoreListButton(boolean state) {
		if(state)
			storeListButton.setBackgroundResource(R.drawable.bar_search);
		else
			storeListButton.setBackgroundResource(R.drawable.x);
	}

	@Override
	public String getNewStoreReportTitle() {
		return newStoreReportTitle;
	}
	
	@Override
	public int getMallHighlightColor() {
		return Color.argb(128, 255, 127, 0);
	}
	
	@Override
	public void switchToDetailView(long storeId)
	{
		// A store id of 0 opens nothing, and neither does a popup titled with the new-store report
		// text.
		if (storeId != 0) {
			String storeIdStr = String.valueOf(storeId);
			String name = indoorMapView.mPopTitle.getText().toString();
			if (name != null && !name.equals(newStoreReportTitle)) {
				String mallId = indoorMapView.getMallId();
				Bundle bundle = new Bundle();
				// These key spellings, mixed in case, are what the detail screen receives.
				bundle.putString("StoreId", storeIdStr);
				bundle.putString("mallId", mallId);
				bundle.putString("StoreName", name);
				bundle.putString("CityCode", cityCode);
				Intent intent = new Intent(this, StoreDetailActivity.class);
				// SINGLE_TOP reuses a StoreDetailActivity already at the top of the task instead
				// of stacking another.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onMapShow(String title) {
		if(floorTitleView != null){
			floorTitleView.setText(title);
		}
	}
	
	@Override
	public void updateZoomInBtn(boolean enable)
	{
		// Null until initViews has found the button, so early calls are ignored.
		if(zoomInButton != null){
			if(enable){
				zoomInButton.setEnabled(true);
			}
			else{
				zoomInButton.setEnabled(false);
			}
		}
	}
	
	@Override
	public void updateZoomOutBtn(boolean enable)
	{
		if(zoomOutButton != null){
			if(enable){
				zoomOutButton.setEnabled(true);
			}
			else{
				zoomOutButton.setEnabled(false);
			}
		}
	}
	
	@Override
	public void setProgressVisible()
	{
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setProgressInvisible(boolean isAnimation)
	{
		// false posts hideProgressTask and true posts progressCompleteTask, both through mHandler.
		if (isAnimation == false) {
			mHandler.post(hideProgressTask);
		} else {
			mHandler.post(progressCompleteTask);
		}
		
	}
	
	/**
	 * Field initialisers run during construction, so the Handler binds to the constructing
	 * thread's looper.
	 */
	final Handler mHandler = new Handler();
	final Runnable hideProgressTask = new MapLoadFailRunnable(this);
	final Runnable progressCompleteTask = new HideMapProgressRunnable(this);
}
