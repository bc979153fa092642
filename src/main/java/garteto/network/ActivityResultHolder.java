package garteto.network;

/**
 * Holder FacebookActivity keeps for the results of its Facebook actions; they travel in the
 * launching intent.
 */
public class ActivityResultHolder
{
}
