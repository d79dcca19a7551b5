// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.resources.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.enhydra.snapper.resources.DocumentGroup;
import org.enhydra.snapper.resources.FileType;
import org.enhydra.snapper.resources.Path;
import org.enhydra.snapper.resources.Site;
import org.enhydra.snapper.resources.SiteList;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the site file and the document-group file (formats in the README) into state that every
 * instance shares; run() reads them again every given number of minutes (0: every second) until
 * stopThread.
 * A relative ROOT or INDEXDIR is taken from the site file's folder; a site without INDEXDIR
 * has its index in the index folder given to init, under its name.
 */
public class SiteListImpl implements SiteList {

    public static DocumentGroup forAllDocumentGroup = null;

    private static Site[] sites = new Site[0];
    private static String confFilePath;
    private static String documentGroupConfFilePath;
    private static String indexDir;
    private static int minutes = 5;

    private volatile boolean stop = false;
    private Thread runThread;

    public void init(String confFilePath, String documentGroupConfFilePath, String indexDir, int minutes)
        throws Exception {
        SiteListImpl.confFilePath = confFilePath;
        SiteListImpl.documentGroupConfFilePath = documentGroupConfFilePath;
        SiteListImpl.indexDir = indexDir;
        SiteListImpl.minutes = minutes;
        stop = false;
        read();
    }

    private static synchronized void read() throws Exception {
        if (confFilePath != null) {
            File confFile = new File(confFilePath);
            List<Site> list = new ArrayList<>();
            for (Element site : elements(confFile, "Site")) {
                List<Path> paths = new ArrayList<>();
                for (Element path : children(site, "Path")) {
                    String root = path.getAttribute("ROOT");
                    if (path.getAttribute("HOST").isEmpty()) {
                        root = resolve(confFile, root);
                    }
                    paths.add(new Path(path.getAttribute("HOST"), root, path.getAttribute("USER"),
                                       path.getAttribute("PASS"), Boolean.parseBoolean(path.getAttribute("NTLM"))));
                }
                String index = site.getAttribute("INDEXDIR");
                index = index.isEmpty() ? (indexDir == null ? "" : indexDir + File.separator + site.getAttribute("NAME"))
                    : resolve(confFile, index);
                list.add(new Site(site.getAttribute("NAME"), index, Boolean.parseBoolean(site.getAttribute("INDEXDIRECTORY")),
                                  paths.toArray(new Path[0]), site.getAttribute("DOWNLOADROOT"), site.getAttribute("PREVIEWROOT")));
            }
            sites = list.toArray(new Site[0]);
        }
        if (documentGroupConfFilePath != null) {
            DocumentGroup groups = new DocumentGroup();
            for (Element group : elements(new File(documentGroupConfFilePath), "DocumentGroup")) {
                List<FileType> types = new ArrayList<>();
                for (Element type : children(group, "FileType")) {
                    types.add(new FileType(type.getAttribute("EXTENSION"), type.getAttribute("PARSER"), type.getAttribute("TYPENAME")));
                }
                groups.addDocumentGroup(group.getAttribute("NAME"), types.toArray(new FileType[0]));
            }
            forAllDocumentGroup = groups;
        }
    }

    private static String resolve(File confFile, String path) throws Exception {
        File file = new File(path);
        return (file.isAbsolute() ? file : new File(confFile.getParentFile(), path)).getCanonicalPath();
    }

    private static List<Element> elements(File file, String name) throws Exception {
        return list(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName(name));
    }

    private static List<Element> children(Element parent, String name) {
        return list(parent.getElementsByTagName(name));
    }

    private static List<Element> list(NodeList nodes) {
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    public Site[] getList() {
        return sites;
    }

    public Site findSiteByName(String name) {
        for (Site site : sites) {
            if (site.getNAME().equals(name)) {
                return site;
            }
        }
        return null;
    }

    public void run() {
        runThread = Thread.currentThread();
        while (!stop) {
            try {
                Thread.sleep(Math.max(1000L, minutes * 60000L));
                read();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                System.err.println("Site list not read: " + e.getMessage());
            }
        }
    }

    public void stopThread() {
        stop = true;
        if (runThread != null) {
            runThread.interrupt();
        }
    }
}
