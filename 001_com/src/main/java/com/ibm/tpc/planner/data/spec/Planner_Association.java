/*
 * Holds the two ends of a planner link; subclasses fix their types in the constructor and cast
 * left or right back in typed getters.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Base of the planner's links between two components.
 */
public class Planner_Association implements Serializable
{
	protected Object left;
	protected Object right;

	public Object getLeft() {
		return left;
	}

	public Object getRight() {
		return right;
	}

	public Planner_Association(Object left, Object right) {
		this.left = left;
		this.right = right;
	}

	public String toString() {
		// The name after the last underscore names the link, so Planner_Volume2Pool prints
		// "Volume2Pool [left] -> [right]".
		return getClass().getName().substring(getClass().getName().lastIndexOf('_') + 1) + " [" + left + "] -> [" + right + "]";
	}
}
