/*
 * Yes/No form titled "Spider" that shows the given text and passes the user's choice to the dialog
 * listener through dismiss.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ConfirmationDialog extends Dialog {

	private Command cmdYes = new Command("Yes", Command.OK, 1);
	private Command cmdNo = new Command("No", Command.CANCEL, 1);

	// Yes answers 0, No answers 1
	public ConfirmationDialog(Display display, String text) {
		super(display, "Spider");
		append(text);
		addCommand(cmdYes);
		addCommand(cmdNo);
	}

	public void commandAction(Command c, Displayable d) {
		// Any command that is not cmdYes, the No command included, yields 1.
		dismiss(c == cmdYes ? 0 : 1);
	}
}
