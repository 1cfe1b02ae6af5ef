/*
 * Checks that parseSuggestions turns each row of a transfer frame into a SearchParams, in order,
 * taking value, score and displayName from consecutive fields. An empty frame or an empty string
 * gives an empty list. A row whose score is not a number makes the whole result null.
 */
package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellaza.android.api.util.SearchParams;
import com.ellaza.android.api.util.SearchResultParser;

import java.util.List;

import org.junit.Test;

public class TransferParseTest {

    @Test
    public void aTransferFrameGivesEachPlanInOrderAndABadScoreNone() {
        String frame = "|$#|3|3|1_0|3|value|score|displayName"
                + "|1路→地铁1号线|6.4|&q=1,2;3,4&ltp=0&n=0"
                + "|地铁1号线|5.9|&q=1,2;3,4&ltp=0&n=1"
                + "|1路|7.2|&q=1,2;3,4&ltp=0&n=2|#$|";
        List<SearchParams> plans = SearchResultParser.parseSuggestions(frame);
        assertEquals(3, plans.size());
        assertEquals("1路→地铁1号线", plans.get(0).getValue());
        assertEquals(6.4f, plans.get(0).getScore(), 0);
        assertEquals("&q=1,2;3,4&ltp=0&n=0", plans.get(0).getDisplayName());
        assertEquals("地铁1号线", plans.get(1).getValue());
        // The third row's display name confirms that rows are not reordered by score.
        assertEquals("&q=1,2;3,4&ltp=0&n=2", plans.get(2).getDisplayName());

        assertEquals(0, SearchResultParser.parseSuggestions("|$#|0|0|1_0|3|value|score|displayName|#$|").size());
        assertEquals(0, SearchResultParser.parseSuggestions("").size());
        // The score field of the only row cannot be read as a number.
        assertNull(SearchResultParser.parseSuggestions("|$#|1|1|1_0|3|value|score|displayName|1路|远|&n=0|#$|"));
    }
}
