// Stand-in for the B4J runtime's JFX, which no registry serves: only the member that main.java
// calls, handed on to JavaFX.
package anywheresoftware.b4j.objects;

public class JFX {
	/** Opens the address in the desktop's browser. */
	public void ShowExternalDocument(String uri) {
		FxBA.application.getHostServices().showDocument(uri);
	}
}
