/*
 * Orders endpoint registry records by ID, and by version when IDs are equal. compareVersion walks
 * two dotted version strings part by part. It compares each pair of parts as integers, and falls
 * back to string order when either part does not parse.
 */
package com.syrerio.agent.install;

import java.util.Comparator;

public class EPLocalRegistryDataComparator implements Comparator
{

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Any argument that is not an EPLocalRegistryData, null included, throws ClassCastException. The
   * lower ID sorts first, and the version decides only on a tie.
   */
  public int compare(Object object1, Object object2)
  {

    if (!(object1 instanceof EPLocalRegistryData))
    {
      throw new ClassCastException();
    }

    if (!(object2 instanceof EPLocalRegistryData))
    {
      throw new ClassCastException();
    }

    EPLocalRegistryData epLocRegistryData1 = (EPLocalRegistryData)object1;
    EPLocalRegistryData epLocRegistryData2 = (EPLocalRegistryData)object2;

    if (epLocRegistryData1.lEP_ID > epLocRegistryData2.lEP_ID)
      return(1);
    else if (epLocRegistryData1.lEP_ID < epLocRegistryData2.lEP_ID)
      return(-1);
    else
      return compareVersion(epLocRegistryData1.strEPVersion,
                            epLocRegistryData2.strEPVersion);
  }

  /**
   * Equal only to this same comparator instance.
   */
  public boolean equals(Object object1)
  {
    if (this == object1)
    {
      return(true);
    }

    return(false);
  }

  /**
   * Returns 0 for the same reference or two nulls, and sorts null before any string. Parts are
   * paired until either string runs out of dots. The comparison then ends on the current pair, so
   * any parts left in the longer string are ignored. For example, "1.10" against "1.9" compares 1
   * with 1, then 10 with 9, and returns 1. "1.1" against "1.1.5" returns 0.
   */
  static int compareVersion(String strVer1,
                                String strVer2)
  {
    if (strVer1 == strVer2)
      return(0);

    if ((strVer1 == null) && (strVer2 != null))
      return(-1);

    if ((strVer2 == null) && (strVer1 != null))
      return(1);

    int iStartPos1 = 0;
    int iStartPos2 = 0;
    int iPos1 = 0;
    int iPos2 = 0;

    while((iPos1 = strVer1.indexOf('.',iStartPos1)) != -1)
    {
      if ((iPos2 = strVer2.indexOf('.',iStartPos2)) != -1)
      {
        try
        {
          int iNum1 = 
            Integer.parseInt(strVer1.substring(iStartPos1,iPos1));
          int iNum2 = 
            Integer.parseInt(strVer2.substring(iStartPos2,iPos2));

          if (iNum1 > iNum2)
            return(1);
          else if (iNum1 < iNum2)
            return(-1);
        }
        catch (Exception e)
        {
          // Reached when either part is not an integer, such as "beta". String order decides, and
          // equal text moves on to the next pair.
          int iCompVal = strVer1.substring(iStartPos1,iPos1).compareTo(strVer2.substring(iStartPos2,iPos2));
          if (iCompVal != 0)
            return(iCompVal);
        }

        iStartPos1 = iPos1+1;
        iStartPos2 = iPos2+1;
      }
      else
      {
        // The second version string has no more dots: compare the current
        // part of the first with the last part of the second; any further
        // parts of the first are ignored.
        try
        {
          int iNum1 = 
            Integer.parseInt(strVer1.substring(iStartPos1,iPos1));
          int iNum2 = 
            Integer.parseInt(strVer2.substring(iStartPos2));

          if (iNum1 > iNum2)
            return(1);
          else if (iNum1 < iNum2)
            return(-1);
          else
            return(0);
        }
        catch (Exception e)
        {
          return(strVer1.substring(iStartPos1,iPos1).compareTo(strVer2.substring(iStartPos2)));
        }
      }
    }

    // The first version string has no more dots; compare its last part
    // with the last part of the second
    iPos2 = strVer2.indexOf('.',iStartPos2);
    if (iPos2 == -1)
    {
      try
      {
        int iNum1 = 
          Integer.parseInt(strVer1.substring(iStartPos1));
        int iNum2 = 
          Integer.parseInt(strVer2.substring(iStartPos2));

        if (iNum1 > iNum2)
          return(1);
        else if (iNum1 < iNum2)
          return(-1);
        else
          return(0);
      }
      catch (Exception e)
      {
        return(strVer1.substring(iStartPos1).compareTo(strVer2.substring(iStartPos2)));
      }
    }

    // The second version string has more parts: compare the last part of
    // the first with the current part of the second; the remaining parts
    // of the second are ignored.
    try
    {
      int iNum1 = 
        Integer.parseInt(strVer1.substring(iStartPos1));
      int iNum2 = 
        Integer.parseInt(strVer2.substring(iStartPos2,iPos2));

      if (iNum1 > iNum2)
        return(1);
      else if (iNum1 < iNum2)
        return(-1);
      else
        return(0);
    }
    catch (Exception e)
    {
      return(strVer1.substring(iStartPos1).compareTo(strVer2.substring(iStartPos2,iPos2)));
    }
  }
}
