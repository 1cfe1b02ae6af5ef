/*
 * Lists the malls of one city, given by the CityCode and CityName intent extras. It registers with
 * MallListHolder and asks it to prepare the city's malls. If they are ready, the list loads at
 * once; otherwise it loads when onMallListDataUpdateSuccess arrives. Each reload filters the
 * city's malls, hides the progress bar and refreshes the adapter, or shows the failure text when
 * no list comes back. Item clicks go to MallItemClickListener, and onDestroy unregisters from
 * MallListHolder.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.diandao.mbsmap.MBSImageDownloader;
import com.diandao.mbsmap.MBSMallItemInfo;
import com.diandao.mbsmap.MallListDataUpdatedCallback;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

public class MallListViewActivity extends Activity implements MallListDataUpdatedCallback {

    private static final String TAG = "CP_Coolmap";
    private MallListAdapter mallAdapter;
    private ListView mallListView;
    /**
     * Replaced wholesale on each reload; null before the first load or after a failed one.
     */
    ArrayList mallList = null;
    private ProgressBar mProgressBar = null;
    
    String cityCode;
    private String cityName;
    
    MBSImageDownloader imageDownloader = null;
    private TextView failureView = null;

    public Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_listview);
        Log.d(TAG,"MallListViewActivity onCreate");
        mContext = this;

        Intent intent = getIntent();
        cityCode = intent.getStringExtra("CityCode");
        cityName = intent.getStringExtra("CityName");

        setupActionBar();
        mallListView = (ListView) findViewById(R.id.mall_listview);
        mProgressBar = (ProgressBar) findViewById(R.id.mall_list_progress_bar);
        failureView = (TextView) findViewById(R.id.fail_get_malldata);

        mallListView.setOnItemClickListener(itemClickListener);
        initList();

        imageDownloader = new MBSImageDownloader();
        imageDownloader.setImageNo(R.drawable.iconblank_mall);
    }

    @Override
    protected void onDestroy() {
        // The shared manager outlives this screen, so it no longer reports to it.
        MallListHolder.removeFromMallListeners(this);
        super.onDestroy();
    }
    
    public void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_title_layout_background));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // If the CityName extra is missing, string concatenation puts "null" between the
        // parentheses.
        actionBar.setTitle(getString(R.string.malllistinfo) + "(" + cityName + ")");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar's up arrow closes this screen.
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    private void initList() {
        mallAdapter = new MallListAdapter(this,this);
        mallListView.setAdapter(mallAdapter);
        // The listener is registered before loading is requested, so a success that arrives later
        // still reaches this activity.
        MallListHolder.addToMallListeners(this, true);
        loadMallsIfReady();
    }

    private void loadMallsIfReady() {
        Log.d(TAG ,"MallListViewActivity kickOffPrepareDataTask");
        // true means the city's malls can be read now; false leaves the progress bar up until a
        // callback arrives.
        if (MallListHolder.initMallList(cityCode)) {
            Log.d(TAG , "MallListViewActivity prepareData is true");
            reloadMallList();
        } else {
            Log.d(TAG , "MallListViewActivity prepareData is false");
        }
    }

    @SuppressWarnings("unchecked")
    public boolean reloadMallList() {
        // The old list is emptied and dropped before filterMallList supplies a new one.
        if (mallList != null) {
            mallList.clear();
            mallList = null;
        }

        // Filters the city's malls with argument 0; a null result is treated as a failure and
        // shows failureView.
        ArrayList templist = MallListHolder.filterMallList(cityCode, 0);
        if (templist != null) {
            Log.d(TAG,"MallListViewActivity getMallList mallList is not null");
            mallList = templist;
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            Log.d(TAG,"MallListViewActivity getMallList mallList is null");
           mProgressBar.setVisibility(View.INVISIBLE);
           failureView.setVisibility(View.VISIBLE);
        }
        // The adapter is refreshed after mallList changes, whether it holds a new list or stays
        // null.
        if (mallAdapter != null)
            mallAdapter.notifyDataSetChanged();

        // Logs each mall's name and coordinates; the loop stops at once when the list is null.
        for (int i = 0; mallList != null && i < mallList.size(); i++) {
            MBSMallItemInfo mallInfo =  (MBSMallItemInfo) mallList.get(i);
            Log.d(TAG , "name = "+ mallInfo.mNm +", lat ="+mallInfo.mLat + " ,lon ="+mallInfo.mLng);
        }

        return true;
    }

    
    AdapterView.OnItemClickListener itemClickListener = new MallItemClickListener(this);

    @Override
    public void onMallListDataUpdateSuccess(String msg) {
        Log.d(TAG , "MallListviewActivity onMallListDataUpdateSuccess");
        reloadMallList();
    }

    @Override
    public void onMallListDataUpdateFailure(String msg) {
        Log.d(TAG , "MallListviewActivity onMallListDataUpdateFailure cityCode ="+msg);
        mProgressBar.setVisibility(View.INVISIBLE);
        failureView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getClassTag() {
        return 0;
    }
}
