// Stand-in for the B4J runtime's PaneWrapper, which no registry serves: only the member that
// main.java calls, loading layouts with JavaFX's FXMLLoader.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.util.Map;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class PaneWrapper extends NodeWrapper<Pane> {
	/**
	 * Loads the layout name.fxml from the resources into this pane. Each node of it with an id binds
	 * to the module's static field _id, whose wrapper then drives it and raises its events as id_....
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void LoadLayout(BA ba, String name) throws IOException, IllegalAccessException {
		FXMLLoader loader = new FXMLLoader(PaneWrapper.class.getResource("/" + name + ".fxml"));
		node.getChildren().add(loader.load());
		for (Map.Entry<String, Object> entry : loader.getNamespace().entrySet()) {
			try {
				Object wrapper = ba.module.getField("_" + entry.getKey()).get(null);
				if (wrapper instanceof NodeWrapper && entry.getValue() instanceof Node)
					((NodeWrapper) wrapper).bind(ba, entry.getKey(), (Node) entry.getValue());
			} catch (NoSuchFieldException e) {
				// a node that the module names no field for stays unbound
			}
		}
	}
}
