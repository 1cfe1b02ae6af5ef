// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads a store list whose stores sit in letter groups:
 * {@code <stores><group label="A"><store id= name= floor= floorname= logo=/></group></stores>}.
 */
public class StoreListXMLParser {
	private ArrayList<MBSStoreItemInfo> mStoreList = null;
	private ArrayList<MBSGroupedItem> mGroupedLabels = null;

	/**
	 * Fills the store list in document order. With grouped, each group also gives one label that
	 * points at its first store (-1 for an empty group). False for a document with no root.
	 */
	public boolean parseStore(Document doc, boolean grouped) {
		if (doc == null || doc.getDocumentElement() == null)
			return false;
		mStoreList = new ArrayList<MBSStoreItemInfo>();
		mGroupedLabels = grouped ? new ArrayList<MBSGroupedItem>() : null;
		NodeList children = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (!(node instanceof Element))
				continue;
			Element e = (Element) node;
			if (e.getTagName().equals("group")) {
				NodeList stores = e.getElementsByTagName("store");
				if (grouped) {
					MBSGroupedItem item = new MBSGroupedItem();
					item.mLabel = e.getAttribute("label");
					item.mIndex = stores.getLength() > 0 ? mStoreList.size() : -1;
					mGroupedLabels.add(item);
				}
				for (int j = 0; j < stores.getLength(); j++)
					mStoreList.add(readStore((Element) stores.item(j)));
			} else if (e.getTagName().equals("store")) {
				mStoreList.add(readStore(e));
			}
		}
		return true;
	}

	public ArrayList getStoreList() {
		return mStoreList;
	}

	public ArrayList getGroupedLabels() {
		return mGroupedLabels;
	}

	private static MBSStoreItemInfo readStore(Element e) {
		MBSStoreItemInfo store = new MBSStoreItemInfo();
		store.mId = MallListManager.attr(e, "id");
		store.mNm = MallListManager.attr(e, "name");
		store.mFrno = MallListManager.attr(e, "floor");
		store.mFrnm = MallListManager.attr(e, "floorname");
		store.mLogo = MallListManager.attr(e, "logo");
		return store;
	}
}
