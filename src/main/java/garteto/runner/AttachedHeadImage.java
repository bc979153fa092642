/*
 * Keeps an image pinned to a character's head while attached is true and bird is set. Each act
 * reads the "head" bone position, or the skeleton top at x 0 when there is no such bone. It
 * offsets that point by half the region's packed size, mirrors the image when the skeleton faces
 * left and copies the character's rotation. The constructor calls resizeToBounds on the
 * character's skeleton. detach clears both fields and removes the image from its parent, so act
 * stops following.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import garteto.skeleton.Bone;

public class AttachedHeadImage extends Image
{
    /**
     * The region's packed width and height, not the actor size, set the draw offsets and the
     * stage-2 size.
     */
    private TextureAtlas.AtlasRegion regionRef;
    public boolean attached = false;
    public CharacterActor bird;

    protected AttachedHeadImage(TextureAtlas.AtlasRegion region, CharacterActor bird)
    {
        super(region);
        this.regionRef = region;
        this.bird = bird;
        this.bird.skeleton.resizeToBounds();
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        if (this.attached && this.bird != null)
        {
            float x;
            float y;
            // At stage 2 the image is set to 70% of the packed region size, for example 100x80
            // becomes 70x56; other stages do not set the size here.
            if (this.bird.dinoData.stage == 2)
            {
                setWidth(((float) this.regionRef.packedWidth) * 0.7f);
                setHeight(((float) this.regionRef.packedHeight) * 0.7f);
            }
            Bone head = this.bird.skeleton.skeleton.findBone("head");
            if (head != null)
            {
                x = head.getX();
                y = head.getY();
            }
            else
            {
                x = 0.0f;
                y = this.bird.skeleton.getTop();
            }
            float drawY = 0.0f;
            float drawX = 0.0f;
            // Both branches add half the packed height to y, and only the x offset changes sign.
            // The division is on ints before the cast, so a packed width of 101 gives an offset of
            // 50.
            if (this.bird.skeleton.getDirection() == SkeletonActor.DIR_LEFT)
            {
                setScaleX(-1.0f);
                drawX = ((float) (-this.regionRef.packedWidth / 2)) + x;
                drawY = ((float) (this.regionRef.packedHeight / 2)) + y;
            }
            else
            {
                setScaleX(1.0f);
                drawX = ((float) (this.regionRef.packedWidth / 2)) + x;
                drawY = ((float) (this.regionRef.packedHeight / 2)) + y;
            }
            setX(drawX);
            setY(drawY);
            setRotation(this.bird.getRotation());
        }
    }

    public void detach()
    {
        this.attached = false;
        // With bird null, the guard in act skips all following, even before remove takes effect.
        this.bird = null;
        remove();
    }
}
