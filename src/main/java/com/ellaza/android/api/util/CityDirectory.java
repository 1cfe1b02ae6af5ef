package com.ellaza.android.api.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.app.ActivityThread;

import com.ellaza.android.api.search.object.CityInfo;

/**
 * 城市目录 <br>
 * The city table, read once from the asset cities.csv, one line per city:
 * province,name,pinyin,abbname,lat,lon (UTF-8). The last two columns are the
 * city's location "lat,lon".
 */
public class CityDirectory {

	private static final String CITY_FILE = "cities.csv";

	/**
	 * Every city in file order; null until first read.
	 */
	private CityInfo[] cities;

	public CityDirectory() {
	}

	/**
	 * 据名字查询城市: the cities whose name, pinyin or abbname starts with name
	 * (pinyin and abbname ignoring case), an exact name or pinyin first.
	 */
	public CityInfo[] getCityInfo(String name) {
		return find(null, name);
	}

	/**
	 * 取得目录下所有城市
	 */
	public CityInfo[] getAllCity() {
		return load();
	}

	/**
	 * Province names in file order, each once.
	 */
	public String[] getAllProvinceName() {
		Set<String> names = new LinkedHashSet<String>();
		for (CityInfo city : load()) {
			names.add(city.getProvinceName());
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * The cities of the province with exactly this name.
	 */
	public CityInfo[] getCityByProvince(String provinceName) {
		return find(provinceName, "");
	}

	/**
	 * The cities of the province whose name matches as in getCityInfo.
	 */
	public CityInfo[] getCityByProvinceAndName(String provinceName, String name) {
		return find(provinceName, name);
	}

	/**
	 * Cities of the province (any when null) matching name, exact matches first.
	 */
	private CityInfo[] find(String provinceName, String name) {
		String lower = name.toLowerCase();
		List<CityInfo> exact = new ArrayList<CityInfo>();
		List<CityInfo> prefix = new ArrayList<CityInfo>();
		for (CityInfo city : load()) {
			if (provinceName != null && !provinceName.equals(city.getProvinceName()))
				continue;
			if (city.getName().equals(name) || city.getPinYinName().equals(lower))
				exact.add(city);
			else if (city.getName().startsWith(name) || city.getPinYinName().startsWith(lower)
					|| city.getAbbname().startsWith(lower))
				prefix.add(city);
		}
		exact.addAll(prefix);
		return exact.toArray(new CityInfo[exact.size()]);
	}

	/**
	 * Reads the asset through the application context on first use. A missing
	 * asset leaves the table empty.
	 */
	private synchronized CityInfo[] load() {
		if (cities == null) {
			List<CityInfo> list = new ArrayList<CityInfo>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						ActivityThread.currentApplication().getAssets().open(CITY_FILE), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					// The limit keeps "lat,lon" together as the fifth field.
					String[] fields = line.split(",", 5);
					CityInfo city = new CityInfo(fields[1], fields[4]);
					city.setProvinceName(fields[0]);
					city.setPinYinName(fields[2]);
					city.setFirstLetter(fields[2].substring(0, 1));
					city.setAbbname(fields[3]);
					list.add(city);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			cities = list.toArray(new CityInfo[list.size()]);
		}
		return cities;
	}
}
