// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import org.w3c.dom.Document;

import java.io.InputStream;

/**
 * Receives the reply of an MBSConnection on the main thread. The stand-in answers through
 * onSuccess(Document, String) or onFailure(String) only.
 */
public interface MBSConnectionAsycCallbackListener {
	void onSuccess(InputStream inputStream, String tag);

	void onSuccess(Document doc, String tag);

	void onSuccess(String xml);

	void onSuccess(String json, String tag);

	void onFailure(String tag);
}
