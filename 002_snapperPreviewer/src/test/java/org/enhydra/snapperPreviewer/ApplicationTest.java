package org.enhydra.snapperPreviewer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.enhydra.snapperPreviewer.business.DeleterImpl;
import org.enhydra.snapperPreviewer.business.DocCacheCleanerThread;
import org.junit.jupiter.api.Test;

/**
 * Start, stop and the site-list reader.
 */
class ApplicationTest {

    @Test
    void startRunsTheBackgroundThreadsAndStopEndsThem() throws Exception {
        DeleterImpl.stop = DocCacheCleanerThread.stop = false;
        int before = Thread.activeCount();
        PreviewerServer server = new PreviewerServer();
        assertTrue(Thread.activeCount() >= before + 3, "reader, deleter and cache cleaner");
        assertTrue(server.get("Preview.po").body().contains("Welcome"));
        assertFalse(DeleterImpl.stop || DocCacheCleanerThread.stop);
        server.close();
        assertTrue(DeleterImpl.stop && DocCacheCleanerThread.stop);
    }

    @Test
    void changedSiteFileIsReadAgain() throws Exception {
        try (PreviewerServer server = new PreviewerServer()) {
            server.write("readme.txt", "Text of the other site.");
            Files.createDirectories(server.dir.resolve("other"));
            Files.move(server.docs.resolve("readme.txt"), server.dir.resolve("other/readme.txt"));
            server.writeSites("<Site NAME=\"other\" INDEXDIR=\"other-index\"><Path HOST=\"\" ROOT=\"other\"/></Site>");
            server.index("other");
            String page = "Preview.po?siteName=other&id=0";
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                 && !server.get(page).body().contains("Text of the other site."); ) {
                Thread.sleep(200);
            }
            assertTrue(server.get(page).body().contains("Text of the other site."));
        }
    }
}
