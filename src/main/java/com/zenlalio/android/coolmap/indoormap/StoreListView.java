/*
 * Lays out a search box, a store list, a side bar and status views for one map group in a city.
 * requestGroupedStores fetches that group's stores asynchronously with storeListCallback as the
 * receiver; showGroupedList then builds a StoreListAdapter over storeList with the section labels
 * and hooks the side bar to the list, while showFailView reports a failed load. The search field's
 * focus, text and key listeners, the popup handler and the item click listener are built with this
 * view and share its fields. refreshSearch either returns a loaded list to its unfiltered state or
 * asks for the stores again.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.diandao.mbsmap.MBSConnection;
import com.diandao.mbsmap.MBSOperations;
import com.diandao.mbsmap.StoreListXMLParser;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.view.CoolmapSearch;

import java.util.ArrayList;

public class StoreListView extends RelativeLayout {
	
	public StoreListView(Context context) 
	{
		super(context);
		mContext = context;
        // initViews needs mContext, so it is set first; the listener fields declared below already
        // exist here, since field initializers run after super() and before the rest of the
        // constructor body.
        View.inflate(context, R.layout.search_store_list, this);
        initViews();
	}
	
	public StoreListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
        View.inflate(context, R.layout.search_store_list, this);
        initViews();
	}
	public void setParentActivity(Activity _Activity){
		// A null activity is ignored and the previous one is kept.
		if(_Activity!=null){
			mActivity=_Activity;
		}
	}
	LayoutInflater mInflater;
	Activity mActivity;
	String groupCode;
	String cityCode;
	String groupType;
	/**
	 * Set by the first requestGroupedStores; together with the stored codes it decides whether a
	 * later call sends again.
	 */
	boolean requested = false;
	ArrayList storeList = null;
	StoreListAdapter storeListAdapter = null;
	CoolmapSearch searchView = null;
	SideBar sideBar = null;
	private ProgressBar progressBar;
	TextView failView = null;
	boolean hasWarning = false;
	ListView listView = null;
	/**
	 * Finds the child views, wires the search field's listeners and builds the popup and its
	 * handler before looking up the side bar.
	 */
	private void initViews(){

		
		mainLayout = (RelativeLayout)this.findViewById(R.id.mainLayout);
		
		progressBar = (ProgressBar)findViewById(
    			R.id.storelist_layout_progress_bar);
		
		failView = (TextView)findViewById(R.id.fail_togetmessage);
		
		
		noItemWarning = (TextView)findViewById(R.id.store_search_noitem_warning);
		
		listView = (ListView)findViewById(R.id.store_search_listView);
		listView.setVerticalScrollBarEnabled(false);
		
		searchView = (CoolmapSearch)findViewById(R.id.store_search);
		searchView.setSearchHint(mContext.getString(R.string.brandsearch));
		searchView.getSearchEditText().setOnFocusChangeListener(focusChangeListener);
		searchView.getSearchEditText().addTextChangedListener(searchTextWatcher);
		searchView.getSearchEditText().setOnKeyListener(searchKeyListener);
		initPopup();
		popupHandler = new PopupHandler(this);
		sideBar = (SideBar)this.findViewById(R.id.sideBar);
	}	
	
	public void setDividerDrawable()
	{
		this.listView.setDivider(getResources().getDrawable(R.drawable.common_background_list_devider));
	}
	
	Context mContext = null;
	
	public void initPopup()
	{
		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.sidebar_popup, null);
		popupText = (TextView)popupView.findViewById(R.id.popupTextView);
		popupText.setBackground(this.getResources().getDrawable(R.drawable.list_selector_background_press));
		// The popup sizes itself to its content and is only built here, not shown.
		mPopupWindow = new PopupWindow(
				popupView, 
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT );


	}
	
	PopupWindow mPopupWindow = null;
	RelativeLayout mainLayout = null;
	PopupHandler popupHandler = null;
	TextView popupText = null;

	TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	
	View.OnKeyListener searchKeyListener = new SearchKeyListener(this);

	public void refreshSearch()
	{

		if(this.searchView == null)
		{
			searchView = (CoolmapSearch)findViewById(R.id.store_search);
		}
		// With stores loaded, filtering is switched off, the no-item warning hidden and the side
		// bar brought back if it was gone; with none loaded, a request is made for the stored city
		// and group.
		if(storeList != null && storeList.size() > 0)
		{
			searchView.setSearchHint(mContext.getString(R.string.brandsearch));
			if(storeListAdapter != null && storeListAdapter.filtering == true)
			{
				storeListAdapter.filtering = false;
				
			}
			noItemWarning.setVisibility(View.GONE);
			if(sideBar.getVisibility() == View.GONE)
			{
				sideBar.updateVisibility();
			}
		}
		else if(cityCode != null && this.groupCode != null)
		{
			// The stored codes are passed back in, so requestGroupedStores only sends again while
			// requested is false.
			requestGroupedStores(cityCode, groupCode,groupType);
		}
	}
	
	public String getCurrentSearchText()
	{
		return searchView.getSearchEditText().getText().toString();
	}
	
	public void setSearchText(String input)
	{
		if(input != null)
		{
			searchView.getSearchEditText().setText(input);
		}
		
	}
	

	
	TextView noItemWarning = null;


	final void showGroupedList(ArrayList sections)
	{ 
		// The adapter is handed storeList, so that list must be filled before this call.
		progressBar.setVisibility(View.GONE);
		storeListAdapter = new StoreListAdapter(this.getContext(), storeList);
		storeListAdapter.sections = sections;
		storeListAdapter.cityCode = cityCode;
		listView.setAdapter(storeListAdapter);
		sideBar.setVisibility(View.VISIBLE);
		
		sideBar.setGroupedLabels(sections);
		sideBar.setListView(listView);
		sideBar.updateVisibility();
		sideBar.setPopupHandler(this.popupHandler);
		

    	listView.setOnItemClickListener(itemClickListener);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new StoreItemClickListener(this); 

	StoreListXMLParser xmlParser = null;
	StoreListCallback storeListCallback = new StoreListCallback(this);
	
	
    final static String storeTag = "store";
	
	
	public void requestGroupedStores(String _cityCode,String mapGroupCode,String groupType)
	{
		// requested is tested first, so on the first call the null codes are never dereferenced.
		// After that a call repeats only when the city or group code differs, and a change of
		// groupType alone sends nothing. E.g. after a request for city A, group 1, a second call
		// for A, 1 returns without work and a call for A, 2 sends.
		if(!requested || !this.cityCode.equals(_cityCode) 
			|| !this.groupCode.equals(mapGroupCode)
			)
		{
			cityCode = _cityCode;
			groupCode = mapGroupCode;
			this.groupType = groupType;
			progressBar.setVisibility(View.VISIBLE);
			// A new request hides the failure of the last (it stayed over the loaded list).
			failView.setVisibility(View.GONE);
			
			// Set before the reply arrives, so a repeat for the same codes while still loading is
			// skipped too.
			requested = true;
			MBSConnection mbsConnection = new MBSConnection(
					storeListCallback);
			// The tag marks this connection as a store request.
			mbsConnection.setTag(storeTag);
			// Cached for 60 × 60 × 24 × 7 = 604800, and the connection is asked to check the
			// server time.
			mbsConnection.setCacheTimeOut(60 * 60 * 24 * 7);
			mbsConnection.setCheckServerTime(true);

			String groupedStoreListUrl = MBSOperations.getGroupedStoreListUrl(cityCode, groupCode);

			
			// The cache file name is city/group, e.g. city 021 and group 5 give "021/5", so each
			// group is cached apart.
			mbsConnection.setPageFileName(cityCode+"/"+groupCode);
			mbsConnection.asyncGet(groupedStoreListUrl);
		}
	}

	
	/**
	 * Replaces the spinner with the failure text.
	 */
	final void showFailView(final Context context)
	{ 	
		progressBar.setVisibility(View.GONE);
		failView.setVisibility(View.VISIBLE);
	}
	

		
	OnFocusChangeListener focusChangeListener = new SearchFocusListener(this);

}
