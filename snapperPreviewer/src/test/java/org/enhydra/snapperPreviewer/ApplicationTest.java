/*
 * Starts a PreviewerServer and checks its background threads and its re-reading of the site file.
 * A thread is taken as running a class when any frame of its stack is that class's run method, as
 * collected by running().
 */
package org.enhydra.snapperPreviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.enhydra.snapperPreviewer.business.DeleterImpl;
import org.enhydra.snapperPreviewer.business.DocCacheCleanerThread;
import org.enhydra.snapperPreviewer.business.SiteListImpl;
import org.junit.jupiter.api.Test;

/**
 * Start, stop and the site-list reader.
 */
class ApplicationTest {

    @Test
    void startRunsTheBackgroundThreadsAndStopEndsThem() throws Exception {
        // These stop flags are static and shared by every server in the JVM, so they are cleared
        // before this server starts its threads.
        DeleterImpl.stop = DocCacheCleanerThread.stop = false;
        List<String> threads = List.of(SiteListImpl.class.getName(), DeleterImpl.class.getName(), DocCacheCleanerThread.class.getName());
        PreviewerServer server = new PreviewerServer();
        assertTrue(running().containsAll(threads), "reader, deleter and cache cleaner: " + running());
        assertTrue(server.get("Preview.po").body().contains("Welcome"));
        // an interrupt from elsewhere ends one pass only: the cleaner sleeps again
        Thread cleaner = Thread.getAllStackTraces().entrySet().stream()
            .filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(DocCacheCleanerThread.class.getName())))
            .findFirst().get().getKey();
        // After the interrupt, the test waits 300 ms and expects TIMED_WAITING, meaning the
        // cleaner went back to sleep instead of leaving its loop.
        cleaner.interrupt();
        Thread.sleep(300);
        assertEquals(Thread.State.TIMED_WAITING, cleaner.getState());
        server.close();
        // Polls every 100 ms for up to 10 seconds until none of the three classes shows a run
        // frame, since the threads stop some time after close returns.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !Collections.disjoint(running(), threads); ) {
            Thread.sleep(100);
        }
        assertTrue(Collections.disjoint(running(), threads), "still running: " + running());
    }

    /** The classes whose run method a live thread is in. */
    static Set<String> running() {
        // Every frame is checked, not only the top one, so a run method that is inside a call such
        // as sleep still counts; the set removes duplicates across threads.
        Set<String> classes = new HashSet<>();
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getMethodName().equals("run")) {
                    classes.add(frame.getClassName());
                }
            }
        }
        return classes;
    }

    @Test
    void changedSiteFileIsReadAgain() throws Exception {
        try (PreviewerServer server = new PreviewerServer()) {
            server.write("readme.txt", "Text of the other site.");
            Files.createDirectories(server.dir.resolve("other"));
            // The file is moved out of the docs folder, so that only the new site serves it.
            Files.move(server.docs.resolve("readme.txt"), server.dir.resolve("other/readme.txt"));
            // Rewrites the site file with a single site, which the reader picks up only on its
            // next timed pass.
            server.writeSites("<Site NAME=\"other\" INDEXDIR=\"other-index\"><Path HOST=\"\" ROOT=\"other\"/></Site>");
            server.index("other");
            // Id 0 is the only document in the newly built "other" index.
            String page = "Preview.po?siteName=other&id=0";
            // Polls every 200 ms for up to 10 seconds, because the new site becomes visible only
            // after the reader has re-read the site file.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                 && !server.get(page).body().contains("Text of the other site."); ) {
                Thread.sleep(200);
            }
            assertTrue(server.get(page).body().contains("Text of the other site."));
        }
    }
}
