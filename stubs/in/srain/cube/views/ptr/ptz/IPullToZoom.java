/*
 * Stand-in for the PullZoomView library's IPullToZoom, which no registry serves: the type that
 * PullToZoomBase (in the tree) implements, with the one member it calls and its subclasses supply.
 */
package in.srain.cube.views.ptr.ptz;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    /** Reads the subclass's own attributes of the PullToZoomView styleable, once the header and zoom views are inflated. */
    void readAttributes(TypedArray attributes);
}
