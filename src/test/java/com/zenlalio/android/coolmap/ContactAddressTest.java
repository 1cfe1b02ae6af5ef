/*
 * Robolectric tests of how contacts' postal addresses reach the navigation hub's contacts tab and
 * the routing search. Each test seeds the content resolver with raw contacts, starts the app from
 * the launcher, and waits until the settings are initialized before opening the hub. Clicking a
 * listed contact starts SEARCH_ROUTING with keyword, city and point-type extras. One test edits a
 * stored address and waits for the change to show in the settings' POI list and the tab. The other
 * checks that contacts without a street are left out and that missing parts come through blank.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.TextBundle;
import com.zenlalio.android.coolmap.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactAddressTest {

    /** Adds a contact with a postal address as the phone's contacts app does; returns its raw id. */
    private static long addContact(String name, String street, String city, String region) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An empty raw contact yields the id, and the name and postal data rows then attach to it
        // by RAW_CONTACT_ID and MIME type.
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
        values.put(StructuredPostal.STREET, street);
        values.put(StructuredPostal.CITY, city);
        values.put(StructuredPostal.REGION, region);
        // The country is always filled in, and the tab puts it at the front of the shown address.
        values.put(StructuredPostal.COUNTRY, "中国");
        resolver.insert(Data.CONTENT_URI, values);
        return id;
    }

    /** Starts the app from the launcher and confirms the first-run notice, until the map has read the contacts. */
    private static void startApp() throws Exception {
        Activity map = Host.start(Host.launcher());
        // The first-run notice has to be confirmed before the map goes on.
        assertTrue(Host.click(map.getString(R.string.noice_ensure)));
        // The test requires getInitialized to become true within the 10000 ms settle.
        assertTrue(Host.settle(10000, () -> settings().getInitialized()));
    }

    private static MapState settings() {
        return CoolmapApplication.getInstance().getSettings();
    }

    /** Opens the navigation hub's contacts tab. */
    private static Activity openContacts() throws Exception {
        Activity hub = Host.start(new Intent("yulong.intent.action.NAVI"));
        // After the contacts tab is clicked, a short settle lets its rows appear.
        assertTrue(Host.click(hub.getString(R.string.navi_tab_4)));
        Host.settle(300);
        return hub;
    }

    @Test
    public void aContactsAddressIsSearchedInItsCityAndAChangeIsPickedUp() throws Exception {
        Host.prepare();
        long id = addContact("张三", "东长安街1号", "北京市", "北京");
        startApp();
        Activity hub = openContacts();
        assertTrue(Host.texts(hub).contains("张三"));
        // The shown line joins country, region, city and street with no separators: 中国 + 北京 + 北京市
        // + 东长安街1号.
        assertTrue(Host.texts(hub).contains("中国北京北京市东长安街1号"));
        assertTrue(Host.click("张三"));
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("yulong.intent.action.SEARCH_ROUTING", search.getAction());
        // The search keyword drops the country and region and keeps city plus street, while the
        // city extra carries the city alone.
        assertEquals("北京市东长安街1号", search.getStringExtra("searchContactKeyword"));
        assertEquals("北京市", search.getStringExtra("searchContactCity"));
        assertEquals(1, search.getIntExtra("searchPointType", 0));

        ContentValues moved = new ContentValues();
        moved.put(StructuredPostal.STREET, "人民大道100号");
        moved.put(StructuredPostal.CITY, "上海市");
        // The selection matches only this contact's postal row, so its name row is left untouched.
        RuntimeEnvironment.getApplication().getContentResolver().update(Data.CONTENT_URI, moved,
                Data.RAW_CONTACT_ID + " = ? and " + Data.MIMETYPE + " = ?",
                new String[] {String.valueOf(id), StructuredPostal.CONTENT_ITEM_TYPE});
        // The edit is picked up without restarting: the first POI entry's tertiaryText becomes the
        // new city.
        assertTrue(Host.settle(10000, () -> "上海市".equals(((TextBundle) settings().getPoiList().get(0)).tertiaryText)));
        // The region was not in the update, so the old 北京 stays between the country and the new
        // city.
        assertTrue(Host.texts(openContacts()).contains("中国北京上海市人民大道100号"));
    }

    @Test
    public void anAddressWithoutAStreetIsLeftOutAndMissingPartsStayBlank() throws Exception {
        Host.prepare();
        // A contact with a city and region but no street is left out of the tab altogether.
        addContact("李四", null, "天津市", "天津");
        addContact("王五", "中关村大街27号", null, null);
        startApp();

        Activity hub = openContacts();
        assertFalse(Host.texts(hub).contains("李四"));
        // A null city and region add nothing, so only the country and street are shown.
        assertTrue(Host.texts(hub).contains("中国中关村大街27号"));
        // The around city is taken before the click so the test can check that a blank city leaves
        // it unchanged.
        String aroundCity = settings().getAroundCity();
        assertTrue(Host.click("王五"));
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("中关村大街27号", search.getStringExtra("searchContactKeyword"));
        // A missing city comes through as an empty string, not as null.
        assertEquals("", search.getStringExtra("searchContactCity"));
        assertEquals(aroundCity, settings().getAroundCity());
    }
}
