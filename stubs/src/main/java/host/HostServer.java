// Stand-in for the application server's launcher, on Jetty: see README, "Stand-ins".
package host;

import com.lutris.appserver.server.StandardApplication;
import com.lutris.appserver.server.httpPresentation.HttpPresentation;
import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.appserver.server.httpPresentation.HttpPresentationRequest;
import com.lutris.appserver.server.httpPresentation.HttpPresentationResponse;
import com.lutris.util.Config;
import com.lutris.util.ConfigFile;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Loads a configuration file, starts the application class that Server.AppClass names and
 * serves /<Name>.po by running the class <Name> of the package Server.PresentationPrefix names,
 * on Server.Port (0 takes a free port). Usage: HostServer <config file>
 */
public class HostServer {

    private final Server server;
    private final StandardApplication application;

    public HostServer(File confFile) throws Exception {
        ConfigFile configFile = new ConfigFile(confFile.getCanonicalFile());
        Config config = configFile.getConfig();
        if (System.getProperty("catalina.base") == null) {
            System.setProperty("catalina.base", configFile.getFile().getParent());
        }
        String prefix = config.getString("Server.PresentationPrefix").replace('/', '.');
        application = (StandardApplication) Class.forName(config.getString("Server.AppClass"))
            .getDeclaredConstructor().newInstance();
        application.startup(config);
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setPort(config.getInt("Server.Port", 8080));
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                String name = req.getServletPath();
                name = name.substring(name.lastIndexOf('/') + 1, name.length() - ".po".length());
                HttpPresentation po;
                try {
                    po = (HttpPresentation) Class.forName(prefix + "." + name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    resp.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
                }
                HttpPresentationComms comms = new HttpPresentationComms(
                    new HttpPresentationRequest(req), new HttpPresentationResponse(resp));
                try {
                    if (!application.requestPreprocessor(comms)) {
                        po.run(comms);
                    }
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }), "*.po");
        server.setHandler(context);
        try {
            server.start();
        } catch (Exception e) {
            // e.g. the port is in use: the application started, so it is shut down
            stop();
            throw e;
        }
    }

    public int getPort() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        server.stop();
        application.shutdown();
    }

    public static void main(String[] args) throws Exception {
        HostServer hostServer;
        try {
            hostServer = new HostServer(new File(args.length > 0 ? args[0] : "Previewer.conf"));
        } catch (Exception e) {
            System.err.println("Not serving: " + e.getMessage() + (e.getCause() == null ? "" : " (" + e.getCause().getMessage() + ")"));
            System.exit(1);
            return;
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                hostServer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        System.err.println("Serving on port " + hostServer.getPort());
        hostServer.join();
    }

    private void join() throws InterruptedException {
        server.join();
    }
}
