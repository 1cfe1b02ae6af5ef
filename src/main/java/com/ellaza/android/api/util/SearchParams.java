package com.ellaza.android.api.util;

/**
 * 复合关键字搜索的参数参数封装对象。
 */
public class SearchParams {
    /** The score. */
    private float score = 0;
    /** The value. */
    private String value;
    /** The display name. */
    private String displayName;
    /** The start index. */
    private int startIndex = -1;
    /** The end index. */
    private int endIndex = -1;

    /**
     * 获取每个参数的显示名字
     * 
     * @return displayname to get
     */
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * 设置每个参数的显示名字
     * 
     * @param displayName
     *            to set
     */
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * 获取每个参数的值
     * 
     * @return the value
     */
    public final String getValue() {
        return value;
    }

    /**
     * 设置每个参数的值
     * 
     * @param value
     *            the value to set
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * 获取每个参数在原词中的出现index
     * 
     * @return the startIndex
     */
    public final int getStartIndex() {
        // startIndex and endIndex default to -1, and the class has no setters for them, so they
        // stay -1 on every instance.
        return startIndex;
    }

    /**
     * @return the endIndex
     */
    public final int getEndIndex() {
        return endIndex;
    }

    /**
     * @return the score
     */
    public final float getScore() {
        // Defaults to 0 until setScore is called.
        return score;
    }

    /**
     * @param score the score to set
     */
    public final void setScore(float score) {
        this.score = score;
    }

    

}
