// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.parsers.fileparsers;

public class FileParserException extends Exception {

    private String fileName;

    public FileParserException(String message) {
        super(message);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMessage() {
        return fileName == null ? super.getMessage() : super.getMessage() + " (" + fileName + ")";
    }
}
