package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a Mdiskgroup to a SVC in the planner's data.
 */
public class Planner_Mdiskgroup2SVC extends Planner_Association implements Serializable
{
	public Planner_Mdiskgroup2SVC(Planner_Mdiskgroup mdiskgroup, Planner_SVC sVC) {
		super(mdiskgroup, sVC);
	}

	/**
	 * Left holds the mdisk group given to the constructor, so the cast holds.
	 */
	public Planner_Mdiskgroup getMdg() {
		return (Planner_Mdiskgroup) left;
	}
}
