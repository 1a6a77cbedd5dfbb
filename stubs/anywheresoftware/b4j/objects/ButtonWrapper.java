// Stand-in for the B4J runtime's ButtonWrapper, which no registry serves: main.java calls no
// member of its own, and its clicks come through NodeWrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
}
