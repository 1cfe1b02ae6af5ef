/*
 * Thin wrapper over BusSearchImpl that forwards transfer and transfer-detail searches unchanged,
 * with a caller-set BusSearchListener receiving the results.
 */
package com.zenlalio.android.coolmap.stats;

import android.content.Context;

import com.ellaza.android.api.bus.BusSearchImpl;

public class BusSearcher {
	
	public static final int SEARCH_MODE_0 = 0;
	public static final int SEARCH_MODE_1 = 1;
	public static final int SEARCH_MODE_2 = 2;
	public static final int SEARCH_MODE_3 = 3;
	
	public BusSearchImpl busSearch = null;
	public BusSearchListener resultListener = null;

	public BusSearcher(Context ctx) {
		busSearch = new BusSearchImpl(ctx);
	}
	
	public void setResultListener(BusSearchListener listener){
		// The listener is kept in a public field as well as handed to BusSearchImpl.
		resultListener = listener;
		busSearch.setResultListener(resultListener);
	}
	
	public void clearResultListener(){
		// Detaches only the BusSearchImpl side; resultListener keeps its old value.
		busSearch.setResultListener(null);
	}
	
	/**
	 * 公交换乘搜索，参数直接传给BusSearchImpl.searchTransfer
	 */
	public void searchTransfer(final String city, int page, final int num,
			final int type, final int offset, int sort) {
		// Arguments pass in the same order, so page, num, type, offset and sort mean whatever
		// BusSearchImpl.searchTransfer defines.
		busSearch.searchTransfer(city, page, num, type, offset, sort);
	}

	/**
	 * 公交换乘详细信息搜索
	 * 
	 * @param city
	 *            城市
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 * @param page
	 *            页码
	 * @param num
	 *            每页数量
	 */
	public void searchTransferDetail(final String city, final String start,
			final String end, final int page, final int num) {
		busSearch.searchTransferDetail(city, start, end, page, num);
	}
}
