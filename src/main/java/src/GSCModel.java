package src;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class GSCModel {

	private static final String VERSION = "1.0";
	private String configPath, consoleLocation, userName, password;
	private int CID, timerInterval, jobCount;
	private boolean authSuccess, AD, reset;
	private JsonObject answer;
	private Map<String, GSJob> queue = new LinkedHashMap<>();
	private ScheduledExecutorService jobScheduler = Executors.newScheduledThreadPool(2);
	private Gson gson = new Gson();
	private String os = System.getProperty("os.name").toLowerCase();

	public GSCModel(String configPath) {
		this.configPath = configPath;
		loadFields();
	}

	public void loadFields() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(configPath)) {
			p.load(in);
		} catch (IOException e) {
			log.write("No config read from " + configPath);
		}
		consoleLocation = p.getProperty("consoleLocation", "http://localhost:8080");
		userName = p.getProperty("userName", "");
		password = p.getProperty("password", "");
		CID = Integer.parseInt(p.getProperty("CID", "0"));
		timerInterval = Integer.parseInt(p.getProperty("timerInterval", "600000"));
	}

	private void saveFields() {
		Properties p = new Properties();
		p.setProperty("consoleLocation", consoleLocation);
		p.setProperty("userName", userName);
		p.setProperty("password", password);
		p.setProperty("CID", Integer.toString(CID));
		p.setProperty("timerInterval", Integer.toString(timerInterval));
		try (FileOutputStream out = new FileOutputStream(configPath)) {
			p.store(out, null);
		} catch (IOException e) {
			log.write("Unable to save " + configPath + ": " + e);
		}
	}

	public void setConsoleLocation(String consoleLocation) {
		this.consoleLocation = consoleLocation;
		saveFields();
	}

	public boolean validateSettings(SettingsData d) {
		if (d.getUserName().isEmpty() || !d.getLoc().matches("https?://\\S+")) {
			return false;
		}
		consoleLocation = d.getLoc();
		userName = d.getUserName();
		password = d.getPassword();
		saveFields();
		return true;
	}

	public SettingsData getDataForSettings() {
		return new SettingsData(consoleLocation, userName, password);
	}

	public boolean authenticateUser() {
		authSuccess = AD = reset = false;
		RequestData data = new RequestData(consoleLocation, CID, userName, password,
				System.getProperty("os.version"), VERSION, timerInterval, CID == 0, deviceName(), System.getProperty("os.name"), progFiles());
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(consoleLocation).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(gson.toJson(data).getBytes(StandardCharsets.UTF_8));
			try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
				answer = gson.fromJson(r, JsonObject.class);
			}
			authSuccess = answer.get("auth").getAsBoolean();
			AD = answer.get("ad").getAsBoolean();
			reset = answer.get("reset").getAsBoolean();
			if (authSuccess && CID != answer.get("CID").getAsInt()) {
				CID = answer.get("CID").getAsInt();
				saveFields();
			}
		} catch (Exception e) {
			log.write("Unable to log in to " + consoleLocation + ": " + e);
		}
		return authSuccess;
	}

	public boolean newUserSetup() {
		CID = 0;
		return authenticateUser();
	}

	public synchronized boolean jobsIni() {
		jobCount = 0;
		if (!authenticateUser()) {
			return false;
		}
		for (GSJob job : gson.fromJson(answer.get("jobs"), GSJob[].class)) {
			if (queue.putIfAbsent(job.getJobName(), job) == null) {
				jobCount++;
				jobScheduler.scheduleAtFixedRate(() -> {
					job.setCommand(variableReplacement(job.getCommand()));
					executeJobNow(job);
				}, job.getInterval(), job.getInterval(), TimeUnit.MILLISECONDS);
			}
		}
		return true;
	}

	public synchronized List<GSJob> getJobListTableData() {
		return new ArrayList<>(queue.values());
	}

	public String variableReplacement(String command) {
		return command.replace("%ProgramFiles%", progFiles()).replace("%UserName%", userName)
				.replace("%DeviceName%", deviceName());
	}

	public void executeJobNow(GSJob job) {
		new Thread(() -> {
			try {
				Process p = new ProcessBuilder(isWindows() ? "cmd" : "sh", isWindows() ? "/c" : "-c", job.getCommand())
						.redirectErrorStream(true).start();
				String output = new String(p.getInputStream().readAllBytes()).trim();
				log.write("Job " + job.getJobName() + " output: " + output + " | exit code " + p.waitFor());
			} catch (IOException | InterruptedException e) {
				log.write("Job " + job.getJobName() + " failed: " + e);
			}
		}).start();
	}

	private String progFiles() {
		return isWindows() ? System.getenv("ProgramFiles") : "/usr/local";
	}

	private String deviceName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "localhost";
		}
	}

	public boolean isAuthSuccess() {
		return authSuccess;
	}

	public boolean isAD() {
		return AD;
	}

	public boolean resetDetected() {
		return reset;
	}

	public int getJobCount() {
		return jobCount;
	}

	public String getVersion() {
		return VERSION;
	}

	public String getUserName() {
		return userName;
	}

	public int getTimerInterval() {
		return timerInterval;
	}

	public String getLogPath() {
		return log.FILE;
	}

	public String getConfigPath() {
		return configPath;
	}

	public boolean isWindows() {
		return os.contains("win");
	}

	public boolean isMac() {
		return os.contains("mac");
	}

	public boolean isUnix() {
		return os.contains("nix") || os.contains("nux");
	}
}
