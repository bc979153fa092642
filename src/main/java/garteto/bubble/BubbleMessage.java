/*
 * Plain holder for one queued bubble message; its defaults are a 2-second delay, center alignment
 * and the type simple.
 */
package garteto.bubble;

public class BubbleMessage
{
	public String text;
	public String value;
	public String type;
	public float delay = 2.0f;
	public String align = "center";
	public boolean skip = false;
	
	public BubbleMessage()
	{
		this.type = "simple";
	}
}
