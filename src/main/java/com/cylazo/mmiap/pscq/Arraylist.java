/*
 * Vector subclass whose typed readers never throw: each one goes through toString(int), so an
 * index out of range, a null element or unparsable text becomes "", 0 or false.
 */
package com.cylazo.mmiap.pscq;

import java.util.Vector;

/**
 * Vector with typed readers for script fields. A missing element reads as "", 0 or false.
 */
public class Arraylist extends Vector {

	public Arraylist() {
		super();
	}

	public Arraylist(int initialCapacity) {
		super(initialCapacity);
	}

	// 越界时返回字面量 ""（调用处用 != "" 比较引用）
	public String toString(int index) {
		if (index < 0 || index >= size()) {
			return "";
		}
		Object o = elementAt(index);
		return o == null ? "" : o.toString();
	}

	// 缺失或非数字返回 0
	public int toInt(int index) {
		try {
			return Integer.parseInt(toString(index));
		} catch (Exception e) {
			return 0;
		}
	}

	// "true" 或非零整数为 true
	public boolean toBoolean(int index) {
		String s = toString(index);
		if (s.equals("true")) {
			return true;
		}
		// Any other text is parsed as an int, so "1" or "-3" gives true, while "yes" parses to 0
		// and gives false.
		return toInt(index) != 0;
	}

	// 手工复制，不依赖 Vector.clone()
	public Arraylist clone() {
		Arraylist al = new Arraylist(size());
		for (int i = 0; i < size(); i++) {
			al.addElement(elementAt(i));
		}
		return al;
	}
}
