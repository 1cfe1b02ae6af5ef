/*
 * Robolectric tests for the city chooser reached from the search screen. The chooser first lists
 * provinces; a click on one reuses the same list for that province's cities, and the search box
 * narrows them. Picking a city starts the search action again, and the search screen then shows
 * that city and searches in it. A second test opens the chooser on its own and checks that a
 * location fix fills in the local-city label and the current place's name.
 */
package com.zenlalio.android.coolmap;

import static com.zenlalio.android.coolmap.SearchTest.row;
import static com.zenlalio.android.coolmap.SearchTest.text;
import static com.zenlalio.android.coolmap.SearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

    @Test
    public void cityChooserListsProvincesThenCitiesAndSetsTheSearchCity() throws Exception {
        Host.prepare();
        // The search screen's city button only records an intent, and Host.start then launches it
        // as the chooser.
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        search.findViewById(R.id.city_btn).performClick();
        Activity city = Host.start(shadowOf(search).getNextStartedActivity());
        ListView list = (ListView) city.findViewById(R.id.cityList);
        // A fresh chooser lists 33 province-level rows, with the municipality at row 0.
        assertEquals(33, list.getAdapter().getCount());
        assertEquals("北京市", ((TextView) row(list, 0)).getText().toString());

        assertEquals("广东省", ((TextView) row(list, 18)).getText().toString());
        // Clicking adapter position 18 swaps the same ListView's content for that province's 21
        // cities, with the capital now at row 0.
        list.performItemClick(row(list, 18), 18, 0);
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("广州市", ((TextView) row(list, 0)).getText().toString());
        // The box filters the province's cities by name, pinyin or short name.
        ((EditText) city.findViewById(R.id.et_search_edit)).setText("sz");
        // The two letters bring the second city to row 0, ahead of the capital that led the
        // unfiltered list.
        assertEquals("深圳市", ((TextView) row(list, 0)).getText().toString());
        ((EditText) city.findViewById(R.id.et_search_edit)).setText("guang");
        // A pinyin prefix leaves exactly one of the province's 21 cities.
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 counts within the filtered rows, not the full city list.
        list.performItemClick(row(list, 0), 0, 0);
        // The chooser answers by starting the search action again rather than by setting a result.
        assertEquals("yulong.intent.action.SEARCH", shadowOf(city).getNextStartedActivity().getAction());
        // Idling the main looper lets the search screen handle the new intent before its button is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The search screen takes the chosen city and searches in it.
        assertEquals("广州市", ((Button) search.findViewById(R.id.city_btn)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search_edit)).setText("银行");
        ListView results = (ListView) search.findViewById(R.id.keyword_list);
        // Results arrive only later, so the test polls until the list has an adapter with at least
        // one row.
        until(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        // A sub-title that starts with the chosen city shows that the search was scoped to it.
        assertTrue(text(row(results, 0), R.id.item_sub_title).startsWith("广州市"));
    }

    @Test
    public void locateNamesTheCityOfTheFix() throws Exception {
        Host.prepare();
        // The CITY_ALL action opens the chooser without going through the search screen.
        Activity city = Host.start(new Intent("yulong.intent.action.CITY_ALL"));
        SearchTest.networkFix();
        TextView local = (TextView) city.findViewById(R.id.text_localcityname);
        // The label changes only after the fix has been resolved to a city, so the test waits for
        // it.
        until(() -> local.getText().toString().equals("北京市"));
        // The place's name joins the admin area, the city, the district and the road: a
        // municipality is both the admin area and the city.
        assertEquals("北京市北京市东城区东长安街", CoolmapApplication.getInstance().getSettings().getCurrentPoi().getName());
    }
}
