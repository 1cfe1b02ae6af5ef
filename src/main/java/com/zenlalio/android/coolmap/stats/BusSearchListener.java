package com.zenlalio.android.coolmap.stats;

import com.ellaza.android.api.search.SearchListener;

/**
 * 公交换乘搜索结果返回接口
 */
public interface BusSearchListener extends SearchListener {

}
