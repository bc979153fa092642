/*
 * Sorts RunnerActors by attempts for RaceManager.startRace. For attempts 4 and 2 it returns -1, so
 * the bird with 4 comes first.
 */
package garteto.breeding;

import garteto.runner.RunnerActor;

import java.util.Comparator;

class RankComparator implements Comparator {
	final RaceManager race;

	RankComparator(RaceManager race) {
		this.race = race;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareBirds((RunnerActor) o1, (RunnerActor) o2);
	}

	/**
	 * Higher attempts sort first. Equal attempts return 0.
	 */
	public int compareBirds(RunnerActor p1, RunnerActor p2) {
		return p1.getAttempts() < p2.getAttempts() ? 1 : (p1.getAttempts() > p2.getAttempts() ? -1 : 0);
	}
}
