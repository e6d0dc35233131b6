package com.brinedor.wallpaper.adapter;

import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.util.BaseAsyncTask;

/**
 * Processes the selected favorites in the background, then removes them from the list in
 * onPostExecute.
 */
class FavoritesDeleteTask extends BaseAsyncTask<Void, Void, Void> {

    final FavoritesAdapter adapter;

    FavoritesDeleteTask(FavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Locks the selection list while iterating it.
        synchronized (adapter.selectedItems) {
            for (ImageModel temp : adapter.selectedItems) {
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
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The whole selection leaves the list even if a database call failed for some item.
        adapter.items.removeAll(adapter.selectedItems);
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }
}
