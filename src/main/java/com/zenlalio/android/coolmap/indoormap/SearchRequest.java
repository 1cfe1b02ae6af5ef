/*
 * Carries one search from SearchTextWatcher to StoreListAdapter.filter: the keyword and whether it
 * narrows the previous result.
 */
package com.zenlalio.android.coolmap.indoormap;

public class SearchRequest
{
	public String keyword;
	public boolean refine;
}
