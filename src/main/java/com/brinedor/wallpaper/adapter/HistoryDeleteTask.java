package com.brinedor.wallpaper.adapter;

import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.util.BaseAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes each selected download's file, then updates or removes its record, in the background.
 */
class HistoryDeleteTask extends BaseAsyncTask<Void, Void, Void> {

    final HistoryAdapter adapter;
    // The selection as it was when the delete was tapped: the grid may change adapter.selectedItems
    // while this task runs.
    final List<ImageModel> selected;

    HistoryDeleteTask(HistoryAdapter adapter) {
        this.adapter = adapter;
        this.selected = new ArrayList<>(adapter.selectedItems);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (ImageModel temp : selected) {
            // File and record steps have separate try blocks, so a file failure still lets the
            // record be handled.
            try {
                File file = new File(temp.getPath());
                if(file.exists()){
                    file.delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Items still marked favorite keep their record with the path emptied and the
                // download flag cleared. Other items go to dao.delete.
                if(temp.getFavorite()){
                    temp.setPath("");
                    temp.setDownload(false);
                    adapter.dao.update(temp);
                }else{
                    adapter.dao.delete(temp);
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The whole selection leaves the list even if a step failed for some item.
        adapter.items.removeAll(selected);
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }
}
