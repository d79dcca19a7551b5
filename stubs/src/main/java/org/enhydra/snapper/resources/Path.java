// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.resources;

/**
 * A path of a site: host (e.g. "ftp://host" or "" for local files), root folder and credentials.
 */
public class Path {

    private final String host;
    private final String root;
    private final String user;
    private final String pass;
    private final boolean ntlm;

    public Path(String host, String root, String user, String pass, boolean ntlm) {
        this.host = host;
        this.root = root;
        this.user = user;
        this.pass = pass;
        this.ntlm = ntlm;
    }

    public String getHost() {
        return host;
    }

    public String getRoot() {
        return root;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public boolean getNTLM() {
        return ntlm;
    }
}
