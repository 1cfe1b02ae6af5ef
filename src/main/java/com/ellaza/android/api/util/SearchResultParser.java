/*
 * Turns text responses from a search service into the app's POI, route, geocode and bus result
 * objects. Most methods share one frame format. A regex finds a header `|$#|` with numeric fields,
 * followed by a data body ending at the first `|#$|`. The header gives a record count, a total and
 * a per-record field count, and the body is split on `|` into a flat array read in fixed-width
 * strides. Every method catches any exception, prints it and returns null, so a malformed or short
 * frame yields null rather than a partial object. parseGeocodeJson reads JSON instead of frames.
 */
package com.ellaza.android.api.util;

import android.graphics.Point;

import com.ellaza.android.search.geocode.GeocodeObject;
import com.ellaza.android.search.geocode.InverseGeocodeObject;
import com.ellaza.android.search.poi.InfoTypeObject;
import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.search.poi.POISearchResult;
import com.ellaza.android.search.route.RouteObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, so calls share no state; each method compiles its own Pattern per call.
 */
public class SearchResultParser {
	public static PoiObject parsePoi(String responseData) {
		PoiObject poi = null;
		try {
			// Group 1 is the header `|$#|a|b|c|n|`, where the third number may contain
			// underscores; group 2 lazily takes everything up to the first `|#$|`. The header
			// starts with `|`, so split yields an empty first element: header[2] is the record
			// count, header[3] the total and header[5] the field count per record. Example:
			// `|$#|2|15|0_1|3|a|b|c|x|y|z|p|q|r|#$|` gives recordNum 2 and itemsNum 3, with params
			// holding a through r.
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[5]);
				// String.split drops trailing empty strings, so a record whose last fields are
				// empty yields a shorter array. Reading a high index then throws, and the outer
				// catch turns that into a null result.
				String[] params = dataStr.split("\\|");
				// No match or a zero count leaves poi null, so this method returns null rather
				// than an empty object as the list parsers do.
				if (recordNum > 0) {
					poi = new PoiObject();
					// Fields are read one slot later than in the other single-record parsers:
					// index itemsNum is skipped and name sits at itemsNum+1. With itemsNum 3, name
					// is params[4] and link is params[11].
					String name = params[itemsNum+1];
					String type = params[itemsNum+2];
					String address = params[itemsNum+3];
					String telephone = params[itemsNum+4];
					String date = params[itemsNum+5];
					String detail = params[itemsNum+6];
					String location = params[itemsNum+7];
					String link = params[itemsNum+8];
					// The comment list is read only when the whole body has at least 20 entries;
					// an empty string leaves it unset.
					if (params.length >= 20) {
						String commentList = params[itemsNum + 9];
						if (commentList != null && !"".equals(commentList)) {
							poi.setCommentList(StringUtil.splitToList(params[itemsNum + 9]));
						}
					}
					// The station flag is optional: a missing slot throws here and is swallowed,
					// so the rest of the POI still fills. Only the exact string 1 sets it true.
					try {
						String station = params[itemsNum + 10];
						poi.setStation("1".equals(station));
					} catch (Exception e) {
					}
					poi.setName(name);
					poi.setType(type);
					poi.setAddress(address);
					poi.setTelephone(telephone);
					poi.setDate(date);
					poi.setDetail(detail);
					// Location is `lon,lat`, and each part goes through StringUtil.decodeNumber;
					// without a comma the coordinates keep their defaults.
					if (location.indexOf(",") != -1) {
						int separator = location.indexOf(",");
						int lon = StringUtil.decodeNumber(location.substring(0, separator));
						int lat = StringUtil.decodeNumber(location.substring(separator+1));
						poi.setLon(lon);
						poi.setLat(lat);
					}
					poi.setLink(link);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			poi = null;
		}
		return poi;
	}
	
	/**
	 * Reads one POI from the first record, which starts at index itemsNum rather than itemsNum+1
	 * as in parsePoi, and adds distance and direction.
	 */
	public static PoiObject parsePoiDetail(String responseData) {
		PoiObject poi = null;
		try {
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				if (recordNum > 0) {
					poi = new PoiObject();
					String name = params[itemsNum];
					String type = params[itemsNum+1];
					String address = params[itemsNum+2];
					String location = params[itemsNum+3];
					String link = params[itemsNum+4];
					String distance = params[itemsNum+5];
					String direction = params[itemsNum+6];
					// When the link has `&`-separated parts, the third and fourth are read as
					// key=value pairs for nid and city. Example: `p?a=1&b=2&nid=77&ct=9` gives nid
					// 77 and city 9. A link with fewer than four parts throws, and the whole
					// result is null.
					if (link.indexOf("&") != -1) {
						String[] linkParams = link.split("&");
						if (linkParams[2].indexOf("=") != -1) {
							poi.setNid(linkParams[2].split("=")[1]);
						}
						if (linkParams[3].indexOf("=") != -1) {
							poi.setCity(linkParams[3].split("=")[1]);
						}
					}
					try {
						String station = params[itemsNum + 7];
						poi.setStation("1".equals(station));
					} catch (Exception e) {
					}
					
					poi.setName(name);
					poi.setType(type);
					poi.setAddress(address);
					// There is no comma check here: without a comma, indexOf returns -1,
					// substring(0, -1) throws, and the method returns null.
					int separator = location.indexOf(",");
					poi.setLon(StringUtil.decodeNumber(location.substring(0, separator)));
					poi.setLat(StringUtil.decodeNumber(location.substring(separator + 1)));
					poi.setLink(link);
					// distance must be a float string; an empty value throws NumberFormatException
					// and nulls the result.
					poi.setDistance(Float.parseFloat(distance));
					poi.setDirection(direction);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			poi = null;
		}
		return poi;
	}
	
	/**
	 * Parses a page of full POI records. pageNo and pageLimit are not read from the frame; they
	 * are copied into the result so the caller's paging carries through.
	 */
	public static POISearchResult parsePoiSearchResult(String responseData, int pageNo, int pageLimit) {
		POISearchResult result = null;
		try {
			// The result exists before matching, so a response with no frame returns an empty
			// POISearchResult, not null. Only an exception gives null.
			result = new POISearchResult();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int totalNum = Integer.parseInt(header[3]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int iPages;
				// The page count is the ceiling of totalNum / pageLimit. A total of 15 with a
				// limit of 10 leaves remainder 5, giving 1 + 1 = 2 pages; a total of 20 gives
				// exactly 2. A pageLimit of 0 throws ArithmeticException and the method returns
				// null.
				if (totalNum % pageLimit == 0) {
					iPages = totalNum / pageLimit;
				} else {
					iPages = totalNum / pageLimit + 1;
				}
				result.setTotalCount(totalNum);
				result.setCurrentPage(pageNo);
				result.setPageSize(pageLimit);
				result.setPageCount(iPages);
				// separator is the start index of the current record. The first itemsNum entries
				// are skipped, and each pass advances by itemsNum, so record i starts at
				// itemsNum*(i+1). Each record needs at least 12 present fields, or reading nid
				// throws and the whole page is null.
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					PoiObject poi = new PoiObject();
					String name = params[separator];
					String type = params[separator+1];
					String address = params[separator+2];
					String telephone = params[separator+3];
					String detail = params[separator+4];
					String location = params[separator+5];
					String link = params[separator+6];
					String distance = params[separator+7];
					String direction = params[separator+8];
					String commentCent = params[separator+9];
					String commentCount = params[separator+10];
					String nid = params[separator+11];
					String otherInfo = null;
					// otherInfo and station are optional trailing fields. If only the station slot
					// is missing, otherInfo is still kept because it is assigned first.
					try {
						otherInfo = params[separator+12];
						String station = params[separator+13];
						poi.setStation("1".equals(station));
					} catch (Exception e) {
					}
					poi.setName(name);
					poi.setType(type);
					poi.setAddress(address);
					poi.setTelephone(telephone);
					poi.setDetail(detail);
					if (location.indexOf(",") != -1) {
						int separator2 = location.indexOf(",");
						int lon = StringUtil.decodeNumber(location.substring(0, separator2));
						int lat = StringUtil.decodeNumber(location.substring(separator2+1));
						poi.setLon(lon);
						poi.setLat(lat);
					}
					// City is the text after `&ct=`, up to the next `&` or the end of the link.
					// Example: `x?q=1&ct=2100&n=5` gives 2100.
					int start = link.indexOf("&ct=");
					if (start != -1) {
						start += 4;
						String city = link.substring(start);
						int end = city.indexOf("&");
						if (end != -1) {
							city = city.substring(0, end);
						}
						poi.setCity(city);
					}
					poi.setLink(link);
					// Empty numeric fields are skipped so the POI keeps its defaults. A non-empty
					// value that is not a number still throws and nulls the whole page.
					if (!distance.equals("")) {
						poi.setDistance(Float.parseFloat(distance));
					}
					poi.setDirection(direction);
					if (!commentCent.equals("")) {
						poi.setCommentCent(Float.parseFloat(commentCent));
					}
					if (!commentCount.equals("")) {
						poi.setCommentCount(Integer.parseInt(commentCount));
					}
					poi.setNid(nid);
					poi.setOtherInfo(otherInfo);
					// Every POI also carries the frame total, so it can be read without the
					// enclosing result.
					poi.setTotalCount(totalNum);
					separator += itemsNum;
					result.addObject(poi);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Parses nearby results with an 8-field record layout in which the station flag comes fourth.
	 * The header, paging and stride work as in parsePoiSearchResult.
	 */
	public static POISearchResult parseNearbyResult(String responseData, int pageNo, int pageLimit) {
		POISearchResult result = null;
		try {
			result = new POISearchResult();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int totalNum = Integer.parseInt(header[3]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int iPages;
				if (totalNum % pageLimit == 0) {
					iPages = totalNum / pageLimit;
				} else {
					iPages = totalNum / pageLimit + 1;
				}
				result.setTotalCount(totalNum);
				result.setCurrentPage(pageNo);
				result.setPageSize(pageLimit);
				result.setPageCount(iPages);
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					PoiObject poi = new PoiObject();
					String name = params[separator];
					String type = params[separator+1];
					String address = params[separator+2];
					String station = params[separator+3];
					String location = params[separator+4];
					String link = params[separator+5];
					String distance = params[separator+6];
					String direction = params[separator+7];
					
					poi.setName(name);
					poi.setType(type);
					poi.setAddress(address);
					// An empty station field leaves the flag unset; any value other than 1 sets it
					// false.
					if (!station.equals("")) {
						poi.setStation("1".equals(station));
					}
					if (location.indexOf(",") != -1) {
						int separator2 = location.indexOf(",");
						int lon = StringUtil.decodeNumber(location.substring(0, separator2));
						int lat = StringUtil.decodeNumber(location.substring(separator2+1));
						poi.setLon(lon);
						poi.setLat(lat);
					}
					// Searches for `ct=` with no leading `&`, taking the text after it up to the
					// next `&`.
					if (link.indexOf("ct=") != -1) {
						String city = link.substring(link.indexOf("ct=") + 3, link.length());
						if (city.indexOf("&") != -1) {
							city = city.substring(0, city.indexOf("&"));
						}
						poi.setCity(city);
					}
					poi.setLink(link);
					// distance is parsed without an empty check, so an empty distance nulls the
					// whole page.
					poi.setDistance(Float.parseFloat(distance));
					poi.setDirection(direction);
					separator += itemsNum;
					result.addObject(poi);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * 解析车站列表返回信息
	 */
	public static POISearchResult parseStationResult(String responseData, int pageNo, int pageLimit) {
		// Records have five fields: name, line count, location, address and link. Every object is
		// marked as a station whatever the data says. An empty count leaves the line count unset.
		POISearchResult result = null;
		try {
			result = new POISearchResult();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int totalNum = Integer.parseInt(header[3]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int iPages;
				if (totalNum % pageLimit == 0) {
					iPages = totalNum / pageLimit;
				} else {
					iPages = totalNum / pageLimit + 1;
				}
				result.setTotalCount(totalNum);
				result.setCurrentPage(pageNo);
				result.setPageSize(pageLimit);
				result.setPageCount(iPages);
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					PoiObject poi = new PoiObject();
					poi.setStation(true);
					String name = params[separator];
					String count = params[separator+1];
					String location = params[separator+2];
					String address = params[separator+3];
					String link = params[separator+4];
					
					poi.setName(name);
					poi.setAddress(address);
					if (!count.equals("")) {
						poi.setLineCount(Integer.parseInt(count));
					}
					if (location.indexOf(",") != -1) {
						int separator2 = location.indexOf(",");
						int lon = StringUtil.decodeNumber(location.substring(0, separator2));
						int lat = StringUtil.decodeNumber(location.substring(separator2+1));
						poi.setLon(lon);
						poi.setLat(lat);
					}
					poi.setLink(link);
					separator += itemsNum;
					result.addObject(poi);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * 解析简单的POI返回信息
	 */
	public static POISearchResult parseSimplePoiResult(String responseData, int pageNo, int pageLimit) {
		// Reads minimal three-field records holding only name, location and link; paging is
		// computed as in the other list parsers.
		POISearchResult result = null;
		try {
			result = new POISearchResult();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int totalNum = Integer.parseInt(header[3]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int iPages;
				if (totalNum % pageLimit == 0) {
					iPages = totalNum / pageLimit;
				} else {
					iPages = totalNum / pageLimit + 1;
				}
				result.setTotalCount(totalNum);
				result.setCurrentPage(pageNo);
				result.setPageSize(pageLimit);
				result.setPageCount(iPages);
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					PoiObject poi = new PoiObject();
					String name = params[separator];
					String location = params[separator+1];
					String link = params[separator+2];
					
					poi.setName(name);
					if (location.indexOf(",") != -1) {
						int separator2 = location.indexOf(",");
						int lon = StringUtil.decodeNumber(location.substring(0, separator2));
						int lat = StringUtil.decodeNumber(location.substring(separator2+1));
						poi.setLon(lon);
						poi.setLat(lat);
					}
					poi.setLink(link);
					separator += itemsNum;
					result.addObject(poi);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Each record gives a value, a float score and a display name. An empty or non-numeric score
	 * throws, and the whole list becomes null rather than that entry being skipped.
	 */
	public static List<SearchParams> parseSuggestions(String suggestion) {
		List<SearchParams> suggestions = null;
		try {
			suggestions = new ArrayList<SearchParams>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(suggestion);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					SearchParams searchParams = new SearchParams();
					String value = params[separator];
					String score = params[separator+1];
					String displayName = params[separator+2];
					searchParams.setValue(value);
					searchParams.setScore(Float.parseFloat(score));
					searchParams.setDisplayName(displayName);
					separator += itemsNum;
					suggestions.add(searchParams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			suggestions = null;
		}
		return suggestions;
	}
	
	/**
	 * Reads four-field records into line data. The frame total is copied into every entry, and
	 * empty station count or length fields are left unset.
	 */
	public static List<BusLineData> parseRegionList(String responseData) {
		List<BusLineData> list = null;
		try {
			list = new ArrayList<BusLineData>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int totalNum = Integer.parseInt(header[3]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					BusLineData region = new BusLineData();
					String detail = params[separator];
					String link = params[separator+1];
					String stationCount = params[separator+2];
					String lineLength = params[separator+3];
					separator += itemsNum;
					
					region.setDetail(detail);
					region.setLink(link);
					if (!stationCount.equals("")) {
						region.setStationCount(Integer.parseInt(stationCount));
					}
					if (!lineLength.equals("")) {
						region.setLineLength(Integer.parseInt(lineLength));
					}
					region.setTotalCount(totalNum);
					
					list.add(region);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Uses the same frame as parseRegionList with a different layout: the field at offset 1 is
	 * skipped, type is at offset 2 and link at offset 3. Type and link are stored as read.
	 */
	public static List<BusLineData> parseRegionListAlt(String responseData) {
		List<BusLineData> list = null;
		try {
			list = new ArrayList<BusLineData>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int totalNum = Integer.parseInt(header[3]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					BusLineData region = new BusLineData();
					String detail = params[separator];
					String type = params[separator+2];
					String link = params[separator+3];
					separator += itemsNum;
					
					region.setDetail(detail);
					region.setLink(link);
					region.setType(type);
					region.setTotalCount(totalNum);
					
					list.add(region);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Reads only the first record, at index itemsNum. With no frame or a zero count, the returned
	 * BusLineData is empty rather than null.
	 */
	public static BusLineData parseRegion(String responseData) {
		BusLineData line = null;
		try {
			line = new BusLineData();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				
				if (recordNum > 0) {
					String detail = params[itemsNum];
					// lineLatlon and turnDetail are stored as raw strings; only the center point
					// is decoded into numbers.
					String lineLatlon = params[itemsNum + 1];
					String turnDetail = params[itemsNum + 2];
					String centerPoint = params[itemsNum + 3];
					String level = params[itemsNum + 4];
					line.setDetail(detail);
					line.setLineLatlon(lineLatlon);
					line.setTurnDetail(turnDetail);
					if (centerPoint.indexOf(",") != -1) {
						int separator2 = centerPoint.indexOf(",");
						int lon = StringUtil.decodeNumber(centerPoint.substring(0, separator2));
						int lat = StringUtil.decodeNumber(centerPoint.substring(separator2+1));
						line.setCenterLon(lon);
						line.setCenterLat(lat);
					}
					if (!level.equals("")) {
						line.setLevel(Integer.parseInt(level));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			line = null;
		}
		return line;
	}
	
	/**
	 * Builds a route from the first record. info1 is a comma list of step texts, info2 the path
	 * geometry and info3 the tip string, followed by the center point and level. startData and
	 * endData label the first and last segments.
	 */
	public static RouteObject parseRoute(String responseData, String startData, String endData) {
		RouteObject route = null;
		try {
			route = new RouteObject();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);

			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");

				if (recordNum > 0) {
					List<String> tips = new ArrayList<String>();
					String info1 = params[itemsNum];
					String info2 = params[itemsNum + 1];
					String info3 = params[itemsNum + 2];
					String centerPoint = params[itemsNum + 3];
					String level = params[itemsNum + 4];
					// 中心点和级别存入 turns/trafficLights/distance,
					// 由 ApiObjectConverter 转为 RouteApiObject 的 mLon/mLat/mZoomLevel
					if (centerPoint.indexOf(",") != -1) {
						int separator = centerPoint.indexOf(",");
						route.setTurns(StringUtil.decodeNumber(centerPoint.substring(0, separator)));
						route.setTrafficLights(StringUtil.decodeNumber(centerPoint.substring(separator + 1)));
					}
					if (!level.equals("")) {
						route.setDistance(Integer.parseInt(level));
					}
					int end;
					// 提示点串，每项为 名称@X,Y；只保留最后一项
					end = info3.split("&")[1].split(";").length;
					String[] routePoint;
					String[] customPoint;
					// info3 must contain a `&` followed by `;`-separated items, and the text up to
					// the first `=` is dropped from the first item. Example:
					// `k&t=Gate@100,200;Park@300,400` leaves tips as [Park, 300, 400], with the
					// coordinates kept as undecoded strings. No `&` makes index 1 throw, and the
					// route becomes null.
					for (int j = 0; j < end; j++) {
						String tipItem = info3.split("&")[1].split(";")[j];
						if (j == 0) {
							routePoint = tipItem.substring(tipItem.indexOf("=") + 1).split("@");
						} else {
							routePoint = tipItem.split("@");
						}
						customPoint = routePoint[1].split(",");
						tips = new ArrayList<String>();
						tips.add(routePoint[0]);
						tips.add(customPoint[0]);
						tips.add(customPoint[1]);
					}
					route.setTips(tips);

					// 取出 路径详情 以及 片段起止点
					List<ArrayList<Point>> refs = new ArrayList<ArrayList<Point>>();
					List<Point> points = new ArrayList<Point>();

					// 路径详情
					String[] info2Arr = null;
					// 片段坐标串
					String[] info2Item;
					// 坐标数
					int length;
					// X坐标
					int x;
					// Y坐标
					int y;

					// Each `@`-separated segment of info2 is a `;` list of `x,y` pairs. Example:
					// `100,200;5,-3;2,1` gives the path (100,200), (105,197), (107,198). points
					// gains the start (100,200) and the end (107,198), so it holds two entries per
					// segment.
					info2Arr = info2.split("@");
					for (String info2E : info2Arr) {
						// 解析 路径详情 数组 中的单一数据项 获得 路径点串
						info2Item = info2E.split(";");
						// 取出路径点坐标串的长度
						length = info2Item.length;
						// 取出路径坐标点
						ArrayList<Point> path = new ArrayList<Point>();
						// 返回的坐标点对象
						Point point = null;
						// An empty coordinate part becomes 0. An item with no comma has no second
						// element and throws, which nulls the route.
						for (int k = 0; k < length; k++) {
							// 分解坐标点串内的单个信息项，获取坐标点
							String[] info3i = info2Item[k].split(",");
							// X坐标获取、解析
							x = info3i[0] != null && !info3i[0].equals("") ? Integer.parseInt(info3i[0]) : 0;
							// Y坐标获取、解析
							y = info3i[1] != null && !info3i[1].equals("") ? Integer.parseInt(info3i[1]) : 0;
							// A one-point segment adds the same point to points twice, once as
							// start and once as end, which keeps the two-per-segment pairing.
							if (k == 0) {
								point = new Point(x, y);
								// 片段起点保存到定位点数组中
								points.add(point);
							} else {
								// 后续点为相对前一点的偏移
								point = new Point(x + point.x, y + point.y);
							}
							path.add(point);
							if (k == length - 1) {
								// 片段终点保存到定位点数组中
								points.add(point);
							}
						}
						// 保存片段路径
						refs.add(path);
					}
					// The whole raw tip string is stored as the route name.
					route.setName(info3);
					List<RouteObject.SegInfo> segInfos = new ArrayList<RouteObject.SegInfo>();
					// Segment codes used here: 4 for the start, 1 for steps starting with 步行, 3
					// for steps containing 下车 after position 0, 0 for any other step, and 5 for
					// the end. The start takes the first collected point and the end the last one;
					// an empty points list throws and nulls the route.
					RouteObject.SegInfo seg1 = new RouteObject.SegInfo(4, startData);
					seg1.setActPoint(points.get(0));
					segInfos.add(seg1);
					
					// Full-width commas are normalized first, so steps separated by either comma
					// form split the same way.
					String[] info = info1.replaceAll("，", ",").split(",");
					int ids = 0;
					int iStep = 0;
					RouteObject.SegInfo seg;
					// ids walks through points and iStep through refs. A 步行 step takes one point
					// but advances by two, passing its segment end, and takes the next path. A 下车
					// step takes one point and no path. Any other step takes one point and the
					// next path. Example with points [s0,e0,s1,e1] and steps 步行, bus: 步行 gets s0
					// and ids becomes 2; bus gets s1 and path 1. Steps past the available points
					// or paths are still added without them.
					for (int i = 0; i < info.length; i++) {
						if (info[i].startsWith("步行")) {
							seg = new RouteObject.SegInfo(1, info[i]);
							if (ids < points.size()) {
								seg.setActPoint(points.get(ids));
								ids += 2;
							}
							if (iStep < refs.size()) {
								seg.setPath(refs.get(iStep));
								iStep++;
							}
							segInfos.add(seg);

						} else if (info[i].indexOf("下车") > 0) {
							seg = new RouteObject.SegInfo(3, info[i]);
							if (ids < points.size()) {
								seg.setActPoint(points.get(ids));
								ids += 1;
							}
							segInfos.add(seg);

						} else {
							seg = new RouteObject.SegInfo(0, info[i]);
							if (ids < points.size()) {
								seg.setActPoint(points.get(ids));
								ids += 1;
							}
							if (iStep < refs.size()) {
								seg.setPath(refs.get(iStep));
								iStep++;
							}
							
							segInfos.add(seg);
						}
					}
					RouteObject.SegInfo seg2 = new RouteObject.SegInfo(5, endData);
					seg2.setActPoint(points.get(points.size() - 1));
					segInfos.add(seg2);
					route.setSegments(segInfos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			route = null;
		}
		return route;
	}
	
	/**
	 * Uses a shorter header `|$#|n|m|` with no record count. header[3] is the second field, which
	 * the pattern allows to hold underscores but parseInt needs as digits. One fifteen-field
	 * record is read from index itemsNum, with no count check.
	 */
	public static InverseGeocodeObject parseInverseGeocode(String responseData) {
		InverseGeocodeObject poi = null;
		try {
			poi = new InverseGeocodeObject();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|[\\d_]+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				
				int itemsNum = Integer.parseInt(header[3]);
				String[] params = dataStr.split("\\|");
				String province = params[itemsNum];
				String izhiXiaCode = params[itemsNum + 1];
				String city = params[itemsNum + 2];
				String poiDirection = params[itemsNum + 3];
				String poiDistance = params[itemsNum + 4];
				String poiType = params[itemsNum + 5];
				String poiArea = params[itemsNum + 6];
				String poiCity = params[itemsNum + 7];
				String poiName = params[itemsNum + 8];
				String poiAddress = params[itemsNum + 9];
				String location = params[itemsNum + 10];
				String roadName = params[itemsNum + 11];
				String roadDirection = params[itemsNum + 12];
				String roadDistance = params[itemsNum + 13];
				String roadLevel = params[itemsNum + 14];
				
				// setCity and setArea are each called twice, and the later calls win. City ends as
				// the second field and area as the third, while poiCity and poiArea keep the POI
				// values.
				poi.setArea(poiArea);
				poi.setCity(poiCity);
				// Distances are set only when StringUtil.isDigits accepts them, so a blank or
				// non-numeric value keeps the default instead of failing the parse.
				if (!poiDistance.equals("") && StringUtil.isDigits(poiDistance)) {
					poi.setDistance(Integer.parseInt(poiDistance));
				}
				poi.setCity(izhiXiaCode);
				poi.setArea(city);
				poi.setPoiArea(poiArea);
				poi.setPoiCity(poiCity);
				poi.setPoiDirection(poiDirection);
				poi.setPoiName(poiName);
				poi.setProvince(province);
				poi.setType(poiType);
				poi.setPoiAddress(poiAddress);
				if (location.indexOf(",") != -1) {
					int separator = location.indexOf(",");
					int lon = StringUtil.decodeNumber(location.substring(0, separator));
					int lat = StringUtil.decodeNumber(location.substring(separator+1));
					poi.setLon(lon);
					poi.setLat(lat);
				}
				poi.setRoadName(roadName);
				if (!roadDistance.equals("") && StringUtil.isDigits(roadDistance)) {
					poi.setRoadDistance(Integer.parseInt(roadDistance));
				}
				poi.setRoadLevel(roadLevel);
				poi.setRoadDirection(roadDirection);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
			poi = null;
		}
		return poi;
	}
	
	/**
	 * This header pattern has three numeric fields, so recordNum is header[2] and itemsNum is
	 * header[4]. Returns a new BusApiStub unless the first record's three fields fail to parse as
	 * integers, in which case it returns null.
	 */
	public static BusApiStub parseLine(String responseData) {
		BusApiStub bus = null;
		try {
			bus = new BusApiStub();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[4]);
				String[] params = dataStr.split("\\|");
				if (recordNum > 0) {
					String first = params[itemsNum];
					String second = params[itemsNum + 1];
					Integer.parseInt(params[itemsNum + 2]);
					Integer.parseInt(second);
					Integer.parseInt(first);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bus = null;
		}
		return bus;
	}
	
	public static List<BusApiStub> parseLineList(String responseData) {
		List<BusApiStub> list = null;
		try {
			// Newlines are removed because `.` in the body group does not match line terminators
			// by default, so a body spanning lines would not match. The 丨 character is also
			// stripped from the whole response.
			if (responseData.indexOf("\n") != -1) {
				responseData = responseData.replaceAll("\n", "");
			}
			if (responseData.indexOf("丨") != -1) {
				responseData = responseData.replaceAll("丨", "");
			}
			list = new ArrayList<BusApiStub>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				Integer.parseInt(header[3]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int separator = itemsNum;
				// Adds one BusApiStub per record. A record whose third field is not a float, or
				// whose fifth is not a long, throws and nulls the list.
				for (int i = 0; i < recordNum; i++) {
					BusApiStub bus = new BusApiStub();
					String gradeStr = params[separator+2];
					String ID = params[separator+4];
					Float.parseFloat(gradeStr);
					Long.parseLong(ID);
					separator += itemsNum;
					list.add(bus);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Returns null when no frame matches. Otherwise it returns a BusApiStub, provided the first
	 * record's two fields parse as a float and an int.
	 */
	public static BusApiStub parseLineInfo(String responseData) {
		BusApiStub bus = null;
		try {
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				bus = new BusApiStub();
				String price = params[itemsNum];
				String flag = params[itemsNum + 1];
				Float.parseFloat(price);
				Integer.parseInt(flag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bus = null;
		}
		return bus;
	}
	
	/**
	 * Each record is a type name, a subtype string and an expand flag; subtypes are `@`-separated
	 * `name,code` pairs. Example: `Food,01@Hotel,02` gives two children. An item without a comma
	 * still adds a child with neither name nor code set.
	 */
	public static List<InfoTypeObject> parseInfoTypes(String responseData) {
		List<InfoTypeObject> list = null;
		try {
			list = new ArrayList<InfoTypeObject>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					List<InfoTypeObject> myobjs = new ArrayList<InfoTypeObject>();
					InfoTypeObject type = new InfoTypeObject();
					String typeName = params[separator];
					String subType = params[separator+1];
					String expandFlag = params[separator+2];
					type.setTypeName(typeName);
					type.setExpandFlag(expandFlag);
					String[] subtypes = subType.split("@");
					for (int j = 0; j < subtypes.length; j++) {
						InfoTypeObject obj = new InfoTypeObject();
						if (subtypes[j].indexOf(",") != -1) {
							obj.setTypeName(subtypes[j].split(",")[0]);
							obj.setTypeCode(subtypes[j].split(",")[1]);
						}
						myobjs.add(obj);
					}
					type.setChildren(myobjs);
					separator += itemsNum;
					list.add(type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Builds a map from two-field records. A repeated key keeps the value from the later record,
	 * because HashMap.put replaces it.
	 */
	public static HashMap<String, String> parseKeyValues(String responseData) {
		HashMap<String, String> hashmap = null;
		try {
			hashmap = new HashMap<String, String>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String dataStr = matcher.group(2);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				int itemsNum = Integer.parseInt(header[5]);
				String[] params = dataStr.split("\\|");
				int separator = itemsNum;
				for (int i = 0; i < recordNum; i++) {
					String key = params[separator];
					String value = params[separator+1];
					separator += itemsNum;
					hashmap.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			hashmap = null;
		}
		return hashmap;
	}
	
	/**
	 * Creates one empty SearchApiStub per counted record from the header alone; the body group is
	 * not read.
	 */
	public static List<SearchApiStub> parseStopList(String responseData) {
		List<SearchApiStub> stopList = null;
		try {
			stopList = new ArrayList<SearchApiStub>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				Integer.parseInt(header[3]);
				Integer.parseInt(header[5]);
				for (int i = 0; i < recordNum; i++) {
					SearchApiStub stop = new SearchApiStub();
					stopList.add(stop);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopList = null;
		}
		return stopList;
	}
	
	/**
	 * Behaves like parseStopList: one empty SearchApiStub per counted record, read from the header
	 * only.
	 */
	public static List<SearchApiStub> parseStopIds(String responseData) {
		List<SearchApiStub> stopList = null;
		try {
			stopList = new ArrayList<SearchApiStub>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				Integer.parseInt(header[3]);
				Integer.parseInt(header[5]);
				for (int i = 0; i < recordNum; i++) {
					SearchApiStub stop = new SearchApiStub();
					stopList.add(stop);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopList = null;
		}
		return stopList;
	}
	
	/**
	 * Behaves like parseStopList, returning one empty SearchApiStub per counted record.
	 */
	public static List<SearchApiStub> parseStopNames(String responseData) {
		List<SearchApiStub> stopList = null;
		try {
			stopList = new ArrayList<SearchApiStub>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				Integer.parseInt(header[3]);
				Integer.parseInt(header[5]);
				for (int i = 0; i < recordNum; i++) {
					SearchApiStub stop = new SearchApiStub();
					stopList.add(stop);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopList = null;
		}
		return stopList;
	}
	
	/**
	 * Behaves like parseStopList, returning one empty SearchApiStub per counted record.
	 */
	public static List<SearchApiStub> parseStopCodes(String responseData) {
		List<SearchApiStub> stopList = null;
		try {
			stopList = new ArrayList<SearchApiStub>();
			Pattern pattern = Pattern.compile("(\\|\\$#\\|\\d+\\|\\d+\\|[\\d_]+\\|\\d+\\|)(.*?)\\|\\#\\$\\|");
			Matcher matcher = pattern.matcher(responseData);
			
			if (matcher.find()) {
				String headerStr = matcher.group(1);
				String[] header = headerStr.split("\\|");
				int recordNum = Integer.parseInt(header[2]);
				Integer.parseInt(header[3]);
				Integer.parseInt(header[5]);
				for (int i = 0; i < recordNum; i++) {
					SearchApiStub stop = new SearchApiStub();
					stopList.add(stop);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopList = null;
		}
		return stopList;
	}
	
	/**
	 * Each element of keywordModelList becomes a PoiObject. Every listed key is required, because
	 * getString throws on a missing key and the whole result becomes null.
	 */
	public static GeocodeObject parseGeocodeJson(String jsonResult) {
		GeocodeObject mapObject = null;
		try {
			JSONObject result = new JSONObject(jsonResult);
			JSONArray poiArray = new JSONArray(result.getString("keywordModelList"));
			POISearchResult poiResult = new POISearchResult();
			for (int i = 0; i < poiArray.length(); i++) {
				JSONObject jsonObject = poiArray.getJSONObject(i);
				PoiObject poi = new PoiObject();
				poi.setCity(jsonObject.getString("city"));
				poi.setRegion(jsonObject.getString("region"));
				poi.setTelephone(jsonObject.getString("phone"));
				// rn is stored as the line count and must be an integer string.
				poi.setLineCount(Integer.parseInt(jsonObject.getString("rn")));
				// region is the location, "lon,lat" as in the frames.
				String region = jsonObject.getString("region");
				// region fills both the region text and the coordinates. Without a comma, indexOf
				// gives -1, substring throws, and the result is null.
				poi.setLon(StringUtil.decodeNumber(region.substring(0, region.indexOf(","))));
				poi.setLat(StringUtil.decodeNumber(region.substring(region.indexOf(",") + 1)));
				poi.setDirection(jsonObject.getString("direction"));
				poi.setType(jsonObject.getString("type"));
				poi.setLink(jsonObject.getString("photo"));
				poi.setNid(jsonObject.getString("poinid"));
				poi.setName(jsonObject.getString("strName"));
				poi.setAddress(jsonObject.getString("address"));
				poi.setDetail(jsonObject.getString("description"));
				// The total is reset from each element, so the last element's NTotalPoiCount is
				// what remains.
				poiResult.setTotalCount(Integer.parseInt(jsonObject.getString("NTotalPoiCount")));
				poiResult.addObject(poi);
			}
			mapObject = new GeocodeObject();
			// With a positive total the POI list is returned. Otherwise the POIs are dropped, and
			// the cityList array is read instead, so it must then be present.
			if (poiResult.getTotalCount() > 0) {
				mapObject.setPoiSearchResult(poiResult);
			} else {
				JSONArray cityArray = new JSONArray(result.getString("cityList"));
				List<String> cities = new ArrayList<String>();
				for (int i = 0; i < cityArray.length(); i++) {
					cities.add(cityArray.getString(i));
				}
				mapObject.setCityList(cities);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mapObject = null;
		}

		return mapObject;
	}
}
