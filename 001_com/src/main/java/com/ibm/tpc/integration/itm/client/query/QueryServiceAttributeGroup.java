/*
 * Runs one configured SQL query against the query service of TPC servers and presents the result
 * as an attribute group. The constructor runs the query once against the first server and reads
 * the column list of the returned XML into attribute metadata, with a synthetic TPC_Server column
 * placed first. getData runs the query again against every server and turns each returned "row"
 * element into one string array, whose first cell is the server ID. It uses the metadata at
 * position j+1 to format cell j, so the columns that every server returns must line up with the
 * columns read at construction.
 */
package com.ibm.tpc.integration.itm.client.query;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.integration.itm.client.AbstractAttributeGroup;
import com.ibm.tpc.integration.itm.client.Attribute;
import com.ibm.tpc.integration.itm.client.DataCollectionException;
import com.ibm.tpc.srvmon.api.IDevSrvMonitorService;
import com.ibm.tpc.srvmon.util.XMLConfig;
import com.syrerio.sanmgmt.sanmgr.eventcorrelator.interfaces.InstantiationFailedException;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * attribute group that allows to execute a query string against the SQL query service
 * provided by TPC
 *
 */
public class QueryServiceAttributeGroup extends AbstractAttributeGroup{

   /**
    * Same logger as pLogger; kept because methods called after construction log through it.
    */
   private PDLogger log;
   /** query to execute */
   private String query;
   /** servers the query is executed against */
   private TPCServer[] tpcServers;
   
   /**
    * Column names whose values getData formats with formatBlocksCapacity; a name listed here must
    * match a column name from the query metadata exactly.
    */
   private static final String[] BLOCK_CAPACITY_FIELDS = new String[] {};
   /**
    * Column names whose values getData formats with formatBytesCapacity, matched the same way as
    * the block list.
    */
   private static final String[] BYTE_CAPACITY_FIELDS = new String[] {};
   
   /**
    * constructor
    * 
    * @param pName name of the attribute group
    * @param pDescription description of the attribute group
    * @param pID ID of the attribute group
    * @param pServers servers the attribute group connects to
    * @param pQuery query to be executed
    * @param pLogger logging sevice
    * @throws InstantiationFailedException
    *
    */
   public QueryServiceAttributeGroup(String pName,
         String pDescription, String pID, TPCServer[] pServers, String pQuery, PDLogger pLogger) throws InstantiationFailedException {
      super(pName, pDescription, pID);
      
      final String methodName = "QueryServiceAttributeGroup";
      pLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);
      // Must be created before composeMetaData runs, because that method appends to it; the field
      // itself is declared further down.
      attributes = new LinkedList<QueryServiceAttribute>();
      log = pLogger;
      query = pQuery;
      tpcServers = pServers;
      // Failures here reach the caller only as InstantiationFailedException, so a group whose
      // query cannot be described is never constructed.
      try {
         composeMetaData();
      } catch(ParserConfigurationException e){
         log.exception(Level.ERROR, this.getClass().getName(), methodName, e);
         throw new InstantiationFailedException();
      } catch (SAXException e) {
         log.exception(Level.ERROR, this.getClass().getName(), methodName, e);
         throw new InstantiationFailedException();
      } finally {
         // Exit is logged whether construction succeeds or throws.
         log.exit(Level.DEBUG_MAX, this.getClass().getName(), methodName);
      }//finally
   }//constructor
   
   /**
    * Column metadata in column order: index 0 is the synthetic TPC_Server column, and index i+1 is
    * the i-th column of the query result.
    */
   private List<QueryServiceAttribute> attributes;

   
   /**
    * @see java.lang.Object#toString()
    */
   public String toString() {
      return "Name: " + name + ", ID: " + id + ", description: " + description + ", Query: " + query;
   }//toString

   /**
    * Builds the attribute list from the column description in the query result; it needs query,
    * tpcServers and attributes to be set first.
    */
   private void composeMetaData() throws ParserConfigurationException, SAXException, InstantiationFailedException {
      
      final String methodName = "composeMetaData";
      log.entry(Level.DEBUG_MAX, this.getClass().getName(),
              methodName);
      
      String resultXML = null;
      
      try{
         
         // Only the first server is used for the metadata; an empty server array throws here and
         // ends in InstantiationFailedException through the general catch.
         log.text(Level.DEBUG_MAX, this, "compose data", tpcServers[0].toString());
         
         final IDevSrvMonitorService mService = tpcServers[0].getConnection();
         final TPCResult mResult =  mService.retrieveDataThroughSQLQuery(this.query); 
         // A non-null result with return code 0 is the only success path; any other outcome ends
         // in InstantiationFailedException.
         if((mResult != null) && (mResult.getRc() == 0)){

            // The first result element holds the compressed XML document, which unzipResult turns
            // back into a string.
            resultXML = XMLConfig.unzipResult((byte[])mResult.getResults()[0]);
            
            log.text(Level.DEBUG_MAX, this.getClass().getName(), methodName, "compose data: " + resultXML);
         
            // Step 1: create a DocumentBuilderFactory
            final DocumentBuilderFactory dbf =
               DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // With both entity features off, entity declarations in the returned XML are not
            // fetched from outside while parsing.
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         
            // Step 2: create a DocumentBuilder
            final DocumentBuilder db = dbf.newDocumentBuilder();
         
            // Step 3: parse the xml data
            Document dom = null;
            try{
               dom = db.parse(new InputSource(new StringReader(resultXML)));
               final Element root = dom.getDocumentElement();
               // The synthetic server column takes suffix 0, so the query columns below take
               // suffixes from 1 upward, matching their index in attributes.
               final QueryServiceAttribute tpcServer = new QueryServiceAttribute(id + "0", "TPC_Server", "255", "varchar");
               attributes.add(tpcServer);
               
               
               // Only the first "cs" element is read; each "c" element inside it describes one
               // column, and a missing element leads to an exception that the outer catch
               // converts.
               final Element columns = (Element)root.getElementsByTagName("cs").item(0);
               final NodeList columnList = columns.getElementsByTagName("c");
               
               for(int i = 0; i < columnList.getLength(); i++){
                  // for each data element retrieve meta information to build the datamapper
                  Element attribute = (Element)columnList.item(i);

                  // The name attribute, ty_name text and prec text become the attribute's name,
                  // type and size; an unknown ty_name makes convertSQLType throw, which also ends
                  // construction.
                  final String attrName = attribute.getAttributeNode("name").getValue();
                  final String attrType = attribute.getElementsByTagName("ty_name").item(0).getTextContent();
                  final String attrPrecision = attribute.getElementsByTagName("prec").item(0).getTextContent();
                  log.text(Level.DEBUG_MAX, this.getClass().getName(), methodName, "New data element : " + attrName + ":" +
                          attrPrecision + ":" + attrType);
                  attributes.add(new QueryServiceAttribute(id + (i+1), attrName, attrPrecision, attrType));
               }//for call columns
            }
            catch(IOException e){
               log.exception(Level.ERROR, this.getClass().getName(), methodName, e);
               // parse is the only call here that throws IOException, and it does so before any
               // attribute is added, so construction then finishes with an empty attribute list
               // instead of failing.
               return;
            }
         }//if result
         else {
            // The server's own message is logged when present, before the generic error.
            if(!(mResult.getLocalizedMessage() == null)){
               log.text(Level.ERROR, this.getClass().getName(), methodName, mResult.getLocalizedMessage());
            }//if there isa message
            log.text(Level.ERROR, this.getClass().getName(), methodName, "error during query");
            throw new InstantiationFailedException();
         }//else 
      } catch(IOException e){
         log.exception(Level.ERROR, this.getClass().getName(), methodName, e);
         throw new InstantiationFailedException();
      } catch (Exception e) {
         log.exception(Level.ERROR, this.getClass().getName(), methodName, e);
         throw new InstantiationFailedException();
      }
      finally {
         log.exit(Level.DEBUG_MAX, this.getClass().getName(),
              methodName);
      }//finally
      
   }//composeMetaData

   /**
    * get meta data
    * @see com.ibm.tpc.integration.itm.client.AttributeGroup#getMetaData()
    */
   public Attribute[] getMetaData() {
      //todo: check if this overhead can be reduced
      return attributes.toArray(new Attribute[0]);
   }//getMetaData

   /**
    * get attribute data
    * 
    * @see com.ibm.tpc.integration.itm.client.AttributeGroup#getData()
    */
   public String[][] getData() throws DataCollectionException {
      
      final String methodName = "getData";
      log.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);
      
      final DocumentBuilderFactory dbf =
         DocumentBuilderFactory.newInstance();
      String resultXML = null;
      
      // Collects the rows of every server into one list, in server order.
      List<String[]> resultList = new ArrayList<String[]>();

      log.text(Level.DEBUG_MAX, this, "composeMetaData", "Start :  query: " + query );

      //get the values from the server for each data server to query
      for(TPCServer server : tpcServers){
         // Each server has its own try, so a failing server is logged and skipped while the others
         // still contribute rows.
         try{
            final TPCResult mResult =  server.getConnection().retrieveDataThroughSQLQuery(this.query);
            
            if((mResult != null) && (mResult.getRc() == 0)){
               resultXML = XMLConfig.unzipResult((byte[])mResult.getResults()[0]);
               //result is returned as XML
               
               // do not resolve external entities
               dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
               dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
               
               //Step 1: create a DocumentBuilder
               final DocumentBuilder db = dbf.newDocumentBuilder();
         
               //Step 2: parse the xml data
               final Document document = db.parse(new InputSource(new StringReader(resultXML)));
               
               
               // Searches the whole document, so every "row" element counts no matter how deeply
               // it is nested.
               final NodeList rows = document.getElementsByTagName("row");
               log.text(Level.DEBUG_MAX, this, "composeMetaData", "Start :  Metadata: " + Arrays.toString(getMetaData()) );
               String mHelp = null;
               String mHelp2 = null;
               
               //get the data in each row
               for(int i = 0; i < rows.getLength(); i++){

                  final Element row = (Element)rows.item(i);
                  
                  final NodeList rowData = row.getElementsByTagName("c");
                  // One extra slot holds the server ID; the length comes from this row's own cell
                  // count, not from the metadata.
                  final String[] rowArray = new String[rowData.getLength() + 1];
                  rowArray[0] = server.getId();
                  for(int j = 0; j < rowData.getLength(); j++){
                     mHelp  = ((Element)rowData.item(j)).getTextContent();
                     // The literal text NULL becomes an empty cell.
                     if(mHelp.equals("NULL")) {
                        rowArray[ j + 1] = "";
                     }
                     else {
                        // Metadata is indexed j+1 because index 0 is the server column; a row with
                        // more cells than metadata columns throws here and loses the rest of that
                        // server's rows.
                        log.text(Level.DEBUG_MAX, this.getClass().getName(), this.getMetaData()[j+1].getType(),
                              "Name :" + this.getMetaData()[j+1].getName() + ":" + mHelp);
                        // Only values of at least 19 characters, the length of the pattern below,
                        // are converted; parse reads the first 19 and ignores any fractional tail.
                        // Epoch milliseconds in the default time zone go to convertToTEPTime as a
                        // decimal string. Shorter timestamps pass through unchanged.
                        if(this.getMetaData()[j+1].getType().equals("timestamp") && mHelp.length() >= 19){
                           // the time stamp is returned in a readable way. This must be converted in an integer representing
                           // a time epoch.
                           SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                           mHelp2 = convertToTEPTime("" +dateFormat.parse(mHelp).getTime());
                           rowArray[j + 1] = mHelp2;
                           
                        } else if (Arrays.asList(BLOCK_CAPACITY_FIELDS).contains(this.getMetaData()[j + 1].getName())){
                           // A non-integer value makes parseLong throw, which drops the rest of
                           // this server's rows.
                           rowArray[j + 1] = formatBlocksCapacity(Long.parseLong(mHelp));
                        } else if(Arrays.asList(BYTE_CAPACITY_FIELDS).contains(this.getMetaData()[j + 1].getName())){
                           rowArray[j + 1] = formatBytesCapacity(Long.parseLong(mHelp));
                        } else {
                           rowArray[ j + 1] = mHelp;
                        }
                     }//else if never null
                  }//for each data element in the row
                  // A row is added only once all its cells are filled, so a failure part way
                  // through never adds a partial row.
                  resultList.add(rowArray);
               }//for each row provided
            }//if result
            else {
               // A null result or a nonzero return code adds no rows for this server.
               log.text(Level.ERROR, this.getClass().getName(), methodName, "Error while excuting query: " + this.query);
            }//else if query results in an error
         }
         
         catch(ParserConfigurationException e){
            log.exception(Level.ERROR, this.getClass().getName(), methodName, e, this.query);
            
         }
         catch(SAXException e){
            log.exception(Level.ERROR, this.getClass().getName(), methodName, e, this.query);
         }
         catch(IOException e){
            log.exception(Level.ERROR, this.getClass().getName(), methodName, e, this.query);
         }
         catch(Exception e){
            log.exception(Level.ERROR, this.getClass().getName(), methodName, e, this.query);
         }//catch
      }//for each server
      // Yields a zero-length array when no server returns any rows.
      final String[][] result = resultList.toArray(new String[0][0]);
   
      // The guard avoids building the deepToString text when logging is off.
      if (log.isLogging()) {
         log.exit(Level.DEBUG_MAX, this.getClass().getName(),
             methodName, Arrays.deepToString(result));
      }
      return result;
      
   }//getData
}
