package com.ellaza.android.api.search.object;

import java.util.List;

/**
 * 兴趣点结果对象.
 */
public class PoiObject {

    /** The nid. */
    private String nid;
    /** The name. */
    private String name;
    /** The type. */
    private String type;
    /** The detail. */
    private String detail;
    /** The lat. */
    private int lat;
    /** The lon. */
    private int lon;
    /** The telephone. */
    private String telephone;
    /** The date. */
    private String date;
    /** The address. */
    private String address;
    /** The link. */
    private String link;

    /** The distance  单位：米. */
    private float distance = 0;
    /** The direction   方向 */
    private String direction;
    /** The comment cent. */
    private float commentCent = 0;
    /** The comment count. */
    private int commentCount = 0;

    /** The is station. */
    private boolean station = false;
    
    /** The line count. */
    private int lineCount = 0;
    /** The city. */
    private String city;
    /** The offline. */
    private boolean offline;
    /** The other info. */
    private String otherInfo;
    /** The region. */
    private String region;

    /** The comment list. */
    private List<String> commentList;

    /** The id. */
    private int id;
    /** The phone. */
    private String phone = "";

    /** The zoom. */
    private int zoom;
    /** The total count. */
    private int totalCount;

    /**
     * 获取搜索结果总数.
     * 
     * @return the total count
     */
    public int getTotalCount() {
        // Defaults to 0. ApiObjectConverter.toPoiObject never sets it, so converted objects report
        // 0 here.
        return totalCount;
    }

    /**
     * 设置搜索结果总数.
     * 
     * @param totalCount
     *            the new total count
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 获取其它信息(面包屑).
     * 
     * @return the other info
     */
    public String getOtherInfo() {
        return otherInfo;
    }

    /**
     * 设置面包屑信息.
     * 
     * @param otherInfo
     *            the new other info
     */
    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * 判断数据是否为离线.
     * 
     * @return true, if is offline
     */
    public boolean isOffline() {
        return offline;
    }

    /**
     * 设置数据是否为离线.
     * 
     * @param offline
     *            the new offline
     */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * 判断是否公交站.
     * 
     * @return true, if is station
     */
    public boolean isStation() {
        return station;
    }

    /**
     * 设置为公交站点.
     * 
     * @param station
     *            the new station
     */
    public void setStation(boolean station) {
        this.station = station;
    }

    /**
     * 获取市区或乡镇名称.
     * 
     * @return the region
     */
    public String getRegion() {
        return region;
    }

    /**
     * 设置市区或乡镇名称.
     * 
     * @param region
     *            the new region
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * 获取地点电话.
     * 
     * @return the 地点电话
     */
    public String getPhone() {
        // Defaults to an empty string, while telephone stays null when unset. The two fields are
        // independent and are set separately.
        return phone;
    }

    /**
     * 设置地点电话.
     * 
     * @param phone
     *            the new 地点电话
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 获取城市级别 0国家级 1省级 2市级 3城镇级 4区级，具体区县及其以下，或者具体的镇级、街道、社区级.
     * 
     * @return the zoom
     */
    public int getZoom() {
        // The range is not checked here; any int is stored.
        return zoom;
    }

    /**
     * 设置城市级别.
     * 
     * @param zoom
     *            the new zoom
     */
    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * 获取索引.
     * 
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * 设置索引.
     * 
     * @param id
     *            the new id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取网友点评列表.
     * 
     * @return the comment list
     */
    public List<String> getCommentList() {
        // Returns the stored list itself, or null when none was set.
        return commentList;
    }

    /**
     * 设置网友点评列表.
     * 
     * @param commentList
     *            the new comment list
     */
    public void setCommentList(List<String> commentList) {
        this.commentList = commentList;
    }

    /**
     * 获取城市.
     * 
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置城市.
     * 
     * @param city
     *            the new city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 获取经过该车站的公交路线数目.
     * 
     * @return the line count
     */
    public int getLineCount() {
        return lineCount;
    }

    /**
     * 设置经过该车站的公交路线数目.
     * 
     * @param lineCount
     *            the new line count
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * 获取评论分数，评分（3.5分）.
     * 
     * @return the comment cent
     */
    public float getCommentCent() {
        // A float such as 3.5. The default is 0, so an unset score and a score of 0 cannot be told
        // apart.
        return commentCent;
    }

    /**
     * 设置评论分数.
     * 
     * @param commentCent
     *            the new comment cent
     */
    public void setCommentCent(float commentCent) {
        this.commentCent = commentCent;
    }

    /**
     * 获取用户评论数量.
     * 
     * @return the comment count
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * 设置用户评论数量.
     * 
     * @param commentCount
     *            the new comment count
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 设置兴趣点唯一标识.
     * 
     * @param nid
     *            the new nid
     */
    public void setNid(String nid) {
        // Writes the same nid field as setPid(); whichever of the two runs last wins.
        this.nid = nid;
    }

    /**
     * 兴趣点与中心点直线距离单位：米.
     * 
     * @return the distance
     */
    public float getDistance() {
        // Metres. The default is 0, so an unset distance reads as zero rather than as unknown.
        return distance;
    }

    /**
     * 设置兴趣点与中心点直线距离.
     * 
     * @param distance
     *            the new distance
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * 获取兴趣点与中心点的相对方位.
     * 
     * @return the direction
     */
    public String getDirection() {
        return direction;
    }

    /**
     * 设置兴趣点与中心点的相对方位.
     * 
     * @param direction
     *            the new direction
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * 获取兴趣点的网页链接.
     * 
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * 设置兴趣点的网页链接.
     * 
     * @param link
     *            the new link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * 获取数据的最后修改日期.
     * 
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * 设置数据的最后修改日期.
     * 
     * @param date
     *            the new date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 获取兴趣点的唯一标识.
     * 
     * @return the nid
     */
    public String getNid() {
        return nid;
    }

    /**
     * 设置兴趣点唯一标识.
     * 
     * @param pid
     *            the new nid
     */
    public void setPid(String pid) {
        // Alias of setNid(). There is no separate pid field, and getNid() returns this value.
        this.nid = pid;
    }

    /**
     * 获取兴趣点的名称.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置兴趣点的名称.
     * 
     * @param name
     *            the new name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取兴趣点的分类代码，可用来参照分类树表.
     * 
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * 设置兴趣点的分类代码.
     * 
     * @param type
     *            the new type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取兴趣点的简要描述，通常包含酒店描述、小区特征等内容.
     * 
     * @return the detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * 设置兴趣点的简要描述.
     * 
     * @param detail
     *            the new detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * 获取兴趣点的纬度信息,单位0.000001.
     * 
     * @return the lat
     */
    public int getLat() {
        // Degrees times 1,000,000 stored as an int. For example, 39.904200 degrees is stored as
        // 39904200; divide by 1e6 to get degrees back.
        return lat;
    }

    /**
     * 设置兴趣点的纬度信息.
     * 
     * @param lat
     *            the new lat
     */
    public void setLat(int lat) {
        this.lat = lat;
    }

    /**
     * 获取兴趣点的经度信息,单位0.000001.
     * 
     * @return the lon
     */
    public int getLon() {
        // Same scale as lat: 116.407400 degrees is stored as 116407400. An int holds about 2147
        // degrees at this scale, so any longitude fits.
        return lon;
    }

    /**
     * 设置兴趣点的经度信息.
     * 
     * @param lon
     *            the new lon
     */
    public void setLon(int lon) {
        this.lon = lon;
    }

    /**
     * 获取兴趣点的联系电话.
     * 
     * @return the telephone
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * 设置兴趣点的联系电话.
     * 
     * @param telephone
     *            the new telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * 获取兴趣点的地址信息.
     * 
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置兴趣点的地址信息.
     * 
     * @param address
     *            the new address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // The output is labelled "POIObject" and prints station under the key isStation. String
        // fields are quoted, so a null prints as 'null'.
        return "POIObject{" +
                "nid='" + nid + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", detail='" + detail + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", telephone='" + telephone + '\'' +
                ", date='" + date + '\'' +
                ", address='" + address + '\'' +
                ", link='" + link + '\'' +
                ", distance=" + distance +
                ", direction='" + direction + '\'' +
                ", commentCent=" + commentCent +
                ", commentCount=" + commentCount +
                ", isStation=" + station +
                ", lineCount=" + lineCount +
                ", city='" + city + '\'' +
                ", offline=" + offline +
                ", otherInfo='" + otherInfo + '\'' +
                ", region='" + region + '\'' +
                ", commentList=" + commentList +
                ", id=" + id +
                ", phone='" + phone + '\'' +
                ", zoom=" + zoom +
                '}';
    }
}
