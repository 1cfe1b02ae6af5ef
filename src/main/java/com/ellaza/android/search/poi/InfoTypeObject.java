/*
 * Holds one node of a category tree: a code, a display name, an offline marker and a list of child
 * categories of the same type.
 */
package com.ellaza.android.search.poi;

import java.util.List;

public class InfoTypeObject {

	private boolean offline = false;
	private String typeCode;
	private String typeName;
	private List<InfoTypeObject> children;

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getExpandFlag() {
		// Derives the flag from children: "0" for a null or empty list, "1" otherwise, so two
		// children give "1".
		return children == null || children.size() == 0?"0":"1";
	}

	public void setExpandFlag(String expandFlag) {
		// 展开标志由子节点决定，忽略设置
	}

	public List<InfoTypeObject> getChildren() {
		return children;
	}

	public void setChildren(List<InfoTypeObject> children) {
		this.children = children;
	}

}
