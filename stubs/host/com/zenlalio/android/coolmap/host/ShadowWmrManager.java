/*
 * Stand-in for the region tree of the offline search library libmapbar_search: a Robolectric
 * shadow of WmrManager. The tree is the app's own city table: the root, then each province with
 * its cities as children.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.api.search.CitySearcher;
import com.ellaza.android.api.search.object.CityInfo;
import com.ellaza.android.search.offline.WmrManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WmrManager.class)
public class ShadowWmrManager {

    private final List<String> names = new ArrayList<>();
    private final List<Integer> children = new ArrayList<>();
    private final List<Integer> siblings = new ArrayList<>();

    private int add(String name) {
        names.add(name);
        children.add(-1);
        siblings.add(-1);
        return names.size() - 1;
    }

    private void tree() {
        if (!names.isEmpty()) {
            return;
        }
        int root = add("中国");
        int lastProvince = -1;
        for (String province : CitySearcher.getInstance().getAllProvinceName()) {
            int p = add(province);
            if (lastProvince < 0) {
                children.set(root, p);
            } else {
                siblings.set(lastProvince, p);
            }
            lastProvince = p;
            int lastCity = -1;
            for (CityInfo city : CitySearcher.getInstance().getCityByProvince(province)) {
                int c = add(city.getName());
                if (lastCity < 0) {
                    children.set(p, c);
                } else {
                    siblings.set(lastCity, c);
                }
                lastCity = c;
            }
        }
    }

    @Implementation
    protected int getRoot() {
        tree();
        return 0;
    }

    @Implementation
    protected String getNameByIndex(int node) {
        tree();
        return names.get(node);
    }

    @Implementation
    protected int getSibling(int node) {
        tree();
        return siblings.get(node);
    }

    @Implementation
    protected int getChild(int node) {
        tree();
        return children.get(node);
    }
}
