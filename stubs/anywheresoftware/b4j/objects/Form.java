// Stand-in for the B4J runtime's Form, which no registry serves: only the members that main.java
// calls, on a JavaFX stage.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
	private Stage stage;
	private final PaneWrapper rootPane = new PaneWrapper();

	/** Puts a root pane of the given size on the stage. */
	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		rootPane.node = new AnchorPane();
		stage.setScene(new Scene(rootPane.node, width, height));
	}

	public PaneWrapper getRootPane() {
		return rootPane;
	}

	public void setResizable(boolean resizable) {
		stage.setResizable(resizable);
	}

	public void Show() {
		stage.show();
	}
}
