/*
 * A storage pool subtype that adds no fields or behaviour beyond Planner_StoragePool.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

public class Planner_Mdiskgroup extends Planner_StoragePool implements Serializable
{
    static final long serialVersionUID = -3235730906220950484L;

	public Planner_Mdiskgroup(int id) {
		super(id);
	}
}
