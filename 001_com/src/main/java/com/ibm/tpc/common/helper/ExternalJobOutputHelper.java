package com.ibm.tpc.common.helper;

import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides method(s) to extract information from the output file
 * of an external process
 */
public class ExternalJobOutputHelper {
    

    // Strings used to parse types and serial numbers
    private static String MACHINE_TYPE             = "<name[^>]*machine_type\\s*\"/>\\s*<value\\s*value=\\\"(.*?)\\\"/>";
    /**
     * Group 1 takes the value attribute of the value element that follows the name element for the
     * key, reluctantly matched up to the first closing quote.
     */
    private static String MACHINE_SERIAL_NUMBER    = "<name[^>]*machine_serial_number\\s*\"/>\\s*<value\\s*value=\\\"(.*?)\\\"/>";

    /**
     * Read in the contents of a file and store into a CharSequence.
     * 
     * @param filename  The file to be read in.
     * @return CharSequence containing the contents of the file
     * @throws IOException
     */
    private static CharSequence convertFileContents(String filename) throws IOException {
        // Create a FileInputStream from the file
        FileInputStream fs = new FileInputStream(filename);
        try {
            // Associate a FileChannel with the stream
            FileChannel fc = fs.getChannel();

            // Get a byte buffer mapped to the stream
            ByteBuffer bbuf = fc.map(FileChannel.MapMode.READ_ONLY, 0, (int)fc.size());

            // Decode the byte buffer and put its contents into an array of chars
            CharBuffer cbuf = Charset.forName("8859_1").newDecoder().decode(bbuf);

            return cbuf;
        } finally {
            // The mapping stays valid after the stream is closed, and the chars were already
            // decoded into a separate buffer.
            fs.close();
        }
    }

    /**
     * This method will read the saved output file of the external process and compare
     * the type and serial number found there with the given ssName.
     * 
     * @param ssName name expected to start with the type and end with the serial number
     * @param pExtProcess
     * @return true if the type and serial number of the output file match the ssName
     */
    public static boolean compareTypeAndSerialNumber(String ssName, BasicExternalProcess pExtProcess) {
        boolean isEqual = false;
        try{
            // read the file into a CharSequence
            String fileName = pExtProcess.getWorkingDir() + File.separator + pExtProcess.getOutputFilename();
            CharSequence cbuf = convertFileContents(fileName);

            // To get the machine_type from the "<name> machine_type" tag
            Pattern pattern = Pattern.compile(MACHINE_TYPE);
            Matcher matcher = pattern.matcher(cbuf);
            String typeString = null;
            // Only the first match counts if the file holds several machine_type entries.
            if (matcher.find()) {
                typeString = matcher.group(1);
            }
    
            // To get the machine_serial_number from the "<name> machine_serial_number" tag
            pattern = Pattern.compile(MACHINE_SERIAL_NUMBER);
            matcher = pattern.matcher(cbuf);
            String serialNumberString = null;
            if (matcher.find()) {
                serialNumberString = matcher.group(1);
            }
            
            // If either value is missing the result is false; a null ssName here throws
            // NullPointerException, which is not caught.
            if ((null != typeString) && (null != serialNumberString)) {
                // Check the type and serial number found with the stored ssName
                if (ssName.startsWith(typeString + ".") && ssName.endsWith("." + serialNumberString)) {
                    isEqual=true;
                }
            }
        } catch (IOException e){
            //the output file could not be read
        }
        return isEqual;
    }

    
}
