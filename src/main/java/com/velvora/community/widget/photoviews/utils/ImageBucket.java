package com.velvora.community.widget.photoviews.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the device's pictures: its name, how many pictures and the pictures.
 */
public class ImageBucket {
    public String bucketName;
    public int count;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
