package src;

import java.awt.*;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.*;

public class GSView {

	private TrayIcon trayIcon = new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "GSClient");
	private MenuItem settings = new MenuItem("Settings"), jobList = new MenuItem("Job List"),
			update = new MenuItem("Update"), exit = new MenuItem("Exit");
	private JFrame settingsFrame = new JFrame(), listFrame = new JFrame();
	private JTextField loc, userName;
	private JPasswordField password;
	private JButton logOpen, configOpen, save, run, cancel;
	private JTable table;
	private List<GSJob> jobs;

	public GSView() {
		PopupMenu menu = new PopupMenu();
		for (MenuItem i : new MenuItem[] { settings, jobList, update, exit }) {
			menu.add(i);
		}
		trayIcon.setPopupMenu(menu);
		trayIcon.setImageAutoSize(true);
		try {
			SystemTray.getSystemTray().add(trayIcon);
		} catch (AWTException e) {
			log.write("Unable to add the tray icon: " + e);
		}
	}

	public void addSettingsListener(ActionListener l) {
		settings.addActionListener(l);
	}

	public void addJobListListener(ActionListener l) {
		jobList.addActionListener(l);
	}

	public void addUpdateListener(ActionListener l) {
		update.addActionListener(l);
	}

	public void addExitLister(ActionListener l) {
		exit.addActionListener(l);
	}

	public void displayMessageToTray(String title, String message) {
		trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);
	}

	public void displayErrorMessageToTray(String title, String message) {
		trayIcon.displayMessage(title, message, TrayIcon.MessageType.ERROR);
	}

	private JFrame show(String title, JComponent content) {
		JFrame f = new JFrame(title);
		f.add(content);
		f.pack();
		f.setLocationRelativeTo(null);
		f.setVisible(true);
		return f;
	}

	public boolean isSettingsVisible() {
		return settingsFrame.isVisible();
	}

	public void showSettings(SettingsData d) {
		loc = new JTextField(25);
		userName = new JTextField();
		password = new JPasswordField();
		logOpen = new JButton("Open Log");
		configOpen = new JButton("Open Config");
		save = new JButton("Save");
		JPanel p = new JPanel(new GridLayout(0, 2));
		for (Component c : new Component[] { new JLabel("Console Location"), loc, new JLabel("User Name"), userName,
				new JLabel("Password"), password, logOpen, configOpen, save }) {
			p.add(c);
		}
		setSettingsData(d);
		settingsFrame = show("Settings", p);
	}

	public SettingsData getSettingsData() {
		return new SettingsData(loc.getText(), userName.getText(), new String(password.getPassword()));
	}

	public void setSettingsData(SettingsData d) {
		loc.setText(d.getLoc());
		userName.setText(d.getUserName());
		password.setText(d.getPassword());
	}

	public void closeSettings() {
		settingsFrame.dispose();
	}

	public void addSettingsLogOpenListner(ActionListener l) {
		logOpen.addActionListener(l);
	}

	public void addSettingsConfigOpenListner(ActionListener l) {
		configOpen.addActionListener(l);
	}

	public void addSettingsSaveListner(ActionListener l) {
		save.addActionListener(l);
	}

	public int saveBadSettings() {
		return JOptionPane.showConfirmDialog(settingsFrame, "These settings are not valid. Keep the console location?",
				"Invalid Settings", JOptionPane.YES_NO_OPTION);
	}

	public boolean isListVisible() {
		return listFrame.isVisible();
	}

	public void showJobList(List<GSJob> jobs, String version) {
		this.jobs = jobs;
		Object[][] rows = new Object[jobs.size()][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new Object[] { jobs.get(i).getJobName(), jobs.get(i).getCommand(), jobs.get(i).getInterval() };
		}
		table = new JTable(rows, new String[] { "Job Name", "Command", "Interval (ms)" });
		run = new JButton("Run");
		cancel = new JButton("Cancel");
		JPanel buttons = new JPanel();
		buttons.add(run);
		buttons.add(cancel);
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JScrollPane(table));
		p.add(buttons, BorderLayout.SOUTH);
		listFrame = show("Job List - GSClient " + version, p);
	}

	public void addJobListCancelLister() {
		cancel.addActionListener(e -> listFrame.dispose());
	}

	public void addJobListRunLister(ActionListener l) {
		run.addActionListener(l);
	}

	public GSJob getJobToRun() {
		return jobs.get(table.getSelectedRow());
	}

	public void closeApplication() {
		SystemTray.getSystemTray().remove(trayIcon);
		settingsFrame.dispose();
		listFrame.dispose();
	}
}
