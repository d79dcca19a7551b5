/*
 * Copies a remote document into a local temporary file, either from an FTP server or over HTTP or
 * HTTPS for a WebDAV URL, and returns that file. Both download methods find credentials by
 * scanning the site list for a path whose host plus root occurs in the URL. The WebDAV method
 * limits the scan to the named site and falls back to Previewer's credentials map, keyed by site
 * URL. Before writing, each checks with isInsideDir that the local name cannot resolve outside its
 * temp directory. The WebDAV method returns an existing non-empty file without contacting the
 * server.
 */
package org.enhydra.snapperPreviewer.business;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.HttpsURL;
import org.apache.commons.net.ftp.FTPClient;
import org.enhydra.snapper.SnapperManager;
import org.enhydra.snapper.resources.Path;
import org.enhydra.snapper.resources.Site;
import org.enhydra.snapper.resources.SiteList;
import org.enhydra.snapper.resources.SiteListFactory;
import org.enhydra.snapper.utils.RequestResolver;
import org.enhydra.snapper.xml.tdv.SiteCredentialsDocument;
import org.enhydra.snapperPreviewer.Previewer;
import org.enhydra.snapperPreviewer.spec.Download;

public class DownloadImpl implements Download {

    /**
     * Compares canonical paths, so ".." segments are resolved first. The trailing separator stops
     * a sibling such as /tmp/dl2/x from passing as inside /tmp/dl, while /tmp/dl/../x resolves to
     * /tmp/x and fails.
     */
    public static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public File downloadFtpFile(String url, String type, String siteName) throws Exception {
        if (url == null) {
            throw new Exception(" URL of the file is null, could not download FTP file ");
        }
        
        String user = null;
        String pass = null;
        String host = null;
        String path = null;
        SiteList sl = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl");
        Site[] list = sl.getList();
        if (list != null) {
            sites:
            for (int i = 0; i < list.length; i++) {
                //test every path of this site
                Path[] pathArray = list[i].getPathList();
                if (pathArray != null) {
                    for (int j = 0; j < pathArray.length; j++) {
                        if (pathArray[j] != null) {

                            host = pathArray[j].getHost();
                            path = pathArray[j].getRoot();
                            // The first path across all sites whose host followed by root occurs
                            // in the URL supplies the credentials, and the labelled break keeps
                            // host and path at that match. Without a match, host and path hold the
                            // last path examined and user stays null, so the check below throws.
                            if (url.indexOf(host + path) != -1) {

                                user = pathArray[j].getUser();
                                pass = pathArray[j].getPass();
                                break sites;
                            }
                        }
                    }

                }//if path != null
            }//each sites paths
        }
        if (user == null || pass == null || host == null) {
            throw new Exception(" Parameters for conecting to FTP mising, could not download FTP file ");
        }
        // A null root becomes empty so the match below does not look for the text "null" after the
        // host.
        if (path == null) {
            path = "";
        }

        String retreiveFilePath = "";

        //strip everything up to the host from the url to get the file path on the FTP server
        if (url.indexOf(host + path) != -1) {
            retreiveFilePath = url.substring(url.indexOf(host) + host.length());
        } else {
            throw new Exception(" Could not download FTP file, mapping failed : " + url);
        }

        FTPClient ftp = null;
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (host.startsWith("ftp://")) {
            host = host.substring("ftp://".length());
        }

        // The timestamp-plus-type name is only a default; any URL containing a slash or backslash
        // gives its last segment instead, e.g. "a.pdf".
        String nameOfTempFile = new Long(System.currentTimeMillis()).toString() + "." + type;

        int lastSeparator = Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\'));
        if (lastSeparator != -1) {
            nameOfTempFile = url.substring(lastSeparator + 1);
        }

        ftp = new FTPClient();
        ftp.connect(host);
        // If login is refused or the mode or type calls fail, the connection is closed before the
        // exception leaves the method.
        try {
            if (!ftp.login(user, pass)) {
                throw new Exception(" Login refused, could not download FTP file ");
            }
            ftp.enterLocalActiveMode();
            // Binary type keeps the bytes unchanged instead of converting line endings.
            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
        } catch (Exception e) {
            ftp.disconnect();
            throw e;
        }

        String tempFilePath = System.getProperty("user.home");
        
        if (!tempFilePath.endsWith(File.separator)) {
            tempFilePath += File.separator;
        }
        
        // The local copy goes to .snapperTemp/download under the user's home directory and keeps
        // the remote file name.
        tempFilePath += ".snapperTemp" + File.separator + "download" + File.separator + nameOfTempFile;

        File tempFile = new File(tempFilePath);
        File destDir = tempFile.getParentFile();
        // Refuses a name that would resolve outside the download folder; the FTP connection is
        // closed before each early exit here.
        if (!isInsideDir(destDir, tempFile)) {
            ftp.disconnect();
            throw new Exception("Invalid file name " + nameOfTempFile + ", could not download FTP file");
        }
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                ftp.disconnect();
                throw new Exception("Couldn't create dir " + retreiveFilePath + ", could not download FTP file");
            }
        }

        tempFile.createNewFile();

        FileOutputStream in = null;
        try {
            in = new FileOutputStream(tempFile);
            // The remote path is the server's working directory after login, joined to the path
            // taken from the URL; if retrieval fails, the partial local file is closed and
            // deleted.
            if (!ftp.retrieveFile(ftp.printWorkingDirectory() + "/" + retreiveFilePath, in)) {
                in.close();
                tempFile.delete();
                throw new Exception(" Could not download FTP file : " + retreiveFilePath);
            }
        } finally {
            // Runs on success and failure alike: the stream is closed again with errors ignored,
            // and the FTP connection is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
                in = null;
            }
            ftp.disconnect();
        }
        
        return tempFile;
    }

    public File downloadWebDavFile(String url, String type, String siteName) throws Exception {
        String urlForPath = "";                   
        if (url == null) {
            throw new Exception(" URL of the file is null, could not download WebDAV file ");
        }

        String url2 = url;
        String temp = "";
        String port = "";
        boolean ntlmFromSite = false;

        if (url.indexOf("/") != -1) {
            temp = url.substring(url.lastIndexOf("/") + 1);
            url2 = url.substring(0, url.lastIndexOf(temp));
        }

        HttpURL hrl = null;
        HttpsURL shrl = null;

        // Any URL not starting with https is parsed as plain HTTP; the parsed object also supplies
        // the host used further down.
        if (!url.startsWith("https")) {
            hrl = new HttpURL(url);
            port = String.valueOf(hrl.getPort());

        } else {
            shrl = new HttpsURL(url);
            port = String.valueOf(shrl.getPort());
        }                    

        if (hrl == null && shrl == null) {
            throw new Exception("URL of the file is null, could not download WebDAV file ");
        }

        SiteList sl = SiteListFactory.getSiteList("org.enhydra.snapper.resources.impl.SiteListImpl");
        Site[] list = sl.getList();
        String user = null;
        String pass = null;

        // Site credentials are looked up only when a site name is given. Within a matching site,
        // the first path whose host plus root occurs in the URL wins, and the NTLM flag is
        // overwritten by every path examined up to that one.
        if (list != null && siteName != null && !siteName.equals("")) {

            for (int i = 0; i < list.length; i++) {
                
                Site currentSite = list[i];
                String name = currentSite.getNAME();

                if (siteName != null && siteName.equals(name)) {
                    //test every path of this site
                    Path[] pathArray = list[i].getPathList();

                    if (pathArray != null) {
                        for (int j = 0; j < pathArray.length; j++) {
                            if (pathArray[j] != null) {

                                String hostDB = pathArray[j].getHost();
                                String rootDB = pathArray[j].getRoot();
                                ntlmFromSite = pathArray[j].getNTLM();
                                hostDB += rootDB;

                                if (url.indexOf(hostDB) != -1) {

                                    user = pathArray[j].getUser();
                                    pass = pathArray[j].getPass();
                                    break;
                                }
                            }
                        }

                    }//if path != null


                }//if sitename on the path and sitename on the file are the same
            }//each sites paths
        }//if sitename != null      

        //no credentials from the site list, fall back to the credentials map matched by site URL
        credentialsLookup : {
            // Runs only when the site list gave no user or password. The first map key contained
            // in the URL wins, and HashMap iteration gives no defined order when several keys
            // match.
            if (user == null || pass == null) {
                HashMap map = Previewer.getWebDavCredentialsMap();
                Set cred = map.keySet();
                Iterator it = cred.iterator();

                while (it.hasNext()) {
                    String siteURL = (String) it.next();
                    if (url.contains(siteURL)) {
                        
                        SiteCredentialsDocument cd = (SiteCredentialsDocument) map.get(siteURL);                    
                        user = cd.getSiteCredentials().getUsername();
                        pass = cd.getSiteCredentials().getPassword();
                        ntlmFromSite = cd.getSiteCredentials().getUseNTLM();                    
                        break credentialsLookup;
                    }
                }//while ... finding the site in the map
            }
        } 

        // obtain the file name from the URL, without query params or ; session id params
        if (url.lastIndexOf("?") != -1 && url.lastIndexOf(";") != -1) {
            int q = url.lastIndexOf("?");
            int c = url.lastIndexOf(";");
            if (q < c) {
                urlForPath = url.substring(0, url.lastIndexOf("?"));
            } else {
                urlForPath = url.substring(0, url.lastIndexOf(";"));
            }
        } else if (url.lastIndexOf("?") != -1) {
            urlForPath = url.substring(0, url.lastIndexOf("?"));
        } else if (url.lastIndexOf(";") != -1) {
            urlForPath = url.substring(0, url.lastIndexOf(";"));
        } else {
            urlForPath = url;
        }

        // Reduces the name to its last segment. The File.separator branch, taken on systems where
        // the separator is "/", keeps the separator at the front, while the "/" branch drops it.
        if (urlForPath.lastIndexOf(File.separator) != -1) {
            urlForPath = urlForPath.substring(urlForPath.lastIndexOf(File.separator));
        } else if (urlForPath.lastIndexOf("/") != -1) {
            urlForPath = urlForPath.substring(urlForPath.lastIndexOf("/") + 1);
        }

        File tempFile = null;
        FileOutputStream fos = null;
        String tempFilePath = SnapperManager.prepareTempPath();

        // Names over 255 characters keep the text before the first dot plus the text from the last
        // dot, e.g. "report.v2.pdf" gives "report.pdf"; a name with no dot keeps its first 255.
        if (urlForPath.length() > 255) {
            
            int firstDot = urlForPath.indexOf(".");
            int lastDot = urlForPath.lastIndexOf(".");

            String beforeDot = urlForPath.substring(0, 255);
            String afterDot = "";

            if (firstDot != -1 && lastDot != -1) {
                beforeDot = urlForPath.substring(0, firstDot);
                afterDot = urlForPath.substring(lastDot);
            }

            urlForPath = beforeDot + afterDot;
            
        }
        tempFile = new File(tempFilePath);
        // The folder is created if it is missing, with a second mkdirs attempt when the first
        // returns false.
        if (!tempFile.exists()) {
            if (!tempFile.mkdirs()) {
                try {
                    tempFile.mkdirs();
                } catch (Exception e1) {
                    throw new IOException("Couldn't create dir " + tempFile);
                }
            }
        }

        try {
            tempFile = new File(tempFilePath + urlForPath);
            // Rejects a name that resolves outside the temp folder before anything is opened.
            if (!isInsideDir(new File(tempFilePath), tempFile)) {
                throw new IOException("Invalid file name " + urlForPath);
            }
            // An existing non-empty file of the same name is returned as it is, so repeated
            // requests skip the download.
            if (tempFile.exists() && tempFile.length() > 0) {
                return tempFile;
            }
            fos = new FileOutputStream(tempFile);

        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }

        String host = "";
        if (shrl != null) {
            host = shrl.getHost();
        } else if (hrl != null) {
            host = hrl.getHost();
        }

        //encode each path segment after the host, keeping the session id and the query as they are
        String afterHost = url.substring(url.indexOf(host) + host.length() + 1);
        String untilPort = url.substring(0, url.indexOf(afterHost));

        String afterPortTemp = afterHost;
        String sessionID = "";

        // Everything from the first ; or ? onward is kept as sessionID, because the length after
        // replaceFirst is the index of that character; in the example this gives ";jsessionid=1".
        if (afterPortTemp.matches("[^;?]*[;?].*")) {
            sessionID = afterPortTemp.substring(afterPortTemp.replaceFirst("[;?].*", "").length());
        }

        String afterPort = afterHost;

        if (!sessionID.equals("")) {
            afterPort = afterPortTemp.substring(0, afterPortTemp.indexOf(sessionID));
        }

        afterPortTemp = afterPort;
        afterPort = "";

        // Each segment between slashes, the port included, goes through RequestResolver.encode and
        // is joined with single slashes, so empty segments from doubled slashes are dropped.
        StringTokenizer st = new StringTokenizer(afterPortTemp, "/");
        while (st.hasMoreTokens()) {
            if (afterPort.equals("")) {
                afterPort = RequestResolver.encode(st.nextToken(), "UTF-8");
            } else {
                afterPort += "/" + RequestResolver.encode(st.nextToken(), "UTF-8");
            }
        }

        // The rebuilt URL is the scheme and host, then the encoded path, then the session or query
        // part unchanged.
        url = untilPort + afterPort + sessionID;
      
        URL u = null;
        try {
            // If parsing fails, u stays null, so openConnection below throws and the catch turns
            // that into the rethrown exception.
            u = new URL(url);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        }

        String errorMessage = "";

        HttpURLConnection connection = null;
        try {

            connection = (HttpURLConnection) u.openConnection();

            connection.setAllowUserInteraction(true);
            connection.setDoOutput(true);
            if (user != null && pass != null) {
                // Basic authentication is sent only when both user and password were found, as the
                // Base64 of user:password in UTF-8.
                connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString((user + ":" + pass).getBytes("UTF-8")));
            }

            connection.connect();

            // Read before the body so that the server's Error-message header is available to the
            // catch below if reading fails.
            errorMessage = connection.getHeaderField("Error-message");

            InputStream is = connection.getInputStream();

            int bytesRead = 0;
            byte[] buffer = new byte[1024];

            while ((bytesRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            is.close();

        } catch (Exception ioe) {
            // The failure is rethrown with the decoded Error-message header as its message and the
            // original exception as its cause; the part written is deleted.
            fos.close();
            tempFile.delete();
            errorMessage = RequestResolver.decode(errorMessage, "UTF-8");
            throw new Exception(errorMessage, ioe);
        } finally {
            // Also runs after the rethrow, so the stream is closed and the connection disconnected
            // in both cases.
            fos.flush();
            fos.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
        
        return tempFile;
    }
}
