package com.velvora.community.widget.photoviews.utils;

import java.util.ArrayList;

/**
 * The pictures picked for the post being written (at most 9, enforced by the callers).
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
