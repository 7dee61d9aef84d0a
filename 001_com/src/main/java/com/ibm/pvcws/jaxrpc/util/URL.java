package com.ibm.pvcws.jaxrpc.util;

/**
 * Note: this URL class differs from java.net.URL. It differs in that the query and ref elements
 * are preserved. Another important difference is that the authority portion is preserved.
 * Relative path segments are resolved.
 */
public class URL {

    private String protocol = null;
    private String host = null;
    private String path = null;
    private int port = -1;

    // services required by GET
    private String ref = null;
    private String query = null;
    private String authority = null;
    private String userInfo = null;

    /**
     * The scheme is the text before the first ':' that comes before any '/'. Relative segments in
     * the path are resolved afterwards.
     */
    private void parseURL(String url) throws Exception {
        if ((url == null) || (url.length() == 0))
            throw new Exception("illegal URL string: " + url);

        int start = 0;
        int end = url.length();
        char c = 0;
        StringBuffer sb = new StringBuffer();

        while (start < end) {
            c = url.charAt(start);

            if (c == ':' || c == '/')
               break;

            sb.append(c);
            start++;
        }

        if (c == ':') {
            protocol = sb.toString();
            start++;
        } else protocol = null;

        // set parseString to the text from start
        String parseString = "";
        if (start < end)
            parseString = url.substring(start, end);

        // From here on, end indexes into parseString rather than url.
        end -= start;

        // we now have: authority, path, query, amd ref.
        int fileIdx = 0;

        // find the ref...
        int refIdx = parseString.indexOf('#', 0);

        // Host and port are only parsed after "//". Otherwise host ends up "".
        if (parseString.startsWith("//")) {
            // we have authority: host[:port]
            int hostIdx = 2;
            int portIdx = -1;
            port = -1;

            // find the path
            fileIdx = parseString.indexOf('/', hostIdx);

            // if fileIdx<0 there's no path!
            if (fileIdx == -1) {
                fileIdx = end;
                path = "";
            }

            // find the end of the host
            int hostEnd = fileIdx;

            // if we have a ref we might have a path. we can't go past the ref.
            if ((refIdx != -1) && (refIdx < fileIdx)) {
                hostEnd = refIdx;
            }

            // If the host contains a user info part, that is, 
            // the @ character sign, we cut it off.
            int userIdx = parseString.lastIndexOf('@', hostEnd);

            // preserve the authority: that's [userinfo]@host[:port]
            authority = parseString.substring(hostIdx, hostEnd);

            if(userIdx > -1) {
                hostIdx = userIdx+1;
            }

            // get the port
            int index = -1;
            String portNumber = null;
            // Bracketed IPv6 keeps its brackets: "//[::1]:8080/x" gives host "[::1]" and port
            // 8080. A port that is not numeric throws NumberFormatException.
            if ((index = parseString.indexOf("]:", hostIdx)) != -1 && index < hostEnd) {
                host = parseString.substring(hostIdx, index + 1);
                portNumber = parseString.substring(index + 2, hostEnd);
                port = portNumber.length() == 0 ? -1 : Integer.parseInt(portNumber);
            } // Is this IPv6 address without specified port number?
            else if ((index = parseString.indexOf("]", hostIdx)) != -1 && index < hostEnd) {
                host = parseString.substring(hostIdx, index + 1);
                portNumber = parseString.substring(index + 1, hostEnd);

                port = portNumber.length() == 0 ? -1 : Integer.parseInt(portNumber);
            } // Is this IPv4 address?
            else if ((index = parseString.indexOf(":", hostIdx)) != -1 && index < hostEnd) {
                host = parseString.substring(hostIdx, index);
                portNumber = parseString.substring(index + 1, hostEnd);
                port = portNumber.length() == 0 ? -1 : Integer.parseInt(portNumber);
            } else {
                // There is no port number.
                // host DOES NOT contain port number
                host = parseString.substring(hostIdx,hostEnd);
            }
        }

        // we now have authority (whether it existed or not). from here on, fileIdx represents the start
        // of the path- if it exists! from here on, fileEnd will represent the end
        // of the path- the query or ref if either existed, else it is just end

        //  the ref is easy to extract as it's the end of the line- if it even exists!
        if (refIdx > -1)
            ref = parseString.substring(refIdx + 1, end);

        // find the end of the path
        int fileEnd = (refIdx == -1) ? end : refIdx;

        // get the query string
        int queryIdx = parseString.lastIndexOf('?', fileEnd);
        if (queryIdx > -1) {
            query = parseString.substring(queryIdx+1, fileEnd);
            if ((queryIdx == 0) && (path != null))
                path = "/";
            fileEnd = queryIdx;
        } else if (refIdx != 0)
            query = null;

        if (fileIdx > -1) {
            if ((fileIdx < end) && (parseString.charAt(fileIdx) == '/'))
                path = parseString.substring(fileIdx, fileEnd);
            else if (fileEnd > fileIdx) {
                if (path == null)
                    path = "";
                else if (path.equals(""))
                    path = "/";
                int last = path.lastIndexOf('/')+1;
                if (last == 0)
                    // the path is only relative.
                    path = parseString.substring(fileIdx, fileEnd);
                else
                    path = path.substring(0, last) + parseString.substring(fileIdx, fileEnd);

            }
        }

        if (path == null)
            path = "";

        if (host == null)
            host = "";

        int dirIndex;

        // RFC1808 5.2. clean up.
        // 6. remove all "./" where "." is a complete path segment
        while ((dirIndex = path.indexOf("/./")) >= 0) {
            path = path.substring(0,dirIndex+1) + path.substring(dirIndex+3);
        }

        // 6(ii) remove trailing . which is a complete path segment
        if (path.endsWith("/.")) {
            path = path.substring(0,path.length()-1);
        }

        // 7. remove all "<segment>/../" where "<segment>" is a complete path segment
        while ((dirIndex = path.indexOf("/../")) >= 0) {
            if (dirIndex == 0)
                path = path.substring(dirIndex+3);
            else
                path = path.substring(0,path.lastIndexOf('/',dirIndex-1)) + path.substring(dirIndex+3);
        }

        //  7(ii) remove trailing <segment>/.. where "<segment>" is a complete path segment
        if (path.endsWith("/..") && (path.length()>3)) {
            path = path.substring(0,path.lastIndexOf('/',path.length()-4)+1);
        }
    }

    public URL(String url) throws Exception {
        parseURL(url);
    }

    private void setVars(String protocol, String host, int port, String path) {
        this.protocol = protocol;
        this.host = host;
        this.path = path;
        this.port = port;
    }

    /**
     * Constructors that go through setVars leave authority null, so toString omits host and port.
     */
    public URL(String protocol, String host, int port, String path) {
        setVars(protocol,host,port,path);
    }

    public URL(String protocol, String host, String path) {
        setVars(protocol,host,-1,path);
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    /**
     * An unset port maps to 80 whatever the protocol.
     */
    public int getPort() {
        return (port == -1) ? HTTP.DEF_PORT : port;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (protocol != null) {
            sb.append(protocol);
            sb.append(":");
        }
        if (authority != null) {
            sb.append("//");
            sb.append(authority);
        }
        sb.append(path);
        if (query != null) {
            sb.append("?");
            sb.append(query);
        }
        if (ref != null) {
            sb.append("#");
            sb.append(ref);
        }
        return sb.toString();
    }
}
