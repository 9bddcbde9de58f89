/*
 * Loads eight tone files from the MIDlet's resources into static Nokia Sound objects and plays
 * them on request. Every play method except playBg stops all sounds first, so effects cut each
 * other off, while playBg leaves other sounds running. play starts a sound only when its state is
 * not 0.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundPlayer {
	public SoundPlayer(MIDlet parent)
	{
		try{
		// One buffer is shared by all loads; each call copies out what it read, so later loads do
		// not overwrite earlier sounds.
		byte buffer[] = new byte[1000];
		titleSound = GameSound(parent, "/bg.ott", buffer);
		springSound = GameSound(parent, "/cage.ott", buffer);
		hitSound = GameSound(parent, "/coin.ott", buffer);
		lifeSound = GameSound(parent, "/life.ott", buffer);
		winSound = GameSound(parent, "/win.ott", buffer);
		loseSound = GameSound(parent, "/lose.ott", buffer);
		hallSound = GameSound(parent, "/hall.ott", buffer);
		highscoreSound = GameSound(parent, "/hiscore.ott", buffer);
		
		}catch(Exception ex)
		{
		// A failed load ends the constructor, leaving that sound and all later ones null;
		// stopSounds and play skip null sounds.
		ex.printStackTrace();
		}
	}
	public static Sound GameSound(MIDlet midlet, String s, byte buffer[])
        throws Exception
    {
        DataInputStream stream = new DataInputStream(midlet.getClass().getResourceAsStream(s));
        // A single read fills at most the 1000-byte buffer, and only the bytes that read returned
        // go into the sound.
        int length = stream.read(buffer);
        byte data[] = new byte[length];
        System.arraycopy(buffer, 0, data, 0, data.length);		
        Sound sound = new Sound(data, 1);
        stream.close();		
        return sound;		
    }

	public void stopSounds()
	{
		if (titleSound != null)
			titleSound.stop();
		if (springSound != null)
			springSound.stop();
		if (hitSound != null)
			hitSound.stop();
		if (winSound != null)
			winSound.stop();
		if (lifeSound != null)
			lifeSound.stop();
		if (loseSound != null)
			loseSound.stop();
		if (hallSound != null)
			hallSound.stop();
		if (highscoreSound != null)
			highscoreSound.stop();
		
	}
	
	public void playBg()
	{
		play(titleSound);
		
	}public void playSpring()
	{
		stopSounds();
		play(springSound);
	}
	public void playHit()
	{
		stopSounds();
		play(hitSound);
	}
	public void playLife()
	{
		stopSounds();
		play(lifeSound);
	}
	public void playWin()
	{
		stopSounds();
		play(winSound);
	}
	
	public void playLose()
	{
		stopSounds();
		play(loseSound);
	}
	public void playHall()
	{
		stopSounds();
		play(hallSound);
	}
	public void playHighScore()
	{
		stopSounds();
		play(highscoreSound);
	}

	/**
	 * These are static, so a second SoundPlayer replaces the sounds used by every instance.
	 */
	static Sound titleSound, springSound, hitSound,lifeSound,winSound;
        static Sound loseSound,hallSound,highscoreSound;
	int pickAlive = 0;
	int placeAlive = 0;
	    public void play(Sound sound) {        
        // state 0: already playing
        if (sound != null && sound.getState() != 0)
            sound.play(1);
    }

}
