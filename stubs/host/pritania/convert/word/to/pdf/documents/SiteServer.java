// Stand-in for the conversion web site that the service calls (its hosts can't be reached here):
// a JDK HttpServer on a free port of this machine, to which the OkHttp stand-in's setting
// b4a.okhttp.route sends every request. It does the real work: fresh task ids and tokens, the token
// checked on upload and process, the Word file converted by LibreOffice, the PDF served.
package pritania.convert.word.to.pdf.documents;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {
    private final HttpServer server;
    private final Set<Integer> up;
    private final File work;
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, File> pdfs = new ConcurrentHashMap<>();

    // Servers api<N>w report themselves up for the numbers given.
    public SiteServer(Integer... up) throws IOException {
        this.up = new HashSet<>(Arrays.asList(up));
        work = Files.createTempDirectory("site").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("b4a.okhttp.route", "127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        System.clearProperty("b4a.okhttp.route");
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/status.json")) {
                // Here one server answers for every api<N>w host and decides up or down only from
                // the number in the Host header, so a request without that header ends in the 500
                // reply.
                Matcher m = Pattern.compile("^api(\\d+)w\\.").matcher(ex.getRequestHeaders().getFirst("Host"));
                boolean live = m.find() && up.contains(Integer.parseInt(m.group(1)));
                send(ex, 200, "{\"status\":\"" + (live ? "up" : "down") + "\"}");
            } else if (path.equals("/word_to_pdf")) {
                String task = UUID.randomUUID().toString().replace("-", ""), token = UUID.randomUUID().toString();
                tokens.put(task, token);
                send(ex, 200, "<html><script>ilovepdfConfig.taskId = '" + task + "';\nvar config = {\"token\":\"" + token + "\",\"lang\":\"en\"};</script></html>");
            } else if (path.startsWith("/v1/download/") && pdfs.containsKey(path.substring(13))) {
                File pdf = pdfs.get(path.substring(13));
                ex.getResponseHeaders().set("Content-Type", "application/pdf");
                ex.sendResponseHeaders(200, pdf.length());
                Files.copy(pdf.toPath(), ex.getResponseBody());
                ex.close();
            } else if (path.equals("/v1/upload") || path.equals("/v1/process")) {
                Map<String, byte[]> parts = multipart(ex);
                String task = text(parts.get("task"));
                if (!("Bearer " + tokens.get(task)).equals(ex.getRequestHeaders().getFirst("Authorization")))
                    send(ex, 401, "{\"error\":{\"type\":\"Unauthorized\"}}");
                else if (path.equals("/v1/upload"))
                    upload(ex, task, text(parts.get("name")), parts.get("file"));
                else
                    process(ex, task, text(parts.get("files[0][server_filename]")), text(parts.get("files[0][filename]")));
            } else {
                send(ex, 404, "{\"error\":{\"type\":\"NotFound\"}}");
            }
        } catch (Exception e) {
            send(ex, 500, "{\"error\":{\"type\":\"ServerError\",\"message\":\"" + e + "\"}}");
        }
    }

    private void upload(HttpExchange ex, String task, String name, byte[] data) throws IOException {
        File dir = new File(work, task);
        dir.mkdirs();
        String serverName = UUID.randomUUID() + name.substring(name.lastIndexOf('.'));
        Files.write(new File(dir, serverName).toPath(), data);
        send(ex, 200, "{\"server_filename\":\"" + serverName + "\"}");
    }

    // LibreOffice reads the file with its Word filter only, so a file that isn't Word fails.
    private synchronized void process(HttpExchange ex, String task, String serverName, String name) throws Exception {
        File dir = new File(work, task), out = new File(dir, "out");
        String filter = serverName.toLowerCase().endsWith(".doc") ? "MS Word 97" : "MS Word 2007 XML";
        Process p = new ProcessBuilder("soffice", "-env:UserInstallation=" + new File(work, "profile").toURI(), "--headless",
                "--infilter=" + filter, "--convert-to", "pdf", "--outdir", out.toString(), new File(dir, serverName).toString())
                .redirectErrorStream(true).redirectOutput(new File(dir, "soffice.log")).start();
        p.waitFor(5, TimeUnit.MINUTES);
        File pdf = new File(out, serverName.substring(0, serverName.lastIndexOf('.')) + ".pdf");
        if (!pdf.isFile()) {
            send(ex, 400, "{\"error\":{\"type\":\"ProcessError\",\"message\":\"The file could not be converted\"}}");
            return;
        }
        pdfs.put(task, pdf);
        send(ex, 200, "{\"status\":\"TaskSuccess\",\"download_filename\":\"" + name.substring(0, name.lastIndexOf('.')) + ".pdf\"}");
    }

    // The parts of a multipart/form-data body by field name.
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        String body = "\r\n" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote("\r\n--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd > 0 && m.find() && m.start() < headerEnd)
                parts.put(m.group(1), part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 && body.startsWith("<") ? "text/html" : "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
