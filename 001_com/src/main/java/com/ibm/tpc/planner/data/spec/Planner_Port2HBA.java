package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a Port to a HBA in the planner's data.
 */
public class Planner_Port2HBA extends Planner_Association implements Serializable
{
	/**
	 * In host planning, a port linked to an HBA is never used as a storage port.
	 */
	public Planner_Port2HBA(Planner_Port port, Planner_HBA hBA) {
		super(port, hBA);
	}
}
