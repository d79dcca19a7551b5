// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.parsers.fileparsers;

public class PasswordProtectedException extends FileParserException {

    public PasswordProtectedException() {
        super("The document is password protected");
    }
}
