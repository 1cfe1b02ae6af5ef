package com.ellaza.android.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 迭代器类
 * 
 * @param <E>
 */
public class IteratorImpl<E> {

	
	/**
	 * Live backing list. Callers that change it through getList() change what getNext() walks
	 * over.
	 */
	public List<E> list;
	public int index;
	
	public IteratorImpl(){
		list = new ArrayList<E>();
		index = 0;
	}

	/**
	 * 获取下一个对象
	 * @return
	 */
	public E getNext() {
		// Returns null once the list is exhausted. The index only moves after a successful get,
		// and nothing resets it.
		E e = null;
		if(hasNext()) {
			e = list.get(index);
			if(index <= list.size() - 1) {
				++index;
			}
		}
		return e;
	}
	
	/**
	 * 通过索引获取一个对象
	 * @param index  下标从0开始
	 * @return
	 * @throws IndexOutOfBoundsException 当下标越出界返回该异常
	 */
	public E getObject(int index) throws IndexOutOfBoundsException{
		return  list.get(index);
	}
	
	/**
	 * 是否有下一个对象
	 * @return
	 */
	public boolean hasNext(){
		return index < list.size();
	}
	
	
	/**
	 * 返回集合中对象的个数
	 * @return
	 */
	public int size() {
		return list.size();
	}
	
	/**
	 * 追加对象至集合
	 * @param list
	 */
	public void addObjList(List<E> list){
		// Appends in the given order after any existing items. Passing null makes ArrayList.addAll
		// throw NullPointerException.
		this.list.addAll(list);
	}
	
	/**
	 * 添加对象
	 * @param e
	 */
	public void addObject(E e){
		list.add(e);
	}
	
	/**
	 * 获取集合
	 * 
	 * @return
	 */
	public List<E> getList(){
		return list;
	}
}
