package com.ibm.tpc.install;

/**
 * Inclusive range check on dotted version strings, used by the legacy installation condition.
 */
public class MaxMinVersionCheck {

/**
 * This method will determine if our installed version (i.e. 3.2.2.0) is in between or equal to 
 * our specification of minVersion, maxVersion (i.e. 3.2.2.0).
 * @return boolean
 */
    static boolean run(String installedVersion, String maxVersion, String minVersion) {
       boolean retCode = false;
    
       // With no installed version there is nothing to compare, so the range check always fails.
       if(installedVersion == null || installedVersion.length() == 0)
          return false;

       // An empty max leaves the upper bound open; 9999.0.0.0 sits above any realistic major
       // version.
       if(maxVersion == null || maxVersion.length() == 0){
           maxVersion = "9999.0.0.0";
       } 

       // An empty min lets every installed version pass the lower bound.
       if(minVersion == null || minVersion.length() == 0){
           minVersion= "0.0.0.0";
       }

       int evaluateMinVersion= versionCompare(installedVersion, minVersion);

       int evaluateMaxVersion= versionCompare(installedVersion, maxVersion);
       /*
        * evaluateMinVersion
        * negative if installedVersion is before minVersion (or 0.0.0.0 if not set)
        * zero if equal to minVersion
        * positive if installedVersion is ahead of minVersion
        * 
        * evaluateMaxVersion
        * negative if installedVersion is before maxVersion (or 9999.0.0.0 if not set)
        * zero if equal to maxVersion
        * positive if installedVersion is ahead of maxVersion
        */
       
       if(evaluateMinVersion >= 0 && evaluateMaxVersion <= 0 ) {
          // This code is executed if:
          //    InstalledVersion is greater than or equal to minVersion and
          //    InstalledVersion is less than or equal to MaxVersion
          return true;
       }
       
       return retCode;
    }
    
    /**
     * Compares two version strings. 
     * 
     * @param strVer1 First string to compare
     * @param strVer2 Second string to compare
     * @return a positive value if strVer1 is greater than strVer2, 0 for equals, and a negative value if strVer1 is less than strVer2
     */
    public static int versionCompare(String strVer1, String strVer2)
        {
            // The start positions mark where the current part begins in each string; the iPos
            // values mark the next '.' after it.
            int iStartPos1 = 0;
            int iStartPos2 = 0;
            int iPos1 = 0;
            int iPos2 = 0;
            int iNum1 = 0;
            int iNum2 = 0;
            
            
            // Check if strings are null or have the same object reference, then they are equal
            if (strVer1 == strVer2) return 0;
            // From here on, strVer1 or strVer2 is not null
            if (strVer1 == null && strVer2 !=null) return -1;
            // A null string sorts before any non-null one; two nulls are equal because of the
            // reference check above.
            if (strVer2 == null && strVer1 != null) return 1;
            
            
            while ((iPos1 = strVer1.indexOf('.', iStartPos1)) != -1)
            {
                // Both strings still have a part before a dot, so the parts are compared as
                // numbers when both parse; "10" > "9" here, although it would not be as text.
                if ((iPos2 = strVer2.indexOf('.', iStartPos2)) != -1)
                {
                    // If the strings can be parsed to integers, then compare the integers
                    try
                    {
                        // Note that this Method does not trim the output strings
                        iNum1 = Integer.parseInt(strVer1.substring(iStartPos1, iPos1));
                        iNum2 = Integer.parseInt(strVer2.substring(iStartPos2, iPos2));
                        
                        // Now we can compare the 2 parsed ints.
                        if (iNum1 > iNum2) return 1;
                        if (iNum1 < iNum2) return -1;
                    }
                    catch (Exception e)
                    {
                        // Parts that are not integers are compared as strings
                        int iCompVal = strVer1.substring(iStartPos1, iPos1).compareTo(strVer2.substring(iStartPos2, iPos2));
                        // As soon as a text comparison differs, that result decides the order;
                        // equal text goes on to the next part.
                        if (iCompVal != 0) return iCompVal;   // If the parts differ, return the comparison value
                    }
                    // Finally, store the current position
                    iStartPos1 = iPos1 + 1;
                    // The positions move just past the dots so the next round reads the following
                    // part.
                    iStartPos2 = iPos2 + 1;
                }
                else  // strVer2 has no more separators (strVer2 is shorter than strVer1)
                {
                    // strVer2 is on its last part while strVer1 has more, so the result depends
                    // only on this part pair: 3.2.1 against 3.2 gives 0, since the extra parts of
                    // strVer1 are ignored.
                    try
                    {
                        iNum1 = Integer.parseInt(strVer1.substring(iStartPos1, iPos1));
                        iNum2 = Integer.parseInt(strVer2.substring(iStartPos2));
                        
                        if (iNum1 > iNum2) return 1;
                        else if (iNum1 >= iNum2) return 0;
                        else return -1;
                    }
                    catch (Exception e)
                    {
                        // Parts that are not integers are compared as strings
                        return strVer1.substring(iStartPos1, iPos1).compareTo(strVer2.substring(iStartPos2));
                    }
                }
            }
            
            // strVer1 has no more separators; compare the last parts if strVer2 has none left either
            iPos2 = strVer2.indexOf('.', iStartPos2);
            if (iPos2 == -1)
            {
                try
                {
                    iNum1 = Integer.parseInt(strVer1.substring(iStartPos1));
                    iNum2 = Integer.parseInt(strVer2.substring(iStartPos2));
                    if (iNum1 > iNum2) return 1;
                    else if (iNum1 >= iNum2) return 0;
                    else return -1;
                }
                catch (Exception e)
                {
                    // Parts that are not integers are compared as strings
                    return strVer1.substring(iStartPos1).compareTo(strVer2.substring(iStartPos2));
                }
            }
            // strVer1 has run out of parts while strVer2 still has some, so strVer1 is taken as
            // lower even when its parts match, for example 3.2 against 3.2.0.
            return -1;  // strVer2 has more parts than strVer1
        }
 
}
