/*
 * Handles a tap on a city row in the map download list. The city name is taken from the tapped
 * row's title text and checked with the download activity's base map checker. If the city cannot
 * be downloaded, an already-downloaded toast appears. If the checker's atrIsExit matches it
 * against the pending names, a different toast appears. Otherwise the name is appended to the
 * fragment's pending stop names and the download dialog opens.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;

class MapDownloadItemClickListener implements AdapterView.OnItemClickListener{
final MapDownloadFragment downloadController;
MapDownloadItemClickListener(MapDownloadFragment mapDownloadFragment){
   downloadController=mapDownloadFragment;
}
 @Override
        public void onItemClick(AdapterView item, View view, int position, long id) {
  // The name comes from the row view itself, not from the adapter's data.
  String stopName = ((TextView)view.findViewById(R.id.mapdownload_item_title)).getText().toString();
  // This snapshot is taken before any append, so the existence check sees the pending list without
  // the new name.
  String[] dataStopName = null;
  if (downloadController.downloadData != null) {
        dataStopName = downloadController.downloadData.getStopNames();
  }
  // If the activity or its checker is missing, the tap is ignored and nothing is changed.
  if (MapDownloadActivity.getInstance() == null || MapDownloadActivity.getInstance().getBaseMapChecker() == null) {
	    return;
  }
  if (MapDownloadActivity.getInstance().getBaseMapChecker().isCityDownloadable(stopName)) {
       if (MapDownloadActivity.getInstance().getBaseMapChecker().atrIsExit(stopName, dataStopName)) {
            Toast.makeText(MapDownloadActivity.getInstance(), R.string.mapdownloadhasindownarr, Toast.LENGTH_SHORT).show();
      } else {
            // append the chosen city to the pending download list
            if (downloadController.downloadData != null) {
                // With no pending list yet, a one-element array is created.
                if (downloadController.downloadData.getStopNames() == null) {
                    String[] temp = new String[1];
                    temp[0] = stopName;
                    downloadController.downloadData.setStopNames(temp);
                } else {
                    // Java arrays cannot grow, so the names are copied into an array one longer
                    // and the new name goes last. For example, pending names A and B become A, B
                    // and the tapped name, at index 2.
                    String[] temp = new String[downloadController.downloadData.getStopNames().length + 1];
                    for (int i = 0; i < downloadController.downloadData.getStopNames().length; i++) {
                          temp[i] = downloadController.downloadData.getStopNames()[i];
                    }
                    temp[downloadController.downloadData.getStopNames().length] = stopName;
                    downloadController.downloadData.setStopNames(temp);
                }
            }
            // The dialog opens even if downloadData is null, in which case no name was recorded.
            MapDownloadActivity.getInstance().showDownloadCityDialog();
      }
 } else {
            Toast.makeText(MapDownloadActivity.getInstance(), R.string.mapdownloadhasdown, Toast.LENGTH_SHORT).show();
  }
 }
}
