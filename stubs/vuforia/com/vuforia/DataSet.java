// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads the ImageTarget entries (name, size "width height") of a data set XML from the app's assets. */
public class DataSet {
    final List<ImageTarget> mTargets = new ArrayList<>();

    public boolean load(String path, int storageType) {
        if (storageType != STORAGE_TYPE.STORAGE_APPRESOURCE || Vuforia.sActivity == null) return false;
        try (InputStream in = Vuforia.sActivity.getAssets().open(path)) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("ImageTarget");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                String[] size = e.getAttribute("size").trim().split("\\s+");
                mTargets.add(new ImageTarget(mTargets.size(), e.getAttribute("name"),
                        Float.parseFloat(size[0]), Float.parseFloat(size[1])));
            }
            return true;
        } catch (Exception e) {
            mTargets.clear();
            return false;
        }
    }
}
