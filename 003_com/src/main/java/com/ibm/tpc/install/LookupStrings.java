/*
 * Scans a text file line by line for two groups of substrings and reports which have appeared,
 * resuming from a remembered character offset on each pass. findStrings reopens the file, skips to
 * the stored position, marks each string the first time a line contains it, then saves the new
 * offset. With a positive timeout it sleeps and rescans until every string is found or time runs
 * out. The result array persists across calls, so found strings stay marked.
 */
package com.ibm.tpc.install;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class LookupStrings {

    static final int NO_OF_TRIAL_TIME = 50;
	static final boolean bSuccess = true;
	static final boolean bFailure = false;
	static boolean bWindowsOS = (System.getProperty("os.name")).toLowerCase().startsWith("win");
	
	private String lookupFile = null;
	private String[]  lookupStrings1 = null;
	private String[]  lookupStrings2 = null;
	private long      lTimeOut = 0; 
	private long      lPosition = 0;
	private int length1 = 0;
	private int length2 = 0;

	private int[]     ret;

    public LookupStrings(String lookupFile, String[] lookupStrings1, String[] lookupStrings2) {
		this.lookupFile = lookupFile;
		this.lookupStrings1 = lookupStrings1;
		this.lookupStrings2 = lookupStrings2;

        if (lookupStrings1 != null) {
            length1 = lookupStrings1.length;
        }
        if (lookupStrings2 != null) {
            length2 = lookupStrings2.length;
        }
        // One flag per first-group string, then one per second-group string, then the second
        // group's found count at length-2 and the first group's at length-1; e.g. null plus three
        // strings gives five slots, with the second-group count at index 3.
        ret = new int[length1 + length2 + 2];
    } 

     void setPosition(long lPosition) {
		this.lPosition = lPosition;
    } 
    public long getPosition() {
		return lPosition;
    } 
    public int[] findStrings(long timeOut, long lPos) {

        if (length1 + length2 <= 0)
            return ret;
		
		long lStartTime = 0L;
		lTimeOut = timeOut;
		lStartTime = System.currentTimeMillis();
		
		if (lPos < 0L) lPos = getPosition();

		/* Read the lookup strings from the log file */
		BufferedReader in = null;
		String strReturn = null ;

		while (true) {
			try {
				in = new BufferedReader(new
					FileReader(lookupFile));
				in.skip(getPosition());
            }
            catch (IOException e) {
				
				// A missing or unreadable file ends the search at once with whatever has been
				// found so far.
				return ret;
			}

			while (true) {
				String strLine = null;
				try {
                    strLine = in.readLine();
                }
                catch (IOException e) {
                   break;
                }
                if (strLine == null)
                    break;
                // Each line adds its characters plus one for the line break, and one more on
                // Windows for a two-character break; e.g. PRINT x adds 8, or 9 on Windows.
                lPos += ((long)strLine.length() + 1L);
                if (bWindowsOS)
					lPos += 1L;
                for (int i = 0; i < length1; i++) {
                    if (ret[i] != 1) {
                        if (strLine.indexOf(lookupStrings1[i]) !=  -1) {
                            ret[i] = 1;
                            ++ret[ret.length - 1];
                        }
                    }
                }

                for (int i = 0; i < length2; i++) {
                    if (ret[length1 + i] != 1) {
                        if (strLine.indexOf(lookupStrings2[i]) !=  -1) {
                            ret[length1 + i] = 1;
                            ++ret[ret.length - 2];
                        }
                    }
                }

                // An empty group counts as complete because 0 >= 0.
                if ((ret[ret.length - 1] >= length1) && 
                    (ret[ret.length - 2] >= length2)) {
                    break;
                }
            } 

            try {
                in.close();
            }
            catch (IOException e) {
            } 
            setPosition(lPos); 
            /* check if we have to retry or not */
            if (lTimeOut <= 0L || ((ret[ret.length - 1] >= length1) &&
                (ret[ret.length - 2] >= length2))) {
                
                return ret;
            }
            try {
                // Each wait is one fiftieth of the timeout, e.g. 100 ms for 5000.
                Thread.sleep(lTimeOut / 50L);
            }
            catch (InterruptedException ie) {}

            if (lTimeOut <= 0L || 
                System.currentTimeMillis() - lStartTime >= lTimeOut)
                return ret;
        } // end while(true)
    } // end findStrings()

    public int[] findStrings() {
		
		// A zero timeout means a single pass with no retry.
		return findStrings(0L);
    } 

    public int[] findStrings(long timeout) {
		return findStrings(timeout, -1L);
    } 

    public static void main(String[] args) {
    String[] lookupStrings = new String[3];
	int[]     ret = null ;
	lookupStrings[0] = "SKIP";
	lookupStrings[1] = "XXXX";
	lookupStrings[2] = "PRINT";
	// A file given as the argument replaces the Windows test file.
	LookupStrings filelookupStrings = new LookupStrings(args.length > 0 ? args[0] : "C:\\temp\\x.c", null, lookupStrings); 
	ret = filelookupStrings.findStrings(); 
	for (int i = 0; i < ret.length; i++)
	{
		 System.out.println(ret[i]);
	}
    } // end main()
} // end class
