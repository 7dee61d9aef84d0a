/*
 * Abstract base that registers a hypervisor-detail collection process for "VMware, Inc.". It also
 * offers a static helper that derives two state codes and an IP address for a hypervisor
 * container, then turns selected numeric host properties into strings. The helper picks one of two
 * nested implementations by SDK version, using VimHelper.instantiateVimHelper and the
 * version-to-class table at the end of the class. Vim200 reads com.vmware.vim types and Vim250
 * reads com.vmware.vim25 types, with the same mappings. Both compute state codes from the overall
 * status. For the IP address they use a single distinct console virtual NIC address, or otherwise
 * resolve the host name.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

/**
 * This collects the basic information of the hypervisor.
 */
public abstract class VMMgrCollectGenericHypervisorDetailProcess extends
		VMMgrAbstractScannerProcess {

	/**
	 * Used both in the registration entry and by the default constructor, so both name the same
	 * process.
	 */
	public static final String PROCESS_COLLECT_HYPERVISOR_DETAIL = "PROCESS_COLLECT_HYPERVISOR_DETAIL";

	/**
	 * This method is used for registration at the discovery framework.
	 * 
	 * @return The registration data needed for registration at the discovery
	 *         framework.
	 */
	public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
	    // A single entry that gives only the process key and the vendor string, with no product or
	    // version strings.
	    return new VMMgrDiscoverProcess.RegistrationData[] {
	       new VMMgrDiscoverProcess.RegistrationData(PROCESS_COLLECT_HYPERVISOR_DETAIL, "VMware, Inc."),
	    };
	}
	
	/**
	 * Full constructor.
	 * 
	 * @param pDescription
	 *            The description
	 * @param pIsMainProcess
	 *            The main process indication
	 */
	public VMMgrCollectGenericHypervisorDetailProcess(
			final String pDescription, final boolean pIsMainProcess) {
		super(pDescription, pIsMainProcess);
	}

	/**
	 * Main constructor.
	 */
	public VMMgrCollectGenericHypervisorDetailProcess() {
		// The default instance uses the detail process key and is not flagged as a main process.
		this(PROCESS_COLLECT_HYPERVISOR_DETAIL, false);
	}

	
	//-----------------------------------------------------------
	// ---------------------- HELPERS --------------------------
	//-----------------------------------------------------------

	/**
	 * Calculates the derived states and the IP address of the hypervisor and
	 * converts its numeric properties to strings.
	 * 
	 * @param pHypervisor The hypervisor container to convert.
	 * @param sdkVersion The SDK version to use.
	 */
	public static void convertHostSystemParameters(HypervisorContainer pHypervisor, int sdkVersion) {
		// A new helper is obtained on every call; nothing is cached between calls.
		VimIf vimHelper = instantiateVimHelper(sdkVersion);
		// The three calculations read only the overall status, console virtual NIC and name keys.
		// None of these are touched by the string conversions below, so this order is not needed
		// for them.
		vimHelper.calculateConsolidatedState(pHypervisor);
		vimHelper.calculateOperationalState(pHypervisor);
		vimHelper.calculateHypervisorIPAddress(pHypervisor);
		// Each call converts the value under one key in the container's property map, in place.
		convertMapValueToString(pHypervisor.getAllProperties(), HostSystem.HARDWARE_CPUINFO_HZ.name());
        convertMapValueToString(pHypervisor.getAllProperties(), HostSystem.HARDWARE_MEMORYSIZE.name());
		convertMapValueToString(pHypervisor.getAllProperties(), HostSystem.CONFIG_CONSOLERESERVATION_SERVICECONSOLERESERVED.name());
		convertMapValueToString(pHypervisor.getAllProperties(), HostSystem.RUNTIME_BOOTTIME.name());
		convertMapValueToString(pHypervisor.getAllProperties(), HostSystem.HARDWARE_CPUINFO_NUMCPUCORES.name());
		convertMapValueToString(pHypervisor.getAllProperties(), HostSystem.CONFIG_CONSOLERESERVATION_UNRESERVED.name());
		convertMapValueToString(pHypervisor.getAllProperties(), HostSystem.HARDWARE_CPUINFO_NUMCPUPACKAGES.name());
	}
	
	/**
	 * 
	 * @param sdkVersion The SDKVersion to initialize the right helper for.
	 * @return The instantiated VimHelperIf.
	 */
	private static VimIf instantiateVimHelper(int sdkVersion) {
		// Passes the table of version and class pairs. The cast requires the chosen class to
		// implement VimIf, which both nested helpers do.
		return (VimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, null, null);
	}
	
	
	/**
	 * Adds the three hypervisor calculations to VimHelperIf so one caller can use either
	 * SDK-specific helper.
	 */
	public static interface VimIf extends VimHelperIf {
		/**
		 * Calculates the operational state based on the overall status and puts
		 * it into the Object.
		 * 
		 * @param pHyperCont
		 *            The cont that holds the overall status.
		 */
		void calculateOperationalState(HypervisorContainer pHyperCont);
		
		/**
         * Calculates the consolidated state based on the overall status and puts
         * it into the Object.
         * 
         * @param pHyperCont
         *            The cont that holds the overall status.
         */
		void calculateConsolidatedState(HypervisorContainer pHyperCont);
		
		/**
         * Calculates the hypervisors IPAddress and add it to the properties.
         * 
         * @param pHyperCont
         *            The container that holds the information.
         */
		void calculateHypervisorIPAddress(HypervisorContainer pHyperCont);
	}
	

	/**
	 * The VimHelper for 2.0.0 compatibility.
	 */
	public static class Vim200 extends VimHelper implements VimIf {

		/**
		 * {@inheritDoc}
		 */
		public void calculateOperationalState(final HypervisorContainer pHyperCont) {
			// A null container is ignored and nothing is written.
			if (pHyperCont != null) {
				// The cast requires a com.vmware.vim status under this key. A vim25 status object
				// here would throw ClassCastException.
				com.vmware.vim.ManagedEntityStatus mManagedEntityStatus = (com.vmware.vim.ManagedEntityStatus) pHyperCont.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
				if (mManagedEntityStatus != null) {
					String mState = null;
					// Matches by comparing getValue strings. The operational codes are green "2",
					// yellow "3", red "6" and gray "0".
					if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.green.getValue())) {
						mState = "2";
					} else if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.yellow.getValue())) {
						mState = "3";
					} else if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.red.getValue())) {
						mState = "6";
					} else if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.gray.getValue())) {
						mState = "0";
					}
					// Any other status value leaves OPERATIONAL_STATE untouched.
					if (mState != null) {
						pHyperCont.getAllProperties().put(HostSystem.OPERATIONAL_STATE.name(), mState);
					}
				}
			}
		}
		
		/**
         * {@inheritDoc}
         */
        public void calculateConsolidatedState(final HypervisorContainer pHyperCont) {
            if (pHyperCont != null) {
                com.vmware.vim.ManagedEntityStatus mManagedEntityStatus = (com.vmware.vim.ManagedEntityStatus) pHyperCont.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
                if (mManagedEntityStatus != null) {
                    String mState = null;
                    if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.green.getValue())) {
                        // The consolidated codes use a separate scale: green "0", yellow "1", red
                        // "2" and gray "-1".
                        mState = "0";
                    } else if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.yellow.getValue())) {
                        mState = "1";
                    } else if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.red.getValue())) {
                        mState = "2";
                    } else if (mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.gray.getValue())) {
                        mState = "-1";
                    }
                    // Any other status value leaves CONSOLIDATED_STATE untouched.
                    if (mState != null) {
                        pHyperCont.getAllProperties().put(HostSystem.CONSOLIDATED_STATE.name(), mState);
                    }
                }
            }
        }
        
        /**
         * {@inheritDoc}
         */
        public void calculateHypervisorIPAddress(HypervisorContainer pHyperCont) {
            if (pHyperCont != null) {
                String mIP = null;
                // TRY NETWORK CONFIG FIRST
                Set mKnownIPAddresses = new HashSet();
                // Console virtual NICs are read from the property map as a com.vmware.vim array.
                com.vmware.vim.HostVirtualNic[] mHvNic = (com.vmware.vim.HostVirtualNic[]) pHyperCont.getAllProperties().get(HostSystem.CONFIG_NETWORK_CONSOLEVNIC.name());
                if (mHvNic != null && mHvNic.length > 0) {
                    for (int i = 0; i < mHvNic.length; i++) {
                        String bIP = null;
                        // A NIC whose spec or ip is null throws NullPointerException in the chain.
                        // The exception is caught, so that NIC is skipped and the loop continues.
                        try {
                            bIP = (mHvNic[i].getSpec().getIp().getIpAddress());
                            mKnownIPAddresses.add(bIP);
                        } catch (NullPointerException bEx) {
                            // do nothing
                        }
                    }
                }
                // The HashSet removes duplicates, so two NICs reporting the same address count as
                // one and that address is used. No addresses, or two different ones, fall through
                // to the name lookup.
                if (mKnownIPAddresses.size() == 1) {
                    mIP = (String) mKnownIPAddresses.iterator().next();
                } else {
                    // TODO: more sophisticated search of IPAddress might be needed
                    String mHostName = (String) pHyperCont.getAllProperties().get(HostSystem.NAME.name());
                    try {
                        // Resolves the host's NAME property through InetAddress. An
                        // UnknownHostException leaves mIP null.
                        mIP = InetAddress.getByName(mHostName).getHostAddress();
                    } catch (UnknownHostException e) {
                        // do nothing
                    }
                    
                }
                
                // When no address was found, IP_ADDRESS is not added.
                if (mIP != null) {
                    pHyperCont.addProperty(HostSystem.IP_ADDRESS.name(), mIP);
                }
            }
        }

	}

	/**
	 * The VimHelper for 2.5.0 compatibility.
	 */
	public static class Vim250 extends VimHelper implements VimIf {

		/**
		 * {@inheritDoc}
		 */
		public void calculateOperationalState(final HypervisorContainer pHyperCont) {
            // A null container is ignored, as in Vim200.
            if (pHyperCont != null) {
				// The cast requires a com.vmware.vim25 status under this key.
				com.vmware.vim25.ManagedEntityStatus mManagedEntityStatus = (com.vmware.vim25.ManagedEntityStatus) pHyperCont.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
				if (mManagedEntityStatus != null) {
					String mState = null;
					// Matches by comparing toString results instead of getValue. The codes are the
					// same as in Vim200: green "2", yellow "3", red "6" and gray "0".
					if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.green.toString())) {
						mState = "2";
					} else if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.yellow.toString())) {
						mState = "3";
					} else if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.red.toString())) {
						mState = "6";
					} else if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.gray.toString())) {
						mState = "0";
					}
					if (mState != null) {
						pHyperCont.getAllProperties().put(HostSystem.OPERATIONAL_STATE.name(), mState);
					}
				}
			}
		}
        
        /**
         * {@inheritDoc}
         */
        public void calculateConsolidatedState(final HypervisorContainer pHyperCont) {
            if (pHyperCont != null) {
                com.vmware.vim25.ManagedEntityStatus mManagedEntityStatus = (com.vmware.vim25.ManagedEntityStatus) pHyperCont.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
                if (mManagedEntityStatus != null) {
                    String mState = null;
                    // Same consolidated scale as Vim200: green "0", yellow "1", red "2" and gray
                    // "-1".
                    if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.green.toString())) {
                        mState = "0";
                    } else if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.yellow.toString())) {
                        mState = "1";
                    } else if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.red.toString())) {
                        mState = "2";
                    } else if (mManagedEntityStatus.toString().equals(com.vmware.vim25.ManagedEntityStatus.gray.toString())) {
                        mState = "-1";
                    }
                    if (mState != null) {
                        pHyperCont.getAllProperties().put(HostSystem.CONSOLIDATED_STATE.name(), mState);
                    }
                }
            }
        }
        
        /**
         * {@inheritDoc}
         */
        public void calculateHypervisorIPAddress(HypervisorContainer pHyperCont) {
            if (pHyperCont != null) {
                String mIP = null;
                // TRY NETWORK CONFIG FIRST
                Set mKnownIPAddresses = new HashSet();
                // Same NIC search as Vim200, but the array is cast to com.vmware.vim25 types.
                com.vmware.vim25.HostVirtualNic[] mHvNic = (com.vmware.vim25.HostVirtualNic[]) pHyperCont.getAllProperties().get(HostSystem.CONFIG_NETWORK_CONSOLEVNIC.name());
                if (mHvNic != null && mHvNic.length > 0) {
                    for (int i = 0; i < mHvNic.length; i++) {
                        String bIP = null;
                        try {
                            bIP = (mHvNic[i].getSpec().getIp().getIpAddress());
                            mKnownIPAddresses.add(bIP);
                        } catch (NullPointerException bEx) {
                            // do nothing
                        }
                    }
                }
                // A single distinct address wins. Otherwise the host name is resolved, as in
                // Vim200.
                if (mKnownIPAddresses.size() == 1) {
                    mIP = (String) mKnownIPAddresses.iterator().next();
                } else {
                    // TODO: more sophisticated search of IPAddress might be needed
                    String mHostName = (String) pHyperCont.getAllProperties().get(HostSystem.NAME.name());
                    try {
                        mIP = InetAddress.getByName(mHostName).getHostAddress();
                    } catch (UnknownHostException e) {
                        // do nothing
                    }
                    
                }
                
                // IP_ADDRESS is added only when an address was found.
                if (mIP != null) {
                    pHyperCont.addProperty(HostSystem.IP_ADDRESS.name(), mIP);
                }
            }
        }
        
	}

	/**
	 * Alternating pairs of a version number and a helper class: 200 maps to Vim200 and 250 maps to
	 * Vim250.
	 */
	private static Object[] availableHepersForVersions = new Object[] {
			new Integer(200), Vim200.class,
			new Integer(250), Vim250.class };
	
}
