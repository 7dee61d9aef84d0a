package com.ibm.pvcws.proxy.wsj2me;

public interface WebSvcRegistry
   {

   //Returns null if the WSDL is not found.
   public String getWSDL(String url, String hostAddress);
   
   /**
    * Returns the service object registered for the given url.
    */
   public Object getSvc(String url);
   
   public InvocableOperation[] getOperations(String url, String hostAddress);
   
   public void setWebSvcServer(WebSvcServer wsr);
   }
