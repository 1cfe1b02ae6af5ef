/*
 * Plain mutable record for one downloadable picture: its display window (start, end), its md5 key,
 * its remote URL and an action string. BillManager builds these from the server's JSON. When a
 * stored copy matches, it updates start, end and action in place.
 */
package com.zenlalio.android.coolmap.a;

/**
 * 从云端下载得到的，供客户端显示的一条Content的描述
 */
public class Bill {
    private long start; //显示起始时间
    private long end; //显示结束时间
    private String md5; //它的唯一索引 
    private String picUrl; //它在云端存储的URL
    /**
     * Kept as text. BillManager writes "true" for entries it keeps or downloads, and prunes an
     * entry only when this is "false" and its end has passed.
     */
    private String action; //本地图片文件是否存在
    
    public Bill(long st, long ed, String m, String p, String a)
    {
        this.start = st;
        this.end = ed;
        this.md5 = m;
        this.picUrl = p;
        this.action = a;
    }
    
    public long getStart()
    {
        return start;
    }
    
    public long getEnd()
    {
        return end;
    }
    
    public String getMd5()
    {
        return md5;
    }
    
    public String getPicUrl()
    {
        return picUrl;
    }
    
    public String getAction()
    {
    	return action;
    }
    
    public void setStart(long start) {
    	this.start = start;
    }
    
    public void setEnd(long end) {
    	this.end = end;
    }
    
    public void setMd5(String md5) {
    	this.md5 = md5;
    }
    
    public void setPicUrl(String picUrl) {
    	this.picUrl = picUrl;
    }
    
    public void setAction(String action) {
    	this.action = action;
    }
    
}
