// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.wrapper.lucene;

import org.enhydra.snapper.api.Highlighter;

/**
 * Marks the highlighted terms as span class="highlighter", as LuceneSearcher does.
 */
public class SnapperHighlighter implements Highlighter {

    public static final String START = "<span class=highlighter>";
    public static final String END = "</span>";

    public void init() {
    }
}
