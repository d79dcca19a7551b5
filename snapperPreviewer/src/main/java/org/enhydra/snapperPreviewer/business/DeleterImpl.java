/*
 * Periodically sweeps the download folder under the preview temp directory, deleting entries older
 * than the configured age and then pruning directories left empty. The tree is walked five levels
 * deep, with levels named in the code year, month-day, hour, minute and second. Only the deepest
 * entries are checked by age; each directory above is removed once a fresh listing finds it empty,
 * innermost first, so its parent can empty in the same sweep. run records its own thread so that
 * stopThread can set the shared stop flag and interrupt the sleep. The SiteList methods are empty
 * or return null.
 */
package org.enhydra.snapperPreviewer.business;

import com.lutris.logging.LogChannel;

import java.io.File;
import java.util.Calendar;

import org.enhydra.snapper.SnapperManager;
import org.enhydra.snapper.resources.DocumentGroup;
import org.enhydra.snapper.resources.Site;
import org.enhydra.snapper.resources.SiteList;
import org.enhydra.snapperPreviewer.Previewer;

//The BusinessLogic Thread for Periodic Deleting of the outdated docs from TEMP dir.
public class DeleterImpl implements SiteList, org.enhydra.snapperPreviewer.spec.SiteList {

    /**
     * Set by run to the thread executing it; while it is still null, stopThread only sets the
     * flag.
     */
    private Thread runThread;

    /**
     * Sleep period in milliseconds, recomputed at the top of every sweep, so the initial value is
     * overwritten before any sleep.
     */
    private static long timeToSleep = 10;

    /**
     * Static and public, so one stop affects every instance; nothing in this class resets it, so a
     * later call to run exits before its first sweep.
     */
    public static boolean stop = false;

    public Site[] getList() {
        return null;
    }

    public Site findSiteByName(String name) {
        return null;
    }
    public DocumentGroup getDefaultDocumentGroup() {
        return null;
    }

    public void init(String confFilePath, String documentGroupConfFilePath) {
    }


    //this run() is used to delete files older than the configured deleteOlderThen minutes
    public void run() {

        runThread = Thread.currentThread();
        try {

            while (!stop) {
                
                //this will allow changing of the sleep time at runtime
                timeToSleep = new Long((Previewer.getTimeToSleep() * 1000L * 60L));

                File temp = new File(SnapperManager.getInstance().getPreviewTempDir() + File.separator + ".previewerTemp" + File.separator + "download");
                String[] children = null;

                // list() returns null when the folder is missing or is not a directory; the sweep
                // then sees no children, and the final empty check below does nothing because the
                // second listing is null too.
                if (temp != null && temp.list() != null) {
                    children = temp.list();
                } else {
                    children = new String[0];
                }
                
                //current time
                long currentTime = System.currentTimeMillis();

                //set max time
                SnapperManager.getInstance();
                long oldestMins = SnapperManager.getDeleteOlderThen();

                // Cutoff age in milliseconds, computed in long arithmetic: a deleteOlderThen of 30
                // gives 1,800,000, so anything last modified more than 30 minutes before
                // currentTime counts as old.
                long oldest = oldestMins * 1000 * 60;

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(currentTime - oldest);

                long timeToCompareWith = cal.getTimeInMillis();

                for (int i = 0; i < children.length; i++) {
                
                    String childName = children[i];
                    File yearDir = new File(temp.getCanonicalPath() + File.separator + childName);
                    // Plain files at this level have a null listing and are skipped rather than
                    // aged; the same holds at each level down to the minute folders.
                    if (yearDir == null || yearDir.list() == null) {
                        continue;
                    }
                    String[] yearChildren = yearDir.list();
                    for (int iY = 0; iY < yearChildren.length; iY++) {

                        String childMonthName = yearChildren[iY];
                        File monthDayDir = new File(yearDir.getCanonicalPath() + File.separator + childMonthName);
                        if (monthDayDir == null || monthDayDir.list() == null) {
                            continue;
                        }
                        String[] dayChildren = monthDayDir.list();
                        for (int iD = 0; iD < dayChildren.length; iD++) {
                            String childDayName = dayChildren[iD];
                            File hourDir = new File(monthDayDir.getCanonicalPath() + File.separator + childDayName);
                            if (hourDir == null || hourDir.list() == null) {
                                continue;
                            }
                            String[] hourChildren = hourDir.list();
                            for (int iH = 0; iH < hourChildren.length; iH++) {
                                String childHourName = hourChildren[iH];
                                File minuteDir = new File(hourDir.getCanonicalPath() + File.separator + childHourName);
                                if (minuteDir == null || minuteDir.list() == null) {
                                    continue;
                                }
                                String[] minuteChildren = minuteDir.list();
                                for (int iM = 0; iM < minuteChildren.length; iM++) {
                                    String childMinuteName = minuteChildren[iM];
                                    File secundDir = new File(minuteDir.getCanonicalPath() + File.separator + childMinuteName);
                                    if (secundDir != null) {
                                        // Each deepest entry is judged by its own lastModified:
                                        // one modified 45 minutes ago falls before a 30-minute
                                        // cutoff and is passed to FinalDeleter.deleteDir.
                                        long secundModified = secundDir.lastModified();
                                        if (timeToCompareWith > secundModified) {
                                            FinalDeleter.deleteDir(secundDir);
                                        }
                                    }

                                }
                                // Listed again after the deletions so that a minute folder emptied
                                // by this sweep is removed now rather than on the next sweep.
                                minuteChildren = minuteDir.list();
                                if (minuteChildren != null && minuteChildren.length == 0) {
                                    FinalDeleter.deleteDir(minuteDir);
                                }
                            }

                            hourChildren = hourDir.list();
                            if (hourChildren != null && hourChildren.length == 0) {
                                FinalDeleter.deleteDir(hourDir);
                            }
                        }

                        dayChildren = monthDayDir.list();
                        if (dayChildren != null && dayChildren.length == 0) {
                            FinalDeleter.deleteDir(monthDayDir);
                        }

                    }

                    yearChildren = yearDir.list();
                    if (yearChildren != null && yearChildren.length == 0) {
                        FinalDeleter.deleteDir(yearDir);
                    }

                }

                // Once every year folder has been handled, the download folder itself is removed
                // if it is empty.
                if (temp != null) {
                    children = temp.list();
                }

                if (children != null && children.length == 0) {
                    FinalDeleter.deleteDir(temp);
                }

                // The sleep comes after the sweep, so the first sweep runs as soon as the thread
                // starts.
                Thread.sleep(timeToSleep);
            }
        } catch (Exception e) {
            // Any exception ends the loop for good, whether it is the InterruptedException that
            // stopThread causes during the sleep or an IOException from getCanonicalPath; the
            // interrupt status is then set again.
            Thread.currentThread().interrupt();
        }
    }
    
    //stops the deleting loop
    public void stopThread() {
        // The flag alone would only be seen after the current sleep ends; the interrupt wakes the
        // thread at once.
        stop = true;
        if (runThread != null) {
            runThread.interrupt();
        }
    }

    public void addSite(org.enhydra.snapper.resources.Site site) {}

    public void deleteSite(String siteName) {}

    public void setDefaultDocumentGroup(org.enhydra.snapper.resources.DocumentGroup dg) {}

    public void updateSite(org.enhydra.snapper.resources.Site site) {}

    public void write() {}

    public void init(String confFilePath, String documentGroupConfFilePath, String indexDir, int minutes) {}

    public void setLogChannel(LogChannel log) {}
}
