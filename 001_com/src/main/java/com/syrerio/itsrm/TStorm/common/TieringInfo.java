/*
 * Holds one storage tier's Easy Tier details as a node in a singly linked list joined through
 * tiNext, which getNext and setNext expose through Packable. equals compares tier text, disk count
 * and capacities, but not the ids or the next node. clone, in contrast, copies the whole remaining
 * chain, so a copy shares no nodes with the source.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.Packable;
import com.syrerio.itsrm.common.Util;

import java.io.Serializable;

public class TieringInfo implements Serializable, Packable, Cloneable {
	
	private static final long serialVersionUID = -9215410854168121923L;
	
	/**
	 * Null ends the list; setNext casts its argument, so passing any other Packable throws
	 * ClassCastException.
	 */
	public TieringInfo tiNext;
	
	public int subsystemId;
	public int entityId;
	public String easyTier;
	public String easyTierStatus;
	public String tier;
	public int diskCounts;
	/**
	 * Boxed, so a capacity may be null; equals treats two nulls as equal.
	 */
	public Long tierCapacity;
	public Long tierFreeCapacity;
	
	
	public TieringInfo() { }
	
	public String toString() {
		// Prints one field per line, "null" for unset fields, and leaves out the rest of the
		// chain.
		StringBuffer tieringInfoString = new StringBuffer();
		tieringInfoString.append(subsystemId);
		tieringInfoString.append("\n");
		tieringInfoString.append(entityId);
		tieringInfoString.append("\n");
		tieringInfoString.append(easyTier);
		tieringInfoString.append("\n");
		tieringInfoString.append(easyTierStatus);
		tieringInfoString.append("\n");
		tieringInfoString.append(tier);
		tieringInfoString.append("\n");
		tieringInfoString.append(diskCounts);
		tieringInfoString.append("\n");
		tieringInfoString.append(tierCapacity);
		tieringInfoString.append("\n");
		tieringInfoString.append(tierFreeCapacity);
		tieringInfoString.append("\n");
		return tieringInfoString.toString();
	}
	
	public boolean equals(Object o) {
		// The cast throws ClassCastException when o is not a TieringInfo.
		TieringInfo that = (TieringInfo)o;
		return Util.stringsEqual(this.easyTier, that.easyTier) &&
			   Util.stringsEqual(this.easyTierStatus, that.easyTierStatus) &&
			   Util.stringsEqual(this.tier, that.tier) &&
			   this.diskCounts == that.diskCounts	&&				   
			   (this.tierCapacity == null ? that.tierCapacity == null : this.tierCapacity.equals(that.tierCapacity)) &&
			   (this.tierFreeCapacity == null ? that.tierFreeCapacity == null : this.tierFreeCapacity.equals(that.tierFreeCapacity));
	}
	
	public Packable getNext() {
		return tiNext;
	}
	
	public void setNext(Packable next) {
		tiNext = (TieringInfo)next;
	}


	public Object clone()
	{
		TieringInfo copy = null;
		try {
			copy = (TieringInfo)super.clone();
		} catch(CloneNotSupportedException e) {
			throw new InternalError(e.toString());	
		}
		
		// Clones the following node recursively, so every later node is copied and recursion depth
		// grows with list length.
		if (tiNext != null)
		{
			copy.tiNext = (TieringInfo)tiNext.clone();
		}
		return copy;
	}
}
