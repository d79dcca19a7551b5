/*
 * Starts a local FTP server, a JDK HTTP server serving /dav/ and /site/, a translator, and a
 * previewer whose settings point at them. Previews and pictures are then fetched through
 * Preview.po and ShowPicture.po. The HTTP server demands its own Basic login per folder, so each
 * check shows which credentials the previewer sent: those of the WebDAV setting for /dav/, those
 * of the site file for /site/. Everything starts once and stops after all tests.
 */
package org.enhydra.snapperPreviewer;

import static org.enhydra.snapperPreviewer.PreviewerServer.encode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import translator.TranslatorServer;

/**
 * Documents and pictures from FTP and HTTP (WebDAV) servers, and translation.
 */
class RemoteTest {

    static PreviewerServer server;
    static FtpServer ftp;
    static HttpServer http;
    static TranslatorServer translator;
    /**
     * The HTTP handler serves these bytes by path suffix. The picture is also placed on the FTP
     * server.
     */
    static byte[] picture;
    static byte[] pdf;
    static byte[] zip;

    @BeforeAll
    static void start() throws Exception {
        // A 300 by 150 orange PNG.
        picture = Samples.png(Samples.picture(300, 150, Color.ORANGE));
        Path pdfFile = Samples.pdf(Files.createTempFile("remote", ".pdf"), 1);
        pdf = Files.readAllBytes(pdfFile);
        // A zip that holds the same one-page PDF as doc.pdf.
        zip = Files.readAllBytes(Samples.zip(Files.createTempFile("remote", ".zip"), "doc.pdf", pdfFile));
        // Port 0 takes a free port. URLs are later built from the bound address.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // /dav/ asks for the credentials of the WebDAV settings, /site/ for those of the site file.
        for (String[] folder : new String[][] {{"/dav/", "reader:secret"}, {"/site/", "owner:hidden"}}) {
            http.createContext(folder[0], exchange -> {
                // The expected header is "Basic " plus the base64 of user:password. Any other
                // value, or no header at all, gets 401.
                String expected = "Basic " + Base64.getEncoder().encodeToString(folder[1].getBytes(StandardCharsets.UTF_8));
                String name = exchange.getRequestURI().getPath();
                // The body is chosen by suffix. Any other path gets a text naming itself:
                // /dav/x.txt answers "Remote text of /dav/x.txt".
                byte[] body = name.endsWith(".png") ? picture : name.endsWith(".zip") ? zip : name.endsWith(".pdf") ? pdf : ("Remote text of " + name).getBytes(StandardCharsets.UTF_8);
                int status = expected.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? 200 : 401;
                // A length of -1 sends the 401 with no body.
                exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(status == 200 ? body : new byte[0]);
                }
            });
        }
        http.start();
        translator = new TranslatorServer(0);
        String web = "http://localhost:" + http.getAddress().getPort();
        // The WebDAV setting covers URLs under /dav with the login reader and secret. The
        // translator settings give its URL, the parameters for the text and the language pair, and
        // the markers around the translation in its answer.
        server = new PreviewerServer("Previewer.WebDavCredentials = " + web + "/dav|reader|secret|false",
                                     "Previewer.TranslatorConnectionString = http://localhost:" + translator.getPort() + "/translate",
                                     "Previewer.TranslatorContentString = text=", "Previewer.TranslatorLangpairString = langpair=",
                                     "Previewer.TranslatorContentStartString = <translation>",
                                     "Previewer.TranslatorContentEndString = </translation>");
        // The FTP home is dir/ftp, so the site root /docs maps to dir/ftp/docs.
        Path home = Files.createDirectories(server.dir.resolve("ftp/docs"));
        Files.write(home.resolve("remote.txt"), "Text on the FTP server".getBytes(StandardCharsets.UTF_8));
        Files.write(home.resolve("pic.png"), picture);
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("ftpuser");
        user.setPassword("ftppass");
        user.setHomeDirectory(home.getParent().toString());
        user.setAuthorities(java.util.List.of(new WritePermission()));
        // An empty properties-based user manager, into which the one user is saved.
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();
        // Replaces the sites file while the previewer runs, dropping docs. ftpsite and web carry
        // the logins the two servers expect.
        server.writeSites("<Site NAME=\"ftpsite\"><Path HOST=\"ftp://localhost\" ROOT=\"/docs\" USER=\"ftpuser\" PASS=\"ftppass\"/></Site>"
                          + "<Site NAME=\"web\"><Path HOST=\"" + web + "\" ROOT=\"/site\" USER=\"owner\" PASS=\"hidden\"/></Site>");
        Thread.sleep(1500);
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
        ftp.stop();
        http.stop(0);
        translator.stop();
    }

    @Test
    void ftpDocumentAndPictureWithTheSitePathsCredentials() throws Exception {
        // No siteName is given, yet the FTP login needs ftpuser, which appears only in the sites
        // file.
        String page = server.get("Preview.po?parseOnFly=true&fullFilePath=" + encode("ftp://localhost/docs/remote.txt")).body();
        assertTrue(page.contains("Text on the FTP server"), page);
        PreviewerServer.Answer answer = server.get("ShowPicture.po?url=" + encode("ftp://localhost/docs/pic.png"));
        assertEquals("image/png", answer.type());
        // The 300-pixel-wide picture comes back 200 wide, so ShowPicture scales it.
        assertEquals(200, ImageIO.read(new ByteArrayInputStream(answer.bytes())).getWidth());
    }

    @Test
    void httpDocumentsAndPictureWithTheWebDavOrTheSiteFilesCredentials() throws Exception {
        String web = "http://localhost:" + http.getAddress().getPort();
        // The space in the name is sent encoded. No siteName is given, so the reader:secret login
        // has to come from the WebDAV setting.
        String page = server.get("Preview.po?parseOnFly=true&fullFilePath=" + encode(web + "/dav/my report.txt")).body();
        assertTrue(page.contains("Remote text of /dav/my report.txt"), page);
        // With siteName=web the site file's owner:hidden login is used, which /site/ requires.
        PreviewerServer.Answer answer = server.get("ShowPicture.po?siteName=web&url=" + encode(web + "/site/pic.png"));
        assertEquals(200, ImageIO.read(new ByteArrayInputStream(answer.bytes())).getWidth());
        page = server.get("Preview.po?parseOnFly=true&siteName=web&fullFilePath=" + encode(web + "/site/other.txt")).body();
        assertTrue(page.contains("Remote text of /site/other.txt"), page);
        page = server.get("Preview.po?parseOnFly=true&siteName=web&fullFilePath=" + encode(web + "/site/docs.zip")).body();
        // the entry's own link, and a PDF given straight
        for (String pdfPage : new String[] {ContainerPreviewTest.link(page, "doc.pdf"), "Preview.po?parseOnFly=true&siteName=web&fullFilePath=" + encode(web + "/site/doc.pdf")}) {
            answer = server.get(ContainerPreviewTest.lastPicture(server.get(pdfPage).body()));
            assertEquals(200, ImageIO.read(new ByteArrayInputStream(answer.bytes())).getHeight(), pdfPage);
        }
    }

    @Test
    void translationOfTheContent() throws Exception {
        Path text = server.write("english.txt", "The house is big.\nThe dog is small.");
        // Follows the page's "Translate (en to es)" link. The translated page must not offer that
        // link again.
        String page = server.get(ContainerPreviewTest.link(server.get("Preview.po?parseOnFly=true&fullFilePath=" + encode(text)).body(), "Translate (en to es)")).body();
        assertTrue(page.contains("La casa es grande."), page);
        assertTrue(page.contains("El perro es peque"), page);
        assertFalse(page.contains("Translate (en to es)"), page);
        String remote = encode("http://localhost:" + http.getAddress().getPort() + "/site/house.txt");
        page = server.get("Preview.po?parseOnFly=true&siteName=web&fullFilePath=" + remote).body();
        // Remote text under /site/, served only with the site's login, also comes back translated.
        assertTrue(server.get(ContainerPreviewTest.link(page, "Translate (en to es)")).body().contains("Texto remoto de"), page);
    }
}
