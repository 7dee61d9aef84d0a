/*
 * Builds a VIM PropertyFilterSpec for one start object. The caller registers object types with the
 * property names wanted, adds named traversal steps, sets the start reference, then asks for the
 * spec. Both the start reference and the spec are produced by a helper looked up by SDK version on
 * each call. Each helper is a non-static inner class that reads and writes this object's fields,
 * so all state lives here. setStartReference must use the same version later given to
 * getPropertyFilterSpec, because the stored reference is cast to that version's
 * ManagedObjectReference class and a mismatch throws ClassCastException.
 */
package com.ibm.tpc.vmmgr.scanner;

import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.vmware.vim.ManagedObjectReference;
import com.vmware.vim.ObjectContent;
import com.vmware.vim.ObjectSpec;
import com.vmware.vim.PropertyFilterSpec;
import com.vmware.vim.PropertySpec;
import com.vmware.vim.SelectionSpec;
import com.vmware.vim.TraversalSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PropertyCollectionEntity {
	/**
	 * Typed as Object because its real class depends on which version helper set it; it stays null
	 * until setStartReference runs.
	 */
	protected Object cStartObject = null;
	/**
	 * Set by a helper's conversion method, which replaces it with a new list on each call.
	 */
	List mResult = null;

	/**
	 * ObjectPropertyContainer entries in insertion order; a duplicate is kept and gives its own
	 * PropertySpec.
	 */
	protected Collection cPropsToCollect = null;
	/**
	 * A HashSet, so entries equal under their equals and hashCode are stored once, and
	 * TraversalSpec order follows hash iteration, not insertion.
	 */
	protected Set cTraversalInfos = null;

	public PropertyCollectionEntity() {
		cPropsToCollect = new ArrayList();
		cTraversalInfos = new HashSet();
	}

	/**
	 * Null is ignored. When the spec is built, only the container's type and the key set of its
	 * property map are read, so its values do not matter here.
	 */
	public void addTypeToQuery(ObjectPropertyContainer pSpec) {
		if (pSpec != null) {
			this.cPropsToCollect.add(pSpec);
		}
	}

	public void addTraversalInfo(TraversalInformation pInfo) {
		if (pInfo != null) {
			this.cTraversalInfos.add(pInfo);
		}
	}

	/**
	 * The helper stores a version-specific ManagedObjectReference made from pType and pValue,
	 * replacing any earlier one.
	 */
	public void setStartReference(int sdkVersion, String pType, String pValue) {
		PropertyCollectionEntityVimIf helper = instantiateVimHelper(sdkVersion);
		helper.setStartReferenceVim(pType, pValue);
	}

	/**
	 * Returns the version-specific spec as Object, and callers cast it to the matching class. Each
	 * call builds a new spec from the current fields, so entries added after a call appear in the
	 * next spec.
	 */
	public Object getPropertyFilterSpec(int sdkVersion) {
		PropertyCollectionEntityVimIf helper = instantiateVimHelper(sdkVersion);
		return helper.getPropertyFilterSpec();
	}

  /**
   * Passes this instance along with the version table; the helpers are inner classes, which can
   * only be created with an enclosing instance.
   */
  private PropertyCollectionEntityVimIf instantiateVimHelper
    (int sdkVersion) {
    return (PropertyCollectionEntityVimIf)
      VimHelper.instantiateVimHelper(sdkVersion,
                                     availableHelpersForVersions,
                                     this);
  }

  //
  // Interface for VIM helpers
  //

  public static interface PropertyCollectionEntityVimIf extends VimHelperIf {
    public void setStartReferenceVim(String pType, String pValue);
    public Object getPropertyFilterSpec();
  }

  //
  // VIM helper for VI SDK version 200
  //

  public class PropertyCollectionEntityVim200 extends VimHelper implements PropertyCollectionEntityVimIf {
    /**
     * Builds one ObjectSpec rooted at the start object, with one TraversalSpec per traversal entry
     * and, inside each, one name-only SelectionSpec per child. For example, an entry named
     * "dcToFolder" with child "folderToDc" gives a TraversalSpec whose select set holds one
     * SelectionSpec named "folderToDc".
     */
    private ObjectSpec[] getObjectSpec() {
      ObjectSpec mObjSpec = new ObjectSpec();

      // If no start reference was set, casting null succeeds and the spec has no object. A
      // reference set through the version 250 helper throws ClassCastException here.
      mObjSpec.setObj((ManagedObjectReference) cStartObject);

      List specArray = new ArrayList();
      Iterator it = cTraversalInfos.iterator();
      while (it.hasNext()) {
        TraversalInformation mTravInfo = (TraversalInformation) it.next();
        TraversalSpec mTravSpec = new TraversalSpec();
        specArray.add(mTravSpec);
        mTravSpec.setName(mTravInfo.getName());
        mTravSpec.setType(mTravInfo.getObjectType());
        mTravSpec.setPath(mTravInfo.getPath());
        List selectArray = new ArrayList();
        Iterator selectIt =
          mTravInfo.getTraversalChilds().iterator();
        while (selectIt.hasNext()) {
          TraversalInformation bTravInf =
            (TraversalInformation) selectIt.next();
          selectArray.add(new SelectionSpec(null, null, bTravInf.getName()));
        }
        // A traversal with no children leaves its select set unset, while the ObjectSpec below
        // always receives an array, possibly of length zero.
        if (selectArray.size() > 0) {
          SelectionSpec[] bSelectSpecs =
            (SelectionSpec[]) selectArray.toArray(
              new SelectionSpec[selectArray.size()]);
          mTravSpec.setSelectSet(bSelectSpecs);
        }
      }
      TraversalSpec[] bTravSpecs = (TraversalSpec[]) specArray
          .toArray(new TraversalSpec[specArray.size()]);
      mObjSpec.setSelectSet(bTravSpecs);
      return new ObjectSpec[] { mObjSpec };
    }

    /**
     * Makes one PropertySpec per registered container, typed with the container's object type and
     * listing its property names as the path set. For example, a container of type
     * "VirtualMachine" with keys "name" and "runtime.powerState" gives a two-element path set, and
     * a container with no keys gives an empty one.
     */
    private PropertySpec[] getPropertySpec() {
      PropertySpec[] mPropSpecs = null;
      List specArray = new ArrayList();
      List propArray = new ArrayList();

      Iterator it = cPropsToCollect.iterator();
      while (it.hasNext()) {
        ObjectPropertyContainer mCont = (ObjectPropertyContainer) it.next();
        PropertySpec mPropSpec = new PropertySpec();
        specArray.add(mPropSpec);

        mPropSpec.setType(mCont.getObjType());
        // propArray is shared across containers. Clearing it keeps earlier names out, and toArray
        // copies into a new array, so earlier path sets stay intact.
        propArray.clear();

        Iterator propIt = mCont.getAllProperties().keySet().iterator();
        while (propIt.hasNext()) {
          String bName = (String) propIt.next();
          propArray.add(bName);
        }
        String[] mPropNames = (String[]) propArray.toArray(new String[propArray
            .size()]);
        mPropSpec.setPathSet(mPropNames);
      }
      mPropSpecs = (PropertySpec[]) specArray
          .toArray(new PropertySpec[specArray.size()]);
      return mPropSpecs;
    }

    /**
     * Each ObjectContent becomes a container keyed by the object's type and value, filled with the
     * returned name/value pairs. A null input gives an empty list. A null property set on an
     * element gives a container without properties.
     */
    private List convertToObjectPropertyContainers(Object[] pContentObject) {
      mResult = new ArrayList();
      ObjectContent[] pContentVIM = (ObjectContent[]) pContentObject;

      int i = 0;
      if (pContentVIM != null) {
        for (i = 0; i < pContentVIM.length; i++) {
          ObjectPropertyContainer mCont =
            new ObjectPropertyContainer(pContentVIM[i].getObj().getType(),
                                        pContentVIM[i].getObj().get_value());
          mResult.add(mCont);

          int j = 0;

          for (j = 0; pContentVIM[i].getPropSet() != null
              && j < pContentVIM[i].getPropSet().length; j++) {
            pContentVIM[i].getPropSet(j);
            String mName = pContentVIM[i].getPropSet(j).getName();
            Object mVal = pContentVIM[i].getPropSet(j).getVal();
            mCont.addProperty(mName, mVal);
          }

        }
      }
      return mResult;
    }

    /**
     * Stored as the version 200 class, which only this helper's getPropertyFilterSpec can cast.
     */
    public void setStartReferenceVim(String pType, String pValue) {
      cStartObject = new ManagedObjectReference();
      ((ManagedObjectReference) cStartObject).setType(pType);
      ((ManagedObjectReference) cStartObject).set_value(pValue);
    }

    public Object getPropertyFilterSpec() {
      PropertyFilterSpec mSpec = new PropertyFilterSpec();
      mSpec.setObjectSet(getObjectSpec());
      mSpec.setPropSet(getPropertySpec());
      return mSpec;
    }
  }

  //
  // VIM helper for VI SDK version 250
  //

  public class PropertyCollectionEntityVim250 extends VimHelper
      implements PropertyCollectionEntityVimIf {
    private com.vmware.vim25.PropertySpec[] getPropertySpec() {
      com.vmware.vim25.PropertySpec[] mPropSpecs = null;
      List specArray = new ArrayList();
      List propArray = new ArrayList();

      Iterator it = cPropsToCollect.iterator();
      while (it.hasNext()) {
        ObjectPropertyContainer mCont = (ObjectPropertyContainer) it.next();
        com.vmware.vim25.PropertySpec mPropSpec =
          new com.vmware.vim25.PropertySpec();
        specArray.add(mPropSpec);

        mPropSpec.setType(mCont.getObjType());
        propArray.clear();

        Iterator propIt = mCont.getAllProperties().keySet().iterator();
        while (propIt.hasNext()) {
          String bName = (String) propIt.next();
          propArray.add(bName);
        }
        String[] mPropNames =
          (String[]) propArray.toArray(new String[propArray
                .size()]);
        mPropSpec.setPathSet(mPropNames);
      }
      mPropSpecs =
        (com.vmware.vim25.PropertySpec[]) specArray
        .toArray(new com.vmware.vim25.PropertySpec[specArray.size()]);
      return mPropSpecs;
    }

    /**
     * Same conversion as the version 200 helper, using vim25 classes and reading each property
     * from the array that getPropSet returns.
     */
    private List convertToObjectPropertyContainers(Object[] pContentObject) {
      mResult = new ArrayList();
      com.vmware.vim25.ObjectContent[] pContentVIM25 = (com.vmware.vim25.ObjectContent[])
        pContentObject;

      if (pContentVIM25 != null) {
        for (int i = 0; i < pContentVIM25.length; i++) {
          ObjectPropertyContainer mCont =
            new ObjectPropertyContainer(pContentVIM25[i].getObj().getType(),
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

    /**
     * Same tree as the version 200 object spec, but each SelectionSpec is created empty and then
     * only its name is set.
     */
    private com.vmware.vim25.ObjectSpec[] getObjectSpec() {
      com.vmware.vim25.ObjectSpec mObjSpec =
        new com.vmware.vim25.ObjectSpec();

      // Fails with ClassCastException when the start reference was set through the version 200
      // helper.
      mObjSpec.setObj((com.vmware.vim25.ManagedObjectReference) cStartObject);

      List specArray = new ArrayList();
      Iterator it = cTraversalInfos.iterator();
      while (it.hasNext()) {
        TraversalInformation mTravInfo = (TraversalInformation) it.next();
        com.vmware.vim25.TraversalSpec mTravSpec =
          new com.vmware.vim25.TraversalSpec();
        specArray.add(mTravSpec);
        mTravSpec.setName(mTravInfo.getName());
        mTravSpec.setType(mTravInfo.getObjectType());
        mTravSpec.setPath(mTravInfo.getPath());
        List selectArray = new ArrayList();
        Iterator selectIt =
          mTravInfo.getTraversalChilds().iterator();
        while (selectIt.hasNext()) {
          TraversalInformation bTravInf =
            (TraversalInformation) selectIt.next();
          com.vmware.vim25.SelectionSpec bSelSpec = new com.vmware.vim25.SelectionSpec();
          bSelSpec.setName(bTravInf.getName());
          selectArray.add(bSelSpec);
        }
        if (selectArray.size() > 0) {
          com.vmware.vim25.SelectionSpec[] bSelectSpecs =
            (com.vmware.vim25.SelectionSpec[]) selectArray.toArray(
            new com.vmware.vim25.SelectionSpec[selectArray.size()]);
          mTravSpec.setSelectSet(bSelectSpecs);
        }
      }
      com.vmware.vim25.TraversalSpec[] bTravSpecs =
        (com.vmware.vim25.TraversalSpec[]) specArray.toArray(
          new com.vmware.vim25.TraversalSpec[specArray.size()]);
      mObjSpec.setSelectSet(bTravSpecs);
      return new com.vmware.vim25.ObjectSpec[] {
        mObjSpec};
    }

    public Object getPropertyFilterSpec() {
      com.vmware.vim25.PropertyFilterSpec mSpec =
        new com.vmware.vim25.PropertyFilterSpec();
      mSpec.setObjectSet(getObjectSpec());
      mSpec.setPropSet(getPropertySpec());
      return mSpec;
    }

    public void setStartReferenceVim(String pType, String pValue) {
      cStartObject = new com.vmware.vim25.ManagedObjectReference();
      ((com.vmware.vim25.ManagedObjectReference) cStartObject).setType(pType);
      ((com.vmware.vim25.ManagedObjectReference) cStartObject).set_value(
        pValue);
    }
  }

  //
  // Version metadata
  //

  private static Object[] availableHelpersForVersions =
      new Object[] {
      new Integer(200),
      PropertyCollectionEntityVim200.class,
      new Integer(250),
      PropertyCollectionEntityVim250.class};

}
