package garteto.wallpaper;

import garteto.dialog2.TimedAction;

class CageActionListener implements TimedAction.TimerListener
{
   final CageStage stage ;

CageActionListener(CageStage s)
   {
       stage = s;
   }

   // Places one pooled image per tick and pauses the timer once no more are pending.
   @Override
   public void onFired(TimedAction that)
   {
       FloatingImage body = (FloatingImage) stage.bodyPool.obtain();
       stage.addActor(body);
       body.randomizePosition();
       // One image is added per firing before the check, so a count already at 0 still adds one
       // image before the timer pauses.
       if(--stage.pendingCount <= 0)
           stage.timer.pause();
   }

}
