// Stand-in for the Vuforia engine for this project; not the real library.
package com.vuforia;

public class ImageTarget extends Trackable {
    private final Vec3F mSize;

    ImageTarget(int id, String name, float width, float height) {
        super(id, name);
        mSize = new Vec3F();
        mSize.setData(new float[]{width, height, 0f});
    }

    public Vec3F getSize() {
        return mSize;
    }
}
