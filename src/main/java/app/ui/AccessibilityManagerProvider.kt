package app.ui

/** Something that holds the platform accessibility manager. */
interface AccessibilityManagerProvider
