package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.zenlalio.android.coolmap.data.TextInfo;
import com.zenlalio.android.coolmap.host.Host;
import com.zenlalio.android.coolmap.stats.IndoorMapManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main map's indoor database fill: message 111 stores the indoor server's cities, 113 the
 * malls of the city the device stands in, in provider.IndoorMapProvider, where the search rows
 * look for a mall.
 */
@RunWith(RobolectricTestRunner.class)
public class IndoorDatabaseTest {

    private static final Uri CITIES = Uri.parse("content://com.zenlalio.coolmap.indoormapdatabase/indoormapcity");
    private static final Uri MALLS = Uri.parse("content://com.zenlalio.coolmap.indoormapdatabase/indoormapmall");

    /** The main map that never came up is not left for the tests that follow. */
    @After
    public void forgetTheMainMap() {
        MainMapExActivity.instance = null;
    }

    @Test
    public void mainMapStoresTheCitiesAndTheMallsOfItsCity() throws Exception {
        MainMapExActivity main = mainMapWithIndoorHandler();
        main.handler.sendEmptyMessage(111);
        SearchTest.until(() -> rows(CITIES) == 3);
        // As the first fix's city lookup reports Beijing: the geocoder's "北京市" without its "市".
        main.dataPool.setStartCity("北京");
        main.handler.sendEmptyMessage(113);
        SearchTest.until(() -> rows(MALLS) == 2);

        // What a search row matches its POI against, by name or position.
        ArrayList malls = main.settingsManager.getMallsInCity("010", "北京市");
        TextInfo first = (TextInfo) malls.get(0);
        assertEquals("bj_xd", first.text1);
        assertEquals("西单大悦城", first.text2);
        assertEquals("39.9110", first.text3);
        assertEquals("116.3730", first.text4);
        assertEquals("国贸商城", ((TextInfo) malls.get(1)).text2);
    }

    @Test
    public void fillingAgainAddsNoRowTwice() throws Exception {
        MainMapExActivity main = mainMapWithIndoorHandler();
        main.dataPool.setStartCity("北京");
        main.handler.sendEmptyMessage(111);
        SearchTest.until(() -> rows(CITIES) == 3);
        main.handler.sendEmptyMessage(113);
        SearchTest.until(() -> rows(MALLS) == 2);

        // A new main map asks again, and gets the same lists.
        MainMapExActivity again = mainMapWithIndoorHandler();
        again.handler.sendEmptyMessage(111);
        again.handler.sendEmptyMessage(113);
        SearchTest.until(() -> again.settingsManager.mCityInfos != null);
        assertEquals(3, rows(CITIES));
        assertEquals(2, rows(MALLS));
    }

    /**
     * The main map as its onCreate leaves it once the notice is accepted: with its indoor handler
     * and manager. The main map itself does not come up here yet.
     */
    private static MainMapExActivity mainMapWithIndoorHandler() throws Exception {
        Host.prepare();
        MainMapExActivity main = Robolectric.buildActivity(MainMapExActivity.class).get();
        MainMapExActivity.instance = main;
        main.handler = new IndoorMapHandler(main);
        main.settingsManager = new IndoorMapManager(MainMapExActivity.instance);
        return main;
    }

    private static int rows(Uri table) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
