/*
 * Checks that SearchResultParser turns a pipe-delimited answer frame into a POISearchResult. The
 * frame has a header, a list of field names and then one run of values per place. The tests check
 * the paging numbers, the fields read from each place, the conversions to numbers and flags, and
 * what happens with empty input.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.api.util.SearchResultParser;
import com.ellaza.android.search.poi.POISearchResult;

import org.junit.Test;

public class SearchResultParserTest {

    /**
     * The frame's header carries 14, which is the number of names listed here, and each place in
     * the frames below supplies one value per name, in this order.
     */
    private static final String FIELDS = "name|type|address|telephone|detail|location|link|distance|direction"
            + "|commentCent|commentCount|nid|otherInfo|station";

    @Test
    public void framesOfSeveralRecordsGiveOnePlaceEach() {
        // The header carries 3 places and a total of 23. The second place leaves its comment
        // fields empty, and the third has no ct parameter in its link.
        String frame = "|$#|3|23|1_0|14|" + FIELDS
                + "|甲银行|银行|北京市东城区一号|010-1|营业|11641024,3990734|q=BJ1&ct=北京市|520|东|4.5|12|BJ1||0"
                + "|乙地铁站|地铁站|北京市东城区二号||全天|11639770,3989702|q=BJ2&ct=北京市&x=1|1193|南|||BJ2|换乘|1"
                + "|丙超市|超市|上海市黄浦区三号|021-3||12148000,3123800|q=SH3|80|西|||SH3||0|#$|";
        POISearchResult result = SearchResultParser.parsePoiSearchResult(frame, 2, 10);
        assertEquals(3, result.size());
        assertEquals(23, result.getTotalCount());
        // The page count comes from the total and the page size given to the parser: 23 places at
        // 10 a page give 3 pages.
        assertEquals(3, result.getPageCount());
        assertEquals(2, result.getCurrentPage());

        PoiObject first = result.getNext();
        assertEquals("甲银行", first.getName());
        assertEquals("010-1", first.getTelephone());
        assertEquals(11641024, first.getLon());
        assertEquals(3990734, first.getLat());
        // The city is taken from the ct parameter of the link. The third place's link has no ct,
        // so its city is null even though its address names a city.
        assertEquals("北京市", first.getCity());
        assertEquals(520f, first.getDistance(), 0);
        assertEquals(4.5f, first.getCommentCent(), 0);
        assertEquals("BJ1", first.getNid());
        assertFalse(first.isStation());

        PoiObject second = result.getNext();
        assertEquals("北京市", second.getCity());
        // An empty count field reads as 0, and a station field of "1" reads as true.
        assertEquals(0, second.getCommentCount());
        assertEquals("换乘", second.getOtherInfo());
        assertTrue(second.isStation());

        PoiObject third = result.getNext();
        assertEquals(null, third.getCity());
        assertEquals(3123800, third.getLat());
        // Each place also carries the whole answer's total, not only the result.
        assertEquals(23, third.getTotalCount());
    }

    @Test
    public void anEmptyAnswerGivesNoPlaces() {
        POISearchResult none = SearchResultParser.parsePoiSearchResult("|$#|0|0|1_0|14|" + FIELDS + "|#$|", 1, 20);
        assertEquals(0, none.size());
        assertEquals(0, none.getTotalCount());
        // Input that is entirely empty gives an empty result rather than an exception, while
        // parsePoi on the same input gives null.
        POISearchResult nothing = SearchResultParser.parsePoiSearchResult("", 1, 20);
        assertEquals(0, nothing.size());
        assertEquals(null, SearchResultParser.parsePoi(""));
    }
}
