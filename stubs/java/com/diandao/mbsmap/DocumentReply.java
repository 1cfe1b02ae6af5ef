// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.util.function.Consumer;

/** The SDK's own reply to an MBSConnection: hands on the page's document, or null on a failure. */
final class DocumentReply implements MBSConnectionAsycCallbackListener {
	private final Consumer<Document> page;

	DocumentReply(Consumer<Document> page) {
		this.page = page;
	}

	public void onSuccess(Document doc, String tag) {
		page.accept(doc);
	}

	public void onFailure(String tag) {
		page.accept(null);
	}

	public void onSuccess(InputStream inputStream, String tag) {
	}

	public void onSuccess(String xml) {
	}

	public void onSuccess(String json, String tag) {
	}
}
