/*
 * Image with an enlarged size and its own rectangle hit test. clean hides it and, in tool mode 4,
 * fades it so RemoveOnEndListener can drop it from the stage's dirt patches and from the actor
 * tree.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import aurelienribon.tweenengine.Tween;

public class HitImage extends Image
{
    protected boolean pressed = false;

    private boolean visible = true;
    public HitImage(TextureRegion region)
    {
        super(region);
        // With GameSettings.scaleY at 1, a 40 wide region becomes 100 wide.
        float scale = 2.5f* GameSettings.scaleY;
        setWidth(getWidth()*scale);
        setHeight(getHeight()*scale);

    }

    public void clean()
    {
        visible = false;
        // In any other tool mode clean only clears the visible flag and the image stays on the
        // stage.
        if(GameStage.toolMode == 4)
        {
            Tween.to(this, 4, 0.5f).target(0f).delay(0f).setCallback
                                                                (new RemoveOnEndListener(this))
                    .start(DinoGame.getInstance().effects);
        }
    }

    public HitImage hitTest(float x, float y)
    {
        float mX = x;
        float mY = y;
        float minX = getX();
        float maxX = getX()+getWidth();
        // Edges are exclusive, and null means the point is outside.
        boolean xCheck = mX > minX && mX < maxX;
        if(!xCheck)
        {
            return null;
        }

        float minY = getY();
        float maxY = getY()+getHeight();

        boolean yCheck = mY > minY && mY < maxY;
        if(!yCheck)
        {
            return null;
        }

        return this;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
    }
}
