package com.ibm.tpc.monitor.eventcorrelator;

import java.text.DecimalFormat;

/**
 * Util for formatting capacity values
 *
 */
public class AlertUtil {

	private static final String[] CAPACITY_UNIT_DESC = {" Byte", " KB", " MB", " GB", " TB", " PB"}; 
	
	private static final short BLOCK_SIZE = 512;
	
	private static final short MULTIPLIER = 1024;
	
	/**
	 * Convert a capacity given in 512-byte blocks to a readable string
	 * @return String : the capacity with its unit, or "0" if it can't be parsed
	 */
	public static String convertCapacity(String pCapacity)
	{
		String mResult = null; 
		DecimalFormat mDecFormat = null;
		
		double mToBeConverted = 0.0;
		int mUnit = 0;
		
		if (pCapacity == null || pCapacity.length() == 0)
		{
			mResult = "0";
		}		
		else
		{
			try 
			{
				// The input counts 512-byte blocks, so it is scaled to bytes before picking a
				// unit.
				mToBeConverted = Double.parseDouble(pCapacity) * BLOCK_SIZE;
				
				// Divide by 1024 until the value is below 1024 or the unit reaches PB; larger
				// values stay in PB with a big number. E.g. "2048" blocks = 1048576 bytes, giving
				// "1.0000 MB".
				for (mUnit=0; mToBeConverted >= MULTIPLIER && mUnit < CAPACITY_UNIT_DESC.length - 1; mUnit++)
				{
					mToBeConverted = mToBeConverted/MULTIPLIER;
				}
				
				// Whole bytes print with no decimals; any larger unit keeps four decimal places.
				if (mUnit == 0)
				{
					mDecFormat = new DecimalFormat("0");
				}
				else
				{
					mDecFormat = new DecimalFormat("0.0000");
				}
				mResult = mDecFormat.format(mToBeConverted) + CAPACITY_UNIT_DESC[mUnit];						
			} 
			catch (Exception e) 
			{
				mResult = "0";
			}
		}
		
		return mResult;		
	}

	
	/**
	 * Convert a capacity given in bytes to a readable string
	 * @return String : the capacity with its unit, or "0" if it can't be parsed
	 */
	public static String convertByteCapacity(String pCapacity)
	{
		String mResult = null; 
		DecimalFormat mDecFormat = null;
		
		double mToBeConverted = 0.0;
		int mUnit = 0;
		
		if (pCapacity == null || pCapacity.length() == 0)
		{
			mResult = "0";
		}		
		else
		{
			try 
			{
				mToBeConverted = Double.parseDouble(pCapacity);
				
				// Same unit loop as convertCapacity, but the input is already in bytes.
				for (mUnit=0; mToBeConverted >= MULTIPLIER && mUnit < CAPACITY_UNIT_DESC.length - 1; mUnit++)
				{
					mToBeConverted = mToBeConverted/MULTIPLIER;
				}
				
				if (mUnit == 0)
				{
					mDecFormat = new DecimalFormat("0");
				}
				else
				{
					mDecFormat = new DecimalFormat("0.0000");
				}
				mResult = mDecFormat.format(mToBeConverted) + CAPACITY_UNIT_DESC[mUnit];						
			} 
			catch (Exception e) 
			{
				mResult = "0";
			}
		}
		
		return mResult;		
	}
	
}
