/*
 * Mutable holder of a search keyword and a refine flag, with no behavior.
 */
package com.zenlalio.android.coolmap.indoormap;

public class SearchQuery
{
	public String keyword;
	public boolean refine;
}
