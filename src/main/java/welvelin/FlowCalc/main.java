/*
 * A desktop calculator that relates pipe diameter, fluid velocity and volumetric flow: the user
 * fills two of the three fields, leaves the unknown at 0, and a click on the calculate button
 * writes the missing value back in the chosen unit. start runs _process_globals once to create the
 * static widget wrappers, then raises appstart, where _appstart sets the unit factors, builds the
 * lookup tables, loads the layout and fills the unit combo boxes. Every handler shares the static
 * fields, and the _old_*_scale indices record which unit each field's text is currently in. The
 * calculation and the unit-change handlers convert through those tables.
 */
package welvelin.FlowCalc;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {
	public static main mostCurrent = new main();
	/**
	 * Runtime object that raises events by name, such as appstart in start, and is handed to form
	 * and layout loading.
	 */
	public static BA ba = new FxBA("welvelin.FlowCalc", "welvelin.FlowCalc.main", null);
	static {
			// Done before any event is raised, so that raiseEvent in start can reach _appstart by
			// the name appstart.
			ba.loadHtSubs(main.class);
        // The SHELL and CREATE events are raised only when ba is a shell variant of BA, not the
        // plain FxBA created above.
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "welvelin.FlowCalc.main", ba);
        }
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static Form _mainform = null;
	public static TextInputControlWrapper.TextFieldWrapper _diameter = null;
	public static TextInputControlWrapper.TextFieldWrapper _velocity = null;
	public static TextInputControlWrapper.TextFieldWrapper _flow = null;
	public static Msgboxes _msgbox = null;
	public static ComboBoxWrapper _diameter_scale = null;
	public static ComboBoxWrapper _velocity_scale = null;
	public static ButtonWrapper _calculate = null;
	public static ButtonWrapper _reset_values = null;
	public static ComboBoxWrapper _flow_scale = null;
	/**
	 * Index of the unit the matching text field is shown in; it indexes the _tflow, _tdiameter or
	 * _tvelocity table and must stay equal to the combo box selection.
	 */
	public static int _old_flow_scale = 0;
	public static int _old_diameter_scale = 0;
	public static int _old_velocity_scale = 0;
	// flow units, as factors to cubic meters/hour
	public static double _mcubih = 0;
	public static double _mcubisec = 0;
	public static double _mcubimin = 0;
	public static double _mcubid = 0;
	public static double _lmin = 0;
	public static double _lh = 0;
	public static double _ld = 0;
	public static double _lsec = 0;
	public static double _cubicinchmin = 0;
	public static double _cubicfeetmin = 0;
	public static double _gpm = 0;
	public static double _gph = 0;
	public static double _gpd = 0;
	public static double _mgpd = 0;
	public static double _igpm = 0;
	public static double _igph = 0;
	public static double _igpd = 0;
	// velocity units, as factors to m/sec
	public static double _ms = 0;
	public static double _mmin = 0;
	public static double _km = 0;
	public static double _ins = 0;
	public static double _inm = 0;
	public static double _fpm = 0;
	public static double _fps = 0;
	public static double _fph = 0;
	public static double _mih = 0;
	public static double _knot = 0;
	// length units, as factors to meters
	public static double _mm = 0;
	public static double _inch = 0;
	public static double _m = 0;
	/**
	 * Unit factor tables indexed by combo box position; each entry converts one displayed unit
	 * into the base unit of its comment block above.
	 */
	public static double[] _tflow = null;
	public static double[] _tdiameter = null;
	public static double[] _tvelocity = null;
	public static NodeWrapper.ConcreteNodeWrapper _lnk_2 = null;
	public static NodeWrapper.ConcreteNodeWrapper _lnk_3 = null;
	public static NodeWrapper.ConcreteNodeWrapper _lnk_4 = null;
	public static NodeWrapper.ConcreteNodeWrapper _lnk_1 = null;

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage stage) {
		try {
		    	// Must be set before the form is built, because the Form wrapper works through
		    	// this Application instance.
		    	FxBA.application = this;
		    	Common.setDensity(Screen.getPrimary().getDpi());
			    BA.Log("Program started.");
			    initializeProcessGlobals();
			    Form form = new Form();
			    // Wraps the JavaFX stage in a 600 by 300 form, which is then passed to _appstart
			    // as _form1.
			    form.initWithStage(ba, stage, 600, 300);
                ba.raiseEvent(null, "appstart", form, getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable e) {
			// Any failure during startup prints the stack trace and ends the process with exit
			// code 1, since no window can be shown.
			BA.printException(e, true);
			System.exit(1);
		}
	}

public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * Guards _process_globals so that repeated calls do not recreate the widget wrappers and reset
	 * the shared state.
	 */
	private static boolean processGlobalsRun;
	public static void initializeProcessGlobals() {
		
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        		main._process_globals();
		
        } catch (Exception e) {
			// Checked exceptions from _process_globals are rethrown unchecked so that this method
			// needs no throws clause.
			throw new RuntimeException(e);
		}
    }
	}public static String  _appstart(anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
// All factors must be set before the tables are built below, because an array initializer copies
// the double values at creation time.
main._m = 1;
main._mm = 0.001;
main._inch = 0.0254;
main._mcubih = 1;
main._mcubisec = 3600.0;
main._mcubimin = 60.0;
main._mcubid = 0.04167 /*double*/ ;
main._lmin = 0.06 /*double*/ ;
main._lsec = 3.6 /*double*/ ;
main._lh = 0.001 /*double*/ ;
// A litre per day is one twenty-fourth of a litre per hour: 0.001 / 24 is about 0.0000417 cubic
// meters/hour.
main._ld = main._lh/(double)24;
main._cubicinchmin = 0.00098322384 /*double*/ ;
main._cubicfeetmin = 1.6990107955 /*double*/ ;
main._gpm = 0.22712472 /*double*/ ;
// Gallon factors derive from the per-minute value: hour = minute / 60, day = hour / 24, and
// million gallon/day = day × 1,000,000.
main._gph = main._gpm/(double)60;
main._gpd = main._gph/(double)24;
main._mgpd = main._gpd*(double)1000000;
main._igpm = 0.2727652 /*double*/ ;
main._igph = 0.004546087 /*double*/ ;
main._igpd = 0.00018942 /*double*/ ;
main._ms = 1;
main._mmin = 0.016666666666 /*double*/ ;
main._km = 0.27777777778 /*double*/ ;
main._ins = 0.0254 /*double*/ ;
main._inm = 0.00042333333333 /*double*/ ;
main._fpm = 0.00508 /*double*/ ;
main._fps = 0.3048 /*double*/ ;
main._fph = 8.4666667e-05 /*double*/ ;
main._mih = 0.44704 /*double*/ ;
main._knot = 0.514773333 /*double*/ ;
// tables in the same order as the combo box items
main._tflow = new double[]{main._mcubih,main._mcubid,main._lsec,main._lh,main._ld,main._cubicfeetmin,main._gpm,main._gph,main._gpd,main._mgpd,main._igpm,main._igph,main._igpd};
main._tdiameter = new double[]{main._mm,main._inch};
main._tvelocity = new double[]{main._ms,main._fps};
main._mainform = _form1;
// Loads the layout file named welvelin into the form's root pane.
main._mainform.getRootPane().LoadLayout(ba,"welvelin");
main._mainform.setResizable(anywheresoftware.b4a.keywords.Common.False);
main._mainform.Show();
// The item order must match _tdiameter: index 0 is mm and index 1 is inch.
main._diameter_scale.getItems().Add((Object)("mm"));
main._diameter_scale.getItems().Add((Object)("inches"));
main._diameter_scale.setSelectedIndex(0);
// Reset alongside each selection so that the first unit change converts from index 0.
main._old_diameter_scale = 0;
main._velocity_scale.getItems().Add((Object)("m/sec"));
main._velocity_scale.getItems().Add((Object)("ft/sec"));
main._velocity_scale.setSelectedIndex(0);
main._old_velocity_scale = 0;
main._flow_scale.getItems().Add((Object)("cubic meters/hour"));
main._flow_scale.getItems().Add((Object)("cubic meters/day"));
main._flow_scale.getItems().Add((Object)("liter/second"));
main._flow_scale.getItems().Add((Object)("liter/hour"));
main._flow_scale.getItems().Add((Object)("liter/day"));
main._flow_scale.getItems().Add((Object)("cubic feet/minute"));
main._flow_scale.getItems().Add((Object)("gallon/minute"));
main._flow_scale.getItems().Add((Object)("gallon/hour"));
main._flow_scale.getItems().Add((Object)("gallon/day"));
main._flow_scale.getItems().Add((Object)("million gallon/day"));
main._flow_scale.getItems().Add((Object)("imperial gallon/minute"));
main._flow_scale.getItems().Add((Object)("imperial gallon/hour"));
main._flow_scale.getItems().Add((Object)("imperial gallon/day"));
main._flow_scale.setSelectedIndex(0);
main._old_flow_scale = 0;
return "";
}
/**
 * Validates the three fields and converts each into liter/second, m/sec or mm. It then picks the
 * single field whose two partners are positive, computes it, and writes it back in that field's
 * currently selected unit.
 */
public static String  _calculate_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
double _flow_valid_value = 0;
double _velocity_valid_value = 0;
double _diameter_valid_value = 0;
double _risultato = 0;
int _fault = 0;
// empty fields count as 0, other non-numbers stop the calculation
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._diameter.getText())) { 
}else if(main._diameter.getText().length()>0) { 
main._msgbox.Show("Diameter must be a number","Flow Calculator");
return "";
}else {
// Writing 0 into an empty field lets the Double.parseDouble calls below succeed and marks the
// field as the unknown.
main._diameter.setText(BA.NumberToString(0));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._velocity.getText())) { 
}else if(main._velocity.getText().length()>0) { 
main._msgbox.Show("Velocity must be a number","Flow Calculator");
return "";
}else {
main._velocity.setText(BA.NumberToString(0));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._flow.getText())) { 
}else if(main._flow.getText().length()>0) { 
main._msgbox.Show("Flow must be a number","Flow Calculator");
return "";
}else {
main._flow.setText(BA.NumberToString(0));
 };
// A positive value in all three fields leaves nothing to solve, so the user must zero the value to
// be calculated.
if ((Double.parseDouble(main._diameter.getText())>0 && Double.parseDouble(main._velocity.getText())>0) && Double.parseDouble(main._flow.getText())>0) { 
main._msgbox.Show("You must set the value to calculate to 0","Flow Calculator");
return "";
};
_fault = 0;
// the calculation works in liter/second, m/sec and mm
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._flow.getText())) { 
// Converts to liter/second: for example, 36 in cubic meters/hour (index 0) gives 36 × (1 / 3.6) =
// 10.
_flow_valid_value = Double.parseDouble(main._flow.getText())*(main._tflow[main._old_flow_scale]/main._tflow[2]);
_flow_valid_value = anywheresoftware.b4a.keywords.Common.Round2(_flow_valid_value,6);
}else {
_fault = _fault+1;
main._msgbox.Show("Flow must be a number","Flow Calculator");
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._velocity.getText())) { 
// For example, 6 ft/sec (index 1) gives 6 × 0.3048 / 1 = 1.8288 m/sec.
_velocity_valid_value = Double.parseDouble(main._velocity.getText())*(main._tvelocity[main._old_velocity_scale]/main._tvelocity[0]);
_velocity_valid_value = anywheresoftware.b4a.keywords.Common.Round2(_velocity_valid_value,6);
}else {
_fault = _fault+1;
main._msgbox.Show("Velocity must be a number","Flow Calculator");
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._diameter.getText())) { 
// For example, 2 inches gives 2 × 0.0254 / 0.001 = 50.8 mm.
_diameter_valid_value = Double.parseDouble(main._diameter.getText())*(main._tdiameter[main._old_diameter_scale]/main._tdiameter[0]);
_diameter_valid_value = anywheresoftware.b4a.keywords.Common.Round2(_diameter_valid_value,6);
}else {
_fault = _fault+1;
main._msgbox.Show("Diameter must be a number","Flow Calculator");
 };
if (_fault==0) { 
// The first branch whose two inputs are positive decides the unknown; with fewer than two positive
// values nothing is written and no message is shown.
if (_flow_valid_value>0 && _velocity_valid_value>0) { 
// Diameter in mm is 35.7 × sqrt(flow / velocity). For example, 10 l/s at 2 m/sec gives 35.7 ×
// sqrt(5) ≈ 79.8276. The ×100, round-to-4, /100 steps keep about six decimals.
_risultato = anywheresoftware.b4a.keywords.Common.Round2(35.7*anywheresoftware.b4a.keywords.Common.Sqrt(_flow_valid_value/_velocity_valid_value)*100,4)/100;
// Converts mm back to the chosen unit: 79.8276 mm shown in inches is 79.8276 / 0.0254 × 0.001 ≈
// 3.1428.
main._diameter.setText(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_risultato/main._tdiameter[main._old_diameter_scale]*main._tdiameter[0],4)));
}else if (_flow_valid_value>0 && _diameter_valid_value>0) { 
// 1274.49 = 35.7 * 35.7
_risultato = anywheresoftware.b4a.keywords.Common.Round2(1274.4900000000002*_flow_valid_value/(_diameter_valid_value*_diameter_valid_value)*100,4)/100;
// For example, 10 l/s through 80 mm gives 1274.49 × 10 / 6400 ≈ 1.9914 m/sec, then divided by the
// chosen velocity factor.
main._velocity.setText(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_risultato/main._tvelocity[main._old_velocity_scale]*main._tvelocity[0],4)));
}else if (_velocity_valid_value>0 && _diameter_valid_value>0) { 
// Flow in l/s is d² × v / 1274.49. For example, 80 mm at 2 m/sec gives 12800 / 1274.49 ≈ 10.0432.
_risultato = anywheresoftware.b4a.keywords.Common.Round2(_diameter_valid_value*_diameter_valid_value*_velocity_valid_value/1274.4900000000002*100,4)/100;
// Converts liter/second to the chosen unit: 10.0432 l/s in cubic meters/hour is 10.0432 × 3.6 ≈
// 36.1556.
main._flow.setText(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_risultato/main._tflow[main._old_flow_scale]*main._tflow[2],4)));
 };
 };
return "";
}
/**
 * Re-expresses the diameter text in the newly selected unit so that the value stays physically the
 * same. Non-numeric text is replaced by 0.
 */
public static String  _diameter_scale_selectedindexchanged(int _index,Object _data) throws Exception{
double _old_risultato = 0;
double _new_risultato = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._diameter.getText())) { 
// Multiplying by the old unit's factor gives meters, rounded to six decimals before dividing by
// the new factor.
_old_risultato = main._tdiameter[main._old_diameter_scale]*Double.parseDouble(main._diameter.getText());
_old_risultato = anywheresoftware.b4a.keywords.Common.Round2(_old_risultato,6);
_new_risultato = anywheresoftware.b4a.keywords.Common.Round2(_old_risultato/main._tdiameter[_index],6);
main._diameter.setText(BA.NumberToString(_new_risultato));
}else {
main._diameter.setText(BA.NumberToString(0));
 };
// Updated only after the conversion, which still needs the previous unit's factor.
main._old_diameter_scale = _index;
return "";
}
/**
 * For example, 36 cubic meters/hour switched to liter/second gives 36 × 1 / 3.6 = 10; switching
 * that on to gallon/minute gives 10 × 3.6 / 0.22712472 ≈ 158.5036.
 */
public static String  _flow_scale_selectedindexchanged(int _index,Object _data) throws Exception{
double _old_risultato = 0;
double _new_risultato = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._flow.getText())) { 
_old_risultato = main._tflow[main._old_flow_scale]*Double.parseDouble(main._flow.getText());
_old_risultato = anywheresoftware.b4a.keywords.Common.Round2(_old_risultato,6);
_new_risultato = anywheresoftware.b4a.keywords.Common.Round2(_old_risultato/main._tflow[_index],6);
main._flow.setText(BA.NumberToString(_new_risultato));
}else {
main._flow.setText(BA.NumberToString(0));
 };
main._old_flow_scale = _index;
return "";
}
/**
 * Each link handler opens a fixed external document through JFX.
 */
public static String  _lnk_1_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
main._fx.ShowExternalDocument("http://www.flowmeter-vendor.example");
return "";
}
public static String  _lnk_2_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
main._fx.ShowExternalDocument("https://www.linkedin.com/company/example-company");
return "";
}
public static String  _lnk_3_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
main._fx.ShowExternalDocument("http://www.meter-data.example");
return "";
}
public static String  _lnk_4_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
main._fx.ShowExternalDocument("http://www.flowmeter-vendor.example");
return "";
}
/**
 * Creates empty wrappers for the form, fields, combo boxes and buttons, and zeroes every unit
 * factor; _appstart assigns the real factors later.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mainform = new anywheresoftware.b4j.objects.Form();
_diameter = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_velocity = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_flow = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_msgbox = new anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes();
_diameter_scale = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_velocity_scale = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_calculate = new anywheresoftware.b4j.objects.ButtonWrapper();
_reset_values = new anywheresoftware.b4j.objects.ButtonWrapper();
_flow_scale = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_old_flow_scale = 0;
_old_diameter_scale = 0;
_old_velocity_scale = 0;
_mcubih = 0;
_mcubisec = 0;
_mcubimin = 0;
_mcubid = 0;
_lmin = 0;
_lh = 0;
_ld = 0;
_lsec = 0;
_cubicinchmin = 0;
_cubicfeetmin = 0;
_gpm = 0;
_gph = 0;
_gpd = 0;
_mgpd = 0;
_igpm = 0;
_igph = 0;
_igpd = 0;
_igph = 0;
_ms = 0;
_mmin = 0;
_km = 0;
_ins = 0;
_inm = 0;
_fpm = 0;
_fps = 0;
_fph = 0;
_mih = 0;
_knot = 0;
_mm = 0;
_inch = 0;
_m = 0;
// _appstart replaces these arrays with tables sized to the combo box items.
_tflow = new double[(int) (13)];
_tdiameter = new double[(int) (13)];
_tvelocity = new double[(int) (13)];
_lnk_2 = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
_lnk_3 = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
_lnk_4 = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
_lnk_1 = new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper();
return "";
}
/**
 * Clears all three fields and returns every unit to index 0.
 */
public static String  _reset_values_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_velocity.setText(BA.NumberToString(0));
_flow.setText(BA.NumberToString(0));
_diameter.setText(BA.NumberToString(0));
// Set before the combo selections change, so that any selection-change handler raised converts 0
// from index 0 and the fields stay 0.
_old_flow_scale = 0;
_old_diameter_scale = 0;
_old_velocity_scale = 0;
_diameter_scale.setSelectedIndex(0);
_velocity_scale.setSelectedIndex(0);
_flow_scale.setSelectedIndex(0);
return "";
}
/**
 * Same conversion as the diameter handler, with m/sec as the base unit: for example, 2 m/sec
 * switched to ft/sec becomes 2 / 0.3048 ≈ 6.56168.
 */
public static String  _velocity_scale_selectedindexchanged(int _index,Object _data) throws Exception{
double _old_risultato = 0;
double _new_risultato = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(main._velocity.getText())) { 
_old_risultato = main._tvelocity[main._old_velocity_scale]*Double.parseDouble(main._velocity.getText());
_old_risultato = anywheresoftware.b4a.keywords.Common.Round2(_old_risultato,6);
_new_risultato = anywheresoftware.b4a.keywords.Common.Round2(_old_risultato/main._tvelocity[_index],6);
_velocity.setText(BA.NumberToString(_new_risultato));
}else {
_velocity.setText(BA.NumberToString(0));
 };
// Recorded after the text is converted, so the calculation reads the text in this unit.
_old_velocity_scale = _index;
return "";
}
}
