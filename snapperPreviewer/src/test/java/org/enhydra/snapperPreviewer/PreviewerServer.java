/*
 * Runs the previewer in-process through the host for tests. The constructor writes a sites file
 * and a Previewer.conf into a new temp folder, then starts the host. Tests add files under docs
 * with write, build the index with index, replace the sites with writeSites, and call pages with
 * get, which keeps the status, content type and raw bytes. close stops the host.
 */
package org.enhydra.snapperPreviewer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.enhydra.snapper.wrapper.lucene.Indexer;

import host.HostServer;

/**
 * The previewer started in-process by the host stand-in, with a config in a temp folder: one
 * site "docs" rooted at the folder docs, indexed into the folder index.
 */
public class PreviewerServer implements AutoCloseable {

    public final Path dir;
    public final Path docs;
    private final HostServer server;

    public PreviewerServer(String... settings) throws Exception {
        // The real path resolves links in the temp location, so paths the tests build from dir and
        // docs compare equal to the previewer's own paths.
        dir = Files.createTempDirectory("previewer").toRealPath();
        docs = Files.createDirectories(dir.resolve("docs"));
        writeSites("<Site NAME=\"docs\" INDEXDIR=\"index\" INDEXDIRECTORY=\"true\"><Path HOST=\"\" ROOT=\"docs\"/></Site>");
        // conf is resolved against the working directory, which must hold it.
        String conf = new File("conf").getCanonicalPath();
        // Port 0 lets the host pick a free port, which get reads back with getPort.
        List<String> lines = new ArrayList<>(Arrays.asList(
            "Server.AppClass = org.enhydra.snapperPreviewer.Previewer",
            "Server.PresentationPrefix = org/enhydra/snapperPreviewer/presentation",
            "Server.Port = 0",
            "Previewer.SearcherFactoryClassName = org.enhydra.snapper.wrapper.lucene.LuceneSearcherFactory",
            "Previewer.LoggingManagerClassName = java.util.logging.LogManager",
            "Previewer.TempDir = " + dir.resolve("temp"),
            "Snapper.IndexDir = " + dir,
            "Previewer.SiteConfFile = " + dir.resolve("sites.xml"),
            "Previewer.DocumentGroupConfFile = " + conf + "/documentGroups.xml",
            "Previewer.Xsl.Directory = " + conf + "/xsl",
            "Previewer.ReReadConfigFilesEveryMinutes = 0",
            "Previewer.TimeToSleep = 10"));
        // Extra settings follow the defaults in the file. DeleterTest and RemoteTest pass theirs
        // this way.
        lines.addAll(Arrays.asList(settings));
        Files.write(dir.resolve("Previewer.conf"), lines);
        server = new HostServer(dir.resolve("Previewer.conf").toFile());
    }

    public void writeSites(String sites) throws IOException {
        // Rewrites sites.xml whole, so earlier sites, docs included, are gone unless given again.
        Files.write(dir.resolve("sites.xml"), ("<Sites>" + sites + "</Sites>").getBytes(StandardCharsets.UTF_8));
    }

    public Path write(String name, String text) throws IOException {
        // Names are relative to docs and may hold folders, which are created first.
        Path file = docs.resolve(name);
        Files.createDirectories(file.getParent());
        return Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public void index(String siteName) throws Exception {
        // Runs the indexer as its command line would, with the sites file and the one site to
        // index.
        Indexer.main(new String[] {dir.resolve("sites.xml").toString(), siteName});
    }

    public static String encode(Object path) {
        // Form-encodes the path, so a space becomes + and a slash %2F.
        return URLEncoder.encode(path.toString(), StandardCharsets.UTF_8);
    }

    /** An answer: status, content type, body. */
    public record Answer(int status, String type, byte[] bytes) {

        /** The body read in the charset the content type names, else UTF-8. */
        public String body() {
            // Takes everything after charset= as the name. For "text/html; charset=UTF-8" that is
            // UTF-8.
            String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8";
            return new String(bytes, java.nio.charset.Charset.forName(charset));
        }
    }

    public Answer get(String page) throws Exception {
        HttpResponse<byte[]> answer = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create("http://localhost:" + server.getPort() + "/" + page)).build(),
            HttpResponse.BodyHandlers.ofByteArray());
        // With no Content-Type header the type is empty, so body falls back to UTF-8.
        return new Answer(answer.statusCode(), answer.headers().firstValue("Content-Type").orElse(""), answer.body());
    }

    public void close() throws Exception {
        server.stop();
    }
}
