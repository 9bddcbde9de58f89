/*
 * Shows a centred logo on a black full-screen canvas, then a loading bar beneath it. A 100 ms
 * timer drives it: the first tick after the logo loads asks the parent to build the game canvas,
 * and every tick repaints.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LogoCanvas extends FullCanvas {
	int width,height;
	boolean loaded=false;
	Timer timer;
	Spider parent;
	Image offscreen;
	public static boolean logoAniDone=false;
	boolean animEnd=false;
	boolean barShown = false;
	LogoCanvas(Spider parent)
	{
		 width=getWidth();
		 height=getHeight();
		this.parent=parent; 
		 timer = new Timer();
		 // The timer starts before the logo image exists, so ticks wait for loaded, which is set
		 // last here.
		 timer.schedule(new TimeTick(this), 0, 100);
		 offscreen=Image.createImage(width,height);
		 try
		 {
				iglogo=Image.createImage("/iglogo1.png");
		 }
		 catch(Exception e)
		 {
				System.out.println(e);
		 }
		 loaded=true;
	}

	public void destroy(){
		System.gc();
	}
	protected void paint(Graphics g) {
		Graphics g1=g;
		// Frames are drawn into the offscreen image and copied to the screen in one step; without
		// an offscreen image, drawing goes straight to g.
		if(offscreen!=null)
			g=offscreen.getGraphics();
		if(loaded) {
		g.setColor(0x0);
		g.fillRect(0, 0, width, height);
		g.setClip(0, 0, width, height);
		g.drawImage(iglogo, width/2-iglogo.getWidth()/2, height/2-iglogo.getHeight()/2, Graphics.TOP|Graphics.LEFT);
		if(animEnd)	{
			// loading progress bar
			g.setColor(0xFFffff);
			g.fillRect(28,170, 120, 10);
			g.setColor(0xFF0000);
			// Division comes first: with 7 media items, 120/7 = 17, so all 7 loaded fill 119 of
			// the 120 pixels.
			g.fillRect(28,170, 120/GameCanvas.totalMedia*GameCanvas.loadedMedia, 10);		
			g.setColor(0xFCFF00);
			g.drawRect(28, 170, 120, 10);	
		}
        }
		if(g!=g1)
			g1.drawImage(offscreen, 0, 0, Graphics.TOP|Graphics.LEFT);
	}

	private static class TimeTick extends TimerTask {

		
		private int counter;
		private final LogoCanvas owner;
		
		public final void run() {
			if(!owner.animEnd&&owner.loaded) {
				owner.animEnd=true;
				owner.barShown=false;
				owner.parent.CreateGameCanvas();
				logoAniDone=true;
			}
			if(owner.parent.canvas!=null) {
				if(GameCanvas.totalMedia==GameCanvas.loadedMedia&&!owner.barShown) {
					// Once every media item is loaded, one extra repaint happens before barShown
					// is set on the following tick.
					if(counter>=1) {
						owner.barShown = true;
					}
					else {
						owner.repaint();
						counter++;
					}
				}
			}
			owner.repaint();
			
		}
		
		public TimeTick(LogoCanvas canvas) {
			counter = 0;
			owner=canvas;
		}
	}
	
	Image iglogo;
}
