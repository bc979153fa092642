/*
 * Holds one entry of the elixir list that GameConfig parses.
 */
package garteto.cage;

public class ElixirData {
	public int id;
	
	public String name;
	
	public int price;
	
	public String description;
}
