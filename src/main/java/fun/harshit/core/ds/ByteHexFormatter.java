package fun.harshit.core.ds;

import I3.a_2;

/**
 * Zero-argument callback whose only state is the selector. It runs one of a fixed set of gallery
 * click handlers or returns a default value.
 */
public final class ByteHexFormatter implements a_2 {
    public final int selector;

    public ByteHexFormatter(int i) {
        this.selector = i;
    }

    @Override // I3.a_2
    public final Object invoke() {
        // Callers pass raw numbers, so each existing number must keep its meaning. Cases 0 to 24
        // run gallery handlers. Cases 25 to 28 return the default pack, adaptive info, chip fill
        // flag and surface level. Any other value, including a negative one, returns the haptics
        // default.
        switch (this.selector) {
            case 0:
                return ComposableSingletons$DsClarityGalleryKt$3.doNothing();
            case 1:
                return ComposableSingletons$DsClarityGalleryKt$7.onPrimaryClick();
            case 2:
                return ComposableSingletons$DsClarityGalleryKt$7.onTertiaryClick();
            case 3:
                return ComposableSingletons$DsClarityGalleryKt$7.onSecondaryClick();
            case 4:
                return ComposableSingletons$DsClarityGalleryKt$8.onPrimaryClick();
            case 5:
                return ComposableSingletons$DsClarityGalleryKt$8.onSecondaryClick();
            case 6:
                return ComposableSingletons$DsClarityGalleryKt$9.doNothing();
            case 7:
                return ComposableSingletons$DsClarityGalleryKt$15.doNothing();
            case 8:
                return ComposableSingletons$DsClarityGalleryKt$21.doNothing();
            case 9:
                return DsClarityGalleryKt$GalleryBody$1$1$1$1$1$1$2$1.doNothing();
            case 10:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onFirstOptionClick();
            case 11:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onFilledClick();
            case 12:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onAlertDismiss();
            case 13:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onDeleteClick();
            case 14:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onGroupRowClick();
            case 15:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onSlideSegmentClick();
            case 16:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onCardClick();
            case 17:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onSwipeDoneClick();
            case 18:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onAvatarClick();
            case 19:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onSheetDismiss();
            case 20:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onEmptyStateAction();
            case 21:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onDisabledClick();
            case 22:
                return DsClarityGalleryKt$RestyledShowcase$1$1.onTintedClick();
            case 23:
                return DsClarityGalleryKt$RestyledShowcase$1$1$4.doNothingInbox();
            case 24:
                return DsClarityGalleryKt$RestyledShowcase$1$1$4.doNothingArchive();
            case 25:
                return ClarityPacks.defaultPack();
            case 26:
                return DsAdaptiveKt.defaultAdaptiveInfo();
            case 27:
                return DsClarityStyleKt.defaultChipFillFlag();
            case 28:
                return DsClarityTokensKt.defaultSurfaceLevel();
            default:
                return DsEnv.hapticsEnabledDefault();
        }
    }
}
