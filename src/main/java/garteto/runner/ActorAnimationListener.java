/*
 * Turns skeleton animation events into sound playback: each event's string data is played as an
 * effect for the owning actor's group, and the start, end and complete callbacks do nothing.
 */
package garteto.runner;

import garteto.skeleton.Event;

class ActorAnimationListener implements garteto.skeleton.AnimationState.AnimationStateListener {
    final SkeletonActor outer;

    ActorAnimationListener(SkeletonActor actor) {
        this.outer = actor;
    }

    @Override
    public void onStart(int trackIndex) {

    }

    @Override
    public void onEvent(int trackIndex, Event event) {
        garteto.breeding.SoundManager.getInstance().playEffect(event.getData().getString(), outer.group);
    }

    @Override
    public void onEnd(int trackIndex) {
    }

    @Override
    public void onComplete(int trackIndex, int loopCount) {
    }
}
