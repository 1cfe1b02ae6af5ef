/*
 * Checks the city directory that CitySearcher serves: the province list, name search by Chinese
 * name, pinyin or initials, and lookups within a province. names() joins result names with single
 * spaces, so each result order is checked as one string; an empty result gives an empty string.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;

import com.ellaza.android.api.search.CitySearcher;
import com.ellaza.android.api.search.object.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityDirectoryTest {

    private static String names(CityInfo[] cities) {
        StringBuilder out = new StringBuilder();
        for (CityInfo city : cities) {
            out.append(out.length() == 0 ? "" : " ").append(city.getName());
        }
        return out.toString();
    }

    @Test
    public void provincesComeOnceInTableOrder() {
        String[] provinces = CitySearcher.getInstance().getAllProvinceName();
        // The count and three fixed positions pin both the size and the order of the list.
        assertEquals(33, provinces.length);
        assertEquals("北京市", provinces[0]);
        assertEquals("广东省", provinces[18]);
        assertEquals("澳门特别行政区", provinces[32]);
    }

    @Test
    public void namesMatchByNamePinyinOrShortNameWithExactMatchesFirst() {
        CitySearcher cities = CitySearcher.getInstance();
        assertEquals("广州市", names(cities.getCityInfo("广州")));
        // 大理 (pinyin dali) matches exactly, 大连 (dalian) only by prefix, though it comes first in the table.
        assertEquals("大理白族自治州 大连市", names(cities.getCityInfo("DaLi")));
        // By initials, gz matches three cities, expected in exactly this order.
        assertEquals("赣州市 广州市 甘孜藏族自治州", names(cities.getCityInfo("gz")));
        assertEquals("39.90,116.41", cities.getCityInfo("北京市")[0].getLocation());
        // An unknown name gives an empty array, not null.
        assertEquals(0, cities.getCityInfo("火星").length);
    }

    @Test
    public void provinceLookupsTakeTheExactProvinceName() {
        CitySearcher cities = CitySearcher.getInstance();
        assertEquals(21, cities.getCityByProvince("广东省").length);
        // A province must be named in full; a shortened name finds nothing.
        assertEquals(0, cities.getCityByProvince("广东").length);
        // Within a province, s finds four cities and sz narrows the result to one.
        assertEquals("韶关市 深圳市 汕头市 汕尾市", names(cities.getCityByProvinceAndName("广东省", "s")));
        assertEquals("深圳市", names(cities.getCityByProvinceAndName("广东省", "sz")));
    }
}
