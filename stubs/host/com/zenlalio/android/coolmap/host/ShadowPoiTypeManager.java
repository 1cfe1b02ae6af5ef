/*
 * Stand-in for the POI type tree of the offline search library libmapbar_search: a Robolectric
 * shadow of PoiTypeManager. Under the root are the categories of the library's types.csv (see
 * ShadowNativeSearch), each with its types; a category stands for the codes of all its types. A
 * folder without the file gives a tree with no types, so the app lists the online ones.
 */
package com.zenlalio.android.coolmap.host;

import com.ellaza.android.search.offline.PoiTypeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PoiTypeManager.class)
public class ShadowPoiTypeManager {

    private final List<String> names = new ArrayList<>();
    private final List<int[]> codes = new ArrayList<>();
    private final List<Integer> children = new ArrayList<>();
    private final List<Integer> siblings = new ArrayList<>();

    private int add(String name, int[] nodeCodes, int after, int parent) {
        names.add(name);
        codes.add(nodeCodes);
        children.add(PoiTypeManager.InvalidPoiTypeIndex);
        siblings.add(PoiTypeManager.InvalidPoiTypeIndex);
        int node = names.size() - 1;
        if (after < 0) {
            children.set(parent, node);
        } else {
            siblings.set(after, node);
        }
        return node;
    }

    private void tree() {
        if (!names.isEmpty()) {
            return;
        }
        names.add("");
        codes.add(new int[0]);
        children.add(PoiTypeManager.InvalidPoiTypeIndex);
        siblings.add(PoiTypeManager.InvalidPoiTypeIndex);
        int lastCategory = -1;
        for (Map.Entry<String, List<String[]>> category : ShadowNativeSearch.data().categories.entrySet()) {
            int[] all = new int[category.getValue().size()];
            for (int i = 0; i < all.length; i++) {
                all[i] = PlaceData.code(category.getValue().get(i)[1]);
            }
            int c = add(category.getKey(), all, lastCategory, 0);
            lastCategory = c;
            int lastType = -1;
            for (String[] type : category.getValue()) {
                lastType = add(type[0], new int[] {PlaceData.code(type[1])}, lastType, c);
            }
        }
    }

    @Implementation
    protected int getKeyQuery() {
        tree();
        return 0;
    }

    @Implementation
    protected int getFirstChild(int node) {
        tree();
        return children.get(node);
    }

    @Implementation
    protected int getSibling(int node) {
        tree();
        return siblings.get(node);
    }

    @Implementation
    protected String getNameByIndex(int node) {
        tree();
        return names.get(node);
    }

    @Implementation
    protected int[] getTypeCodesByIndex(int node) {
        tree();
        return codes.get(node);
    }
}
