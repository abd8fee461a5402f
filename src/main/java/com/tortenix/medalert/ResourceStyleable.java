package com.tortenix.medalert;

/** Attribute sets of the app's own views (declared in res/values/attrs_blocks.xml). */
public final class ResourceStyleable {
    /** {radius, shape}, read by CustomNetworkImageView at indexes 0 and 1. */
    public static final int[] CustomNetworkImageView = R.styleable.CustomNetworkImageView;
}
