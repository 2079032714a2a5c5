// A plain stand-in for the console server, which is not part of this project: it answers the client's
// logins from the users and jobs in a properties file. Run: java stubs/Console.java PORT stubs/console.properties
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.regex.*;

public class Console {

	static int lastCID = 0;

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		p.load(new FileReader(args[1]));
		Map<String, Integer> cids = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", x -> {
			Map<String, String> r = new HashMap<>();
			Matcher m = Pattern.compile("\"(\\w+)\":\"((?:[^\"\\\\]|\\\\.)*)\"")
					.matcher(new String(x.getRequestBody().readAllBytes(), "UTF-8"));
			while (m.find()) {
				r.put(m.group(1), unescape(m.group(2)));
			}
			String user = r.get("userName");
			boolean known = r.get("password") != null && r.get("password").equals(p.getProperty("user." + user));
			int cid = Integer.parseInt(r.get("CID"));
			synchronized (cids) {
				if (known && "true".equals(r.get("firstTime"))) {
					cids.put(user, cid = ++lastCID);
				}
			}
			boolean reset = known && cid != cids.getOrDefault(user, 0);
			boolean auth = known && !reset;
			StringJoiner jobs = new StringJoiner(",");
			for (String k : p.stringPropertyNames()) {
				if (auth && k.startsWith("job.")) {
					String[] job = p.getProperty(k).split(" ", 2);
					jobs.add("{\"jobName\":" + quote(k.substring(4)) + ",\"command\":" + quote(job[1]) + ",\"interval\":"
							+ job[0] + "}");
				}
			}
			String answer = "{\"auth\":" + auth + ",\"ad\":" + (!known && "true".equals(p.getProperty("ad." + user)))
					+ ",\"reset\":" + reset + ",\"CID\":" + cid + ",\"GSVersion\":\"1.0\",\"jobs\":[" + jobs + "]}";
			byte[] body = answer.getBytes("UTF-8");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		System.out.println("Console listening on 127.0.0.1:" + args[0]);
	}

	static String unescape(String s) {
		return Pattern.compile("\\\\(u\\p{XDigit}{4}|.)").matcher(s).replaceAll(e -> Matcher.quoteReplacement(
				e.group(1).length() > 1 ? "" + (char) Integer.parseInt(e.group(1).substring(1), 16) : e.group(1)));
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
