// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObjectTracker extends Tracker {
    final List<DataSet> mActive = new CopyOnWriteArrayList<>();

    public static int getClassType() {
        return 1;
    }

    public DataSet createDataSet() {
        return new DataSet();
    }

    public boolean activateDataSet(DataSet dataSet) {
        return dataSet != null && !mActive.contains(dataSet) && mActive.add(dataSet);
    }

    public boolean deactivateDataSet(DataSet dataSet) {
        return mActive.remove(dataSet);
    }

    public DataSet getActiveDataSet(int index) {
        return index < mActive.size() ? mActive.get(index) : null;
    }

    /**
     * Only reports success when the set is inactive; nothing is freed here.
     */
    public boolean destroyDataSet(DataSet dataSet) {
        return dataSet != null && !mActive.contains(dataSet);
    }
}
