// Stand-in for the jMsgboxes library, which no registry serves: only the member that main.java
// calls, handed on to a JavaFX dialog.
package anywheresoftware.b4a.agraham.jmsgboxes;

import javafx.scene.control.Alert;

public class Msgboxes {
	/** Shows the message in a modal dialog with the title, and returns when it is closed. */
	public void Show(String message, String title) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION, message);
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.showAndWait();
	}
}
