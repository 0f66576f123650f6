package `fun`.harshit.leetcodecompanion.ui

/** The reader's fixed wording. */
internal object Say {
    val home = Home

    object Home {
        const val solutionsNone = "No code saved for this problem yet. Solve it and sync, and your submissions show here."
    }
}
