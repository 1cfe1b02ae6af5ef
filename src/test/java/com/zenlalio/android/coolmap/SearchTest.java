package com.zenlalio.android.coolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.host.Host;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Lets the main looper run until the condition holds (answers come on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    static View row(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void keywordSearchListsPagesAndOpensPlaces() throws Exception {
        Host.prepare();
        Activity search = Host.start(new Intent("yulong.intent.action.SEARCH"));
        ((EditText) search.findViewById(R.id.et_search_edit)).setText("银行");
        ListView list = (ListView) search.findViewById(R.id.keyword_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // 22 banks in Beijing (the city of an empty city choice): a page of 20 and a "more" row.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("中国银行ATM(东长安街)", text(row(list, 0), R.id.item_title));
        assertEquals("北京市东城区东长安街25号", text(row(list, 0), R.id.item_sub_title));
        assertEquals(View.VISIBLE, row(list, 20).findViewById(R.id.item_title_more).getVisibility());

        list.performItemClick(row(list, 20), 20, 0);
        until(() -> list.getAdapter().getCount() == 22);
        assertEquals(View.GONE, row(list, 21).findViewById(R.id.item_title_more).getVisibility());

        list.performItemClick(row(list, 0), 0, 0);
        Intent map = shadowOf(search).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW", map.getAction());
        assertEquals("coolgeo:39.90734,116.41024", map.getDataString());

        row(list, 0).findViewById(R.id.item_check).performClick();
        assertEquals("yulong.intent.action.SEARCHDETAIL", shadowOf(search).getNextStartedActivity().getAction());

        ((EditText) search.findViewById(R.id.et_search_edit)).setText("");
        assertEquals(View.GONE, search.findViewById(R.id.keyword_search_layout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tab_layout).getVisibility());
    }
}
