// Stand-in for the B4J runtime's FxBA, which no registry serves: only the members that main.java
// calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

public class FxBA extends BA {
	/** The running JavaFX application, which start() stores; JFX opens documents through it. */
	public static Application application;

	/** The names are taken for main.java's call; the module comes from loadHtSubs. */
	public FxBA(String packageName, String className, BA parent) {
	}
}
