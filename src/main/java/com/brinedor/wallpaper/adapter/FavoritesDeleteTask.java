package com.brinedor.wallpaper.adapter;

import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.util.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes the selected favorites in the background, then removes them from the list in
 * onPostExecute.
 */
class FavoritesDeleteTask extends BaseAsyncTask<Void, Void, Void> {

    final FavoritesAdapter adapter;
    // The selection as it was when the delete was tapped: the grid may change adapter.selectedItems
    // while this task runs.
    final List<ImageModel> selected;

    FavoritesDeleteTask(FavoritesAdapter adapter) {
        this.adapter = adapter;
        this.selected = new ArrayList<>(adapter.selectedItems);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (ImageModel temp : selected) {
            // A failure on one item is logged and the remaining items are still processed.
            try {
                // Downloaded items keep their record with the favorite flag cleared. Other
                // items go to dao.delete.
                if(temp.getDownload()){
                    temp.setFavorite(false);
                    adapter.dao.update(temp);
                }else {
                    adapter.dao.delete(temp);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The whole selection leaves the list even if a database call failed for some item.
        adapter.items.removeAll(selected);
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }
}
