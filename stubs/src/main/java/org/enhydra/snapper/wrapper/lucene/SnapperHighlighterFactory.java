// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.wrapper.lucene;

import org.enhydra.snapper.api.Highlighter;

public class SnapperHighlighterFactory {

    private SnapperHighlighterFactory() {
    }

    public static Highlighter getHighligter(String fullClassName) throws Exception {
        return (Highlighter) Class.forName(fullClassName).getDeclaredConstructor().newInstance();
    }
}
