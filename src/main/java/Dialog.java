/*
 * Base for forms that ask a question. Each form registers itself as its own command listener, and
 * subclasses pass an answer code to dismiss, which forwards it.
 */
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public abstract class Dialog extends Form implements CommandListener {

	protected Display display;
	private DialogListener listener;

	public Dialog(Display display, String title) {
		super(title);
		this.display = display;
		setCommandListener(this);
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	public void display() {
		display.setCurrent(this);
	}

	// hands the user's answer to the listener
	protected void dismiss(int response) {
		// setDialogListener must have been called before any command arrives.
		listener.dialogDismissed(this, response);
	}
}
