/*
 * Publishes a list of DataMaps under one key at a data item path through the Wearable data client,
 * logs the request and attaches the optional success and failure callbacks to the resulting task.
 * WearCalendarServiceTest reads the debug line "putDataMapArrayList(): <path> <map>" to see what
 * was sent, so changing its format breaks those tests.
 */
package rocketstartups.wearshared;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;

public class WearableApiHelper {
    private static final String TAG = WearableApiHelper.class.getName();

    private final Context context;

    public WearableApiHelper(Context context) {
        this.context = context;
    }

    public void putDataMapArrayList(String path, String key, ArrayList<DataMap> dataMaps,
                                    OnSuccessListener<DataItem> onSuccess, OnFailureListener onFailure) {
        // A later put to the same path overwrites the data item stored there, and the whole list
        // sits under the single key.
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putDataMapArrayList(key, dataMaps);
        Log.d(TAG, String.format("putDataMapArrayList(): %s %s", path, request.getDataMap()));
        // The task is not returned, so callers learn the outcome only through the listeners;
        // either listener may be null and is then not attached.
        Task<DataItem> task = Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
        if (onSuccess != null) {
            task.addOnSuccessListener(onSuccess);
        }
        if (onFailure != null) {
            task.addOnFailureListener(onFailure);
        }
    }
}
