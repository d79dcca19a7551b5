// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.wrapper.lucene;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.FSDirectory;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.RecursiveParserWrapper;
import org.apache.tika.sax.BasicContentHandlerFactory;
import org.apache.tika.sax.RecursiveParserWrapperHandler;
import org.enhydra.snapper.parsers.fileparsers.FileParserMaster;
import org.enhydra.snapper.resources.Path;
import org.enhydra.snapper.resources.Site;
import org.enhydra.snapper.resources.impl.SiteListImpl;

/**
 * Stands in for the engine's own indexing: indexes the local folders of a site of the site file
 * anew, with the fields that LuceneSearcher reads: the files under the site's roots, entries of
 * containers and attachments as "container|entry" with their text, folders too where
 * INDEXDIRECTORY is true.
 * Usage: Indexer <site file> <site name> [index folder of sites without INDEXDIR]
 */
public class Indexer {

    public static void main(String[] args) throws Exception {
        SiteListImpl siteList = new SiteListImpl();
        siteList.init(args[0], null, args.length > 2 ? args[2] : null, 0);
        Site site = siteList.findSiteByName(args[1]);
        if (site == null) {
            throw new IllegalArgumentException("No site " + args[1] + " in " + args[0]);
        }
        try (IndexWriter writer = new IndexWriter(FSDirectory.open(Paths.get(site.getINDEXDIR())),
                                                  new IndexWriterConfig(LuceneSearcher.ANALYZER)
                                                      .setOpenMode(IndexWriterConfig.OpenMode.CREATE))) {
            for (Path path : site.getPathList()) {
                if (path.getHost().isEmpty()) {
                    File[] children = sorted(new File(path.getRoot()).listFiles());
                    for (int i = 0; children != null && i < children.length; i++) {
                        index(writer, children[i], site.getINDEXDIRECTORY());
                    }
                }
            }
            System.out.println("Indexed " + writer.getDocStats().numDocs + " documents of site " + site.getNAME()
                               + " in " + site.getINDEXDIR());
        }
    }

    private static void index(IndexWriter writer, File file, boolean withFolders) throws Exception {
        if (file.isDirectory()) {
            if (withFolders) {
                writer.addDocument(document(file.getPath(), file.getName(), "directory", file.getName(), "", "", file));
            }
            File[] children = sorted(file.listFiles());
            for (int i = 0; children != null && i < children.length; i++) {
                index(writer, children[i], withFolders);
            }
            return;
        }
        FileParserMaster parser = new FileParserMaster();
        Vector data = parser.parse(file, System.getProperty("java.io.tmpdir"), true);
        writer.addDocument(document(file.getPath(), file.getName(), (String) data.get(1), (String) data.get(2),
                                    (String) data.get(5), (String) data.get(4), file));
        Map<String, String> contents = new HashMap<>();
        if (!((Vector) data.get(6)).isEmpty()) {
            RecursiveParserWrapperHandler handler = new RecursiveParserWrapperHandler(
                new BasicContentHandlerFactory(BasicContentHandlerFactory.HANDLER_TYPE.TEXT, -1), -1);
            Metadata metadata = new Metadata();
            metadata.set(Metadata.RESOURCE_NAME_KEY, file.getName());
            try (InputStream in = TikaInputStream.get(file.toPath())) {
                new RecursiveParserWrapper(new AutoDetectParser()).parse(in, handler, metadata, new ParseContext());
            }
            for (Metadata entry : handler.getMetadataList()) {
                if (entry.get(Metadata.RESOURCE_NAME_KEY) != null && entry.get(RecursiveParserWrapperHandler.TIKA_CONTENT) != null) {
                    contents.putIfAbsent(entry.get(Metadata.RESOURCE_NAME_KEY), entry.get(RecursiveParserWrapperHandler.TIKA_CONTENT));
                }
            }
        }
        for (Object entry : (Vector) data.get(6)) {
            String name = ((String) entry).replaceAll(".*[/\\\\](?=.)", "");
            String type = name.lastIndexOf('.') == -1 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            writer.addDocument(document(file.getPath() + "|" + entry, name, type, name, contents.getOrDefault(entry, ""), "", file));
        }
    }

    /** Files in name order, so that the ids of an index don't depend on the file system. */
    private static File[] sorted(File[] files) {
        if (files != null) {
            Arrays.sort(files);
        }
        return files;
    }

    private static Document document(String path, String name, String type, String title, String content,
                                     String properties, File file) {
        Document doc = new Document();
        doc.add(new TextField("path", path, Field.Store.YES));
        doc.add(new StoredField("name", name));
        doc.add(new StringField("type", type, Field.Store.YES));
        doc.add(new TextField("title", title, Field.Store.YES));
        doc.add(new TextField("content", content, Field.Store.YES));
        doc.add(new StoredField("properties", properties));
        doc.add(new StoredField("metadata", ""));
        doc.add(new StoredField("modified", file.lastModified()));
        doc.add(new StoredField("size", file.length()));
        return doc;
    }
}
