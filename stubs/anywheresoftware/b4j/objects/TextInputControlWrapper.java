// Stand-in for the B4J runtime's TextInputControlWrapper, which no registry serves: only the
// members that main.java calls.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public String getText() {
		return node.getText();
	}

	public void setText(String text) {
		node.setText(text);
	}

	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}
}
