package garteto.runner;

import android.os.Bundle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.Item;
import garteto.cage.SwfTimelineParser;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

import java.util.ArrayList;

/**
 * A frame-animated stage item driven by its Item config. The constructor places it at posX/posY,
 * plays it if it is animated or a producer, and applies the stage's shape definition for its
 * itemId. That adds anchor and limit points and per-frame events. The touch handlers follow the
 * stage tool mode: mode 1 toggles on/off and mode 3 drags through GameStage.placeCreature, with
 * edge indicators lit near the limits. Holding still for 0.7 while dragging sends a save message.
 * onTouchUp writes a move back into config. Empty hooks are overridden by subclasses.
 */
public class GameActor extends FrameAnimation
{
    public float depthRatio;
    protected float clickX;
    protected float clickY;
    public Item config;
    protected boolean dragging = false;
    private Image topIndicator;
    private Image leftIndicator;
    private Image rightIndicator;
    private Image bottomIndicator;
    /**
     * The anchor and limit points stay null unless the shape definition gives coordinates other
     * than Float.MIN_VALUE.
     */
    public Vector2 anchorPoint;
    public Vector2 limitPoint;
    public float baseHeight;
    public int typeIndex;
    /**
     * Set true by onTouchUp when a move is written to config.
     */
    public boolean positionChanged = false;
    public float holdTimer = 0.0f;
    /**
     * These initialisers run before the constructor sets the position, so they take
     * FrameAnimation's starting values until onTouchDown refreshes them.
     */
    protected float lastX = getX();
    protected float lastY = getY();
    public boolean released = false;
    public boolean selected = false;
    /**
     * The bundle is reused for every save; SaveProgressRunner reads it later on the UI thread.
     */
    final Bundle saveBundle = new Bundle();
    private Runnable saveRunnable = new SaveProgressRunner(this);
    public boolean touchPending = false;
    /**
     * Units held by a collectable item; refresh shows the frame with that index.
     */
    protected int stock = 0;

    public GameActor(Item item, Array animations)
    {
        super(animations);
        this.config = item;
        super.setX(this.config.posX);
        super.setY(this.config.posY);
        this.typeIndex = this.config.placement;
        if (this.config.animated || this.config.producer)
        {
            play();
        }
        else
        {
            stop();
        }
        // A definition is applied only when a stage exists and has a shape for this itemId.
        if (!(GameStage.instance == null || GameStage.instance.cageConfig.findShape(item.itemId) == null))
        {
            applyDefinition(GameStage.instance.cageConfig.findShape(item.itemId));
        }
        this.clickX = super.getX();
        this.clickY = super.getY();
    }

    public Actor hitTest(float x, float y)
    {
        // Only x is shifted by the cage scroll. With x 100, scroll 50 and width 40, touches from
        // 150 to 190 hit.
        if (x < getX() + GameStage.instance.getCageScrollX() || x > (getX() + GameStage.instance.getCageScrollX()) + getWidth() || y < getY() || y > getY() + getHeight())
        {
            return null;
        }
        return this;
    }

    public void onTouchDown(float x, float y, int pointer, int button)
    {
        this.lastX = getX();
        this.lastY = getY();
        this.clickX = x;
        this.clickY = y;
        if (GameStage.toolMode == 1)
        {
            activate();
        }
        else if (GameStage.toolMode == 3)
        {
            this.dragging = true;
        }
        // Each touch restarts hold timing, which act counts only while dragging.
        this.holdTimer = 0.0f;
        this.touchPending = true;
    }

    public void onTouchUp(float x, float y, int pointer)
    {
        this.dragging = false;
        this.touchPending = false;
        this.holdTimer = 0.0f;
        hideIndicators();
        // A move of at most 1 in both axes counts as a tap and leaves config untouched. From (100,
        // 50), a touch-up at (101, 50) commits nothing and one at (102, 50) commits.
        if (Math.abs(this.lastX - getX()) > 1.0f || Math.abs(this.lastY - getY()) > 1.0f)
        {
            this.clickX = getX();
            this.clickY = getY();
            this.positionChanged = true;
            this.lastX = getX();
            this.lastY = getY();
            this.config.posX = getX();
            this.config.posY = getY();
        }
    }

    public void onTouchDragged(float screenX, float screenY, int pointer)
    {
        if (this.dragging)
        {
            // The pointer delta since the last event is added to the current position, and
            // placeCreature decides the final spot. For example, click 300, pointer 310 and posX
            // 80 ask for 90; storing the pointer keeps the next delta relative.
            float newX = screenX - this.clickX;
            float newY = screenY - this.clickY;
            float startX = getPosX();
            float startY = getPosY();
            GameStage.instance.placeCreature(this, newX + startX, newY + startY);
            this.clickX = screenX;
            this.clickY = screenY;
            // A move of more than 3 in either axis cancels the pending hold, so a hold-save needs
            // the item to stay nearly still.
            if (Math.abs(getPosX() - startX) > 3.0f || Math.abs(getPosY() - startY) > 3.0f)
            {
                this.holdTimer = 0.0f;
                this.touchPending = false;
            }
            onDragStart();
            updateIndicators();
        }
    }

    public void setIndicators(Image left, Image right, Image top, Image bottom)
    {
        // The old indicators are hidden first so none stays lit after the swap.
        hideIndicators();
        this.leftIndicator = left;
        this.rightIndicator = right;
        this.bottomIndicator = bottom;
        this.topIndicator = top;
    }

    public void onDragStart()
    {
    }

    public void setOwner(CharacterActor bird)
    {
    }

    public void onStateChanged(int stateIndex)
    {
    }

    public void refresh()
    {
        // The stock is clamped to the last frame, so a stock of 5 with 3 frames shows frame 2.
        showFrame(Math.min(this.stock, this.frames.size - 1));
    }

    /**
     * Hook run when a collectable item is emptied or taken off the stage.
     */
    public void collect()
    {
    }

    /**
     * Hook run when a character leaves this item.
     */
    public void removeCharacter(CharacterActor character)
    {
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The transformed draw is used only when the actor is scaled or rotated. Both paths use
        // the frame's packed size rather than the actor size.
        if (getScaleX() != 1.0f || getScaleY() != 1.0f || getRotation() != 0.0f)
        {
            TextureAtlas.AtlasRegion atlasRegion = this.currentFrame;
            float x = getX();
            float originX = x;
            float y = getY();
            batch.draw(atlasRegion, originX, y, getOriginX(), getOriginY(), (float) this.currentFrame.packedWidth, (float) this.currentFrame.packedHeight, getScaleX(), getScaleY(), getRotation());
        }
        else
        {
            batch.draw(this.currentFrame, getX(), getY(), (float) this.currentFrame.packedWidth, (float) this.currentFrame.packedHeight);
        }
        // A frame event is flagged pending only when it has a listener and no delay is running;
        // FrameAnimation handles the flag.
        if (this.events.containsKey(this.frameIndex) && this.delay == 0.0f && ((FrameEvent) this.events.get(this.frameIndex)).listener != null)
        {
            this.eventPending = true;
        }
    }

    public void activateOnStart()
    {
    }

    public void applyDefinition(SwfTimelineParser.Shape def)
    {
        this.baseHeight = def.thickness;
        // Float.MIN_VALUE marks an absent coordinate, and either coordinate being set creates the
        // point.
        if (def.point1X != Float.MIN_VALUE || def.point1Y != Float.MIN_VALUE)
        {
            this.anchorPoint = new Vector2(def.point1X, def.point1Y);
        }
        if (def.point2X != Float.MIN_VALUE || def.point2Y != Float.MIN_VALUE)
        {
            this.limitPoint = new Vector2(def.point2X, def.point2Y);
        }
        if (def.frames == null)
        {
            return;
        }
        // Each definition frame becomes an event at its index, run by GameActorCallback.
        for (SwfTimelineParser.Frame definitionFrame : (ArrayList<SwfTimelineParser.Frame>) def.frames)
        {
            addEvent(new FrameEvent(definitionFrame.index, "", new GameActorCallback(this, definitionFrame)));
        }
    }

    public void toggleActive()
    {
        if (this.config.hasOnOff)
        {
            // Off shows frame 1 and switches on; on shows frame 0 and switches off. Items without
            // hasOnOff ignore the call.
            if (!this.config.on)
            {
                showFrame(1);
                this.config.on = true;
                return;
            }
            showFrame(0);
            this.config.on = false;
        }
    }

    public void activate()
    {
        if (this.config.hasOnOff)
        {
            toggleActive();
        }
    }

    private void saveProgress()
    {
        // Saves happen only in layout mode 1. The bundle gets the item id first, then the runnable
        // sends message 4 from the UI thread.
        if (GameSettings.layoutMode == 1)
        {
            this.saveBundle.putString("user.item.id", this.config.userItemId);
            DinoGame.getInstance().runOnUi(this.saveRunnable);
        }
    }

    @Override
    public void act(float delta)
    {
        if (this.touchPending && this.dragging)
        {
            this.holdTimer += delta;
            // At a delta of about 0.0167 this takes about 42 frames of still holding.
            if (this.holdTimer >= 0.7f)
            {
                this.touchPending = false;
                this.holdTimer = 0.0f;
                saveProgress();
            }
        }
        super.act(delta);
    }

    protected void updateIndicators()
    {
        if (this.leftIndicator != null)
        {
            // The left indicator shows (alpha 1) when the left edge is at or past it for placement
            // 3, or placement 4 not facing left. For placement 4 facing left the right edge is
            // tested. Other placements keep their alpha.
            if (this.config.placement == 3 || (this.config.placement == 4 && !isFacingLeft()))
            {
                if (getPosX() <= this.leftIndicator.getX())
                {
                    this.leftIndicator.getColor().a = 1.0f;
                }
                else
                {
                    this.leftIndicator.getColor().a = 0.0f;
                }
            }
            else if (this.config.placement == 4 && isFacingLeft())
            {
                if (getPosX() + getActorWidth() <= this.leftIndicator.getX())
                {
                    this.leftIndicator.getColor().a = 1.0f;
                }
                else
                {
                    this.leftIndicator.getColor().a = 0.0f;
                }
            }
        }
        if (this.rightIndicator != null)
        {
            // Placement 3, or placement 4 facing left, tests the right edge. Placement 4 facing
            // right lights when the left edge reaches the indicator, and everything else is
            // hidden.
            if (getPosX() + getActorWidth() >= this.rightIndicator.getX() && (this.config.placement == 3 || (this.config.placement == 4 && isFacingLeft())))
            {
                this.rightIndicator.getColor().a = 1.0f;
            }
            else if (getPosX() < this.rightIndicator.getX() || this.config.placement != 4 || isFacingLeft())
            {
                this.rightIndicator.getColor().a = 0.0f;
            }
            else
            {
                this.rightIndicator.getColor().a = 1.0f;
            }
        }
        if (this.topIndicator != null)
        {
            // Each placement measures a different edge: 1 uses the bottom, 3 uses getY plus
            // height, and 2 uses getPosY plus height.
            if (this.config.placement == 1 && getPosY() >= this.topIndicator.getY())
            {
                this.topIndicator.getColor().a = 1.0f;
            }
            else if (this.config.placement == 3 && getY() + getActorHeight() >= this.topIndicator.getY())
            {
                this.topIndicator.getColor().a = 1.0f;
            }
            else if (this.config.placement == 2 && getPosY() + getActorHeight() >= this.topIndicator.getY())
            {
                this.topIndicator.getColor().a = 1.0f;
            }
            else
            {
                this.topIndicator.getColor().a = 0.0f;
            }
        }
        if (this.bottomIndicator != null)
        {
            // Placement 2 lights when its top edge is at or below the indicator; other placements
            // test their bottom edge.
            if (this.config.placement == 2 && getPosY() + getActorHeight() <= this.bottomIndicator.getY())
            {
                this.bottomIndicator.getColor().a = 1.0f;
            }
            else if (this.config.placement != 2 && getPosY() <= this.bottomIndicator.getY())
            {
                this.bottomIndicator.getColor().a = 1.0f;
            }
            else
            {
                this.bottomIndicator.getColor().a = 0.0f;
            }
        }
    }

    private void hideIndicators()
    {
        // Sets every indicator that is present to alpha 0; runs on touch-up and before the
        // indicators are replaced.
        if (this.leftIndicator != null)
        {
            this.leftIndicator.getColor().a = 0.0f;
        }
        if (this.rightIndicator != null)
        {
            this.rightIndicator.getColor().a = 0.0f;
        }
        if (this.topIndicator != null)
        {
            this.topIndicator.getColor().a = 0.0f;
        }
        if (this.bottomIndicator != null)
        {
            this.bottomIndicator.getColor().a = 0.0f;
        }
    }
}
