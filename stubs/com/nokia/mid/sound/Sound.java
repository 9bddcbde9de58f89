/*
 * Stand-in for the Nokia UI API's com.nokia.mid.sound.Sound, which no registry serves.
 * The phone's tone player is a device and is not rebuilt: this one plays nothing and
 * only keeps the state that callers read, 0 while playing after play(), 1 (stopped)
 * at first and after stop().
 */
package com.nokia.mid.sound;

public class Sound {

	private int state = 1;

	public Sound(byte[] data, int type) {
	}

	public void play(int loops) {
		state = 0;
	}

	public void stop() {
		state = 1;
	}

	public int getState() {
		return state;
	}
}
