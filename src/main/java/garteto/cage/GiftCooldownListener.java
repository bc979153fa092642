/*
 * Each time its timer fires, walks every gift list in the profile's giftsByKey and lowers each
 * gift's positive claimTime by one.
 */
package garteto.cage;

import java.util.ArrayList;

import garteto.dialog2.TimedAction;

class GiftCooldownListener implements TimedAction.TimerListener{
	final UserProfile profile;
	GiftCooldownListener(UserProfile pProfile){
		profile = pProfile;
	}
	
	@Override
	public void onFired(TimedAction action) {
		for(int i = 0; i < profile.giftsByKey.size(); i++){
			int giftTypeKey = profile.giftsByKey.keyAt(i);
			ArrayList currentGifts = profile.giftsByKey.get(giftTypeKey);
			for(int j = 0; j < currentGifts.size(); j++){
				// Counts stop at zero, and a gift already at 0 is left alone.
				if(((Gift)currentGifts.get(j)).claimTime > 0){
					((Gift)currentGifts.get(j)).claimTime--;
				}
			}
		}
	}
}
