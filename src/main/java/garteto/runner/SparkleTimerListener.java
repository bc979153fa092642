package garteto.runner;

import garteto.dialog2.TimedAction;

/**
 * Spawns sprites on each pulse only while the emitter's config.on is true, so a pulse after
 * switching off spawns nothing.
 */
class SparkleTimerListener implements TimedAction.TimerListener
{
	final SparkleEmitter target;

	SparkleTimerListener(SparkleEmitter pInstance)
	{
		target = pInstance;
	}

	@Override
	public void onFired(TimedAction pSender)
	{
		if (target.config.on)
		{
			target.saveProgress();
		}
	}
}
