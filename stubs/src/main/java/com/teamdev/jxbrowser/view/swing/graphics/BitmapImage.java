// Stand-in for the JxBrowser engine (see README): turns a bitmap into a blank image of its size.
package com.teamdev.jxbrowser.view.swing.graphics;

import com.teamdev.jxbrowser.ui.Bitmap;

import java.awt.image.BufferedImage;

public final class BitmapImage {
    private BitmapImage() {
    }

    public static BufferedImage toToolkit(Bitmap bitmap) {
        return new BufferedImage(bitmap.width(), bitmap.height(), BufferedImage.TYPE_INT_ARGB);
    }
}
