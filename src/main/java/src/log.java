package src;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;

public class log {

	static final String FILE = "GSClient.log";
	private static PrintWriter out;

	public static synchronized void write(String line) {
		try {
			if (out == null) {
				out = new PrintWriter(new FileWriter(FILE, true), true);
			}
			out.println(LocalDateTime.now() + "\t" + line);
		} catch (IOException e) {
			System.err.println(line);
		}
	}

	public static synchronized void closeLog() {
		if (out != null) {
			out.close();
			out = null;
		}
	}
}
