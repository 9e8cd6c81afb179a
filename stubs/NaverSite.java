// Stand-in for the Naver sites (news.naver.com, sports.news.naver.com, entertain.naver.com), not reachable here.
// Used as the HTTP proxy: answers each request with the file <site folder>/<host><path>, the query ignored.
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class NaverSite {

	public static void main(String[] args) throws IOException {
		start(args[0], Integer.parseInt(args[1]));
	}

	public static HttpServer start(String site, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			Path file = Paths.get(site, uri.getHost(), uri.getPath());
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".json") ? "application/json" : "text/html; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
