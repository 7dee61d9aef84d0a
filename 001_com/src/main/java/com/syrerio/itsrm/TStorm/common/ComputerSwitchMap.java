/*
 * Gives each Computer.PrimitiveFields constant a fixed number, stored at the index of that
 * constant's ordinal, so PRIMITIVE_FIELDS[f.ordinal()] turns a constant into an int. The numbers
 * follow the enum's declaration order, so every constant gets its ordinal plus one, from 1 to 46.
 */
package com.syrerio.itsrm.TStorm.common;

/**
 * Holds only static state, which is filled once when the class initializes.
 */
class ComputerSwitchMap
{
   /**
    * Sized from values().length, so there is one slot per constant. Any slot that no store reaches
    * keeps the default 0, a value none of the assigned numbers uses.
    */
   static final int[] PRIMITIVE_FIELDS = new int[Computer.PrimitiveFields.values().length];

   /**
    * Static initializers run in text order, so the array above already exists when these stores
    * run.
    */
   static
   {
      // Each store has its own try. If a constant cannot be resolved when this runs, the
      // NoSuchFieldError is dropped, that slot stays 0 and the remaining stores still run.
      try
      {
         // f_cmpID has ordinal 0, so slot 0 gets 1.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpID.ordinal()] = 1;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpGroupID.ordinal()] = 2;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpClusterID.ordinal()] = 3;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpNodeHostedID.ordinal()] = 4;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_cmpHostName has ordinal 4 and gets 5. The rule "ordinal plus one" holds for every
         // store below.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpHostName.ordinal()] = 5;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpTimeZone.ordinal()] = 6;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpOSVersion.ordinal()] = 7;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpProcessorType.ordinal()] = 8;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_cmpManufacturer has ordinal 8 and gets 9; it corresponds to Computer's String field
         // cmpManufacturer.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpManufacturer.ordinal()] = 9;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpModel.ordinal()] = 10;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpSerialNumber.ordinal()] = 11;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpUUID.ordinal()] = 12;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpMacAddrInEsxVmRange.ordinal()] = 13;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_cmpRAM is the fourteenth constant (ordinal 13), so PRIMITIVE_FIELDS[13] = 14;
         // Computer holds cmpRAM as a long.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpRAM.ordinal()] = 14;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpSwapSpace.ordinal()] = 15;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpDiskCapacity.ordinal()] = 16;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpDiskFreeSpace.ordinal()] = 17;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpPhysicalDiskCapacity.ordinal()] = 18;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpOwnedDiskCap.ordinal()] = 19;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpOwnedDiskFreeSp.ordinal()] = 20;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpNDisks.ordinal()] = 21;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpNLogicalDisks.ordinal()] = 22;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpLogicalDiskCapacity.ordinal()] = 23;
      }
      catch (NoSuchFieldError ex)
      {
      }
      // f_cmpLogicalDiskAssignedCapacity has ordinal 23 and gets 24.
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpLogicalDiskAssignedCapacity.ordinal()] = 24;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpZOSLogicalDiskCapacity.ordinal()] = 25;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpLogicalDiskBackendCapacity.ordinal()] = 26;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpFilesystemFreeSpace.ordinal()] = 27;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpLastBootTime.ordinal()] = 28;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_cmpLastProbeTime has ordinal 28 and gets 29, matching Computer's long field
         // cmpLastProbeTime.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpLastProbeTime.ordinal()] = 29;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_cmpOSType has ordinal 29 and gets 30; the matching Computer field is a short.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpOSType.ordinal()] = 30;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpCPUArchitecture.ordinal()] = 31;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_cmpProcessorCount has ordinal 31 and gets 32, and f_cmpProcessorSpeed follows with
         // 33.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpProcessorCount.ordinal()] = 32;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpProcessorSpeed.ordinal()] = 33;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpDiscoveredTime.ordinal()] = 34;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpVolGroupCapacity.ordinal()] = 35;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpVolGroupFreespace.ordinal()] = 36;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpDiskGroupFreeCap.ordinal()] = 37;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpProbingCompID.ordinal()] = 38;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpNewVS.ordinal()] = 39;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_cmpParentID has ordinal 39 and gets 40.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpParentID.ordinal()] = 40;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpIsVM.ordinal()] = 41;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_osComputerName is the first constant without the cmp prefix, but its number still
         // follows its position: ordinal 41 gives 42.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_osComputerName.ordinal()] = 42;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_osTimeZoneOffset.ordinal()] = 43;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpGUID.ordinal()] = 44;
      }
      catch (NoSuchFieldError ex)
      {
      }
      try
      {
         // f_multipathSDDVersion has ordinal 44 and gets 45.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_multipathSDDVersion.ordinal()] = 45;
      }
      catch (NoSuchFieldError ex)
      {
      }
      // A constant added to the enum gets a slot but stays 0 until a store is added here. Each
      // number is tied to its constant by name, so reordering the enum moves slots without
      // changing any constant's number.
      try
      {
         // f_cmpDomainID is the last constant: ordinal 45 gets 46, which equals the array length,
         // so once all 46 stores succeed no slot is left at 0.
         PRIMITIVE_FIELDS[Computer.PrimitiveFields.f_cmpDomainID.ordinal()] = 46;
      }
      catch (NoSuchFieldError ex)
      {
      }
   }
}
