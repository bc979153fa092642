/*
 * Four integer edge offsets, set together by the single constructor in left, top, right, bottom
 * order.
 */
package garteto.cage;

public class Insets {
	public int left;
	public int top =0;
	public int right;
	public int bottom;

	public Insets(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
