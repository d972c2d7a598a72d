// Stand-in for the university's web services: a small HTTP server on a loopback port that answers
// the app's SOAP calls (.asmx, SOAP 1.1 and 1.2), the directory's JSON endpoints (*.php) and files
// under /files/, working on an in-memory store seeded from stubs/data (class path stubdata/).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers HTTP requests on a loopback port by dispatching them to handlers that the area classes
 * register under a path and a method name, and runs every handler under the class lock against one
 * shared in-memory Store. start must run before anything else: it binds the port (the
 * spu.server.port property, or any free port when that is 0), registers the routes, creates the
 * store and starts daemon threads; reset swaps in a freshly seeded store. Requests under /files/
 * return stored bytes, and *.php requests merge query and form fields into the parameters and get
 * a JSON reply. Other POST requests are parsed as SOAP envelopes, and the handler's JSON text
 * comes back inside a <method>Result element, or as a fault with status 500.
 */
public final class StubServer {

    /** Paths of the SOAP transports (Webservice.URL, STUDENTURL, ...). */
    public static final String URL = "/WebService.asmx";
    public static final String STUDENTURL = "/StudentService.asmx";
    public static final String JOBURL = "/JobService.asmx";
    public static final String Result_URL = "/ResultService.asmx";
    public static final String Download_Result_URL = "/DownloadResult.asmx";
    public static final String COLLEGE_RESULT_URL = "/CollegeResult.asmx";
    public static final String LIVETV_URL = "/LiveTv.asmx";
    /** Pseudo path under which the directory's endpoints are registered, by file name without ".php". */
    public static final String PHP = "php";

    static final String TEMPURI = "http://tempuri.org/";
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A server method: request parameters by name and the store; returns the reply text (JSON). */
    public interface Handler {
        String handle(Map<String, String> p, Store db) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String base;
    private static volatile Store store;

    /** The areas: each class registers its methods with {@link #on} / {@link #php}. */
    private static void registerAll() {
        Account.register();
        Jobs.register();
        Posts.register();
        Academic.register();
        Directory.register();
        Student.register();
        Videos.register();
    }

    private StubServer() {
    }

    /** Registers a SOAP method on a transport path (e.g. {@link #URL}). */
    public static void on(String path, String method, Handler h) {
        ROUTES.put(path + "#" + method, h);
    }

    /** Registers a directory endpoint "<name>.php" (any host and directory). */
    public static void php(String name, Handler h) {
        on(PHP, name, h);
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:PORT. */
    public static synchronized String start() {
        if (server != null) return base;
        try {
            int port = Integer.parseInt(System.getProperty("spu.server.port", "0"));
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            HttpServer s = HttpServer.create(new InetSocketAddress(lo, port), 50);
            s.createContext("/", StubServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            base = "http://127.0.0.1:" + s.getAddress().getPort();
            registerAll();
            store = new Store(base);
            // Started from a daemon thread, so the server's dispatcher thread is a daemon too and
            // does not keep the JVM alive.
            Thread starter = new Thread(s::start, "stubserver-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            return base;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Drops every change: the store reloads from the seed files. */
    public static synchronized void reset() {
        if (server == null) start();
        store = new Store(base);
    }

    /** The data of the running server, for tests to look at or change (a new one after each {@link #reset}). */
    public static Store store() {
        return store;
    }

    /** Base URL of the running server (null before start). */
    public static String base() {
        return base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** A request parameter, trimmed; "" when absent. */
    public static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    // ---- replies -------------------------------------------------------------------------------

    /** {"Success":"1","result":[rows]} */
    public static String ok(List<Map<String, String>> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", "1");
        m.put("result", rows);
        return GSON.toJson(m);
    }

    /** {"Success":"1","result":[row]} */
    public static String ok(Map<String, String> row) {
        return ok(Arrays.asList(row));
    }

    /** ok(rows), or fail("No data found") when there are none. */
    public static String okOrNone(List<Map<String, String>> rows) {
        return rows.isEmpty() ? fail("No data found") : ok(rows);
    }

    /** {"Success":"0","result":[{"message":message}]} */
    public static String fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", "0");
        m.put("result", Arrays.asList(Store.row("message", message)));
        return GSON.toJson(m);
    }

    /** Edits the comment_id row of a comment table; an empty comment is refused. */
    public static Handler updateComment(String table) {
        return (p, db) -> {
            if (arg(p, "comment").isEmpty()) return fail("Comment missing");
            int n = db.update(table, Store.row("comment", arg(p, "comment")), "comment_id", arg(p, "comment_id"));
            return n > 0 ? ok(Store.row("message", "Comment updated")) : fail("Comment not found");
        };
    }

    /** Deletes the comment_id row of a comment table. */
    public static Handler deleteComment(String table) {
        return (p, db) -> db.delete(table, "comment_id", arg(p, "comment_id")) > 0
                ? ok(Store.row("message", "Comment deleted")) : fail("Comment not found");
    }

    /** Directory style: {"success":"1","result":[rows]}, or "0" with a message when there are none. */
    public static String phpRows(List<Map<String, String>> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", rows.isEmpty() ? "0" : "1");
        m.put("result", rows.isEmpty() ? Arrays.asList(Store.row("message", "No data found")) : rows);
        return GSON.toJson(m);
    }

    /** Any object as JSON (maps, lists, strings). */
    public static String json(Object o) {
        return GSON.toJson(o);
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.endsWith(".php")) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                String reply = call(PHP, name, p);
                if (reply == null) {
                    send(ex, 404, "application/json", phpRows(new ArrayList<>()).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                }
            } else if ("POST".equals(ex.getRequestMethod())) {
                soap(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Runs a registered handler under the store lock; null when none is registered. */
    private static String call(String path, String method, Map<String, String> p) throws Exception {
        Handler h = ROUTES.get(path + "#" + method);
        if (h == null) return null;
        synchronized (StubServer.class) {
            return h.handle(p, store);
        }
    }

    private static void soap(HttpExchange ex, String path) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex.getRequestBody())));
        Element env = doc.getDocumentElement();
        String ns = SOAP12.equals(env.getNamespaceURI()) ? SOAP12 : SOAP11;
        Element call = firstChild(child(env, "Body"));
        String method = ex.getRequestHeaders().getFirst("SOAPAction");
        if (method != null) method = method.replace("\"", "").trim();
        if (method != null && method.contains("/")) method = method.substring(method.lastIndexOf('/') + 1);
        if ((method == null || method.isEmpty()) && call != null) method = call.getLocalName();
        Map<String, String> p = new LinkedHashMap<>();
        for (Element e = firstChild(call); e != null; e = next(e)) {
            p.put(e.getLocalName(), e.getTextContent());
        }
        String reply;
        String fault = "Unknown method " + method + " on " + path;
        try {
            reply = call(path, method, p);
        } catch (Exception e) {
            e.printStackTrace();
            reply = null;
            fault = method + " failed: " + e;
        }
        String type = (ns.equals(SOAP12) ? "application/soap+xml" : "text/xml") + "; charset=utf-8";
        String body;
        int status = 200;
        if (reply == null) {
            status = 500;
            body = ns.equals(SOAP12)
                    ? "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
                    + esc(fault) + "</soap:Text></soap:Reason></soap:Fault>"
                    : "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(fault) + "</faultstring></soap:Fault>";
        } else {
            body = "<" + method + "Response xmlns=\"" + TEMPURI + "\"><" + method + "Result>" + esc(reply)
                    + "</" + method + "Result></" + method + "Response>";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ns
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
        send(ex, status, type, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        byte[] data = name.contains("..") ? null : store.file(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The server closes a connection that the request asked to close; saying so keeps the
        // client from reusing it.
        if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection"))) {
            ex.getResponseHeaders().set("Connection", "close");
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- small helpers -------------------------------------------------------------------------

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Element child(Element parent, String localName) {
        for (Element e = firstChild(parent); e != null; e = next(e)) {
            if (localName.equals(e.getLocalName())) return e;
        }
        return null;
    }

    private static Element firstChild(Node parent) {
        if (parent == null) return null;
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
        return (Element) n;
    }

    private static Element next(Element e) {
        Node n = e.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
        return (Element) n;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
