package com.ibm.tpc.common.api;

import java.io.File;
import java.io.Serializable;

/**
 *  This class provides version information for a TPC build.  Version
 *  information for TPC consists of the following:<br>
 *  <ul>
 *  <li>Version: The specific (version/release/modlev/fixlev) of the code.
 *  <li>Equivalence Level: The most recent version of the code for which interoperability is
 *                         guaranteed.  In other words, any version of the code from this
 *                         version to the "equivilance level" version is guaranteed to
 *                         function correctly within a TPC domain.
 *  <li>Incompatibility Level: The earliest version of the code for which interoperability is
 *                             allowed (but not guaranteed).  This level is
 *                             only used at runtime to determine compatibility (or lack
 *                             thereof).
 *  <li>Feature List: Arbitrary strings that can be searched for programmatically to determine
 *                    if features have been included in the build.
 *  </ul>
 *
 *  This information is used to provide the following functionality:<br>
 *  <ul>
 *  <li>Equivilance confirmation
 *  <li>Version integrity checks (runtime)
 *  <li>Feature support confirmation
 *  </ul>
 *
 *  This class provides static accessors to the current build level,
 *  and instance accessors to any TPC build level.
 *
 *  This class provides operations for:
 *  <ul>
 *  <li>Full build level version string
 *  <li>Equivalence build level version string
 *  <li>Incompatibility build level version string
 *  <li>Feature availability
 *  <li>Compatibility checking
 *  </ul>
 *
 *  Note:
 *  <ol>
 *  <li>This class is intended to be used by internal TPC components only.
 *  </ol>
 */

public class TPCVersion
      implements java.lang.Cloneable, java.lang.Comparable, Serializable,
                 Distinguishable
{
   /***************************************************************************
    * STATIC DECLARATIONS
    **************************************************************************/
   // TPC edition list.
    static public enum EDITION { UNKNOWN, EE, BE, MRE, SE };

   // Main version info.
   private static final String version = "4.2.2.143"; // Current version
   /**
    * Equivalence level. A newer build counts as compatible with an older peer only when this level
    * is at or below the peer's version (see isCompatible).
    */
   private static final String equiv = "3.3.0";       // eq level...
   /**
    * Incompatibility level. An older build counts as compatible with a newer peer only when it is
    * strictly above the peer's level (see isCompatible).
    */
   private static final String incomp = "3.1.3";      // inc level...
   /**
    * Empty, so isFeatureSupportedLocally always returns false until entries are added here.
    */
   private static final String[] features = new String[] {};
   /**
    * Computed once when the class loads, so later changes to tsnm.baseDir or to the marker files
    * are not seen by new instances.
    */
   private static final TPCVersion.EDITION staticEdition;
   
   // Static initialization.
   static
   {
      // This runs before any instance exists, so the no-arg constructor can always read
      // staticEdition.name().
      staticEdition = getLocalEdition();
   }
   
   /**
    * Returns the TPC edition, based on the installation of TPC.
    * The edition is detected from marker files in the parent of the
    * "device" directory given by the tsnm.baseDir system property.
    */
   static private TPCVersion.EDITION getLocalEdition()
   {
      // Stays UNKNOWN when the property is unset, the path does not exist, its last segment is not
      // "device" (case-insensitive), or no marker file is found.
      EDITION ret = EDITION.UNKNOWN;
      final String DEV_BASE_DIR_PROPERTY = "tsnm.baseDir";
      final String EDITION_PREFIX_SE = "TPCSE";
      final String EDITION_PREFIX_MRE = "TPCMRE";
      final String EDITION_PREFIX_BE = "TPCBE";
      final String EDITION_PREFIX_EE = "TPCEE";
      String deviceBaseDirStr = System.getProperty(DEV_BASE_DIR_PROPERTY);
      File deviceBaseDirFile = null;
      
      // The assignment inside the condition only happens when the property is set. The
      // short-circuit order keeps exists() and getName() from running on a null File.
      if (deviceBaseDirStr != null && (deviceBaseDirFile = new File(deviceBaseDirStr)).exists() &&
          "device".equalsIgnoreCase(deviceBaseDirFile.getName()) && deviceBaseDirFile.isDirectory() ) //$NON-NLS-1$
      {
         // Retrieve the parent device base dir, the dir in which we will check for the edition
         File tpcBaseDir = deviceBaseDirFile.getParentFile();
         // getParentFile() is null for a path such as a bare "device" with no parent component.
         if ( tpcBaseDir != null )
         {
            // check for files that match
            String [] fileList = tpcBaseDir.list();
            // All four flags are collected before choosing, so the result does not depend on the
            // order in which list() returns names.
            boolean foundSE = false, foundMRE = false, foundBE = false, foundEE = false;
            // list() returns null if the directory cannot be read; this loop does not check for
            // that.
            for ( int i = 0; i < fileList.length; i++ )
            {
               // This must check files only.  These directories may be present.
               if ( fileList[i].matches(EDITION_PREFIX_SE + ".*\\.SYS.*") && !(new File ( tpcBaseDir, fileList[i] ) ).isDirectory() )
               {
                  // For example, a file named "TPCSE_x.SYS" sets this flag. A directory with the
                  // same name does not.
                  foundSE = true;
               }
               else if ( fileList[i].matches(EDITION_PREFIX_MRE + ".*\\.SYS.*") && !(new File ( tpcBaseDir, fileList[i] ) ).isDirectory() )
               {
                  foundMRE = true;
               }
               else if ( fileList[i].matches(EDITION_PREFIX_BE + ".*\\.SYS.*") && !(new File ( tpcBaseDir, fileList[i] ) ).isDirectory() )
               {
                  foundBE = true;
               }
               else if ( fileList[i].matches(EDITION_PREFIX_EE + ".*\\.SYS.*") && !(new File ( tpcBaseDir, fileList[i] ) ).isDirectory() )
               {
                  foundEE = true;
               }
            }
            
            // Pick the first found edition in the order SE, MRE, BE, EE.  If none, return unknown.
            if ( foundSE )
            {
               // SE takes precedence when several edition marker files exist together.
               ret = EDITION.SE;
            }
            else if ( foundMRE )
            {
               ret = EDITION.MRE;
            }
            else if ( foundBE )
            {
               ret = EDITION.BE;
            }
            else if ( foundEE )
            {
               ret = EDITION.EE;
            }
         }
      }
      
      return ret;
   }
   
   
   /***************************************************************************
    * FIELDS
    **************************************************************************/
   private String strSerVersion   = null; // Serialized version specifier, fields separated by periods.
   private String strSerEquiv     = null; // Serialized equivilance level specifier, fields separated by periods.
   private String strSerIncomp    = null; // Serialized incompatibility level specifier, fields separated by periods.
   private String[] astrSerFeatures = null; // Serialized feature list (available features in this build).
   private String edition = null; // Serialized edition of this build, given by TPCVersion.EDITION enum.

   /**
    * Keep this value fixed so that serialized forms stay readable across builds. The field names
    * also form part of the serialized form.
    */
   static final long serialVersionUID = -470009297440056011L; // Java serialized class ID.

   /***************************************************************************
    * INSTANCE CREATORS
    **************************************************************************/
   public TPCVersion()
   {
      // A fresh instance always describes the running build; the copy constructor or
      // deserialization gives other levels.
      this.strSerVersion = version; // Strings are immutable.
      
      // Equivilance and incompatibility levels are set independently.
      this.strSerEquiv   = getLocalEquivalenceLevel();
      this.strSerIncomp  = getLocalIncompatibilityLevel();
      this.astrSerFeatures = getLocalFeatureList();
      
      // Edition
      this.edition = staticEdition.name();
   }

   /**
    * Expects ver and its feature array to be non-null. The array is copied element by element, so
    * the two objects never share it.
    */
   public TPCVersion( TPCVersion ver )
   {
      this.strSerVersion  = ver.strSerVersion; // Strings are immutable.
      this.strSerEquiv    = ver.strSerEquiv;   // Strings are immutable.
      this.strSerIncomp   = ver.strSerIncomp;  // Strings are immutable.
      
      this.astrSerFeatures = new String [ver.astrSerFeatures.length];
      for (int i = astrSerFeatures.length-1; i >= 0; --i)
      {
         this.astrSerFeatures[i] = ver.astrSerFeatures[i]; // Strings are immutable.
      }
      
      // Edition
      this.edition = ver.edition;
   }

   /***************************************************************************
    * VERSION/FEATURE ACCESSORS
    **************************************************************************/
   /**
    * Accessor method to retrieve the (public) version.
    */
   final public String getVersion()
   {
      return strSerVersion;
   }

   /**
    * Accessor method to retrieve the checkable version level, which keeps
    * at most the first three fields of the version.
    */
   public String getCheckableVersion()
   {
      return getCheckableVersion( strSerVersion ); 
   }


   /**
    * Accessor method to retrieve the equivalence level: the last version
    * with which this build is guaranteed to be compatible.
    */
   public String getEquivalenceLevel()
   {
      return strSerEquiv;
   }


   /**
    * Accessor method for the incompatibility level, the earliest build
    * with which interoperability is allowed.
    */
   public String getIncompatibilityLevel()
   {
      return strSerIncomp;
   }


   /**
    * Accessor method to retrieve the list of features supported in this
    * build.  Features are represented by strings.
    */
   public String[] getFeatureList()
   {
      return astrSerFeatures;
   }


   /**
    * Static accessor for the current build version.
    */
   final public static String getLocalVersion()
   {
      return version; // String is immutable.
   }


   /**
    * Accessor method to retrieve the local build equivalence level.
    */
   public String getLocalEquivalenceLevel()
   {
      return equiv; // String is immutable.
   }


   /**
    * Accessor method for the local build incompatibility level.
    */
   public String getLocalIncompatibilityLevel()
   {
      return incomp; // String is immutable.
   }


   /**
    * Accessor method for the local build featureset list.
    */
   public String[] getLocalFeatureList()
   {
      return features;
   }


   /**
    * Returns true if the edition of this object is EE.
    */
   public boolean isETPC()
   {
      // A plain string comparison, so a null edition gives false instead of throwing.
      return EDITION.EE.name().equals(edition);
   }

   /**
    * Maps the stored name back to the enum. Null, or a name that is not an enum constant (valueOf
    * throws IllegalArgumentException), gives UNKNOWN.
    */
   public EDITION getEdition()
   {
      // The edition string can come from a serialized peer whose enum has different constants, so
      // parse failures are expected here.
      try
      {
         if ( edition != null )
         {
            return EDITION.valueOf( edition );
         }
      }
      catch( Exception e )
      {
         // Nothing, fall through to return unknown.
      }
      return EDITION.UNKNOWN;
   }
   
   
   /**
    * Instance accessor for current object edition.  This is the build
    * identifier of the current build, which is one of: SE, MRE, BE, EE, UNKNOWN.
    */
   public String getEditionName()
   {
      return edition;
   }
   
   

   /***************************************************************************
    * LIFECYCLE OPERATIONS
    **************************************************************************/


   /**
    * Method to check compatibility with local and/or remote TPC version
    * objects.  The earliest version with which this build can operate
    * is specified by the "incompatibility level" of this class.
    */
   public boolean isCompatible()
   {
      // Compare with local TPC version.
      TPCVersion localVersion = null; // Default to null, set if successfully instantiated.
      try {
         // If instantiation fails, localVersion stays null and the call below throws
         // NullPointerException.
         localVersion = (TPCVersion)this.getClass().newInstance();
      } catch (Exception e) {}
      // The local instance's version and incompatibility level become the comparison target.
      return this.isCompatible(localVersion);
   }


   /**
    * Compares this object's version against obj, taking the equivalence level from this object and
    * the incompatibility level from obj. All values are cut to three fields first.
    */
   protected boolean isCompatible(TPCVersion obj)
   {
      String ver1 = getCheckableVersion(strSerVersion);
      String ver2 = getCheckableVersion(obj.getVersion());
      String equ = getCheckableVersion(strSerEquiv);
      // For example, with local ver2 "4.2.2", a remote ver1 "3.3.0" passes because it is above inc
      // "3.1.3". A ver1 of exactly "3.1.3" fails because the test is strict.
      String inc = getCheckableVersion(obj.getIncompatibilityLevel());

      // Compare with remote TPC version
      // logic:
      // return (version1 == version2) || (version1 < version2 && version1 > inc(version2)) || (version1 > version2 && equ(version1) <= version2) 
      return (compareVersionStrings(ver1, ver2) == 0) || (compareVersionStrings(ver1, ver2) < 0 && compareVersionStrings(ver1, inc) > 0) ||
         (compareVersionStrings(ver1, ver2) > 0 && compareVersionStrings(equ, ver2) <= 0);
   }


   /**
    * Method for comparing two versions of version strings.  Version
    * strings of the "Version" format (x.x.x.x) are compared for equality,
    * or if they are not equal, "less than" or "greater than".  Missing fields
    * count as 0.  <br><br>
    *
    * This function can also be used for version string equality.
    *
    * @param strVer1 First version to compare.
    * @param strVer2 Second version to compare.
    * @return <ul>
    *    <li>0 if <code>strVer1 == strVer2</code>.
    *    <li>-1 if <code>strver1 &lt; strVer2</code>.
    *    <li>1 if <code>strver1 &gt; strVer2</code>.
    *    </ul>
    */
   public static int compareVersionStrings( String strVer1, String strVer2 )
   {
      // Both strings must be non-null. Fields beyond the fourth are ignored.
      long lVersion1 = convertVersion( strVer1 );
      long lVersion2 = convertVersion( strVer2 );
      return (lVersion1 == lVersion2) ? 0 : (lVersion1 < lVersion2 ? -1 : 1);
   }

   /***************************************************************************
    * FEATURE ACCESSORS
    **************************************************************************/
   public boolean isFeatureSupported(String feature)
   {
      // Matching is case-insensitive. The feature argument must be non-null.
      boolean bRet = false;
      for (int i = astrSerFeatures.length-1; i >= 0; --i)
      {
         if (feature.equalsIgnoreCase(astrSerFeatures[i]))
         {
            bRet = true;
            break;
         }
      }
      return bRet;
   }


   /**
    * Checks against this build's list rather than this object's serialized list.
    */
   public boolean isFeatureSupportedLocally( String feature )
   {
      String[] astrLocalFeatures = getLocalFeatureList();
      for ( int i = astrLocalFeatures.length-1; i >= 0; --i )
      {
         if ( feature.equalsIgnoreCase( astrLocalFeatures[i] ) )
         {
            return true;
         }
      }
      return false;
   }


   /***************************************************************************
    * OBJECT COMPARISON
    **************************************************************************/
   public boolean equals(Object tvObj)
   {
      // Only the full version string is compared, ignoring equivalence, incompatibility, features
      // and edition. hashCode is not overridden to match.
      boolean bEqual = false;

      if (tvObj instanceof TPCVersion)
      {
         // Expects strSerVersion to be non-null.
         bEqual = strSerVersion.equals(((TPCVersion) tvObj).strSerVersion); // String compare.
      }
      return bEqual;
   }


   /**
    * Compares numerically, so "4.2.10" sorts above "4.2.9". Any argument that is not a TPCVersion
    * throws ClassCastException.
    */
   public int compareTo(Object obj)
   {
      return compareVersionStrings( strSerVersion, ((TPCVersion)obj).strSerVersion );
   }


   /**
    * A stricter check than equals. It also matches the levels and the features in order,
    * case-sensitively, but not the edition.
    */
   public boolean isIdentical(Object obj)
   {
      boolean bIdentical = false;
      if (obj instanceof TPCVersion &&
          ((TPCVersion) obj).strSerVersion.equals(strSerVersion) &&
          ((TPCVersion) obj).strSerEquiv.equals(strSerEquiv) &&
          ((TPCVersion) obj).strSerIncomp.equals(strSerIncomp) &&
          ((TPCVersion) obj).astrSerFeatures.length == astrSerFeatures.length)
      {
         bIdentical = true;
         // Compare feature list, too.
         for (int i = astrSerFeatures.length-1; i >= 0; --i)
         {
            if (!((TPCVersion)obj).astrSerFeatures[i].equals( astrSerFeatures[i] ))
            {
               bIdentical = false;
               break;
            }
         }
      }
      return bIdentical;
   }


   /***************************************************************************
    * OBJECT UTILITIES
    **************************************************************************/

   /**
    *  Build a string suitable for presentation to the user.
    *
    *  @return A printable String.
    *  @see Object#toString()
    */
   public String toString()
   {
      // The hashCode comes from Object, so the hex part identifies the instance rather than its
      // value.
      return "TPCVersion@"+Integer.toHexString(this.hashCode())+
             " (ver="+strSerVersion+
             ", equ="+strSerEquiv+
             ", inc="+strSerIncomp+")";
   }

   /***************************************************************************
    * LIFECYCLE OPERATIONS
    **************************************************************************/
   public Object clone()
   {
      // Stays null only if super.clone() fails, which cannot happen because the class implements
      // Cloneable.
      TPCVersion tvNew = null;
      try
      {
         tvNew = (TPCVersion)super.clone();
         // super.clone() is shallow, so the feature array is replaced to avoid sharing it with the
         // source.
         tvNew.astrSerFeatures = new String[ this.astrSerFeatures.length ];
         for ( int i = astrSerFeatures.length -1; i >= 0; --i )
         {
            tvNew.astrSerFeatures[i] = this.astrSerFeatures[i]; // String immutable.
         }
      }
      catch( CloneNotSupportedException cnse )
      {
         // Internal error, shouldn't happen
      }
      return tvNew;
   }


   /***************************************************************************
    * SUPPORT FUNCTIONS
    **************************************************************************/

   /**
    * Helper function to return a version string that is checkable: the
    * version cut before its third period, if it has one.
    */
   private static String getCheckableVersion( String ver )
   {
      // Find the position of the third period, if any.
      int iLastIndex = -1;
      // Finds at most the third period. The loop stops early if there are fewer than three.
      for (int i = 0; i < 3; ++i)
      {
         iLastIndex = ver.indexOf('.', iLastIndex + 1);
         if (iLastIndex == -1)
         {
            break;
         }
      }

      String strRet;
      // A value above 0 only when a third period exists. For example, "3.3.0" has two periods and
      // is returned whole.
      if (iLastIndex > 0)
      {
         strRet = ver.substring(0, iLastIndex);
      }
      else
      {
         strRet = ver;
      }
      return strRet;
   }

   private static long convertVersion(String strVersion)
   {
      // Transform version (A.B.C.D) into a long, representing each segment
      // in 16 bits, most significant to least significant.
      // Missing or unparsable fields default to 0.
      long lVer = 0;
      for (int i = 0; i < 4; ++i)
      {
         // Remove field starting at highest position.
         String strCur;
         int iIdx = strVersion.indexOf('.');
         if (iIdx == -1)
         {
            // Last element
            strCur = strVersion;
            strVersion = "";
         }
         else
         {
            strCur = strVersion.substring(0, iIdx);
            strVersion = strVersion.substring(iIdx+1);
         }

         // Shift high word left, add low word
         lVer *= 0x10000;

         // missing fields == 0.
         if (strCur.length() > 0)
         {
            try
            {
               // A negative field such as "-1" is accepted and lowers the total.
               lVer += Short.parseShort(strCur);
            }
            catch (NumberFormatException nfe)
            {
               // no value == 0, ok.
            }
         }
      }
      return lVer;
   }
}
