package fun.harshit.core.ds;

import I3.a_2;

/**
 * Zero-argument callback that shows or hides the held banner state.
 */
public final class BannerStateThunk implements a_2 {
    public final DsBannerState bannerState;
    public final int selector;

    public BannerStateThunk(DsBannerState dsBannerState, int i) {
        this.selector = i;
        this.bannerState = dsBannerState;
    }

    @Override // I3.a_2
    public final Object invoke() {
        // Selector 0 shows the banner. Every other value hides it, not only 1.
        if (this.selector != 0) {
            return DsClarityGalleryKt$GalleryBody$1$1$1$1$1$1$2$1.hideBanner(this.bannerState);
        }
        return DsClarityGalleryKt$GalleryBody$1$1$1$1$1$1$2$1.showBanner(this.bannerState);
    }
}
