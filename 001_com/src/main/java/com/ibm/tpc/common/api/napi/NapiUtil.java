/*
 * Static helpers that classify a NAPI by device type or connection type, choose a non-empty
 * display name, and turn a code level string into a number. The two NAPI overloads read the device
 * type from the object and pass it to the StorageSubsystemType overload, so each type list is kept
 * in one place. The class holds no state beyond one compiled pattern, and it cannot be
 * instantiated.
 */
package com.ibm.tpc.common.api.napi;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.SubsystemConnectionType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for {@link NAPI}s
 */
public final class NapiUtil
{
   // Pattern to parse out codelevel's like 6.2 or 6.2.0.9
   static final Pattern codeLevelPattern = Pattern.compile("^(\\d+[.]\\d+)"); //$NON-NLS-1$
   
   /**
    * The private constructor stops callers from creating instances of this class.
    */
   private NapiUtil()
   {
      // nothing.
   }
   
   public static boolean isNapiDevice(NAPI napi)
   {
      // A null napi throws NullPointerException here, before any type check runs.
      StorageSubsystemType deviceType = napi.getDeviceType();
      return isNapiDevice(deviceType);
   }
   
   public static boolean isNapiDevice(StorageSubsystemType deviceType)
   {
      return  deviceType == StorageSubsystemType.DS8K ||
              deviceType == StorageSubsystemType.XIV ||
              deviceType == StorageSubsystemType.SVC ||
              deviceType == StorageSubsystemType.SVC4 ||
              deviceType == StorageSubsystemType.SVC5 ||
              deviceType == StorageSubsystemType.SVC6 ||
              deviceType == StorageSubsystemType.STORWIZE ||
              deviceType == StorageSubsystemType.SONAS ||
              deviceType == StorageSubsystemType.IFS;
   }
   
   // Returns the best display name for the NAPI:
   // DisplayName, followed by cluster IP, followed by data source IP.
   public static String getBestDisplayName( NAPI ss )
   {
       String name = ss.getDisplayName();
       // An empty display name falls back the same way a null one does, first to the cluster IP
       // and then to the data source IP.
       if ( name == null || name.length() == 0 )
           name = ss.getClusterIpAddress();

       if ( name == null || name.length() == 0 )
           name = ss.getDataSourceIpAddress();

       // If every candidate is null, the caller gets an empty string instead of null.
       return name != null ? name : ""; //$NON-NLS-1$
   }
   
   public static boolean isNapiConnection(NAPI napi)
   {
      SubsystemConnectionType connType = napi.getConnectionType();
      // CLI counts as a NAPI connection, so SVC devices on CLI pass this check, while CIMOM and
      // any other type return false.
      return connType==SubsystemConnectionType.NAPI || connType==SubsystemConnectionType.CLI;
   }
   
   public static boolean isCimomConnection( NAPI napi )
   {
      SubsystemConnectionType connType = napi.getConnectionType();
      return connType==SubsystemConnectionType.CIMOM;
   }
   
   public static Double getCodeLevel( String codeLevel )
   {
      // Null or empty input returns null without running the pattern.
      if ( codeLevel == null || "".equals( codeLevel ) ) //$NON-NLS-1$
      {
          return null;
      }
     
      Double ret = null;
      Matcher matcher = codeLevelPattern.matcher( codeLevel );
      
      if (matcher.find() && matcher.groupCount() > 0)
      {
         ret = Double.valueOf(matcher.group(1));
      }
      return ret;
   }
   
   public static boolean isSvc(NAPI napi)
   {
       StorageSubsystemType type = napi.getDeviceType();
       return isSvc(type);
   }
   
   public static boolean isSvc(StorageSubsystemType type)
   {
       // IFS counts here along with the SVC and Storwize types, while DS8K, XIV and SONAS return
       // false.
       return type == StorageSubsystemType.SVC ||
              type == StorageSubsystemType.SVC4 ||
              type == StorageSubsystemType.SVC5 ||
              type == StorageSubsystemType.SVC6 ||
              type == StorageSubsystemType.STORWIZE || 
              type == StorageSubsystemType.IFS;
   }
   
   public static boolean isSvc5Plus(StorageSubsystemType type)
   {
       // This is the isSvc list without SVC and SVC4.
       return type == StorageSubsystemType.SVC5 ||
              type == StorageSubsystemType.SVC6 ||
              type == StorageSubsystemType.STORWIZE || 
              type == StorageSubsystemType.IFS;
   }
  
}
