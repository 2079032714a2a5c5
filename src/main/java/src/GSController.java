package src;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

public class GSController {

	private GSView gui;
	public GSCModel model;
	/**
	 * Set when a password confirmation fails and its dialog stays open. The next successful save
	 * closes that dialog and clears the flag.
	 */
	private boolean secondSave = false;
	/**
	 * Two threads run the scheduled queue updates, so those updates run off the Swing event
	 * thread.
	 */
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
	// The pending update; each new one replaces it, so one chain runs.
	private ScheduledFuture<?> nextUpdate;

	public GSController(GSView theView, GSCModel model) {
		this.gui = theView;
		this.model = model;
		setViewListers();
		// Authentication succeeded and jobs were loaded, schedule the first
		// update.
		if (model.isAuthSuccess()) {
			gui.displayMessageToTray("Succssfull Login", "User " + model.getUserName()
					+ " has been successfully authenticated.\n " + model.getJobCount()
					+ " Jobs have been scheduled for execution.");
			// Only a successful login starts the update chain. Each successful update then
			// schedules the next, so a failed update ends the chain.
			nextUpdate = scheduler.schedule(new updateJobQueue(), model.getTimerInterval(), TimeUnit.MILLISECONDS);
		} else if (!model.isAuthSuccess() & model.isAD()) {
			gui.displayErrorMessageToTray("Active Directory Authentication Detected.",
					"Authentication Failed, please provide provide password in Settings.");
		} else {
			gui.displayErrorMessageToTray("Failed Login",
					"User " + model.getUserName() + " authentication failed.");
	    		// A plain login failure opens Settings at once so the user can correct the
	    		// credentials.
	    		new showSettingsListener().actionPerformed(null);
		}
	}

	public void setViewListers() {
		gui.addSettingsListener(new showSettingsListener());
		gui.addExitLister(new exitLister());
		gui.addJobListListener(new showJobList());
		gui.addUpdateListener(new updateJobQueue());
	}

	class showSettingsListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The guard keeps a second click from reopening Settings and adding its listeners
			// again.
			if (!gui.isSettingsVisible()) {
				gui.showSettings(model.getDataForSettings());
				gui.addSettingsLogOpenListner(new fileOpener(model.getLogPath(), model.isWindows(), model.isMac(),
						model.isUnix()));
				gui.addSettingsConfigOpenListner(new fileOpener(model.getConfigPath(), model.isWindows(), model.isMac(),
						model.isUnix()));
				gui.addSettingsSaveListner(new saveSettings());
			}
		}

	}

	class exitLister implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Logging closes last because the steps before it still write to the log.
			log.write("exitLister	||	Closing Application..");
			gui.closeApplication();
			log.write("Unlocking..");
			AppLock.releaseLock();
			log.write("Log Shutting down..");
			log.closeLog();
			System.exit(0);
		}

	}

	class fileOpener implements ActionListener {
		private String pathToFile;
		private boolean win;
		private boolean mac;
		private boolean nix;

		fileOpener(String file, boolean win, boolean mac, boolean nix) {
			this.pathToFile = file;
			this.win = win;
			this.mac = mac;
			this.nix = nix;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				if (win) {
					Runtime.getRuntime().exec(new String[] { "notepad.exe", pathToFile });
				} else if (mac || nix) {
					if (Desktop.isDesktopSupported())
						Desktop.getDesktop().open(new File(pathToFile));
				}
			} catch (IOException e1) {
				log.write("Unable to open " + pathToFile);

			}
		}
	}

	class saveSettings implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			SettingsData d = gui.getSettingsData();
			
			if (model.validateSettings(d)) {// all checks out
				model.loadFields();
				AuthConfirmDialog confirmDialog = new AuthConfirmDialog(model);
				if (confirmDialog.confirmPassword()) {
					gui.closeSettings();
					if (secondSave) {
						confirmDialog.closeDialog();
						secondSave = false;
					}
				} else {
					// The failed dialog is raised, then after a one-second pause that leaves the
					// event thread free, the form is refilled from the model's stored values.
					confirmDialog.setOnTop();
					secondSave = true;
					javax.swing.Timer revert = new javax.swing.Timer(1000, ev -> {
						// set data back!!
						gui.setSettingsData(model.getDataForSettings());
						// If authentication already succeeds with the stored values, the reverted form
						// is closed.
						if(model.isAuthSuccess()) {
							gui.closeSettings();
						}
					});
					revert.setRepeats(false);
					revert.start();
				}
			} else {
				// On YES, only the console location is kept from the rejected settings before the
				// fields are reloaded.
				if (gui.saveBadSettings() == JOptionPane.YES_OPTION) {
					gui.closeSettings();
					model.setConsoleLocation(d.getLoc());
					model.loadFields();
				} else {
					gui.closeSettings();
				}
			}

		}
		
	}
	

	class showJobList implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (!gui.isListVisible()) {
				if (model.authenticateUser()) {
					gui.showJobList(model.getJobListTableData(),model.getVersion());
					gui.addJobListCancelLister();
					gui.addJobListRunLister(new runJobList());
				} else if (model.isAD()) {
					gui.displayErrorMessageToTray("Unable to Update Job List",
							"Please update settings, AD authentication failed ");
					new showSettingsListener().actionPerformed(null);
				} else if (model.resetDetected()) {
					//reset detected
					if(model.newUserSetup()) {
						// After a successful new-user setup, the whole check runs again to show
						// the list.
						actionPerformed(null);
					}
				} else {
					gui.displayErrorMessageToTray("Unable to Update Job List",
							"SQL Authentication Failed, please contact administrator");
					new showSettingsListener().actionPerformed(null);
				}
			}

		}
	}

	class runJobList implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// get the selected job and run it
			GSJob jobToRun = gui.getJobToRun();
			
			jobToRun.setCommand(model.variableReplacement(jobToRun.getCommand()));
			log.write("Preparting to run Job: " + jobToRun.getJobName());
			model.executeJobNow(jobToRun);
		}

	}

	
	@SuppressWarnings("static-access")
	class updateJobQueue implements ActionListener, Runnable {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (model.authenticateUser()) {
				if(!model.jobsIni()) {
					gui.displayErrorMessageToTray("Unable to Update Queue", "Please check settings"
							);
				}else {gui.displayMessageToTray("Update Complete",
						"Job Queue successfully updated, "+ model.getJobCount() + " new job(s) added.");
						//Schedule run!
						if (nextUpdate != null)
							nextUpdate.cancel(false);
						nextUpdate = scheduler.schedule(new updateJobQueue(),model.getTimerInterval(),TimeUnit.MILLISECONDS);
					}

			} else if (model.isAD()) {
				gui.displayErrorMessageToTray("Unable to Update Queue", "Please update settings, AD authentication failed."
						);
				new showSettingsListener().actionPerformed(null);
			}else if(model.resetDetected()) {
				//reset detected
				if(model.newUserSetup()) {
					// After a successful new-user setup, the update is retried from the start.
					actionPerformed(null);
				}
			} else {
				gui.displayErrorMessageToTray("Unable to Update Job Queue", "SQL Authentication Failed, please contact administrator"
						);
				new showSettingsListener().actionPerformed(null);
			}

		}

		@Override
		public void run() {
			// scheduled update; a successful update schedules the next one
			actionPerformed(null);

		}

	}

}
