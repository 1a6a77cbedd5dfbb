// Stand-in for the B4J runtime's ComboBoxWrapper, which no registry serves: only the members that
// main.java calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
	/** Also raises event_selectedindexchanged(index, item) on each change of the selection, by the user or the code. */
	@Override
	public void bind(BA ba, String event, ComboBox<Object> node) {
		super.bind(ba, event, node);
		node.getSelectionModel().selectedIndexProperty().addListener((property, previous, index) -> ba.raiseEvent(this,
				event + "_selectedindexchanged", index.intValue(), node.getItems().get(index.intValue())));
	}

	public Items getItems() {
		return new Items();
	}

	public void setSelectedIndex(int index) {
		node.getSelectionModel().select(index);
	}

	/** The combo box's items. */
	public class Items {
		public void Add(Object item) {
			node.getItems().add(item);
		}
	}
}
