package garteto.runner;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import garteto.dialog2.GameSettings;

/**
 * A spinning image particle. launch picks a ground level and a flight time and sets a horizontal
 * direction. act moves it sideways at speed times direction, turns it 2 degrees per frame and sets
 * y from a countdown timer. The sprite removes itself once it rises 120 above its origin or passes
 * screenSize[0].
 */
public class FeatherSprite extends Image
{
    /**
     * The inverse flight time scales the vertical move in act.
     */
    private float inverseFlightTime;
    private float startX;
    private float startY;
    private float dt;
    private int groundY;
    private int minX;
    private int maxX;
    private int centerX;
    private int direction;
    private float speed;
    public int spawnDelay;
    private float targetX;
    private float baseDuration;
    private float baseSpeed;
    private float flightTime;
    private float horizontalSpeed;
    private float inverseSpeed;
    private float timer;
    private float deltaY;
    private float deltaX;
    private float originX;
    private float originY;

    public FeatherSprite(TextureRegion region)
    {
        super(region);
        this.spawnDelay = 30;
        this.targetX = 0.0f;
        this.baseDuration = 70.0f;
        this.baseSpeed = 10.0f;
        this.flightTime = 0.0f;
        this.horizontalSpeed = 0.0f;
        this.inverseSpeed = 0.0f;
        this.timer = 0.0f;
        this.deltaY = 0.0f;
        this.deltaX = 0.0f;
        this.originX = 0.0f;
        this.originY = 0.0f;
        setOriginX(getWidth() / 2.0f);
        setOriginY(getHeight() / 2.0f);
    }

    public void launch(float originX, float originY, float scale, float speed)
    {
        this.startX = originX;
        this.minX = (int) (originX - 50.0f);
        this.maxX = (int) (originX + 50.0f);
        this.centerX = (int) originX;
        this.startY = originY;
        // An origin above 10 gets a ground level of 5 to 10; a lower origin gets ground 0.
        this.groundY = originY > 10.0f ? MathUtils.random(5, 10) : 0;
        // The flight time is the distance to the ground over 70 plus 0 to 15, made positive. It is
        // then multiplied by 1.6 minus scale: a scale of 0.6 leaves it unchanged, and a scale of
        // 1.0 cuts it to 60%.
        this.flightTime = (this.groundY - originY) / (this.baseDuration + ((float) MathUtils.random(0, 15)));
        if (this.flightTime < 0.0f)
        {
            this.flightTime = -this.flightTime;
        }
        this.flightTime *= (0.6f - scale) + 1.0f;
        this.inverseFlightTime = 1.0f / this.flightTime;
        this.deltaY = this.groundY - originY;
        setX(originX);
        setY(originY);
        // random(-1, 1) yields -1, 0 or 1, and 0 is mapped to 1, so the sprite moves right two
        // times in three.
        this.direction = MathUtils.random(-1, 1);
        if (this.direction == 0)
        {
            this.direction = 1;
        }
        this.speed = speed;
        this.originX = originX;
        this.originY = originY;
        resetPath();
    }

    private void resetPath()
    {
        this.dt = 0.0f;
        this.startX = getX();
        float newX = getX();
        // The sway target moves 7 to 50 away when the previous target is below 5, otherwise 2 to
        // 50, in a random direction. A target outside the ±50 window falls back to the centre; for
        // origin 200 the window is 150..250, so 260 becomes 200.
        this.targetX = ((float) ((MathUtils.random(0, 1) == 0 ? -1 : 1) * (this.targetX < 5.0f ? MathUtils.random(7, 50) : MathUtils.random(2, 50)))) + newX;
        if (this.targetX > ((float) this.maxX) || this.targetX < ((float) this.minX))
        {
            this.targetX = (float) this.centerX;
        }
        // The speed is the sway distance over 10 plus 0 to 7, made positive before it is inverted.
        this.horizontalSpeed = (this.startX - this.targetX) / (this.baseSpeed + ((float) MathUtils.random(0, 7)));
        if (this.horizontalSpeed < 0.0f)
        {
            this.horizontalSpeed = -this.horizontalSpeed;
        }
        this.inverseSpeed = 1.0f / this.horizontalSpeed;
        this.deltaX = this.targetX - this.startX;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        this.timer -= delta;
        this.dt -= delta;
        if (this.timer >= this.flightTime)
        {
            setY((float) this.groundY);
            return;
        }
        // The timer only decreases, so with a negative deltaY y rises linearly. For example,
        // originY 100, ground 5 and divisor 75 give a flight time of about 1.27, which scale 0.8
        // turns into 1.01; after one unit of time y is about 194.
        setY(this.startY + ((this.deltaY * this.inverseFlightTime) * this.timer));
        setX(getX() + ((this.speed * delta) * ((float) this.direction)));
        setRotation(getRotation() + 2.0f);
        // Removal is the only way the sprite leaves the stage, and it needs a rise past originY +
        // 120 or past screenSize[0].
        if (getY() > this.originY + 120.0f || getY() > ((float) GameSettings.screenSize[0]))
        {
            remove();
        }
    }
}
