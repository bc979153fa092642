/*
 * Character actor drawn as a single egg image loaded from the shop cache; the constructor loads it
 * through onExitRoom. Width and height are the image size times getSkeletonHeight, while hit uses
 * the image size times the actor's own scale. Each action cycle rolls a value from eggTypes and
 * performs it, queueMove adds a hidden sprite item, and animateEgg plays a drop-and-bounce
 * timeline on the image that ends in EggAnimationCallback.
 */
package garteto.runner;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.dinogame.DinoGame;

import garteto.cage.Parrot2;
import garteto.cage.SpriteItem;
import garteto.dialog2.AppUtils;
import aurelienribon.tweenengine.equations.Quad;
import garteto.atlas.GameScreen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class EasterEgg extends CharacterActor
{
    protected Image eggImage;
    public int[] eggTypes = new int[]{3};

    public EasterEgg(final Parrot2 dinoData)
    {
        super(dinoData, Direction.DIR_RIGHT);

        this.onExitRoom();
    }

    @Override
    public Actor hitTest(final float x, final float y) {

        // Touch tests go straight to hit with touchable true, so a point outside the egg returns
        // null and the touch falls through.
        return this.hit(x, y, true);
    }

    @Override
    public float getWidth()
    {
        return this.eggImage.getWidth()*this.getSkeletonHeight();
    }

    @Override
    public float getHeight()
    {
        return this.eggImage.getHeight()*this.getSkeletonHeight();
    }

    @Override
    public Actor hit(final float x, final float y, final boolean touchable)
    {
        final float localX = x;
        final float localY = y;
        // Bounds are exclusive: at x 100 with a 50 wide image and scale 2, a point must lie
        // strictly between 100 and 200.
        if(localX > this.getX() && localX < this.getX() + this.eggImage.getWidth()*this.getScaleX() )
        {
            if(localY > this.getY() && localY < this.getY() + this.eggImage.getHeight()*this.getScaleY() )
            {
                return this;
            }
        }
        return null;
    }

    @Override
    public int rollAction()
    {
        // With the default {3} this always returns 3; the random index only matters if eggTypes
        // gets more entries.
        int id = MathUtils.random(0, eggTypes.length - 1);
        return eggTypes[id];
    }

    @Override
    public boolean queueMove()
    {
        SpriteItem item = new SpriteItem();
        // Every call queues id 17 with visible false and returns true.
        item.id = 17;
        item.visible = false;
        actionQueue.add(item);
        return true;
    }


    @Override
    protected void nextAction(boolean recycling)
    {
        int sign = rollAction();
        performAction(sign);
    }

    @Override
    public void onExitRoom()
    {
        // The cache file name comes from the egg's image URL, so each colors name maps to its own
        // file. Each call adds another image, and the field keeps only the latest.
        String fileName = "/Android/data/com.example.dinogame/.cache/.shopcache/"
                +AppUtils.getLastTwoPathParts("http://static.cdn.example/game/resources/eggs/"+
                        dinoData.colors+".png");

        eggImage = new Image(GameScreen.instance.getTexture(fileName));
        this.addActor(eggImage);
    }
    /**
     * After this eggImage is null, so getWidth, getHeight, hit and animateEgg must not run until
     * onExitRoom loads a new image.
     */
    public void disposeEgg()
    {
        eggImage.remove();
        eggImage = null;
    }

    public void animateEgg()
    {
        // The scale before the squash, which the two target(originalX, originalY) steps restore.
        float originalX = eggImage.getScaleX();
        float originalY =  eggImage.getScaleY();
        // The second hop is startPos/numSteps high, so 200/5 gives 40 up and 40 back down.
        float startPos = 200f;
        float numSteps = 5f;
        float duration = 0.7f;

        // start squashed, invisible and raised above the resting position
        eggImage.scaleBy(-0.05f, 0.05f);
        eggImage.setOriginX(eggImage.getWidth()/2f);
        eggImage.setOriginY(0f);
        eggImage.getColor().a = 0f;
        eggImage.moveBy(0, startPos);

        // The drop and two squash-and-restore bounces form an inner sequence, and the last tween
        // runs after it; MathUtils.random(2) yields 0, 1 or 2, so the start delay is 4, 4.7 or
        // 5.4.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(eggImage, 1, duration).
                        targetRelative(0, -startPos).ease(Quad.IN))
                .push(Tween.to(eggImage, 8, duration/4f).
                        targetRelative(0.2f, -0.2f).ease(Quad.OUT))
                .push(Tween.to(eggImage, 8, duration/5f).
                        target(originalX, originalY).ease(Quad.OUT))
                .push(Tween.to(eggImage, 1, duration/2f)
                        .targetRelative(0, startPos/numSteps).ease(Quad.OUT))
                .push(Tween.to(eggImage, 1, duration/2f)
                        .targetRelative(0, -startPos/numSteps).ease(Quad.IN))
                .push(Tween.to(eggImage, 8, duration/3f).
                        targetRelative(0.05f, -0.05f).ease(Quad.OUT))
                .push(Tween.to(eggImage, 8, duration/4f)
                        .target(originalX, originalY).ease(Quad.OUT)).end()
               .push(Tween.to(eggImage, 4, duration/5).target(1f))
                .setCallback(new EggAnimationCallback(this))
                .delay(MathUtils.random(2)*duration + 4f)
                .start(DinoGame.getInstance().effects);

    }

}
