/*
 * Holds one city's display and lookup data: Chinese name, a location string, first letter, pinyin
 * name, abbreviation and province. It also holds an optional list of child cities, which lets
 * instances form a tree. Every field is set through a constructor or a setter and read back
 * unchanged, and no method validates or derives a value. Because the class is Serializable,
 * serializing an instance also serializes the child list and each CityInfo in it, so that list's
 * implementation must itself be serializable.
 */
package com.ellaza.android.api.search.object;

import java.io.Serializable;
import java.util.List;

/**
 * <p>城市信息类，包含了城市名称、首字母以及经纬度等信息</p>
 * 
 */
public class CityInfo implements Serializable {
    /**
     * 城市首字母
     */
    private String firstLetter;
    /**
     * 省会或者其它的下级城市列表
     */
    private List<CityInfo> childCityList;
    /**
     * 经纬度
     */
    private String location;
    /**
     * 中文名称
     */
    private String name;
    /**
     * 英文拼音名称
     */
    private String pinYinName;
    /**
     * 英文缩写
     */
    private String abbname;
    /**
     * 城市所属的省份
     */
    private String provinceName;
    
    /**
     * 获取城市所属的省份
     * @return
     */
    public String getProvinceName() {
        return provinceName;
    }
    /**
     * 设置城市所属的省份
     * @param provinceName
     */
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    /**
     * 
     * 构造函数
     *
     * @param name
     * @param location
     *            经度,纬度
     */
    public CityInfo(String name, String location) {
        // Fields not passed here (first letter, pinyin, abbreviation, province and children) stay
        // null until their setters are called.
        this.name = name;
        this.location = location;
    }
    
    /**
     * 
     * 构造函数，拼音同时作为首字母和拼音名称，英文缩写不被使用
     *
     * @param name
     * @param location
     *            经度,纬度
     */
    public CityInfo(String name, String location, String py,String abbname) {
        this.name = name;
        this.location = location;
        // Both fields receive the same py string; a later setFirstLetter or setPinYinName call
        // changes only one of them.
        this.firstLetter = py;
        this.pinYinName = py;
    }

    /**
     * 
     * 获取城市名称
     * 
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * 设置城市名称
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * 获取城市经纬度(mapbar格式)
     * 
     * @return
     */
    public String getLocation() {
        return location;
    }

    /**
     * 
     * 设置城市经纬度
     * 
     * @param location
     */
    public void setLocation(String location) {
        this.location = location;
    }
    
    /**
     * 
     * 构造函数
     *
     */
    public CityInfo() {}
    /**
     * 获取城市首字母
     * @return
     */
    public String getFirstLetter() {
        return firstLetter;
    }
    /**
     * 设置城市首字母
     * @param firstLetter
     */
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
    /**
     * 获取城市列表
     * @return
     */
    public List<CityInfo> getChildCityList() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // city's children; it is null if never set.
        return childCityList;
    }
    /**
     * 设置城市列表
     * @param childCityList
     */
    public void setChildCityList(List<CityInfo> childCityList) {
        this.childCityList = childCityList;
    }
    /**
     * 获取城市拼音
     * @return
     */
    public String getPinYinName() {
        return pinYinName;
    }
    /**
     * 设置城市拼音
     * @param pinYinName
     */
    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }
    /**
     * 获取城市英文缩写
     * @return
     */
    public String getAbbname() {
        return abbname;
    }
    /**
     * 设置城市英文缩写
     * @param abbname
     */
    public void setAbbname(String abbname) {
        this.abbname = abbname;
    }
    @Override
    public String toString() {
        // childCityList is printed through List.toString, which calls toString on each child, so a
        // deep tree yields one long nested string.
        return "CityInfo [FirstLetter=" + firstLetter + ", abbname=" + abbname
                + ", childCityList=" + childCityList + ", location=" + location
                + ", name=" + name + ", pinYinName=" + pinYinName + "]";
    }

}
