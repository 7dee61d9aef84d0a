package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * <p>
 * Provides ability to persist NAPI Provisioning Data.
 * </p>
 */
public class NAPIProvisioningProcessor extends NAPIProcessor
{
	/**
	 * Duplicates are ignored because this is a set; it is iterated in no set order.
	 */
	private HashSet<ProvisioningResultProcessor> resultProcessors = new HashSet<ProvisioningResultProcessor>();
	
	/**
	 * Create a <code>NAPIProcessor</code> with the specified parameters.
	 * @param scannerID The ASCII scanner ID in hex.
	 * @param processID One of the <code>PROCESS ID</code> values in <code>NAPIProcessor</code>.
	 * @param token The token passed to <code>NAPIProcessor</code>.
	 */
	public NAPIProvisioningProcessor(String scannerID, int processID, Token token)
	{
		super(scannerID, processID, token);
	}
	
	/**
	 * Persist the specified <code>Hashtable</code> of data to the repository
	 * and pass the result to every registered result processor.
	 * @param persistData the <code>Hashtable</code> of data.
	 */
	@Override
	public MapperResult persist(Hashtable<Object, Object> persistData) throws DiscoveryException
	{
		// If the superclass persist throws, no result processor is called.
		MapperResult mr = super.persist( persistData );
		for ( ProvisioningResultProcessor resultProcessor : resultProcessors )
		{
			// Each processor receives the same result object, and an exception from one stops the
			// later ones and the return.
			resultProcessor.processMapperResult( mr );
		}
		return mr;
	}

	
	/**
	 * Add a provisioning result processor to this processor.
	 */
	public void addProvisioningResultProcessor(ProvisioningResultProcessor resultProcessor)
	{
	  resultProcessors.add( resultProcessor );
	}
	
	/**
	 * Clears all result processors
	 */
	public void clearProvisioningResultProcessor()
	{
	  resultProcessors.clear();
	}

}
