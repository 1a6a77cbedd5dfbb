// Stand-in for the B4J runtime's BA, which no registry serves: only the members that main.java
// calls. It keeps a module's subs and raises events on them by name.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;

public class BA {
	/** The module whose subs and fields this BA serves, set by loadHtSubs. */
	public Class<?> module;
	private final HashMap<String, Method> subs = new HashMap<String, Method>();

	/** Keeps each static sub named _name, under name in lower case. */
	public void loadHtSubs(Class<?> module) {
		this.module = module;
		for (Method method : module.getDeclaredMethods()) {
			if (method.getName().startsWith("_"))
				subs.put(method.getName().substring(1).toLowerCase(), method);
		}
	}

	/** Calls the sub named event with params; does nothing where the module has no such sub. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		Method sub = subs.get(event.toLowerCase());
		if (sub == null)
			return null;
		try {
			return sub.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** As raiseEvent; this stand-in has no paused state, and a missing sub is never an error here. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		return raiseEvent(sender, event, params);
	}

	public static void Log(String message) {
		System.out.println(message);
	}

	public static void printException(Throwable e, boolean fullTrace) {
		e.printStackTrace();
	}

	/** A whole number shows without a decimal point, and no number with an exponent. */
	public static String NumberToString(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
}
