package garteto.cage;

/**
 * One cross-breeding pair from the login's cross_breed_pairs: parents motherId and fatherId give
 * the bird id with probability percent. A parent whose cached flag is not 0 keeps its picture
 * hidden in the shop.
 */
public class BirdData {
	public int pairId;
	/**
	 * The id of the bird the pair gives.
	 */
	public int id;
	public int motherId;
	public int fatherId;
	public int probability;
	public int fatherCached;
	public int motherCached;
}
