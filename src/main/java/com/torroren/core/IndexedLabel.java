/*
 * Plain holder that pairs an integer index with a string label.
 */
package com.torroren.core;

public final class IndexedLabel {

	public int index;
	public String label;

	public IndexedLabel() {
		super();
	}

	public IndexedLabel(int index, String label) {
		super();
		this.index = index;
		this.label = label;
	}

}
