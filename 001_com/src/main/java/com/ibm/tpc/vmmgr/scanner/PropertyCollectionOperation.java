/*
 * Runs one property-collector call for a group of PropertyCollectionEntity queries and returns the
 * results as ObjectPropertyContainer objects. performOperation reads the server's SDK version from
 * the client and hands off to the matching inner helper. That helper asks each entity for a filter
 * spec of its version, sends the whole array in one collectProperties call and converts the
 * returned ObjectContent array. Entities must be added before performOperation runs. Their start
 * references must have been set with the same version as the chosen helper, or the casts inside
 * the entity helpers fail.
 */
package com.ibm.tpc.vmmgr.scanner;

import com.ibm.tpc.vmmgr.client.VIClientWrapperIf;
import com.ibm.tpc.vmmgr.client.VIException;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.ObjectContent;
import com.vmware.vim.PropertyFilterSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PropertyCollectionOperation extends ScannerOperation {
  public final static int VER250 = 250;

	/**
	 * Kept in insertion order; the filter spec array follows this order, one spec per entity.
	 */
	protected Collection cPropColEntities = null;

	public PropertyCollectionOperation() {
		super();
		cPropColEntities = new ArrayList();
	}

	/**
	 * Null is ignored; duplicates are kept, and each one contributes its own filter spec.
	 */
	public void addPropertyCollectionEntity(PropertyCollectionEntity pEntity) {
		if (pEntity != null) {
			cPropColEntities.add(pEntity);
		}
	}

  @Override
	public List performOperation(VIClientWrapperIf pClient)
      throws VIException {
    // This version decides both which helper runs and which VIM class family the specs and results
    // use.
    int sdkVersion = pClient.getSDKServVer();
    PropertyCollectionOperationVimIf helper =
      instantiateVimHelper(sdkVersion);
    return helper.performOperation(pClient);
  }

  /**
   * Uses the same lookup pattern as PropertyCollectionEntity, passing this so the inner helper can
   * reach cPropColEntities.
   */
  private PropertyCollectionOperationVimIf instantiateVimHelper
    (int sdkVersion) {
    return (PropertyCollectionOperationVimIf)
      VimHelper.instantiateVimHelper(sdkVersion,
                                     availableHelpersForVersions,
                                     this);
  }

  //
  // Interface for VIM helpers
  //

  public static interface PropertyCollectionOperationVimIf
    extends VimHelperIf {
    /**
     * Errors from the collector are passed on as VIException.
     */
    public List performOperation(VIClientWrapperIf pClient) throws VIException;
  }

  //
  // VIM helper for VI SDK version 200
  //

  public class PropertyCollectionOperationVim200 extends VimHelper
    implements PropertyCollectionOperationVimIf {
    /**
     * Returns an empty list when the client is null; a failed collection throws its VIException.
     */
    public List performOperation(VIClientWrapperIf pClient) throws VIException {
      String methodName = "performOperation";
      if (ScannerOperation.cTraceLogger.isLogging())
        ScannerOperation.cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName);
      Object[] mObjContentObject = null;
      // Fixed to this helper's version, so every entity builds version 200 specs and the cast
      // below holds.
      int sdkVersion = 200;
      if (pClient != null) {
        Object[] mPropFilterSpecsObj = buildPropertyFilterSpecs(sdkVersion);
        PropertyFilterSpec[] mPropFilterSpecs =
          (PropertyFilterSpec[]) mPropFilterSpecsObj;

        // With no entities, the spec array is null and that null is what collectProperties
        // receives.
        mObjContentObject = pClient.collectProperties(mPropFilterSpecs);
      }
      // The exit trace records the raw content array before conversion.
      if (ScannerOperation.cTraceLogger.isLogging())
        ScannerOperation.cTraceLogger.exit(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
            mObjContentObject);
      return convertResult(mObjContentObject);
    }

    /**
     * Returns a PropertyFilterSpec[] typed as Object[], so the caller's cast succeeds. For
     * example, two entities give an array of length two in insertion order, and no entities give
     * null.
     */
    private Object[] buildPropertyFilterSpecs(int sdkVersion) {
      PropertyFilterSpec[] mSpec = null;
      if (cPropColEntities != null && cPropColEntities.size() > 0) {
        mSpec = new PropertyFilterSpec[cPropColEntities.size()];
        int i = 0;
        Iterator it = cPropColEntities.iterator();
        while (it.hasNext()) {
          PropertyCollectionEntity bPropDesc =
            (PropertyCollectionEntity) it.next();
          mSpec[i++] = (PropertyFilterSpec)
            bPropDesc.getPropertyFilterSpec(sdkVersion);
        }
      }
      return mSpec;
    }

    /**
     * Same conversion as PropertyCollectionEntity's helper. A null input gives an empty list, and
     * an element with a null property set gives a container without properties.
     */
    private List convertResult(Object[] pContentObject) {
      // A local list, so each call returns its own. For example, one ObjectContent of type
      // "HostSystem" and value "host-12" with two properties gives one container holding those two
      // name/value pairs.
      List mResult = new ArrayList();
      ObjectContent[] pContentVIM = (ObjectContent[]) pContentObject;
      if (pContentVIM != null) {
        for (int i = 0; i < pContentVIM.length; i++) {
          ObjectPropertyContainer mCont =
            new ObjectPropertyContainer
              (pContentVIM[i].getObj().getType(),
               pContentVIM[i].getObj().get_value());
          mResult.add(mCont);

          for (int j = 0; pContentVIM[i].getPropSet() != null
              && j < pContentVIM[i].getPropSet().length; j++) {
            pContentVIM[i].getPropSet(j);
            String mName =
              pContentVIM[i].getPropSet(j).getName();
            Object mVal =
              pContentVIM[i].getPropSet(j).getVal();
            mCont.addProperty(mName, mVal);
          }

        }
      }
      return mResult;
    }
  }

  //
  // VIM helper for VI SDK version 250
  //

  public class PropertyCollectionOperationVim250 extends VimHelper
    implements PropertyCollectionOperationVimIf {
    /**
     * Version 250 counterpart of the version 200 operation. It has the same rule that a failure
     * throws its VIException.
     */
    public List performOperation(VIClientWrapperIf pClient) throws VIException {
      String methodName = "performOperation";
      if (ScannerOperation.cTraceLogger.isLogging())
        ScannerOperation.cTraceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName);
      Object[] mObjContentObject = null;
      // Fixed to 250, so the entity helpers produce vim25 specs that match the cast below.
      int sdkVersion = 250;
      if (pClient != null) {
        Object[] mPropFilterSpecsObj = buildPropertyFilterSpecs(sdkVersion);
        com.vmware.vim25.PropertyFilterSpec[] mPropFilterSpecs =
          (com.vmware.vim25.PropertyFilterSpec[]) mPropFilterSpecsObj;
        mObjContentObject = pClient.collectProperties(mPropFilterSpecs);
      }
      if (ScannerOperation.cTraceLogger.isLogging())
        ScannerOperation.cTraceLogger.exit(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
            mObjContentObject);
      return convertResult(mObjContentObject);
    }

    /**
     * Same as the version 200 builder, except that the array is a vim25 PropertyFilterSpec[].
     */
    private Object[] buildPropertyFilterSpecs(int sdkVersion) {
      com.vmware.vim25.PropertyFilterSpec[] mSpec = null;
      if (cPropColEntities != null && cPropColEntities.size() > 0) {
        mSpec = new com.vmware.vim25.PropertyFilterSpec[cPropColEntities
            .size()];
        int i = 0;
        Iterator it = cPropColEntities.iterator();
        while (it.hasNext()) {
          PropertyCollectionEntity bPropDesc = (PropertyCollectionEntity) it
          .next();
          mSpec[i++] = (com.vmware.vim25.PropertyFilterSpec)
            bPropDesc.getPropertyFilterSpec(sdkVersion);
        }
      }
      return mSpec;
    }

    /**
     * Same conversion as the version 200 helper with vim25 classes; each property is read from the
     * array that getPropSet returns instead of an indexed getter.
     */
    private List convertResult(Object[] pContentObject) {
      List mResult = new ArrayList();
      com.vmware.vim25.ObjectContent[] pContentVIM25 =
        (com.vmware.vim25.ObjectContent[]) pContentObject;
      if (pContentVIM25 != null) {
        for (int i = 0; i < pContentVIM25.length; i++) {
          ObjectPropertyContainer mCont =
            new ObjectPropertyContainer
            (pContentVIM25[i].getObj().getType(),
                pContentVIM25[i].getObj().get_value());
          mResult.add(mCont);

          for (int j = 0; pContentVIM25[i].getPropSet() != null
              && j < pContentVIM25[i].getPropSet().length; j++) {
            String mName = pContentVIM25[i].getPropSet()[j].getName();
            Object mVal = pContentVIM25[i].getPropSet()[j].getVal();
            mCont.addProperty(mName, mVal);
          }
        }
      }
      return mResult;
    }
  }

  //
  // Version metadata
  //

  private static Object[] availableHelpersForVersions =
    new Object[] {
      new Integer(200),
        PropertyCollectionOperationVim200.class,
      new Integer(250),
        PropertyCollectionOperationVim250.class };

}
