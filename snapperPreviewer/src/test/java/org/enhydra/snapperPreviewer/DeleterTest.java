/*
 * Checks that the previewer, given a fresh temp folder, removes download folders last modified
 * hours ago and the emptied 2020 levels above them, while a just-made folder stays. The deletion
 * runs on its own, so the test waits for it.
 */
package org.enhydra.snapperPreviewer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The deleter removes outdated download folders and prunes the emptied levels above them.
 */
class DeleterTest {

    @Test
    void outdatedDownloadsAreRemovedAndEmptiedLevelsPruned() throws Exception {
        Path download = Files.createTempDirectory("previewer-temp").resolve(".previewerTemp/download");
        Path old = Files.createDirectories(download.resolve("2020/01/01/10/old"));
        Files.write(old.resolve("file.txt"), new byte[] {1});
        // The time is set after file.txt is written, because writing a file into the folder
        // updates the folder's modification time.
        old.toFile().setLastModified(System.currentTimeMillis() - 3 * 3600 * 1000L);
        Path oldSibling = Files.createDirectories(download.resolve("2020/01/02/11/older"));
        // This sibling is dated at the epoch, far older than the other one.
        oldSibling.toFile().setLastModified(0);
        Path fresh = Files.createDirectories(download.resolve("2026/12/17/22/fresh"));
        // The temp folder is the one made above, two levels up from download. The setting is added
        // after the defaults.
        try (PreviewerServer server = new PreviewerServer("Previewer.TempDir = " + download.getParent().getParent())) {
            long end = System.currentTimeMillis() + 10000;
            // Checks every 100 ms, stopping once the 2020 tree is gone or ten seconds have passed.
            while (Files.exists(download.resolve("2020")) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertFalse(Files.exists(download.resolve("2020")));
            assertTrue(Files.exists(fresh));
        }
    }
}
