package com.ellaza.android.api.search.object;

import java.util.List;

/**
 * 
 * <p>附近搜索类型</p>
 * 
 */
public class NearTypeInfo {

    private String typeCode;

    private String typeName;

    /**
     * Null and empty both mean no subtypes; getExpandFlag() treats them the same way.
     */
    private List<NearTypeInfo> children;
    /**
     * 是否是离线
     */
    private boolean offline = false;

    /**
     * 获取是否是离线.
     * 
     * @return 返回 是否是离线.
     */
    public boolean isOffline() {
        return offline;
    }

    /**
     * 设置是否是离线.
     * 
     * @param offline
     *            the offline to set
     */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * 获取类型代码
     * @return
     */
    public String getTypeCode() {
        return typeCode;
    }
    /**
     * 设置类型代码
     * @param typeCode
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
    /**
     * 获取类型名称
     * @return
     */
    public String getTypeName() {
        return typeName;
    }
    /**
     * 设置类型名称
     * @param typeName
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    /**
     * 获取子集标志
     * @return
     */
    public String getExpandFlag() {
        // The flag is derived, not stored: "1" only when at least one child exists, and "0" for a
        // null or empty list. setExpandFlag() ignores its argument, so the flag cannot drift from
        // the children.
        if(children==null||children.size()==0){
            return "0";
        }
        return "1";
    }
    /**
     *无实现体，子集标志由子分类决定。
     * 
     */
    public void setExpandFlag(String expandFlag) {
        //无实现体
    }

    /**
     * 获取当前分类所包含的子分类.
     * 
     * @return 返回 当前分类所包含的子分类.
     */
    public List<NearTypeInfo> getChildren() {
        return children;
    }

    /**
     * 设置当前分类所包含的子分类.
     * 
     * @param children
     *            the children to set
     */
    public void setChildren(List<NearTypeInfo> children) {
        this.children = children;
    }

}
