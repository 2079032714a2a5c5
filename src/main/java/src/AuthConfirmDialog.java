package src;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class AuthConfirmDialog {

	// Shared, so that a later instance closes the dialog that a failed confirmation left open.
	private static JDialog dialog;
	private GSCModel model;

	public AuthConfirmDialog(GSCModel model) {
		this.model = model;
	}

	public boolean confirmPassword() {
		if (model.authenticateUser()) {
			return true;
		}
		closeDialog();
		dialog = new JOptionPane("User " + model.getUserName() + " could not be authenticated with these settings.",
				JOptionPane.ERROR_MESSAGE).createDialog("Authentication Failed");
		dialog.setModal(false);
		dialog.setVisible(true);
		return false;
	}

	public void setOnTop() {
		dialog.setAlwaysOnTop(true);
		dialog.toFront();
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.dispose();
		}
	}
}
