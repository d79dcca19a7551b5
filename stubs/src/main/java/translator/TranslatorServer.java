// Stand-in for the translator service that Previewer.TranslatorConnectionString names, handing on to
// Debian's apertium: see README, "Stand-ins".
package translator;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers a POST of the form fields text and langpair (such as "en|es") with
 * "<translation>translated text</translation>", translated by "apertium -u <eng-spa>" (the
 * installed mode of the pair's languages). Usage: TranslatorServer [port, 8090 by default; 0 a free one]
 */
public class TranslatorServer {

    private final HttpServer server;

    public TranslatorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/translate", exchange -> {
            byte[] answer;
            int status = 200;
            try {
                Map<String, String> form = new HashMap<>();
                for (String field : new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                    int eq = field.indexOf('=');
                    if (eq > 0) {
                        form.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
                    }
                }
                answer = ("<translation>" + translate(form.get("text"), form.get("langpair")) + "</translation>").getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    static String translate(String text, String langpair) throws Exception {
        String[] languages = langpair.split("\\|");
        String mode = new Locale(languages[0]).getISO3Language() + "-" + new Locale(languages[1]).getISO3Language();
        Process apertium = new ProcessBuilder("apertium", "-u", mode).redirectErrorStream(true).start();
        try (OutputStream in = apertium.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String result = new String(read(apertium.getInputStream()), StandardCharsets.UTF_8);
        if (apertium.waitFor() != 0) {
            throw new IOException("apertium " + mode + ": " + result);
        }
        return result.trim();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TranslatorServer translator = new TranslatorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.err.println("Translating on port " + translator.getPort());
    }
}
