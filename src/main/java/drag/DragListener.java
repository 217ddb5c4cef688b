/*
 * Callbacks for the stages of an Android drag-and-drop operation; only onDragEnded returns a
 * value, a boolean.
 */
package drag;

import android.view.DragEvent;

public interface DragListener {
    void onDragEnter(DragEvent dragEvent);

    boolean onDragEnded(DragEvent dragEvent);

    void onDragExit(DragEvent dragEvent);

    void onDragLocation(DragEvent dragEvent);

    void onDragStart(DragEvent dragEvent);

    void onDrop(DragEvent dragEvent);
}
