package `fun`.harshit.leetcodecompanion.study

/** A study tool with an optional markdown reference doc (contentMd). */
data class StudyTool(val id: String, val title: String, val contentMd: String?)
