/*
 * Entry point of the game: the constructor builds the logo canvas, whose timer later calls
 * CreateGameCanvas to build the game canvas and the high-score name form. The form's Save command
 * stores the typed name with the score through the canvas's data manager, then returns to the game
 * canvas. exitMIDlet asks for confirmation before quitting.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Spider extends MIDlet implements CommandListener,DialogListener {
    
    public Display display;
    public GameCanvas canvas;
	public LogoCanvas lg;
    private Form nameEntry_FORM ;
    TextField highScoreName_TF;
    private Command cmdBack;
    int tempvar=0;
    private ConfirmationDialog confirm;
    public Spider() {
        display = Display.getDisplay(this);
	lg = new LogoCanvas(this);
    }

    public void dialogDismissed(Dialog dlg,int response)
    {
	if(dlg == confirm)
        {
            // Response 0 quits; any other response returns to the game canvas.
            if (response == 0)
            {
                destroyApp(true);
                notifyDestroyed();
            }
            else
                display.setCurrent(canvas);
        }
    }
    
    public void CreateGameCanvas(){
        canvas = new GameCanvas(this);
	nameEntry_FORM = new Form("    High Score    ");
	nameEntry_FORM.append("Please Enter Name");
	// Names are limited to 10 characters.
	highScoreName_TF = new TextField("", "", 10, TextField.ANY);
	nameEntry_FORM.append(highScoreName_TF);
	cmdBack = new Command("Save", Command.BACK, 1);
	nameEntry_FORM.addCommand(cmdBack);
	nameEntry_FORM.setCommandListener(this);
	
    }
    
    protected void startApp() {
	display.setCurrent(lg);
    }
    protected void pauseApp() {
    }
    protected void destroyApp(boolean unconditional) {
        System.gc();
        display.setCurrent(null);
    }
    
    public void exitMIDlet() {
        confirm = new ConfirmationDialog(display,"Do you want to exit?");
        confirm.setDialogListener(this);
        confirm.display();
    }	
		public void ShowForm(){
		display.setCurrent(nameEntry_FORM);
	}	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType()==Command.BACK){
			// In game state 5 the command only resets the state to 1 and the selection to 0, and
			// saves nothing.
			if(GameCanvas.gameState==5) {
				GameCanvas.selRectPos=0;
				GameCanvas.gameState=1;
				canvas.keyboardmode=false;
			}
			else {
				// nameStr is set first because saveRecords copies it; GetRecords then reloads the
				// stored name and score into the canvas.
				GameCanvas.gdm.nameStr= highScoreName_TF.getString();
				GameCanvas.gdm.saveRecords();
				GameCanvas.gdm.GetRecords();
				GameCanvas.gameState = 5;
				canvas. keyboardmode=false;
			}
		}
		display.setCurrent(canvas);	
		System.gc();
	}

}
