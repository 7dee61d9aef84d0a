/*
 * Describes a scheduled scan job as the sets of filesystems, groups, profiles, computers and
 * clusters it targets, plus an optional alert, on top of ScheduleHeader. equals and clone both
 * cover the same eight NameList fields, the all-filesystems flag and the alert, so a new target
 * field must be added to both.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

public class Scan extends com.syrerio.itsrm.common.ScheduleHeader {
	
	static final long serialVersionUID = 6880990142307689097L;
	
	public NameList scanFilesystems;
	public NameList scanFSGroups;
	public NameList scanDirGroups;			
	public NameList scanFSProfiles;
	public NameList scanDirProfiles;
	public NameList scanComputers;
	public NameList scanComputerGroups;
	public NameList scanClusters;

	public boolean scanAllFilesystems;
	
	public AlertDefinition scanAlert;
	
	public Scan(short pJobType) {
		super();
		jobType = pJobType;
	}
	
	public boolean equals(Object pOther) {
		
		// Base-class fields are compared first and the Scan fields only when those match; lists go
		// through NameList.nameListsEqual and the alert through AlertDefinition.alertDefsEqual
		// rather than plain equals.
		if (!super.equals(pOther))
			return false;
		else {
			Scan other = (Scan)pOther;
			return (NameList.nameListsEqual(scanFilesystems, other.scanFilesystems) &&
					NameList.nameListsEqual(scanFSGroups, other.scanFSGroups) &&
					NameList.nameListsEqual(scanDirGroups, other.scanDirGroups) &&
					NameList.nameListsEqual(scanFSProfiles, other.scanFSProfiles) &&
					NameList.nameListsEqual(scanDirProfiles, other.scanDirProfiles) &&
					NameList.nameListsEqual(scanComputers, other.scanComputers) &&
					NameList.nameListsEqual(scanComputerGroups, other.scanComputerGroups) &&
					NameList.nameListsEqual(scanClusters, other.scanClusters) &&
					(scanAllFilesystems == other.scanAllFilesystems) &&
					AlertDefinition.alertDefsEqual(scanAlert, other.scanAlert));
		}
	}
	
	public Object clone() {
		
		Scan result = (Scan)super.clone();
		
		// Each list and the alert are copied so the clone can be edited without changing this
		// Scan; the alert is cloned only when present.
		result.scanFilesystems = NameList.cloneNameList(scanFilesystems);
		result.scanFSGroups = NameList.cloneNameList(scanFSGroups);
		result.scanDirGroups = NameList.cloneNameList(scanDirGroups);
		result.scanFSProfiles = NameList.cloneNameList(scanFSProfiles);
		result.scanDirProfiles = NameList.cloneNameList(scanDirProfiles);
		result.scanComputers = NameList.cloneNameList(scanComputers);
		result.scanComputerGroups = NameList.cloneNameList(scanComputerGroups);
		result.scanClusters = NameList.cloneNameList(scanClusters);
		
		if (scanAlert != null)
			result.scanAlert = (com.syrerio.itsrm.server.guireq.AlertDefinition)scanAlert.clone();
		
		return result;
	}

	public boolean isEmpty() {									// true if no entities are scanned
		
		// Only filesystems, filesystem groups, computers, computer groups, clusters and the
		// all-filesystems flag count here; directory groups and the two profile lists do not make
		// a scan non-empty.
		return (scanFilesystems == null && scanFSGroups == null &&
				scanComputers == null && scanComputerGroups == null && scanClusters == null &&
				scanAllFilesystems == false);
	}
}
