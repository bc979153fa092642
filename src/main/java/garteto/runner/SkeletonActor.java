/*
 * Wraps a skeleton animation in a scene2d actor. The constructor loads skeleton data through the
 * game screen, picks up priority-tagged animation names, builds the animation state with a
 * sound-playing listener and starts the stand loop on track 0. Nothing advances or draws until
 * setAnimation sets playing; after that, act moves the state by scaled time and reports
 * completion. draw applies the pose, flip, alpha and any pinned region attachments before
 * rendering. setScale scales the root bone and resizes this actor and its group to the "bounds"
 * box.
 */
package garteto.runner;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import garteto.attachments.BoundingBoxAttachment;
import garteto.attachments.RegionAttachment;
import garteto.atlas.GameScreen;
import garteto.skeleton.Animation2;
import garteto.skeleton.AnimationState;
import garteto.skeleton.AnimationStateData;
import garteto.skeleton.AtlasAttachmentLoader;
import garteto.skeleton.Font;
import garteto.skeleton.Skeleton;
import garteto.skeleton.SkeletonRenderer;
import garteto.skeleton.SkeletonSlot;
import garteto.dialog2.AppUtils;

public class SkeletonActor extends Actor implements Direction {

    /**
     * Layer of a new SpriteItem. A turn item stores its direction there; 0 turns neither way.
     */
    public static int defaultLayer = 0;

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * Called from act on every frame in which the current animation's elapsed time has reached its
     * duration, not just once.
     */
    public CompleteListener completeListener;

    private AtlasAttachmentLoader attachmentLoader;

    private SkeletonRenderer renderer;
    public Skeleton skeleton;
    private Font skeletonData;
    private AnimationState animationState;

    public SkeletonActor() {
    }

    /**
     * Field initializers have already run here, so the default animation names exist for
     * parseAnimationPriorities to match against.
     */
    public SkeletonActor(String path, TextureAtlas atlas, boolean rotate, String skinName, CharacterActor group) {
        attachmentLoader = new AtlasAttachmentLoader(atlas);
        skeletonData = GameScreen.instance.getFont(path, rotate, attachmentLoader, skinName);

        // Must run before setAnimation below, because it may replace standAnimation with the full
        // priority-tagged name that the skeleton data actually contains.
        parseAnimationPriorities(skeletonData);

        this.skinName = skinName;

        // Stored before any setScale call, because resizeToBounds resizes this group and the
        // listener passes it to sound playback.
        this.group = group;

        AnimationStateData stateData = new AnimationStateData(skeletonData);


        renderer = new SkeletonRenderer();
        AppUtils.linkNodes(stateData, skeletonData, 0.2f);

        animationState = new AnimationState(stateData);

        animationState.addListener(new ActorAnimationListener(this));

        animationState.setAnimation(0, standAnimation, true);
        currentAnimation = standAnimation;

        this.skeleton = new Skeleton(skeletonData);
        this.skeleton.setToSetupPose();
        this.skeleton.updateWorldTransform();
    }


    // Animation names containing the priority prefix carry a one-digit priority right after it.
    public void parseAnimationPriorities(Font skeletonData) {
        // Each name is checked against all five kinds independently, so one name can update
        // several entries. The stored name is overwritten on a match, so later names must contain
        // the full new name. Example: "walk_prio4" gives a start index of 4 + 5 = 9, so '4' is
        // stored under key 2. A non-digit after the prefix throws NumberFormatException, and a
        // name ending at the prefix throws StringIndexOutOfBoundsException.
        for (int i = 0; i < skeletonData.getAnimations().size; i++) {
            Animation2 anim = skeletonData.getAnimations().get(i);
            if (anim.getName().contains(priorityPrefix)) {
                int prioritiBegin = anim.getName().indexOf(priorityPrefix) + priorityPrefix.length();
                if (anim.getName().contains(walkAnimation)) {
                    walkAnimation = anim.getName();
                    priorityMap.put(2, Integer.parseInt(anim.getName().substring(prioritiBegin, prioritiBegin + 1)));
                }
                if (anim.getName().contains(random1Animation)) {
                    random1Animation = anim.getName();
                    priorityMap.put(5, Integer.parseInt(anim.getName().substring(prioritiBegin, prioritiBegin + 1)));
                }
                if (anim.getName().contains(random2Animation)) {
                    random2Animation = anim.getName();
                    priorityMap.put(6, Integer.parseInt(anim.getName().substring(prioritiBegin, prioritiBegin + 1)));
                }
                if (anim.getName().contains(roarAnimation)) {
                    roarAnimation = anim.getName();
                    priorityMap.put(7, Integer.parseInt(anim.getName().substring(prioritiBegin, prioritiBegin + 1)));
                }
                if (anim.getName().contains(standAnimation)) {
                    standAnimation = anim.getName();
                    priorityMap.put(3, Integer.parseInt(anim.getName().substring(prioritiBegin, prioritiBegin + 1)));
                }
            }
        }
    }

    public void setSkin(String skinName) {
        this.skeleton.setSkin(skinName);
        this.skeleton.setSlotsToSetupPose();
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    /**
     * Plays once on track 0, without looping, from the setup pose. Resetting animationTime
     * restarts the completion check, but elapsedTime keeps accumulating.
     */
    public void setAnimation(String name) {
        this.skeleton.setToSetupPose();
        animationState.setAnimation(0, name, false);
        currentAnimation = name;
        playing = true;
        animationTime = 0;
    }

    public void resetSkeleton() {
        this.skeleton.setToSetupPose();
    }

    @Override
    public float getScaleX() {
        return skeleton.getRootBone().getScaleX();
    }

    @Override
    public float getScaleY() {
        return skeleton.getRootBone().getScaleY();
    }

    protected boolean playing = false;
    protected Integer direction = SkeletonActor.DIR_RIGHT;
    public String runAnimation = "run";
    public String walkAnimation = "walk";
    public String random1Animation = "random1";
    public String random2Animation = "random2";
    public String roarAnimation = "roar";
    public String standAnimation = "stand";
    public String fingerAnimation = "finger";
    public String eatAnimation = "eat";
    private String priorityPrefix = "prio";
    protected String baseName = "";
    protected String currentAnimation = "";
    protected float timeScale = 1f;
    private float animationDuration = 0;
    protected float elapsedTime;
    protected float animationTime;
    protected String skinName;

    @Override
    public void act(float delta) {
        if (!playing) return;

        // Both clocks use the same scaled delta that drives the animation state. For example,
        // timeScale 2 and delta 0.016 add 0.032 per frame.
        animationTime += timeScale * delta;
        elapsedTime += timeScale * delta;

        // Re-read on every frame from whatever track 0 is playing. It stays 0 when there is no
        // entry, and then the completion check is skipped.
        animationDuration = 0;
        if (animationState.getCurrent(0) != null && animationState.getCurrent(0).getAnimation() != null)
            animationDuration = animationState.getCurrent(0).getAnimation().getDuration();

        animationState.update(timeScale * delta);

        if (animationDuration != 0)
            if (completeListener != null && animationTime >= animationDuration) {
                completeListener.onComplete();
            }
    }

    /**
     * Set only by the full constructor. The no-argument constructor leaves this and skeleton null.
     */
    Group group;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!playing) return;

        // Any other direction value keeps the flip from the previous frame.
        if (direction == DIR_RIGHT) {
            skeleton.setFlipX(false);
        } else if (direction == DIR_LEFT) {
            skeleton.setFlipX(true);
        }
        animationState.apply(skeleton);

        // Combines the actor's own alpha with the parent's, so fading either one fades the
        // skeleton.
        skeleton.getColor().a = getColor().a * parentAlpha;

        // Pinned attachments are set again after animationState.apply, so they are what gets drawn
        // whatever the animation set on those slots. Only slot names that were found when added
        // are stored here.
        for (String slotName : (Set<String>) regionAttachments.keySet()) {
            RegionAttachment attachment = (RegionAttachment) regionAttachments.get(slotName);
            SkeletonSlot slot = skeleton.findSlot(slotName);
            slot.setAttachment(attachment);
        }
        // World transforms must be recomputed after the pose, flip and attachment changes, or the
        // renderer draws stale bone positions.
        skeleton.updateWorldTransform();

        // The stage's batch must be a PolygonSpriteBatch; any other batch fails this cast.
        renderer.draw((PolygonSpriteBatch) batch, skeleton);
    }

    /**
     * Keyed by slot name, so adding to the same slot again replaces the earlier region.
     */
    private Map regionAttachments = new HashMap();

    /**
     * Does nothing when the skeleton has no slot with this name. The attachment is sized from the
     * region's packed pixel size.
     */
    public void addRegionAttachment(String name, String slotName, TextureAtlas.AtlasRegion region) {
        SkeletonSlot slot = skeleton.findSlot(slotName);
        if (slot != null) {
            RegionAttachment attachment = new RegionAttachment(name);
            attachment.setWidth(region.packedWidth);
            attachment.setHeight(region.packedHeight);
            attachment.setRegion(region);
            regionAttachments.put(slotName, attachment);
            slot.setAttachment(attachment);
        }
    }

    public void removeRegionAttachment(String slotName) {
        SkeletonSlot slot = skeleton.findSlot(slotName);
        if (slot != null) {
            regionAttachments.remove(slotName);
            slot.setAttachment(null);
        }
    }

    private float top;
    private float bottom;
    private float right;
    private float left;

    /**
     * Overrides Actor.setScale without calling it, so the scale lives on the root bone and in the
     * scale field.
     */
    @Override
    public void setScale(float scale) {
        skeleton.getRootBone().setScaleX(scale);
        skeleton.getRootBone().setScaleY(scale);
        this.scale = scale;
        resizeToBounds();
    }

    private float scale = 1;

    public float getSkeletonScaleX() {
        return skeleton.getRootBone().getScaleX();
    }

    public void resizeToBounds() {
        // Requires a slot named "bounds" whose current attachment is a BoundingBoxAttachment.
        // Otherwise this throws.
        SkeletonSlot bounds = skeleton.findSlot("bounds");

        // Vertices are interleaved x, y pairs. The first pair seeds the extremes and the loop
        // starts at index 2.
        float[] boundsVertices = ((BoundingBoxAttachment) bounds.getAttachment()).getVertices();

        float minX = boundsVertices[0];
        float maxX = boundsVertices[0];
        float minY = boundsVertices[1];
        float maxY = boundsVertices[1];

        float x = bounds.getBone().getX();
        float y = bounds.getBone().getY();

        float scaleX = bounds.getBone().getScaleX();
        float scaleY = bounds.getBone().getScaleY();

        // Each point is scaled by the actor scale times the bone scale, then shifted by the scaled
        // bone position. Example: x -10, bone x 5, bone scale 1 and scale 2 give -10 * 2 + 2 * 5 =
        // 0.
        minX = minX * (scale * scaleX) + scale * x;
        minY = scale * scaleY * minY + scale * y;

        maxX = maxX * (scale * scaleX) + scale * x;
        maxY = scale * scaleY * maxY + scale * y;

        float x2;
        float y2;

        for (int i = 2; i < boundsVertices.length; i += 2) {
            x2 = boundsVertices[i];
            y2 = boundsVertices[i + 1];

            x2 = x2 * (scale * scaleX) + scale * x;
            y2 = scale * scaleY * y2 + scale * y;

            if (x2 < minX) minX = x2;
            if (x2 > maxX) maxX = x2;
            if (y2 < minY) minY = y2;
            if (y2 > maxY) maxY = y2;
        }

        setTop(maxY);
        setBottom(minY);
        setRight(maxX);
        setLeft(minX);

        // The box size is copied to both this actor and its group, so the group's layout follows
        // the skeleton's bounds.
        setWidth(maxX - minX);
        setHeight(maxY - minY);

        group.setWidth(maxX - minX);
        group.setHeight(maxY - minY);
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float getRight() {
        return right;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    private int priority = 0;

    private int trackIndex = 3;
    /**
     * Maps an animation kind (2 walk, 3 stand, 5 random1, 6 random2, 7 roar) to the one-digit
     * priority parsed from its name.
     */
    public SparseArray priorityMap = new SparseArray();
}
