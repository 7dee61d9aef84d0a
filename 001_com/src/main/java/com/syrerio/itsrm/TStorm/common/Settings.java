/*
 * Holds global settings as public fields: daily, weekly and monthly history retention per object
 * kind, retention values for removed objects, performance history limits, three disk byte flags,
 * the workstation discovery flag and the e-mail address rule. The no-argument constructor leaves
 * every field at zero, false or null, and the boolean constructor fills in defaults; clone gives a
 * shallow copy.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

public class Settings implements Serializable, Cloneable {
	
	static final long serialVersionUID = 4452728184633977499L;
	
	public String seEmailAddrRules;

	// historical data retention
	public short seFSDailyHist;
	public short seFSWeeklyHist;
	public short seFSMonthlyHist;
	public short seDirDailyHist;
	public short seDirWeeklyHist;
	public short seDirMonthlyHist;
	public short seDiskDailyHist;
	public short seDiskWeeklyHist;
	public short seDiskMonthlyHist;
	public short sePingDailyHist;
	public short sePingWeeklyHist;
	public short sePingMonthlyHist;
	public short seCompDailyHist;
	public short seCompWeeklyHist;
	public short seCompMonthlyHist;
	
	// retention of removed objects
	public short seKeepRemovedComp;
	public short seKeepRemovedFS;
	public short seKeepRemovedDir;
	public short seKeepRemovedDev;
	public short seKeepRemovedDb;
	public short seKeepRemovedTs;
	public short seKeepRemovedTb;
	
	public short seKeepRemovedHV;
	public short seKeepRemovedVM;
	
	public short seTSDailyHist;
	public short seTSWeeklyHist;
	public short seTSMonthlyHist;
	public short seTbDailyHist;
	public short seTbWeeklyHist;
	public short seTbMonthlyHist;

	public boolean seNoWkstaDiscovery;	
		
	public short seKeepRemovedFilers;
	
	public short seKeepRemovedSubsystems;
	public short seKeepRemovedFabric;
	public short sePerfTaskHist;
	public short sePerfHourHist;
	public short sePerfDailyHist;
	public short seKeepRemovedTape;

	public short seKeepRemovedTPCServer;
	
	public byte 	seDiskDesiredAWRE;
	public byte 	seDiskDesiredARRE;
	public byte 	seDiskDesiredNoErrRcvry;

	
	////////////////////////////////////////////////////////////////////////////////
	
	public Settings() {															
		super();
	}
	
	/**
	 * With false this equals Settings(); with true every field receives a default, e.g. each
	 * daily, weekly and monthly history trio becomes 6, 4 and 2.
	 */
	public Settings(boolean setDefaults) {													// set default values if true
		
		this();
		
		if (!setDefaults)
			return;
			
		seKeepRemovedComp = 30;
		seKeepRemovedFS = 14;
		seKeepRemovedDir = 7;
		seKeepRemovedDev = 14;
		
		seDiskDailyHist = 6;
		seDiskWeeklyHist = 4;
		seDiskMonthlyHist = 2;
		seDirDailyHist = 6;
		seDirWeeklyHist = 4;
		seDirMonthlyHist = 2;
		sePingDailyHist = 6;
		sePingWeeklyHist = 4;
		sePingMonthlyHist = 2;
		seCompDailyHist = 6;
		seCompWeeklyHist = 4;
		seCompMonthlyHist = 2;
		seFSDailyHist = 6;
		seFSWeeklyHist = 4;
		seFSMonthlyHist = 2;
		
		seKeepRemovedDb = 7;
		seKeepRemovedTs = 7;
		seKeepRemovedTb = 7;
		
		seTSDailyHist = 6;
		seTSWeeklyHist = 4;
		seTSMonthlyHist = 2;
		seTbDailyHist = 6;
		seTbWeeklyHist = 4;
		seTbMonthlyHist = 2;
		
		seDiskDesiredAWRE = 1;
		seDiskDesiredARRE = 1;
		seDiskDesiredNoErrRcvry = 1;
		
		seEmailAddrRules = EmailAddressFactory.USERNAME_STRING;
		seNoWkstaDiscovery = true;
			
		seKeepRemovedFilers = 14;
		
		seKeepRemovedSubsystems = 14;
		seKeepRemovedFabric = 14;
		
		// Performance history defaults break the 6/4/2 pattern: 14 for task, 30 for hourly and 90
		// for daily.
		sePerfTaskHist = 14;
		sePerfHourHist = 30;
		sePerfDailyHist = 90;
		
		seKeepRemovedTape = 14;
		
		seKeepRemovedHV = 14;
		seKeepRemovedVM = 14;
		
		seKeepRemovedTPCServer =  14;

	}
	
	////////////////////////////////////////////////////////////////////////////////
    
    public Object clone() {										// return a shallow copy
    	
    	// Settings implements Cloneable, so Object.clone does not throw here and the catch only
    	// satisfies the checked exception. The copy shares the seEmailAddrRules String, and since
    	// String is immutable it cannot be altered through either copy.
    	try {
    		return super.clone();
    	}
    	catch (CloneNotSupportedException ex) {
    		throw new RuntimeException(ex.getMessage());
    	}
    }
}
