package com.ibm.tpc.install;

/**
 * Four-part version number. A part set to -1 means it was not given.
 */
public class Version {

	/**
	 * Fields are public and can be changed directly, in addition to the setters.
	 */
	public short majorVersion = -1;
	public short minorVersion = -1;
	public short modVersion = -1;
	public short fixVersion = -1;
	
	public Version() {
	}
	
	/**
	 * Constructor
	 * 
	 * @param majorVersion - Gets the major version of the installed version.
	 * @param minorVersion - Gets the minor version of the installed version
	 * @param modVersion - Gets the mod version of the installed version.
	 * @param fixVersion - Gets the fix version of the installed version.
	 * 
	 */
	public Version(short majorVersion, short minorVersion, short modVersion, short fixVersion) {
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.modVersion = modVersion;
		this.fixVersion = fixVersion;
	}
	
	/**
	 * Values are narrowed to short, so any value outside -32768..32767 wraps. For example, 40000
	 * becomes -25536.
	 */
	public Version(int majorVersion, int minorVersion, int modVersion, int fixVersion) {
        this.majorVersion = (short)majorVersion;
        this.minorVersion = (short)minorVersion;
        this.modVersion = (short)modVersion;
        this.fixVersion = (short)fixVersion;
    }

	public short getFixVersion() {
		return fixVersion;
	}
	
	public void setFixVersion(short fixVersion) {
		this.fixVersion = fixVersion;
	}
	
	public short getMajorVersion() {
		return majorVersion;
	}
	
	public void setMajorVersion(short majorVersion) {
		this.majorVersion = majorVersion;
	}
	
	public short getMinorVersion() {
		return minorVersion;
	}
	
	public void setMinorVersion(short minorVersion) {
		this.minorVersion = minorVersion;
	}
	
	public short getModVersion() {
		return modVersion;
	}
	
	public void setModVersion(short modVersion) {
		this.modVersion = modVersion;
	}
	
	/**
	 * Mod and fix parts are omitted when they are -1, but major and minor always print. For
	 * example, new Version(5,1,-1,-1) gives "5.1", and a default Version gives "-1.-1".
	 */
	public String toString() {
	    return majorVersion+"."+minorVersion+(modVersion==-1?"":"."+modVersion)+(fixVersion==-1?"":"."+fixVersion);
	}
	
	/**
	 * Compares major, then minor, then mod, then fix, and the first part that differs decides.
	 * Equal versions and a null argument return false. An unset part (-1) sorts below 0, so 5.1 is
	 * less than 5.1.0.
	 */
	public boolean lessThan(Version otherVer) {
	    // check for bogus input
	    if (otherVer == null) {
	        return false;
	    }
	    // check major version
	    if (majorVersion < otherVer.majorVersion) {
	        return true;
	    }
	    else if (majorVersion > otherVer.majorVersion) {
	        return false;
	    }
	    // check minor version
	    if (minorVersion < otherVer.minorVersion) {
	        return true;
	    }
	    else if (minorVersion > otherVer.minorVersion) {
	        return false;
	    }
	    // check mod version
	    if (modVersion < otherVer.modVersion) {
	        return true;
	    }
	    else if (modVersion > otherVer.modVersion) {
	        return false;
	    }
	    // check fix version
	    if (fixVersion < otherVer.fixVersion) {
	        return true;
	    }
	    else if (fixVersion > otherVer.fixVersion) {
	        return false;
	    }
	    // All four parts are equal, so this version is not less than the other.
	    return false;
	}
}
