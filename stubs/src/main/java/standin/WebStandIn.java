// Stand-in for the two web services the plug-in talks to, on this machine: the server-mods files API
// (GET /servermods/files?projectIds=<id>: the files under <folder>/<id>/<game version>/, oldest first,
// which it also serves) and the stats service (POST /plugin/<name>: each report printed, the last kept
// per plug-in). Started with a port and a folder.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class WebStandIn {
	private final HttpServer http;
	private final File folder;
	/** The last report per plug-in name. */
	public final Map<String, String> reports = new ConcurrentHashMap<>();

	public WebStandIn(int port, File folder) throws IOException {
		this.folder = folder;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/servermods/files", this::files);
		http.createContext("/download/", this::download);
		http.createContext("/plugin/", this::report);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		WebStandIn web = new WebStandIn(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("[web] listening on " + web.address() + ", files under " + args[1]);
	}

	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	@SuppressWarnings("unchecked")
	private void files(HttpExchange exchange) throws IOException {
		// The whole query after projectIds= is taken as one project id, whereas the real files API
		// accepts a comma-separated list of ids.
		String id = exchange.getRequestURI().getQuery().replaceFirst("^projectIds=", "");
		List<File> files = new ArrayList<>();
		File[] versions = new File(folder, id).listFiles(File::isDirectory);
		for (File version : versions == null ? new File[0] : versions) {
			files.addAll(List.of(version.listFiles(File::isFile)));
		}
		files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
		JSONArray answer = new JSONArray();
		for (File file : files) {
			// Each entry carries only name, gameVersion and downloadUrl, while the real files API
			// also gives fields such as releaseType and fileName.
			JSONObject entry = new JSONObject();
			entry.put("name", file.getName().replaceFirst("\\.jar$", ""));
			entry.put("gameVersion", file.getParentFile().getName());
			entry.put("downloadUrl", address() + "/download/" + id + "/" + file.getParentFile().getName() + "/" + file.getName().replace(" ", "%20"));
			answer.add(entry);
		}
		System.out.println("[web] files of project " + id + ": " + files.size());
		send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private void download(HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath().substring("/download/".length()));
		System.out.println("[web] download " + file);
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private void report(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/plugin/".length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		reports.put(name, body);
		System.out.println("[web] report of " + name + ": " + body);
		send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
