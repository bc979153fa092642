// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.SkeletonRenderer: part
// of a small working runtime; draws each slot's region attachment, in slot order, as one textured
// quad posed by the slot's bone world transform (shear is dropped), tinted by the skeleton, bone
// and slot colors. Slots without a region attachment or whose region is missing are skipped.
package garteto.skeleton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import garteto.attachments.Attachment;
import garteto.attachments.RegionAttachment;

public class SkeletonRenderer {
	public void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
		float oldColor = batch.getPackedColor();
		Color sc = skeleton.getColor();
		for (int n = 0; n < skeleton.slots.size; n++) {
			SkeletonSlot slot = skeleton.slots.get(n);
			Attachment attachment = slot.getAttachment();
			if (!(attachment instanceof RegionAttachment)) continue;
			RegionAttachment ra = (RegionAttachment) attachment;
			TextureRegion region = ra.region;
			if (region == null) continue;
			Bone bone = slot.getBone();
			Color c = slot.getColor(), bc = bone.getColor();
			batch.setColor(sc.r * c.r * bc.r, sc.g * c.g * bc.g, sc.b * c.b * bc.b, sc.a * c.a * bc.a);
			// The attachment's matrix is bone * rotate(rotation) * scale(scaleX, scaleY).
			float cos = MathUtils.cosDeg(ra.rotation), sin = MathUtils.sinDeg(ra.rotation);
			float ux = (bone.m00 * cos + bone.m01 * sin) * ra.scaleX, uy = (bone.m10 * cos + bone.m11 * sin) * ra.scaleX;
			float vx = (bone.m01 * cos - bone.m00 * sin) * ra.scaleY, vy = (bone.m11 * cos - bone.m10 * sin) * ra.scaleY;
			float scaleX = (float) Math.sqrt(ux * ux + uy * uy), scaleY = (float) Math.sqrt(vx * vx + vy * vy);
			if (ux * vy - uy * vx < 0) scaleY = -scaleY;
			float rotation = MathUtils.atan2(uy, ux) * MathUtils.radiansToDegrees;
			float cx = bone.worldX + ra.x * bone.m00 + ra.y * bone.m01, cy = bone.worldY + ra.x * bone.m10 + ra.y * bone.m11;
			float w = ra.width, h = ra.height;
			if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).rotate)
				batch.draw(region, cx - w / 2, cy - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, rotation, true);
			else
				batch.draw(region, cx - w / 2, cy - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, rotation);
		}
		batch.setPackedColor(oldColor);
	}
}
