package src;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GSCModelTest {

	private static Process console;
	private static Path dir;
	private static String url;

	@BeforeClass
	public static void startConsole() throws Exception {
		dir = Files.createTempDirectory("gsc");
		Files.writeString(dir.resolve("console.properties"), "user.ann=pw\nuser.cy=pw\nuser.bob=pw\nad.bob=true\n"
				+ "job.now=600000 echo %UserName% %ProgramFiles% > " + dir + "/now.txt\n"
				+ "job.tick=300 echo tick >> " + dir + "/tick-%UserName%.txt\n");
		try (ServerSocket s = new ServerSocket(0)) {
			url = "http://127.0.0.1:" + s.getLocalPort();
		}
		console = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Console.java",
				url.substring(17), dir + "/console.properties").start();
		new BufferedReader(new InputStreamReader(console.getInputStream())).readLine();
	}

	@AfterClass
	public static void stopConsole() {
		console.destroy();
	}

	private GSCModel model(String config) throws Exception {
		Path file = Files.createTempFile(dir, "config", ".properties");
		Files.writeString(file, "consoleLocation=" + url + "\n" + config);
		return new GSCModel(file.toString());
	}

	private boolean appears(String file, String text) throws Exception {
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			if (Files.exists(dir.resolve(file)) && Files.readString(dir.resolve(file)).contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void updateQueuesEachJobOnce() throws Exception {
		GSCModel m = model("userName=ann\npassword=pw");
		assertTrue(m.jobsIni());
		assertEquals(2, m.getJobCount());
		assertTrue(m.jobsIni());
		assertEquals(0, m.getJobCount());
		assertEquals(2, m.getJobListTableData().size());
	}

	@Test
	public void failedLoginsAreReported() throws Exception {
		GSCModel m = model("userName=ann\npassword=wrong");
		assertFalse(m.authenticateUser());
		assertFalse(m.isAD());
		m = model("userName=bob\npassword=wrong");
		assertFalse(m.authenticateUser());
		assertTrue(m.isAD());
		assertFalse(model("consoleLocation=http://127.0.0.1:1\nuserName=ann\npassword=pw").authenticateUser());
	}

	@Test
	public void unknownCIDIsResetAndNewUserSetupRegistersAgain() throws Exception {
		GSCModel m = model("userName=ann\npassword=pw\nCID=99");
		assertFalse(m.authenticateUser());
		assertTrue(m.resetDetected());
		assertTrue(m.newUserSetup());
		m.loadFields();
		assertTrue(m.authenticateUser());
	}

	@Test
	public void runNowReplacesVariables() throws Exception {
		GSCModel m = model("userName=ann\npassword=pw");
		assertTrue(m.jobsIni());
		GSJob job = m.getJobListTableData().stream().filter(j -> j.getJobName().equals("now")).findAny().get();
		job.setCommand(m.variableReplacement(job.getCommand()));
		m.executeJobNow(job);
		assertTrue(appears("now.txt", "ann /usr/local"));
	}

	@Test
	public void queuedJobRunsEveryInterval() throws Exception {
		assertTrue(model("userName=cy\npassword=pw").jobsIni());
		assertTrue(appears("tick-cy.txt", "tick\ntick\n"));
	}

	@Test
	public void onlyValidSettingsAreSaved() throws Exception {
		GSCModel m = model("userName=ann\npassword=pw");
		assertFalse(m.validateSettings(new SettingsData(url, "", "pw")));
		assertFalse(m.validateSettings(new SettingsData("ftp://host", "dan", "pw")));
		m.loadFields();
		assertEquals("ann", m.getDataForSettings().getUserName());
		assertEquals(url, m.getDataForSettings().getLoc());
		assertTrue(m.validateSettings(new SettingsData(url, "dan", "pw2")));
		m.loadFields();
		assertEquals("dan", m.getDataForSettings().getUserName());
	}
}
