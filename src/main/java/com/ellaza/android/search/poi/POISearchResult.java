/*
 * Holds one page of POI results with its paging numbers and an offline marker, and hands the
 * PoiObject list and its read cursor to an IteratorImpl that hasNext and getNext walk through.
 */
package com.ellaza.android.search.poi;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.search.IteratorImpl;

import java.util.List;

public class POISearchResult {

	private boolean offline = false;
	private int pageSize;
	private int currentPage;
	private int totalCount;
	private int pageCount;

	/**
	 * Created along with the object, so the add and read methods work without any setup call.
	 */
	private IteratorImpl<PoiObject> results = new IteratorImpl<PoiObject>();

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * 获取上一页
	 */
	public int getPrevPage() {
		// Steps back one page except on page 1, which stays 1, so page 3 gives 2.
		return currentPage != 1 ? currentPage - 1 : 1;
	}

	/**
	 * 获取下一页
	 */
	public int getNextPage() {
		// Stays on the last page when currentPage equals pageCount, so with pageCount 5, page 5
		// gives 5 and page 2 gives 3.
		return currentPage == pageCount ? pageCount : currentPage + 1;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void addObject(PoiObject poi) {
		results.addObject(poi);
	}

	public void addObjList(List<PoiObject> list) {
		results.addObjList(list);
	}

	public boolean hasNext() {
		return results.hasNext();
	}

	public PoiObject getNext() {
		return results.getNext();
	}

	public int size() {
		return results.size();
	}

	public PoiObject getObject(int index) throws IndexOutOfBoundsException {
		return results.getObject(index);
	}

	public List<PoiObject> getList() {
		return results.getList();
	}
}
