/*
 * Holds two lookup tables that turn an enum constant into a small fixed case number:
 * CONTROL_OPERATION for DiskManagerConstants.ControlOperation and CHK_VAL for
 * DiskConfigurationOperations.ChkVal. Indexing a table by a constant's ordinal() gives 1 to 7 for
 * the listed constants and 0 for any other, whatever order the enum declares them in. Both tables
 * are filled once, when the class is initialized.
 */
package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.disk.DiskManagerConstants;

/* switch tables mapping enum ordinals to case labels */
class DiskConfigurationOperationsSwitchMap
{
   /**
    * Filled in the static block after CONTROL_OPERATION, and sized by ChkVal's constant count.
    */
   static final int[] CHK_VAL;
   /**
    * Sized by the enum's constant count so every ordinal is a valid index; entries for constants
    * not listed below stay 0.
    */
   static final int[] CONTROL_OPERATION = new int[DiskManagerConstants.ControlOperation.values().length];

   /**
    * Each entry is set in its own try. If a constant is missing from the enum at run time, its
    * NoSuchFieldError is swallowed and only that entry stays 0, so the other mappings still load
    * and the class still initializes.
    */
   static
   {
      try
      {
         CONTROL_OPERATION[DiskManagerConstants.ControlOperation.VOL_CREATE.ordinal()] = 1;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CONTROL_OPERATION[DiskManagerConstants.ControlOperation.VOL_DELETE.ordinal()] = 2;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CONTROL_OPERATION[DiskManagerConstants.ControlOperation.POOL_MODIFY_SIZE.ordinal()] = 3;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CONTROL_OPERATION[DiskManagerConstants.ControlOperation.VOL_MODIFY_SIZE.ordinal()] = 4;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CONTROL_OPERATION[DiskManagerConstants.ControlOperation.VOL_ASSIGN.ordinal()] = 5;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CONTROL_OPERATION[DiskManagerConstants.ControlOperation.VOL_UNASSIGN.ordinal()] = 6;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CONTROL_OPERATION[DiskManagerConstants.ControlOperation.VDISK_ADD_COPY.ordinal()] = 7;
      } catch (NoSuchFieldError ex)
      {
      }
      // For example, if ChkVal declares PoolID first, CHK_VAL[0] becomes 1; a ChkVal constant not
      // listed here maps to 0.
      CHK_VAL = new int[DiskConfigurationOperations.ChkVal.values().length];
      try
      {
         CHK_VAL[DiskConfigurationOperations.ChkVal.PoolID.ordinal()] = 1;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CHK_VAL[DiskConfigurationOperations.ChkVal.ExtentID.ordinal()] = 2;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CHK_VAL[DiskConfigurationOperations.ChkVal.Extent.ordinal()] = 3;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CHK_VAL[DiskConfigurationOperations.ChkVal.Pool.ordinal()] = 4;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CHK_VAL[DiskConfigurationOperations.ChkVal.Subsystem.ordinal()] = 5;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CHK_VAL[DiskConfigurationOperations.ChkVal.VolumeID.ordinal()] = 6;
      } catch (NoSuchFieldError ex)
      {
      }
      try
      {
         CHK_VAL[DiskConfigurationOperations.ChkVal.Volume.ordinal()] = 7;
      } catch (NoSuchFieldError ex)
      {
      }
   }
}
