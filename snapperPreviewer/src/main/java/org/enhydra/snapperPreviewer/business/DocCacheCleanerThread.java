/*
 * Loops asking Previewer to clean the PDF docs cache and then sleeping for the configured number
 * of minutes, until stopThread sets the shared flag and interrupts the sleep. An exception inside
 * one iteration is logged and the loop carries on. The SiteList methods are empty or return null.
 */
package org.enhydra.snapperPreviewer.business;

import com.lutris.logging.LogChannel;

import org.enhydra.snapper.resources.DocumentGroup;
import org.enhydra.snapper.resources.Site;
import org.enhydra.snapper.resources.SiteList;
import org.enhydra.snapperPreviewer.Previewer;

//SiteList implementation to get Previewer to clean the docs cache
public class DocCacheCleanerThread implements SiteList, org.enhydra.snapperPreviewer.spec.SiteList {
    
    private Thread runThread;

    /**
     * Holds the sleep in milliseconds despite its double type, and is recomputed every iteration.
     */
    private static double timeToSleep = 24.0;
    
    public static boolean stop = false;
    
    public void addSite(Site site) {}

    public void deleteSite(String siteName) {}

    public Site findSiteByName(String name) {
        return null;
    }

    public DocumentGroup getDefaultDocumentGroup() {
        return null;
    }

    public Site[] getList() {
        return null;
    }

    public void init(String confFilePath, String documentGroupConfFilePath, String indexDir, int minutes) {}

    public void init(String confFilePath, String documentGroupConfFilePath) {}

    public void setDefaultDocumentGroup(DocumentGroup dg) {}

    public void setLogChannel(LogChannel log) {}

    public void updateSite(Site site) {}

    public void write() {}
    
    //cleans the docs cache every configured number of minutes
    public void run() {
        runThread = Thread.currentThread();
        
        while (!stop){
            // Converts minutes to milliseconds and truncates to a whole number: a setting of 1.5
            // gives 90,000.
            timeToSleep = new Double(Previewer.getDocCacheCleanerSleep() * 1000.0 * 60.0).longValue();
            
            try{
                //follow doc cleaning
                Previewer.cleanPdfDocsCache();
                
                Thread.sleep(new Double(timeToSleep).longValue());
            } catch (Exception e) {
                // stopThread sets stop before interrupting, so the InterruptedException from the
                // sleep it wakes is not logged and the loop then exits.
                if (!stop) {
                    Previewer.logError(" Problem in cleaning the docs cache : " + e.getMessage());
                }
            }
        }
    } 
    
    //stops the cleaning loop
    public void stopThread() {
        stop = true;
        if (runThread != null) {
            runThread.interrupt();
        }
    }
}
