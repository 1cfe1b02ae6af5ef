package com.ellaza.android.api.util;

/**
 * 线路对象
 */
public class BusLineData {

    /** The center lat. */
    private int centerLat = -1;
    
    /** The center lon. */
    private int centerLon = -1;
    
    /** The detail. */
    private String detail;
    
    /** The level. */
    private int level = 0;
    
    /** The line latlon. */
    private String lineLatlon;
    
    /** The line length. */
    private int lineLength = 0;
    
    /** The link. */
    private String link;
    
    /** The station count. */
    private int stationCount = 0;
    
    /** The type. */
    private String type;
    
    /** The total count. */
    private int totalCount = 1;
    
    /** The turn detail. */
    private String turnDetail;
    
    /**
     * Gets the line length.
     *
     * @return the line length
     */
    public final int getLineLength() {
        // All accessors here are final, so subclasses cannot override them. lineLength and
        // stationCount default to 0.
        return lineLength;
    }
    
    /**
     * Sets the line length.
     *
     * @param lineLength the new line length
     */
    public final void setLineLength(int lineLength) {
        this.lineLength = lineLength;
    }
    
    /**
     * Gets the station count.
     *
     * @return the station count
     */
    public final int getStationCount() {
        return stationCount;
    }
    
    /**
     * Sets the station count.
     *
     * @param stationCount the new station count
     */
    public final void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }
    
    /**
     * Gets the type.
     *
     * @return the type
     */
    public final String getType() {
        return type;
    }
    
    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public final void setType(String type) {
        this.type = type;
    }
    
    /**
     * Gets the total count.
     *
     * @return the total count
     */
    public final int getTotalCount() {
        // Defaults to 1, not 0, so an object that was never filled in still reports one result.
        return totalCount;
    }

    /**
     * Sets the total count.
     *
     * @param num the new total count
     */
    public final void setTotalCount(int num) {
        totalCount = num;
    }

    /**
     * Gets the turn detail.
     *
     * @return the turn detail
     */
    public final String getTurnDetail() {
        return turnDetail;
    }

    /**
     * Sets the turn detail.
     *
     * @param turnDetail the new turn detail
     */
    public final void setTurnDetail(String turnDetail) {
        this.turnDetail = turnDetail;
    }

    /**
     * Gets the detail.
     *
     * @return the detail
     */
    public final String getDetail() {
        return detail;
    }

    /**
     * Sets the detail.
     *
     * @param detail the new detail
     */
    public final void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Gets the line latlon.
     *
     * @return the line latlon
     */
    public final String getLineLatlon() {
        return lineLatlon;
    }

    /**
     * Sets the line latlon.
     *
     * @param lineLatlon the new line latlon
     */
    public final void setLineLatlon(String lineLatlon) {
        this.lineLatlon = lineLatlon;
    }

    /**
     * Gets the link.
     *
     * @return the link
     */
    public final String getLink() {
        return link;
    }

    /**
     * Sets the link.
     *
     * @param link the new link
     */
    public final void setLink(String link) {
        this.link = link;
    }

    /**
     * Gets the center lat.
     *
     * @return the center lat
     */
    public final int getCenterLat() {
        // centerLat and centerLon default to -1 rather than 0, so an unset centre can be told
        // apart from a set one.
        return centerLat;
    }

    /**
     * Sets the center lat.
     *
     * @param centerLat the new center lat
     */
    public final void setCenterLat(int centerLat) {
        this.centerLat = centerLat;
    }

    /**
     * Gets the center lon.
     *
     * @return the center lon
     */
    public final int getCenterLon() {
        return centerLon;
    }

    /**
     * Sets the center lon.
     *
     * @param lon the new center lon
     */
    public final void setCenterLon(int lon) {
        this.centerLon = lon;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * The parameter is named zoom but it fills level, which defaults to 0.
     */
    public final void setLevel(int zoom) {
        this.level = zoom;
    }


}
