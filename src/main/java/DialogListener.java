/**
 * Callback that receives the dismissed dialog and its subclass-defined answer code.
 */
public interface DialogListener {
	void dialogDismissed(Dialog dlg, int response);
}
