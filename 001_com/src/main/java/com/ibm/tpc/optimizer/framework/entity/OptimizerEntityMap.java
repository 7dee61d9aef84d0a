/*
 * Registry of model entities keyed by Long id, used by entities to resolve references such as an
 * mdisk's backend volume.
 */
package com.ibm.tpc.optimizer.framework.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OptimizerEntityMap {
	private Map entityMap = null;
	
	public OptimizerEntityMap() {
		entityMap = new HashMap();
	}
	
	/**
	 * A duplicate id is refused: the first entity stays and false is returned.
	 */
	public boolean addObjectToEntityMap(Long id, Object entity) {
		if (entityMap.containsKey(id)) {
		    return false;
		}
		entityMap.put(id, entity);
		return true;
	}
	public Object getEntityObject(Long id) {
		return entityMap.get(id);
	}
	public boolean isExists(Long id) {
		return entityMap.containsKey(id);
	}
	/**
	 * Returns the live key view of the backing HashMap, so later additions appear in it.
	 */
	public Set entityMapKeySet() {
		return entityMap.keySet();
	}
}
