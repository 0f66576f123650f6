package `fun`.harshit.leetcodecompanion

// Tab index of the Study tab.
private const val STUDY = 8
