package src;

public class GSJob {

	private String jobName, command;
	private long interval;

	public String getJobName() {
		return jobName;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public long getInterval() {
		return interval;
	}
}
