package garteto.runner;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class PartnerSpawnCallback implements ActionCallback
{
	final BirdActor owner;
	private final CharacterActor partner;

	PartnerSpawnCallback(BirdActor pInstance, CharacterActor pPartner)
	{
		owner = pInstance;
		partner = pPartner;
	}

	@Override
	public void onEvent(int type, ActionEvent source)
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
