// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads a store detail reply: {@code <store name= logo= pos= tel= malladdr= brief=/>}.
 */
public class StoreDetailParser {
	private StoreDetailInfo mStoreInfo = null;

	/** False for a document with no root. */
	public boolean parse(Document doc) {
		if (doc == null || doc.getDocumentElement() == null)
			return false;
		Element e = doc.getDocumentElement();
		StoreDetailInfo info = new StoreDetailInfo();
		info.mBrandNm = MallListManager.attr(e, "name");
		info.mLogo = MallListManager.attr(e, "logo");
		info.mPos = MallListManager.attr(e, "pos");
		info.mTel = MallListManager.attr(e, "tel");
		info.mMallAddr = MallListManager.attr(e, "malladdr");
		info.mBrandBrief = MallListManager.attr(e, "brief");
		mStoreInfo = info;
		return true;
	}

	public StoreDetailInfo getStoreInfo() {
		return mStoreInfo;
	}
}
