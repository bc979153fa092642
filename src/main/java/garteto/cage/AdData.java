/*
 * Holds one ad record parsed from JSON, plus icon and image bitmaps attached later through the
 * setters.
 */
package garteto.cage;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData {
	public int id;
	public int probability;
	public String iconUrl;
	public String imageUrl;
	public String actionUrl;
	public String title;
	public String description;
	public String packageName;
	public int fullscreenCount;
	public String rewardType;
	public int rewardValue;
	
	/**
	 * Both bitmaps stay null until set; only the image has a getter.
	 */
	private Bitmap icon;
	private Bitmap image;
	
	
	public AdData()
	{
		
	}
	
	/**
	 * getInt and getString throw JSONException if ad_id, probability, any of the three URLs,
	 * title, description or package_name is missing, so the whole record fails. fullscreen_count,
	 * reward_type and reward_value are optional and default to 0, "none" and 0.
	 */
	public AdData(JSONObject jsonRecord) throws JSONException
	{
		id = jsonRecord.getInt("ad_id");
		probability = jsonRecord.getInt("probability");
		iconUrl = jsonRecord.getString("icon_url");
		imageUrl = jsonRecord.getString("image_url");
		actionUrl = jsonRecord.getString("action_url");
		title = jsonRecord.getString("title");
		description = jsonRecord.getString("description");
		packageName = jsonRecord.getString("package_name");
		fullscreenCount = jsonRecord.optInt("fullscreen_count", 0);
		rewardType = jsonRecord.optString("reward_type", "none");
		rewardValue = jsonRecord.optInt("reward_value", 0);
	}
	
	public void setImage(Bitmap image)
	{
		this.image = image;
	}
	
	public void setIcon(Bitmap icon)
	{
		this.icon = icon;
	}
	
	public Bitmap getImage()
	{
		return image;
	}
}
