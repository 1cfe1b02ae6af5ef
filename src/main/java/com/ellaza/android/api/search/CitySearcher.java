package com.ellaza.android.api.search;

import com.ellaza.android.api.search.object.CityInfo;
import com.ellaza.android.api.util.CityDirectory;

/**
 * 城市搜索 <br>
 * <br>
 * 方法名称 功能描述 使用说明 <br>
 * getCityInfo 查询城市目录分类 据名字查询城市 <br>
 * getAllCity 取得目录下所有城市 取得目录下所有城市<br>
 * 
 */
public class CitySearcher extends CityDirectory {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static CitySearcher instance = null;

	private CitySearcher() {

	};

	/**
	 * 获取城市搜索对象
	 * 
	 * @return 城市搜索单例
	 */
	public static CitySearcher getInstance() {
		if (instance == null) {
			instance = new CitySearcher();
		}
		return instance;
	}

	@Override
	public CityInfo[] getCityInfo(String name) {
		// A null or empty name returns every city instead of doing a name lookup.
		if (name == null || name.equals(""))
			return super.getAllCity();
		else
			return super.getCityInfo(name);
	}

	@Override
	public CityInfo[] getAllCity(){
		return super.getAllCity();
	}

}
