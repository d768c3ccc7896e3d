/*
 * Package-private callback that reports a rotation in degrees around a focus point.
 */
package cn.melrarix.mc.framework.widget.PhotoView;

interface OnRotateListener {

    void onRotate(float degree, float focusX, float focusY);

}
