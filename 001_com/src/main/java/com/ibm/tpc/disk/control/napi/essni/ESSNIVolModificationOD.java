package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.ESSNIVolModificationData.ExtentAllocationMethod;
import com.ibm.tpc.disk.api.ESSNIVolModificationData.StorageAllocationMethod;
import com.ibm.tpc.disk.api.ESSNIVolModificationData.VolumeDataType;
import com.ibm.tpc.disk.api.ESSNIVolModificationData.VolumeType;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.util.Properties;

/**
 * Validates and normalises the volume parameters for ESS NI create and delete requests. It also
 * converts the requested byte size into the unit the device expects for each volume data type.
 */
public class ESSNIVolModificationOD extends VolumeModificationOD {
   
    private static final long bytes2Gigs = (1024L*1024L*1024L);
    /**
     * -1 means no requested pool virtual capacity has been set.
     */
    private long requestedPoolVirtualCapacity = -1;
    // minimum volume size
    public static long MIN_VOL_SIZE = 65536L;
    // volume sizes must be a multiple of this value
    public static long VOL_DIVISOR_SIZE = 65536L;
    // set by every call to getDefaultSupportedVolumeSizeRange(...), reported in size validation errors
    public static long max_vol_size;


    public ESSNIVolModificationOD( ESSNIVolModificationData pData )
    {
        super( pData );
    }

  public ESSNIVolModificationOD(VolumeModificationOD pCloneData) {
    super(pCloneData);
  }

  /**
  * Do validation on an object that will be mapped to NAPI parameters.
  * Make sure all mandatory parameters are provided and in range. Where we 
  * are re-using parameter names, 
  * make sure to use the right validation string and constraint if required.
  * Throws {@link MissingParameterException} if a mandatory parameter is missing
  * Throws {@link InvalidParameterException} if a parameter has an invalid value
  * @throws TPCServerException if there is an internal failure within TPC
  * @throws InvalidParameterException if parameter input is invalid
  * @throws MissingParameterException if mandatory parameter data is missing
  */
  @Override
  public void validatePreExecution(ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
	  // Only create and delete are checked here; any other operation passes without validation.
	  switch(pOp) {
	  case VOL_CREATE: 
	  {
	      // the following are all mandatory
	      assertMandatoryParameter(getPoolID(), "PoolID");
	      // Size must be at least 1 byte; no upper bound is checked at this point.
	      assertMandatoryParameterRange(getSize(), "Size", 1, null);
	      assertMandatoryParameter(getEAM(), "ExtentAllocationMethod");
	      assertMandatoryParameter(getLSS(), "LSS");
	      String lss = getLSS();
	      // A one-character LSS is padded to two characters, so "5" becomes "05".
	      if (lss.length()==1) {
	    	  setLSS("0"+lss);
	      }
	      assertMandatoryParameter(getSAM(), "StorageAllocationMethod");
	      assertMandatoryParameter(getVDT(), "VolumeDataType");
	      assertMandatoryParameter(getVT(), "VolumeType");
	      // This runs after the data type check because the size conversion depends on the VDT. It
	      // overwrites Size, so calling validation twice would convert the size a second time.
	      validateAndCorrectVolumeSize();

	      break;
	  }
	  case VOL_DELETE: {
		  assertMandatoryParameter(getStorageVolume(), "Volume");
		  break;
	  }
      default:
          // do nothing
      }
  }
    
  /**
   * Fills in defaults only for fields that are still null. Values already set are never
   * overwritten.
   */
  private void manualHackToSetParameters(ControlOperation pOp){
	  switch(pOp){
	case VOL_CREATE:
		if (getEAM()==null)
			setEAM(ExtentAllocationMethod.EAM_UNDEFINED);
		if (getLSS()==null)
			setLSS("00");
		if (getSAM()==null)
			setSAM(StorageAllocationMethod.STORAGE_ALLOC_METHOD_STANDARD);
		if (getVDT()==null)
			setVDT(VolumeDataType.NIDataTypeBlock512);
		if (getVT()==null)
			setVT(VolumeType.NIVolumeTypeFixedBlockBase);
		break;
	default:
		break;
	  }
	  return;
  }
  /**
   * Check and correct the supplied volume size. If valid, set it back
   * @throws InvalidParameterException if the volume size is invalid
   */
  private void validateAndCorrectVolumeSize() throws InvalidParameterException
  {
	  // The size is in bytes here and is replaced by the converted value when this method ends.
	  long size = getSize();
	  
	  VolumeDataType vdt = this.getVDT();
	  switch (vdt) {
	  case NIDataTypeBlock512:
		  // The size must be a multiple of 65536 bytes. It is then stored as a count of 512-byte
		  // blocks, so 131072 bytes becomes 256.
		  if ( size%VOL_DIVISOR_SIZE != 0) 
			  throw new InvalidParameterException(1, 
					  new TPCMessage("HWN021610E", new String[]{Long.toString(size), getPoolID(), Integer.toString(65536), Long.toString(MIN_VOL_SIZE), Long.toString(max_vol_size)}));
		  else
			  size = size/512L;
		  break;
	  case NIDataTypeBlock520Protected:
	  case NIDataTypeBlock520Unprotected:
		  // 520-byte formats accept only the exact byte sizes listed in getBlock520Capacity. Any
		  // other size returns -1.
		  size = getBlock520Capacity(size);
		  if (size ==-1)
			  throw new InvalidParameterException(1, 
					  new TPCMessage("HWN021610E", new String[]{Long.toString(getSize()), getPoolID(), "0", "?", "?"}));
		  break;
	  case NIDataType3380:
		  // The long is widened to double for the comparison, so only these exact byte sizes are
		  // accepted.
		  if (size==1.70724950016E9)
			  size = 2226L;
		  else if (size==2.54476812288E9)
			  size = 3339L;
		  else
			  throw new InvalidParameterException(1, 
					  new TPCMessage("HWN021610E", new String[]{Long.toString(size), getPoolID(), "0", "?", "?"}));
		  break;
	  // A null VDT fails in the switch before this line is reached. Any other data type is
	  // rejected.
	  default:
		  throw new InvalidParameterException(1, 
				  new TPCMessage("HWN021610E", new String[]{Long.toString(size), getPoolID(), "0", "?", "?"}));
		  
	  }
	  // The stored size is now in device units rather than bytes.
	  setSize(size);
  }
  
  /**
   * Maps an exact byte size to its fixed capacity, or returns -1 when the size is not in the
   * table.
   */
  private long getBlock520Capacity(long size) {
	  long capacity = -1;
	  if (size==9.19123001344E9)
		  capacity = 16777216L;
	  else if (size==1.883343159296E10)
		  capacity = 34275328L;
	  else if (size==3.775276253184E10)
		  capacity = 68681728L;
	  else if (size==(long)(3.8654705664E10))
		  capacity = 70320128L;
	  else if (size==7.576322310144E10)
		  capacity = 137822208L;
	  else if (size==1.5152644620288E11)
		  capacity = 275644416L;
	  else if (size==3.03063629824E11)
		  capacity = 551288832L;
	  return capacity;
  }
    
  @Override
  public void validate( ControlOperation pOp ) throws TPCServerException, InvalidParameterException, MissingParameterException
  {
      super.validate(pOp);
  }

  @Override
  public void fillInPolicyData(ControlOperation pOp, Properties pPolicyData) 
  {
      // fill in details for the policy data
      LogTraceHelper mLTH = LogTraceHelper.entry( this, "fillInPolicyData", new Object[]{ pOp, pPolicyData } );
      try {
	    // Policy values fill only the fields the caller left null. A missing property makes
	    // valueOf fail with a NullPointerException.
	    switch(pOp){
	    case VOL_CREATE:
	    	if (this.getSAM()==null){
      	        // The policy key is the operation name plus a suffix, for example
      	        // "VOL_CREATE.sam".
      	        this.setSAM( StorageAllocationMethod.valueOf(pPolicyData.getProperty(pOp.toString()+".sam")) );
	    	}
	    	if (this.getEAM()==null){
	    		this.setEAM( ExtentAllocationMethod.valueOf(pPolicyData.getProperty(pOp.toString()+".eam")) );
	    	}
	    	if (this.getLSS()==null){
	    		this.setLSS( pPolicyData.getProperty(pOp.toString()+".lss") );
	    	}
	    	if (this.getVDT()==null) {
	    		this.setVDT( VolumeDataType.valueOf(pPolicyData.getProperty(pOp.toString()+".vdt")) );
	    	}
	    	if (this.getVT()==null){
	    		this.setVT( VolumeType.valueOf(pPolicyData.getProperty(pOp.toString()+".vt")) );
	    	}
	    	if (this.getName()==null) {
	    		this.setName(pPolicyData.getProperty(pOp.toString()+".name"));
	    	}
	        break;
	    default: 
	    	// no other call for now.
	    }
      }
      finally { mLTH.exit( this ); };
  }

  /**
   * Get the LSS value for this object
   * @return the LSS for this object
   */
  public String getLSS()
  {
      return ((ESSNIVolModificationData)cDataObj).getLSS();
  }
  
  /**
   * Set the LSS value for this object
   * @param pLss the LSS
   */
  public void setLSS(String pLss)
  {
      ((ESSNIVolModificationData)cDataObj).setLSS( pLss );
  }
  
  /**
   * Get the Storage Allocation method for this object
   * @return the Storage Allocation Method for this object
   */
  public StorageAllocationMethod getSAM()
  {
      return ((ESSNIVolModificationData)cDataObj).getSAM();
  }
  
  /**
   * Set the Storage Allocation method for this object
   * @param pSam the Storage Allocation method 
   */
  public void setSAM( StorageAllocationMethod pSam)
  {
      ((ESSNIVolModificationData)cDataObj).setSAM( pSam );
  }
  
  /**
   * Get the Extent Allocation method for this object
   * @return the Extent Allocation Method for this object
   */
  public ExtentAllocationMethod getEAM()
  {
      return ((ESSNIVolModificationData)cDataObj).getEAM();
  }
  
  /**
   * Set the Extent Allocation method for this object
   * @param pEam the Extent Allocation method 
   */
  public void setEAM( ExtentAllocationMethod pEam)
  {
      ((ESSNIVolModificationData)cDataObj).setEAM( pEam );
  }
  
  /**
  * Get the volume data type
  * @return the volume data type
  */
  public VolumeDataType getVDT()
  {
      return ((ESSNIVolModificationData) cDataObj).getVDT();
  }

  /**
   * Set the volume data type for this object
   * @param vdt the volume data type to set
   */
  public void setVDT( VolumeDataType vdt )
  {
      ((ESSNIVolModificationData) cDataObj).setVDT( vdt );
  }

  /**
  * Get the volume type
  * @return the volume type
  */
  public VolumeType getVT()
  {
      return ((ESSNIVolModificationData) cDataObj).getVT();
  }

  /**
   * Set the volume type for this object
   * @param vt the volume type to set
   */
  public void setVT( VolumeType vt )
  {
      ((ESSNIVolModificationData) cDataObj).setVT( vt );
  }

  /**
  * Retrieve whether thin provisioning should be used
  * @return Boolean indicating whether thin provisioning should be used.
  */
  public Boolean getUseThinProvisioning() {
    return ((ESSNIVolModificationData) cDataObj).getUseThinProvisioning();
  }

  /**
  * Establish whether thin provisioning should be used
  * @param pUseThinProvisioning
  */
  public void setUseThinProvisioning(Boolean pUseThinProvisioning) {
    ((ESSNIVolModificationData) cDataObj).setUseThinProvisioning(pUseThinProvisioning);
  }

  /**
  * Get the volume number for this object
  * @return the volume number
  */
  public int getVolumeNumber()
  {
      return ((ESSNIVolModificationData) cDataObj).getVolumeNumber();
  }

  /**
   * Set the volume number number for this object
   * @param pVolNum
   */
  public void setVolumeNumber( int pVolNum )
  {
      ((ESSNIVolModificationData) cDataObj).setVolumeNumber( pVolNum );
  }

  public long getRequestedPoolVirtualCapacity()
  {
      return requestedPoolVirtualCapacity;
  }

  public void setRequestedPoolVirtualCapacity(long requestedPVC )
  {
      this.requestedPoolVirtualCapacity = requestedPVC;
  }

  
  @Override
  public String toString() {
      // append other stuff
      StringBuilder mSB = new StringBuilder();
      // Only LSS, SAM and EAM are added to the superclass text.
      mSB.append( "lss:" ).append( this.getLSS() ).append( "," );
      mSB.append( "sam:" ).append( this.getSAM() ).append( "," );
      mSB.append( "eam:" ).append( this.getEAM() ).append( "," );
      return super.toString() + mSB.toString();
  }

  /**
   * @return {minimum size, maximum size (free pool space in bytes), size granularity}
   */
  public static long[] getDefaultSupportedVolumeSizeRange(
		  StorageSubsystem pStorageSubsystem, StoragePool pStoragePool) throws TPCServerException, InvalidParameterException
  {
	  long[] result = new long[3];
	  
	  result[0]=MIN_VOL_SIZE; 
	  // The pool's free space is counted in 512-byte blocks and converted to bytes here.
	  result[1]=pStoragePool.getFreeSpace()*512L;
	  // This is a static field, so the last pool queried sets the maximum shown in every later
	  // size error.
	  max_vol_size = result[1];
	  result[2]=VOL_DIVISOR_SIZE;
	  
	  return result;
  }

}
