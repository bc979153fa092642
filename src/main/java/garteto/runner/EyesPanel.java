/*
 * Game actor that overlays up to three animated eye pairs, one for each entry in activeEyes. The
 * constructor loads an atlas matched to the screen width and builds the eye animations, all fully
 * transparent. updateEyeVisibility then makes the first N eye pairs opaque. On each frame, act
 * pins every eye to the panel's anchor point before advancing it. draw paints the eyes after the
 * panel, so they appear on top.
 */
package garteto.runner;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import garteto.cage.Item;
import garteto.dialog2.GameSettings;

public class EyesPanel extends GameActor {

	private int initialCapacity=3;
	private int eyeCount=3;
	public ArrayList activeEyes=new ArrayList(initialCapacity);
	public ArrayList eyeActors=new ArrayList(eyeCount);
	private TextureAtlas atlas;
	public EyesPanel(Item area, Array actors) {
		super(area, actors);

		// The atlas is chosen by the first screen-size value; the two branches cover widths 320
		// and 480.
		if (GameSettings.screenSize[0] == 320)
			atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/eyes_320_480/pack", Files.FileType.Internal));
		else if (GameSettings.screenSize[0] == 480)
			atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/eyes_480_800/pack", Files.FileType.Internal));		
		EyeAnimation r1;
		// Region names run from eyes1 to eyes3, giving one animation per name.
		for (int i=1;i<=eyeCount;i++) {
			r1 = new EyeAnimation(atlas.findRegions("eyes" + i));
			
			r1.play();
			// The event is placed on the last frame, at index frameCount - 1.
			r1.addEvent(new FrameAnimation.FrameEvent(r1.getFrameCount()-1, "endFrame", new EyeEndListener(this)));
			// Visibility is controlled only through alpha, so hidden eyes keep animating.
			r1.getColor().a=0;
			eyeActors.add(r1);
		}
		
	}
	
	@Override
	public void removeCharacter(CharacterActor f) {
		activeEyes.remove(f);
		updateEyeVisibility();
	}
	
	// Shows one eye pair per active entry and hides the rest.
	public void updateEyeVisibility()
	{
		int i;
		for (i=0;i<activeEyes.size();++i)
		{
			// Entries beyond eyeCount get no eye. With five active entries, eyes 0 to 2 show, and
			// the next loop does nothing because i is already 5.
			if (i<eyeCount)
			((EyeAnimation)eyeActors.get(i)).getColor().a=1;
		}
		// Continues from where the first loop stopped: with one active entry, eyes 1 and 2 are
		// hidden.
		for (;i<eyeCount;++i)
		{
			((EyeAnimation)eyeActors.get(i)).getColor().a=0;
		}
	}
	
	@Override
	public void act(float delta) {
		// The raw list is cast to its element type; every element added in the constructor is an
		// EyeAnimation.
		for (EyeAnimation a : (ArrayList<EyeAnimation>) eyeActors) {
			a.setX(getX() + anchorPoint.x);
			a.setY(getY() + anchorPoint.y);
			a.act(delta);
		}

		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		for (EyeAnimation a : (ArrayList<EyeAnimation>) eyeActors) {
			a.draw(batch, parentAlpha);
		}
	}
}
