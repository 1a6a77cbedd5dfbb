// Stand-in for the B4J runtime's NodeWrapper, which no registry serves: only the members that
// main.java and the other stand-ins call.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Node;

public class NodeWrapper<T extends Node> {
	/** The node of the loaded layout that this wrapper drives. */
	protected T node;

	/** Takes over a node of a loaded layout; a mouse click on it raises event_mouseclicked. */
	public void bind(BA ba, String event, T node) {
		this.node = node;
		node.setOnMouseClicked(e -> ba.raiseEvent(this, event + "_mouseclicked", new MouseEventWrapper()));
	}

	public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
	}

	/** What a click sub takes; main.java's subs read nothing from it. */
	public static class MouseEventWrapper {
	}
}
