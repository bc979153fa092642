package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PartnerSpawnCallback implements TweenCallback
{
	final BirdActor owner;
	private final CharacterActor partner;

	PartnerSpawnCallback(BirdActor pInstance, CharacterActor pPartner)
	{
		owner = pInstance;
		partner = pPartner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source)
	{
		partner.reset();
		partner.setOwner(owner);
		// Partners in category "music" take state 16 and all others take 15. reset runs before
		// setOwner and chooseAction.
		if (partner.dinoData.category.equals("music"))
		{
			partner.chooseAction(16);
		}
		else
		{
			partner.chooseAction(15);
		}
	}
}
