package com.google.android.material.carousel;

/** Stand-in for material's CarouselLayoutManager: only its keyline refresh. */
public abstract class CarouselLayoutManager {
    public abstract void refreshKeylineState();
}
