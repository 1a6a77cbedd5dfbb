/*
 * Drives the flow calculator end to end: a static setup starts `main.main` on its own thread and
 * waits for its first shown window. The tests then set units and values, click buttons, and read
 * back the fields. Every read or change of the scene goes through `fx`, which runs it on the
 * JavaFX thread. Each result of a click or pick is polled with `await`, because the program
 * handles events after the call that caused them has returned. The test marked `@Order(1)` runs
 * before the others, so it sees the untouched starting state.
 */
package welvelin.FlowCalc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Starts the program once through main.main, as a user does, and works each job through its window. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class mainTest {
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/**
	 * `XDG_DATA_HOME` must be set, since `Path.of` of a null value throws and the class would then
	 * fail to load; the desktop files below are written under it.
	 */
	static final Path xdg = Path.of(System.getenv("XDG_DATA_HOME"));
	static Stage stage;

	@BeforeAll
	static void startProgram() throws Exception {
		// the desktop's browser for http and https: a stand-in that records each address it is given
		Path apps = Files.createDirectories(xdg.resolve("applications"));
		// Deleting the record first lets the link test count lines from zero.
		Files.deleteIfExists(xdg.resolve("opened"));
		// Under the desktop-entry convention, `%u` becomes the address; `sh` gets the record path
		// as `$0` and the address as `$1`, and appends the address as one line.
		Files.writeString(apps.resolve("recorder.desktop"), "[Desktop Entry]\nType=Application\nName=Recorder\n"
				+ "Exec=sh -c 'echo \"$1\" >> \"$0\"' '" + xdg.resolve("opened") + "' %u\n");
		// This makes the recorder entry the default handler for http and https, so opening a page
		// writes a line instead of starting a browser.
		Files.writeString(apps.resolve("mimeapps.list"), "[Default Applications]\n"
				+ "x-scheme-handler/http=recorder.desktop\nx-scheme-handler/https=recorder.desktop\n");
		PrintStream out = System.out;
		// Output is captured only until the window shows, so the first test can find the start
		// message in `log`.
		System.setOut(new PrintStream(log, true));
		Thread program = new Thread(() -> main.main(new String[0]));
		// As a daemon, the program thread does not keep the JVM alive once the tests finish.
		program.setDaemon(true);
		program.start();
		// Before the JavaFX toolkit is up, `Platform.runLater` throws `IllegalStateException`;
		// `await` swallows it and polls again.
		stage = await(() -> fx(() -> (Stage) Window.getWindows().stream().filter(Window::isShowing).findFirst().orElse(null)));
		System.setOut(out);
		assertNotNull(stage, "no window was shown");
	}

	@Test
	@Order(1)
	void startShowsTheLayoutWithItsUnitsAndZeroedFields() throws Exception {
		assertTrue(log.toString().contains("Program started."));
		assertEquals(List.of(600.0, 300.0, false), fx(() -> List.of(stage.getScene().getWidth(), stage.getScene().getHeight(), stage.isResizable())));
		for (String id : List.of("calculate", "reset_values", "lnk_1", "lnk_2", "lnk_3", "lnk_4"))
			assertNotNull(fx(() -> node(id)), id);
		assertEquals(List.of("mm", "inches"), fx(() -> items("diameter_scale")));
		assertEquals(List.of("m/sec", "ft/sec"), fx(() -> items("velocity_scale")));
		assertEquals(List.of("cubic meters/hour", "cubic meters/day", "liter/second", "liter/hour", "liter/day",
				"cubic feet/minute", "gallon/minute", "gallon/hour", "gallon/day", "million gallon/day",
				"imperial gallon/minute", "imperial gallon/hour", "imperial gallon/day"), fx(() -> items("flow_scale")));
		assertEquals(List.of(0, 0, 0), units());
		assertEquals(List.of("0", "0", "0"), texts());
	}

	@Test
	void calculateFillsInTheFieldThatIsZero() throws Exception {
		enter(0, "0", 0, "1", 2, "10");
		click("calculate");
		assertShows("diameter", "112.8933");
		enter(0, "100", 0, "0", 2, "10");
		click("calculate");
		assertShows("velocity", "1.2745");
		enter(0, "100", 0, "1", 0, "0");
		click("calculate");
		assertShows("flow", "28.2466");
	}

	@Test
	void calculateWarnsOfBadInputAndCountsEmptyFieldsAsZero() throws Exception {
		enter(0, "abc", 0, "1", 2, "0");
		click("calculate");
		assertEquals("Flow Calculator: Diameter must be a number", closeDialog());
		enter(0, "0", 0, "abc", 2, "10");
		click("calculate");
		assertEquals("Flow Calculator: Velocity must be a number", closeDialog());
		enter(0, "100", 0, "0", 2, "abc");
		click("calculate");
		assertEquals("Flow Calculator: Flow must be a number", closeDialog());
		// After an error message the fields keep exactly what was typed.
		assertEquals(List.of("100", "0", "abc"), texts());
		enter(0, "100", 0, "1", 2, "10");
		click("calculate");
		assertEquals("Flow Calculator: You must set the value to calculate to 0", closeDialog());
		assertEquals(List.of("100", "1", "10"), texts());
		// Empty text counts as zero, so both the diameter and the velocity are zero and each shows
		// "0".
		enter(0, "", 0, "", 2, "10");
		click("calculate");
		assertShows("velocity", "0");
		assertShows("diameter", "0");
	}

	@Test
	void changingAUnitConvertsTheShownValue() throws Exception {
		enter(0, "100", 0, "1", 2, "10");
		pick("diameter_scale", 1);
		// 100 mm / 25.4 = 3.93700787, shown rounded as 3.937008.
		assertShows("diameter", "3.937008");
		pick("diameter_scale", 0);
		assertShows("diameter", "100");
		pick("velocity_scale", 1);
		assertShows("velocity", "3.28084");
		pick("flow_scale", 0);
		// 10 liter/second × 3600 / 1000 = 36 cubic meters/hour.
		assertShows("flow", "36");
		enter(0, "abc", 1, "1", 9, "1");
		pick("flow_scale", 0);
		// One million gallon/day (index 9) converts to 157.7255 cubic meters/hour.
		assertShows("flow", "157.7255");
		pick("diameter_scale", 1);
		assertShows("diameter", "0");
		enter(1, "0", 0, "1", 2, "10");
		click("calculate");
		assertShows("diameter", "4.4446");
	}

	@Test
	void resetZeroesTheFieldsAndTakesTheFirstUnits() throws Exception {
		enter(1, "4", 1, "3", 2, "10");
		click("reset_values");
		assertShows("flow", "0");
		assertEquals(List.of("0", "0", "0"), texts());
		assertEquals(List.of(0, 0, 0), units());
		enter(0, "0", 0, "1", 0, "10");
		click("calculate");
		assertShows("diameter", "59.5");
	}

	@Test
	void theLinksOpenTheirPagesInTheBrowser() throws Exception {
		List<String> pages = List.of("http://www.flowmeter-vendor.example", "https://www.linkedin.com/company/example-company",
				"http://www.meter-data.example", "http://www.flowmeter-vendor.example");
		Path opened = xdg.resolve("opened");
		for (int n = 1; n <= 4; n++) {
			click("lnk_" + n);
			int count = n;
			// Waiting for n lines before the next click keeps the file in click order; the fourth
			// link repeats the first address.
			await(() -> Files.exists(opened) && Files.readAllLines(opened).size() == count);
		}
		assertEquals(pages, Files.readAllLines(opened));
	}

	/** Runs the task on the JavaFX thread and gives its result. */
	static <T> T fx(Callable<T> task) throws Exception {
		// The result is returned as is. An exception inside the task comes out wrapped in
		// `ExecutionException`, and more than ten seconds gives `TimeoutException`.
		FutureTask<T> future = new FutureTask<T>(task);
		Platform.runLater(future);
		return future.get(10, TimeUnit.SECONDS);
	}

	/** Asks until the answer is neither null nor false, for ten seconds at most; then gives the last answer. */
	static <T> T await(Callable<T> probe) throws Exception {
		T answer = null;
		// The probe is polled every 50 ms; checking against `Boolean.FALSE` lets boolean probes
		// wait for true.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			try {
				answer = probe.call();
				if (answer != null && !Boolean.FALSE.equals(answer))
					break;
			} catch (IllegalStateException e) {
				// JavaFX has not started yet
			}
		}
		return answer;
	}

	static Node node(String id) {
		// This is a CSS id lookup; it gives null when no node has the id.
		return stage.getScene().lookup("#" + id);
	}

	static List<Object> items(String id) {
		// The copy is a snapshot, so later changes to the combo box do not show in the list.
		return List.copyOf(((ComboBox<?>) node(id)).getItems());
	}

	static List<String> texts() throws Exception {
		return fx(() -> List.of(text("diameter"), text("velocity"), text("flow")));
	}

	static String text(String id) {
		return ((TextInputControl) node(id)).getText();
	}

	static List<Integer> units() throws Exception {
		return fx(() -> List.of(selected("diameter_scale"), selected("velocity_scale"), selected("flow_scale")));
	}

	static int selected(String id) {
		// The index is -1 when nothing is selected.
		return ((ComboBox<?>) node(id)).getSelectionModel().getSelectedIndex();
	}

	/** Picks a unit as a user does, which converts the value shown. */
	static void pick(String id, int index) throws Exception {
		fx(() -> {
			((ComboBox<?>) node(id)).getSelectionModel().select(index);
			return null;
		});
	}

	/** Picks the three units, then types the three values. */
	static void enter(int diameterUnit, String diameter, int velocityUnit, String velocity, int flowUnit, String flow)
			throws Exception {
		// Units are picked before the text is set, so any conversion acts on the old values, and
		// the new text stands in the chosen units.
		pick("diameter_scale", diameterUnit);
		pick("velocity_scale", velocityUnit);
		pick("flow_scale", flowUnit);
		fx(() -> {
			((TextInputControl) node("diameter")).setText(diameter);
			((TextInputControl) node("velocity")).setText(velocity);
			((TextInputControl) node("flow")).setText(flow);
			return null;
		});
	}

	/** Clicks the node with the mouse. */
	static void click(String id) throws Exception {
		fx(() -> {
			// Screen coordinates are needed because the JavaFX `Robot` moves the real pointer; it
			// must be created and used on the JavaFX thread.
			Bounds bounds = node(id).localToScreen(node(id).getBoundsInLocal());
			Robot robot = new Robot();
			robot.mouseMove(bounds.getCenterX(), bounds.getCenterY());
			robot.mouseClick(MouseButton.PRIMARY);
			return null;
		});
	}

	static void assertShows(String id, String expected) throws Exception {
		// The final `assertEquals` reports the actual text when the wait runs out.
		await(() -> fx(() -> text(id).equals(expected)));
		assertEquals(expected, fx(() -> text(id)), id);
	}

	/** Waits for a message dialog, closes it with OK, and gives its title and message. */
	static String closeDialog() throws Exception {
		// `showAndWait` runs a nested event loop, so `fx` tasks still run while the message is
		// open.
		Stage dialog = await(() -> fx(() -> (Stage) Window.getWindows().stream()
				.filter(window -> window.getScene().getRoot() instanceof DialogPane).findFirst().orElse(null)));
		assertNotNull(dialog, "no message was shown");
		return fx(() -> {
			DialogPane pane = (DialogPane) dialog.getScene().getRoot();
			((Button) pane.lookupButton(ButtonType.OK)).fire();
			// Firing OK must close the dialog before its title and text are read.
			assertFalse(dialog.isShowing());
			return dialog.getTitle() + ": " + pane.getContentText();
		});
	}
}
