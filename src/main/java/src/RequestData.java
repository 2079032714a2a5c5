/*
 * Bundles a request's console location, CID, credentials, versions, timer interval, first-time
 * flag, device name and OS as strings. Callers build it with one of two constructors and read
 * values through getters. Most fields also have setters that replace the value in place.
 */
package src;

public class RequestData {
	/**
	 * All fields are package-private strings, so numeric and boolean values are kept in text form.
	 * progFilesPath stays null unless the second constructor is used.
	 */
	String consoleLocation,
			CID,
			userName,
			password,
			version,
			timerInterval,
			firstTime,
			deviceName,
			OS,
			progFilesPath,
			GSVersion;
	
	/**
	 * Takes every value already as text and leaves progFilesPath null. GSVersion comes sixth here,
	 * right after version, although its field is declared last.
	 */
	public RequestData(String consoleLocation, String CID, String userName, String password, String version,
			String GSVersion, String timerInterval, String firstTime, String deviceName, String OS) {
		super();
		this.consoleLocation = consoleLocation;
		this.CID = CID;
		this.userName = userName;
		this.password = password;
		this.version = version;
		this.GSVersion = GSVersion;
		this.timerInterval = timerInterval;
		this.firstTime = firstTime;
		this.deviceName = deviceName;
		this.OS = OS;
	}

	/**
	 * Converts CID and timerInterval with Integer.toString and firstTime with Boolean.toString, so
	 * 30 becomes "30" and true becomes "true". This is the only place progFilesPath is set.
	 */
	public RequestData(String consoleLocation, int CID, String userName, String password, String version,
			String GSVersion, int timerInterval, boolean firstTime, String deviceName, String OS,
			String progs) {
		super();
		this.consoleLocation = consoleLocation;
		this.CID = Integer.toString(CID);
		this.userName = userName;
		this.password = password;
		this.version = version;
		this.GSVersion = GSVersion;
		this.timerInterval = Integer.toString(timerInterval);
		this.firstTime = Boolean.toString(firstTime);
		this.deviceName = deviceName;
		this.OS = OS;
		this.progFilesPath = progs;
	}

	public String getConsoleLocation() {
		return consoleLocation;
	}

	public String getGSVersion() {
		return GSVersion;
	}
	
	public void setConsoleLocation(String consoleLocation) {
		this.consoleLocation = consoleLocation;
	}

	public String getCID() {
		return CID;
	}

	public String getProgFilesPath() {
		return progFilesPath;
	}
	
	public void setCID(String CID) {
		this.CID = CID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTimerInterval() {
		return timerInterval;
	}

	public void setTimerInterval(String timerInterval) {
		this.timerInterval = timerInterval;
	}

	public String getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getOS() {
		return OS;
	}

	/**
	 * The parameter oS differs from the field OS, so the unqualified assignment writes the field.
	 */
	public void setOS(String oS) {
		OS = oS;
	}
}
