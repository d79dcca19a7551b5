// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.wrapper.lucene;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.NullFragmenter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.store.FSDirectory;
import org.enhydra.snapper.api.Searcher;
import org.enhydra.snapper.api.searching.ResultElement;
import org.enhydra.snapper.api.searching.SearchResult;

/**
 * Searches one Lucene index per site; the fields are those that Indexer writes.
 */
public class LuceneSearcher implements Searcher {

    static final Analyzer ANALYZER = new StandardAnalyzer();

    private Properties siteIndexes = new Properties();
    private final List<ResultElement> results = new ArrayList<>();

    public void setUpSearcher(Properties siteIndexes) {
        this.siteIndexes = siteIndexes;
    }

    public void setUpHighLighter(Properties properties) throws IOException {
    }

    public void searchDocs(String query, String filter) {
        results.clear();
        try {
            BooleanQuery.Builder builder = new BooleanQuery.Builder().add(parse(query), BooleanClause.Occur.MUST);
            if (filter != null && !filter.isEmpty()) {
                builder.add(parse(filter), BooleanClause.Occur.FILTER);
            }
            Query parsed = builder.build();
            for (String siteName : siteIndexes.stringPropertyNames()) {
                try (IndexReader reader = DirectoryReader.open(FSDirectory.open(Paths.get(siteIndexes.getProperty(siteName))))) {
                    IndexSearcher searcher = new IndexSearcher(reader);
                    for (ScoreDoc hit : searcher.search(parsed, Math.max(1, reader.maxDoc())).scoreDocs) {
                        results.add(element(siteName, hit.doc, reader.storedFields().document(hit.doc)));
                    }
                } catch (IOException e) {
                    System.err.println("Index of site " + siteName + " not searched: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Query not run: " + e.getMessage(), e);
        }
    }

    private static Query parse(String query) throws Exception {
        return new QueryParser("content", ANALYZER).parse(query);
    }

    private static ResultElement element(String siteName, int id, Document doc) {
        return new ResultElement(siteName, Integer.toString(id), doc.get("path"), doc.get("name"), doc.get("type"),
                                 doc.get("title"), doc.get("content"), html(doc.get("properties")), doc.get("metadata"),
                                 doc.getField("modified").numericValue().longValue(),
                                 doc.getField("size").numericValue().longValue());
    }

    /** The properties are handed out HTML-ready, so that "Name <address>" shows as it is. */
    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public SearchResult getSearchResult() {
        return new SearchResult(results.toArray(new ResultElement[0]));
    }

    public SearchResult getSearchResult(int start, int count) {
        int from = Math.min(Math.max(0, start), results.size());
        return new SearchResult(Arrays.copyOfRange(results.toArray(new ResultElement[0]), from,
                                                   Math.min(results.size(), from + count)));
    }

    public ResultElement getDocumentByID(String siteName, String indexDir, Integer id, String query) {
        try (IndexReader reader = DirectoryReader.open(FSDirectory.open(Paths.get(indexDir)))) {
            return element(siteName, id, reader.storedFields().document(id));
        } catch (IOException e) {
            throw new IllegalArgumentException("No document " + id + " in " + indexDir, e);
        }
    }

    public String hightlightDocumentByID(String siteName, String indexDir, String query, String content) {
        if (query == null || query.trim().isEmpty() || content == null) {
            return content;
        }
        try {
            Highlighter highlighter = new Highlighter(new SimpleHTMLFormatter(SnapperHighlighter.START, SnapperHighlighter.END),
                                                      new QueryScorer(parse(query), "content"));
            highlighter.setTextFragmenter(new NullFragmenter());
            highlighter.setMaxDocCharsToAnalyze(Integer.MAX_VALUE);
            String marked = highlighter.getBestFragment(ANALYZER, "content", content);
            return marked == null ? content : marked;
        } catch (Exception e) {
            return content;
        }
    }

    public void close() {
        results.clear();
    }
}
