package src;

public class SettingsData {

	private String loc, userName, password;

	public SettingsData(String loc, String userName, String password) {
		this.loc = loc;
		this.userName = userName;
		this.password = password;
	}

	public String getLoc() {
		return loc;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
