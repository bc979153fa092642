/*
 * Runs on the render thread and calls startRace on the listener's race.
 */
package garteto.breeding;

class StartRaceTask implements Runnable{
	final ParrotResourceListener listener;

	StartRaceTask(ParrotResourceListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.loader.race.startRace();
	}
};
