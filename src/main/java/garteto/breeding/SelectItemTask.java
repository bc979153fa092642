/*
 * Runnable that adds one unit of progress to a single collection item, found by index in
 * manager.items and then by key in that collection's SparseArray, so slotIndex is a key, not a
 * position.
 */
package garteto.breeding;

import garteto.cage.CollectionItem;
import garteto.cage.RewardCollection;

class SelectItemTask
  implements Runnable
{
  final ValuesManager manager;
  private final int itemIndex;
  private final int slotIndex;
  
  SelectItemTask(ValuesManager paramValuesManager, int paramInt1, int paramInt2)
  {
    this.manager = paramValuesManager;
    this.itemIndex = paramInt1;
    this.slotIndex = paramInt2;
  }
  
  @Override
  public void run()
  {
    CollectionItem localCollectionItem = ((RewardCollection)this.manager.items.get(this.itemIndex)).items.get(this.slotIndex);
    this.manager.addProgress(localCollectionItem, this.itemIndex, 1);
  }
}
