// Stand-in for the application server's response stream (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server.httpPresentation;

import java.io.IOException;
import java.io.OutputStream;

public class HttpPresentationOutputStream extends OutputStream {

    private final OutputStream out;

    HttpPresentationOutputStream(OutputStream out) {
        this.out = out;
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
