/*
 * Keeps installer registry records in the HP-UX software metadata store through native methods,
 * and falls back to the inherited pure-Java registry when the native store has no matching object.
 * Callers should run initialized() first: it prepares the inherited registry, loads the native
 * library and opens the store, and every native method depends on that library. Objects are
 * addressed by SoftwareObjectKey, where instance 0 means "not yet stored" and a stored object gets
 * the next instance above the newest one. Parent and prerequisite links live on each
 * LegacyHpuxSoftObj, so changing a key's version means rewiring those links on other objects too.
 */
package com.installshield.wizard.platform.legacyhpux.service.registry;

import com.installshield.boot.CoreFileUtils;
import com.installshield.product.DynamicSuite;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.LegacySoftwareObjectReference;
import com.installshield.product.Product;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductFeature;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.StaticSuite;
import com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl;
import com.installshield.product.service.legacyregistry.LegacyRegistryServiceImplementor;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.rex.Rex;
import com.installshield.wizard.platform.hpux.HpuxUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LegacyHpuxRegistryServiceImpl extends LegacyPureJavaRegistryServiceImpl
                                           implements LegacyRegistryServiceImplementor {
	/**
	 * Cached compatibility result shared by every instance of this class; -1 means it has not been
	 * computed yet, so the system probe runs at most once per JVM after it first succeeds.
	 */
	private static int score = -1;
	private static long socp = 0;

	public void addParentSoftwareObjects(SoftwareObjectKey key, SoftwareObjectKey[] keys) throws ServiceException {
   	    say("addParentSoftwareObjects("+ LegacyHpuxSoftObj.makeKeyString(key) + ", )");

		// When the key has no object in the native store, the call does nothing and raises no
		// error.
		LegacyHpuxSoftObj o = getHpuxSoftObj(key);
        if (o != null)
		    o.addParents(keys);
	}

	public void addRequiredSoftwareObjects(SoftwareObjectKey key, LegacySoftwareObjectReference[] refs)
			throws ServiceException
	{
   	    say("addRequiredSoftwareObjects("+ LegacyHpuxSoftObj.makeKeyString(key) + ", )");

		LegacyHpuxSoftObj o = getHpuxSoftObj(key);
        if (o != null)
		    o.addRequired(refs);
	}

	/**
	 * Add a software object to the metadata store and return it.
	 */
    private native LegacyHpuxSoftObj addSoftObj (
            String sw_objclass, String sw_ati)
    	throws ServiceException;

	public native void finalizeRegistry()
    	throws ServiceException;

	public native String[] getAllSoftwareObjectUIDs()
    	throws ServiceException;

    private native LegacyHpuxSoftObj getHpuxSoftObj(SoftwareObjectKey key)
		throws ServiceException;

    /**
     * Get a collection of LegacyHpuxSoftObjs of a given type
     */
    private native LegacyHpuxSoftObj[] getHpuxSoftObjs(String type)
		throws ServiceException;

	/**
	 * Returns the instance id whose install location matches loc, or -1 when no instance matches.
	 */
	public int getInstalledInstance(SoftwareObjectKey keyin, String loc)
		throws ServiceException
	{
		// Path comparison prefers the file service and falls back to CoreFileUtils when that
		// service cannot be obtained or its comparison throws.
		FileService fs = null;
   	    say("getInstalledInstance("+ LegacyHpuxSoftObj.makeKeyString(keyin) + ", " + loc + ")");
		try {
			fs = (FileService) getServices().getService("fileService");
		} catch (ServiceException fsex) {
			logEvent(this, "err", fsex);
		}

		// Works on a clone, so the caller's key keeps its instance while each candidate instance
		// is set on the copy.
		SoftwareObjectKey key = (SoftwareObjectKey) keyin.clone();
		int inst_id = getNewestInstance(keyin);
		// Walks the instances from newest to older ones; for example, with instances 3 and 1
		// stored and only 1 at loc, the loop checks 3, then 1, and returns 1.
		while (inst_id != -1) {
			key.setInstance(inst_id);
			LegacyHpuxSoftObj o = getHpuxSoftObj(key);
			String installLocation = o.getInstallLocation();

			boolean locMatch = false;
			if (fs != null) {
				try {
					locMatch = fs.comparePaths(installLocation, loc);
				} catch (ServiceException svcex) {
					logEvent(this, "err", svcex);
					locMatch = CoreFileUtils.comparePaths(installLocation, loc);
				}
			} else
				locMatch = CoreFileUtils.comparePaths(installLocation, loc);
			if (locMatch)
				break;

			inst_id = getNextNewestInstance(keyin, inst_id);
		}
		return inst_id;
	}

	public int getNewestInstance(SoftwareObjectKey key)
		throws ServiceException
	{
   	    say("getNewestInstance("+ LegacyHpuxSoftObj.makeKeyString(key) + ")");
		// Starts the native newest-first walk from Integer.MAX_VALUE, so the first result is the
		// highest instance present, or -1 when the key has none.
		return getNextNewestInstance(key, Integer.MAX_VALUE);
	}

	public native int getNextNewestInstance(SoftwareObjectKey key,
                                            int inst_id)
    	throws ServiceException;

	public LegacySoftwareObject getSoftwareObject(SoftwareObjectKey key)
		throws ServiceException
	{
   	    say("getSoftwareObject("+ LegacyHpuxSoftObj.makeKeyString(key) + ")");
		// Looks in the native store first; the inherited pure-Java registry is consulted only when
		// the native lookup returns null.
		LegacySoftwareObject so = getHpuxSoftObj(key);
		if (so == null)
			so = super.getSoftwareObject(key);
		return so;
	}

	public native SoftwareObjectKey[] getSoftwareObjectKeysWithParent(
                                          SoftwareObjectKey parentKey);

	public native SoftwareObjectKey[] getSoftwareObjectKeysWithRequired(
                                          SoftwareObjectKey requiredKey);

	public LegacySoftwareObject[] getSoftwareObjects(String classname)
		throws ServiceException
	{
   	    say("getSoftwareObjects("+ classname + ")");

		LegacySoftwareObject[] swobjs = getHpuxSoftObjs(classname);
		// A null or empty native result both fall back to the inherited registry, so the two
		// sources are never merged.
		if (swobjs == null || swobjs.length == 0)
			swobjs = super.getSoftwareObjects(classname);

		return swobjs;
    }

	public int getSystemCompatibility() {
		say("getSystemCompatibility()");
		/*
		 * Getting compatibility much has been done before, so just
		 * use that.
		 */
		if (score == -1) {
			score = com.installshield.wizard.platform.hpux.HpuxUtils.getCompatibilityScore();
			if (score > 0) {
				String runas = System.getProperty("user.name");
				// The native store needs root, so any other user gets a score of 0, which makes
				// this service incompatible.
				if (!runas.equals("root")) {
					score = 0;
					say("You have to be root to use reg service");
				} else {
					try {
						// "^.\\.10\\.20"            	 hp-ux 10.20
						// "^.\\.11\\.00"            	 hp-ux 11.00
						String sysver = System.getProperty("os.version");
						say("os.version: " + sysver);
						// Only these two OS releases are probed further; on other releases the
						// score from HpuxUtils stands unchanged.
						if (Rex.matches(sysver, "^.\\.10\\.20") ||
							Rex.matches(sysver, "^.\\.11\\.00")) {
							say("exec(\"/usr/bin/what /usr/sbin/swmodify\");");
							// Reads the `what` output for the swmodify binary to find the
							// installed SD-UX version string.
							Process p = Runtime.getRuntime().exec("/usr/bin/what /usr/sbin/swmodify");
							BufferedReader in =	new BufferedReader(new InputStreamReader(p.getInputStream()));
							String line=null;
							String start = "SD-UX/";
							String term = ", \t\r\n";
							while((line = in.readLine()) != null) {
								say("what: " + line);

								// only the first line naming the SD-UX version is checked
								int startPos = line.indexOf(start);
								if (startPos != -1) { // found
									int versionStart = startPos+start.length();
									int len = line.length();
									int versionEnd = versionStart;
									while (versionEnd < len && term.indexOf(line.charAt(versionEnd)) == -1) versionEnd++;
									String sdver = line.substring(versionStart, versionEnd);
									say("what: " + sdver);
									if (Rex.matches(sdver, "^.\\.10\\.20") ||
										Rex.matches(sdver, "^.\\.11\\.00"))
										score = 0;
									// Stops at the first SD-UX line, whether or not its version
									// matched.
									break;
								}
							}
						}
					} catch (Exception ex) {
						logEvent(this, "err", ex);
					}
				}
			}
		}
		say("return score "+score);
		return score;
	}

	public native String getVPDFileName() throws ServiceException;

    /**
     * Initialize the metadata store...
     */
    public native void initializeRegistry()
    	throws ServiceException;

	/**
	 * Initializes the inherited registry, loads the native library
	 * and initializes the metadata store.
	 */
	public void initialized () {
		try {
			// The inherited registry is set up first, so the fallback lookups work even if the
			// native setup later fails.
			super.initializeRegistry();
 		} catch (ServiceException ex) {
			logEvent(this, "err", ex);
		}
		say("legacy_initialized()");

		// The library must be loaded before setDebug and initializeRegistry, because both of them
		// are native methods.
		HpuxUtils.loadLibrary(getServices());
		try {
			String isdebug = System.getProperty("is.debug");
			if (isdebug != null && isdebug.length() > 0)
				setDebug(Integer.parseInt(isdebug));
			initializeRegistry();
		} catch (ServiceException ex) {
			logEvent(this, "err", ex);
		}
	}

	/**
	 * Stand-alone test of the service.
	 */
	public static void main(String[] args) {
		// Loads the native libraries directly, because main runs without the service framework
		// that initialized() relies on.
		System.load("/opt/InstallShield/MP50/ppksdk/hpuxppk/ia64/libhpuxppk.1");
		System.load("/opt/InstallShield/MP50/ppksdk/hpuxppk/ia64/libJudy.1");

		LegacyHpuxRegistryServiceImpl svi = new LegacyHpuxRegistryServiceImpl();

		try {
			int sysscor = svi.getSystemCompatibility();
			svi.say("system compat score: "+sysscor);

			// Opens the native store directly; initialized() is skipped, so the inherited registry
			// is never set up on this path.
			svi.initializeRegistry();
			SoftwareVersion sv = new SoftwareVersion();
			sv.setMajor("3");
			sv.setMinor("1");
			SoftwareObjectKey testkey = new SoftwareObjectKey();
			testkey.setUID("NeatoFeature_uid");
			testkey.setVersion(sv);
			GenericSoftwareObject go = new ProductFeature();
			go.setKey(testkey);
			go.setPubliclyShareable(true);
			go.setReplaceOption(4);
			go.setVendor("Jordan Example");
			// Each object below has instance 0 in its key, so setSoftwareObject creates it in the
			// native store under the next free instance.
			svi.setSoftwareObject((LegacySoftwareObject) go);
			LegacySoftwareObject so = svi.getSoftwareObject(testkey);
			if (so != null)
				svi.say("found software object: "+so.getKey().getUID());
			else
				svi.say("can't find software object: "+testkey.getUID());

			SoftwareVersion psv = new SoftwareVersion();
			psv.setMajor("2");
			SoftwareObjectKey testparentkey = new SoftwareObjectKey();
			testparentkey.setUID("RadicalComp_uid");
			testparentkey.setVersion(psv);
			go = new ProductComponent();
			go.setKey(testparentkey);
			svi.setSoftwareObject((LegacySoftwareObject) go);

			sv = new SoftwareVersion();
			sv.setMajor("1");
			SoftwareObjectKey testgrandparentkey = new SoftwareObjectKey();
			testgrandparentkey.setUID("RollickingProduct_uid");
			testgrandparentkey.setVersion(sv);
			go = new Product();
			go.setKey(testgrandparentkey);
			svi.setSoftwareObject((LegacySoftwareObject) go);
			SoftwareObjectKey[] paren = new SoftwareObjectKey[1];
			paren[0] = testkey;
			// Links the objects into a chain: the component gets the feature as its parent, and
			// the feature gets the product as its parent.
			svi.addParentSoftwareObjects(testparentkey, paren);
			paren[0] = testgrandparentkey;
			svi.addParentSoftwareObjects(testkey, paren);
			LegacySoftwareObject pso = svi.getSoftwareObject(testgrandparentkey);
			if (pso != null)
				svi.say("found software object: "+pso.getKey().getUID());
			else
				svi.say("can't find software object: "+testgrandparentkey.getUID());

			psv.setMajor("1");
			LegacySoftwareObject cso = svi.getSoftwareObject(testparentkey);
			if (cso != null)
				svi.say("found software object: "+cso.getKey().getUID());
			else
				svi.say("can't find software object: "+testparentkey.getUID());

			// Closes the native store once the test calls are done.
			svi.finalizeRegistry();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void removeParentSoftwareObjects(SoftwareObjectKey key, SoftwareObjectKey[] keys)
		throws ServiceException
	{
   	    say("removeParentSoftwareObjects("+ LegacyHpuxSoftObj.makeKeyString(key) + ", )");

		// As with adding links, a key that has no native object is ignored.
		LegacyHpuxSoftObj hso = getHpuxSoftObj(key);
        if (hso != null)
		    hso.removeParents(keys);
	}

	public void removeRequiredSoftwareObjects(SoftwareObjectKey key, LegacySoftwareObjectReference[] refs)
    	throws ServiceException
	{
   	    say("removeRequiredSoftwareObjects("+ LegacyHpuxSoftObj.makeKeyString(key) + ", )");

		LegacyHpuxSoftObj hso = getHpuxSoftObj(key);
        if (hso != null)
		    hso.removeRequired(refs);
	}

    /**
     * Remove a software object from the metadata store.
     */
    public native void removeSoftObj (SoftwareObjectKey key)
    	throws ServiceException;

	public void removeSoftwareObject(SoftwareObjectKey key)
		throws ServiceException
	{
   	    say("removeSoftwareObject("+ LegacyHpuxSoftObj.makeKeyString(key) + ")");

		// The object is removed only when it exists in the native store; the inherited registry is
		// not touched.
		LegacyHpuxSoftObj so = getHpuxSoftObj(key);
        if (so !=null) {
			removeSoftObj(key);
			// Resets the caller's key to instance 0, so passing that key to setSoftwareObject
			// later creates a new instance instead of updating the removed one.
			key.setInstance(0);
		}
	}

	/**
	 * Prints a debug message when is.debug is set.
	 */
	protected void say(String str) {
		// Reads the property on every call, so debug output can be switched on or off while the
		// program runs.
		String level = System.getProperty("is.debug");
		if (level != null && level.length() > 0)
            System.out.println("LegacyHpuxRegServImpl: "+str);
    }

    /**
     * Set debugging level
     */
    protected native void setDebug(int level);

    /**
     * Add or update a software object in the metadata store and return its key.
     */
	public SoftwareObjectKey setSoftwareObject(LegacySoftwareObject so) throws ServiceException
    {
		SoftwareObjectKey key = so.getKey();
   	    say("setSoftwareObject("+ LegacyHpuxSoftObj.makeKeyString(key) + ")");
		LegacyHpuxSoftObj hso = null;
		// Instance 0 means a new object: for example, if the newest stored instance is 3, the key
		// gets 4; if none exist, getNewestInstance returns -1 and the key gets 1.
		if (key.getInstance() == 0) {
			SoftwareObjectKey origKey = (SoftwareObjectKey)key.clone();
			// feed some new instance id
			int inst_id = getNewestInstance(key);
			if (inst_id == -1)
				inst_id = 1;
			else
				inst_id++;
			// Sets the instance on the key object returned by so.getKey().
			key.setInstance(inst_id);

			hso = createHpuxSoftObjLike(so, key.getUID());
		} else {
			// A nonzero instance must already exist in the native store; otherwise this throws
			// ServiceException 399 and creates nothing.
			hso = getHpuxSoftObj(key);
			if (hso != null)
				hso.setAttributes(so, true);
			else
				throw new ServiceException(399,
					"no such software object: " + LegacyHpuxSoftObj.makeKeyString(key));
		}

		// Returns the key held by the native object, not the key passed in by the caller.
		return hso.getKey();
	}

	/**
	 * Creates an object of the matching HP-UX type in the metadata store
	 * and copies the attributes of the given object into it.
	 */
	private LegacyHpuxSoftObj createHpuxSoftObjLike(LegacySoftwareObject stemUSO, String ati_str)
		throws ServiceException
	{
		String sw_class = null;
		LegacyHpuxSoftObj new_Soft_Obj = null;
		// The first matching test wins, so a class that passes more than one instanceof check gets
		// the earlier mapping.
		if (stemUSO instanceof ProductComponent)
			sw_class = "fileset";
		else if (stemUSO instanceof ProductFeature)
			sw_class = "subproduct";
		else if (stemUSO instanceof StaticSuite || stemUSO instanceof DynamicSuite)
			sw_class = "bundle";
		else if (stemUSO instanceof Product)
			sw_class = "product";
		else if (stemUSO instanceof LegacyHpuxSoftObj)
			// Assume we got the class right already.
			sw_class = ((LegacyHpuxSoftObj)stemUSO).getStringAttrib("object_class");
		// Any other object type, or a native object without an object_class attribute, is rejected
		// before anything is added to the store.
		if (sw_class == null || sw_class.length() == 0) {
			throw new ServiceException(399, "unknown software object type");
		}

		say("createHpuxSoftObjLike(, " + ati_str + ")  type "+sw_class);
		// The native object is created first, then filled with the source object's attributes.
		new_Soft_Obj = addSoftObj(sw_class, ati_str);
		new_Soft_Obj.setAttributes(stemUSO, false);
		return new_Soft_Obj;
    }

    public void updateParentSoftwareObject(SoftwareObjectKey childKey, SoftwareObjectKey parentKey) {
   	    say("updateParentSoftwareObject("+ LegacyHpuxSoftObj.makeKeyString(childKey) + ", " +
				LegacyHpuxSoftObj.makeKeyString(parentKey) + ")");

		try {
			LegacyHpuxSoftObj hswi = getHpuxSoftObj(childKey);
			if (hswi != null) {
				boolean done = false;
				SoftwareObjectKey[] parents = hswi.getParents();
				if (parents != null) {
					for (int i = 0; i < parents.length; i++) {
						// Only the first parent equal to parentKey is updated; if none matches, or
						// the child is missing, nothing changes.
						if (parents[i].equals(parentKey)) {
							done = true;
							hswi.updateParent(i, parentKey);
							break;
						}
					}
				}
			}
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}
    }

    public void updateRequiredSoftwareObject(SoftwareObjectKey key, SoftwareObjectKey requiredKey) {
   	    say("updateRequiredSoftwareObject("+ LegacyHpuxSoftObj.makeKeyString(key) + ", " +
				LegacyHpuxSoftObj.makeKeyString(requiredKey) + ")");

		try {
			LegacyHpuxSoftObj hswi = getHpuxSoftObj(key);
			if (hswi != null) {
				boolean done = false;
				LegacySoftwareObjectReference[] prereqs = hswi.getRequired();
				if (prereqs != null) {
					for (int i = 0; i < prereqs.length; i++) {
						// Matches a prerequisite by the key inside its reference, and only the
						// first match is updated.
						if (prereqs[i].getKey().equals(requiredKey)) {
							done = true;
							hswi.updatePrereq(i, requiredKey);
							break;
						}
					}
				}
			}
		} catch (ServiceException se) {
			say("Unable to get the hpux software object: " + se);
		}
	}

    public SoftwareObjectKey updateSoftwareObjectKeyVersion (
    	SoftwareObjectKey oldKey, SoftwareObjectKey newKey)
			throws ServiceException
	{
   	    say("updateSoftwareObjectKeyVersion("+ LegacyHpuxSoftObj.makeKeyString(oldKey) + ", " +
				LegacyHpuxSoftObj.makeKeyString(newKey) +
				")");
		// By default the result is a copy of newKey; when oldKey has instance 0, it is returned
		// unchanged and the store is not touched.
		SoftwareObjectKey resultKey = (SoftwareObjectKey)newKey.clone();

		if (oldKey.getInstance() != 0) {
			// Keeps a copy of the original key for the link searches below, which must use the old
			// identity.
			SoftwareObjectKey origKey = (SoftwareObjectKey)oldKey.clone();

			LegacySoftwareObject oldObj = getSoftwareObject(oldKey);
			LegacySoftwareObject newObj = getSoftwareObject(newKey);
			// A missing old object throws ServiceException 315 with a localized message that names
			// the old key.
			if (oldObj == null) {
				throw new ServiceException(
									315,
LocalizedStringResolver.resolve(
"com.installshield.product.i18n.ProductResources",
"PureJavaRegistryServiceImpl.updateObjectNotFound", new String[] {oldKey.toString()}));
			}

			// A version change moves the object to the new key; an equal version only carries over
			// the old instance number.
			if(oldKey.getVersion().compareTo(newKey.getVersion()) != 0) {
				if(newObj != null) {
					// If an object already exists under the new key, it is reused and nothing is
					// copied.
					resultKey = (SoftwareObjectKey)newObj.getKey().clone();
				} else {
					// copy the old object and give it the next free instance of the new key
					newObj = createHpuxSoftObjLike(oldObj, oldKey.getUID());
					newKey.setInstance(0);
					// Picks the next free instance for the new version: for example, newest 2
					// gives 3, and no instance (-1) gives 1.
					int newestInstance = getNewestInstance(newKey);
					if (newestInstance < 0)
						newKey.setInstance(1);
					else
						newKey.setInstance(newestInstance + 1);

					((LegacyHpuxSoftObj)newObj).setKey(newKey);
					resultKey = (SoftwareObjectKey)newObj.getKey().clone();
				}

				// Copies the old object's parents and prerequisites onto the new key before any
				// links are moved.
				SoftwareObjectKey[] parents = oldObj.getParents();
				LegacySoftwareObjectReference[] prereqs = oldObj.getRequired();
				addParentSoftwareObjects(newKey, parents);
				addRequiredSoftwareObjects(newKey, prereqs);

				// Every object that names the old key as its parent is repointed to resultKey.
				SoftwareObjectKey[] predecessors = getSoftwareObjectKeysWithParent(origKey);
				for (int i = 0; i < predecessors.length; i++) {
					removeParentSoftwareObjects(predecessors[i],
						new SoftwareObjectKey[] {origKey});
					addParentSoftwareObjects(predecessors[i],
						new SoftwareObjectKey[] {resultKey});
				}

				// Every object that requires the old object gets the new object as its
				// prerequisite in place of the old one.
				SoftwareObjectKey[] successors = getSoftwareObjectKeysWithRequired(origKey);
				LegacySoftwareObjectReference[] origPrereqs =
					new LegacySoftwareObjectReference[] {new LegacySoftwareObjectReference(oldObj)};
				LegacySoftwareObjectReference[] newPrereqs =
					new LegacySoftwareObjectReference[] {new LegacySoftwareObjectReference(newObj)};
				for (int i = 0; i < successors.length; i++) {
					removeRequiredSoftwareObjects(successors[i], origPrereqs);
					addRequiredSoftwareObjects(successors[i], newPrereqs);
				}

				// Passes a clone because removeSoftwareObject resets the instance of the key it
				// receives, and that reset must not change the old object's own key.
				removeSoftwareObject((SoftwareObjectKey)oldObj.getKey().clone());
			} else {
				// same version: keep the instance of the existing object
 				resultKey.setInstance(oldObj.getKey().getInstance());
			}
		}

		return resultKey;
	}
}
