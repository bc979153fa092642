/*
 * Copies one gift's fields from a JSON object in declaration order; message and senderName start
 * empty and stay empty if parsing stops before them or sender_name is absent.
 */
package garteto.cage;

import org.json.JSONObject;

public class Gift {

	public int id;
	
	public int goodId;
	
	public String type;
	
	public int claimTime;
	
	public int expireTime;
	
	public String senderId;
	
	public String message = "";
	
	public String senderName = "";
	
	public Gift(JSONObject result) {
		
		try {
			id = result.getInt("id");
			goodId = result.getInt("good_id");
			type = result.getString("type");
			claimTime = result.getInt("claim_time");
			expireTime = result.getInt("expire_time");
			senderId = result.getString("sender_id");
			message = result.optString("message", "");
			if (message == null) {
				message = "";
			}
			
			if (result.getString("sender_name") != null) {
				senderName = result.getString("sender_name");
			}
		} catch (Exception e) {
			// incomplete gift data leaves the remaining fields unset
		}
	}
}
