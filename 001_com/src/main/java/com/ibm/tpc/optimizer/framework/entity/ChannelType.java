package com.ibm.tpc.optimizer.framework.entity;

/**
 *
 * This class contains enumeration for the channel types
 *
 */
public class ChannelType {
	
	// From storage input: DS8K
	
	/**
	 * MM_CHANNEL_TYPE_UNDEFINED		- Undefined
	 */
	public static final short MM_CHANNEL_TYPE_UNDEFINED			= 0;

	/**
	 * MM_CHANNEL_TYPE_ESCON_64BIT		- Escon 64 bit
	 */
	public static final short MM_CHANNEL_TYPE_ESCON_64BIT		= 1;

	/**
	 * MM_CHANNEL_TYPE_FICON_G5G6		- Ficon G5-G6
	 */
	public static final short MM_CHANNEL_TYPE_FICON_G5G6		= 2;

	/**
	 * MM_CHANNEL_TYPE_FICON_CLASSIC	- Ficon Classic
	 */
	public static final short MM_CHANNEL_TYPE_FICON_CLASSIC		= 3;

	/**
	 * MM_CHANNEL_TYPE_FICON_EXPRESS_2GB	- Ficon 2GB
	 */
	public static final short MM_CHANNEL_TYPE_FICON_EXPRESS_2GB	= 4;

	/**
	 * MM_CHANNEL_TYPE_FIBRE_1GB		- Fibre 1 GB
	 */
	public static final short MM_CHANNEL_TYPE_FIBRE_1GB			= 5;

	/**
	 * MM_CHANNEL_TYPE_FIBRE_2GB		- Fibre 2 GB
	 */
	public static final short MM_CHANNEL_TYPE_FIBRE_2GB			= 6;

	/**
	 * MM_CHANNEL_TYPE_FICON_EXPRESS2_2GB	- Ficon 2GB
	 */
	public static final short MM_CHANNEL_TYPE_FICON_EXPRESS2_2GB	= 7;

	/**
	 * MM_CHANNEL_TYPE_FIBRE_4GB		- Fibre 4GB
	 */
	public static final short MM_CHANNEL_TYPE_FIBRE_4GB			= 8;

	/**
	 * MM_CHANNEL_TYPE_FICON_EXPRESS4_4GB	- Ficon 4GB
	 */
	public static final short MM_CHANNEL_TYPE_FICON_EXPRESS4_4GB	= 9;

	/**
	 * MM_CHANNEL_TYPE_FICON_EXPRESS4_zHPF	- Ficon 4GB
	 */
	public static final short MM_CHANNEL_TYPE_FICON_EXPRESS4_zHPF	= 10;
	
	/**
	 * MM_CHANNEL_TYPE_FICON_EXPRESS2_zHPF	- Ficon 4GB
	 */
	public static final short MM_CHANNEL_TYPE_FICON_EXPRESS2_zHPF	= 11;
	
	/**
	 * MM_CHANNEL_TYPE_FIBRE_8GB		- Fibre 8GB
	 */
	public static final short MM_CHANNEL_TYPE_FIBRE_8GB			= 12;
	
	/**
	 * MM_CHANNEL_TYPE_FICON_EXPRESS8_8GB	- Ficon 8GB
	 */
	public static final short MM_CHANNEL_TYPE_FICON_EXPRESS8_8GB	= 13;
	
	/**
	 * MM_CHANNEL_TYPE_FICON_EXPRESS8_zHPF	- Ficon 8GB
	 */
	public static final short MM_CHANNEL_TYPE_FICON_EXPRESS8_zHPF	= 14;
	


	// From SVC input	
	/**
	 * CHANNEL_FIBRE_1GB		- Channel port speed is 1 Gb.
	 */
	public static final short CHANNEL_FIBRE_1GB								= 4;
	
	/**
	 * CHANNEL_FIBRE_2GB		- Channel port speed is 2 Gb.
	 */
	public static final short CHANNEL_FIBRE_2GB								= 5;
	
	/**
	 * CHANNEL_FIBRE_4GB		- Channel port speed is 4 Gb.
	 */
	public static final short CHANNEL_FIBRE_4GB								= 7;
	
	/**
	 * CHANNEL_FIBRE_8GB		- Channel port speed is 8 Gb.
	 */
	public static final short CHANNEL_FIBRE_8GB								= 8;
	
	// For the XIV
	public static final short XIV_CHANNEL_TYPE_UNDEFINED		= 0;
	public static final short XIV_CHANNEL_TYPE_ISCSI_1GB		= 1;
	public static final short XIV_CHANNEL_TYPE_FIBRE_2GB		= 2;
	public static final short XIV_CHANNEL_TYPE_FIBRE_4GB		= 3;
	public static final short XIV_CHANNEL_TYPE_FIBRE_8GB		= 4;
	
	// port speed values in integers
	public static final int ONE_GB								= 1;
	public static final int TWO_GB								= 2;
	public static final int FOUR_GB								= 4;
	public static final int EIGHT_GB								= 8;
	
	
	/**
	 * This is a conversion between DS8K port types and SVC channel types.
	 * @param contType
	 * @return
	 */
	static public short getSVCChannelType(short contType) {
		// The argument must be a DS8K MM_CHANNEL_TYPE value; SVC codes share the same numbers, for
		// example CHANNEL_FIBRE_1GB is 4, which this switch reads as
		// MM_CHANNEL_TYPE_FICON_EXPRESS_2GB and maps to CHANNEL_FIBRE_2GB.
		switch ( contType ) {
		case MM_CHANNEL_TYPE_ESCON_64BIT: // ESCON port
		case MM_CHANNEL_TYPE_FICON_G5G6:
		case MM_CHANNEL_TYPE_FICON_CLASSIC:
		case MM_CHANNEL_TYPE_FICON_EXPRESS_2GB:				// FICON Port
			return CHANNEL_FIBRE_2GB;
		case MM_CHANNEL_TYPE_FIBRE_1GB:
		case MM_CHANNEL_TYPE_FIBRE_2GB:						// FC Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS2_2GB:			// FICON Port
		case MM_CHANNEL_TYPE_FIBRE_4GB:						// FC Port
			return CHANNEL_FIBRE_4GB;
		case MM_CHANNEL_TYPE_FICON_EXPRESS4_4GB:			// FICON Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS4_zHPF:				// FICON Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS2_zHPF:
		case MM_CHANNEL_TYPE_FIBRE_8GB:						// FC Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS8_8GB:						// FICON Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS8_zHPF:
			return CHANNEL_FIBRE_8GB;
		}
		
		// MM_CHANNEL_TYPE_UNDEFINED (0) and any unlisted code fall through to CHANNEL_FIBRE_4GB.
		return CHANNEL_FIBRE_4GB;		
	}
	/**
	 * This is a conversion between DS8K port types and SVC channel counts.
	 * @param contType
	 * @return
	 */
	static public short getSVCChannelCount(short contType) {
		// Only 4 or 8 can come back; the three oldest port types give 4 and every other code,
		// including undefined, gives 8.
		switch ( contType ) {
		case MM_CHANNEL_TYPE_ESCON_64BIT: // ESCON port
		case MM_CHANNEL_TYPE_FICON_G5G6:
		case MM_CHANNEL_TYPE_FICON_CLASSIC:
			return 4;
		case MM_CHANNEL_TYPE_FICON_EXPRESS_2GB:				// FICON Port
		case MM_CHANNEL_TYPE_FIBRE_1GB:
		case MM_CHANNEL_TYPE_FIBRE_2GB:						// FC Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS2_2GB:			// FICON Port
		case MM_CHANNEL_TYPE_FIBRE_4GB:						// FC Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS4_4GB:			// FICON Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS4_zHPF:				// FICON Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS2_zHPF:
		case MM_CHANNEL_TYPE_FIBRE_8GB:						// FC Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS8_8GB:						// FICON Port
		case MM_CHANNEL_TYPE_FICON_EXPRESS8_zHPF:
			return 8;
		}
		
		return 8;		
	}
	
	/**
	 * convert the number of ports to a valid SVC channel count
	 * 
	 * @param iNumOfPorts
	 * @return
	 */
	public static short getSVCChannelCount(int iNumOfPorts)
	{
		// The cast happens before the clamp, so an int beyond the short range wraps first; 65540
		// becomes 4 and 65536 becomes 0, which the lower bound then raises to 1.
		short sChannelCount = (short) iNumOfPorts;
		// The result is always in 1..4; 0, negative and overflowing counts give 1, and 9 ports
		// give 4.
		if( sChannelCount > 4)
		{
			sChannelCount = 4;
		}
		if( sChannelCount < 1)
		{
			sChannelCount = 1;
		}
		
		return sChannelCount;
	}
	/**
	 * Get the 4 byte integer string represent the channel type for the SVC input
	 *
	 * @param channelType
	 * @return CHANNEL_FIBRE_4GB constants string
	 */
	static public String getSVCChannelTypeStr ( short channelType ) {
		// This is the same mapping as getChannelTypeStr; any code other than the four SVC values
		// is reported as "CHANNEL_FIBRE_4GB".
		switch (channelType) {
		case CHANNEL_FIBRE_1GB:
			return "CHANNEL_FIBRE_1GB";			
		case CHANNEL_FIBRE_2GB:
			return "CHANNEL_FIBRE_2GB";
		case CHANNEL_FIBRE_4GB:
			return "CHANNEL_FIBRE_4GB";
		case CHANNEL_FIBRE_8GB:
			return "CHANNEL_FIBRE_8GB";	
		default:
			return "CHANNEL_FIBRE_4GB";			
		}
	}
	
	/**
	 * This is a conversion between DS8K port speed and DS8K channel types.
	 * @param iPortSpeed
	 * @return DS8K channel type
	 */
	static public short getDS8KChannelType(int iPortSpeed) {
		
		// Speeds are whole gigabits (1, 2, 4, 8); anything else, such as 16 or 0, becomes
		// MM_CHANNEL_TYPE_FIBRE_4GB.
		switch ( iPortSpeed ) {
			case ONE_GB:
				return MM_CHANNEL_TYPE_FIBRE_1GB;
			case TWO_GB:
				return MM_CHANNEL_TYPE_FIBRE_2GB;
			case EIGHT_GB:
				return MM_CHANNEL_TYPE_FIBRE_8GB;
			case FOUR_GB:
			// unknown port speed will be consider as 4
			default:
				return MM_CHANNEL_TYPE_FIBRE_4GB;
		 
		}
	}
	

	/**
	 * Get the 4 byte integer string represent the channel type for the DS8K input
	 *
	 * @param sChannelType
	 * @return MM_CHANNEL_TYPE_FIBRE_4GB constants string
	 */
	static public String getDS8KChannelTypeStr ( short sChannelType ) {
		// Only the four fibre types have their own names; FICON, ESCON and undefined codes are all
		// reported as "MM_CHANNEL_TYPE_FIBRE_4GB".
		switch (sChannelType) {		
		case MM_CHANNEL_TYPE_FIBRE_1GB:
			return "MM_CHANNEL_TYPE_FIBRE_1GB";
		case MM_CHANNEL_TYPE_FIBRE_2GB:
			return "MM_CHANNEL_TYPE_FIBRE_2GB";
		case MM_CHANNEL_TYPE_FIBRE_8GB:
			return "MM_CHANNEL_TYPE_FIBRE_8GB";
		case MM_CHANNEL_TYPE_FIBRE_4GB:
		// unknown port speed will be consider as 4
		default:
			return "MM_CHANNEL_TYPE_FIBRE_4GB";		
		}
	}
	
	/**
	 * This is a conversion between XIV port speed and XIV channel types.
	 * @param iPortSpeed
	 * @return xiv channel type
	 */
	static public short getXIVChannelType(int iPortSpeed) {
		
		// On the XIV a 1 Gb port is taken to be iSCSI, not fibre, so ONE_GB maps to
		// XIV_CHANNEL_TYPE_ISCSI_1GB.
		switch ( iPortSpeed ) {
			case ONE_GB:
				return XIV_CHANNEL_TYPE_ISCSI_1GB;
			case TWO_GB:
				return XIV_CHANNEL_TYPE_FIBRE_2GB;
			case EIGHT_GB:
				return XIV_CHANNEL_TYPE_FIBRE_8GB;
			case FOUR_GB:
			// unknown port speed will be consider as 4
			default:
				return XIV_CHANNEL_TYPE_FIBRE_4GB;
		 
		}
	}
	

	/**
	 * Get the 4 byte integer string represent the channel type for the XIV input
	 *
	 * @param sChannelType
	 * @return XIV_CHANNEL_TYPE_FIBRE_4GB constants string
	 */
	static public String getXIVChannelTypeStr ( short sChannelType ) {
		// Unlike the DS8K and SVC versions, the undefined code 0 keeps its own name here.
		switch (sChannelType) {
		case XIV_CHANNEL_TYPE_UNDEFINED:
			return "XIV_CHANNEL_TYPE_UNDEFINED";
		case XIV_CHANNEL_TYPE_ISCSI_1GB:
			return "XIV_CHANNEL_TYPE_ISCSI_1GB";
							
		case XIV_CHANNEL_TYPE_FIBRE_2GB:
			return "XIV_CHANNEL_TYPE_FIBRE_2GB";
		case XIV_CHANNEL_TYPE_FIBRE_8GB:
			return "XIV_CHANNEL_TYPE_FIBRE_8GB";
		case XIV_CHANNEL_TYPE_FIBRE_4GB:
		// unknown port speed will be consider as 4
		default:
			return "XIV_CHANNEL_TYPE_FIBRE_4GB";		
		}
	}
	
	/**
	 * This is a conversion between port speed and SVC channel types.
	 * @param iPortSpeed
	 * @return
	 */
	static public short getChannelType(int iPortSpeed) {
		
		// Speeds map to SVC codes 4, 5, 8 and 7 for 1, 2, 8 and 4 Gb; the codes are not the
		// speeds, so they must not be compared as numbers.
		switch ( iPortSpeed ) {
			case ONE_GB:
				return CHANNEL_FIBRE_1GB;
			case TWO_GB:
				return CHANNEL_FIBRE_2GB;
			case EIGHT_GB:
				return CHANNEL_FIBRE_8GB;
			case FOUR_GB:
			// unknown port speed will be consider as 4
			default:
				return CHANNEL_FIBRE_4GB;
		 
		}
	}
	/**
	 * Get the 4 byte integer string represent the channel type
	 *
	 * @param sChannelType
	 * @return
	 */
	static public String getChannelTypeStr ( short sChannelType ) {
		switch (sChannelType) {
		case CHANNEL_FIBRE_1GB:
			return "CHANNEL_FIBRE_1GB";			
		case CHANNEL_FIBRE_2GB:
			return "CHANNEL_FIBRE_2GB";
		case CHANNEL_FIBRE_4GB:
			return "CHANNEL_FIBRE_4GB";
		case CHANNEL_FIBRE_8GB:
			return "CHANNEL_FIBRE_8GB";	
		default:
			return "CHANNEL_FIBRE_4GB";
		}
	}

	/**
	 * Get the default value of sChannelCount
	 *
	 * @return
	 */
	static public short getChannelCount(){
		// This matches the upper bound that getSVCChannelCount(int) clamps a port count to.
		return 4;
	}
}
