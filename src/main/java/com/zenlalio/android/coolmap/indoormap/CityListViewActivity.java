/*
 * Lists the cities available for the indoor map. onCreate builds the screen and starts an
 * asynchronous city-list request whose result comes back through cityListCallback. parseCityList
 * fills cityList from an XML document, and showCityList binds that list to the ListView with a
 * CityListAdapter and an item-click listener. The progress bar and failure view are toggled here
 * only when the request cannot be started.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.diandao.mbsmap.CityInfo;
import com.diandao.mbsmap.MBSConnection;
import com.diandao.mbsmap.MBSOperations;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CityListViewActivity extends Activity {
    public static final String TAG = "CP_Coolmap";

    Context mContext;

    /**
     * Created once per activity instance with a reference back to it, so the asynchronous response
     * can reach this activity's fields.
     */
    private CityListCallback cityListCallback = new CityListCallback(this);

    /**
     * Raw list of CityInfo entries. It stays null until parseCityList first runs, and once filled
     * it is never parsed again.
     */
    ArrayList cityList = null;

    CityInfo currentCity = null;

    String cityCode = null;
    String selectedCityName = null;

    private CityListAdapter cityAdapter = null;

    ListView cityListView = null;

    TextView citySelectLabel = null;
    TextView failToGetCityView = null;
    ProgressBar progressBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "CityListViewActivity oncreate");

        mContext = this;

        // setContent to city_listview
        setContentView(R.layout.city_listview);

        setupActionBar();

        // The views must be looked up before requestCityList, because its failure path hides
        // progressBar and shows failToGetCityView right away.
        cityListView = (ListView) this.findViewById(R.id.city_listview);
        citySelectLabel = (TextView) this.findViewById(R.id.cityselect);
        failToGetCityView = (TextView) this
                .findViewById(R.id.fail_to_getcitylist);
        progressBar = (ProgressBar) this
                .findViewById(R.id.city_list_progress_bar);

        // request cityList
        requestCityList();
    }

    public void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar
                .setBackgroundDrawable(getResources()
                        .getDrawable(
                                R.drawable.common_title_layout_background));
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle(getString(R.string.indoormap));
    }

    /**
     * The action bar's up arrow, enabled in setupActionBar, arrives as android.R.id.home and
     * simply closes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    private void requestCityList() {
        MBSConnection mbsConnection = new MBSConnection(cityListCallback);
        // If asyncGet throws, the error is logged, the progress bar is hidden and the failure
        // view is shown. Any result arrives later through cityListCallback.
        mbsConnection.setCacheTimeOut(172800);
        mbsConnection.setPageFileName("citylist");
        // Only the page name and cache timeout are set before asyncGet; the same connection object
        // handles the single request.
        String requestURL = MBSOperations.getCityListUrl();
        try {
            mbsConnection.asyncGet(requestURL);
        } catch (Exception e) {
            Log.e(TAG, "CityListViewActivity.tryGetCity() exception :"
                    + e.getMessage());
            progressBar.setVisibility(View.GONE);
            failToGetCityView.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "CityListViewActivity tryGetCity");
    }

    /**
     * Needs cityList to be filled first, since the adapter is built from whatever the field holds
     * at call time.
     */
    void showCityList() {
        citySelectLabel.setText(getString(R.string.cityselect));
        citySelectLabel
                .setBackgroundResource(R.drawable.common_background_list_group_angle);
        cityListView.setOnItemClickListener(itemClickListener);
        cityListView.setVerticalScrollBarEnabled(false);
        cityAdapter = new CityListAdapter(this, cityList);
        cityListView.setAdapter(cityAdapter);
    }

    /**
     * Returns false for a null document, a document with no root element, or any exception while
     * reading (for example a mapsize that Float.valueOf cannot parse). Returns true without
     * reading doc when cityList already has entries, so a later document never replaces the first
     * successful one.
     */
    public boolean parseCityList(Document doc) {

        if (doc == null)
            return false;

        if (cityList == null)
            cityList = new ArrayList();

        if (cityList.size() > 0)
            return true;

        try {
            Element eleRoot = doc.getDocumentElement();
            if (eleRoot == null)
                return false;

            // Each element named citycode anywhere under the root becomes one CityInfo, in
            // document order.
            NodeList nlCity = eleRoot.getElementsByTagName("citycode");

            for (int i = 0; i < nlCity.getLength(); i++) {
                Element eleCity = (Element) nlCity.item(i);
                CityInfo city = new CityInfo();

                city.mCode = eleCity.getAttribute("code");
                city.mCity = eleCity.getAttribute("city");

                city.mLat = eleCity.getAttribute("lat");
                city.mLng = eleCity.getAttribute("lng");

                // DOM getAttribute gives an empty string for a missing attribute, so the length
                // check leaves mMapSize at its default when mapsize is absent.
                String strMapSize = eleCity.getAttribute("mapsize");
                if (strMapSize != null && strMapSize.length() > 0) {
                    city.mMapSize = Float.valueOf(strMapSize);
                }

                cityList.add(city);
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(
            this);

    @Override
    protected void onDestroy() {
        Log.d(TAG, "CityListViewActivity onDestroy");
        super.onDestroy();
    }
}
