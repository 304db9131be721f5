/*
 * Empty class with no fields or methods.
 */
package ym.teacher.ui.widget.gallery;

public class GalleryInfo {
}
