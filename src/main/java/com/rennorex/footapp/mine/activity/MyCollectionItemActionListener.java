package com.rennorex.footapp.mine.activity;

import com.rennorex.footapp.mine.adapter.CollectionListAdapter;
import com.rennorex.footapp.util.common.PageRouter;

/**
 * Opens the detail page of a tapped collection item, as MyCollectionActivity's own item listener
 * does: the type and row are stored for the update that comes back from the detail page.
 */
final class MyCollectionItemActionListener implements CollectionListAdapter.ItemActionListener {
  private final MyCollectionActivity activity;

  private MyCollectionItemActionListener(MyCollectionActivity activity) {
    this.activity = activity;
  }

  public static CollectionListAdapter.ItemActionListener create(MyCollectionActivity activity) {
    return new MyCollectionItemActionListener(activity);
  }

  @Override
  public void onItemAction(int type, int itemPosition, long id) {
    activity.position = itemPosition;
    activity.detailType = type;
    activity.registerDetailListener();
    switch (type) {
      case 1:
        PageRouter.getInstance().openTypeOneDetail(activity, type, itemPosition, id, "");
        break;
      case 2:
        PageRouter.getInstance().openTypeTwoDetail(activity, type, itemPosition, id, "");
        break;
      case 3:
        PageRouter.getInstance().openTypeThreeDetail(activity, type, itemPosition, id, "");
        break;
      default:
        break;
    }
  }
}
